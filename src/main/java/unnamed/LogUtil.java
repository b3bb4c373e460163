/*
 * Each method writes one line under the tag "tao800": log and debug at debug level, info at info
 * level.
 */
package unnamed;

import android.util.Log;

/**
 * Debug log lines under one tag.
 */
public class LogUtil {

    static final String TAG = "tao800";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
