package lib.frame.base.network.download;

import android.content.Context;
import android.os.Handler;

/**
 * Sets up the file download library: download listeners are called on the app's main thread.
 */
public final class DownloadInitializer {
    private static Handler mainHandler;

    private DownloadInitializer() {
    }

    public static void init(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
