/*
 * Holds one shared instance that reads string values by key from KeyValueStore, keeping no storage
 * of its own.
 */
package unnamed;

/**
 * Stored Weibo tokens (see KeyValueStore).
 */
public class WeiboConfig {

    private static final WeiboConfig INSTANCE = new WeiboConfig();

    public static WeiboConfig getInstance() {
        return INSTANCE;
    }

    public String get(String key) {
        return KeyValueStore.getInstance().get(key);
    }
}
