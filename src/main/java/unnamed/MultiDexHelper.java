package unnamed;

import android.content.Context;

/**
 * Secondary dex installation. Every runtime this app supports (API 21+, ART) loads all dex files
 * of the apk itself, so there is nothing left to install.
 */
public class MultiDexHelper {

    public static void install(Context context) {
    }
}
