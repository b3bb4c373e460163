/*
 * Decides, gesture by gesture, whether the parent view may take over touches from this
 * auto-scrolling pager. On ACTION_DOWN it records the raw start point, sets parentInterceptAllowed
 * back to true (which blocks the parent) and notes whether the last page is showing. On
 * ACTION_MOVE, a mostly vertical drag, or a leftward drag that starts on the last page, lets the
 * parent intercept and is not passed to the pager. The last-page case latches for the rest of the
 * gesture. Every other event reapplies the current flag and goes to AutoScrollViewPager.
 */
package com.fenlezo.zhe800.pintuan.view.viewpagerIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenlezo.zhe800.limitedbuy.view.AutoScrollViewPager;

import androidx.viewpager.widget.PagerAdapter;

public class AutoScrollProductViewPager extends AutoScrollViewPager {
    /**
     * Recomputed on every ACTION_DOWN, so it reflects the page shown when the gesture began.
     */
    public boolean atLastPage = true;
    public float downY = 0;
    public float downX = 0;
    /**
     * 是否父控件的onInterceptTouchEvent方法不拦截触摸事件
     */
    public boolean parentInterceptAllowed = true;

    public AutoScrollProductViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollProductViewPager(Context context) {
        super(context);
    }

    /**
     * 上下滑动或在最后一页向左滑动时，允许父控件拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        int itemCount = adapter == null ? 0 : adapter.getCount();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            downX = ev.getRawX();
            parentInterceptAllowed = true;
            // With 5 pages and currentItem 4, 4 + 1 == 5 marks the last page; an empty or null
            // adapter gives itemCount 0, which a current item of 0 or more never matches.
            if (currentItem + 1 == itemCount) {
                atLastPage = true;
            } else {
                atLastPage = false;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Once latched, every later move in this gesture frees the parent and is kept from the
            // pager.
            if (!parentInterceptAllowed) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            } else {
                // Thresholds are raw screen pixels: down at x 500 and now at x 440 with under 50
                // px of vertical drift counts as a leftward swipe.
                if (Math.abs(ev.getRawY() - downY) < 50 && ev.getRawX() - downX < -50) {
                    //向左滑动 如果到了最后一个条目
                    if (atLastPage) {
                        parentInterceptAllowed = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                } else if (Math.abs(ev.getRawX() - downX) < 50 && Math.abs(ev.getRawY() - downY) > 50) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
        }
        // Passing true disallows parent interception, so the pager keeps horizontal swipes until
        // one of the releases above fires.
        getParent().requestDisallowInterceptTouchEvent(parentInterceptAllowed);
        return super.dispatchTouchEvent(ev);
    }

}
