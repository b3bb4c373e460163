/*
 * The grid is built with the layout's attributes, two columns and the stgv_margin spacing;
 * pull-down readiness comes from the grid's reachedTop flag, which its onScrollChanged keeps
 * current.
 */
package com.fenlezo.tao800.share.components.scrollerGridView;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.tao800.R;

/** A two-column StaggeredGridView that refreshes when pulled down at its top. */
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

    public PullToRefreshStaggeredGridView(Context context) {
        super(context);
    }

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
        StaggeredGridView gridView = new StaggeredGridView(context, attrs);
        gridView.setColumnCount(2);
        gridView.setItemMargin(context.getResources().getDimensionPixelSize(R.dimen.stgv_margin));
        gridView.setId(R.id.stgv);
        return gridView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return refreshableView.reachedTop;
    }

    @Override
    protected boolean isReadyForPullUp() {
        // Always false, so the bottom never counts as ready; loading more is left to the grid's
        // own load-more listeners.
        return false;
    }
}
