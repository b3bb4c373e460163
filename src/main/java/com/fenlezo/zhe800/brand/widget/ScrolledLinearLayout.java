package com.fenlezo.zhe800.brand.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout the brand detail screen scrolls by code (smoothScrollToY) to pin its header.
 */
public class ScrolledLinearLayout extends LinearLayout {
    public final Scroller scroller;

    public ScrolledLinearLayout(Context context) {
        this(context, null);
    }

    public ScrolledLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void smoothScrollToY(int y, int duration) {
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), duration);
        invalidate();
    }

    /** Moves the content by y at once. */
    public void setScrollToY(int y) {
        scrollBy(0, y);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }
}
