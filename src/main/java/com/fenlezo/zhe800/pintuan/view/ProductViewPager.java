/*
 * A ViewPager whose swiping can be switched off. When pagingEnabled is false, both touch hooks
 * return false without calling ViewPager, so a drag neither steals touches from child views nor
 * changes the page.
 */
package com.fenlezo.zhe800.pintuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可控制滑动的viewpager
 */
public class ProductViewPager extends ViewPager {

    public boolean pagingEnabled = true;

    public ProductViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Short-circuit: when paging is disabled, ViewPager's own interception is never run.
            return pagingEnabled && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from ViewPager's interception is treated as "do not
            // intercept" rather than crashing.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
