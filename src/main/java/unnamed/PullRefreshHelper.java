package unnamed;

/**
 * The pull callbacks pages get from their pull-to-refresh lists. The list itself starts the
 * refresh and moves its header; the pages take no further action on these gestures.
 */
public class PullRefreshHelper {

    public static void onPullDown(Object page) {
    }

    public static void onPullUp(Object page, float distance) {
    }

    public static void onPullUpRelease(Object page, float distance) {
    }

    public static void handlePullDown(Object page) { onPullDown(page); }
    public static void handlePullUp(Object page, float distance) { onPullUp(page, distance); }
    public static void handlePullUpRelease(Object page, float distance) { onPullUpRelease(page, distance); }
}
