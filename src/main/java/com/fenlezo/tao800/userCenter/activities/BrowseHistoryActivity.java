/*
 * Shows the user's browsing history as a pull-to-refresh deal list: a stored comma-separated id
 * string becomes one deal-list request, and the base class's load callbacks either fill the
 * adapter or show an error or empty view. The title bar's right button toggles an edit mode in
 * which the adapter selects and deletes items, and the adapter reports selection changes back
 * through onSelectStateChanged, which drives the bottom edit bar. Edit state lives both in the
 * adapter (isEditing) and in editMode here. The title bar, edit bar and list bottom margin are
 * kept in step on each enter and exit path: title button, cancel, back and refresh.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.EventTracker;
import unnamed.HistoryAdapter;
import unnamed.ListUtil;
import unnamed.PreferenceUtil;
import unnamed.RequestParams2;
import unnamed.ToastUtil;

public class BrowseHistoryActivity extends BaseListActivity4 implements HistoryAdapter.ModeListener, BaseLayout.LoadErrorListener, PullToRefreshBase.OnRefreshListener {

    private RelativeLayout loadFailureLayout;
    private HistoryAdapter adapter;
    private LinearLayout noDataLayout;
    private ImageView errorImage;
    private TextView goToComeSoonText, selectAllText, deleteText;
    private LinearLayout editLayout, selectAllLayout, deleteLayout, cancelLayout;
    /**
     * These three codes name the title bar modes, and the adapter also uses them as selection
     * codes in onSelectStateChanged.
     */
    private static final int ModeNormal = 1;
    private static final int ModeEditing = 2;
    private static final int ModeEmpty = 3;
    /**
     * Holds the last selection code reported by the adapter, not the title bar mode; onClick reads
     * it to decide what select-all does.
     */
    private int editMode = ModeEmpty;
    private ImageView deleteImage, selectAllImage;
    /**
     * Copied from the refresh argument of loadHistory; when true, the base layout's loading state
     * is left alone.
     */
    private boolean loadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run before initAdapter because it assigns listView. initAdapter must run
        // before initListeners and loadHistory, which both use the adapter.
        setView(R.layout.layer_user_history_activity, true);
        // Starts with no edit label until data has loaded.
        updateTitleBar(ModeEmpty);
        getWindow().setBackgroundDrawable(null);
        bindViews();
        initAdapter();
        initListeners();
        loadHistory(true, false);
        setPageName("user");
        // Page name and id are set before exposePage, which reads them and then passes the result
        // to the adapter.
        setPageId("footprint");
        exposePage();
    }

    /**
     * Only ModeNormal shows the edit label; editing and empty modes show an empty right-hand text.
     */
    private void updateTitleBar(int mode) {
        if (mode == ModeNormal) {
            setTitleBar(R.drawable.titile_bar_back_icon, "我的足迹", -1, "", "编辑");
        } else if (mode == ModeEditing) {
            setTitleBar(R.drawable.titile_bar_back_icon, "我的足迹", -1, "", "");
        } else {
            setTitleBar(R.drawable.titile_bar_back_icon, "我的足迹", -1, "", "");
        }
    }

    protected void exposePage() {
        String name = getPageName();
        // A non-empty push id gives "push"; otherwise the application resolves a source from the
        // stored "footprint" preference.
        String source = mPushId != null && mPushId.length() != 0 ? "push" : Application.getInstance().getExposeSource(PreferenceUtil.getString("footprint"));
        String id = getPageId();
        // Priority is scheme launch first, then push, then the source computed above.
        String type = isFromScheme ? ToastUtil.getSchemeSource(getScheme(), name) : !ToastUtil.isEmpty(mPushId) ? ToastUtil.getPushSource(getPushId(), name) : source;
        exposePageInfo = new ExposePageInfo(true, false, name,
                id, type, mPushId);
        adapter.setExposePageInfo(exposePageInfo);
    }

    public void loadHistory(boolean showLoading, boolean refresh) {
        String ids = PreferenceUtil.getString("browse_history_ids");

        // With no stored ids nothing is requested: the list is cleared, the no-data view is shown
        // and any pull refresh in progress is ended.
        if (ToastUtil.isEmpty(ids)) {
            adapter.clearList();
            adapter.notifyDataSetChanged();
            noDataLayout.setVisibility(View.VISIBLE);
            updateTitleBar(ModeEmpty);
            pullListView.onRefreshComplete();
            return;
        }
        loadMore = refresh;
        loadFailureLayout.setVisibility(View.GONE);
        // Base layout state 1 is set only for non-refresh loads; pull refreshes keep their own
        // indicator.
        if(!loadMore){
            baseLayout.setLoadStats(1);
        }
        RequestParams2 params = new RequestParams2();
        // All history ids go in one request with a page size of 100, sent under the key "per_page"
        // set below.
        setPageSize(100);
        params.put("image_type", ToastUtil.getImageType(new String[0]));
        // Keeps the text before the last comma, so "12,34," is sent as "12,34".
        params.put("ids", ids.substring(0, ids.lastIndexOf(",")));
        params.put("image_model", "webp");
        setPageSizeKey("per_page");
        // Every call in this class passes true, so requestFirstPage is the path used here. The 106
        // and "objects" arguments are passed through to the base class unchanged.
        if (showLoading) {
            requestFirstPage(ApiUrls.buildUrl(params.getParamsString(), ApiUrls.getInstance().dealListUrl), 106, "objects");
        } else {
            refreshFirstPage(ApiUrls.buildUrl(params.getParamsString(), ApiUrls.getInstance().dealListUrl), 106, "objects");
        }
    }

    @Override
    protected void onLoadFailure(String url, Throwable error, int mode) {
        pullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (adapter.getCount() == 0) {
            errorImage.setImageResource(R.drawable.app_net_error);
            loadFailureLayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    protected void onServerError() {
        pullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (adapter.getCount() == 0) {
            errorImage.setImageResource(R.drawable.app_server_error);
            loadFailureLayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    protected void onParseError(String jsonData, Throwable error) {
        pullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (adapter.getCount() == 0) {
            errorImage.setImageResource(R.drawable.app_net_error);
            loadFailureLayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    protected void onNoNetwork() {
        pullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (adapter.getCount() == 0) {
            errorImage.setImageResource(R.drawable.app_net_no);
            loadFailureLayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is in flight, so overlapping loads are not started.
        if (isLoading()) {
            return;
        }
        loadHistory(true, true);
        // A refresh also leaves edit mode, so any selection is dropped together with the old list.
        if (adapter.isEditing()) {
            adapter.exitEditMode();
            hideEditBar();
        }
    }


    @Override
    protected void onDataLoaded(List objects, List lastObjects, boolean isTimeOut) {
        pullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // The whole list is replaced. An empty result shows the data-null image in the failure
        // view rather than the no-data layout, so the no-data layout is hidden in both cases.
        adapter.setList(objects);
        adapter.notifyDataSetChanged();
        noDataLayout.setVisibility(View.GONE);
        if (ListUtil.isEmpty(objects)) {
            errorImage.setImageResource(R.drawable.app_data_null);
            loadFailureLayout.setVisibility(View.VISIBLE);
            updateTitleBar(ModeEmpty);
        } else {
            updateTitleBar(ModeNormal);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loadFailureLayout) {
            loadHistory(true, false);
        } else if (v == goToComeSoonText) {
            EventTracker.trackEvent("gotohome", "1", "");
            MainActivity.launch(this);
            finish();
        } else if (v == selectAllLayout) {
            // Code 1 means all items are selected, so tapping clears the selection; any other code
            // selects all items.
            if (editMode == ModeNormal) {
                adapter.selectAll(false);
            } else {
                adapter.selectAll(true);
            }
        } else if (v == deleteLayout) {
            adapter.deleteSelected();
        } else if (v == cancelLayout) {
            // Mirrors the back-press path: leave edit mode, hide the bar and choose the title from
            // whether items remain.
            adapter.exitEditMode();
            hideEditBar();
            if (!ListUtil.isEmpty(adapter.getList())) {
                updateTitleBar(ModeNormal);
            } else {
                updateTitleBar(ModeEmpty);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void handleTitleBarEvent(int mark) {
        // Mark 7 closes the page. Mark 4 is the right-hand title button, which toggles edit mode
        // and is ignored when the list is empty.
        switch (mark) {
            case 7:
                finish();
                break;
            case 4:
                if (ListUtil.isEmpty(adapter.getList())) {
                    break;
                }
                if (adapter.isEditing()) {
                    adapter.exitEditMode();
                    updateTitleBar(ModeNormal);
                    hideEditBar();
                } else {
                    updateTitleBar(ModeEditing);
                    adapter.enterEditMode();
                    showEditBar();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAgainRefresh() {

    }

    @Override
    public void onBackPressed() {
        // While editing, back only leaves edit mode; the activity closes on the next press.
        if (adapter.isEditing()) {
            adapter.exitEditMode();
            hideEditBar();
            if (!ListUtil.isEmpty(adapter.getList())) {
                updateTitleBar(ModeNormal);
            } else {
                updateTitleBar(ModeEmpty);
            }
            return;
        }
        super.onBackPressed();
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, BrowseHistoryActivity.class);
        context.startActivity(intent);
    }

    private void initListeners() {
        pullListView.setOnRefreshListener(this);
        pullListView.setOnScrollListener(new BaseListActivity4.ListScrollListener());
        loadFailureLayout.setOnClickListener(this);
        goToComeSoonText.setOnClickListener(this);
        adapter.setModeListener(this);
        selectAllLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new HistoryAdapter(this);
        listView.setAdapter(adapter);
    }


    private void bindViews() {
        // Single column, so computeExposeRange multiplies by 1. The list view is the refreshable
        // view inside the PullListView.
        isDoubleColumn = false;
        pullListView = (PullListView) findViewById(R.id.fragment_list);
        listView = (ListView) pullListView.getRefreshableView();
        loadFailureLayout = (RelativeLayout) findViewById(R.id.load_failure);
        noDataLayout = (LinearLayout) findViewById(R.id.load_no_data);
        errorImage = (ImageView) findViewById(R.id.iv_load_error);
        goToComeSoonText = (TextView) findViewById(R.id.tv_go_to_come_soon);
        editLayout = (LinearLayout) findViewById(R.id.layout_edit);
        selectAllLayout = (LinearLayout) findViewById(R.id.layout_select_all);
        deleteLayout = (LinearLayout) findViewById(R.id.layout_delete);
        cancelLayout = (LinearLayout) findViewById(R.id.layout_cancel);
        selectAllText = (TextView) findViewById(R.id.tv_select_all);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        deleteImage = (ImageView) findViewById(R.id.img_delete);
        selectAllImage = (ImageView) findViewById(R.id.img_select_all);
    }

    // Called by the adapter whenever the selection changes: 1 all selected, 2 none selected, otherwise partly selected
    @Override
    public void onSelectStateChanged(int editNum) {
        this.editMode = editNum;
        // The first selection callback brings up the edit bar if it is not already visible.
        if (editLayout.getVisibility() != View.VISIBLE) {
            showEditBar();
        }
        if (editNum == ModeNormal) {
            deleteImage.setImageResource(R.drawable.ic_selltip_delete_clickable);
            deleteText.setTextColor(getResources().getColor(R.color.v_price_red_color));
            deleteLayout.setClickable(true);
            selectAllImage.setImageResource(R.drawable.ic_selltip_selectall);
        } else if (editNum == ModeEditing) {
            deleteImage.setImageResource(R.drawable.ic_selltip_delete_unclickable);
            deleteText.setTextColor(getResources().getColor(R.color.v_text_color_b3));
            deleteLayout.setClickable(false);
            selectAllImage.setImageResource(R.drawable.ic_selltip_selectall_empty);
        } else {
            deleteImage.setImageResource(R.drawable.ic_selltip_delete_clickable);
            deleteText.setTextColor(getResources().getColor(R.color.v_price_red_color));
            deleteLayout.setClickable(true);
            selectAllImage.setImageResource(R.drawable.ic_selltip_selectall_empty);
        }
        // If the adapter reports that it is no longer editing while the bar is still up, the bar
        // is hidden here. The title and the no-data view then follow from whether any items
        // remain.
        if (!adapter.isEditing() && editLayout.getVisibility() == View.VISIBLE) {
            hideEditBar();
            if (adapter.getCount() == 0) {
                adapter.clearList();
                adapter.notifyDataSetChanged();
                noDataLayout.setVisibility(View.VISIBLE);
                updateTitleBar(ModeEmpty);
            } else {
                updateTitleBar(ModeNormal);
            }
        }

    }

    private void showEditBar() {
        // Slides up from a distance equal to the bar's own height over 200 ms, and fillAfter keeps
        // the end position. If the bar has not been laid out yet, its height is 0 and no slide is
        // visible.
        Animation animation = new TranslateAnimation(0, 0, editLayout.getHeight(), 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        editLayout.startAnimation(animation);
        editLayout.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pullListView.getLayoutParams();
                // The 50dp bottom margin is applied only after the slide ends.
                params.bottomMargin = Tao800Application.dip2px(BrowseHistoryActivity.this, 50);
                pullListView.setLayoutParams(params);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void hideEditBar() {
        // The bar is made INVISIBLE rather than GONE, so it keeps its height for the next
        // showEditBar. Unlike showEditBar, the list margin is reset at once rather than after the
        // animation.
        Animation animation = new TranslateAnimation(0, 0, 0, editLayout.getHeight());
        animation.setDuration(200);
        editLayout.startAnimation(animation);
        editLayout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pullListView.getLayoutParams();
        params.bottomMargin = 0;
        pullListView.setLayoutParams(params);
    }

    @Override
    public void refreshExpose() {
        if (listView != null && exposePageInfo != null &&
                exposePageInfo.isNeedExpose) {
            // Scrolls the list by one pixel so that the scroll callbacks run again and exposure is
            // recomputed.
            listView.smoothScrollBy(1, 1);
        }
    }

    // Works out the start index and count of the items currently on screen, leaving out headers and footers
    @Override
    protected void computeExposeRange() {
        boolean isHead = firstVisibleItem < listView.getHeaderViewsCount();
        boolean isFoot = (firstVisibleItem + this.visibleItemCount) > (totalItemCount - listView.getFooterViewsCount());
        exposeStartIndex = isHead ? 0 : ((isDoubleColumn ? 2 : 1) * (firstVisibleItem - listView.getHeaderViewsCount()));
        // Example with 1 header, no footers, firstVisibleItem 0, visibleItemCount 5 and
        // totalItemCount 21. isHead is true and isFoot is false (5 > 21 fails), so
        // exposeStartIndex is 0 and exposeCount is 5 - 1 + 0 = 4.
        if (isHead && !isFoot) {
            exposeCount = visibleItemCount - listView.getHeaderViewsCount() + firstVisibleItem;
        } else if (isFoot && !isHead) {
            exposeCount = totalItemCount - exposeStartIndex - listView.getFooterViewsCount();
        } else if (isFoot && isHead) {
            exposeCount = visibleItemCount - ((firstVisibleItem + listView.getHeaderViewsCount()) +
                    (exposeStartIndex + listView.getFooterViewsCount()));
        } else {
            exposeCount = visibleItemCount;
        }
        // Doubled only in double-column mode; this activity sets single column, so the count is
        // unchanged.
        exposeCount = (isDoubleColumn ? 2 : 1) * exposeCount;
    }
}
