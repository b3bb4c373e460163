/*
 * Extends the base class's next-page scroll listener to also drive this fragment's selector and
 * float tools. On every scroll it records the visible range, updates the fixed selector's
 * visibility, and may auto-hide the parent's floating image. It then updates the float tools, and
 * updates the back-to-top and page-number status only when the first visible item changes.
 */
package com.fenlezo.tao800.home.fragments;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;

public class OneLevelClassificationScrollListener extends BaseDataLoadedFragment.LoadNextPageOnScrollListener {

    public final OneLevelClassificationFragment outerFragment;
    public OneLevelClassificationScrollListener(OneLevelClassificationFragment fragment, Context c) {
        // The base listener is an inner class of BaseDataLoadedFragment, so its constructor needs
        // an enclosing instance, which is the fragment.
        fragment.super(c);
        outerFragment=fragment;
    }

    @Override
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
        mFirstItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        //浮层按钮逻辑
        outerFragment.initHeaderSelector();
        // Auto-hides the parent's image once at least one full row block lies past item 20 and the
        // view has gone past item 20. For example, in list mode with 30 items, (30-20)/10 = 1.
        int columns = outerFragment.isGridMode ? 5 : 10;
        if (((totalItemCount - 20) / columns >= 1) && (firstVisibleItem + visibleItemCount > 20)) {
            if(outerFragment.getParentFragment()!=null){
                if(((HomeTabFragment)outerFragment.getParentFragment()).getFloatViewStatus()==1) {
                    ((HomeTabFragment)outerFragment.getParentFragment()).autoHideImg();
                }
            }
        }
        outerFragment.floatToolsController.onListScroll(firstVisibleItem,visibleItemCount, outerFragment.isHome);

        // When the first visible item is unchanged, the scroll stops here, before the back-to-top
        // and page-number update.
        if (outerFragment.lastPosition == firstVisibleItem) {
            return;
        }

        outerFragment.floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem,visibleItemCount);
        outerFragment.lastPosition = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        outerFragment.floatToolsController.onListScrollStateChanged(mFirstItem, mVisibleItemCount, newState);
    }
}
