/*
 * Writes log lines only while enabled is true; every method checks it first, so setting it false
 * silences them all. e, error and logError write at error level; all the others, info included,
 * write at debug level. The methods taking a tag log under that tag, the rest under "Logger", and
 * a null message is written as "null".
 */
package unnamed;

import android.util.Log;

public class Logger {
    static final String TAG = "Logger";

    /**
     * Public and read on each call, so changing it affects the next line logged.
     */
    public static boolean enabled = true;

    public static void e(String msg) {
        if (enabled) Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void exposeLog(String msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        if (enabled) Log.e(TAG, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void scrollLog(String msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        if (enabled) Log.e(TAG, String.valueOf(msg));
    }

    public static void logRequest(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }
}
