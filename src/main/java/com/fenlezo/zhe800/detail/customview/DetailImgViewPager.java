package com.fenlezo.zhe800.detail.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The detail page's picture pager. Zoomable pages can hand it pointer events the pager cannot
 * track; those are dropped instead of crashing the page.
 */
public class DetailImgViewPager extends ViewPager {
    public DetailImgViewPager(Context context) {
        super(context);
    }

    public DetailImgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
