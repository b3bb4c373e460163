/*
 * A pull-to-refresh wrapper whose refreshable child is a two-column StaggeredGridView. It allows
 * only pull-down, gated by the grid's reachedTop flag, and forwards adapters to the grid.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.scrollerGridView.StaggeredGridView;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;

public class PullStaggeredGridView<T extends StaggeredGridView> extends PullToRefreshBase<StaggeredGridView> {
    public PullStaggeredGridView(Context context) {
        super(context);
    }

    public PullStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
        // Configures the grid with two columns, an item margin taken from the stgv_margin
        // dimension in pixels, and the fixed id stgv so other code can look it up by id.
        StaggeredGridView gridView = new StaggeredGridView(context, attrs);

        Resources res = getResources();
        int marginLeft = res.getDimensionPixelSize(R.dimen.stgv_margin);

        gridView.setColumnCount(2);
        gridView.setItemMargin(marginLeft);
        gridView.setId(R.id.stgv);
        return gridView;
    }

    @Override
    public boolean isReadyForPullUp() {
        return false;
    }

    @Override
    public boolean isReadyForPullDown() {
        // Pull-down readiness comes entirely from the grid's own reachedTop field on
        // refreshableView. This class keeps no scroll state of its own.
        return refreshableView.reachedTop;
    }

    public void setAdapter(BaseAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }
}
