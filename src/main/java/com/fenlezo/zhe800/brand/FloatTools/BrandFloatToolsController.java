/*
 * Drives the floating back-to-top and page-number control for a ListView or RecyclerView held by
 * the base class. Callers pass the first visible position and the visible count, which are
 * compared with columnCount and rowCount (read after calling updateGridSize) to show or hide
 * backAndNumView with an animation and to work out the page it shows. pageCount starts at the
 * -9999 sentinel, so controlSwipe and the tail of updateBackTopButton do nothing until
 * computePageCount has run. isBackToTop records the last animated state, so repeated scroll events
 * do not restart the same animation.
 */
package com.fenlezo.zhe800.brand.FloatTools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.AnimRes2;

public class BrandFloatToolsController extends BrandBaseListGridView {
    /**
     * True while the button is hidden: hideUpButtonWithAnim sets it and showUpButtonWithAnim
     * clears it. controlSwipe only shows the button when this is true and only hides it when this
     * is false.
     */
    public boolean isBackToTop = true;
    /**
     * -9999 means no page count yet, and computePageCount replaces it. A value of 0 is a separate
     * case that blocks setCurrentPageStatusWithAnim.
     */
    public int pageCount = -9999;

    public BrandFloatToolsController(Context context) {
        super(context);
    }

    public BrandFloatToolsController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns early only for a page count of exactly 0. The -9999 sentinel is already filtered by
     * controlSwipe, which is its only caller since the method is private.
     */
    private void setCurrentPageStatusWithAnim(boolean show) {
        if (this.pageCount == 0)
            return;
        if (show) {
            showUpButtonWithAnim();
            return;
        }
        hideUpButtonWithAnim();
    }

    /**
     * Smoothly scrolls to position 0, then 250 ms later jumps straight to position 0, so the list
     * ends at the top even if the animated scroll stops short. A list of any other type is not
     * scrolled, but the 2000 ms task still clears ready.
     */
    @Override
    public void backToTop() {
        if (this.listView == null)
            return;
        if ((this.listView instanceof ListView)) {
            final ListView list = (ListView) this.listView;
            list.smoothScrollToPosition(0);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    list.requestFocusFromTouch();
                    list.setSelection(0);
                    list.smoothScrollToPosition(0);
                }
            }
                    , 250L);
        } else if ((this.listView instanceof RecyclerView)) {
            final RecyclerView recycler = (RecyclerView) this.listView;
            recycler.smoothScrollToPosition(0);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recycler.scrollToPosition(0);
                }
            }
                    , 250L);
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BrandFloatToolsController.this.ready = false;
            }
        }
                , 2000L);
    }

    /**
     * Only scrollState is read. 0 is the idle state for both ListView and RecyclerView, so an idle
     * list puts backAndNumView in back-to-top mode and any moving state turns that mode off.
     * Nothing happens without a view, and updateGridSize still runs before the sentinel check.
     */
    public void updateBackTopButton(int firstVisibleItem, int visibleItemCount, int scrollState) {
        if (this.backAndNumView == null)
            return;
        updateGridSize();
        if (this.pageCount == -9999)
            return;
        if (scrollState == 0) {
            this.backAndNumView.setBackTop(true);
            return;
        }
        this.backAndNumView.setBackTop(false);
    }

    /**
     * Uses the current columnCount and rowCount without calling updateGridSize. With columnCount 2
     * and rowCount 4: first 3 and visible 6 shows the button, first 1 hides it, and first 3 with
     * visible 3 changes nothing. A negative position also changes nothing, and both methods it
     * calls only log.
     */
    public void updateUpButtonOnScroll(int firstVisibleItem, int visibleItemCount) {
        if ((firstVisibleItem >= this.columnCount) && (visibleItemCount >= this.rowCount)) {
            showUpButton();
            return;
        }
        if ((firstVisibleItem < this.columnCount) && (firstVisibleItem >= 0)) {
            hideUpButton();
            return;
        }
    }

    /**
     * Uses the same thresholds as updateUpButtonOnScroll, but animated and gated by isBackToTop,
     * so a show happens once per hidden period and a hide once per shown period. isScrollUp is not
     * read.
     */
    public void controlSwipe(int firstVisibleItem, int visibleItemCount, boolean isScrollUp) {
        if (this.pageCount == -9999)
            return;
        updateGridSize();
        LogUtil.d("qjb-test controlSwipe firstVisiBLE:" + firstVisibleItem);
        LogUtil.d("qjb-test controlSwipe firstVisible:" + this.columnCount);
        LogUtil.d("qjb-test controlSwipe visibleItemCount:" + visibleItemCount);
        LogUtil.d("qjb-test controlSwipe visibleCount:" + this.rowCount);
        LogUtil.d("qjb-test controlSwipe isBackToTop:" + isBackToTop);
        if ((firstVisibleItem >= this.columnCount) && (visibleItemCount >= this.rowCount) && (isBackToTop)) {
            setCurrentPageStatusWithAnim(true);
            return;
        }
        if ((firstVisibleItem < this.columnCount) && (firstVisibleItem >= 0) && (!isBackToTop)) {
            setCurrentPageStatusWithAnim(false);
            return;
        }
    }

    /**
     * Animated variant without the pageCount and isBackToTop checks. The animation methods still
     * do nothing when the view already has the target visibility.
     */
    public void updateUpButtonStatus(int firstVisibleItem, int visibleItemCount) {
        updateGridSize();
        if (firstVisibleItem >= this.columnCount && visibleItemCount >= this.rowCount) {
            showUpButtonWithAnim();
            return;
        }
        if (firstVisibleItem < this.columnCount && firstVisibleItem >= 0) {
            hideUpButtonWithAnim();
            return;
        }
    }

    /**
     * The divisor is 1, so the remainder is always 0 and the result equals count: 37 gives 37
     * pages. The result is also stored in pageCount, which ends the -9999 sentinel state.
     */
    public int computePageCount(int count) {
        int remainder = count % 1;
        count /= 1;
        int pages = count;
        if (remainder != 0)
            pages = count + 1;
        this.pageCount = pages;
        return pages;
    }

    public final void hideUpButton() {
        LogUtil.d("qjb-test controlSwipe hideUpBtnWithAnim  mBackAndNumView.getVisibility():" + this.backAndNumView.getVisibility());
    }

    /**
     * Requires a non-null backAndNumView. Acts only when the view is VISIBLE: it plays the hide
     * animation, makes the view INVISIBLE so it keeps its layout space, and sets isBackToTop.
     */
    public final void hideUpButtonWithAnim() {
        LogUtil.d("qjb-test controlSwipe hideUpBtnWithAnim  mBackAndNumView.getVisibility():" + this.backAndNumView.getVisibility());
        if (this.backAndNumView.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this.context, AnimRes2.anim_hide_switch_image);
            this.backAndNumView.setAnimation(animation);
            animation.start();
            this.backAndNumView.setVisibility(View.INVISIBLE);
            this.isBackToTop = true;
        }
    }

    /**
     * A zero or negative pageCount, including the sentinel, only switches the view to back-to-top
     * mode. Otherwise the page is position divided by itemsPerPage, capped at pageCount: position
     * 25 with 2 per page and 10 pages gives 12, capped to 10. itemsPerPage must not be 0.
     */
    public final void updatePageNum(int position, int itemsPerPage) {
        if (this.pageCount <= 0) {
            this.backAndNumView.setBackTop(true);
            return;
        }
        position /= itemsPerPage;
        int page = position;
        if (position >= this.pageCount)
            page = this.pageCount;
        this.backAndNumView.setPageNum(this.pageCount, page);
    }

    public final void showUpButton() {
        LogUtil.d("qjb-test controlSwipe showUpBtnWithAnim  :" + this.backAndNumView.getVisibility());
    }

    /**
     * Acts only when the view is not VISIBLE. It shows the view in back-to-top mode and clears
     * isBackToTop.
     */
    public final void showUpButtonWithAnim() {
        LogUtil.d("qjb-test controlSwipe showUpBtnWithAnim  :" + this.backAndNumView.getVisibility());
        if (this.backAndNumView.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this.context, AnimRes2.anim_show_switch_image);
            this.backAndNumView.setAnimation(animation);
            animation.start();
            this.backAndNumView.setVisibility(View.VISIBLE);
            this.backAndNumView.setBackTop(true);
            this.isBackToTop = false;
            return;
        }
    }

    /**
     * Does nothing while the first visible position is below columnCount, while fewer than
     * rowCount items are visible, or while visible is true. Otherwise the position is shifted by
     * rowCount + 1 when pendingFlag is set, or by rowCount + 2 when it is not, and is divided by 2
     * only in grid mode on a ListView. Example: first 10, rowCount 4, pendingFlag set, grid mode
     * on a ListView gives 10 + 5 = 15, then 15 / 2 = 7.
     */
    public void setBackTopAndPageNumberStatus(int firstVisibleItem, int visibleItemCount) {
        updateGridSize();
        if ((firstVisibleItem < this.columnCount) || (visibleItemCount < this.rowCount) || (this.visible)) {
            return;
        }
        if (this.pendingFlag) {
            firstVisibleItem += this.rowCount + 1;
            if (this.gridMode) {
                if ((this.listView instanceof ListView)) {
                    updatePageNum(firstVisibleItem, 2);
                    return;
                }
                updatePageNum(firstVisibleItem, 1);
                return;
            }
            updatePageNum(firstVisibleItem, 1);
            return;
        }
        firstVisibleItem += this.rowCount + 2;
        if (this.gridMode) {
            if ((this.listView instanceof ListView)) {
                updatePageNum(firstVisibleItem, 2);
                return;
            }
            updatePageNum(firstVisibleItem, 1);
            return;
        }
        updatePageNum(firstVisibleItem, 1);
    }

    /**
     * Same as the two-argument form, except the caller supplies the shift in place of the 1 or 2
     * that pendingFlag would choose.
     */
    public void setBackTopAndPageNumberStatus(int firstVisibleItem, int visibleItemCount, int offset) {
        updateGridSize();
        if ((firstVisibleItem < this.columnCount) || (visibleItemCount < this.rowCount) || (this.visible)) {
            return;
        }
        firstVisibleItem += this.rowCount + offset;
        if (this.gridMode) {
            if ((this.listView instanceof ListView)) {
                updatePageNum(firstVisibleItem, 2);
                return;
            }
            updatePageNum(firstVisibleItem, 1);
            return;
        }
        updatePageNum(firstVisibleItem, 1);
    }

    /**
     * Stores the flag that setBackTopAndPageNumberStatus reads to choose a shift of rowCount + 1
     * over rowCount + 2.
     */
    public void setIsHeader(boolean isHeader) {
        this.pendingFlag = isHeader;
    }
}
