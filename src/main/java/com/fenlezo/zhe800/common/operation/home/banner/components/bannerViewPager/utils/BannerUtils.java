/*
 * Static helpers for the banner pager: a global debug flag that gates Log.e output, dp-to-px
 * conversion, and index arithmetic that wraps a position into range and picks a start position
 * that is a multiple of the item count.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.utils;

import android.content.res.Resources;
import android.util.Log;

public class BannerUtils {

    public static final String TAG = "BVP";

    public static boolean debugMode;

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        BannerUtils.debugMode = debugMode;
    }
    /**
     * Uses the system display density and rounds half up: at density 3, 4.3dp gives
     * (int)(12.9+0.5) = 13.
     */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int)(dp * density + 0.5F);
    }
    public static void log(String tag, String msg) {
        if (isDebugMode()) {
            Log.e(tag,msg);
        }
    }

    public static void log(String msg) {
        if (isDebugMode()) {
            log(TAG, msg);
        }
    }
    public static int getRealPosition(int position, int realCount) {
        if (realCount == 0) {
            return 0;
        }
        // Adding realCount before the modulo maps positions from -realCount upward into
        // 0..realCount-1; for example, -1 with 5 items gives 4.
        return (position + realCount) % realCount;
    }


    /**
     * Rounds 500 down to a multiple of totalCount. With 3 items, 500 % 3 = 2, so it returns 498,
     * which getRealPosition maps to item 0.
     */
    public static int getOriginalPosition(int totalCount) {
        int position = 500;
        int realCount = totalCount;
        int i = position % realCount;
        return position - i;
    }
}
