/*
 * Runs a floating overlay over a deal list: a mode-switch icon that toggles between grid and list
 * layouts, a back-to-top icon, and a current/total page indicator. The host hands over the
 * ListView and adapter with setListView/setAdapter and calls getAllPages to set the page total. It
 * then forwards scroll positions to the control methods and setBackTopAndPageNumberStatus, which
 * compare them with the thresholds setListViewStyle picks for the current mode. The flags
 * isBackToTop, isTop and isSet, together with delayed Handler posts, stop the icons from
 * flickering during a mode switch or a scroll to the top. The chosen mode is stored under
 * "mode_status", so initMode and onClick can restore and toggle it.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapters.AbstractListAdapter;
import com.fenlezo.tao800.utils.Tao800Util;

public class FloatToolsController extends RelativeLayout implements View.OnClickListener {
    /**
     * Scroll thresholds and page sizes for each mode; setListViewStyle copies the grid or list set
     * into firstVisible, visibleCount and perPages.
     */
    private static final int GRID_FIRST_VISIBLE_ITEM = 5;
    private static final int GRID_PER_PAGE_DEALS = 10;
    private static final int GRID_VISIBLE_ITEM_COUNT = 2;
    private static final int LIST_PER_PAGE_DEALS = 20;
    private static final int SWIPE_FIRST_VISIBLE_ITEM = 7;
    private static final int SWIPE_VISIBLE_ITEM_COUNT = 4;
    /**
     * Used only by controlUpBtnStausIntegral, which pairs it with SWIPE_FIRST_VISIBLE_ITEM.
     */
    private static final int SWIPE_VISIBLE_ITEM_COUNT_JIFEN = 5;
    protected ImageView mSwitchModelIv;
    protected ImageView mSwitchModelBackToTopIv;
    /**
     *list mode grid mode
     */
    protected boolean isGridMode;
    protected ListView mSwipeListView;
    private Context mContext;
    /**
     * True for 2000 ms after backToTop starts, so controlBackAndPageStatus keeps the back-to-top
     * icon hidden while the list scrolls up.
     */
    boolean isTop = false;
    /**
     * True for 2000 ms after switchListMode, which blocks page-number updates in
     * setBackTopAndPageNumberStatus during that window.
     */
    boolean isSet = false;
    private Handler handler = new Handler();
    /**
     * Hysteresis flag for controlSwipeAndPageStatus: true means the overlays are in their hidden
     * state, so only a show transition can happen next, and false allows only a hide.
     */
    private boolean isBackToTop = true;
    /**
     * -9999 means getAllPages has not run yet, and both control*Status methods do nothing until
     * then; afterwards it holds the page total, which setCurrentPageNumber may raise.
     */
    private int pageNumber = -9999;
    /**
     * Record whether the page indicator was last shown or hidden, so setCurrentPageStatusWithAnim
     * does not replay the same animation; both start false, so the first call always runs.
     */
    boolean isBackTopVisible = false;
    boolean isBackTopInvisible = false;
    protected LinearLayout llCurrentPage;
    protected TextView tvCurrentPage;
    protected TextView tvAllPages;
    /**
     * Stays 10 until setListViewStyle runs; setCurrentPageNumber uses it as the modulus.
     */
    int perPages = 10;
    private AbstractListAdapter mDealSwipeListAdapter;
    /**
     * These stay zero until setListViewStyle runs, so before a mode is set any non-negative
     * position counts as past the threshold.
     */
    int firstVisible;
    int currentPage;
    int visibleCount;

    public FloatToolsController(Context context) {
        super(context);
        initView(context);
    }

    public FloatToolsController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatToolsController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public boolean isGridMode() {
        return isGridMode;
    }

    /**
     * Inflates the overlay into this layout and binds its views; all three constructors call it,
     * so the views exist before any setter or scroll callback.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.include_float_tool_switcher, this);
        mSwitchModelIv = (ImageView) findViewById(R.id.iv_switch_model);
        mSwitchModelBackToTopIv = (ImageView) findViewById(R.id.iv_switch_to_top);
        llCurrentPage = (LinearLayout) findViewById(R.id.tv_current_page_number);
        tvCurrentPage = (TextView) findViewById(R.id.tv_current_page);
        tvAllPages = (TextView) findViewById(R.id.tv_all_pages);
        setListeners();
    }

    private void setListeners() {
        mSwitchModelBackToTopIv.setOnClickListener(this);
        mSwitchModelIv.setOnClickListener(this);
    }

    public void setListView(ListView swipeListView) {
        mSwipeListView = swipeListView;
    }

    public void setAdapter(AbstractListAdapter adapter) {
        mDealSwipeListAdapter = adapter;
    }

    /**
     * Same as controlSwipeAndPageStatus, with the switch icon always included.
     */
    public void controlSiwpeAndPagesStatus(int firstVisibleItem, int visibleItemCount) {
        controlSwipeAndPageStatus(firstVisibleItem, visibleItemCount, true);
    }

    /**
     * Shows the page indicator, and the switch icon if switcher is true, once the list scrolls
     * past the mode thresholds, and hides them when it scrolls back above. In list mode
     * (thresholds 7 and 4), first item 8 with 5 visible shows them, a later first item of 3 hides
     * them, and anything in between changes nothing.
     */
    public void controlSwipeAndPageStatus(int firstVisibleItem, int visibleItemCount, boolean switcher) {
        if (llCurrentPage == null || mSwitchModelIv == null || pageNumber == -9999)
            return;
        if ((firstVisibleItem >= firstVisible) && (visibleItemCount >= visibleCount) && isBackToTop) {
            // When both overlays are already visible, nothing happens and isBackToTop keeps its
            // value.
            if (llCurrentPage.getVisibility() != View.VISIBLE || mSwitchModelIv.getVisibility() != View.VISIBLE) {
                this.isBackToTop = false;
                setCurrentPageStatusWithAnim(true);
                if (switcher) {
                    setSwitchModelStatusWithAnim(true, false);
                }
            }
        } else if ((firstVisibleItem < firstVisible) && (firstVisibleItem >= 0) && !isBackToTop) {
            if (llCurrentPage.getVisibility() == View.VISIBLE || mSwitchModelIv.getVisibility() == View.VISIBLE) {
                this.isBackToTop = true;
                setCurrentPageStatusWithAnim(false);
                if (switcher) {
                    setSwitchModelStatusWithAnim(false, false);
                }
            }
        }
    }

    /**
     * Past the thresholds, an idle list shows the back-to-top icon in place of the page indicator,
     * and a moving list shows the page indicator instead. Above the thresholds, or while backToTop
     * is running, the icon is hidden.
     */
    public void controlBackAndPageStatus(int firstVisibleItem, int visibleItemCount, int state) {
        if (llCurrentPage == null || mSwitchModelBackToTopIv == null || pageNumber == -9999)
            return;
        if ((firstVisibleItem >= firstVisible) && (visibleItemCount >= visibleCount) && !isTop) {
            if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                mSwitchModelBackToTopIv.setVisibility(View.VISIBLE);
                llCurrentPage.setVisibility(View.INVISIBLE);
            } else {
                mSwitchModelBackToTopIv.setVisibility(View.INVISIBLE);
                llCurrentPage.setVisibility(View.VISIBLE);
            }
        } else {
            mSwitchModelBackToTopIv.setVisibility(View.INVISIBLE);
        }
    }

    public void setBackTopAndPageNumberStatus(int firstVisibleItem, int visibleItemCount) {
        // The page size passed (10 grid, 20 list) matches the perPages set by setListViewStyle.
        // For example, in list mode first item 39 with visibleCount 4 gives 40, and
        // setCurrentPageNumber shows page 3.
        if (((firstVisibleItem >= firstVisible) && (visibleItemCount >= visibleCount) && !isSet)) {
            if (isGridMode) {
                setCurrentPageNumber(firstVisibleItem + visibleCount - 3, 10);
            } else {
                setCurrentPageNumber(firstVisibleItem + visibleCount - 3, 20);
            }
        }
    }

    /**
     * Rounds up dealCount/20: 45 deals gives 3 pages, 40 gives 2 and 0 gives 0.
     * setCurrentPageStatusWithAnim treats 0 as having no pages.
     */
    public int getAllPages(int dealCount) {
        return pageNumber = (dealCount % 20 != 0) ? dealCount / 20 + 1 : dealCount / 20;
    }

    /**
     * Hiding is skipped when isFromGoods is true and the list holds 1 to 10 rows besides headers.
     * With isFromGoods true, 8 rows keep the icon and 15 rows hide it.
     */
    public void setSwitchModelStatusWithAnim(boolean isVisiable, boolean isFromGoods) {
        if (mSwipeListView == null)
            return;

        if (isVisiable) {
            if (mSwitchModelIv.getVisibility() != View.VISIBLE) {
                mSwitchModelIv.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_show_switch_image));
                mSwitchModelIv.setVisibility(View.VISIBLE);
            }
        } else if (!isFromGoods
                || mSwipeListView == null
                || mSwipeListView.getAdapter().getCount() - mSwipeListView.getHeaderViewsCount() <= 0
                || mSwipeListView.getAdapter().getCount() - mSwipeListView.getHeaderViewsCount() > 10) {
            if (mSwitchModelIv.getVisibility() == View.VISIBLE) {
                mSwitchModelIv.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_hide_switch_image));
                mSwitchModelIv.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Uses the mode thresholds and leaves the back-to-top icon alone when only firstVisibleItem is
     * negative or visibleItemCount is below the threshold.
     */
    public void controlUpBtnStatus(int firstVisibleItem, int visibleItemCount) {
        if (mSwitchModelIv == null || mSwitchModelBackToTopIv == null)
            return;
        if ((firstVisibleItem >= firstVisible) && (visibleItemCount >= visibleCount)) {
            showUpBtnWithAnim();
        } else if ((firstVisibleItem < firstVisible) && (firstVisibleItem >= 0)) {
            hideUpBtnWithAnim();
        }
    }

    /**
     * Fixed thresholds: it shows at first item 7 or more with at least 5 visible and hides below
     * 5, so first items 5 and 6 change nothing.
     */
    public void controlUpBtnStausIntegral(int firstVisibleItem, int visibleItemCount) {
        if (firstVisibleItem >= SWIPE_FIRST_VISIBLE_ITEM && visibleItemCount >= SWIPE_VISIBLE_ITEM_COUNT_JIFEN) {
            showUpBtnWithAnim();
        } else if (firstVisibleItem < 5 && firstVisibleItem >= 0) {
            hideUpBtnWithAnim();
        }
    }

    private void setCurrentPageStatusWithAnim(boolean isVisiable) {
        // With zero pages there is no page number to show, so the back-to-top icon takes the
        // indicator's place.
        if (pageNumber == 0) {
            showUpBtnWithAnim();
            llCurrentPage.setVisibility(View.INVISIBLE);
        } else {
            if (isVisiable) {
                if (!isBackTopVisible) {
                    showPageBtnWithAnim();
                }
            } else if (!isBackTopInvisible) {
                hidePageBtnWithAnim();
            }
        }
    }

    /**
     * smoothScrollToPosition may not reach the top, so setSelection(0) jumps there 250 ms later;
     * isTop stays set until 2000 ms to keep controlBackAndPageStatus quiet during the scroll.
     */
    private void backToTop() {
        if (mSwipeListView == null)
            return;
        isTop = true;
        mSwipeListView.smoothScrollToPosition(0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeListView.setSelection(0);
            }
        }, 250);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isTop = false;
            }
        }, 2000);

    }


    /**
     * The parameter holds a derived position rather than a count. The text only changes when that
     * position is an exact multiple of perPages: grid position 20 shows page 3, and 17 leaves the
     * text as it was.
     */
    private void setCurrentPageNumber(int visibleItemCount, int perPage) {
        if (llCurrentPage == null || tvCurrentPage == null || tvAllPages == null)
            return;
        if (llCurrentPage.getVisibility() != View.VISIBLE) {
            llCurrentPage.setVisibility(View.VISIBLE);
            mSwitchModelBackToTopIv.setVisibility(View.INVISIBLE);
        }
        // A page total of zero or less swaps the indicator just made visible back to the
        // back-to-top icon.
        if (pageNumber <= 0) {
            mSwitchModelBackToTopIv.setVisibility(View.VISIBLE);
            llCurrentPage.setVisibility(View.INVISIBLE);
        } else {
            if (visibleItemCount % perPages == 0) {
                currentPage = (visibleItemCount / perPage) + 1;
                // Raises the total if scrolling has gone past the count from getAllPages, so the
                // display never shows current above total.
                pageNumber = currentPage >= pageNumber ? currentPage : pageNumber;
                tvCurrentPage.setText(currentPage + "");
                tvAllPages.setText(pageNumber + "");
            }
        }
    }

    /**
     * Both helpers reset the shown page to "1" and refresh the total before toggling, and then
     * record the new state for setCurrentPageStatusWithAnim.
     */
    private void hidePageBtnWithAnim() {
        llCurrentPage.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_hide_switch_image));
        llCurrentPage.setVisibility(View.INVISIBLE);
        tvCurrentPage.setText("1");
        tvAllPages.setText(pageNumber + "");
        isBackTopInvisible = true;
        isBackTopVisible = false;
    }

    private void showPageBtnWithAnim() {
        llCurrentPage.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_show_switch_image));
        llCurrentPage.setVisibility(View.VISIBLE);
        tvCurrentPage.setText("1");
        tvAllPages.setText(pageNumber + "");
        isBackTopInvisible = false;
        isBackTopVisible = true;
    }


    private void showUpBtnWithAnim() {
        if (mSwitchModelBackToTopIv.getVisibility() != View.VISIBLE) {
            mSwitchModelBackToTopIv.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_show_switch_image));
            mSwitchModelBackToTopIv.setVisibility(View.VISIBLE);
        }
    }

    private void hideUpBtnWithAnim() {
        if (mSwitchModelBackToTopIv.getVisibility() == View.VISIBLE) {
            mSwitchModelBackToTopIv.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_hide_switch_image));
            mSwitchModelBackToTopIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing if no adapter or list view is set, and then the stored mode stays unchanged.
     */
    public void switchListMode(AbstractListAdapter adapter, boolean isGridMode) {
        if (adapter == null || mSwipeListView == null) return;
        isSet = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isSet = false;
            }
        }, 2000);
        this.isGridMode = isGridMode;
        // The first visible position is read before restyling and passed to the adapter, so
        // setViewMode gets the row the user was at.
        int currentIndex = mSwipeListView.getFirstVisiblePosition();
        setListViewStyle();
        adapter.setViewMode(isGridMode, currentIndex);
        // 0 = grid (big) mode, 1 = list mode
        PreferencesUtils.putInteger("mode_status", this.isGridMode ? 0 : 1);
    }

    /**
     * Grid mode drops the divider; list mode restores a 1-pixel drawable divider. Both also set
     * the scroll thresholds and page size used by every control method.
     */
    private void setListViewStyle() {
        if (isGridMode) {
            firstVisible = GRID_FIRST_VISIBLE_ITEM;
            visibleCount = GRID_VISIBLE_ITEM_COUNT;
            perPages = GRID_PER_PAGE_DEALS;
            mSwipeListView.setDivider(null);
        } else {
            firstVisible = SWIPE_FIRST_VISIBLE_ITEM;
            visibleCount = SWIPE_VISIBLE_ITEM_COUNT;
            perPages = LIST_PER_PAGE_DEALS;
            mSwipeListView.setDivider(getResources().getDrawable(R.drawable.swipe_list_divider));
            mSwipeListView.setDividerHeight(1);
        }
    }

    /**
     * 初始化模式PreferencesUtils
     *
     */
    public void initMode() {
        if (mDealSwipeListAdapter != null) {
            // A stored 1 selects list mode and any other value selects grid; the icon shows the
            // drawable for the mode now in use.
            if (PreferencesUtils.getInteger("mode_status") == 1) {
                switchListMode(mDealSwipeListAdapter, false);
                mSwitchModelIv.setImageResource(R.drawable.bg_model_home_list);
            } else {
                switchListMode(mDealSwipeListAdapter, true);
                mSwitchModelIv.setImageResource(R.drawable.bg_model_home_big);
            }
        }
    }

    /**
     * True when the first row is at the top with exactly two rows visible, or when the second row
     * is first with only one visible.
     */
    private boolean isNeedToDealListTop() {
        return mSwipeListView != null
                && ((mSwipeListView.getFirstVisiblePosition() == 0
                && (mSwipeListView.getLastVisiblePosition() - mSwipeListView.getFirstVisiblePosition() + 1 == 2))
                || (mSwipeListView.getFirstVisiblePosition() == 1
                && mSwipeListView.getLastVisiblePosition() - mSwipeListView.getFirstVisiblePosition() + 1 == 1));
    }

    public void setSwitchImage() {
        if (mDealSwipeListAdapter == null) {
            return;
        }
        // An empty deal list removes the switch icon from layout (GONE). Otherwise the icon and
        // analytics tag follow the stored mode: 0 gives the big image and "t:2", and anything else
        // gives the list image and "t:1".
        if (Tao800Util.isEmpty(mDealSwipeListAdapter.getList())) {
            mSwitchModelIv.setVisibility(View.GONE);
        } else {
            if (PreferencesUtils.getInteger("mode_status") == 0) {
                mSwitchModelIv.setImageResource(R.drawable.bg_model_home_big);
                Analytics.onEvent(mContext, "clist", "t:2");
            } else {
                mSwitchModelIv.setImageResource(R.drawable.bg_model_home_list);
                Analytics.onEvent(mContext, "clist", "t:1");
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switch_model:
                // Toggles the mode: a stored non-zero (list) switches to grid, and a stored 0
                // switches to list. setSwitchImage then reads the value switchListMode just saved.
                switchListMode(mDealSwipeListAdapter, PreferencesUtils.getInteger("mode_status") != 0);
                setSwitchImage();
                // The change flag is saved only when a list view is attached, which is also when
                // switchListMode can have run.
                if(mSwipeListView!=null){
                    PreferencesUtils.putBoolean("has_change_mode_key", true);
                }
                break;
            case R.id.iv_switch_to_top:
                backToTop();
                Analytics.onEvent(mContext, "returnttp", "s:mobile");
                break;
        }

    }
}
