/*
 * Static wrappers over android.util.Log. Each one checks the static logOpen switch at call time
 * and uses TAG unless it is given a tag. Messages go through String.valueOf, so a null message
 * logs as "null".
 */
package com.fenlezo.framework.develop;

import android.util.Log;

/**
 * Log wrapper of the app: every message goes to android.util.Log while logging is open.
 */
public class LogUtil {

    public static final String TAG = "tao800";

    /**
     * Public and not final, so any code can switch every wrapper here off or on at run time; it
     * starts on.
     */
    public static boolean logOpen = true;

    public static void d(String msg) {
        if (logOpen) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (logOpen) Log.d(tag, String.valueOf(msg));
    }

    public static void d(Throwable e, String msg) {
        if (logOpen) Log.d(TAG, String.valueOf(msg), e);
    }

    public static void debug(String tag, String msg) {
        if (logOpen) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        if (logOpen) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (logOpen) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (logOpen) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (logOpen) Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (logOpen) Log.w(tag, String.valueOf(msg));
    }

    /**
     * Passes only the throwable, so Log prints its stack trace with no message.
     */
    public static void w(Throwable e) {
        if (logOpen) Log.w(TAG, e);
    }

    public static void w(Throwable e, String msg) {
        if (logOpen) Log.w(TAG, String.valueOf(msg), e);
    }

    public static void e(String msg) {
        if (logOpen) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (logOpen) Log.e(tag, String.valueOf(msg));
    }

    /**
     * Uses the throwable's toString as the message and also logs its stack trace.
     */
    public static void e(Throwable e) {
        if (logOpen) Log.e(TAG, String.valueOf(e), e);
    }

    /** Logs the current call stack under the given label. */
    public static void pStack(String label) {
        // The new Throwable records the stack at this call for Log to print; it is never thrown.
        if (logOpen) Log.d(TAG, label, new Throwable(label));
    }
}
