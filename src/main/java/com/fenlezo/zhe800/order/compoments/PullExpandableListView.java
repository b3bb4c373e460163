package com.fenlezo.zhe800.order.compoments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;

/**
 * The order lists' expandable list (one group per shop order) with pull-to-refresh: pull down at
 * the first row, pull up at the last. The next page loads on scroll while no refresh runs.
 */
public class PullExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullExpandableListView(Context context) {
        super(context);
    }

    public PullExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView list = new ExpandableListView(context);
        list.setGroupIndicator(null);
        return list;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    /** True while no pull-to-refresh is running. */
    public boolean canLoadMore() {
        return !isRefreshing();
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
