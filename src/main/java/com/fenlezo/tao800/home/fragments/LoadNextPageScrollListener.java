package com.fenlezo.tao800.home.fragments;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;

/**
 * Scroll listener for CustomOneLevelClassificationFragment. On each scroll it also updates the
 * sticky header and the float tools.
 */
public class LoadNextPageScrollListener extends BaseDataLoadedFragment.OnLoadNextPageScrollListener {
    public final CustomOneLevelClassificationFragment owner;

    public LoadNextPageScrollListener(CustomOneLevelClassificationFragment fragment, Context context) {
        // The qualified super call binds the inner superclass to this fragment as its enclosing
        // instance.
        fragment.super(context);
        this.owner = fragment;
    }

    @Override
    public void onScroll(RecyclerView view, int firstItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstItem, visibleItemCount, totalItemCount);
        // Saved for onScrollStateChanged, which receives no positions.
        this.mFirstItem = firstItem;
        this.mVisibleItemCount = visibleItemCount;
        this.owner.initErTong();
        byte pageSize = 10;
        if (owner.isGridMode) {
            pageSize = 5;
        }

        // Example in list mode: 30 items give (30 - 20) / 10 = 1, while 29 give 0. A non-null
        // parent must be a HomeTabFragment, or the cast throws.
        if ((totalItemCount - 20) / pageSize >= 1 && firstItem + visibleItemCount > 20 && this.owner.getParentFragment() != null && ((HomeTabFragment) this.owner.getParentFragment()).getFloatViewStatus() == 1) {
            ((HomeTabFragment) this.owner.getParentFragment()).autoHideImg();
        }

        this.owner.floatToolsController.onScroll(firstItem, visibleItemCount, this.owner.isHome);
        // Back-to-top and page-number status update only when the first item changes.
        if (this.owner.lastPosition != firstItem) {
            this.owner.floatToolsController.setBackTopAndPageNumberStatus(firstItem, visibleItemCount);
            this.owner.lastPosition = firstItem;
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        this.owner.floatToolsController.onScrollStateChanged(this.mFirstItem, this.mVisibleItemCount, newState);
    }
}
