/*
 * ViewPager whose paging by touch can be turned off: while slideLocked is true, both touch
 * handlers return false, so the pager neither intercepts nor consumes gestures.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class AppRecommendViewPager extends ViewPager {
    public boolean slideLocked = false;

    public AppRecommendViewPager(Context context) {
        super(context);
    }

    public AppRecommendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (slideLocked) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        if (slideLocked) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * A null Boolean throws NullPointerException here on unboxing.
     */
    public void setSlide(Boolean bool) {
        slideLocked = bool;
    }
}
