package com.fenlezo.zhe800.list.containers.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;

/**
 * A SwipeRecyclerView with pull-to-refresh: pull down at the first item, pull up at the last.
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

    @Override
    public boolean isReadyForPullDown() {
        // canScrollVertically goes by an estimate that passes over rows of no height (an empty
        // header row), so the first row laid out at the top counts as the top too
        SwipeRecyclerView list = getRefreshableView();
        View first = list.getChildAt(0);
        return !list.canScrollVertically(-1) || first != null && list.getChildAdapterPosition(first) == 0
                && first.getTop() >= list.getPaddingTop();
    }

    @Override
    public boolean isReadyForPullUp() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
