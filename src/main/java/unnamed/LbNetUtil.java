package unnamed;

import android.content.Context;

/**
 * Whether the device is online, for the flash-sale pages.
 */
public class LbNetUtil {

    public static boolean isConnected(Context context) {
        return NetworkChecker.isConnected();
    }
}
