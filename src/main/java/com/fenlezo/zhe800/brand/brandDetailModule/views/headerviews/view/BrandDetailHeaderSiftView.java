/*
 * A RelativeLayout with the three standard view constructors, each calling init, which is empty,
 * so the view adds no content or behaviour of its own.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BrandDetailHeaderSiftView extends RelativeLayout {
    public final void init() {

    }

    public BrandDetailHeaderSiftView(Context context) {
        super(context);
        init();
    }

    public BrandDetailHeaderSiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandDetailHeaderSiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
