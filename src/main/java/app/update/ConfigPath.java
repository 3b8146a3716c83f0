package app.update;

/**
 * Paths into the remote config for NestedMap.getByPath, e.g. "Application/Android_LatestVersion".
 */
class ConfigPath {

    static String buildPath(String section, String key) {
        return section + "/" + key;
    }
}
