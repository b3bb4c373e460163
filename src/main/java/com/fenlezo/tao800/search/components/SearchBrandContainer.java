/*
 * Reports which brand rows of a vertical list sit inside the visible window of an enclosing scroll
 * container, and looks up the deal bound to a row. getVisibleChildRange works out the window from
 * the offsets of the views two and three levels up. It then walks the children, adding up their
 * heights to place each one.
 */
package com.fenlezo.tao800.search.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.SimpleDeal;

public class SearchBrandContainer extends LinearLayout {
    public SearchBrandContainer(Context context) {
        super(context);
    }

    public SearchBrandContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBrandContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns a range as [index, count], the index is the top-most visible brand view and count is
     * how many visible brands in the range.
     */
    public int[] getVisibleChildRange() {
        int[] res = new int[]{-1, 0};

        // Assumes a parent and grandparent exist and that the great-grandparent is a View; scrollY
        // is how far the grandparent has moved above the top of its container.
        ViewGroup grandParent = (ViewGroup) getParent().getParent();
        int top = grandParent.getTop();
        int scrollY = -top;
        int screenHeight = scrollY + ((View) grandParent.getParent()).getHeight();
        Log.d("qz", "top=" + top);
        int h = 0;
        for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);
            if (v.getVisibility() == GONE) continue;
            int next = h + v.getHeight();
            // The header text row adds to the running height but is never counted as a brand.
            if (v.getId() == R.id.layer_search_pinpai_text) {
                h = next;
                continue;
            }
            // A row counts when its top or its bottom falls inside the window. Example: with
            // scrollY 100, screenHeight 900 and rows 300 tall, the row spanning 0 to 300 counts by
            // its bottom, and a row spanning 900 to 1200 is skipped.
            if ((h < scrollY || h >= screenHeight) && (next <= scrollY || next >= screenHeight)) {
                h = next;
                continue;
            }
            // res[0] is a raw child index, so it counts any GONE or header children before it,
            // while res[1] counts only matched rows.
            if (res[0] == -1) res[0] = i;
            ++res[1];
            h = next;
        }
        return res;
    }

    public SimpleDeal getDealAt(int index) {
        // getChildAt gives null for an out-of-range index, which fails the instanceof test, so
        // that case and non-item children both return null.
        final View child = getChildAt(index);
        if (child instanceof SearchBrandHeaderItem) {
            return ((SearchBrandHeaderItem) child).deal;
        }
        return null;
    }
}
