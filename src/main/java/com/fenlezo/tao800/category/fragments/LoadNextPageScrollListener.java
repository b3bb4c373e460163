/*
 * Keeps the paging scroll listener's first-visible position and the float tools' total count
 * consistent with the outer fragment's list, then lets the base listener do its own scroll
 * handling. For categories whose special_tag is "1" and whose request added fake deals, positions
 * past the normal deal list plus the recommend header are shifted back by that combined size.
 * After the base call, the position and visible count are stored and pushed to the fragment's
 * float tools controller. onScrollStateChanged hands the stored values on when page numbers are
 * shown.
 */
package com.fenlezo.tao800.category.fragments;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;

public class LoadNextPageScrollListener extends BaseDataLoadedFragment.PagingScrollListener {
    SecondCategoryDealFragment outerFragment;

    public LoadNextPageScrollListener(SecondCategoryDealFragment fragment, Context context) {
        // PagingScrollListener is an inner class of BaseDataLoadedFragment, so this qualified
        // super call makes the given fragment its enclosing instance.
        fragment.super(context);
        outerFragment = fragment;
    }

    @Override
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only this branch changes the total count; for other categories the controller keeps
        // whatever count it already had.
        if ("1".equals(outerFragment.mCategory.special_tag)) {
            if (outerFragment.mRequest.hasAddFakeDeal) {
                //划过头部
                if (firstVisibleItem >= outerFragment.mRequest.muyingNormalDealListSize + outerFragment.mRequest.muyingRecommendHeaderSize) {
                    // Example: 10 normal deals and a header size of 2 put position 15 at 15 - 12 =
                    // 3, counted from the first item after the header.
                    firstVisibleItem = firstVisibleItem - (outerFragment.mRequest.muyingNormalDealListSize + outerFragment.mRequest.muyingRecommendHeaderSize);
                    if (outerFragment.floatToolsController != null) {
                        outerFragment.floatToolsController.setTotalCount(outerFragment.getBeanWraper().count);
                    }
                }
                //正常数据
                else {
                    // With no normal deals, it falls back to the wrapper's overall count, as in
                    // the branch past the header.
                    if (outerFragment.mRequest.muyingNormalDealListSize == 0) {
                        if (outerFragment.floatToolsController != null) {
                            outerFragment.floatToolsController.setTotalCount(outerFragment.getBeanWraper().count);
                        }
                    } else {
                        if (outerFragment.floatToolsController != null) {
                            outerFragment.floatToolsController.setTotalCount(outerFragment.mRequest.muyingNormalDealListSize);
                        }
                    }
                }
            } else {
                //正常情况操作
                if (outerFragment.floatToolsController != null) {
                    outerFragment.floatToolsController.setTotalCount(outerFragment.getBeanWraper().count);
                }
            }
        }
        // The base listener receives the shifted index, not the raw one.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Kept so onScrollStateChanged, which gets no positions of its own, can pass the last ones
        // on.
        mFirstItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        if (outerFragment.getActivity() != null) {
            if (outerFragment.isShowPages) {
                outerFragment.floatToolsController.updatePageNumber(firstVisibleItem, visibleItemCount, false);
                outerFragment.floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
            } else {
                outerFragment.floatToolsController.updateBackTop(firstVisibleItem, visibleItemCount);
            }
            outerFragment.floatToolsController.updateScrollPosition(firstVisibleItem, visibleItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Uses the values stored by the most recent onScroll call.
        if (outerFragment.isShowPages) {
            outerFragment.floatToolsController.onListScrollStateChanged(mFirstItem, mVisibleItemCount, newState);
        }
    }
}
