/*
 * Extends the base fragment's next-page scroll listener to drive the AdvanceFragment's float
 * tools. Back-to-top and page-number status follow the first visible item, and changes in scroll
 * state update the back-to-top button.
 */
package com.fenlezo.zhe800.advance.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;

public class AdvanceScrollListener extends BaseDataLoadedFragment.LoadNextPageOnScrollListener {

    public final AdvanceFragment advanceFragment;

    public AdvanceScrollListener(AdvanceFragment advanceFragment, Context context) {
        // The base listener is an inner class of BaseDataLoadedFragment, so this call binds the
        // fragment as its enclosing instance.
        advanceFragment.super(context);
        this.advanceFragment = advanceFragment;
    }

    @Override
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
        // Stored so that onScrollStateChanged, which receives no positions, can use the latest
        // ones.
        this.mFirstItem = firstVisibleItem;
        this.mVisibleItemCount = visibleItemCount;
        // Once the fragment is detached there are no views to update.
        if (advanceFragment.getActivity() == null) {
            return;
        }
        advanceFragment.floatToolsController.controlSwipe(firstVisibleItem, visibleItemCount, false);
        if (advanceFragment.lastPosition == firstVisibleItem) {
            return;
        }
        advanceFragment.floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
        advanceFragment.lastPosition = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);

        if (advanceFragment.getActivity() == null) {
            return;
        }

        advanceFragment.floatToolsController.updateBackTopByScroll(mFirstItem, mVisibleItemCount, scrollState);
    }
}
