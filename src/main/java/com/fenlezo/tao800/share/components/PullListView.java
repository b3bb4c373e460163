package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import static com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase.isListAtBottom;
import static com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase.isListAtTop;

/**
 * A list (a SwipeListView) with pull-to-refresh. Loading more at the end is on while no refresh runs, whatever the
 * pull mode (the list fragments pull down only and load the next page from their scroll listener).
 */
public class PullListView extends PullToRefreshBase<ListView> {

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

    public boolean isLoadMoreEnabled() {
        return !isRefreshing();
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isListAtTop(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isListAtBottom(getRefreshableView());
    }
}
