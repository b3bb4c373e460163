/*
 * Static store of screen metrics. setContextDisplay fills it from a context's display metrics, and
 * the getters read it; until the first call every field is 0. It adds size helpers on top of the
 * inherited framework ScreenUtil, whose dip2px and status-bar methods the wrappers call.
 */
package com.fenlezo.zhe800.framework.app.devinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Screen size and density of the device, read from the display metrics.
 * DENSITY_SIZE picks the image size class: 0 for narrow screens, 1 from 480 px wide, 2 from 720 px.
 * WIDTH, HEIGHT and DENSITY_SIZE are this class's own, apart from the framework ScreenUtil's.
 */
public class ScreenUtil extends com.fenlezo.framework.app.devInfo.ScreenUtil {

    public static int WIDTH;
    public static int HEIGHT;
    public static int DENSITY_DPI;
    public static float DENSITY;
    public static int DENSITY_SIZE;

    public static void setDisplay(Activity activity) {
        setContextDisplay(activity);
    }

    public static void setContextDisplay(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height are taken as the short and long sides, so rotation changes nothing:
        // 1920x1080 in landscape still gives WIDTH 1080, HEIGHT 1920 and DENSITY_SIZE 2.
        WIDTH = Math.min(dm.widthPixels, dm.heightPixels);
        HEIGHT = Math.max(dm.widthPixels, dm.heightPixels);
        DENSITY_DPI = dm.densityDpi;
        DENSITY = dm.density;
        if (WIDTH >= 720) {
            DENSITY_SIZE = 2;
        } else if (WIDTH >= 480) {
            DENSITY_SIZE = 1;
        } else {
            DENSITY_SIZE = 0;
        }
    }

    public static int getWidth() {
        return WIDTH;
    }

    public static int getHeight() {
        return HEIGHT;
    }

    public static int getScreenDensity() {
        return DENSITY_SIZE;
    }

    public static int getScreenDensity(Context context) {
        // Recomputes from the given context before answering; a null context leaves the previous
        // value in place.
        setContextDisplay(context);
        return DENSITY_SIZE;
    }

    public static int dipToPx(Context context, float dipValue) {
        return dip2px(context, dipValue);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 13 sp at font
        // scale 1.5 is 19.5, plus 0.5 gives 20.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getTheStatusBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getStatusBarHeigtNew(Activity activity) {
        return getStatusBarHeight(activity);
    }

    public static boolean isMeizu() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static int getSmartBarHeight(Context context) {
        // The smart bar height is looked up only when the manufacturer check above passes; a
        // dimension missing from the system resources also gives 0.
        if (!isMeizu()) {
            return 0;
        }
        int resourceId = context.getResources().getIdentifier("mz_action_button_min_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
