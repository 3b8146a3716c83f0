/*
 * Decides whether the installed app needs an update by reading an Application section from a
 * NestedMap config and returning an UpdateInfo status. checkUpdate reads the latest version,
 * update address and forced-update text, then compares the latest version with the installed
 * versionName part by part. When the installed one is older, it looks in the upgrade list for an
 * entry matching the installed version exactly, and that entry chooses a forced, optional or
 * normal update. For a normal update, UpdatePrefs consults SharedPreferences, where ignoreVersion
 * stores the one version the user chose to skip; a later save overwrites it.
 */
package app.update;

import static app.update.UpdateKeys.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.parser.NestedMap;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 升级检查工具类
 */
public class UpdateChecker {

    /**
     * 检查升级版本
     */
    public static UpdateInfo checkUpdate(Context context, NestedMap<String, Object> config) {

        String latestVersion = null;
        String forceUpdateDetails = null;
        String updateAddress = null;

        UpdateInfo updateInfo = new UpdateInfo();

        // A null config, a missing latest version or address, or an unknown local version each
        // yield STATUS_NO_INFO with every other field left null.
        if(config == null){
            updateInfo.setUpdateStatus(UpdateInfo.STATUS_NO_INFO);
            return updateInfo;
        }

        latestVersion  = (String)config.getByPath(ConfigPath.buildPath(APPLICATION_SECTION, KEY_LATEST_VERSION));
        forceUpdateDetails = (String) config.getByPath(ConfigPath.buildPath(APPLICATION_SECTION, KEY_FORCE_UPDATE_DETAILS));
        if (forceUpdateDetails != null) {
            // The stored text may carry a literal backslash followed by n; each such pair becomes
            // a real line break.
            forceUpdateDetails = forceUpdateDetails.replace("\\n","\n");
        }
        updateAddress = (String)config.getByPath(ConfigPath.buildPath(APPLICATION_SECTION, KEY_UPDATE_ADDRESS));

        // TextUtils.isEmpty treats null and empty alike, so both of these values must be
        // non-empty, while the forced-update text may be absent.
        if (TextUtils.isEmpty(latestVersion) || TextUtils.isEmpty(updateAddress)) {
            updateInfo.setUpdateStatus(UpdateInfo.STATUS_NO_INFO);
            return updateInfo;
        }

        String localVersion = getLocalVersion(context);
        if (localVersion == null) {
            updateInfo.setUpdateStatus(UpdateInfo.STATUS_NO_INFO);
            return updateInfo;
        }

        // An equal or greater local version stops here.
        if (compareVersions(localVersion, latestVersion) >= 0) {
            // 本地版本是最新版本

            updateInfo.setUpdateStatus(UpdateInfo.STATUS_ALREADY_LATEST);
            // For a local 1.10 and a latest 1.9 the comparison is positive, so this status is
            // returned with a fixed message and no latest version or address.
            updateInfo.setUpdateDetails("当前版本已经是最新版本!");

            return updateInfo;
        }

        // Matching uses exact string equality on the installed versionName, so an entry for 1.0.0
        // does not match an installed 1.0, even though compareVersions treats the two as equal.
        Map<String, Object> elemMap = findUpgradeEntry(config, localVersion);

        if (elemMap == null) {

            // With no matching entry, an installed version older than the latest is reported as a
            // forced update, without updateDetails.
            updateInfo.setUpdateStatus(UpdateInfo.STATUS_FORCE_UPDATE);
            updateInfo.setLatestVersion(latestVersion);

            updateInfo.setUpdateAddress(updateAddress);
            updateInfo.setForceUpdateDetails(forceUpdateDetails);

        } else {
            String details = (String) elemMap.get(KEY_UPDATE_DETAILS);
            if (details != null) {
                details = details.replace("\\n","\n");
            }
            String state = (String) elemMap.get(KEY_UPDATE_STATE);

            // updateState is compared as a string: 2 marks an optional interim update with
            // details, and 1 a forced one whose details are not copied. Any other value, or a
            // missing key, falls to the normal path.
            if ("2".equals(state)) {
                // 可选过渡升级
                updateInfo.setUpdateStatus(UpdateInfo.STATUS_OPTIONAL_UPDATE);
                updateInfo.setLatestVersion(latestVersion);
                updateInfo.setUpdateAddress(updateAddress);
                updateInfo.setForceUpdateDetails(forceUpdateDetails);
                updateInfo.setUpdateDetails(details);

            } else if ("1".equals(state)) {

                // 强制过渡升级
                updateInfo.setUpdateStatus(UpdateInfo.STATUS_FORCE_UPDATE);
                updateInfo.setLatestVersion(latestVersion);
                updateInfo.setUpdateAddress(updateAddress);
                updateInfo.setForceUpdateDetails(forceUpdateDetails);

            } else {
                // 正常升级逻辑
                if (UpdatePrefs.isNoTipFor(context, latestVersion)) {

                    // Only the normal path honours a skipped version; forced and optional updates
                    // are reported even if the user ignored that latest version.
                    updateInfo.setUpdateStatus(UpdateInfo.STATUS_LATEST_INSTALLED);
                } else {
                    updateInfo.setUpdateStatus(UpdateInfo.STATUS_NORMAL_UPDATE);
                }

                updateInfo.setLatestVersion(latestVersion);
                updateInfo.setUpdateAddress(updateAddress);
                updateInfo.setForceUpdateDetails(forceUpdateDetails);
                updateInfo.setUpdateDetails(details);
            }
        }

        return updateInfo;
    }

    /**
     * 获取本地应用版本
     */
    private static String getLocalVersion(Context context) {

        String localVersion = null;

        PackageManager pm = context.getPackageManager();

        try {
            // GET_CONFIGURATIONS only asks for extra data; versionName is read either way and may
            // itself be null, which the caller treats like a missing package.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

            // 版本号
            localVersion = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }

        // A NameNotFoundException is swallowed, leaving null.
        return localVersion;

    }

    /**
     * Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9". A missing
     * part counts as 0, and a part that is not a number compares as text.
     */
    private static int compareVersions(String version1, String version2) {
        // split drops trailing empty strings, so 1.2. yields two parts. Both inputs are non-null
        // here, because the caller has already rejected null and empty values.
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // Padding the shorter list with 0 makes 1.2 equal to 1.2.0, since the third part
            // compares 0 with 0.
            String part1 = i < parts1.length ? parts1[i] : "0";
            String part2 = i < parts2.length ? parts2[i] : "0";
            int result;
            try {
                // Numeric comparison puts 1.10 after 1.9 because 10 is greater than 9, where plain
                // text would put 1.10 first.
                result = Integer.compare(Integer.parseInt(part1), Integer.parseInt(part2));
            } catch (NumberFormatException e) {
                // Non-numeric or int-overflowing parts fall back to text order for that part only.
                // For example, 1.2a against 1.2b compares 2a with 2b as text, and digits sort
                // before letters.
                result = part1.compareTo(part2);
            }
            if (result != 0) {
                // The first differing part decides, and callers use only the sign of the result.
                return result;
            }
        }
        return 0;
    }

    /**
     * 查找过渡升级的版本Entry
     *
     * @param localVersion 待升级的版本号
     * @return 需要升级到的版本Entry值
     */
    private static Map<String, Object> findUpgradeEntry(NestedMap<String, Object> config, String localVersion) {

        // A null result means there is no upgrade list, and the method then returns null.
        List<Map<String, Object>> upgradeEntries = config.getElementsByName(
                ConfigPath.buildPath(APPLICATION_SECTION, KEY_UPGRADE_LIST), ELEMENT_TAG);

        if (upgradeEntries != null) {

            for (int i = 0, size = upgradeEntries.size(); i < size; i++) {

                Map<String, Object> elemMap = upgradeEntries.get(i);

                // Null entries are skipped and the first entry whose version matches wins, so
                // later duplicates are ignored.
                if (elemMap != null) {

                    String version = (String) elemMap.get(KEY_VERSION);

                    if (localVersion.equals(version)) {

                        // 将返回upgradeList 中 version 等于本地版本的 map
                        return elemMap;
                    }
                }

            }

        }

        return null;

    }

    /**
     * 忽略此版本不检查升级
     */
    public static void ignoreVersion(Context context, String version) {
        // Skipping a version replaces any earlier skip, since only one version and one flag are
        // stored.
        UpdatePrefs.saveNoTip(context, version, true);
    }

    // 内部类

    /**
     * 更新状态保存
     */
    static class UpdatePrefs {

        static final String PREFS_NAME     = "update_status";

        /**
         * Inside UpdatePrefs this name shadows the statically imported UpdateKeys constant of the
         * same name, so the preference key used here is latestVersion.
         */
        static final String KEY_LATEST_VERSION = "latestVersion";
        static final String KEY_IS_NO_TIP      = "isNoTip";

        /**
         * 检查此版本是否已经忽略升级
         */
        static boolean isNoTipFor(Context context, String version) {

            if (TextUtils.isEmpty(version)) {
                return false;
            }

            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            String latestVersion = prefs.getString(KEY_LATEST_VERSION, null);

            // The flag counts only for the version saved with it. With latestVersion saved as 2.0
            // and isNoTip true, asking about 2.1 returns false.
            return version.equals(latestVersion) ? prefs.getBoolean(KEY_IS_NO_TIP, false) : false;
        }

        /**
         * 保存某版本是否忽略升级提示
         */
        static void saveNoTip(Context context, String version, boolean isNoTip) {

            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            editor.putString(KEY_LATEST_VERSION, version);
            editor.putBoolean(KEY_IS_NO_TIP, isNoTip);

            // commit writes synchronously before returning, so a following isNoTipFor call sees
            // the new values.
            editor.commit();

        }

    }

    /**
     * 更新状态对象
     */
    public static class UpdateInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Status codes returned by getUpdateStatus. Because the setters below are private, only
         * code in the enclosing class can set them.
         */
        public static final int STATUS_NORMAL_UPDATE    = 0;
        public static final int STATUS_FORCE_UPDATE     = 1;
        public static final int STATUS_OPTIONAL_UPDATE  = 2;
        public static final int STATUS_LATEST_INSTALLED = 3;
        public static final int STATUS_ALREADY_LATEST   = 4;
        public static final int STATUS_NO_INFO          = 5;

        private int    updateStatus;
        private String updateDetails;

        private String latestVersion;
        private String updateAddress;
        private String forceUpdateDetails;

        public String getForceUpdateDetails() {
            return forceUpdateDetails;
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        public String getUpdateAddress() {
            return updateAddress;
        }

        public String getUpdateDetails() {
            return updateDetails;
        }

        public int getUpdateStatus() {
            return updateStatus;
        }

        private void setForceUpdateDetails(String UpdateDetails) {
            this.forceUpdateDetails = UpdateDetails;
        }

        private void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }

        private void setUpdateAddress(String updateAddress) {
            this.updateAddress = updateAddress;
        }

        private void setUpdateDetails(String updateDetails) {
            this.updateDetails = updateDetails;
        }

        private void setUpdateStatus(int updateStatus) {
            this.updateStatus = updateStatus;
        }

        @Override
        public String toString() {
            return "UpdateInfo [updateStatus=" + updateStatus + ", updateDetails=" + updateDetails + ", latestVersion=" + latestVersion + ", forceUpdateDetails=" + forceUpdateDetails
                    + ", updateAddress=" + updateAddress + "]";
        }
    }
}
