/*
 * RecyclerView that decides, gesture by gesture, whether its parent may intercept touches. On
 * touch down it records the position and whether the list is at its top. Each move then keeps the
 * gesture, lets the parent take a horizontal swipe, or hands a downward pull at the top to the
 * parent.
 */
package com.fenlezo.zhe800.order.compoments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;

public class CustBottomRecyclerView extends HeaderAndFooterRecyclerView {

    public boolean atTop = true;
    public float downY = 0;
    public float downX = 0;
    /**
     * Passed as the disallow flag at the end of dispatchTouchEvent, so true keeps the parent from
     * intercepting.
     */
    public boolean allowIntercept = true;

    public CustBottomRecyclerView(Context context) {
        super(context);
    }

    public CustBottomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustBottomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() > 1) {
            allowIntercept = true;
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            downX = ev.getRawX();
            allowIntercept = true;
            atTop = isAtTop();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!allowIntercept) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            // A mostly horizontal move in raw pixels, such as from (100, 500) to (130, 510): more
            // than 20 across and under 20 vertically. The parent may then intercept, but the event
            // still goes to this view.
            if (Math.abs(downX - ev.getRawX()) > 20 && Math.abs(downY - ev.getRawY()) < 20) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return super.dispatchTouchEvent(ev);
            } else if (atTop && ev.getRawY() - downY > 2) {
                allowIntercept = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        getParent().requestDisallowInterceptTouchEvent(allowIntercept);
        return super.dispatchTouchEvent(ev);
    }

    public final boolean isAtTop() {
        if (getChildCount() == 0) {
            return true;
        }

        int firstVisiblePosition = -1;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // A GridLayoutManager is also a LinearLayoutManager, so grids match here. Any other
        // manager leaves the position at -1, and the method then reports not at top.
        if (layoutManager instanceof LinearLayoutManager) {
            // 通过LayoutManager找到当前显示的第一个条目的position
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            // 通过LayoutManager找到当前显示的第一个条目的position
            firstVisiblePosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        // 判断是否滚动到顶部
        if (firstVisiblePosition == 0 && Math.abs(getChildAt(0).getTop() - getPaddingTop()) < 2) {
            // At the top means position 0 and a first child within 2 px of the top padding: with
            // padding 10, a child top of 11 passes and a child top of 8 does not.
            return true;
        } else {
            return false;
        }
    }
}
