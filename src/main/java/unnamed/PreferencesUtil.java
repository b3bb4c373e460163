package unnamed;

import android.content.SharedPreferences;

public class PreferencesUtil {

    public static String getString(String p0) {
        return PreferenceUtil.readString(null, p0, "");
    }

    public static void putInt(String p0, int p1) {
        prefs(null).edit().putInt(p0, p1).apply();
    }

    public static void putBoolean(String p0, String p1, boolean p2) {
        prefs(p0).edit().putBoolean(p1, p2).apply();
    }

    static SharedPreferences prefs(String name) {
        return PreferenceUtil.prefs(name);
    }
}
