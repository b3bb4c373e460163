/*
 * Lets a horizontal child be pulled past its right end. onInterceptTouchEvent watches a gesture
 * until it becomes a leftward drag with nothing left to scroll, then claims it. onTouchEvent then
 * moves the child by half the finger travel, and on release it animates the child back and calls
 * the listener if the pull went far enough. The two methods share the pulling flag and the start
 * position.
 */
package com.fenlezo.zhe800.common.components.materialRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.Callback2;

/**
 * Wraps a horizontal list: dragging further left once the list is at its end pulls the list
 * along (at half the finger's distance); letting go after a long enough pull tells the refresh
 * listener, and the list springs back.
 */
public class HorizontalRefreshLayout extends FrameLayout {
    private Callback2 refreshListener;
    private final int touchSlop;
    private final float pullThreshold;
    private float downX;
    private float downY;
    private boolean pulling;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = 60 * getResources().getDisplayMetrics().density;
    }

    /** Told when the list is pulled past its end and let go; null for no pulling. */
    public void setRefreshListener(Callback2 listener) {
        this.refreshListener = listener;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        // Without a listener or a child nothing is intercepted, so the layout never pulls.
        if (refreshListener == null || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Claims the gesture only when the finger has gone left past the touch slop, more
                // sideways than up or down, and the child cannot scroll further right.
                if (-dx > touchSlop && Math.abs(dx) > Math.abs(dy) && !content.canScrollHorizontally(1)) {
                    pulling = true;
                    // Resetting the start point makes the pull begin at zero instead of jumping by
                    // the slop already travelled.
                    downX = ev.getX();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (!pulling || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Rightward movement is cut off at zero and the rest is halved: a finger 200 px
                // left of the start moves the child 100 px.
                float pull = Math.min(0f, ev.getX() - downX) / 2f;
                content.setTranslationX(pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a lift counts, never a cancel; at density 3 the threshold is 180 px, which
                // takes 360 px of finger travel.
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && -content.getTranslationX() >= pullThreshold;
                content.animate().translationX(0f).setDuration(200).start();
                pulling = false;
                if (released && refreshListener != null) {
                    refreshListener.onReady();
                }
                return true;
            default:
                return true;
        }
    }
}
