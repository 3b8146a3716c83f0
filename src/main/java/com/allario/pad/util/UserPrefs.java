/*
 * Reads and writes app and per-user settings, mostly in the MMKV instance from XpcApplication; the
 * privacy flag lives in PreferenceStore instead. Username, password and JSON-serialised login info
 * pass through EncryptUtils.encrypt before storage and EncryptUtils.decrypt after reading, so each
 * getter must pair with its setter. Per-user keys append the phone number to a base key, some with
 * "-" separators and some without.
 */
package com.allario.pad.util;

import android.text.TextUtils;

import app.util2.JsonUtils;
import app.util2.PreferenceStore;
import com.allario.pad.XpcApplication;
import com.allario.pad.bean.UserInfo;

public class UserPrefs {

    /**
     * These are base key names; per-user keys extend them at call time, so changing a string or
     * separator orphans values already saved.
     */
    public static class PrefKeys {
        public static final String KEY_LOGIN_INFO = "loginInfo";
        public static final String KEY_USERNAME = "username";
        public static final String KEY_PASSWORD = "password";
        // 第一次登陆时需要进行引导页，引导页包含功能：题库题库选择、自定义题库设置
        public static final String KEY_USER_NEED_GUIDE = "USER_NEED_GUIDE";
        public static final String KEY_RES_FILE_VERSION = "RES_FILE_VERSION";
        public static final String KEY_DATABASE_VERSION = "DATABASE_VERSION";
        public static final String KEY_CUSTOM_USER_ANSWER_RECORD = "CUSTOM_USER_ANSWER_RECORD";
        //学习模式下题库选项
        public static final String KEY_LEARN_MODE_QUESTION = "LEAR_MODE_QUESTION";
        //引导页组页初始化
        public static final String KEY_QUESTION_BEFORE_GUIDE = "QUESTION_BEFORE_GUIDE";

        /**
         * This flag is stored in PreferenceStore, not MMKV.
         */
        public static final String KEY_NEED_PRIVACY = "needPriarcy";
    }

    /**
     * Database version
     *
     * @return version
     */
    public static int getDatabaseVersion() {
        // A key never written yields whatever the store's decodeInt returns for a missing key.
        return XpcApplication.getInstance().getMmkv().decodeInt(PrefKeys.KEY_DATABASE_VERSION);
    }

    /**
     * 获取学习模式下选中的题库
     *
     * @param userPhone 登录手机号
     * @return
     */
    public static int getLearnModeQuestion(String userPhone) {
        // The key is the base with the phone appended directly, "LEAR_MODE_QUESTION" + phone,
        // matching setLearnModeQuestion.
        return XpcApplication.getInstance().getMmkv().decodeInt(PrefKeys.KEY_LEARN_MODE_QUESTION + userPhone);
    }

    public static UserInfo getLoginInfo() {
        UserInfo userInfo = null;
        // setLoginInfo writes an empty string when there is nothing valid to store, and this check
        // turns that into null.
        String aStr = XpcApplication.getInstance().getMmkv().decodeString(PrefKeys.KEY_LOGIN_INFO);
        if (!TextUtils.isEmpty(aStr)) {
            userInfo = JsonUtils.parseObject(EncryptUtils.decrypt(aStr), UserInfo.class);
        }
        return userInfo;
    }

    public static Boolean isUserNeedGuide(String userPhone) {
        return XpcApplication.getInstance().getMmkv().decodeBool(PrefKeys.KEY_USER_NEED_GUIDE + userPhone);
    }

    public static Boolean isNeedPrivacy() {
        // Defaults to true until setNeedPrivacy writes a value.
        return PreferenceStore.getBoolean(PrefKeys.KEY_NEED_PRIVACY, true);
    }

    /**
     * Xpc user Password
     *
     * @return password
     */
    public static String getPassword() {
        // A stored empty string is returned as-is, without decryption.
        String passwrod = XpcApplication.getInstance().getMmkv().decodeString(PrefKeys.KEY_PASSWORD);
        if (!TextUtils.isEmpty(passwrod)) {
            passwrod = EncryptUtils.decrypt(passwrod);
        }
        return passwrod;
    }

    public static int getResFileVersion() {
        return XpcApplication.getInstance().getMmkv().decodeInt(PrefKeys.KEY_RES_FILE_VERSION);
    }

    /**
     * 判断是否定制用户已经进行过答题，包括正确或者错误都会记录
     *
     * @param userPhone
     * @param questionGrade
     * @return
     */
    public static boolean isCustomUserAnswered(String userPhone, int questionGrade) {
        // The key is "CUSTOM_USER_ANSWER_RECORD-<phone>-<grade>", the same layout
        // setCustomUserAnswered builds from questionType.
        return XpcApplication.getInstance().getMmkv().decodeBool(PrefKeys.KEY_CUSTOM_USER_ANSWER_RECORD + "-" + userPhone + "-" + questionGrade);
    }

    public static boolean isQuestionBeforeGuide(String userPhone) {
        // This key uses a "-" separator, unlike the guide and learn-mode keys.
        return XpcApplication.getInstance().getMmkv().decodeBool(PrefKeys.KEY_QUESTION_BEFORE_GUIDE + "-" + userPhone);
    }

    /**
     * Xpc login Username
     *
     * @return username
     */
    public static String getUsername() {
        String userName = XpcApplication.getInstance().getMmkv().decodeString(PrefKeys.KEY_USERNAME);
        if (!TextUtils.isEmpty(userName)) {
            userName = EncryptUtils.decrypt(userName);
        }
        return userName;
    }

    /**
     * save database version
     *
     * @param databaseVersion
     */
    public static void setDatabaseVersion(int databaseVersion) {
        XpcApplication.getInstance().getMmkv().encode(PrefKeys.KEY_DATABASE_VERSION, databaseVersion);
    }

    /**
     * 设置学习模式中选中的题库标识
     *
     * @param userPhone    用户手机号
     * @param questionType 选中填写的题库标识
     */
    public static void setLearnModeQuestion(String userPhone, int questionType) {
        XpcApplication.getInstance().getMmkv().encode(PrefKeys.KEY_LEARN_MODE_QUESTION + userPhone, questionType);
    }

    public static void setLoginInfo(UserInfo userInfo) {
        String aStr = "";
        // Only a user with both username and password is saved; otherwise the empty string
        // overwrites any earlier login info.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUsername()) && !TextUtils.isEmpty(userInfo.getPassword())) {
            aStr = EncryptUtils.encrypt(JsonUtils.toJson(userInfo));
        }
        XpcApplication.getInstance().getMmkv().encode(PrefKeys.KEY_LOGIN_INFO, aStr);
    }

    public static void setUserNeedGuide(String userPhone, boolean needGuide) {
        XpcApplication.getInstance().getMmkv().encode(PrefKeys.KEY_USER_NEED_GUIDE + userPhone, needGuide);
    }

    public static void setNeedPrivacy(boolean needPriarcy) {
        PreferenceStore.putBoolean(PrefKeys.KEY_NEED_PRIVACY, needPriarcy);
    }

    /**
     * save user password
     *
     * @param password
     */
    public static void setPassword(String password) {
        String aPwd = "";
        // An empty or null password stores "" rather than being encrypted.
        if (!TextUtils.isEmpty(password)) {
            aPwd = EncryptUtils.encrypt(password);
        }
        XpcApplication.getInstance().getMmkv().encode(PrefKeys.KEY_PASSWORD, aPwd);
    }

    public static void setResFileVersion(int resFileVersion) {
        XpcApplication.getInstance().getMmkv().encode(PrefKeys.KEY_RES_FILE_VERSION, resFileVersion);
    }

    /**
     * 记录定制用户已经进行过答题，包括正确或者错误都会记录
     *
     * @param userPhone
     * @param questionType
     */
    public static void setCustomUserAnswered(String userPhone, int questionType) {
        // Only true is ever written; no method in this class clears the flag.
        XpcApplication.getInstance().getMmkv().encode(PrefKeys.KEY_CUSTOM_USER_ANSWER_RECORD + "-" + userPhone + "-" + questionType, true);
    }

    public static void setQuestionBeforeGuide(String userPhone, boolean questionBeforeGuide) {
        XpcApplication.getInstance().getMmkv().encode(PrefKeys.KEY_QUESTION_BEFORE_GUIDE + "-" + userPhone, questionBeforeGuide);
    }

    /**
     * save login username
     *
     * @param username
     */
    public static void setUsername(String username) {
        String aName = "";
        // Follows setPassword's scheme: empty input stores "", and anything else is encrypted
        // first.
        if (!TextUtils.isEmpty(username)) {
            aName = EncryptUtils.encrypt(username);
        }
        XpcApplication.getInstance().getMmkv().encode(PrefKeys.KEY_USERNAME, aName);
    }
}
