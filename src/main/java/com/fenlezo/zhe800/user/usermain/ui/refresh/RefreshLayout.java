/*
 * Lays its children out top to bottom and keeps a header view, made by the RefreshHeader, at index
 * 0. A negative top margin equal to the header's height hides it above the content. When the
 * content can't scroll further up, a downward drag is taken over and each move reveals half the
 * finger's travel, capped at the header's height. Releasing or cancelling the drag hides the
 * header again and resets it. setSelfHeaderViewManager must be called before touches can move
 * anything.
 */
package com.fenlezo.zhe800.user.usermain.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.user.gsonmodel.UserTopResGson;

import unnamed.RefreshHeader;

/**
 * Vertical layout whose header (made by a RefreshHeader) is hidden above the content and pulled
 * out by dragging down; it springs back when released.
 */
public class RefreshLayout extends LinearLayout {
    public RefreshHeader header;
    public View headerView;
    public float lastY;
    public int pulled;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSelfHeaderViewManager(RefreshHeader header) {
        this.header = header;
        addHeaderView();
    }

    /** The top picture changed: the header makes its view again. */
    public void updateTopRes(UserTopResGson topRes) {
        if (header != null) {
            addHeaderView();
        }
    }

    /**
     * Needs header to be set already. It replaces any earlier header view, so a new picture gives
     * exactly one header at index 0.
     */
    public final void addHeaderView() {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header.createView();
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, header.getViewHeight());
        // A margin of minus the height hides the header fully, which matches pulled being 0.
        params.topMargin = -header.getViewHeight();
        addView(headerView, 0, params);
        pulled = 0;
        header.onReset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && headerView != null) {
            // Only a downward move is taken, and only when the second child, the content, is
            // already scrolled to its top.
            return ev.getY() - lastY > 0 && getChildCount() > 1 && !getChildAt(1).canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerView == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's move is added and the result clamped to 0..height. With height
                // 200, pulled 180 and a 60-pixel move: 180 + 30 = 210, then min(200, 210) = 200.
                pulled = Math.max(0, Math.min(header.getViewHeight(), pulled + (int) ((ev.getY() - lastY) / 2)));
                lastY = ev.getY();
                LayoutParams params = (LayoutParams) headerView.getLayoutParams();
                // The top margin runs from -height (hidden) to 0 (fully shown).
                params.topMargin = pulled - header.getViewHeight();
                headerView.setLayoutParams(params);
                header.onPull(pulled);
                header.onPullToRefresh();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel the header snaps straight back without animation, and
                // pulled returns to 0.
                LayoutParams reset = (LayoutParams) headerView.getLayoutParams();
                reset.topMargin = -header.getViewHeight();
                headerView.setLayoutParams(reset);
                pulled = 0;
                header.onReset();
                return true;
            default:
                return true;
        }
    }
}
