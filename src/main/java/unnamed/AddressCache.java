package unnamed;

import android.content.Context;

/**
 * The address picker's stored values (area data, its md5, the re-seed flag), in the same store
 * the area table reads them from (UserCenterPrefs).
 */
public class AddressCache {
    public static AddressCache instance;
    public final UserCenterPrefs prefs;

    public AddressCache(Context context) {
        prefs = UserCenterPrefs.getInstance(context);
    }

    public static synchronized AddressCache getInstance(Context context) {
        if (instance == null) {
            instance = new AddressCache(context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.readString(key);
    }

    public void putString(String key, String value) {
        prefs.writeString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        prefs.writeBoolean(key, value);
    }
}
