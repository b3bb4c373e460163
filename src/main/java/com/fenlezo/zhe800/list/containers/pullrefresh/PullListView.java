package com.fenlezo.zhe800.list.containers.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.components.SwipeListView;

/**
 * A list (a SwipeListView) with pull-to-refresh: pull down at the first item, pull up at the
 * last.
 */
public class PullListView extends PullToRefreshBase<ListView> {

    private float lastY;
    private boolean flingUp;

    public PullListView(Context context) {
        super(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new SwipeListView(context);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    /** Whether the user's last move went up the list (screens load the next page only then). */
    public boolean isFlingUp() {
        return flingUp;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() != lastY) {
            flingUp = ev.getY() < lastY;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN || ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            lastY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Jumps back to the first item. */
    public void setBackToTopView() {
        getRefreshableView().setSelection(0);
    }

    @Override
    public boolean isReadyForPullDown() {
        return isListAtTop(getRefreshableView());
    }

    @Override
    public boolean isReadyForPullUp() {
        return isListAtBottom(getRefreshableView());
    }
}
