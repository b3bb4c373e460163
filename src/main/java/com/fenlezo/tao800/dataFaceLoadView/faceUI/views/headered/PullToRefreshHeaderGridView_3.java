/*
 * Pull-to-refresh grid whose refreshable view is an InnerHeaderGridView carrying the
 * android.R.id.list id. When the headerView field holds a view, it is added once as a
 * non-selectable footer the first time an adapter is set, tracked by headerAdded. It must go in
 * before super.setAdapter, because HeaderGridView only builds its header-aware adapter when
 * headers or footers already exist, and refuses footers once a plain adapter is set.
 */
package com.fenlezo.tao800.dataFaceLoadView.faceUI.views.headered;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.fenlezo.tao800.components.EmptyViewMethodAccessor;

/**
 * 带header的，下拉刷新的GridView
 *
 *
 */
public class PullToRefreshHeaderGridView_3 extends
        PullToRefreshAdapterViewBase_2<HeaderGridView> {

    /**
     * 是否已添加该视图
     */
    private boolean headerAdded;

    /**
     * 作为Footer添加的视图
     */
    private FrameLayout headerView;

    public PullToRefreshHeaderGridView_3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // keep the grid scrollable while refreshing
        this.setDisableScrollingWhileRefreshing(false);
        headerAdded = false;
    }

    public PullToRefreshHeaderGridView_3(Context context) {
        super(context);
        // keep the grid scrollable while refreshing
        this.setDisableScrollingWhileRefreshing(false);
        headerAdded = false;
    }

    @Override
    public HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        HeaderGridView listView;
        listView = createHeaderGridView(context, attrs);

        return listView;
    }

    /**
     * Subclasses can override this to supply a different HeaderGridView; createRefreshableView
     * returns whatever it builds.
     */
    protected HeaderGridView createHeaderGridView(Context context, AttributeSet attrs) {
        HeaderGridView gv = new InnerHeaderGridView(context, attrs);
        gv.setId(android.R.id.list);
        return gv;
    }

    class InnerHeaderGridView extends HeaderGridView implements EmptyViewMethodAccessor {

        public InnerHeaderGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {

            // Add the FootView if we haven't done already
            if (!headerAdded && null != headerView) {

                // Added with no data and not selectable, so getItem returns null and isEnabled
                // returns false for its cells.
                addFooterView(headerView, null, false);
                headerAdded = true;
            }
            // Later setAdapter calls skip the add, yet the footer stays in the grid's shared list
            // and appears in each new wrapper.
            super.setAdapter(adapter);
        }

        @Override
        public void setEmptyView(View emptyView) {
            super.setEmptyView(emptyView);
        }

        /**
         * Identical to setEmptyView here, since both go straight to AdapterView.setEmptyView.
         */
        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);

        }
    }

}
