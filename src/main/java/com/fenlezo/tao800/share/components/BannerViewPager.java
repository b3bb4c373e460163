package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenlezo.tao800.components.pageindicator.LoopCirclePageIndicator;

/**
 * Banner pager that turns its pages by itself. In loop mode the adapter repeats the banners over
 * many pages and the pager starts in the middle, so it can be swiped both ways; auto scroll moves
 * one page every few seconds and pauses while the user touches the pager.
 */
public class BannerViewPager extends BaseViewPager {

    private static final long AUTO_SCROLL_INTERVAL_MS = 4000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loopMode;
    private int startPosition;
    private boolean autoScrolling;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!autoScrolling) {
                return;
            }
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next >= getAdapter().getCount()) {
                    next = loopMode ? startPosition : 0;
                    setCurrentItem(next, false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            handler.postDelayed(this, AUTO_SCROLL_INTERVAL_MS);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns loop mode on or off; the start position is the page the loop begins from. */
    public void setLoopMode(boolean loop, int startPosition) {
        this.loopMode = loop;
        this.startPosition = startPosition;
    }

    /** The page the pager shows now, which auto scroll continues from. */
    public int getAutoCurrentIndex() {
        return getCurrentItem();
    }

    /** Jumps without animation to the given page of the loop. */
    public void setLoopCurrentItem(int position) {
        setCurrentItem(position, false);
    }

    /** Tells the indicator how many real pages the loop repeats. */
    public void setLoopPageIndicator(LoopCirclePageIndicator indicator, int realCount) {
        if (indicator != null) {
            indicator.setRealCount(realCount);
        }
    }

    public void startAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
        autoScrolling = true;
        handler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL_MS);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScrolling) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(autoScrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL_MS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrolling) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }
}
