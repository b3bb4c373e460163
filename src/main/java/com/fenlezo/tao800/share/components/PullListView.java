package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import static com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase.isListAtBottom;
import static com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase.isListAtTop;

/**
 * A list (a SwipeListView) with pull-to-refresh. Loading more at the end is on unless the mode is pull-down only
 * or off.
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
        return (getMode() & MODE_PULL_UP_TO_REFRESH) != 0 && getMode() != MODE_DISABLED;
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
