/*
 * Sorts the active connection, read from ConnectivityManager through the application instance,
 * into none, Wi-Fi, mobile or unknown. Both boolean checks simply mean "not NETWORK_NO".
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.allario.frame.app.EryicheApplication;

/**
 * 网络状态
 */
public class NetworkUtil {

    public enum NetworkType {
        NETWORK_NO,
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_UNKNOWN
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) EryicheApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // A network that exists but is not connected counts as none.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_MOBILE;
        }
        // Any other connected type falls through to NETWORK_UNKNOWN, which still counts as
        // connected.
        return NetworkType.NETWORK_UNKNOWN;
    }

    public static boolean isNetworkConnected() {
        return getNetworkType() != NetworkType.NETWORK_NO;
    }

    /**
     * Gives the same answer as isNetworkConnected; it does not test whether a server can be
     * reached.
     */
    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }
}
