package unnamed;

/**
 * Keeps the app status the Application reports, for components that ask for it.
 */
public class StatusNotifier {

    private static final StatusNotifier INSTANCE = new StatusNotifier();

    public volatile int status;

    public static StatusNotifier getInstance() {
        return INSTANCE;
    }

    public void onStatusChanged(int status) {
        this.status = status;
    }
}
