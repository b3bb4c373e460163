package unnamed;

/**
 * The default bodies of the pull-to-refresh callbacks, which implementers call for the events
 * they take no action on: nothing happens.
 */
public class PullRefreshCallbacks {

    public static void onPullDown(Object callbacks) {
    }

    public static void onPullUp(Object callbacks, float delta) {
    }

    public static void onPullUpRelease(Object callbacks, float delta) {
    }

    public static void pullDown(Object callbacks) {
    }

    public static void pullUp(Object callbacks, float delta) {
    }

    public static void pullUpRelease(Object callbacks, float delta) {
    }
}
