/*
 * Default-file shortcuts over PreferenceUtil: writes apply straight to an editor and reads use the
 * coercing readers, so a value stored as an int can be read back by getLong or getString.
 */
package unnamed;

import android.content.SharedPreferences;

public class PrefsStore {

    public static String getString(String key) {
        return PreferenceUtil.readString(null, key, "");
    }

    public static void putBoolean(String key, boolean value) {
        prefs(null).edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs(null).edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return (int) PreferenceUtil.readLong(null, key, 0);
    }

    public static void putString(String key, String value) {
        prefs(null).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        // defValue is returned only when the key is missing; a stored number reads as its text.
        return PreferenceUtil.readString(null, key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceUtil.readBoolean(null, key, defValue);
    }

    public static void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return PreferenceUtil.readBoolean(null, key, false);
    }

    public static void putLong(String key, long value) {
        // Stored with putLong; getLong reads it, and getInt would narrow it to an int.
        prefs(null).edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return PreferenceUtil.readLong(null, key, 0L);
    }

    static SharedPreferences prefs(String name) {
        return PreferenceUtil.prefs(name);
    }
    /**
     * Stores the same as the named-file putBoolean elsewhere, but goes through
     * PreferenceUtil.write; a null file writes the default preferences.
     */
    public static void putBoolean(String file, String key, boolean value) {
        PreferenceUtil.putBoolean(file, key, value);
    }
}
