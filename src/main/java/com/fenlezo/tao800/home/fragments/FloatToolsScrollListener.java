/*
 * Adds float-tools handling to the next-page scroll listener of a HomeBaseFragment, while the
 * parent class still does the paging. onScroll stores the first and visible item counts in
 * inherited fields, because onScrollStateChanged receives no positions and passes these stored
 * counts to the fragment's float tools controller. The back-to-top and page number update, and the
 * fragment's outer scroll listener, run only when the first visible item has moved since the last
 * call. That position is kept in the fragment's lastPosition.
 */
package com.fenlezo.tao800.home.fragments;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;

public class FloatToolsScrollListener extends BaseDataLoadedFragment.NextPageScrollListener {

    private final HomeBaseFragment homeFragment;

    public FloatToolsScrollListener(HomeBaseFragment homeFragment, Context context) {
        // The parent listener is an inner class of the fragment base, so the fragment given here
        // must act as its enclosing instance.
        homeFragment.super(context);
        this.homeFragment = homeFragment;
    }

    @Override
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
        mFirstItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        if (homeFragment.selectorScrollListener != null) {
            homeFragment.selectorScrollListener.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        homeFragment.floatToolsController.controlSwipe(firstVisibleItem, visibleItemCount);
        // Example: lastPosition 5 and firstVisibleItem 5 returns here, so only the selector
        // listener and swipe control saw this event.
        if (homeFragment.lastPosition == firstVisibleItem) {
            return;
        }
        homeFragment.floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
        homeFragment.lastPosition = firstVisibleItem;
        if (homeFragment.mScrollListener != null) {
            homeFragment.mScrollListener.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        homeFragment.floatToolsController.updateBackTopByScroll(mFirstItem, mVisibleItemCount, newState);
        // Grid mode is copied into the fragment only once scrolling has settled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && homeFragment.floatToolsController != null) {
            homeFragment.isGridMode = homeFragment.floatToolsController.isGridMode();
        }
        if (homeFragment.mScrollListener != null) {
            homeFragment.mScrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }
}
