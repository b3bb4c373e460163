/*
 * ViewPager whose paging by touch can be switched off with setNoScroll: while noScroll is true it
 * neither intercepts nor handles touch events, so children still get them and the page changes
 * only through setCurrentItem.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    public boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
        setOffscreenPageLimit(0);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(0);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.noScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.noScroll) {
            return false;
        }
        // An exception thrown by ViewPager's own intercept logic is swallowed and treated as not
        // intercepting, so the gesture goes on to the children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
