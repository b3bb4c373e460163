package unnamed;

/**
 * Guards against double taps.
 */
public class ClickUtil {
    private static long lastClickTime;

    /** True when called again within 500 ms of the last accepted call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        if (0L < interval && interval < 500L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
