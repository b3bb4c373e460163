/*
 * Scroll listener bound to a CategoryBaseFragment that keeps the base class paging behaviour and
 * forwards scroll positions and states to the fragment's float tools.
 */
package com.fenlezo.tao800.category.fragments;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;

public class PagingScrollListener extends BaseDataLoadedFragment.ScrollListenerBase {
    public final CategoryBaseFragment fragment;
    public PagingScrollListener(CategoryBaseFragment fragment, Context context) {
        // The base listener is an inner class of BaseDataLoadedFragment, so it needs an enclosing
        // fragment instance.
        fragment.super(context);
        this.fragment = fragment;
    }

    @Override
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
        // Stored because onScrollStateChanged gets no positions but handleScrollState needs them.
        mFirstItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        // Skips float tool updates once the fragment is detached.
        if(fragment.getActivity() != null) {
            fragment.floatToolsController.updateBackTop(firstVisibleItem, visibleItemCount, false);
            fragment.floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
            fragment.floatToolsController.updatePageNumber(firstVisibleItem, visibleItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        fragment.floatToolsController.handleScrollState(mFirstItem, mVisibleItemCount, scrollState);
    }

}
