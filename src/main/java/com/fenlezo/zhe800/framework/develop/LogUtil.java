package com.fenlezo.zhe800.framework.develop;

/**
 * Log wrapper of the app: every message goes to android.util.Log while logging is open.
 */
public class LogUtil extends com.fenlezo.framework.develop.LogUtil {

    public static boolean isLogOpen() {
        return logOpen;
    }
}
