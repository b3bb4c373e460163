/*
 * Drives the floating tools from the host list's scroll callbacks. It shows or hides the button
 * with animations, switches it between the arrow and number faces, computes the position number,
 * and scrolls the list back to the top. pageCount starts at the -9999 sentinel, and controlSwipe
 * and updateBackTopByScroll do nothing until setTotalCount, updateCount or computePageCount
 * replace it; reset puts the sentinel back. backTopHidden records whether the button was hidden
 * here, so controlSwipe animates only on a real change. Most public methods forward to
 * controlSwipe, setBackTopAndPageNumberStatus, updateBackTopByScroll, setModeByKey or
 * restoreSavedMode.
 */
package com.fenlezo.zhe800.list.components.FloatTools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.AnimRes6;

public class FloatToolsController extends BaseListGridView {

    /**
     * True while the button is hidden; set by hideUpBtnWithAnim and reset, cleared by
     * showUpBtnWithAnim.
     */
    public boolean backTopHidden = true;

    /**
     * -9999 means no total has been given yet.
     */
    public int pageCount = -9999;


    public FloatToolsController(Context context) {
        super(context);
    }

    public FloatToolsController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * scrollingToTop stays true for two seconds, so updateBackTopByScroll leaves the button face
     * alone while the list moves.
     */
    @Override
    public void onBackToTop() {
        if (listView == null) {
            return;
        }
        scrollingToTop = true;
        if (listView instanceof ListView) {
            final ListView nListView = (ListView) listView;
            nListView.smoothScrollToPosition(0);
            // After 250 ms the list is put at row 0 directly and smooth-scrolled again, so it ends
            // at the top wherever the first smooth scroll had reached.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    nListView.requestFocusFromTouch();
                    nListView.setSelection(0);
                    nListView.smoothScrollToPosition(0);
                }
            }, 250L);
        } else if (listView instanceof RecyclerView) {
            final RecyclerView nRecyclerView = (RecyclerView) listView;
            nRecyclerView.smoothScrollToPosition(0);
            // The same two-step move for a RecyclerView, with a direct jump after 250 ms.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    nRecyclerView.scrollToPosition(0);
                }
            }, 250L);
        }
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                scrollingToTop = false;
            }
        }, 2000L);
    }


    /**
     * Past both thresholds and not returning to the top, an idle list shows the arrow and a moving
     * list shows the numbers. E.g. with thresholds 7 and 4, first visible 10 with 6 visible shows
     * the arrow when idle; below the thresholds nothing changes.
     */
    public void updateBackTopByScroll(int firstVisibleItem, int visibleItemCount, int scrollState) {
        if (backAndNumView == null) {
            return;
        }
        initVisibleThresholds();
        if (pageCount == -9999) {
            return; // 不初始化页数显示不出来总页数
        }
        if (firstVisibleItem >= firstVisible
                && visibleItemCount >= visibleCount) {
            if (scrollingToTop) {
                // 如果是在返回顶部 则不显示
            } else {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    backAndNumView.setBackTop(true);
                } else {
                    backAndNumView.setBackTop(false);
                }
            }
        }
    }

    /**
     * Only logs and changes no view; it also uses whatever thresholds are set, without filling
     * defaults.
     */
    public void updateSwitchVisibility(int firstVisibleItem, int visibleCount) {
        if (switchView == null) {
            return;
        }
        if (firstVisibleItem >= firstVisible
                && visibleCount >= this.visibleCount) {
            logShowUpBtn();
        } else if (firstVisibleItem < firstVisible
                && firstVisibleItem >= 0) {
            logHideUpBtn();
        }
    }

    /**
     * This overload also moves the switcher along with the button.
     */
    public void controlSwipe(int firstVisibleItem, int visibleItemCount) {
        this.controlSwipe(firstVisibleItem, visibleItemCount, true);
    }

    /**
     * Shows the button once the list passes both thresholds while it is hidden, and hides it once
     * the first visible index falls below firstVisible while it is shown; the >= 0 check skips
     * negative indexes. With setBottemSwitch false the switcher is left alone.
     */
    public void controlSwipe(int firstVisibleItem, int visibleItemCount, boolean setBottemSwitch) {
        if (pageCount == -9999) {
            return; // 不初始化页数显示不出来总页数
        }
        initVisibleThresholds();

        LogUtil.d("dev-test controlSwipe firstVisiBLE:" + firstVisibleItem);
        LogUtil.d("dev-test controlSwipe firstVisible:" + firstVisible);
        LogUtil.d("dev-test controlSwipe visibleItemCount:" + visibleItemCount);
        LogUtil.d("dev-test controlSwipe visibleCount:" + visibleCount);
        LogUtil.d("dev-test controlSwipe isBackToTop:" + backTopHidden);

        // E.g. with thresholds 7 and 4, first visible 8 with 5 visible shows the button, and a
        // later first visible of 3 hides it.
        if (firstVisibleItem >= firstVisible
                && visibleItemCount >= visibleCount
                && backTopHidden) {
            setCurrentPageStatusWithAnim(true);
            if (setBottemSwitch) {
                setSwitchModelStatusWithAnim(true, false);
            }
        } else if (firstVisibleItem < firstVisible
                && firstVisibleItem >= 0 && !backTopHidden) {
            setCurrentPageStatusWithAnim(false);// 滑动到上面自动隐藏返回顶部按钮
            if (setBottemSwitch) {
                setSwitchModelStatusWithAnim(false, false);
            }
        }
    }

    /**
     * Works like controlSwipe, but without the page-count and backTopHidden checks; the show and
     * hide methods still act only on a visibility change.
     */
    public void updateBackTopButton(int firstVisibleItem, int visibleItemCount) {
        if (switchView == null) {
            return;
        }
        initVisibleThresholds();

        if (firstVisibleItem >= firstVisible
                && visibleItemCount >= visibleCount) {
            showUpBtnWithAnim();
        } else if (firstVisibleItem < firstVisible
                && firstVisibleItem >= 0) {
            hideUpBtnWithAnim();
        }
    }


    /**
     * The divisor is 1, so the remainder is always 0 and the page count equals the item total,
     * e.g. 37 gives 37. The result is stored, replacing the sentinel.
     */
    public int computePageCount(int totalNoOfItems) {
        int remainder = totalNoOfItems % 1;
        int pageCount = totalNoOfItems / 1;
        if (remainder != 0) {
            pageCount++;
        }
        this.pageCount = pageCount;
        return pageCount;
    }


    /**
     * 设置当前也数状态
     *
     * @param isAnimation true 显示，false 隐藏
     */
    private void setCurrentPageStatusWithAnim(boolean isAnimation) {
        // A count of zero, from a total of zero items, leaves the button as it is.
        if (pageCount == 0) {
            return;
        }
        if (isAnimation) {
            showUpBtnWithAnim();
        } else {
            hideUpBtnWithAnim();
        }
    }

    /**
     * Only logs the button's visibility; updateSwitchVisibility calls this.
     */
    public final void logHideUpBtn() {
        LogUtil.d("dev-test controlSwipe hideUpBtnWithAnim  mBackAndNumView.getVisibility():" + backAndNumView.getVisibility());

    }

    /**
     * Animates only from VISIBLE. The button is hidden as INVISIBLE and the state is recorded in
     * backTopHidden, so controlSwipe can show it again.
     */
    public final void hideUpBtnWithAnim() {
        LogUtil.d("dev-test controlSwipe hideUpBtnWithAnim  mBackAndNumView.getVisibility():" + backAndNumView.getVisibility());
        if (backAndNumView.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(context, AnimRes6.anim_hide_switch_image);
            backAndNumView.setAnimation(anim);
            anim.start();
            backAndNumView.setVisibility(INVISIBLE);
            backTopHidden = true;
        }
    }

    /**
     * pos adds the threshold field visibleCount, not the visibleItemCount argument, plus 1 with a
     * header and 2 without. E.g. no header, first visible 20 and visibleCount 4 give 26; a
     * ListView in list mode divides that by 2 (13), and every other case divides by 1 (26).
     */
    public void setBackTopAndPageNumberStatus(int firstVisibleItem, int visibleItemCount) {
        initVisibleThresholds();
        // Skipped for two seconds after a mode change, while ignoreScrollEvents is set.
        if (firstVisibleItem >= firstVisible
                && visibleItemCount >= visibleCount
                && !ignoreScrollEvents) {
            int pos;
            if (isHeader) {
                pos = firstVisibleItem + visibleCount + 1;
            } else {
                pos = firstVisibleItem + visibleCount + 2;
            }
            if (isListMode) {
                if (listView instanceof ListView) {
                    updatePageNum(pos, 2);
                } else {
                    updatePageNum(pos, 1);
                }
            } else {
                updatePageNum(pos, 1);
            }
        }
    }

    public void setBackTopAndPageNumberStatus(int firstVisibleItem, int visibleItemCount,int position) {
        initVisibleThresholds();
        if (firstVisibleItem >= firstVisible
                && visibleItemCount >= visibleCount
                && !ignoreScrollEvents) {
            // The caller picks the offset directly, as updatePosition does with 1 or 2.
            int pos = firstVisibleItem + visibleCount + position;
            if (isListMode) {
                if (listView instanceof ListView) {
                    updatePageNum(pos, 2);
                } else {
                    updatePageNum(pos, 1);
                }
            } else {
                updatePageNum(pos, 1);
            }
        }
    }

    public void setIsHeader(boolean isHeader){
        this.isHeader=isHeader;

    }

    /**
     * A page count of zero or less, including the sentinel, shows the arrow instead. Otherwise pos
     * / divide is capped at pageCount. E.g. pos 26, divide 1 and pageCount 4000 give
     * setPageNum(4000, 26), which shows 26 above and 1500 below; a pageCount of 20 would cap it to
     * 20.
     */
    public final void updatePageNum(int pos, int divide) {
        int currentPageNum = 0;
        if (pageCount > 0) {
            currentPageNum = pos / divide;
            if (currentPageNum >= pageCount) {
                currentPageNum = pageCount;
            }
        } else {
            backAndNumView.setBackTop(true);
            return;
        }

        backAndNumView.setPageNum(pageCount,currentPageNum);
    }

    /**
     * Only logs the button's visibility; updateSwitchVisibility calls this.
     */
    public final void logShowUpBtn() {
        LogUtil.d("dev-test controlSwipe showUpBtnWithAnim  :" + backAndNumView.getVisibility());

    }

    /**
     * Animates only when the button is not already visible; it forces the arrow face and clears
     * backTopHidden.
     */
    public final void showUpBtnWithAnim() {
        LogUtil.d("dev-test controlSwipe showUpBtnWithAnim  :" + backAndNumView.getVisibility());

        if (backAndNumView.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(context, AnimRes6.anim_show_switch_image);
            backAndNumView.setAnimation(anim);
            anim.start();
            backAndNumView.setVisibility(View.VISIBLE);
            backAndNumView.setBackTop(true);
            backTopHidden = false;
        }
    }
    /** Applies the saved list mode once the list and its adapter are set. */
    public void initViews() {
        restoreSavedMode();
    }

    /** The list mode of an A/B-tested page follows the mode key named after it. */
    public void setAbTestName(String name) {
        setModeByKey(name);
    }

    /**
     * Same as setAbTestName: the page name is used as the mode key.
     */
    public void setPageName(String name) {
        setModeByKey(name);
    }

    /** The mode the user last chose. */
    public void setNormalMode() {
        restoreSavedMode();
    }

    /**
     * Like setNormalMode, showDefault, initFloatView and refreshModeView each reapply the saved
     * mode.
     */
    public void showDefault() {
        restoreSavedMode();
    }

    public void initFloatView() {
        restoreSavedMode();
    }

    public void refreshModeView() {
        restoreSavedMode();
    }

    /**
     * Returns the same value as isListMode() and isGridMode().
     */
    public boolean isModeChecked() {
        return isListMode;
    }

    /**
     * Same as updateCount: replaces the sentinel, which lets controlSwipe and
     * updateBackTopByScroll act.
     */
    public void setTotalCount(int totalCount) {
        computePageCount(totalCount);
    }

    /**
     * Visibility only, through updateBackTopButton, without the page-count check.
     */
    public void updateBackTop(int firstVisibleItem, int visibleItemCount) {
        updateBackTopButton(firstVisibleItem, visibleItemCount);
    }

    public void updateBackTop(int firstVisibleItem, int visibleItemCount, boolean setBottomSwitch) {
        controlSwipe(firstVisibleItem, visibleItemCount, setBottomSwitch);
    }

    public void updatePageNumber(int firstVisibleItem, int visibleItemCount) {
        controlSwipe(firstVisibleItem, visibleItemCount);
    }

    public void updatePageNumber(int firstVisibleItem, int visibleItemCount, boolean setBottomSwitch) {
        controlSwipe(firstVisibleItem, visibleItemCount, setBottomSwitch);
    }

    public void updateItemPositions(int firstVisibleItem, int visibleItemCount, boolean setBottomSwitch) {
        controlSwipe(firstVisibleItem, visibleItemCount, setBottomSwitch);
    }

    public void updateToolsVisibility(int firstVisibleItem, int visibleItemCount) {
        controlSwipe(firstVisibleItem, visibleItemCount);
    }

    public void updateScrollPosition(int firstVisibleItem, int visibleItemCount) {
        setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
    }

    /**
     * Order matters: controlSwipe may show the button on its arrow face, and the page-number
     * update that follows then sets the numbers.
     */
    public void onListScroll(int firstVisibleItem, int visibleItemCount) {
        controlSwipe(firstVisibleItem, visibleItemCount);
        setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
    }

    public void onListScrollStateChanged(int firstVisibleItem, int visibleItemCount, int scrollState) {
        updateBackTopByScroll(firstVisibleItem, visibleItemCount, scrollState);
    }

    public void handleScrollState(int firstVisibleItem, int visibleItemCount, int scrollState) {
        updateBackTopByScroll(firstVisibleItem, visibleItemCount, scrollState);
    }

    /** Back to the state before the first page: no page count, button hidden. */
    public void reset() {
        // The list mode, the thresholds and scrollingToTop are left as they are.
        pageCount = -9999;
        if (backAndNumView != null && backAndNumView.getVisibility() == View.VISIBLE) {
            backAndNumView.setVisibility(INVISIBLE);
        }
        backTopHidden = true;
    }

    /** The list type of a category page follows the mode key named after it. */
    public void setCategory(String urlName) {
        setModeByKey(urlName);
    }

    public void setUrlName(String urlName) {
        setModeByKey(urlName);
    }

    public void setCategoryUrlName(String urlName) {
        setModeByKey(urlName);
    }

    public void setListType(String listType) {
        setModeByKey(listType);
    }

    /** True while the list shows two columns. */
    public boolean isGridMode() {
        return isListMode;
    }

    /** Switches between one and two columns, as a tap on the switch button does. */
    public void toggleMode() {
        // Same effect as tapping the switcher, but without storing the has_change_mode_key flag.
        applyModeAnimated(!isListMode(), true);
        setSwitchImage();
    }

    /** The home list has no mode switch, so only the back-to-top button follows its scroll. */
    public void onScroll(int firstVisibleItem, int visibleItemCount, boolean isHome) {
        // Visibility first, then the page number, in the same order as onListScroll.
        controlSwipe(firstVisibleItem, visibleItemCount, !isHome);
        setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
    }

    public void onListScroll(int firstVisibleItem, int visibleItemCount, boolean isHome) {
        onScroll(firstVisibleItem, visibleItemCount, isHome);
    }

    public void onScrollStateChanged(int firstVisibleItem, int visibleItemCount, int scrollState) {
        updateBackTopByScroll(firstVisibleItem, visibleItemCount, scrollState);
    }

    public void updateCount(int totalCount) {
        computePageCount(totalCount);
    }

    /** The home list has a header above its items, which counts one position less. */
    public void updatePosition(int firstVisibleItem, int visibleItemCount, boolean isHome) {
        setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount, isHome ? 1 : 2);
    }
}
