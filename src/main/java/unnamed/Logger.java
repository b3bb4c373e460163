package unnamed;

import android.util.Log;

public class Logger {
    static final String TAG = "Logger";

    public static boolean enabled = true;

    public static void e(String p0) {
        if (enabled) Log.e(TAG, String.valueOf(p0));
    }

    public static void log(String p0) {
        if (enabled) Log.d(TAG, String.valueOf(p0));
    }

    public static void debug(String p0, String p1) {
        if (enabled) Log.d(p0, String.valueOf(p1));
    }

    public static void log(String p0, String p1) {
        if (enabled) Log.d(p0, String.valueOf(p1));
    }

    public static void debug(String p0) {
        if (enabled) Log.d(TAG, String.valueOf(p0));
    }

    public static void info(String p0) {
        if (enabled) Log.d(TAG, String.valueOf(p0));
    }

    public static void exposeLog(String p0) {
        if (enabled) Log.d(TAG, String.valueOf(p0));
    }

    public static void error(String p0) {
        if (enabled) Log.e(TAG, String.valueOf(p0));
    }

    public static void verbose(String p0, String p1) {
        if (enabled) Log.d(p0, String.valueOf(p1));
    }

    public static void scrollLog(String p0) {
        if (enabled) Log.d(TAG, String.valueOf(p0));
    }

    public static void logError(String p0) {
        if (enabled) Log.e(TAG, String.valueOf(p0));
    }

    public static void logRequest(String p0, String p1) {
        if (enabled) Log.d(p0, String.valueOf(p1));
    }
}
