package com.fenlezo.zhe800.order.compoments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
        ExpandableListView list = getRefreshableView();
        if (list.getCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        return list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop();
    }

    @Override
    public boolean isReadyForPullUp() {
        ExpandableListView list = getRefreshableView();
        int count = list.getCount();
        if (count == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == count - 1 && last != null
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
