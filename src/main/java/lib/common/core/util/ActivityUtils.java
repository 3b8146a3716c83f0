package lib.common.core.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity that was created last.
 */
public final class ActivityUtils {
    private static WeakReference<Activity> current;

    private ActivityUtils() {
    }

    public static void init(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
