package unnamed;

/**
 * Online checks that query the connectivity service afresh.
 */
public class NetworkChecker {

    public static void init() {
        NetworkUtil.setConnected(NetworkUtil.queryNetworkAvailable());
    }

    public static boolean isConnected() {
        return NetworkUtil.queryNetworkAvailable();
    }

    public static boolean isAvailable() {
        return NetworkUtil.queryNetworkAvailable();
    }
}
