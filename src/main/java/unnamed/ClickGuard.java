package unnamed;

/** Tells a tap that follows the previous one too closely (a double tap) from a real one. */
public class ClickGuard {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    /** True when the last tap was less than half a second ago; every call counts as a tap. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
