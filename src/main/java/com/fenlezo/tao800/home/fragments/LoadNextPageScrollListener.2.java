package com.fenlezo.tao800.home.fragments;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;

/**
 * Keeps the float tools count and position in step with scrolling, and updates the floating
 * age/gender bar.
 */
public class LoadNextPageScrollListener extends BaseDataLoadedFragment.LoadNextPageOnScrollListener {

    public final CustomOneLevelClassificationFragmentV2 fragment;

    public LoadNextPageScrollListener(CustomOneLevelClassificationFragmentV2 fragmentNew, Context context) {
        fragmentNew.super(context);
        this.fragment = fragmentNew;
    }

    @Override
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int dy) {
        // With special_tag "1" and a fake deal added, positions past the normal deals plus the
        // recommend header are re-based. Example: 30 + 2 with first visible 35 gives 3.
        if ("1".equals(fragment.mCategory.special_tag)) {
            if (fragment.mRequest.hasAddFakeDeal) {
                if
                    (firstVisibleItem >= fragment.mRequest.muyingNormalDealListSize + fragment.mRequest.muyingRecommendHeaderSize) {
                    firstVisibleItem = firstVisibleItem - (fragment.mRequest.muyingNormalDealListSize + fragment.mRequest.muyingRecommendHeaderSize);
                    if (fragment.floatToolsController != null) {
                        fragment.floatToolsController.updateCount(fragment.getBeanWraper().count);
                    }

                } else if (fragment.mRequest.muyingNormalDealListSize == 0) {
                    if (fragment.floatToolsController != null) {
                        fragment.floatToolsController.updateCount(fragment.getBeanWraper().count);
                    }
                } else if (fragment.floatToolsController != null) {
                    fragment.floatToolsController.updateCount(fragment.mRequest.muyingNormalDealListSize);
                }

            } else {
                if (fragment.floatToolsController != null) {
                    fragment.floatToolsController.updateCount(fragment.getBeanWraper().count);
                }
            }
        }


        super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, dy);
        LogUtil.d("dev-new-custom", "onscroll");
        // 用于对书签展示的控制
        fragment.setCustomHeaderVisible();


        // Stored for onScrollStateChanged.
        mFirstItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        // The float image hides when dy >= 25 in grid mode or dy >= 30 in list mode, past 20
        // items. The parent must be a HomeTabFragment.
        int offsetY = dy - 20;
        int scrollY = offsetY / (fragment.isGridMode ? 5 : 10);
        if (scrollY >= 1 && firstVisibleItem + visibleItemCount > 20) {
            if (fragment.getParentFragment() != null &&
                    ((HomeTabFragment) fragment.getParentFragment()).getFloatViewStatus() == 1) {
                ((HomeTabFragment) fragment.getParentFragment()).autoHideImg();
            }
        }
        fragment.floatToolsController.updatePosition(firstVisibleItem, visibleItemCount, fragment.isHome);
        // The back-to-top status updates only when the first visible position changes.
        if (fragment.lastPosition == firstVisibleItem) {
            return;
        }

        fragment.floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);  //控制返回头部按钮的隐藏和显示。
        fragment.lastPosition = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        fragment.floatToolsController.onScrollStateChanged(mFirstItem, mVisibleItemCount, newState);
    }
}
