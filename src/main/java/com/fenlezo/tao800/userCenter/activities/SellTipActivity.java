/*
 * Shows the user's saved sell reminders as a list that can be edited. Deal ids are read from the
 * local SellTipTable, optionally filtered by a time passed as the intent action. Those ids are
 * sent in one request to the deals-by-ids endpoint, and the inherited list loader hands the
 * results back through onDataLoaded or one of the error callbacks. The adapter owns the selection
 * state and reports mode changes through onSelectModeChanged, which drives the bottom edit bar.
 * The right title text, cancel and back keys switch edit mode on and off. Exposure info is built
 * after the adapter exists, and scroll positions feed the exposure range computed in
 * updateListPosition.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.fenlezo.tao800.share.beans.SellTipTable;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.util.Date;
import java.util.List;

import unnamed.EventTracker;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.ListUtil;
import unnamed.TimeUtil;
import unnamed.RequestParams2;
import unnamed.ApiUrls;
import unnamed.SellTipAdapter;
import unnamed.ToastUtil;

public class SellTipActivity extends BaseListActivity4 implements BaseLayout.LoadErrorListener, PullToRefreshBase.OnRefreshListener, SellTipAdapter.OnSelectModeChangedListener {

    private static final String TAG = "SellTipActivity";
    private List<Deal> deals;
    private LinearLayout editLayout;
    private LinearLayout selectAllLayout;
    private LinearLayout deleteLayout;
    private LinearLayout cancelLayout;
    private TextView selectAllText;
    private TextView deleteText;
    private ImageView deleteImage;
    private ImageView selectAllImage;
    private RelativeLayout failureLayout;
    private RelativeLayout noDataLayout;
    private TextView rightTitleText;
    private ImageView errorImage;
    private TextView comeSoonText;
    private SellTipAdapter adapter;
    private boolean fromScan;
    private boolean fromSellTip;
    /**
     * Holds the last mode the adapter reported through onSelectModeChanged and starts at
     * MANRE_SELECT_MODE. The select-all button uses it to decide which way to toggle.
     */
    private int editMode = SellTipActivity.MANRE_SELECT_MODE;
    public final static int EDIT_MODE = 1; // 编辑模式
    public final static int EDITTING_MODE = 2; // 正在编辑
    /**
     * Used as the neutral mode: it blanks the right title, and it is the initial value of
     * editMode.
     */
    public final static int MANRE_SELECT_MODE = 3;
    /**
     * Holds the intent action, which loadDeals reads as epoch milliseconds. When it is empty,
     * every stored deal is shown.
     */
    private String filterTime;
    /**
     * Records whether the current fetch was started by pull-to-refresh, in which case the loading
     * state on baseLayout is not shown.
     */
    private boolean silentLoad;

    /**
     * Starts this screen with only the scan flag. No action is set, so filterTime stays empty and
     * every saved deal is listed.
     */
    public static void startSellTip(Activity activity, boolean fromScan) {
        Intent intent = new Intent();
        intent.setClass(activity, SellTipActivity.class);
        intent.putExtra("isFromScan", fromScan);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_user_selltip_activity, false);
        getWindow().setBackgroundDrawable(null);
        // The order matters here. initViews must run before updateRightTitle and initAdapter
        // because they use the views it looks up, and the adapter must exist before fetchDeals and
        // reportExposure, which both call into it.
        readIntent();
        initViews();
        updateRightTitle(MANRE_SELECT_MODE);
        initAdapter();
        bindListeners();
        fetchDeals(true, false);
        setPageName("rmnd");
        setPageId("rmnd");
        reportExposure();
    }

    /**
     * Only EDIT_MODE puts text on the right title. EDITTING_MODE and every other value leave it
     * blank.
     */
    private void updateRightTitle(int mode) {
        if (mode == EDIT_MODE) {
            rightTitleText.setText("编辑");
        } else if (mode == EDITTING_MODE) {
            rightTitleText.setText("");
        } else {
            rightTitleText.setText("");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            filterTime = intent.getAction();
            fromScan = intent.getBooleanExtra("isFromScan", false);
            fromSellTip = intent.getBooleanExtra("from_sell_tip", false);
            if (fromSellTip) {
                Analytics.onEvent(Tao800Application.getInstance(), Tao800Application.isXiaomi() ? "xmpc" : "pc", "d:remind");
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Picks the entry source for exposure reporting. By default it is "push" when a push id is
     * present, otherwise a source stored in preferences. That is then overridden in priority order
     * by the scheme, a non-empty push id, or the scan flag. For example, when launched with
     * fromScan and no scheme or push id, it becomes "scan|remind" and the scan preference flag is
     * set.
     */
    protected void reportExposure() {
        String currentPage = getPageName();
        String firstPage = mPushId != null && mPushId.length() != 0 ? "push" : Application.getInstance().getPageSource(PreferenceUtil.getString("rmnd"));
        String oldPageId = getPageId();
        if (isFromScheme) {
            firstPage = ToastUtil.getSchemeSource(getScheme(), currentPage);
        } else if (!ToastUtil.isEmpty(mPushId)) {
            firstPage = ToastUtil.getPushSource(getPushId(), currentPage);
        } else if (fromScan) {
            firstPage = "scan|remind";
            PreferenceUtil.putBoolean(PrefKeys.FROM_SCAN_REMIND, true);
        }
        exposePageInfo = new ExposePageInfo(true, false, currentPage, oldPageId, firstPage, mPushId);
        adapter.setExposePageInfo(exposePageInfo);
    }

    /**
     * Fills deals from the local table, either all of them or those matching the formatted filter
     * time. If the action is not a number, or the table call throws, the exception is printed and
     * deals keeps its previous value.
     */
    private void loadDeals() {
        try {
            if (TextUtils.isEmpty(filterTime)) {
                deals = SellTipTable.getInstance().getAllDeal();
                Log.d(TAG, "initDeal mDealList:" + deals.toString());
            } else {
                Date date = new Date();
                date.setTime(Long.parseLong(filterTime));
                deals = SellTipTable.getInstance().getDealListByTime(TimeUtil.DATE_TIME_FORMAT.format(date));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When there are no local deals, it skips the request, clears the adapter and shows the
     * no-data view. Otherwise it builds a request for all stored ids at once, with a page size of
     * 100 under the key "per_page". isFirst chooses between loadList and reloadList, and
     * onlyToLoad suppresses the loading indicator.
     */
    public void fetchDeals(boolean isFirst, boolean onlyToLoad) {
        loadDeals();
        if (ListUtil.isEmpty(deals)) {
            adapter.clearList();
            adapter.notifyDataSetChanged();
            noDataLayout.setVisibility(View.VISIBLE);
            updateRightTitle(SellTipActivity.MANRE_SELECT_MODE);
            pullListView.onRefreshComplete();
        } else {
            silentLoad = onlyToLoad;
            failureLayout.setVisibility(View.GONE);
            if (!silentLoad) {
                baseLayout.setLoadStats(1);
            }

            RequestParams2 params = new RequestParams2();
            setPageSize(100);
            params.put("image_type", ToastUtil.getImageType(new String[0]));
            StringBuilder sb = new StringBuilder();
            // Walks the list backwards, so the ids go out in reverse of the table order. For
            // example, deals a, b, c build ",c,b,a", and deleting the leading comma gives "c,b,a".
            // This branch only runs for a non-empty list, so there is always a comma to delete.
            for (int i = deals.size() - 1; i >= 0; i--) {
                sb.append(",").append(deals.get(i).id);
            }
            params.put("ids", sb.deleteCharAt(0).toString());
            params.put("image_model", "webp");
            params.put("show_offline", "true");
            setPageSizeKey("per_page");
            if (isFirst) {
                loadList(ApiUrls.buildUrl(params.getParamsString(), ApiUrls.getInstance().dealsByIdsUrl), 106, "objects");
            } else {
                reloadList(ApiUrls.buildUrl(params.getParamsString(), ApiUrls.getInstance().dealsByIdsUrl), 106, "objects");
            }
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            filterTime = intent.getAction();
            fromScan = intent.getBooleanExtra("isFromScan", false);
            fromSellTip = intent.getBooleanExtra("from_sell_tip", false);
            if (fromSellTip) {
                Analytics.onEvent(Tao800Application.getInstance(), Tao800Application.isXiaomi() ? "xmpc" : "pc", "d:remind");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so deals added or removed on other screens appear when the user
        // returns, including after onNewIntent.
        fetchDeals(true, false);
    }

    @Override
    protected void onStop() {
        // Puts the edit bar controls back to their idle look (delete disabled, empty select-all
        // icon) and clears the adapter's selection, so a later return does not show stale checks.
        deleteImage.setImageResource(R.drawable.ic_selltip_delete_unclickable);
        deleteText.setTextColor(getResources().getColor(R.color.v_text_color_b3));
        deleteLayout.setClickable(false);
        selectAllImage.setImageResource(R.drawable.ic_selltip_selectall_empty);
        adapter.clearSelection();
        super.onStop();
    }

    private void initViews() {
        doubleColumn = false;
        pullListView = (PullListView) findViewById(R.id.fragment_list);
        listView = (ListView) pullListView.getRefreshableView();
        failureLayout = (RelativeLayout) findViewById(R.id.load_failure);
        noDataLayout = (RelativeLayout) findViewById(R.id.load_no_data);
        errorImage = (ImageView) findViewById(R.id.iv_load_error);
        comeSoonText = (TextView) findViewById(R.id.tv_go_to_come_soon);
        editLayout = (LinearLayout) findViewById(R.id.layout_edit);
        selectAllLayout = (LinearLayout) findViewById(R.id.layout_select_all);
        deleteLayout = (LinearLayout) findViewById(R.id.layout_delete);
        cancelLayout = (LinearLayout) findViewById(R.id.layout_cancel);
        selectAllText = (TextView) findViewById(R.id.tv_select_all);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        deleteImage = (ImageView) findViewById(R.id.img_delete);
        selectAllImage = (ImageView) findViewById(R.id.img_select_all);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.title_left_rl);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.titleText);
        rightTitleText = (TextView) findViewById(R.id.title_right_tv);
        titleText.setText("开卖提醒");
    }

    private void initAdapter() {
        adapter = new SellTipAdapter(this);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        pullListView.setOnRefreshListener(this);
        pullListView.setOnScrollListener(new ListScrollListener());
        failureLayout.setOnClickListener(this);
        rightTitleText.setOnClickListener(this);
        comeSoonText.setOnClickListener(this);
        adapter.setOnSelectModeChangedListener(this);
        selectAllLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    @Override
    protected void handleTitleBarEvent(int resId) {
    }

    /**
     * The request succeeded, so the no-data view is hidden. An empty result reuses the failure
     * layout with the data-null image instead. The right title offers editing only when rows came
     * back.
     */
    @Override
    protected void onDataLoaded(List results, List otherresults, boolean extrasuc) {
        pullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        adapter.setList(results);
        adapter.notifyDataSetChanged();
        noDataLayout.setVisibility(View.GONE);
        if (ListUtil.isEmpty(results)) {
            errorImage.setImageResource(R.drawable.app_data_null);
            failureLayout.setVisibility(View.VISIBLE);
            updateRightTitle(SellTipActivity.MANRE_SELECT_MODE);
        } else {
            updateRightTitle(SellTipActivity.EDIT_MODE);
        }
    }

    /**
     * This and the three handlers below share one pattern. If the adapter has no rows, the failure
     * layout is shown with an image for the error kind. If rows are already on screen, a status
     * code is passed to baseLayout instead and the old list stays visible.
     */
    @Override
    protected void onLoadError(String message, Throwable e, int method) {
        pullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (adapter.getCount() == 0) {
            errorImage.setImageResource(R.drawable.app_net_error);
            failureLayout.setVisibility(View.VISIBLE);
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
            failureLayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    protected void onLoadFailure(String message, Throwable e) {
        pullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (adapter.getCount() == 0) {
            errorImage.setImageResource(R.drawable.app_net_error);
            failureLayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    protected void onNetworkUnavailable() {
        pullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (adapter.getCount() == 0) {
            errorImage.setImageResource(R.drawable.app_net_no);
            failureLayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void onAgainRefresh() {
    }

    @Override
    public void onRefresh() {
        if (!isLoading()) {
            fetchDeals(true, true);
            if (adapter.isEditing()) {
                adapter.exitEditMode();
                hideEditBar();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == failureLayout) {
            // Tapping the failure layout retries with the loading state visible.
            fetchDeals(true, false);
        } else if (v == comeSoonText) {
            PreferenceUtil.putString("focst", "modulelist");
            CommonWebViewActivity5_W2.invoke(this, "精选预告", ApiUrls.getInstance().forecastUrl);
            Analytics.onEvent(Tao800Application.getInstance(), "rselect");
            EventTracker.sendEvent("module", "1", "focst");
        } else if (v == selectAllLayout) {
            // When the adapter last reported EDIT_MODE, this passes false to selectAll, and true
            // otherwise. onSelectModeChanged shows the full select-all icon for EDIT_MODE, so the
            // button acts as a toggle.
            if (editMode == EDIT_MODE) {
                adapter.selectAll(false);
            } else {
                adapter.selectAll(true);
            }
        } else if (v == deleteLayout) {
            adapter.deleteSelected();
        } else if (v == cancelLayout) {
            adapter.exitEditMode();
            hideEditBar();
            if (!ListUtil.isEmpty(adapter.getList())) {
                updateRightTitle(SellTipActivity.EDIT_MODE);
            } else {
                updateRightTitle(SellTipActivity.MANRE_SELECT_MODE);
            }
        } else if (v == rightTitleText) {
            // Editing can only be toggled when the adapter holds rows. The same tap enters or
            // leaves edit mode depending on adapter.isEditing, and the title and edit bar are
            // switched to match.
            if (!ListUtil.isEmpty(adapter.getList())) {
                if (adapter.isEditing()) {
                    adapter.exitEditMode();
                    adapter.notifyDataSetChanged();
                    updateRightTitle(SellTipActivity.EDIT_MODE);
                    hideEditBar();

                } else {
                    updateRightTitle(SellTipActivity.EDITTING_MODE);
                    adapter.enterEditMode();
                    adapter.notifyDataSetChanged();
                    showEditBar();
                }
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // While editing, back only leaves edit mode and resets the title by whether rows remain.
        // The screen closes only when not editing.
        if (adapter.isEditing()) {
            adapter.exitEditMode();
            hideEditBar();
            if (!ListUtil.isEmpty(adapter.getList())) {
                updateRightTitle(SellTipActivity.EDIT_MODE);
            } else {
                updateRightTitle(SellTipActivity.MANRE_SELECT_MODE);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // When opened from a sell reminder, MainActivity is started before this screen finishes,
        // so the user lands on the main screen rather than leaving the app.
        if (fromSellTip) {
            MainActivity.start(this);
        }
        super.finish();
        // Changes the preference only when it still holds -1, so the value 1 is written at most
        // once, on the first exit after arriving from a scan.
        if (fromScan && PreferenceUtil.getInt("firstTimeExitAndFromScan") == -1)
            PreferenceUtil.putInt("firstTimeExitAndFromScan", 1);
    }

    @Override
    public void onSelectModeChanged(int actionMode) {
        editMode = actionMode;
        if (editLayout.getVisibility() != View.VISIBLE) {
            showEditBar();
        }

        if (actionMode == EDIT_MODE) {
            deleteImage.setImageResource(R.drawable.ic_selltip_delete_clickable);
            deleteText.setTextColor(getResources().getColor(R.color.v_price_red_color));
            deleteLayout.setClickable(true);
            selectAllImage.setImageResource(R.drawable.ic_selltip_selectall);
        } else if (actionMode == EDITTING_MODE) {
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

        // When the adapter has left edit mode while the bar is still shown (for example after
        // deleting rows), the bar is hidden here. If the adapter is now empty, the screen falls
        // back to the no-data view.
        if (!adapter.isEditing()) {
            if (editLayout.getVisibility() == View.VISIBLE) {
                hideEditBar();
                if (adapter.getCount() == 0) {
                    adapter.clearList();
                    adapter.notifyDataSetChanged();
                    noDataLayout.setVisibility(View.VISIBLE);
                    updateRightTitle(SellTipActivity.MANRE_SELECT_MODE);
                } else {
                    updateRightTitle(SellTipActivity.EDIT_MODE);
                }
            }
        }
    }


    private void showEditBar() {
        // Slides the bar in from one screen width to the right over 200 ms. fillAfter keeps the
        // final position, and the view is made visible at once so the animation is drawn.
        TranslateAnimation animation = new TranslateAnimation(getResources().getDisplayMetrics().widthPixels, 0, 0, 0);//设置动画从屏幕右侧滑入
        animation.setDuration(200);//设置动画持续时间
        animation.setFillAfter(true);//设置动画的最后一帧是保持在View上面
        editLayout.startAnimation(animation);//开始动画
        editLayout.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    private void hideEditBar() {
        TranslateAnimation animation = new TranslateAnimation(0, getResources().getDisplayMetrics().widthPixels, 0, 0);
        animation.setDuration(200);
        editLayout.startAnimation(animation);
        // INVISIBLE rather than GONE keeps the bar's space in the layout. showEditBar is called
        // from onSelectModeChanged when the visibility differs from VISIBLE.
        editLayout.setVisibility(View.INVISIBLE);
    }


    @Override
    public void scrollToExpose() {
        if (listView != null && exposePageInfo != null && exposePageInfo.isNeedExpose) {
            listView.smoothScrollBy(1, 1);
        }
    }

    @Override
    protected void updateListPosition() {
        boolean aboveTop = firstVisibleItem < listView.getHeaderViewsCount();
        boolean downBottom = firstVisibleItem + this.visibleItemCount > totalItemCount - listView.getFooterViewsCount();

        exposeStart = aboveTop ? 0 : (doubleColumn ? 2 : 1) * (firstVisibleItem - listView.getHeaderViewsCount());

        exposeCount = aboveTop && !downBottom ? this.visibleItemCount - listView.getHeaderViewsCount() + firstVisibleItem : (
                downBottom && !aboveTop ? totalItemCount - exposeStart - listView.getHeaderViewsCount() - listView.getFooterViewsCount() : (
                        downBottom && aboveTop ? this.visibleItemCount - (listView.getHeaderViewsCount() + firstVisibleItem) - (exposeStart + listView.getFooterViewsCount()) :
                                this.visibleItemCount));
        // In double-column mode each list row holds two items, so both the start and the count are
        // doubled. This screen sets doubleColumn to false.
        exposeCount *= doubleColumn ? 2 : 1;
    }
}
