/*
 * Forwards every call to NetworkUtil; isConnectedCached and isConnected use separate NetworkUtil
 * methods, while isHasNet queries availability afresh. MiddlePresenter uses the cached check
 * before each load.
 */
package unnamed;

import android.content.Context;

/**
 * Network state, answered by NetworkUtil's connectivity checks and listeners.
 */
public class NetworkMonitor {

    public static NetworkUtil getInstance() {
        return NetworkUtil.getInstance();
    }

    public static boolean isConnectedCached() {
        return NetworkUtil.isConnectedCached();
    }

    public static boolean isConnected() {
        return NetworkUtil.isConnected();
    }

    public static boolean isHasNet() {
        return NetworkUtil.queryNetworkAvailable();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }

    public static boolean isWifiConnected() {
        return NetworkUtil.isWifiConnected();
    }

    public static String getWifiBssid(Context context) {
        return NetworkUtil.getWifiBssid(context);
    }
}
