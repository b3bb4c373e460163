/*
 * Scroll container that reports to one listener on each scroll change, when scrolling stops, and
 * when the user makes a long pull down from the top. Each scroll change restarts a 100 ms check,
 * and that check fires onScrollEnd once the offset stops moving. Touch events record where a pull
 * began while the offset is 0 and compare that point with where the finger is released. Every
 * touch branch still hands the event to ScrollView, so normal scrolling goes on.
 */
package com.fenlezo.zhe800.detail.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The detail page's scroll container. It reports every scroll change and the end of scrolling
 * (no movement for 100 ms), and a pull down past 80dp while already at the top asks for the share
 * dialog when released.
 */
public class DetailPullScrollView extends ScrollView {

    public interface ScrollChangeListener {
        void onShareClick();

        void onScrollEnd();

        void onScrollChanged();
    }

    public ScrollChangeListener scrollChangeListener;
    /**
     * Y of the touch where a pull from the top began, or -1 while no pull is being tracked; the
     * touch branches test for the negative value.
     */
    public float pullStartY = -1;
    /**
     * Scroll offset seen at the last change or check; scrollEndCheck compares the current offset
     * against it.
     */
    public int lastScrollY = -1;

    public final Runnable scrollEndCheck = new Runnable() {
        @Override
        public void run() {
            // If the offset did not change during the last 100 ms, scrolling has stopped;
            // otherwise the new offset is stored and the check runs again in 100 ms, so it keeps
            // polling until two reads match.
            if (getScrollY() == lastScrollY) {
                if (scrollChangeListener != null) {
                    scrollChangeListener.onScrollEnd();
                }
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, 100);
            }
        }
    };

    public DetailPullScrollView(Context context) {
        super(context);
    }

    public DetailPullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged();
        }
        // Removing the pending check before posting a new one keeps a single check queued, so
        // onScrollEnd comes 100 ms after the last change and not after the first.
        removeCallbacks(scrollEndCheck);
        lastScrollY = t;
        postDelayed(scrollEndCheck, 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can only start when the content is already at the top; a touch that lands
                // anywhere else clears the marker.
                pullStartY = getScrollY() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture that began lower down can still turn into a pull once the content
                // reaches the top; the start point is taken at the first move seen there.
                if (pullStartY < 0 && getScrollY() == 0) {
                    pullStartY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // 80dp converted to pixels: on a screen of density 3 the finger must end more than
                // 240 px below the start point.
                float pullLimit = 80 * getResources().getDisplayMetrics().density;
                if (pullStartY >= 0 && getScrollY() == 0 && ev.getY() - pullStartY > pullLimit && scrollChangeListener != null) {
                    scrollChangeListener.onShareClick();
                }
                pullStartY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
