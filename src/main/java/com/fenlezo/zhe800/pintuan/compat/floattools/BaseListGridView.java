/*
 * Hosts the floating tool buttons over a product list and switches that list between a one-column
 * and a two-column layout. A caller first supplies the container with setListView and its adapter
 * through one of the setAdapter overloads. A tap on the switch button flips gridMode and then
 * re-lays out the list. For a ListView it tells the adapter the new mode; for a RecyclerView it
 * builds a new layout manager, keeps the first visible item in place and records the choice in
 * preferences. The switch icon and its animated show/hide follow the list's contents, and each
 * switch opens a two-second ignoreScrollUpdates window that subclasses read.
 */
package com.fenlezo.zhe800.pintuan.compat.floattools;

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

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;
import com.fenlezo.zhe800.pintuan.compat.BackAndNumView;

import unnamed.AnimResIds;
import unnamed.BaseListAdapter;
import unnamed.BaseListAdapter2;
import unnamed.HeaderFooterSpanSizeLookup;
import unnamed.LayoutModeUtils;
import unnamed.LayoutRes;
import unnamed.ListUtil;
import unnamed.ModeChangeListener;
import unnamed.PreferenceUtil;
import unnamed.ViewIdResources;

public class BaseListGridView extends RelativeLayout implements View.OnClickListener {

    public ListGridSwitchView switchView;
    public BackAndNumView backNumView;
    public Context context;
    public ImageView historyIcon;

    /**
     * Zero in this field or in itemsPerRow means unset; initSpanDefaults then fills both from the
     * current mode.
     */
    public int triggerPosition;
    public int itemsPerRow;
    public boolean gridMode;
    public ViewGroup listContainer;
    public boolean backToTopBusy;
    /**
     * While true, FloatToolsController skips page-number updates; switchViewMode sets it and
     * clearIgnoreScrollUpdates resets it 2000 ms later.
     */
    public boolean ignoreScrollUpdates = false;

    public Handler handler = new Handler();
    private final Runnable clearIgnoreScrollUpdates = new Runnable() {
        @Override
        public void run() {
            ignoreScrollUpdates = false;
        }
    };
    public BaseListAdapter2 listAdapter;
    public RecyclerView.Adapter recyclerAdapter;
    public ModeChangeListener modeListener;
    public BackToTopListener backToTopListener;
    /**
     * Passed to LayoutModeUtils.getLayoutType; a non-zero result means a layout type is stored,
     * and then only a user tap writes the mode_status preference.
     */
    public String cacheKey = "";
    /**
     * Chooses the extra offset (1 instead of 2) in FloatToolsController's page calculation.
     */
    public boolean isHeader = false;

    public BaseListGridView(Context context) {
        super(context);
        init(context);
    }

    public BaseListGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutRes.pintuan_float_tool_switcher_base_grid, this);
        switchView = findViewById(ViewIdResources.iv_switch_model);
        backNumView = findViewById(ViewIdResources.back_num);
        historyIcon = findViewById(ViewIdResources.icon_history);
        // Needs the three views looked up above, otherwise setOnClickListener would be called on
        // null.
        bindClickListeners();
    }

    public interface BackToTopListener {
        void onBackToTop();
    }

    /**
     * Only removes the divider; switching back to list mode does not restore it.
     */
    public final void clearListDivider() {
        if (gridMode && listContainer instanceof ListView) {
            ((ListView) listContainer).setDivider(null);
        }
    }

    /**
     * Empty here; FloatToolsController overrides it with the actual scroll. onClick calls it only
     * when the back/number button is in back mode.
     */
    public void backToTop() {

    }

    public void bindClickListeners() {
        backNumView.setOnClickListener(this);
        switchView.setOnClickListener(this);
        historyIcon.setOnClickListener(this);
    }

    /**
     * gridMode is assigned before the null check, so with no container the flag still changes
     * while the list does not. isClick separates a user tap from a programmatic switch for the
     * preference write.
     */
    public void switchViewMode(final boolean isGridNew, boolean isClick) {
        gridMode = isGridNew;
        boolean hasType = LayoutModeUtils.getLayoutType(cacheKey) != 0;
        if (listContainer == null) return;
        ignoreScrollUpdates = true;
        // Removing the pending reset first restarts the two-second window on every switch instead
        // of letting an older reset end it early.
        handler.removeCallbacks(clearIgnoreScrollUpdates);
        handler.postDelayed(clearIgnoreScrollUpdates, 2000);

        int position = 0;
        if (listContainer instanceof ListView) {
            ListView listView = (ListView) listContainer;
            position = listView.getFirstVisiblePosition();
            // The ListView keeps its layout; the adapter receives the new mode together with the
            // first visible position.
            listAdapter.setViewMode(isGridNew, position);
        } else if (listContainer instanceof RecyclerView) {
            setReyclerViewMode(isGridNew, (RecyclerView) listContainer, hasType, isClick);

        }

        clearListDivider();
    }

    /**
     * Example: in list mode with both fields zero, triggerPosition becomes 7 and itemsPerRow 4; in
     * grid mode they become 5 and 2. Non-zero values set by a caller are left alone.
     */
    public void initSpanDefaults() {
        if (triggerPosition == 0 || itemsPerRow == 0) {
            if (gridMode) {
                triggerPosition = 5;
                itemsPerRow = listContainer instanceof ListView ? 2 : 2;
            } else {
                triggerPosition = 7;
                itemsPerRow = 4;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIdResources.iv_switch_model) {
            switchViewMode(!gridMode, true);
            setSwitchImage();
            if (listContainer != null) {
                // Stored only when a container is attached, since without one switchViewMode
                // returned before changing the list.
                PreferenceUtil.putBoolean("has_change_mode_key", true);
            }
            if (modeListener != null) {
                modeListener.onModeChanged();
            }

        } else if (id == ViewIdResources.back_num) {
            // getBackOrNum() gates the tap, so a tap while the button shows a page number does
            // nothing.
            if (backNumView.getBackOrNum()) {
                backToTop();
                Analytics.onEvent(context, "returnttp", "s:mobile");
                if (backToTopListener != null) {
                    backToTopListener.onBackToTop();
                }
            }
        }
    }

    public void setAdapter(BaseListAdapter2 adapter) {
        listAdapter = adapter;
    }

    public void setBackToTopListener(BackToTopListener backToTopListener) {
        this.backToTopListener = backToTopListener;
    }

    public void setListView(ViewGroup listContainer) {
        this.listContainer = listContainer;
    }

    /**
     * Expects recyclerView to be a HeaderAndFooterRecyclerView (it is cast below) and
     * recyclerAdapter to be set through setAdapter(RecyclerView.Adapter).
     */
    public void setReyclerViewMode(boolean isGridNew, RecyclerView recyclerView, boolean hasType, boolean isClick) {
        if (listContainer == null) return;
        int position = 0;
        if (listContainer instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) listContainer).getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // GridLayoutManager extends LinearLayoutManager, so this reads the position in
                // either mode. It yields -1 when nothing is visible, which the range check below
                // rejects.
                position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
        }
        RecyclerView.LayoutManager layoutManager;
        if (isGridNew) { //grid
            layoutManager = new GridLayoutManager(context, 2);
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup receives the header/footer view and the span count of 2, so it can size
            // header and footer rows differently from ordinary items.
            gridLayoutManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup((HeaderAndFooterRecyclerView) recyclerView, gridLayoutManager.getSpanCount()));
            // mode_status is 0 for grid and 1 for list. A programmatic switch writes it only when
            // no layout type is stored under cacheKey.
            if (isClick || !hasType) {
                PreferenceUtil.putInt("mode_status", 0);
            }
        } else {//list
            layoutManager = new LinearLayoutManager(context);
            if (isClick || !hasType) {
                PreferenceUtil.putInt("mode_status", 1);
            }
        }
        // The adapter is re-attached before the new layout manager is set, and then fully
        // refreshed so every item is rebound for the new layout.
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter.notifyDataSetChanged();
        if (recyclerAdapter instanceof BaseListAdapter) {
            ((BaseListAdapter) recyclerAdapter).setShowImage(isGridNew);
        }

        // Example: first visible item 12 and 40 items, so the list jumps back to 12; with -1, or
        // 12 when only 10 items remain, no scroll happens.
        if (position >= 0 && position < recyclerAdapter.getItemCount()) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * The icon shows the mode a tap would switch to: grid mode draws the list icon
     * (setGrid(false)), list mode the grid icon. An empty list hides the button, but the icon and
     * analytics event are still updated.
     */
    public void setSwitchImage() {
        if (listContainer == null) return;
        if (listContainer instanceof ListView) {
            if (ListUtil.isEmpty(listAdapter.getList()))
                switchView.setVisibility(GONE);
        } else if (listContainer instanceof RecyclerView) {
            // Assumes the RecyclerView's adapter is a BaseListAdapter; any other type fails at
            // this cast.
            if (ListUtil.isEmpty(((BaseListAdapter) ((RecyclerView) listContainer).getAdapter()).getList()))
                switchView.setVisibility(GONE);
        }
        if (gridMode) {
            switchView.setGrid(false);
            Analytics.onEvent(context, "listswitch", "s:2,t:0");
        } else {
            switchView.setGrid(true);
            Analytics.onEvent(context, "listswitch", "s:2,t:1");
        }
    }

    /**
     * An empty list removes the button with GONE. Otherwise showButton fades it in when it is not
     * visible, and false fades it out to INVISIBLE, which keeps its layout space.
     */
    public void setSwitchModelStatusWithAnim(boolean showButton, boolean ignorePageSize) {
        if (listContainer == null) return;
        if (listContainer instanceof ListView) {
            if (ListUtil.isEmpty(listAdapter.getList())) {
                switchView.setVisibility(GONE);
                return;
            }
        } else if (listContainer instanceof RecyclerView) {
            if (ListUtil.isEmpty(((BaseListAdapter) ((RecyclerView) listContainer).getAdapter()).getList())) {
                switchView.setVisibility(GONE);
                return;
            }
        }

        if (showButton) {
            if (switchView.getVisibility() != View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(context, AnimResIds.pintuan_anim_show_switch_image);
                switchView.setAnimation(animation);
                switchView.setVisibility(View.VISIBLE);
            }
        } else {
            // With ignorePageSize, short lists keep the button: 8 items after headers returns
            // here, while 22 items, or 0, go on to hide it.
            if (ignorePageSize) {

                if (listContainer instanceof ListView) {
                    ListView listView = (ListView) listContainer;
                    int count = listAdapter.getCount() - listView.getHeaderViewsCount();
                    if (count > 0 && count <= 10) {
                        return;
                    }
                } else if (listContainer instanceof RecyclerView) {
                    int count = ((RecyclerView) listContainer).getAdapter().getItemCount() - ((HeaderAndFooterRecyclerView) listContainer).getHeaderViewCount();
                    if (count > 0 && count <= 10) {
                        return;
                    }
                }
            }
            if (switchView.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(context, AnimResIds.pintuan_anim_hide_switch_image);
                switchView.setAnimation(animation);
                switchView.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * RecyclerView counterpart of setAdapter(BaseListAdapter2); setReyclerViewMode and
     * setSwitchImage use this adapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerAdapter = adapter;
    }
}
