/*
 * Gives a stable device identifier and a key built from it. The fallback id is stored in
 * PreferenceStore under device_id, so it stays the same across runs until the app's data is
 * cleared.
 */
package app.util2;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识
 */
public class DeviceUtil {
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * ANDROID_ID; 取不到时用第一次生成并保存的随机 id
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null or empty; in that case the stored id is used instead.
        if (TextUtils.isEmpty(id)) {
            id = PreferenceStore.getString(KEY_DEVICE_ID);
            if (TextUtils.isEmpty(id)) {
                // A new random id is made only when neither ANDROID_ID nor a stored id exists, and
                // it is saved so later calls return the same value.
                id = UUID.randomUUID().toString();
                PreferenceStore.putString(KEY_DEVICE_ID, id);
            }
        }
        return id;
    }

    /**
     * 由设备 id 得到的 32 位密钥 (3DES 需要至少 24 字节)
     */
    public static String getDeviceKey(Context context) {
        return HashUtils.stringMd5(getDeviceId(context));
    }
}
