/*
 * Floating controls over a list: a list/grid switch, a back-to-top button and a current/total page
 * counter. The host attaches a ListView or RecyclerView with setListView and an adapter. It then
 * feeds scroll values into the update methods, which compare them to the thresholds set by
 * applyGridMetrics to show or hide the controls with animations. setReyclerViewMode stores the
 * mode under "mode_status" (0 grid, 1 list), and toggleViewMode, setSwitchImage and the switch
 * click read it back. backToTopPending and modeSwitchPending each block some updates for 2 seconds
 * after a scroll to top or a mode change.
 */
package com.fenlezo.tao800.home.components;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.HeaderAndFooterRecyclerView;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.BaseListAdapter2;
import unnamed.ListUtil;
import unnamed.ModeChangeListener;
import unnamed.PreferenceUtil;

public class FloatToolsController extends RelativeLayout implements OnClickListener {
    /**
     * Set only by setGridMode; applyGridMetrics and updatePageNumber read it to pick thresholds,
     * page step and rounding.
     */
    protected boolean gridMode;

    int currentPage;
    /**
     * True for 2 s after scrollToTop; while set, updateBackToTopStatus hides the back-to-top
     * button instead of choosing between it and the page counter.
     */
    boolean backToTopPending = false;
    /**
     * Both thresholds stay 0 until applyGridMetrics runs from setGridMode, so until then any
     * non-negative dx and dy pass. After that they are 5 and 2 in grid mode and 7 and 4 in list
     * mode.
     */
    int scrollThresholdX;
    int scrollThresholdY;
    /**
     * True for 2 s after setGridMode with a list view attached; while set,
     * setBackTopAndPageNumberStatus does nothing.
     */
    boolean modeSwitchPending = false;
    protected ImageView switchModelButton;
    protected ImageView backToTopButton;
    protected LinearLayout currentPageNumberLayout;
    protected TextView currentPageText;
    protected TextView allPagesText;
    protected ViewGroup listView;
    private Context context;
    private BaseListAdapter2 listAdapter;
    private RecyclerView.Adapter recyclerAdapter;
    private ModeChangeListener modeChangeListener;
    private Handler handler = new Handler();
    /**
     * Records which state updateScrollVisibility last switched to, so it only shows after a hide
     * and only hides after a show.
     */
    private boolean pageInfoHidden = true;
    /**
     * -9999 means the page count is unknown: updateScrollVisibility and updateBackToTopStatus do
     * nothing until calculatePageCount stores a real value.
     */
    private int totalPages = -9999;
    /**
     * These two flags keep showPageNumber and hidePageNumber from replaying their animation when
     * the counter is already in that state.
     */
    boolean pageNumberShowing = false;
    boolean pageNumberHidden = false;
    /**
     * Page text changes only when the position is a multiple of this step: 10 for a grid ListView,
     * otherwise 20.
     */
    int pageStep = 10;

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
        return gridMode;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.include_float_tool_switcher, this);
        switchModelButton = (ImageView) this.findViewById(R.id.iv_switch_model);
        backToTopButton = (ImageView) this.findViewById(R.id.iv_switch_to_top);
        currentPageNumberLayout = (LinearLayout) findViewById(R.id.tv_current_page_number);
        currentPageText = (TextView) findViewById(R.id.tv_current_page);
        allPagesText = (TextView) findViewById(R.id.tv_all_pages);
        setupClickListeners();
    }

    private void setupClickListeners() {
        backToTopButton.setOnClickListener(this);
        switchModelButton.setOnClickListener(this);
    }

    public void setListView(ViewGroup listView) {
        this.listView = listView;
    }

    public void setAdapter(BaseListAdapter2 adapter) {
        this.listAdapter = adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.recyclerAdapter = adapter;
    }

    /**
     * Always passes scrollState true, so the mode switch is shown and hidden together with the
     * page counter.
     */
    public void onScrolled(int dx, int dy) {
        updateScrollVisibility(dx, dy, true);
    }

    /**
     * update ui status when listview is flush;
     */
    public void updateScrollVisibility(int dx, int dy, boolean scrollState) {
        // Example in list mode (thresholds 7 and 4): dx 8 and dy 5 with page info hidden shows the
        // counter and switch; a later dx of 6 hides them again. A negative dx changes nothing.
        if (currentPageNumberLayout != null && switchModelButton != null && totalPages != -9999) {
            if (dx >= scrollThresholdX && dy >= scrollThresholdY && pageInfoHidden) {
                // If both views are already visible, nothing changes, including the flag.
                if (currentPageNumberLayout.getVisibility() != VISIBLE || switchModelButton.getVisibility() != VISIBLE) {
                    pageInfoHidden = false;
                    setCurrentPageStatusWithAnim(true);
                    if (scrollState)
                        setSwitchModelStatusWithAnim(true, false);
                }
            } else if (dx < scrollThresholdX && dx >= 0 && !pageInfoHidden) {
                if (currentPageNumberLayout.getVisibility() == VISIBLE || switchModelButton.getVisibility() == VISIBLE) {
                    pageInfoHidden = true;
                    setCurrentPageStatusWithAnim(false);
                    if (scrollState)
                        setSwitchModelStatusWithAnim(false, false);
                }
            }
        }
    }

    /**
     * just reload the ui when first list view is loaded or gridgroup mode was
     * changed;
     */
    public void updateBackToTopStatus(int dx, int dy, int listFirstItemViewPosition) {

        if (currentPageNumberLayout != null && backToTopButton != null) {
            if (totalPages != -9999) {
                // Below the thresholds, or while a scroll to top is pending, only the back-to-top
                // button is hidden and the counter keeps its state.
                if (dx >= scrollThresholdX && dy >= scrollThresholdY && !backToTopPending) {
                    // A first position of 0 swaps the counter for the back-to-top button; any
                    // other value shows the counter instead.
                    if (listFirstItemViewPosition == 0) {
                        backToTopButton.setVisibility(VISIBLE);
                        currentPageNumberLayout.setVisibility(INVISIBLE);
                    } else {
                        backToTopButton.setVisibility(INVISIBLE);
                        currentPageNumberLayout.setVisibility(VISIBLE);
                    }
                } else {
                    backToTopButton.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * reset scrolleposition status on mode change;
     */
    public void setBackTopAndPageNumberStatus(int dx, int dy) {
        // The position passed is scrollThresholdY + dx - 3. In list mode (threshold 4), dx 19
        // gives 20, which with 20 items per page and step 20 shows page 2.
        if (dx >= scrollThresholdX && dy >= scrollThresholdY && !modeSwitchPending) {
            if (gridMode) {
                // The second argument is the items-per-page divisor: 10 only for a grid ListView,
                // 20 in every other case.
                if (listView instanceof ListView) {
                    updatePageNumber(scrollThresholdY + dx - 3, 10);
                } else {
                    updatePageNumber(scrollThresholdY + dx - 3, 20);
                }
            } else {
                updatePageNumber(scrollThresholdY + dx - 3, 20);
            }
        }
    }

    /**
     * Rounds up at 20 items per page: 41 gives 3, 40 gives 2 and 0 gives 0. The result is also
     * kept in totalPages, which turns on the scroll-driven updates.
     */
    public int calculatePageCount(int count) {
        // there are 20 item in each page;
        // when count is not match the rule of each page 20 item,the totalPage
        // add 1;
        if (count % 20 != 0) {
            totalPages = count / 20 + 1;
        } else {
            totalPages = count / 20;
        }
        return totalPages;
    }

    public void setSwitchModelStatusWithAnim(boolean show, boolean shouldDelay) {
        if (listView == null) {
            return;
        }
        // The adapter must be set first. Empty data hides the button (GONE) whatever show is.
        if (listView instanceof ListView) {
            if (ListUtil.isEmpty(listAdapter.getList())) {
                switchModelButton.setVisibility(GONE);
                return;
            }
        } else if (listView instanceof RecyclerView) {
            if (((RecyclerView) listView).getAdapter().getItemCount() == 0) {
                switchModelButton.setVisibility(GONE);
                return;
            }
        }
        if (show) {
            if (switchModelButton.getVisibility() != VISIBLE) {
                Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_show_switch_image);
                switchModelButton.setAnimation(showAnimation);
                switchModelButton.setVisibility(VISIBLE);
            }
        } else {
            // With shouldDelay, the button stays visible when the list minus its headers holds 1
            // to 10 items; for example, 12 items with 2 headers leaves 10, so the hide is skipped.
            // The RecyclerView branch casts to HeaderAndFooterRecyclerView.
            if (shouldDelay) {
                if (listView instanceof ListView) {
                    ListView lv = (ListView) listView;
                    int count = listAdapter.getCount();
                    int number = lv.getHeaderViewsCount();
                    if (count - number > 0 && count - number <= 10) {
                        return;
                    }
                } else if (listView instanceof RecyclerView) {
                    int count = ((RecyclerView) listView).getAdapter().getItemCount();
                    int number = ((HeaderAndFooterRecyclerView) listView).getHeaderViewCount();
                    if (count - number > 0 && count - number <= 10) {
                        return;
                    }
                }

            }
            // Only a visible button is animated out; INVISIBLE keeps its layout space, unlike the
            // GONE used for empty data.
            if (switchModelButton.getVisibility() == VISIBLE) {
                Animation hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_hide_switch_image);
                switchModelButton.setAnimation(hideAnimation);
                switchModelButton.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * With dx at or above its threshold but dy below its own, and for a negative dx, the button
     * keeps its current state.
     */
    public void updateBackToTopButton(int dx, int dy) {
        if (switchModelButton != null && backToTopButton != null) {
            if (dx >= scrollThresholdX && dy >= scrollThresholdY) {
                showBackToTopButton();
            } else if (dx < scrollThresholdX && dx >= 0) {
                hideBackToTopButton();
            }
        }
    }

    private void setCurrentPageStatusWithAnim(boolean show) {
        // Zero pages means no items: the counter is hidden and the back-to-top button is shown in
        // its place.
        if (totalPages == 0) {
            this.showBackToTopButton();
            currentPageNumberLayout.setVisibility(INVISIBLE);
            return;
        }
        if (show) {
            if (!pageNumberShowing) {
                this.showPageNumber();
            }
        } else {
            if (!pageNumberHidden) {
                this.hidePageNumber();
            }
        }
    }

    /**
     * A smooth scroll starts at once; after 250 ms the list is put at position 0 directly, so it
     * ends at the top even if the smooth scroll has not arrived.
     */
    public void scrollToTop() {
        if (listView == null) {
            return;
        }
        backToTopPending = true;
        if (listView instanceof ListView) {
            final ListView listv = (ListView) listView;
            listv.smoothScrollToPosition(0);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    listv.requestFocusFromTouch();
                    listv.setSelection(0);
                    listv.smoothScrollToPosition(0);
                }
            }, 250);
        } else if (listView instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) listView;
            recyclerView.smoothScrollToPosition(0);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    recyclerView.scrollToPosition(0);
                }
            }, 250);
        }
        // Clears backToTopPending 2 s later on the same handler, whatever the list type.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                backToTopPending = false;
            }
        }, 2000);
    }

    /**
     * show or hide and update currentpage info;
     */
    private void updatePageNumber(int position, int imageMode) {
        if (currentPageNumberLayout == null || currentPageText == null || allPagesText == null) {
            return;
        }
        // Bringing the counter in hides back-to-top; if totalPages turns out not to be positive,
        // the next branch swaps them back.
        if (currentPageNumberLayout.getVisibility() != VISIBLE) {
            currentPageNumberLayout.setVisibility(VISIBLE);
            backToTopButton.setVisibility(INVISIBLE);
        }
        if (totalPages <= 0) {
            backToTopButton.setVisibility(VISIBLE);
            currentPageNumberLayout.setVisibility(INVISIBLE);
        } else {
            // in grid mode an odd position is rounded up to the next even one;
            if (gridMode && position % 2 != 0) {
                position += 1;
            }
            // Example: in a grid RecyclerView, position 19 rounds to 20; 20 % 20 == 0, so page =
            // 20 / 20 + 1 = 2. Positions off a step boundary leave the texts unchanged.
            if (position % pageStep == 0) {
                currentPage = position / imageMode + 1;
                // add end pager page;
                if (currentPage >= totalPages) {
                    // Scrolling past the computed count raises the total to match, so page 4 of 3
                    // is shown as 4 of 4.
                    totalPages = currentPage;
                }
                currentPageText.setText(currentPage + "");
                allPagesText.setText(totalPages + "");
            }
        }

    }

    /**
     * Hiding also resets the text to page 1 of totalPages, so the next show starts from page 1.
     */
    private void hidePageNumber() {
        Animation hideOctaveAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_hide_switch_image);
        currentPageNumberLayout.setAnimation(hideOctaveAnimation);
        currentPageNumberLayout.setVisibility(INVISIBLE);
        // reset status;
        currentPageText.setText(1 + "");
        allPagesText.setText(totalPages + "");
        pageNumberHidden = true;
        pageNumberShowing = false;
    }

    private void showPageNumber() {
        Animation octaveAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_show_switch_image);
        currentPageNumberLayout.setAnimation(octaveAnimation);
        currentPageNumberLayout.setVisibility(VISIBLE);
        currentPageText.setText(1 + "");
        allPagesText.setText(totalPages + "");
        pageNumberHidden = false;
        pageNumberShowing = true;
    }

    /** The points lists' rule: back to top from row 7 with at least 5 rows shown, hidden above row 5. */
    public void controlUpBtnStausIntegral(int firstVisibleItem, int visibleItemCount) {
        // For first rows 5 and 6, or from row 7 on with fewer than five rows visible, the button
        // keeps its current state.
        if (firstVisibleItem >= 7 && visibleItemCount >= 5) {
            showBackToTopButton();
        } else if (firstVisibleItem < 5 && firstVisibleItem >= 0) {
            hideBackToTopButton();
        }
    }

    /**
     * Animates only on a change of state, so repeated scroll events do not restart the animation.
     */
    private void showBackToTopButton() {
        if (this.backToTopButton.getVisibility() != VISIBLE) {
            Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_show_switch_image);
            this.backToTopButton.setAnimation(showAnimation);
            this.backToTopButton.setVisibility(VISIBLE);
        }
    }

    private void hideBackToTopButton() {
        if (this.backToTopButton.getVisibility() == VISIBLE) {
            Animation hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_hide_switch_image);
            this.backToTopButton.setAnimation(hideAnimation);
            this.backToTopButton.setVisibility(INVISIBLE);
        }
    }



    /**
     * gridMode is stored even with no list view attached, but the view change, the pending flag
     * and the metrics update all need one.
     */
    public void setGridMode(final boolean isGrid) {
        this.gridMode = isGrid;
        if (listView == null) {
            return;
        }
        modeSwitchPending = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                modeSwitchPending = false;
            }
        }, 2000);

        if (listView instanceof ListView) {
            ListView lv = (ListView) listView;
            int visiblePos = lv.getFirstVisiblePosition();
            // For a ListView the mode change goes to the adapter, together with the first visible
            // position.
            listAdapter.setViewMode(isGrid, visiblePos);
            LogUtil.d("dev-test grid ListView isGird:" + isGrid);
        } else if (listView instanceof RecyclerView) {

            setReyclerViewMode(isGrid, (RecyclerView) listView);
            LogUtil.d("dev-test grid RecyclerView isGird:" + isGrid);
        }

        applyGridMetrics();
    }

    /**
     * The first visible position is read from the current layout manager before it is replaced,
     * and restored after the swap.
     */
    public void setReyclerViewMode(boolean isGrid, final RecyclerView recyclerView) {
        int firstItemPosition = 0;
        if (listView instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManage = ((RecyclerView) listView).getLayoutManager();
            if (layoutManage instanceof LinearLayoutManager) {
                firstItemPosition = ((LinearLayoutManager) layoutManage).findFirstVisibleItemPosition();
            } else if (layoutManage instanceof GridLayoutManager) {
                firstItemPosition = ((GridLayoutManager) layoutManage).findFirstVisibleItemPosition();
            }
        }

        RecyclerView.LayoutManager layoutManager;
        if (isGrid) {
            // Two columns: header and footer rows span both columns, and every other item takes
            // one.
            layoutManager = new GridLayoutManager(context, 2);
            final HeaderAndFooterRecyclerView list = (HeaderAndFooterRecyclerView) recyclerView;
            final int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return list.isHeaderPosition(position) || list.isFooterPosition(position) ? spanCount : 1;
                }
            });
            // 0 marks grid and 1 marks list; toggleViewMode, setSwitchImage and onClick read this
            // value back.
            PreferenceUtil.putInt("mode_status", 0);
        } else {
            layoutManager = new LinearLayoutManager(context);
            PreferenceUtil.putInt("mode_status", 1);
        }
        // The adapter is set again alongside the new layout manager and then notified, so the rows
        // are laid out again in the new mode.
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter.notifyDataSetChanged();

        // A position of -1 (no visible item), or one at or beyond the item count, is not restored.
        if (firstItemPosition >= 0 && firstItemPosition < recyclerAdapter.getItemCount()) {
            recyclerView.scrollToPosition(firstItemPosition);
        }
    }

    /**
     * Grid mode uses thresholds 5 and 2, with step 10 for a ListView and 20 otherwise; list mode
     * uses 7 and 4 with step 20. A grid ListView also loses its divider.
     */
    private void applyGridMetrics() {
        if (gridMode) {
            scrollThresholdX = 5;
            scrollThresholdY = 2;
            if (listView instanceof ListView) {
                pageStep = 10;
                ((ListView) listView).setDivider(null);
            } else {
                pageStep = 20;
            }

        } else {
            scrollThresholdX = 7;
            scrollThresholdY = 4;
            pageStep = 20;
        }
    }

    /**
     * set current mode by saved data
     */
    public void toggleViewMode() {
        if (listView == null) {
            return;
        }
        // Any stored value other than 1, including 0, selects grid mode.
        if (PreferenceUtil.getInt("mode_status") == 1) {
            setGridMode(false);
            switchModelButton.setImageResource(R.drawable.bg_model_home_list);
        } else {
            setGridMode(true);
            switchModelButton.setImageResource(R.drawable.bg_model_home_big);
        }
    }

    /**
     * Setting the listener also applies the saved mode, so the list view and adapter must be set
     * first; otherwise toggleViewMode returns early.
     */
    public void setModeChangeListener(ModeChangeListener modeChangeListener) {
        this.modeChangeListener = modeChangeListener;
        toggleViewMode();
    }

    public void setSwitchImage() {
        if (listView == null) {
            return;
        }
        // Empty data hides the switch with GONE, but the icon and the analytics event below are
        // still updated.
        if (listView instanceof ListView) {
            if (ListUtil.isEmpty(listAdapter.getList())) {
                switchModelButton.setVisibility(GONE);
            }
        } else if (listView instanceof RecyclerView) {
            if (((RecyclerView) listView).getAdapter().getItemCount() == 0) {
                switchModelButton.setVisibility(GONE);
            }
        }

        if (PreferenceUtil.getInt("mode_status") == 0) {
            switchModelButton.setImageResource(R.drawable.bg_model_home_big);
            Analytics.onEvent(context, "clist", "t:2");
        } else {
            switchModelButton.setImageResource(R.drawable.bg_model_home_list);
            Analytics.onEvent(context, "clist", "t:1");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_model:
                // A stored 0 (grid) switches to list and any other value to grid; setSwitchImage
                // then picks the icon from the newly stored value.
                setGridMode(!(PreferenceUtil.getInt("mode_status") == 0));
                setSwitchImage();
                if (listView != null) {
                    // has_change_mode_key is written only when a list view is attached.
                    PreferenceUtil.putBoolean("has_change_mode_key", true);
                }
                if (modeChangeListener != null) {
                    modeChangeListener.onModeChanged();
                }
                break;
            case R.id.iv_switch_to_top:
                scrollToTop();
                Analytics.onEvent(context, "returnttp", "s:mobile");
                break;
            default:
                break;
        }
    }
}
