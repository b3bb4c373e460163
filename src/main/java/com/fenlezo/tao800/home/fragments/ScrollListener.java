/*
 * Drives paging for the fragment's list through the inherited next-page listener, and on each
 * scroll keeps the pinned age/sex bar, the parent's floating image and the float tools in step
 * with the visible position.
 */
package com.fenlezo.tao800.home.fragments;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;

public class ScrollListener extends BaseDataLoadedFragment.LoadNextPageOnScrollListener {

    private final MuYingOneLevelClassificationFragment owner;

    // Scroll listener of the list; also syncs the top age/sex bar and the float tools.
    public ScrollListener(MuYingOneLevelClassificationFragment activity, Context context) {
        // Qualified superclass call: binds the inherited inner listener to the fragment as its
        // enclosing instance.
        activity.super(context);
        owner = activity;
    }

    @Override
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        mFirstItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        owner.mInitMuyingViewSet();
        // Auto-hides the parent's float image once items past 20 fill a page. For example, 30
        // items in list mode give (30-20)/10=1, so it hides when past item 20 and the status is 1.
        if (1 <= ((totalItemCount - 20) / (owner.isGridMode ? 5 : 10)) && firstVisibleItem + visibleItemCount > 20
                && owner.getParentFragment() != null && ((HomeTabFragment) owner.getParentFragment()).getFloatViewStatus() == 1) {
            ((HomeTabFragment) owner.getParentFragment()).autoHideImg();
        }
        owner.floatToolsController.onScroll(firstVisibleItem, visibleItemCount, owner.isHome);
        if (owner.lastPosition == firstVisibleItem) {
        } else {
            owner.floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
            owner.lastPosition = firstVisibleItem;
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // An idle state after back-to-top collapses the pinned bar, then clears the flag so later
        // stops leave it alone.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (owner.IsBackToTop) {
                owner.dismissAfterBackToTop();
                owner.IsBackToTop = false;
            }
        }
        owner.floatToolsController.onScrollStateChanged(mFirstItem, mVisibleItemCount, scrollState);
    }


}
