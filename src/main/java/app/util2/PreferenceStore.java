/*
 * Static access to a single private SharedPreferences file, app_prefs, fetched through the
 * application instance on every call, so the application must exist before the first use.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.allario.frame.app.EryicheApplication;

/**
 * 应用级的键值存储 (SharedPreferences)
 */
public class PreferenceStore {
    private static final String PREFS_NAME = "app_prefs";

    private static SharedPreferences prefs() {
        return EryicheApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key gives null.
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a later read in
        // the same process already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
