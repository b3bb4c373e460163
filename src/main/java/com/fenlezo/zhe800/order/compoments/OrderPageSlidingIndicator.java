package com.fenlezo.zhe800.order.compoments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.limitedbuy.view.categoryIndicator.PageSlidingIndicator;

/**
 * The order list's state tabs (all, to pay, to ship, to receive, to review, refunds) over its
 * pager; with shouldExpand the tabs share the row's width equally.
 */
public class OrderPageSlidingIndicator extends PageSlidingIndicator {

    public OrderPageSlidingIndicator(Context context) {
        super(context);
    }

    public OrderPageSlidingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderPageSlidingIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShouldExpand(boolean shouldExpand) {
        tabLayoutParams = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (pager != null) {
            refreshTabs();
        }
    }
}
