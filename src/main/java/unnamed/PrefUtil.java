package unnamed;

import android.content.SharedPreferences;

public class PrefUtil {

    public static String getString(String p0) {
        return PreferenceUtil.readString(null, p0, "");
    }

    public static void putString(String p0, String p1) {
        prefs(null).edit().putString(p0, p1).apply();
    }

    public static void putBoolean(String p0, boolean p1) {
        prefs(null).edit().putBoolean(p0, p1).apply();
    }

    /** Stores an int that getInt reads back. */
    public static void putValue(String p0, int p1) {
        PreferenceUtil.putLong(p0, p1);
    }

    public static int getInt(String p0) {
        return (int) PreferenceUtil.readLong(null, p0, 0);
    }

    public static String getPageName(String p0) {
        return PreferenceUtil.readString(null, p0, "");
    }

    public static void put(String p0, String p1) {
        prefs(null).edit().putString(p0, p1).apply();
    }

    public static String getSource(String p0) {
        return PreferenceUtil.readString(null, p0, "");
    }

    public static boolean getBoolean(String p0) {
        return PreferenceUtil.readBoolean(null, p0, false);
    }

    public static void save(String p0, String p1) {
        prefs(null).edit().putString(p0, p1).apply();
    }

    public static boolean getBoolean(String p0, boolean p1) {
        return PreferenceUtil.readBoolean(null, p0, p1);
    }

    public static int getColor(String p0) {
        return PreferenceUtil.getInt(p0);
    }

    public static void markShown(String p0, String p1) {
        prefs(null).edit().putString(p0, p1).apply();
    }

    public static void putPrefString(String p0, String p1) {
        prefs(null).edit().putString(p0, p1).apply();
    }

    public static void saveString(String p0, String p1) {
        prefs(null).edit().putString(p0, p1).apply();
    }

    public static String get(String p0) {
        return PreferenceUtil.readString(null, p0, "");
    }

    public static void setString(String p0, String p1) {
        prefs(null).edit().putString(p0, p1).apply();
    }

    public static String getPageFrom(String p0) {
        return PreferenceUtil.readString(null, p0, "");
    }

    public static void setPageState(String p0, String p1) {
        prefs(null).edit().putString(p0, p1).apply();
    }

    public static void putBoolean(String p0, String p1, boolean p2) {
        prefs(p0).edit().putBoolean(p1, p2).apply();
    }

    public static void putInt(String p0, int p1) {
        prefs(null).edit().putInt(p0, p1).apply();
    }

    public static String getPrefString(String p0) {
        return PreferenceUtil.readString(null, p0, "");
    }

    static SharedPreferences prefs(String name) {
        return PreferenceUtil.prefs(name);
    }
}
