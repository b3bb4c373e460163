/*
 * Adds nothing to PageSlidingIndicator: each constructor passes its arguments straight to the
 * matching superclass constructor.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.tao800.share.widget.PageSlidingIndicator;

/** The Taobao tab's tag strip above its pager. */
public class TaoPageSlidingIndicator extends PageSlidingIndicator {

    public TaoPageSlidingIndicator(Context context) {
        super(context);
    }

    public TaoPageSlidingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaoPageSlidingIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
