/*
 * Hosts the floating tools beside a product list (a layout switcher, the BackAndNumView button and
 * a history icon) and moves the attached ListView or RecyclerView between two layouts. setListView
 * and the matching setAdapter must be called before restoreSavedMode or setModeByKey, which return
 * -1 while no list is set. Each mode change goes through applyModeAnimated, which flips isListMode
 * and suppresses page-number updates for two seconds. It then rebuilds the list's layout, and the
 * RecyclerView path saves the choice under "mode_status" for restoreSavedMode to read back. A tap
 * on the switcher toggles the mode, and a tap on the button while it shows the arrow runs the
 * onBackToTop hook and the registered listener.
 */
package com.fenlezo.zhe800.list.components.FloatTools;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;

import unnamed.AnimRes6;
import unnamed.BaseListAdapter;
import unnamed.BaseListAdapter2;
import unnamed.ExposeManager;
import unnamed.LayoutRes7;
import unnamed.ListTypeUtil;
import unnamed.ListUtil;
import unnamed.OverridableSpanSizeLookup;
import unnamed.PosTypeUtil;
import unnamed.PreferenceUtil;
import unnamed.StatisticContext;
import unnamed.TrackedClickListener;
import unnamed.ViewIds11;

public class BaseListGridView extends RelativeLayout implements View.OnClickListener {

    /**
     * Either a ListView or a RecyclerView; the RecyclerView branches cast it to
     * HeaderAndFooterRecyclerView.
     */
    public ViewGroup listView;

    /**
     * Adapter for the ListView path; setViewMode and getList are called on it.
     */
    public BaseListAdapter2 listAdapter;

    /**
     * Adapter for the RecyclerView path, reattached and refreshed on every mode change.
     */
    public RecyclerView.Adapter recyclerAdapter;

    public BackAndNumView backAndNumView;

    public ListGridSwitchView switchView;

    public Context context;

    public BackToTopListener backToTopListener;

    public ImageView historyIcon;

    /**
     * Set by the subclass while it scrolls back to the top.
     */
    public boolean scrollingToTop = false;

    /**
     * True for two seconds after each mode change; page-number updates are skipped meanwhile.
     */
    public boolean ignoreScrollEvents = false;

    public Handler handler = new Handler();

    /**
     * Key passed to ListTypeUtil; empty until setModeByKey stores one.
     */
    public String modeKey = "";

    public boolean isHeader=false;

    /** Told when the user taps back-to-top; implementers fill in either of the two names. */
    public interface BackToTopListener {
        /**
         * The click handler calls only this method. Its default forwards to backToTop, which does
         * nothing by default, so overriding this method replaces the forwarding.
         */
        default void onBackToTop() {
            backToTop();
        }

        default void backToTop() {
        }
    }

    /**
     * Declares no members of its own, so any instance can be passed wherever a BackToTopListener
     * is taken.
     */
    public interface OnBackToTopListener extends BackToTopListener {
    }

    /**
     * When true, the RecyclerView path installs a two-span grid; when false, a single-column
     * linear layout.
     */
    public boolean isListMode;

    /**
     * Scroll thresholds: the first visible index and the visible item count at which the floating
     * button applies; zero means unset.
     */
    public int firstVisible;

    public int visibleCount;

    /**
     * A saved value of 1 selects the single-column layout and the grid icon, returning 1; any
     * other value selects the two-span layout and returns 0. applyMode passes no click, so on the
     * RecyclerView path the saved value is rewritten only when the current mode key has status 0.
     */
    public int restoreSavedMode() {
        if (listView == null) {
            return -1;
        }
        if (1 == PreferenceUtil.getInt("mode_status")) {
            applyMode(false);
            switchView.setGrid(true);
            return 1;
        } else {
            applyMode(true);
            switchView.setGrid(false);
            return 0;
        }
    }

    /**
     * Stores the key before applying so applyModeAnimated looks up this key's status.
     * Single-column keys return 1 and others 0; -1 means no list is set and the key was not
     * stored.
     */
    public int setModeByKey(String modeKey) {
        if (listView == null) {
            return -1;
        }
        this.modeKey = modeKey;
        if (ListTypeUtil.isSingleColumn(modeKey)) {
            applyMode(false);
            switchView.setGrid(true);
            return 1;
        } else {
            applyMode(true);
            switchView.setGrid(false);
            return 0;
        }
    }

    public boolean isListMode() {
        return isListMode;
    }

    /**
     * True when the current key's status is 0, the case in which non-click mode changes are saved.
     */
    public boolean isModeKeyDefault() {
        return ListTypeUtil.getModeStatus(modeKey) == 0;
    }

    public BaseListGridView(Context context) {
        super(context);
        this.initViews(context);
    }

    public BaseListGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    /**
     * Inflating with this view as root adds the layout's children here. The layout must contain
     * the three ids with these view types, or the lookups and setupHistoryButton fail.
     */
    public void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutRes7.include_float_tool_switcher, BaseListGridView.this);
        this.switchView = (ListGridSwitchView) findViewById(ViewIds11.iv_switch_model);
        this.backAndNumView = (BackAndNumView) findViewById(ViewIds11.back_num);
        this.historyIcon = (ImageView) findViewById(ViewIds11.icon_history);
        this.setupHistoryButton();
    }

    /**
     * Only ListView rows have a divider to drop, and only in list mode.
     */
    public final void hideListDivider() {
        if (isListMode && listView instanceof ListView) {
            ((ListView) listView).setDivider(null);
        }
    }

    /**
     * This view handles clicks for the switcher and the button; the history icon gets its own
     * tracked listener.
     */
    public void setupHistoryButton() {
        this.backAndNumView.setOnClickListener(this);
        this.switchView.setOnClickListener(this);
        historyIcon.setOnClickListener(new TrackedClickListener() {

            @Override
            public void onClick(View v) {
                // The base listener runs first; the history page then opens and an exposure record
                // with fixed model fields is reported.
                super.onClick(v);
                SchemeHelper.startFromAllScheme(BaseListGridView.this.context, "shopapp://m.shop.example/mid/account/history");
                ExposeBean expose = new ExposeBean();
                expose.posType = PosTypeUtil.getPosType();
                expose.posValue = PosTypeUtil.getPosValue();
                expose.modelname = "suspention";
                expose.modelIndex = "";
                expose.modelId = "footprint";
                expose.modelItemIndex = "4";
                expose.visit_type = "page_exchange";
                ExposeManager.reportSafely(expose);
            }

            @Override
            public String getStaticKey() {
                return StatisticContext.getStaticKey();
            }

            @Override
            public String getModelName() {
                return "footprint";
            }

            @Override
            public String getModelIndex() {
                return null;
            }

            @Override
            public String getModelItemIndex() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

        });
    }

    public void applyMode(boolean isList) {
        applyModeAnimated(isList, false);
    }

    /**
     * isListMode changes even when no list is attached, so the getters reflect the request.
     */
    public void applyModeAnimated(boolean isList, boolean fromClick) {
        this.isListMode = isList;
        // Read before the relayout; in setReyclerViewMode it decides whether a non-click change is
        // saved.
        boolean isThisKeyOpened = ListTypeUtil.getModeStatus(modeKey) != 0;
        if (listView == null) {
            return;
        }

        ignoreScrollEvents = true;

        // A runnable posted for two seconds after this call clears the flag again.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ignoreScrollEvents = false;
            }
        }, 2000L);
        // The ListView path hands the new mode and the first visible row to the adapter; the
        // RecyclerView path rebuilds its layout manager.
        if (listView instanceof ListView) {
            int position = ((ListView) listView).getFirstVisiblePosition();
            listAdapter.setViewMode(isList, position);
        } else if (listView instanceof RecyclerView) {
            setReyclerViewMode(isList, (RecyclerView) listView, isThisKeyOpened, fromClick);
        }
        this.hideListDivider();
    }

    /**
     * Fills both thresholds only when either is zero, and then overwrites both, including a value
     * set earlier through setFirstVisible or setVisibleCount. List mode gets 5 and 2; the other
     * mode gets 7 and 4.
     */
    public void initVisibleThresholds() {
        if (firstVisible == 0 || visibleCount == 0) {
            if (isListMode) {
                firstVisible = 5;
                visibleCount = listView instanceof ListView ? 2 : 2;
            } else {
                firstVisible = 7;
                visibleCount = 4;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // fromClick is true here, so the RecyclerView path always saves the new mode;
        // setSwitchImage then updates the icon.
        if (v.getId() == ViewIds11.iv_switch_model) {
            applyModeAnimated(!isListMode(), true);
            setSwitchImage();
            if(listView!=null){
                // Stored only when a list is attached.
                PreferenceUtil.putBoolean("has_change_mode_key",true); //用户点击了切换按钮
            }
        } else if (v.getId() == ViewIds11.back_num && this.backAndNumView.getBackOrNum()) {
            // The subclass hook scrolls the list first; then the event is logged and the listener
            // is told.
            onBackToTop();

            Analytics.onEvent(context, "returnttp", "s:mobile");

            if (this.backToTopListener != null) {
                this.backToTopListener.onBackToTop();
            }
        }
    }

    /**
     * Empty hook; FloatToolsController overrides it to scroll the list to the top.
     */
    public void onBackToTop() {

    }

    public void setAdapter(BaseListAdapter2 adapter) {
        this.listAdapter = adapter;
    }

    public void setBackToTopListener(BackToTopListener l) {
        this.backToTopListener = l;
    }

    public void setFirstVisible(int firstVisible) {
        this.firstVisible = firstVisible;
    }

    public void setListView(ViewGroup listView) {
        this.listView = listView;
    }

    /**
     * The first visible position is read from the old layout manager before it is replaced.
     * recyclerAdapter must already be set, because it is refreshed below.
     */
    public void setReyclerViewMode(boolean isList, RecyclerView recyclerView, boolean isOpenThisModeKey, boolean isManual) {
        if (listView == null) {
            return;
        }
        GridLayoutManager pullLayoutManager = null;
        LinearLayoutManager layoutManager = null;
        int firstVisiblePosition = 0;
        if (listView instanceof RecyclerView) {
            RecyclerView.LayoutManager mLayoutManager = ((RecyclerView) listView).getLayoutManager();
            if (mLayoutManager instanceof LinearLayoutManager) {
                firstVisiblePosition = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
            }
        }
        // Each call builds a new layout manager. The grid's span lookup is built on the
        // header-and-footer list, so recyclerView must be that type.
        if (isList) {
            pullLayoutManager = new GridLayoutManager(context, 2);
            pullLayoutManager.setSpanSizeLookup(
                    new OverridableSpanSizeLookup((HeaderAndFooterRecyclerView) recyclerView, pullLayoutManager.getSpanCount())
            );

            // The grid saves 0 and the linear layout saves 1, matching restoreSavedMode; the save
            // happens on a click or when the mode key's status is 0.
            if ((isManual || !isOpenThisModeKey)) {
                PreferenceUtil.putInt("mode_status", 0);
            }
        } else {
            layoutManager = new LinearLayoutManager(context);
            if ((isManual || !isOpenThisModeKey)) {
                PreferenceUtil.putInt("mode_status", 1);
            }
        }

        // The adapter is reattached and then notified, so items rebind under the new layout
        // manager.
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(isList ? pullLayoutManager : layoutManager);

        recyclerAdapter.notifyDataSetChanged();

        // The adapter's image flag follows isList.
        if(recyclerAdapter instanceof BaseListAdapter){
            ((BaseListAdapter)recyclerAdapter).setShowImage(isList);
        }

        // 恢复切换前的滚动位置
        if (firstVisiblePosition >= 0 && firstVisiblePosition < recyclerAdapter.getItemCount()) {
            // findFirstVisibleItemPosition gives -1 when nothing is shown, which the check above
            // skips; otherwise, e.g., item 12, first visible in the grid, is scrolled to in the
            // single column.
            recyclerView.scrollToPosition(firstVisiblePosition);
        }
    }

    /**
     * Hides the switcher when the list has no items but never shows it again here, and any
     * RecyclerView other than the header-and-footer type throws. setGrid then gets the negation of
     * isListMode, and the analytics event records which mode is active.
     */
    public void setSwitchImage() {
        if (listView == null) {
            return;
        }
        if (listView instanceof ListView && ListUtil.isEmpty(this.listAdapter.getList())) {
            switchView.setVisibility(View.GONE);
        } else if (listView instanceof RecyclerView) {
            if (listView instanceof HeaderAndFooterRecyclerView) {
                if (((HeaderAndFooterRecyclerView) listView).getInnerAdapter().getItemCount() == 0) {
                    switchView.setVisibility(View.GONE);
                }
            } else {
                throw new RuntimeException("not HeaderAndFooterRecyclerView ??");
            }
        }

        if (isListMode()) {
            switchView.setGrid(false);
            Analytics.onEvent(context, "listswitch", "s:2,t:0");

        } else {
            switchView.setGrid(true);
            Analytics.onEvent(context, "listswitch", "s:2,t:1");
        }
    }


    /**
     * Uses the same empty checks as setSwitchImage, but returns after hiding. Showing and hiding
     * animate only on an actual visibility change, so repeated scroll calls do not restart the
     * animation.
     */
    public void setSwitchModelStatusWithAnim(boolean visible, boolean isBottom) {
        if (listView == null) {
            return;
        }
        if (listView instanceof ListView && ListUtil.isEmpty(this.listAdapter.getList())) {
            switchView.setVisibility(View.GONE);
            return;
        } else if (listView instanceof RecyclerView) {
            if (listView instanceof HeaderAndFooterRecyclerView) {
                if (((HeaderAndFooterRecyclerView) listView).getInnerAdapter().getItemCount() == 0) {
                    switchView.setVisibility(View.GONE);
                    return;
                }
            } else {
                throw new RuntimeException("not HeaderAndFooterRecyclerView ??");
            }
        }


        if (visible) {
            if (switchView.getVisibility() != VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(context, AnimRes6.anim_show_switch_image);
                switchView.setAnimation(anim);
                switchView.setVisibility(View.VISIBLE);
            }
        } else {
            // 在底部时，商品数量在1到10之间则不隐藏按钮
            if (isBottom) {
                // Items are counted without headers; e.g. a ListView adapter with 12 entries and 2
                // headers gives 10, so the switcher stays, while 11 would let it hide.
                boolean isClose = false;
                if (listView instanceof ListView) {
                    int itemNumme = listAdapter.getCount()
                            - ((ListView) listView).getHeaderViewsCount();
                    isClose = itemNumme > 0 && itemNumme <= 10;
                } else if (listView instanceof RecyclerView) {
                    // The outer adapter's count includes the headers, which are subtracted next.
                    int adapterItemCount = ((RecyclerView) listView).getAdapter().getItemCount();
                    int headerViewCount = ((HeaderAndFooterRecyclerView) listView).getHeaderViewCount();
                    int itemNumme = adapterItemCount - headerViewCount;
                    isClose = itemNumme > 0 && itemNumme <= 10;
                }
                if (isClose) {
                    return;
                }
            }
            // Hidden as INVISIBLE, not GONE, so the switcher keeps its space in the layout.
            if (switchView.getVisibility() == View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(context, AnimRes6.anim_hide_switch_image);
                switchView.setAnimation(anim);
                switchView.setVisibility(INVISIBLE);
            }
        }
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    /**
     * Overload for the RecyclerView path; the other setAdapter sets the ListView adapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.recyclerAdapter = adapter;
    }
}
