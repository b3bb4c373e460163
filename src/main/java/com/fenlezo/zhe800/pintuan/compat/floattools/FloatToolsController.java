/*
 * Adds back-to-top scrolling and the back/page-number button to BaseListGridView. Scroll callbacks
 * pass the current position into setBackTopAndPageNumberStatus. That method turns the position
 * into a page index, capped at totalPages, and hands it to BackAndNumView, unless a mode switch
 * set ignoreScrollUpdates in the last two seconds. When totalPages is zero or negative, as it
 * starts out, the button shows the back-to-top state instead of a number. showBackTopButton and
 * hideBackTopButton animate the button between visible and invisible.
 */
package com.fenlezo.zhe800.pintuan.compat.floattools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.AnimResIds;

public class FloatToolsController extends BaseListGridView {

    /**
     * Zero or below means no page count is known; updatePageNumber then shows the back-to-top
     * state.
     */
    public int totalPages = -9999;

    public FloatToolsController(Context context) {
        super(context);
        init(context);
    }

    /**
     * Relies on the superclass constructor for init, which inflates the layout and binds the click
     * listeners.
     */
    public FloatToolsController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void backToTop() {
        // A smooth scroll can stop short of the top on a long list, so each branch repeats the
        // move 250 ms later. The ListView branch also selects row 0; the RecyclerView branch jumps
        // there directly.
        if (listContainer == null) return;
        if (listContainer instanceof ListView) {
            final ListView listView = (ListView) listContainer;
            listView.smoothScrollToPosition(0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.requestFocusFromTouch();
                    listView.setSelection(0);
                    listView.smoothScrollToPosition(0);
                }
            }, 250);

        } else if (listContainer instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) listContainer;
            recyclerView.smoothScrollToPosition(0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(0);
                }
            }, 250);
        }

        // backToTopBusy is cleared two seconds after the scroll starts, whatever the container
        // type.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backToTopBusy = false;
            }
        }, 2000);

    }

    private void setCurrentPageStatusWithAnim(boolean showButton) {
        // A total of exactly zero leaves the button as it is; negative totals still show or hide
        // it.
        if (totalPages == 0) {
            return;
        }
        if (showButton) {//显示回到顶部
            showBackTopButton();
        } else {
            hideBackTopButton();
        }

    }

    /**
     * Fades out only a visible button and ends INVISIBLE, so the button keeps its space in the
     * layout.
     */
    public final void hideBackTopButton() {
        LogUtil.d("xyz-test controlSwipe hideUpBtnWithAnim  mBackAndNumView.getVisibility():" + backNumView.getVisibility());
        if (backNumView.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, AnimResIds.pintuan_anim_hide_switch_image);
            backNumView.setAnimation(animation);
            animation.start();
            backNumView.setVisibility(View.INVISIBLE);
        }
    }

    public final void updatePageNumber(int position, int pageSize) {
        if (totalPages <= 0) {
            backNumView.setBackTop(true);
        } else {
            // Integer division, capped at totalPages. Example: position 23, pageSize 2 and
            // totalPages 10 give 11, which is shown as page 10 of 10. pageSize must be non-zero
            // whenever totalPages is positive.
            int currentPage = position/pageSize<totalPages? position/pageSize:totalPages;
            backNumView.setPageNum(totalPages, currentPage);
        }
    }


    /**
     * When the button becomes visible it always starts in back-to-top mode; a later
     * updatePageNumber may switch it to a page number.
     */
    public final void showBackTopButton() {
        LogUtil.d("xyz-test controlSwipe showUpBtnWithAnim  :" + backNumView.getVisibility());
        if (backNumView.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, AnimResIds.pintuan_anim_show_switch_image);
            backNumView.setAnimation(animation);
            animation.start();
            backNumView.setVisibility(View.VISIBLE);
            backNumView.setBackTop(true);
        }

    }

    public void setBackTopAndPageNumberStatus(int position, int count) {
        initSpanDefaults();
        if (position >= triggerPosition && count >= itemsPerRow) {
            if (ignoreScrollUpdates) {
                return;
            }
            // Example: list-mode defaults (trigger 7, 4 per row), position 10 and isHeader false
            // give 10 + 4 + 2 = 16, which updatePageNumber receives with page size 1.
            int pageOffset = isHeader ? position + itemsPerRow + 1 : position + itemsPerRow + 2;
            if (gridMode) {
                // Only a grid-mode ListView divides by 2; a grid RecyclerView and list mode both
                // use 1.
                if (listContainer instanceof ListView) {
                    updatePageNumber(pageOffset, 2);
                } else {
                    updatePageNumber(pageOffset, 1);
                }
            } else {
                updatePageNumber(pageOffset, 1);
            }

        }
    }
    
    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    /**
     * Same as the two-argument version, except that the caller supplies the addend that replaces
     * the fixed 1 or 2 (the parameter is reused to hold the sum).
     */
    public void setBackTopAndPageNumberStatus(int position, int count, int pageOffset) {
        initSpanDefaults();
        if (position >= triggerPosition && count >= itemsPerRow) {
            if (ignoreScrollUpdates) {
                return;
            }
            pageOffset = position + itemsPerRow + pageOffset;
            if (gridMode) {
                if (listContainer instanceof ListView) {
                    updatePageNumber(pageOffset, 2);
                } else {
                    updatePageNumber(pageOffset, 1);
                }
            } else {
                updatePageNumber(pageOffset, 1);
            }

        }
    }

}
