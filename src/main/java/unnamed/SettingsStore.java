/*
 * A thin wrapper over PreferenceUtil in which int-numbered sections map to preference files named
 * by the number's decimal string. put and get use the file PreferenceUtil gives for a null name,
 * and putWithExpiry goes to CacheManager instead.
 */
package unnamed;

import android.content.SharedPreferences;

public class SettingsStore {
    public static final SettingsStore INSTANCE = new SettingsStore();


    /**
     * apply updates the in-memory value at once and writes to disk in the background.
     */
    public static void saveString(int section, String key, String value) {
        prefs(String.valueOf(section)).edit().putString(key, value).apply();
    }

    public static void saveInt(int section, String key, int value) {
        prefs(String.valueOf(section)).edit().putInt(key, value).apply();
    }

    /**
     * Missing keys read as an empty string.
     */
    public static String getString(int section, String key) {
        return PreferenceUtil.readString(String.valueOf(section), key, "");
    }

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    /** Keeps the value until the given epoch second (see CacheManager). */
    public void putWithExpiry(String key, String value, long expireSeconds) {
        CacheManager.getInstance().put(key, value, expireSeconds);
    }

    public void put(String key, String value) {
        prefs(null).edit().putString(key, value).apply();
    }

    public String get(String key) {
        return PreferenceUtil.readString(null, key, "");
    }

    static SharedPreferences prefs(String name) {
        return PreferenceUtil.prefs(name);
    }
}
