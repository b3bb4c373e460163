package unnamed;

/**
 * Strings kept across starts, optionally with an expiry in epoch seconds (see CacheManager).
 */
public class KeyValueStore {

    private static final KeyValueStore INSTANCE = new KeyValueStore();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        CacheManager.getInstance().put(key, value);
    }

    public void put(String key, String value, long expireSeconds) {
        CacheManager.getInstance().put(key, value, expireSeconds);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putWithExpiry(String key, String value, long expireSeconds) {
        put(key, value, expireSeconds);
    }

    /** The value, or "" when absent or expired (callers test it for emptiness, not null). */
    public String get(String key) {
        return CacheManager.getInstance().getString(key, "");
    }

    public String getValue(String key) {
        return get(key);
    }

    public String getString(String key) {
        return get(key);
    }

    public String getString(String key, String def) {
        return CacheManager.getInstance().getString(key, def);
    }
}
