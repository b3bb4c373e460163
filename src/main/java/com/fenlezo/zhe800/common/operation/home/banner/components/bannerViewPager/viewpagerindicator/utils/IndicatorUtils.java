package com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.viewpagerindicator.utils;

import android.content.res.Resources;

public class IndicatorUtils {

    /** dp to whole pixels on this display. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
