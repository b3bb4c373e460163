package unnamed;

/**
 * The app's foreground/background status as the Application reports it.
 */
public class SessionStore {

    private static final SessionStore INSTANCE = new SessionStore();

    public volatile int status;

    public static SessionStore getInstance() {
        return INSTANCE;
    }

    public void onStatusChanged(int status) {
        this.status = status;
    }
}
