/*
 * A self-rescheduling Runnable on a main-looper Handler advances the pager one page per interval.
 * startAutoScroll and stopAutoScroll set the isAutoScroll flag and add or remove the pending post.
 * dispatchTouchEvent pauses scrolling on a press and resumes it on release, using isStopByTouch to
 * remember that the pause came from a touch. Detaching from the window drops any pending post.
 */
package com.fenlezo.zhe800.limitedbuy.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner pager that moves to the next page every interval while auto scroll is on. With cycle on,
 * the last page is followed by the first; a touch pauses auto scroll when stopScrollWhenTouch is
 * set.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;

    private boolean isCycle = true;

    private boolean stopScrollWhenTouch = true;

    private boolean isAutoScroll = false;

    private boolean isStopByTouch = false;

    /**
     * Bound to the main looper so scrollOnce and its ViewPager calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // The flag is checked after scrolling, so stopAutoScroll, which clears it, ends the
            // loop even if a run was already dispatched.
            if (isAutoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first leaves exactly one post pending, so repeated starts do not make scrolling
        // faster.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollRunnable);
    }

    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or only one page there is nothing to move.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Past the last page, cycle on jumps to page 0 without animation and cycle off stays put;
        // with 3 pages that gives 0,1,2,0 or 0,1,2,2.
        if (next >= adapter.getCount()) {
            if (isCycle) {
                setCurrentItem(0, false);
            }
        } else {
            setCurrentItem(next, true);
        }
    }

    /**
     * Takes effect at the next post; a post already pending keeps its old delay.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // Only a press while auto scroll is running counts as a touch stop, so a touch never
            // starts scrolling that was off.
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                isStopByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
                isStopByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending post so the Runnable, an inner class holding this view, does not run
        // after detach; isAutoScroll keeps its value.
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }
}
