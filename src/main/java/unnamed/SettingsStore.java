package unnamed;

import android.content.SharedPreferences;

public class SettingsStore {
    public static final SettingsStore INSTANCE = new SettingsStore();


    public static void saveString(int p0, String p1, String p2) {
        prefs(String.valueOf(p0)).edit().putString(p1, p2).apply();
    }

    public static void saveInt(int p0, String p1, int p2) {
        prefs(String.valueOf(p0)).edit().putInt(p1, p2).apply();
    }

    public static String getString(int p0, String p1) {
        return PreferenceUtil.readString(String.valueOf(p0), p1, "");
    }

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    /** Keeps the value until the given epoch second (see CacheManager). */
    public void putWithExpiry(String key, String value, long expireSeconds) {
        CacheManager.getInstance().put(key, value, expireSeconds);
    }

    public void put(String p0, String p1) {
        prefs(null).edit().putString(p0, p1).apply();
    }

    public String get(String p0) {
        return PreferenceUtil.readString(null, p0, "");
    }

    static SharedPreferences prefs(String name) {
        return PreferenceUtil.prefs(name);
    }
}
