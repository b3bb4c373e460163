/*
 * A ViewPager whose touch paging can be switched off with setScanScroll.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ControlScrollAbleViewPager extends ViewPager {
    /**
     * True by default, so paging by touch works until it is switched off.
     */
    public boolean scanScroll = true;
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }
    public ControlScrollAbleViewPager(Context context) {
        super(context);
    }

    public ControlScrollAbleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 禁止滑动时不拦截事件
        if (scanScroll) {
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scanScroll) {            
            // When paging is off, returning false leaves the touch unconsumed, so the pager starts
            // no drag and the rest of the gesture does not come to it.
            return super.onTouchEvent(ev);
        }else{		
            return false;
        }
    }
    
    @Override
    public void scrollTo(int x, int y) {
    	super.scrollTo(x, y);
    }
 
}
