package com.fenlezo.zhe800.limitedbuy.view.materialRefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round progress of a pull-to-load footer: an arc of progress/100 of the circle, drawn in the
 * first scheme colour, optionally on a filled circle (the pull indicator's bar, which draws just
 * that while it is not spinning and shows no arrow or text).
 */
public class CircleProgressBar extends com.fenlezo.zhe800.pintuan.view.materialRefresh.CircleProgressBar {

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
