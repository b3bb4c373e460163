/*
 * ViewPager that advances one page at a time on a Handler-driven timer. startLoopAfter posts a
 * delayed message; LoopHandler slides to the next page on each message and reposts itself after
 * intervalMillis; stopLoop removes the pending message. Touches pause the loop and restart it on
 * release. skipNextStatistic marks page changes made by code so listeners can ignore them.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

public class AutoLoopViewPager extends ViewPager {

    public int intervalMillis = 3000;

    public AutoLoopViewPager(Context context) {
        this(context, null);
    }

    public AutoLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts true; AutoLoopBanner's page listener clears it after each selection.
     */
    public boolean skipNextStatistic = true;

    public void slideToNext() {
        skipNextStatistic = true;
        this.setCurrentItem(this.getCurrentItem() + 1, true);
    }

    public static class LoopHandler extends Handler {
        /**
         * Weak reference, so queued messages do not keep a dropped pager alive; once the pager is
         * collected, messages do nothing and the loop ends.
         */
        public WeakReference<AutoLoopViewPager> pagerRef;

        public LoopHandler(AutoLoopViewPager pager) {
            this.pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoLoopViewPager pager = pagerRef.get();
            if (pager != null) {
                pager.slideToNext();
                postLoopDelayedFor(pager, getInterval(pager));
            }
        }
    }

    public Handler loopHandler = new LoopHandler(this);

    public final void postLoopDelayed(long delayMillis) {
        // Drops any queued tick first so at most one is pending; repeated start calls restart the
        // delay rather than stacking advances.
        loopHandler.removeMessages(0);
        loopHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    public void startLoop() {
        startLoopAfter(intervalMillis);
    }

    public void startLoopAfter(int delayMillis) {
        // Needs an adapter already set; with one page or none nothing is posted, so a single page
        // never moves.
        if (getAdapter().getCount() > 1) {
            postLoopDelayed(delayMillis);
        }
    }

    public void stopLoop() {
        if (getAdapter().getCount() > 1) {
            loopHandler.removeMessages(0);

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // A touch pauses the loop, and lifting or cancelling restarts it after the full
            // intervalMillis, not the longer delay the banner uses for its first start.
            case MotionEvent.ACTION_DOWN:
                stopLoop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startLoop();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public static int getInterval(AutoLoopViewPager pager) {
        return pager.intervalMillis;
    }

    public static void postLoopDelayedFor(AutoLoopViewPager pager, long delay) {
        pager.postLoopDelayed(delay);
    }
}
