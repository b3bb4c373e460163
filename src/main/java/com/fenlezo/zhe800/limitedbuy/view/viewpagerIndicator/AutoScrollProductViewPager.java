/*
 * Keeps a horizontal pager from letting its parent take the touch, except in two cases. The first
 * case is a leftward swipe that starts on the last page. The second is a mostly vertical move.
 * dispatchTouchEvent classifies each gesture from the raw coordinates recorded on ACTION_DOWN and
 * the two fields set there. It then tells the parent through requestDisallowInterceptTouchEvent
 * whether it may intercept.
 */
package com.fenlezo.zhe800.limitedbuy.view.viewpagerIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;

import com.fenlezo.zhe800.limitedbuy.view.AutoScrollViewPager;

public class AutoScrollProductViewPager extends AutoScrollViewPager {

    /**
     * Recomputed on every ACTION_DOWN; true only when the current item equals the adapter count
     * minus one.
     */
    public boolean atLastPage=true;
    public float downY=0;
    public float downX=0;
    /**
     * Despite the name, true makes every pass blocking the parent
     * (requestDisallowInterceptTouchEvent(true)); false means the gesture was handed to the parent
     * until the next ACTION_DOWN.
     */
    public boolean parentInterceptAllowed = true;

    public AutoScrollProductViewPager(Context context) {
        super(context);
    }

    public AutoScrollProductViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PagerAdapter adapter = this.getAdapter();
        int currentItem = this.getCurrentItem();
        // Without an adapter the index is -1, so atLastPage stays false unless the current item is
        // also -1.
        int lastPageIndex = adapter == null ? -1 : adapter.getCount() - 1;
        // * 只有两种情况交还父控件处理
        // * 1.在最后一页向左滑
        // * 2.纵向滑
        // * 其它情况都不允许父控件拦截
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // * 记录手指按下时的坐标
            downY = ev.getRawY();
            // Raw screen coordinates keep offsets comparable even if this view moves during the
            // gesture.
            downX = ev.getRawX();

            // * 重置为默认处理
            parentInterceptAllowed = true;

            // * 初始化为【不是】最后页面
            atLastPage = false;

            // * 如果当前页是最后页面记录为最后
            if (currentItem == lastPageIndex) {
                atLastPage = true;
            }
        }

        else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // * 已经交还父控件处理 就继续允许父控件拦截
            if (!parentInterceptAllowed) {
                // After a handoff, every later move returns false, so the pager itself never sees
                // the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }

            // * 在最后一页向左滑
            if (((Math.abs(ev.getRawY() - downY) < 50) && (ev.getRawX() - downX) < -50)) {
                if (atLastPage) {
                    parentInterceptAllowed = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }

            // * 纵向滑允许父控件拦截
            if ((Math.abs(ev.getRawX() - downX) < 50) && (Math.abs((ev.getRawY() - downY)) > 50)) {
                // 如果当面移动的角度比较大 那就允许了吧 不一定 确保不过于灵活 就大约50吧
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }

        // * 其它情况按当前状态决定父控件是否可拦截
        getParent().requestDisallowInterceptTouchEvent(parentInterceptAllowed);
        // ACTION_DOWN and every unmatched move end here, blocking the parent while the flag is
        // true.
        return super.dispatchTouchEvent(ev);
    }
}
