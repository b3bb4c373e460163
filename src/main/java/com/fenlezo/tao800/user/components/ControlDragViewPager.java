/*
 * A ViewPager whose swipe paging can be turned off through pagingEnabled while its children still
 * get their touches. Page changes made in code are not affected, because only touch handling is
 * overridden.
 */
package com.fenlezo.tao800.user.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ControlDragViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public ControlDragViewPager(Context context) {
        this(context, null);
    }

    public ControlDragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        // Returning false keeps the pager from taking the gesture away from its children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * 设置当前ViewPager是否可滚动
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
