/*
 * Three shortcuts onto PreferenceUtil's storage: a coercing string read from the default file, an
 * int write there, and a boolean write to a named file where null means the default.
 */
package unnamed;

import android.content.SharedPreferences;

public class PreferencesUtil {

    public static String getString(String key) {
        return PreferenceUtil.readString(null, key, "");
    }

    public static void putInt(String key, int value) {
        prefs(null).edit().putInt(key, value).apply();
    }

    public static void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    static SharedPreferences prefs(String name) {
        return PreferenceUtil.prefs(name);
    }
}
