package unnamed;

/**
 * Holds the push registration of this process: start() registers with the push channels once,
 * bindUser() / refresh() register again so the registration carries the current user.
 */
public class TrackerHolder {

    public static final TrackerHolder instance = new TrackerHolder();

    private boolean started = false;

    public synchronized void start() {
        if (!started) {
            started = true;
            AllPushHelper.start();
        }
    }

    /**
     * Before start() there is nothing to bind: start() registers with the current user.
     */
    public synchronized void bindUser() {
        if (started) {
            AllPushHelper.start();
        }
    }

    public synchronized void refresh() {
        started = false;
        start();
    }
}
