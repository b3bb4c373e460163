/*
 * Static shortcuts onto the default preferences: string, boolean and int setters open an editor
 * and apply, while getters go through PreferenceUtil's coercing readers, so a missing key reads as
 * "", 0 or false. Many setters differ only in name; put, save, setString and the like all store
 * one string.
 */
package unnamed;

import android.content.SharedPreferences;

public class PrefUtil {

    public static String getString(String key) {
        return PreferenceUtil.readString(null, key, "");
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs(null).edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs(null).edit().putBoolean(key, value).apply();
    }

    /** Stores an int that getInt reads back. */
    public static void putValue(String key, int value) {
        // Stored as a long; getInt reads any number back and casts it to int.
        PreferenceUtil.putLong(key, value);
    }

    public static int getInt(String key) {
        // Works for values put by putInt, putValue or as numeric strings; a long beyond int range
        // keeps only its low 32 bits.
        return (int) PreferenceUtil.readLong(null, key, 0);
    }

    public static String getPageName(String key) {
        return PreferenceUtil.readString(null, key, "");
    }

    public static void put(String key, String value) {
        prefs(null).edit().putString(key, value).apply();
    }

    public static String getSource(String key) {
        return PreferenceUtil.readString(null, key, "");
    }

    public static boolean getBoolean(String key) {
        return PreferenceUtil.readBoolean(null, key, false);
    }

    public static void save(String key, String value) {
        prefs(null).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceUtil.readBoolean(null, key, defValue);
    }

    public static int getColor(String key) {
        // Same read as getInt, so a missing key yields 0.
        return PreferenceUtil.getInt(key);
    }

    public static void markShown(String key, String value) {
        prefs(null).edit().putString(key, value).apply();
    }

    public static void putPrefString(String key, String value) {
        prefs(null).edit().putString(key, value).apply();
    }

    public static void saveString(String key, String value) {
        prefs(null).edit().putString(key, value).apply();
    }

    public static String get(String key) {
        return PreferenceUtil.readString(null, key, "");
    }

    public static void setString(String key, String value) {
        prefs(null).edit().putString(key, value).apply();
    }

    public static String getPageFrom(String key) {
        return PreferenceUtil.readString(null, key, "");
    }

    public static void setPageState(String key, String value) {
        prefs(null).edit().putString(key, value).apply();
    }

    public static void putBoolean(String name, String key, boolean value) {
        // Writes to the named file; a null name falls back to the default preferences.
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs(null).edit().putInt(key, value).apply();
    }

    public static String getPrefString(String key) {
        return PreferenceUtil.readString(null, key, "");
    }

    static SharedPreferences prefs(String name) {
        return PreferenceUtil.prefs(name);
    }
}
