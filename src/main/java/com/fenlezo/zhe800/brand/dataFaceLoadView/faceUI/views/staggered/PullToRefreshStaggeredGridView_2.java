/*
 * Wraps a StaggeredGridView in the PullToRefreshBase_1 container so that only a pull at the grid's
 * end is ever reported as ready. createRefreshableView builds the inner grid with two columns and
 * a pixel margin read from resources. The setters pass the adapter and the load-more listener
 * straight to that grid through refreshableView. The grid's own readyForPullEnd flag decides the
 * end case.
 */
package com.fenlezo.zhe800.brand.dataFaceLoadView.faceUI.views.staggered;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.brand.dataFaceLoadView.faceUI.views.pulltorefresh.PullToRefreshBase_1;

public class PullToRefreshStaggeredGridView_2
        extends PullToRefreshBase_1<StaggeredGridView> {

    public PullToRefreshStaggeredGridView_2(Context context) {
        super(context);
    }

    public PullToRefreshStaggeredGridView_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwards the listener to the inner grid held in refreshableView, so that field must already
     * have been created.
     */
    public final void setOnLoadmoreListener(final StaggeredGridView.OnLoadmoreListener t) {
        refreshableView.setOnLoadmoreListener(t);
    }

    public void setAdapter(BaseAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    @Override
    public void onPullStateChanged(boolean direction, boolean expanded) {

    }

    @Override
    public boolean isReadyForPullStart() {
        // Fixed at false, so a pull from the top edge is never reported as ready.
        return false;
    }

    @Override
    public boolean isReadyForPullEnd() {
        // Reads the grid's field on every check, so the grid itself decides when its end has been
        // reached.
        return refreshableView.readyForPullEnd;
    }

    @Override
    public StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {

        // The subclass exists only to override overScrollBy; the margin arrives in pixels from the
        // stgv_margin dimension.
        OverScrollStaggeredGridView staggeredGridView = new OverScrollStaggeredGridView(context, attrs);
        int margin = getResources().getDimensionPixelSize(R.dimen.stgv_margin);
        staggeredGridView.setColumnCount(2);
        staggeredGridView.setItemMargin(margin);
        staggeredGridView.setId(R.id.stgv);
        return staggeredGridView;

    }

    /**
     * Targets API 9 because View.overScrollBy first appeared at that level.
     */
    @TargetApi(9)
    public final class OverScrollStaggeredGridView extends StaggeredGridView {

        public OverScrollStaggeredGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                    int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            // Passes every argument through unchanged and returns the parent's result as is.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            return returnValue;
        }
    }
}
