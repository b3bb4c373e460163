package unnamed;

import android.content.Context;

/**
 * A small string cache in the preferences. An entry put with an expiry (epoch seconds) reads as
 * absent once that time has passed.
 */
public class CacheManager {

    static final String FILE = "cache_manager";

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public static CacheManager getInstance(Context context) {
        return INSTANCE;
    }

    public void put(String key, String value) {
        PreferenceUtil.putString(FILE, key, value);
        PreferenceUtil.remove(FILE, key + "#expire");
    }

    public void put(String key, String value, long expireSeconds) {
        PreferenceUtil.putString(FILE, key, value);
        PreferenceUtil.putLong(FILE, key + "#expire", expireSeconds);
    }

    /** The cached value, or null when absent or expired. */
    public String get(String key) {
        long expire = PreferenceUtil.getLong(FILE, key + "#expire");
        if (expire > 0 && expire < System.currentTimeMillis() / 1000) {
            PreferenceUtil.remove(FILE, key);
            PreferenceUtil.remove(FILE, key + "#expire");
            return null;
        }
        String v = PreferenceUtil.getString(FILE, key);
        return v.length() == 0 && !PreferenceUtil.prefs(FILE).contains(key) ? null : v;
    }

    public String getString(String key, String def) {
        String v = get(key);
        return v == null ? def : v;
    }

    public void putString(String key, String value) {
        put(key, value);
    }
}
