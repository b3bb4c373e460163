/*
 * Scroll listener for the deal list that keeps the floating tools' page number and back-to-top
 * state in step with scrolling. While recommendations are loading, it shifts positions past the
 * normal list and its header so paging counts within the recommended deals, and sets the matching
 * total.
 */
package com.fenlezo.tao800.category.fragments;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;

public class FloatToolsScrollListener extends BaseDataLoadedFragment.LoadNextPageOnScrollListener {

    private final BaoYouFragment fragment;

    public FloatToolsScrollListener(BaoYouFragment fragment, Context context) {
        fragment.super(context);
        this.fragment = fragment;
    }

    @Override
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Example: normalListCount 15 with a header size of 2 turns position 20 into 3 within the
        // recommended part, with the total taken from the response count. Before that point the
        // total is the normal list count, or the response count when that count is 0.
        if(fragment.getIsLoadingRecommend()){
            if(firstVisibleItem>=fragment.getNormalListCount()+fragment.getSizeForRecommendHeader()){
                firstVisibleItem -= (fragment.getNormalListCount()+fragment.getSizeForRecommendHeader());
                if(fragment.floatToolsController != null) {
                    fragment.floatToolsController.setTotalCount(fragment.getBeanWraper().count);
                }
            }else{
                if(fragment.getNormalListCount() == 0){
                    if(fragment.floatToolsController != null) {
                        fragment.floatToolsController.setTotalCount(fragment.getBeanWraper().count);
                    }
                }else{
                    if(fragment.floatToolsController != null) {
                        fragment.floatToolsController.setTotalCount(fragment.getNormalListCount());
                    }
                }

            }
        }else{
            if(fragment.floatToolsController != null) {
                fragment.floatToolsController.setTotalCount(fragment.getBeanWraper().count);
            }
        }
       super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
        // The possibly rebased position is kept for onScrollStateChanged.
        mFirstItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        if(fragment.getActivity() != null) {
            fragment.floatToolsController.updateItemPositions(firstVisibleItem, visibleItemCount, false);
            fragment.floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
            fragment.floatToolsController.updatePageNumber(firstVisibleItem, visibleItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
       fragment.floatToolsController.handleScrollState(mFirstItem, mVisibleItemCount,
                newState);
    }
}
