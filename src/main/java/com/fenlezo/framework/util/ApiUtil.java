package com.fenlezo.framework.util;

import android.os.Build;

/** Android API level checks of the legacy screens. */
public class ApiUtil {

    /** Android 4.0 (API 14) or later: the platform decodes WebP itself. */
    public static boolean hasIceCremSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
