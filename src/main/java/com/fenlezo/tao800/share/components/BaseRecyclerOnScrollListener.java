package com.fenlezo.tao800.share.components;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.ImageLoadController;

/**
 * Scroll listener of the deal lists: reports the visible range on each scroll, pauses image
 * loading while a fling settles, and asks for the next page when the list stops near its end.
 */
public class BaseRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) return;
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        firstVisibleItem = manager.findFirstVisibleItemPosition();
        visibleItemCount = manager.getChildCount();
        totalItemCount = manager.getItemCount();
        onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ImageLoadController.getInstance().setPause(newState == RecyclerView.SCROLL_STATE_SETTLING);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            onLoadNextPage(recyclerView);
        }
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** No-op here; the list's listener loads its next page. */
    public void onLoadNextPage(View view) {
    }
}
