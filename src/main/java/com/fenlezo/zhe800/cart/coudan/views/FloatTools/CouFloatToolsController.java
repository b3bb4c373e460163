/*
 * Extends the base view with the logic that reacts to list scrolling. The list's scroll callbacks
 * feed the visible positions into the setBackTopAndPageNumberStatus overloads, which turn the
 * first visible position into a page and pass it to the indicator. The other callbacks show or
 * hide the indicator with an animation, depending on the scroll direction and whether the list is
 * at the top. setTotalCount must supply maxPage first; until then updatePageNumStatus only
 * switches to back-to-top. scrollToTop scrolls a ListView or a RecyclerView back to position 0.
 */
package com.fenlezo.zhe800.cart.coudan.views.FloatTools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.AnimResources2;

/**
 * @description 浮标控制器视图实现，该类需要设置maxPage等其他参数才能正常工作
 */

public class CouFloatToolsController extends CouBaseListGridView {
    /**
     * With a value of zero or less, the indicator only ever shows back-to-top. A value of exactly
     * 0 also turns off the direction-based show and hide.
     */
    public int maxPage = -9999;

    /**
     * This holds the previous first visible index, and it starts at 0.
     */
    public int lastFirstItem;

    /** The indicator counts the items seen against all the list's items. */
    public void setTotalCount(int totalCount) {
        maxPage = totalCount;
    }

    /** The list is a grid or not; back at the top the indicator goes. */
    public void onListScroll(int firstVisibleItem, int visibleItemCount, boolean isGrid) {
        // The grid flag is read later by updateLayoutDefaults and by the page calculation.
        isGridMode = isGrid;
        if (firstVisibleItem == 0) {
            hideBackTopWithAnim();
        }
    }

    /** Paging back up shows the back-to-top button, paging down hides it. */
    public void onFirstItemChanged(int firstVisibleItem, int visibleItemCount) {
        // The comparison must run before lastFirstItem is overwritten. A smaller index than last
        // time means the user scrolled up.
        setCurrentPageStatusWithAnim(firstVisibleItem < lastFirstItem);
        lastFirstItem = firstVisibleItem;
    }

    /** While the list moves the indicator counts; once it stops, it offers back-to-top. */
    public void onListScrollStateChanged(int firstVisibleItem, int visibleItemCount, int scrollState) {
        // A scroll state of 0 is the idle state for both ListView and RecyclerView.
        isScrolling = scrollState != 0;
        if (!isScrolling && backAndNumView.getVisibility() == VISIBLE) {
            backAndNumView.setBackTop(true);
        }
    }

    public CouFloatToolsController(Context context) {
        super(context);
    }

    public CouFloatToolsController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @description 设置BackTopAndPageNumber
     * @param position 索引
     * @param childCount 数目
     */
    public void setBackTopAndPageNumberStatus(int position, int childCount) {
        // Defaults come first so the threshold and span are never both 0 in the check below.
        updateLayoutDefaults();

        if (position < thresholdPosition || childCount < spanCount || isPaused) {
            return;
        }
        int count;
        int normalMaxPage = 2;
        if (isHeader) {
            // A header adds one item to the count and no header adds two. For example, position
            // 10, span 2 and no header give 14. A grid ListView divides that by 2 to get page 7,
            // and every other case divides by 1 to get 14.
            count = position + spanCount + 1;
        } else {
            count = position + spanCount + 2;
        }
        if (isGridMode) {
            if (listView2 instanceof ListView) {
                updatePageNumStatus(count, normalMaxPage);
            } else {
                updatePageNumStatus(count, normalMaxPage - 1);
            }
        } else {
            updatePageNumStatus(count, normalMaxPage - 1);
        }
    }

    /**
     * @description 设置BackTopAndPageNumber，内容位置可订制
     * @param position firstVisibleItem
     * @param childCount visibleItemCount
     * @param extraItmes 额外增加的item数量
     */
    public void setBackTopAndPageNumberStatus(int position, int childCount, int extraItmes) {
        updateLayoutDefaults();
        if (position < thresholdPosition || childCount < spanCount || isPaused) {
            return;
        }
        // The caller gives the extra item count directly, instead of using the header-based
        // offset.
        int count = position + spanCount + extraItmes;
        int normalMaxPage = 2;
        if (isGridMode) {
            if (listView2 instanceof ListView) {
                updatePageNumStatus(count, normalMaxPage);
            } else {
                updatePageNumStatus(count, normalMaxPage - 1);
            }
        } else {
            updatePageNumStatus(count, normalMaxPage - 1);
        }
    }

    /**
     * @description 根据翻页方向显示或隐藏返回顶部
     */
    private void setCurrentPageStatusWithAnim(boolean isPageUp) {
        // Only exactly 0 is skipped, so the default of -9999 still lets the indicator show and
        // hide.
        if (maxPage == 0) {

            return;
        }

        if (isPageUp) {
            showBackTopWithAnim();
        } else {
            hideBackTopWithAnim();
        }
    }

    /**
     * @description 更新总页数和当前页码的关系状态
     */
    public final void updatePageNumStatus(int position, int max) {
        int current;
        // Without a positive total there is no page to show, so the indicator switches to
        // back-to-top.
        if (maxPage <= 0) {
            backAndNumView.setBackTop(true);
            return;
        }
        // The page is position divided by max, capped at maxPage. For example, position 14, max 2
        // and maxPage 5 give 7, which is capped to 5. A result of 0 passes through here, and
        // setPageNum then ignores it.
        int maxPageIsHalf = position / max;
        if (maxPageIsHalf < maxPage) {
            current = maxPageIsHalf;
        } else {
            current = maxPage;
        }
        backAndNumView.setPageNum(maxPage, current);
    }

    /**
     * @description 显示BackTop
     */
    public final void showBackTopWithAnim() {
        LogUtil.d("qjb-test controlSwipe showUpBtnWithAnim  :" + backAndNumView.getVisibility());
        // The animation runs only when visibility actually changes, so repeated calls do not
        // restart it.
        if (backAndNumView.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(context, AnimResources2.anim_show_switch_image);
            backAndNumView.setAnimation(anim);
            anim.start();
            backAndNumView.setVisibility(View.VISIBLE);
            backAndNumView.setBackTop(true);
        }
    }

    /**
     * @description 隐藏BackTop
     */
    public final void hideBackTopWithAnim() {
        LogUtil.d("qjb-test controlSwipe hideUpBtnWithAnim  mBackAndNumView.getVisibility():" + backAndNumView
                .getVisibility());
        if (backAndNumView.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(context, AnimResources2.anim_hide_switch_image);
            backAndNumView.setAnimation(anim);
            anim.start();
            // INVISIBLE keeps the indicator's layout space while hiding it.
            backAndNumView.setVisibility(View.INVISIBLE);
        }
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    @Override
    public void scrollToTop() {
        if (listView2 == null) {
            return;
        }

        if (listView2 instanceof ListView) {
            final ListView listView = (ListView) listView2;
            // A smooth scroll starts first. After 250 ms a direct jump to position 0 follows, so
            // the list still ends exactly at the top.
            listView.smoothScrollToPosition(0);

            mHandler.postDelayed(new Runnable() {
                public void run() {
                    // scroll listView to firstVisibleItem and request focus from event for the rest position
                    listView.requestFocusFromTouch();
                    listView.setSelection(0);
                    listView.smoothScrollToPosition(0);
                }
            }, 250);

        } else if (listView2 instanceof RecyclerView) {
            final RecyclerView listViewGroup = (RecyclerView) listView2;
            listViewGroup.smoothScrollToPosition(0);
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    // After 250 ms the RecyclerView gets a direct jump to position 0, which places
                    // it exactly at the top.
                    listViewGroup.scrollToPosition(0);
                }
            }, 250);
        }
        // After 2000 ms isScrolling is cleared.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isScrolling = false;
            }
        }, 2000);
    }
}
