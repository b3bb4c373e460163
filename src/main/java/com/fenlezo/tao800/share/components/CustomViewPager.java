/*
 * A pager built on BaseViewPager that takes every touch away from its pages and keeps horizontal
 * drags from being taken by its parent. onInterceptTouchEvent always claims the gesture.
 * dispatchTouchEvent tracks the down point to decide whether to block the parent from
 * intercepting. Single taps that the base class reports through notifySingleTouch go to an
 * optional OnSingleTouchListener.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomViewPager extends BaseViewPager {

    public OnSingleTouchListener touchListener;

    public CustomViewPager(Context context) {
        super(context);
        new PointF();
        new PointF();
        initTouchConfig(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PointF();
        new PointF();
        initTouchConfig(context);
    }

    private void initTouchConfig(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        configuration.getScaledTouchSlop();
        configuration.getScaledMinimumFlingVelocity();
        configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always true, so child views inside the pages never receive touch events; taps reach
        // callers only through notifySingleTouch.
        return true;
    }

    @Override
    public void notifySingleTouch() {
        // Called through the base class hook; does nothing when no listener is set.
        if (touchListener != null) {
            touchListener.onSingleTouch();
        }
    }

    public interface OnSingleTouchListener {
        public void onSingleTouch();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.touchListener = onSingleTouchListener;
    }


    public interface BrandOnSingleTouchListener {
    }

    public void setBrandOnSingleTouchListener(BrandOnSingleTouchListener brandOnSingleTouchListener) {
    }

    /**
     * Touch-down coordinates that later movement is measured against.
     */
    public float downX;
    public float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN://手指按下时，记录按下的坐标
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE://手指按下后移动时，控制事件的拦截权
                // A move counts as horizontal when the x travel beats the y travel. For example,
                // 30 px across and 10 px down blocks the parent, so an enclosing vertical scroller
                // can't take the swipe.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);//true:拒绝;false:同意
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);//false:同意
                break;
            case MotionEvent.ACTION_CANCEL:
                // The block is released when the gesture ends or is cancelled, so the parent can
                // intercept the next gesture again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        //交给ViewPager自身来响应事件
        return super.dispatchTouchEvent(ev);
    }
}
