package unnamed;

import android.content.SharedPreferences;

public class PrefsStore {

    public static String getString(String p0) {
        return PreferenceUtil.readString(null, p0, "");
    }

    public static void putBoolean(String p0, boolean p1) {
        prefs(null).edit().putBoolean(p0, p1).apply();
    }

    public static void putInt(String p0, int p1) {
        prefs(null).edit().putInt(p0, p1).apply();
    }

    public static int getInt(String p0) {
        return (int) PreferenceUtil.readLong(null, p0, 0);
    }

    public static void putString(String p0, String p1) {
        prefs(null).edit().putString(p0, p1).apply();
    }

    public static String getString(String p0, String p1) {
        return PreferenceUtil.readString(null, p0, p1);
    }

    public static boolean getBoolean(String p0, boolean p1) {
        return PreferenceUtil.readBoolean(null, p0, p1);
    }

    public static void putString(String p0, String p1, String p2) {
        prefs(p0).edit().putString(p1, p2).apply();
    }

    public static boolean getBoolean(String p0) {
        return PreferenceUtil.readBoolean(null, p0, false);
    }

    public static void putLong(String p0, long p1) {
        prefs(null).edit().putLong(p0, p1).apply();
    }

    public static long getLong(String p0) {
        return PreferenceUtil.readLong(null, p0, 0L);
    }

    static SharedPreferences prefs(String name) {
        return PreferenceUtil.prefs(name);
    }
    public static void putBoolean(String file, String key, boolean value) {
        PreferenceUtil.putBoolean(file, key, value);
    }
}
