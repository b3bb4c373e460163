/*
 * Static pass-throughs to PreferenceUtil. Each put, putString, putInt and putBoolean writes a
 * value, and each get, getString, getConfig and getBoolean reads one back. A value is read under
 * the key it was written with and, for the two-key forms, from the same file. log writes a debug
 * line to Logcat.
 */
package unnamed;

import android.util.Log;

/**
 * Small user-behaviour flags and server config values kept in the preferences (see
 * PreferenceUtil); the two-key forms name a preference file first.
 */
public class BehaviorLogger {

    static final String TAG = "BehaviorLogger";

    public static void put(String key, int value) {
        PreferenceUtil.putInt(key, value);
    }

    public static void put(String key, boolean value) {
        PreferenceUtil.putBoolean(key, value);
    }

    public static void put(String key, String value) {
        PreferenceUtil.putString(key, value);
    }

    public static void put(String file, String key, String value) {
        PreferenceUtil.putString(file, key, value);
    }

    public static void putString(String key, String value) {
        PreferenceUtil.putString(key, value);
    }

    public static void putInt(String key, int value) {
        PreferenceUtil.putInt(key, value);
    }

    public static void putBoolean(String file, String key, boolean value) {
        PreferenceUtil.putBoolean(file, key, value);
    }

    /**
     * get, getString and getConfig all make the same PreferenceUtil.getString(key) call, so they
     * return the same value for a key.
     */
    public static String get(String key) {
        return PreferenceUtil.getString(key);
    }

    public static String getString(String key) {
        return PreferenceUtil.getString(key);
    }

    public static String getConfig(String key) {
        return PreferenceUtil.getString(key);
    }

    public static String get(String file, String key) {
        return PreferenceUtil.getString(file, key);
    }

    public static boolean getBoolean(String file, String key) {
        return PreferenceUtil.getBoolean(file, key);
    }

    /**
     * A null tag falls back to TAG, and String.valueOf turns a null message into the text "null".
     */
    public static void log(String tag, String message) {
        Log.d(tag == null ? TAG : tag, String.valueOf(message));
    }
}
