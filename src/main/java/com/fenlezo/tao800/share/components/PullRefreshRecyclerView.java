/*
 * The base class drives the header and the touch handling; this subclass supplies the recycler and
 * judges readiness by asking whether it can scroll any further.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.tao800.share.SwipeRecyclerView;

/**
 * A SwipeRecyclerView with pull-to-refresh at its first item.
 */
public class PullRefreshRecyclerView extends PullToRefreshBase<SwipeRecyclerView> {

    public PullRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SwipeRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new SwipeRecyclerView(context);
    }

    public void refreshComplete() {
        onRefreshComplete();
    }

    @Override
    protected boolean isReadyForPullDown() {
        // canScrollVertically(-1) is false only when no content lies above, so a pull is taken
        // only at the very top.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
