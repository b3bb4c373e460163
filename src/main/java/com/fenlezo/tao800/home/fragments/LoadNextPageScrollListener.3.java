package com.fenlezo.tao800.home.fragments;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;

/**
 * This scroll listener ties list scrolling to the fragment's sticky filter bar, its float tools
 * and the parent's float image.
 */
public class LoadNextPageScrollListener extends BaseDataLoadedFragment.LoadNextPageOnScrollListener {

    public final ErTongOneLevelClassificationFragment fragment;

    public LoadNextPageScrollListener(ErTongOneLevelClassificationFragment fragment, Context context) {
        // The base class is an inner class of BaseDataLoadedFragment, so the fragment is passed as
        // its enclosing instance.
        fragment.super(context);
        this.fragment = fragment;
    }

    @Override
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view,firstVisibleItem, visibleItemCount, totalItemCount);
        this.mFirstItem = firstVisibleItem;
        this.mVisibleItemCount = visibleItemCount;
        fragment.initErTong();
        // The float image hides only when at least one page lies beyond the first 20 items and the
        // user has scrolled past item 20. In list mode, 30 items gives (30 - 20) / 10 = 1, which
        // passes, while 29 gives 0; grid mode divides by 5.
        if((totalItemCount-20)/(fragment.isGridMode ? 5 : 10)>=1){
            if(firstVisibleItem+visibleItemCount>20){
                // Any non-null parent is cast to HomeTabFragment.
                if(fragment.getParentFragment()!= null && ((HomeTabFragment)fragment.getParentFragment()).getFloatViewStatus() == 1){
                    ((HomeTabFragment)fragment.getParentFragment()).autoHideImg();
                }
            }
        }
        fragment.floatToolsController.onScroll(firstVisibleItem,visibleItemCount,fragment.isHome);
        // The page indicator is updated only when the first visible item changes.
        if (fragment.lastPosition != firstVisibleItem)
        {
            fragment.floatToolsController
                    .setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
            fragment.lastPosition = firstVisibleItem;
        }


    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            // The flag is cleared after the dismiss, so only the idle that follows a back-to-top
            // hides the filter views.
            if(fragment.IsBackToTop){
                fragment.dismissAfterBackToTop();
                fragment.IsBackToTop = false;
            }
        }
        fragment.floatToolsController.onScrollStateChanged(mFirstItem,mVisibleItemCount,newState);
    }
}
