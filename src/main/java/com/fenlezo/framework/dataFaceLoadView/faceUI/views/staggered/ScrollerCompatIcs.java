package com.fenlezo.framework.dataFaceLoadView.faceUI.views.staggered;

import android.annotation.TargetApi;
import android.widget.Scroller;

/**
 * ICS compatibility version of {@link android.widget.Scroller}.
 */
class ScrollerCompatIcs {

    /**
     * Returns the current velocity.
     *
     * @return The original velocity less the deceleration. Note that this
     * may be negative in the case of flinging backwards or upwards.
     */
    @TargetApi(14)
    public static float getCurrVelocity(Scroller scroller) { return scroller.getCurrVelocity(); }
}
