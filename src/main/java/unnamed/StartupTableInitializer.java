package unnamed;

/**
 * Opens the tables the app needs from its first screen, so they exist before use.
 */
public class StartupTableInitializer {

    private static final StartupTableInitializer INSTANCE = new StartupTableInitializer();

    public static StartupTableInitializer getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        CookieManager2.getInstance();
        KvCacheTable.getInstance();
    }
}
