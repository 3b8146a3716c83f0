package app.update;

/**
 * 升级信息配置字段Key定义
 */
class UpdateKeys {

    // 配置节点

    public static final String APPLICATION_SECTION       = "Application";

    /**
     * These keys are read under the Application section of the remote config.
     */
    public static final String KEY_LATEST_VERSION        = "Android_LatestVersion";
    public static final String KEY_UPDATE_ADDRESS        = "Android_UpdateAddress";
    public static final String KEY_FORCE_UPDATE_DETAILS  = "Android_forceUpdateDetails";

    /**
     * This is a list of element entries, each keyed by version, updateDetails and updateState: a
     * JSON array, or XML child elements named element.
     */
    public static final String KEY_UPGRADE_LIST          = "Android_upgradeList";

    public static final String ELEMENT_TAG               = "element";

    public static final String KEY_VERSION               = "version";
    public static final String KEY_UPDATE_DETAILS        = "updateDetails";

    public static final String KEY_UPDATE_STATE          = "updateState";    // 升级状态: 1 强制过渡升级, 2, 可选过渡升级

}
