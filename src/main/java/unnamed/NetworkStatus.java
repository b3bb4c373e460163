package unnamed;

/**
 * Whether the device is online, as NetworkUtil checks it.
 */
public class NetworkStatus {

    public static boolean isConnected() {
        return NetworkUtil.isConnectedCached();
    }

    public static boolean isAvailable() {
        return NetworkUtil.queryNetworkAvailable();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil.queryNetworkAvailable();
    }

    /** Online on Wi-Fi or a 4G/5G mobile network. */
    public static boolean isStable() {
        String type = NetworkInfo2.getNetworkType();
        return "Wi-Fi".equals(type) || "4G".equals(type) || "5G".equals(type);
    }
}
