/*
 * Stores user-center values in one private SharedPreferences file, reached through a lazily
 * created singleton and typed read and write helpers. Writes use apply, so they are queued without
 * blocking the caller. Reads return false, an empty string or null when a key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class UserCenterPrefs {
    public static UserCenterPrefs instance;
    public final SharedPreferences prefs;

    public UserCenterPrefs(Context context) {
        prefs = context.getSharedPreferences("com.fenlezo.tao800.userCenter",
                Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; only the first caller's
     * context is used.
     */
    public static synchronized UserCenterPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UserCenterPrefs(context);
        }
        return instance;
    }

    public void writeBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean readBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void writeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String readString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Unlike readString, this lets callers tell a missing key apart from a stored empty string.
     */
    public String readStringOrNull(String key) {
        return prefs.getString(key, null);
    }
}
