// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat), which is not on the class path: analytics calls, no-ops.
package com.baidu.mobstat;

import android.content.Context;
import java.util.Map;

public class StatService {
    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void setAppVersionName(Context context, String versionName) {
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    public static void setDebugOn(boolean debugOn) {
    }

    public static void start(Context context) {
    }

    public static void autoTrace(Context context, boolean autoTrace, boolean autoTrack) {
    }

    /**
     * Records nothing, unlike Baidu's StatService, which logs the event with its attributes for
     * upload.
     */
    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
