/*
 * Relays RecyclerView scroll events to the one fragment that was passed to the constructor.
 * onScroll and onScrollStateChanged dispatch by whichever owner field is non-null. Each branch
 * calls the base NextPageScrollListener for paging and stores the first and visible item counts.
 * It then moves that fragment's float tools. The stored counts are the only state that onScroll
 * and onScrollStateChanged share: each state change reuses the values from the latest scroll.
 */
package com.fenlezo.tao800.home.fragments;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;

/**
 * Scroll listener for CustomOneLevelClassificationFragment. On each scroll it also updates the
 * sticky header and the float tools.
 * For CustomOneLevelClassificationFragmentV2 it keeps the float tools count and position in step
 * with scrolling, and updates the floating age/gender bar.
 * For ErTongOneLevelClassificationFragment it ties list scrolling to the fragment's sticky filter
 * bar, its float tools and the parent's float image.
 * Each constructor sets one owner; the others stay null.
 */
public class LoadNextPageScrollListener extends BaseDataLoadedFragment.NextPageScrollListener {
    /**
     * At most one of these three owners is non-null, and onScroll falls through to the ErTong
     * branch when the other two are null.
     */
    public final CustomOneLevelClassificationFragment owner;

    public final CustomOneLevelClassificationFragmentV2 fragment;

    public final ErTongOneLevelClassificationFragment erTongFragment;

    public LoadNextPageScrollListener(CustomOneLevelClassificationFragment fragment, Context context) {
        // NextPageScrollListener is an inner class of BaseDataLoadedFragment, so the qualified
        // super call makes the given fragment its enclosing instance.
        fragment.super(context);
        this.owner = fragment;
        this.fragment = null;
        this.erTongFragment = null;
    }

    public LoadNextPageScrollListener(CustomOneLevelClassificationFragmentV2 fragmentNew, Context context) {
        fragmentNew.super(context);
        this.fragment = fragmentNew;
        this.owner = null;
        this.erTongFragment = null;
    }

    public LoadNextPageScrollListener(ErTongOneLevelClassificationFragment fragment, Context context) {
        fragment.super(context);
        this.erTongFragment = fragment;
        this.owner = null;
        this.fragment = null;
    }

    @Override
    public void onScroll(RecyclerView view, int firstItem, int visibleItemCount, int totalItemCount) {
        if (owner != null) {
            onScrollCustom(view, firstItem, visibleItemCount, totalItemCount);
        } else if (fragment != null) {
            onScrollV2(view, firstItem, visibleItemCount, totalItemCount);
        } else {
            onScrollErTong(view, firstItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        if (owner != null) {
            onScrollStateChangedCustom(view, newState);
        } else if (fragment != null) {
            onScrollStateChangedV2(view, newState);
        } else {
            onScrollStateChangedErTong(view, newState);
        }
    }

    /**
     * Called on each scroll for the first fragment type; initErTong runs first so the sticky bar
     * follows the list.
     */
    private void onScrollCustom(RecyclerView view, int firstItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstItem, visibleItemCount, totalItemCount);
        this.mFirstItem = firstItem;
        this.mVisibleItemCount = visibleItemCount;
        this.owner.initErTong();
        // Grid mode counts 5 items per page and list mode 10. The parent's float image is
        // auto-hidden once the list has at least 20 + one page of items, the view has passed item
        // 20, and the float view status is 1. Example in list mode: total 30 gives (30 - 20) / 10
        // = 1.
        byte pageSize = 10;
        if (owner.isGridMode) {
            pageSize = 5;
        }

        if ((totalItemCount - 20) / pageSize >= 1 && firstItem + visibleItemCount > 20 && this.owner.getParentFragment() != null && ((HomeTabFragment) this.owner.getParentFragment()).getFloatViewStatus() == 1) {
            ((HomeTabFragment) this.owner.getParentFragment()).autoHideImg();
        }

        this.owner.floatToolsController.onScroll(firstItem, visibleItemCount, this.owner.isHome);
        if (this.owner.lastPosition != firstItem) {
            this.owner.floatToolsController.setBackTopAndPageNumberStatus(firstItem, visibleItemCount);
            this.owner.lastPosition = firstItem;
        }

    }

    private void onScrollStateChangedCustom(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        // Uses the counts stored by the last onScroll, because this callback carries no positions.
        this.owner.floatToolsController.onScrollStateChanged(this.mFirstItem, this.mVisibleItemCount, newState);
    }

    /**
     * The last parameter receives the total item count from onScroll. For special_tag "1" with a
     * fake deal added, positions past the normal list plus the recommend header are rebased into
     * that section. Example: 40 normal deals, a header of 2, first item 45 gives 3. The float
     * count is then the wrapper count, or the normal list size before that point when it is
     * non-zero.
     */
    private void onScrollV2(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int dy) {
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


        // The base class and the stored first item both receive the rebased position.
        super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, dy);
        LogUtil.d("dev-new-custom", "onscroll");
        // 用于对书签展示的控制
        fragment.setCustomHeaderVisible();


        mFirstItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        // The same auto-hide threshold as onScrollCustom, computed from the total count.
        int offsetY = dy - 20;
        int scrollY = offsetY / (fragment.isGridMode ? 5 : 10);
        if (scrollY >= 1 && firstVisibleItem + visibleItemCount > 20) {
            if (fragment.getParentFragment() != null &&
                    ((HomeTabFragment) fragment.getParentFragment()).getFloatViewStatus() == 1) {
                ((HomeTabFragment) fragment.getParentFragment()).autoHideImg();
            }
        }
        // updatePosition is called on every scroll; the back-to-top state changes only when the
        // first position moves.
        fragment.floatToolsController.updatePosition(firstVisibleItem, visibleItemCount, fragment.isHome);
        if (fragment.lastPosition == firstVisibleItem) {
            return;
        }

        fragment.floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);  //控制返回头部按钮的隐藏和显示。
        fragment.lastPosition = firstVisibleItem;
    }

    private void onScrollStateChangedV2(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        fragment.floatToolsController.onScrollStateChanged(mFirstItem, mVisibleItemCount, newState);
    }

    private void onScrollErTong(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ErTongOneLevelClassificationFragment fragment = this.erTongFragment;
        super.onScroll(view,firstVisibleItem, visibleItemCount, totalItemCount);
        this.mFirstItem = firstVisibleItem;
        this.mVisibleItemCount = visibleItemCount;
        // The ErTong branch applies the same threshold and back-to-top rules as onScrollCustom,
        // but with the grid flag from the ErTong fragment.
        fragment.initErTong();
        if((totalItemCount-20)/(fragment.isGridMode ? 5 : 10)>=1){
            if(firstVisibleItem+visibleItemCount>20){
                if(fragment.getParentFragment()!= null && ((HomeTabFragment)fragment.getParentFragment()).getFloatViewStatus() == 1){
                    ((HomeTabFragment)fragment.getParentFragment()).autoHideImg();
                }
            }
        }
        fragment.floatToolsController.onScroll(firstVisibleItem,visibleItemCount,fragment.isHome);
        if (fragment.lastPosition != firstVisibleItem)
        {
            fragment.floatToolsController
                    .setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
            fragment.lastPosition = firstVisibleItem;
        }


    }

    private void onScrollStateChangedErTong(RecyclerView recyclerView, int newState) {
        ErTongOneLevelClassificationFragment fragment = this.erTongFragment;
        super.onScrollStateChanged(recyclerView, newState);
        // When scrolling stops after a back-to-top, this dismisses the back-to-top state once and
        // then clears the flag.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            if(fragment.IsBackToTop){
                fragment.dismissAfterBackToTop();
                fragment.IsBackToTop = false;
            }
        }
        fragment.floatToolsController.onScrollStateChanged(mFirstItem,mVisibleItemCount,newState);
    }
}
