/*
 * A floating overlay for a scrolling list that shows either a back-to-top button or a "current /
 * total" position counter, plus a button that switches the list between one and two columns. The
 * host passes scroll events to onListScrolled or onListScrollStateChanged, which choose the
 * indicator from the first visible position. Before switching works, the host must supply the list
 * with setListView, plus the matching setAdapter overload: the RecyclerView adapter, or a
 * ListViewModeAdapter for a ListView. The chosen layout is saved as the "mode_status" preference
 * and read back by restoreSavedMode.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.list.components.FloatTools.ListGridSwitchView;
import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;

import unnamed.AnimIds;
import unnamed.BaseListAdapter;
import unnamed.LayoutIds;
import unnamed.ListViewIds;
import unnamed.ListViewModeAdapter;
import unnamed.OverridableSpanSizeLookup;
import unnamed.PreferenceUtil;
import unnamed.ViewIds;

/**
 * 悬浮框组件
 */
public class TaoFloatBackTop extends FrameLayout implements View.OnClickListener {

    public ImageView backTopView;
    public ListGridSwitchView switchView;
    public View numberView;
    public TextView currentPageText, allPageText;
    public RecyclerView.Adapter adapter;
    public ViewGroup listView;
    public Context context;

    public BackTopCallback backTopCallback;
    /**
     * When true, setReyclerViewMode installs a two-span GridLayoutManager and stores mode_status
     * 0. When false, it installs a single-column LinearLayoutManager and stores 1.
     */
    public boolean listMode;
    /**
     * Reset to false 2000 ms after each applyListMode call made while a list is attached.
     */
    public boolean modeChanging;
    public ListViewModeAdapter viewModeController;
    /**
     * Holds an item position rather than a page number; the same goes for totalPage, which holds
     * the item count passed to the scroll callbacks.
     */
    public int currentPage;
    public int totalPage;

    //互斥操作使用锁
    public Handler handler = new Handler();

    //必须强制将切换模式按钮隐藏
    public boolean modeSwitchHidden = false;

    public TaoFloatBackTop(Context context) {
        this(context, null);
    }

    public TaoFloatBackTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public interface BackTopCallback {
        void onBackTop();
    }

    //隐藏list的底部指示器
    public final void hideIndicators() {
        // Each indicator is animated out only if it is currently visible, so repeated calls during
        // a scroll do not replay the hide animation.
        if (backTopView.getVisibility() == View.VISIBLE) {
            backTopView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.anim_hide_switch_image));
            backTopView.setVisibility(View.INVISIBLE);
        }

        if (numberView.getVisibility() == View.VISIBLE) {
            numberView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.anim_hide_switch_image));
            numberView.setVisibility(View.INVISIBLE);
        }

        if (switchView.getVisibility() == View.VISIBLE) {
            switchView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.anim_hide_switch_image));
            switchView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 强制设置列表样式 true 始终使用列式列表，false始终使用cell格式列表
     */
    public void updateModeState(boolean modeSwitchHidden, boolean listMode) {
        this.modeSwitchHidden = modeSwitchHidden;
        // The switch button is hidden here. It reappears only through setBackTopVisibility or
        // setPageVisibility, and only when modeSwitchHidden is false.
        switchView.setVisibility(GONE);
        this.listMode = listMode;
        // With the switch hidden, the given layout is forced, and setReyclerViewMode skips saving
        // because modeSwitchHidden is true.
        if (modeSwitchHidden) {
            setListMode(listMode);
        } else {//恢复上一次样式
            restoreSavedMode();
        }
    }

    //recyclerView直接使用即可
    public int restoreSavedMode() {
        // Returns -1 without reading the preference when no list is attached.
        if (listView == null) {
            return -1;
        }

        int mode = PreferenceUtil.getInt("mode_status");
        // A stored 1 maps to listMode false (single column) and returns 1. Any other value,
        // including 0, maps to listMode true (two columns) and returns 0.
        if (mode == 1) {//恢复为list样式
            setListMode(false);
            switchView.setGrid(true);
            return mode;
        }
        setListMode(true);
        switchView.setGrid(false);
        return 0;
    }


    public final void initView() {
        inflate(context, LayoutIds.tao_back_top, this);
        backTopView = (ImageView) findViewById(ViewIds.tao_back_top);
        numberView = findViewById(ViewIds.tao_back_top_number);
        currentPageText = (TextView) findViewById(ViewIds.tao_back_top_current_page);
        allPageText = (TextView) findViewById(ViewIds.tao_back_top_all_page);
        switchView = (ListGridSwitchView) findViewById(ViewIds.iv_switch_model);
        backTopView.setOnClickListener(this);
        switchView.setOnClickListener(this);
    }

    /**
     * 当列表滚动时，调用此方法关联 floatView
     */
    public void onListScrolled(RecyclerView recyclerView, int firstCompletelyVisibleItemPosition
            , int totalItemCount) {

        // currentPage is capped at the item count, e.g. position 120 with 100 items records 100.
        if (firstCompletelyVisibleItemPosition > totalItemCount) {
            currentPage = totalItemCount;
        } else {
            currentPage = firstCompletelyVisibleItemPosition;
        }
        totalPage = totalItemCount;
        // Near the top (positions 0 to 6), every indicator is hidden and nothing else is updated.
        if (firstCompletelyVisibleItemPosition < 7) {
            hideIndicators();
            return;
        }
        // Example: position 40 while dragging shows the counter. The same position once scrolling
        // is idle, or any position above 9999, shows the back-top button.
        if (firstCompletelyVisibleItemPosition > 9999 || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            setBackTopVisibility();
        } else {
            setPageVisibility();
        }
    }


    /**
     * 当列表停止滚动时，就调用此方法关联 floatView
     */
    public void onListScrollStateChanged(RecyclerView recyclerView, int scrollState, int firstCompletelyVisibleItemPosition, int totalItemCount) {
        // Same logic as onListScrolled, but the scroll state comes from the argument instead of
        // being read from the RecyclerView.
        if (firstCompletelyVisibleItemPosition > totalItemCount) {
            currentPage = totalItemCount;
        } else {
            currentPage = firstCompletelyVisibleItemPosition;
        }
        totalPage = totalItemCount;
        if (firstCompletelyVisibleItemPosition < 7) {
            hideIndicators();
            return;
        }
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE || firstCompletelyVisibleItemPosition > 9999) {
            setBackTopVisibility();
        } else {
            setPageVisibility();
        }
    }


    public final void hideDivider() {
        // Only a ListView in listMode loses its divider; a RecyclerView is left as it is.
        if (listMode && listView instanceof ListView) {
            ((ListView) listView).setDivider(null);
        }
    }

    public void setListMode(boolean listMode) {
        applyListMode(listMode, false);
    }

    /**
     * notified marks a switch made by the user; it is passed on so setReyclerViewMode saves the
     * choice.
     */
    public void applyListMode(boolean listMode, boolean notified) {
        this.listMode = listMode;
        // listMode is stored even without a list, so a later restore or click starts from it.
        if (listView == null) {
            return;
        }

        //锁定时间为2秒
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                modeChanging = false;
            }
        }, 2000);

        // The ListView path hands the switch to viewModeController with the first visible
        // position, so that controller must already have been set through
        // setAdapter(ListViewModeAdapter).
        if (listView instanceof ListView) {
            int firstVisibleItem = ((ListView) listView).getFirstVisiblePosition();
            viewModeController.setViewMode(listMode, firstVisibleItem);
        } else if (listView instanceof RecyclerView) {
            //Recyclerview 模式切换
            //列表模式   网格模式
            RecyclerView recycleView = (RecyclerView) listView;
            setReyclerViewMode(listMode, recycleView, false, notified);

        }
        hideDivider();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        try {
            if (id == ListViewIds.iv_switch_model) {
                // Flips the layout, then updates the switch icon and logs an analytics event based
                // on the new listMode value.
                applyListMode(!listMode, true);
                setSwitchImage();
                if (listView != null) {
                    // Records that the user has changed the layout, but only when a list is
                    // attached, since otherwise nothing was switched.
                    PreferenceUtil.putBoolean("has_change_mode_key", true);
                }
            } else {//backTopView,numberView
                // Any other click goes to the back-top callback, then hides the indicators at
                // once.
                if (backTopCallback != null) {
                    backTopCallback.onBackTop();
                }
                hideIndicators();
            }
        } catch (Exception e) {
        }
    }

    public void setAdapter(ListViewModeAdapter controller) {
        viewModeController = controller;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setBackTopCallback(BackTopCallback back) {
        backTopCallback = back;
    }

    public void setBackTopVisibility() {
        backTopView.setVisibility(View.VISIBLE);
        numberView.setVisibility(View.INVISIBLE);
        if (!modeSwitchHidden) {
            switchView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 给悬浮框关联一个listView
     */
    public void setListView(ViewGroup listView) {
        this.listView = listView;
    }

    public void setPageVisibility() {
        backTopView.setVisibility(View.INVISIBLE);
        numberView.setVisibility(View.VISIBLE);
        if (!modeSwitchHidden) {
            switchView.setVisibility(View.VISIBLE);
        }
        // In listMode, an odd position that is not the last is rounded down to even. For example,
        // 9 of 20 shows 8, while 19 of 19 stays 19.
        if (listMode) {
            if (currentPage != totalPage && currentPage % 2 == 1) {
                currentPage -= 1;
            }
        }
        // Totals up to 1500 are shown in full, and totals above 9999 as 9999+.
        if (totalPage <= 1500) {
            currentPageText.setText(currentPage + "");
            allPageText.setText(totalPage + "");
        } else if (totalPage > 9999) {
            currentPageText.setText(currentPage + "");
            allPageText.setText(9999 + "+");
        } else {
            currentPageText.setText(currentPage + "");
            // shows the next multiple of 1500 above the current position, capped at the total
            int allPage = 1500 * (currentPage / 1500 + 1);
            if (allPage <= totalPage) {
                allPageText.setText(allPage + "");
            } else {
                allPageText.setText(totalPage + "");
            }
        }
    }

    /**
     * Reads the first visible position from the current layout manager, swaps in a new layout
     * manager, reattaches the adapter and scrolls back so the user keeps their place. The adapter
     * must already be set, and in the two-column case recycleView must be a
     * HeaderAndFooterRecyclerView.
     */
    public void setReyclerViewMode(boolean listMode, RecyclerView recycleView, boolean isInit, boolean notified) {
        if (listView == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager;
        androidx.recyclerview.widget.LinearLayoutManager linearLayoutManager = null;

        int firstCompletelyVisiblePosition = 0;
        if (listView instanceof RecyclerView) {
            layoutManager = ((RecyclerView) listView).getLayoutManager();

            // GridLayoutManager extends LinearLayoutManager, so this reads the position in either
            // current layout.
            if (layoutManager instanceof androidx.recyclerview.widget.LinearLayoutManager) {
                linearLayoutManager = (androidx.recyclerview.widget.LinearLayoutManager) layoutManager;
                firstCompletelyVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            }
        }

        if (listMode) {
            // Two spans per row. The cast in the span lookup below makes this branch require a
            // HeaderAndFooterRecyclerView.
            androidx.recyclerview.widget.GridLayoutManager gridLayoutManager = new androidx.recyclerview.widget.GridLayoutManager(context, 2);

            //网格模式下 header 和 footer点击时 ，各占一行
            gridLayoutManager.setSpanSizeLookup(new OverridableSpanSizeLookup((HeaderAndFooterRecyclerView) recycleView,
                    gridLayoutManager.getSpanCount()));

            linearLayoutManager = gridLayoutManager;

            if (!modeSwitchHidden) {
                // The choice is saved only while the switch button is in use, and only when the
                // call is user-triggered or not an initial setup.
                if (notified || !isInit) {
                    PreferenceUtil.putInt("mode_status", 0);
                }

            }
        } else {
            linearLayoutManager = new androidx.recyclerview.widget.LinearLayoutManager(context);

            if (!modeSwitchHidden) {
                if (notified || !isInit) {
                    PreferenceUtil.putInt("mode_status", 1);
                }
            }
        }

        // The adapter is set again alongside the new layout manager and then notified, so every
        // item is rebound for the new layout.
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(linearLayoutManager);
        adapter.notifyDataSetChanged();

        // The adapter's setShowImage receives listMode, but only while the switch button is in
        // use.
        if (adapter instanceof BaseListAdapter) {
            if (!modeSwitchHidden) {
                ((BaseListAdapter) adapter).setShowImage(listMode);
            }
        }
        // findFirstVisibleItemPosition returns -1 on an empty list, and the old position can
        // exceed a smaller item count; both cases skip the scroll.
        if (firstCompletelyVisiblePosition >= 0 && firstCompletelyVisiblePosition < adapter.getItemCount()) {
            recycleView.scrollToPosition(firstCompletelyVisiblePosition);
        }

    }

    /**
     * Sets the icon from the current listMode and logs a listswitch event whose t value is 0 for
     * listMode true and 1 for false. Does nothing without a list.
     */
    public void setSwitchImage() {
        if (listView == null) {
            return;
        }

        //由网格改变为列表
        if (listMode) {
            switchView.setGrid(false);

            Analytics.onEvent(context, "listswitch", "s:2,t:0");
        } else {
            switchView.setGrid(true);

            Analytics.onEvent(context, "listswitch", "s:2,t:1");

        }

    }

}
