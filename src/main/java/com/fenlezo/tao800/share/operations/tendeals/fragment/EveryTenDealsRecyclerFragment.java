/*
 * Shows one group of daily ten deals in a recycler list, with a footer that holds an optional
 * announcement and a button that loads the next group. onCreateView builds the views, adapter,
 * role table and scroll listener, and onActivityCreated then starts the first load through
 * initData. Each response reaches handlerData, which keeps the first TenDeal, stores its id in
 * curId and refreshes the adapter and footer. Pressing the footer button calls initData again with
 * that curId. Load failures close the dialog and show a full-page state only while the list is
 * empty, and lifecycle callbacks send page statistics.
 */
package com.fenlezo.tao800.share.operations.tendeals.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.tens.TenDeal;
import com.fenlezo.zhe800.common.models.tens.TenDealsItem;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ExposeManager;
import unnamed.ImageLoadHelper;
import unnamed.LoadingDialog4;
import unnamed.DateUtil;
import unnamed.ListUtil;
import unnamed.NetworkUtils;
import unnamed.PageStatistics;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.StatisticContext;
import unnamed.StringUtil;
import unnamed.TenDealsAdapter;

public class EveryTenDealsRecyclerFragment extends BaseRecyclerViewFragment {
    public TenDealsAdapter tenDealsAdapter;
    public View footerView;
    public ImageView imageNextAnnounce;
    public TextView contentAnnounce;
    public TextView loadNextGroup;
    public LoadingDialog4 loadingDialog;
    public LinearLayout layerNextAnnounce;
    public TenDeal tenDeal;
    public LinearLayout layerNextGroup, layout_footer_view, layer_next_group;
    /**
     * Index into listForAllRoles; addParam advances it before every request.
     */
    public int currentUserRole = 0;
    /**
     * Each entry is a two-element array: "0" plus the stored role for the logged-out entry, or "1"
     * plus one of the fixed roles 1, 4 or 6; the second element is what gets matched against the
     * user role.
     */
    public ArrayList<String[]> listForAllRoles = new ArrayList<>();
    public RelativeLayout mBgLayout;
    public RelativeLayout topBarLayout;
    public boolean isNeedListenerScrollToEnd = false;
    /**
     * Id of the last TenDeal received; it stays 0 until the first response and is sent as "curId"
     * when the next group is requested.
     */
    public int curId = 0;

    /**
     * 创建实例并传入参数
     */
    public static EveryTenDealsRecyclerFragment newInstance(String pushId,
                                                            String posType, String posValue, String refer, String staticKeyId, String item_attribute_id) {
        EveryTenDealsRecyclerFragment intance = new EveryTenDealsRecyclerFragment();
        // Readers must use these keys, not the parameter names: pushId is stored as "mPushId" and
        // staticKeyId as "static_key_id".
        Bundle args = new Bundle();
        args.putString("mPushId", pushId);
        args.putString("posType", posType);
        args.putString("posValue", posValue);
        args.putString("refer", refer);
        args.putString("static_key_id", staticKeyId);
        args.putString("item_attribute_id", item_attribute_id);
        intance.setArguments(args);
        return intance;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the base class's isSupportedItem flag before any view is created.
        isSupportedItem = false;
        initExtra();
    }

    private void initExtra() {
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: setView must run first because initViews reads baseLayout, and
        // initDealAdapter and registerListeners both need the mRecyclerView and footerView that
        // initViews sets.
        setView(getActivity(), R.layout.layer_everyday_tendeals_recycler);
        initViews();
        initDealAdapter();
        initUserRoleData();
        registerListeners();
        return baseLayout;
    }

    // 初始化界面信息
    private void initViews() {
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.list_swip_model_boutique);
        mBgLayout = (RelativeLayout) baseLayout.findViewById(R.id.layer_list_content);
        topBarLayout = (RelativeLayout) baseLayout.findViewById(R.id.top_bar_layout);
        // -1 equals View.NO_ID, so the pull-refresh container keeps no id of its own.
        mPullRefreshRecyclerView.setId(-1);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layer_tendeals_footview, null);
        // The announcement image is 25/72 of the screen width; for example, a width of 1080 gives
        // 1080 * 25 / 72 = 375 px.
        int imageHeightAnnounce = Math.round(ScreenUtil.getWidth() * 25 / 72);
        layout_footer_view = (LinearLayout) footerView.findViewById(R.id.layout_footer_view);
        layer_next_group = (LinearLayout) footerView.findViewById(R.id.layer_next_group);
        imageNextAnnounce = (ImageView) footerView.findViewById(R.id.pic);
        imageNextAnnounce.getLayoutParams().height = imageHeightAnnounce;
        contentAnnounce = (TextView) footerView.findViewById(R.id.content);
        loadNextGroup = (TextView) footerView.findViewById(R.id.tv_next_group);
        layerNextAnnounce = (LinearLayout) footerView.findViewById(R.id.layer_next_announce);
        // Same view id as layer_next_group, so both fields refer to one view.
        layerNextGroup = (LinearLayout) footerView.findViewById(R.id.layer_next_group);
        layerNextGroup.getLayoutParams().width = ScreenUtil.getWidth();

    }

    //初始化适配器
    private void initDealAdapter() {
        tenDealsAdapter = new TenDealsAdapter(getActivity());
        tenDealsAdapter.setPageType(String.valueOf(14));
        mRecyclerView.setAdapter(tenDealsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The footer goes in after the adapter, so it always follows the deal rows.
        mRecyclerView.addFooterView(footerView);


    }

    //注册监听
    private void registerListeners() {
        baseLayout.setOnLoadErrorListener(this);
        // Pull-to-refresh is off, so new data comes only from the first load or from the
        // next-group button.
        mPullRefreshRecyclerView.setPullToRefreshEnabled(false);
        //用于控制继续加载数据的
        BaseDataLoadedFragment.NextPageScrollListener scrollListener = new BaseDataLoadedFragment.NextPageScrollListener(getActivity()) {
            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        };
        loadNextPageOnScrollListener = scrollListener;
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    //初始化监听listener
    private void initListener() {
        // Runs after each non-empty response, so the footer follows the latest TenDeal: the
        // announcement block appears only when hasAnnounce() is true, while the next-group button
        // shows in both cases.
        if (tenDeal.hasAnnounce()) {
            loadNextGroup.setVisibility(View.VISIBLE);
            ImageLoadHelper.setImageUrl(imageNextAnnounce, tenDeal.announce_android_pic);
            contentAnnounce.setText(tenDeal.announce);
            layerNextAnnounce.setVisibility(View.VISIBLE);
        } else {
            loadNextGroup.setVisibility(View.VISIBLE);
            layerNextAnnounce.setVisibility(View.GONE);
        }
        // A fresh listener replaces the previous one on every response.
        loadNextGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing true makes initData send the stored curId.
                initData(true);
                dadian("change", "exchange");
                PageStatistics.sendClickStatistic("button", "1", "1", "page_clicks", StatisticContext.getContext());
            }
        });
    }

    //获取服务端接口的标志位,用于获取数据的接口
    private void initUserRoleData() {
        // Logged out, the table becomes ["0", role], ["1","1"], ["1","4"], ["1","6"] and the index
        // is 0. Logged in, only the three fixed entries exist and the index points to the entry
        // whose role matches; for example, role "4" gives index 1, and an unmatched role leaves it
        // at 0.
        if (!ListUtil.isLoggedIn()) {
            listForAllRoles.add(new String[]{"0", ListUtil.getUserRole()});
        }
        listForAllRoles.add(new String[]{"1", "1"});
        listForAllRoles.add(new String[]{"1", "4"});
        listForAllRoles.add(new String[]{"1", "6"});
        if (ListUtil.isLoggedIn()) {
            for (int i = 0, length = listForAllRoles.size(); i < length; i++) {
                if (ListUtil.getUserRole().equals(listForAllRoles.get(i)[1])) {
                    currentUserRole = i;
                }
            }
        } else {
            currentUserRole = 0;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the first load while a request is already running, so no second request starts.
        if (isLoading()) {
            return;
        }
        // The listener must know the recycler view before data arrives.
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        initData(false);
    }


    //切换到下一个用户角色，到末尾后从头开始
    private void addParam(RequestParams4 params) {
        // Steps cyclically through the table; with four entries, index 3 wraps to 0. Because this
        // runs before every request, even the first request moves one step past the index set in
        // initUserRoleData.
        currentUserRole++;
        if (currentUserRole >= listForAllRoles.size()) {
            currentUserRole = 0;
        }

    }

    private void initData(boolean isNext) {
        // With nothing shown yet, the whole page switches to loading state 1; otherwise one reused
        // dialog covers the existing list.
        if (tenDealsAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(1);

        } else {
            if (null == loadingDialog) {
                loadingDialog = new LoadingDialog4(getActivity());
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        RequestParams4 params = new RequestParams4();
        addParam(params);
        setIsNeedPageCount(false);
        if (isNext) {
            // Only the next-group path adds curId; both paths call the same URL and parse a
            // TenDeal from the "data" field.
            params.put("curId", curId);
            reLoadData(NetworkUtils.appendQueryParams(params.toMap(), NetworkUtils.getNetwork().TODAY_TENDEALS_URL), TenDeal.class,
                    "data");
        } else {
            reLoadData(NetworkUtils.appendQueryParams(params.toMap(), NetworkUtils.getNetwork().TODAY_TENDEALS_URL), TenDeal.class,
                    "data");
        }
    }

    public boolean isFirstDataBack = true;

    @Override
    public void handlerData(List mItems, List psItems, boolean isRefresh) {
        // The dialog is closed first, whatever the response holds.
        closeLoadingDialog();
        // An empty result shows state 4 and leaves the adapter's previous items in place.
        if (ListUtil.isEmptyList(mItems)) {
            baseLayout.setLoadStats(4);
            return;
        }
        // Only the first element is used; any later items are ignored.
        tenDeal = (TenDeal) mItems.get(0);
        curId = tenDeal.id;
        baseLayout.setLoadStats(0);
        initListener();
        ArrayList<TenDealsItem> tenDealsItems = tenDeal.getCurrentGroupItem();
        // When the group list is null, the footer has already been updated but the rows keep their
        // old content.
        if (tenDealsItems != null) {
            tenDealsAdapter.setItems(tenDealsItems);
            tenDealsAdapter.setTimerLabel(tenDeal.today);
            tenDealsAdapter.notifyDataSetChanged();
            allData = tenDealsItems;
            // Jumps back to the top so the new group starts at its first item.
            mRecyclerView.scrollToPosition(0);
            // The static key is recorded once per fragment instance, from the first non-null
            // group; if that group is empty, the flag is still cleared and nothing is recorded.
            if (isFirstDataBack) {
                isFirstDataBack = false;
                if (tenDealsItems.size() > 0) {
                    StatisticContext.recordStaticKey(tenDealsItems.get(0).static_key);
                }
            }
        }
    }

    private void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Counts a page view only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            HashMap map = new HashMap();
            map.put("page", "每日十件");
            StatService.onEvent(mActivity, "zhe_nativepv", "NativePV", 1 , map);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "每日十件");
        HashMap map = new HashMap();
        map.put("page", "每日十件");
        // The "ten" preference holds the timestamp of the last unique visit; when it is empty or
        // from another day, it is overwritten with now and one UV event is sent. A PV event
        // follows on every resume.
        if (TextUtils.isEmpty(PreferenceUtil.getString(PrefKeys.PREF_FILE, "ten")) || !DateUtil.isSameDay(PreferenceUtil.getString(PrefKeys.PREF_FILE, "ten"))) {
            PreferenceUtil.putString(PrefKeys.PREF_FILE, "ten", String.valueOf(System.currentTimeMillis()));
            StatService.onEvent(mActivity, "zhe_nativeuv", "NativeUV", 1, map);
        }
        StatService.onEvent(mActivity, "zhe_nativepv", "NativePV", 1 , map);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so the page's duration is measured.
        StatService.onPageEnd(getActivity(), "每日十件");
    }

    /**
     * Builds a click exposure with fixed position "ten" and indexes "1"; only the caller supplies
     * the module name and id.
     */
    private void dadian(String modelname, String modelId) {
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.posType = "ten";
        exposeBean.posValue = "ten";
        exposeBean.modelname = modelname;
        exposeBean.modelIndex = "1";
        exposeBean.modelId = modelId;
        exposeBean.modelItemIndex = "1";
        exposeBean.visit_type = "page_clicks";
        ExposeManager.reportSafely(exposeBean);
    }



    @Override
    public void loadNoNet() {
        closeLoadingDialog();
        // Each error callback follows one pattern: with an empty list it stops the refresh spinner
        // and shows a full-page state (2 for no network or timeout, 9 for server error, 13 for
        // other errors); otherwise the base class handles it and the current list stays.
        if (tenDealsAdapter.getItemCount() <= 0) {
            mPullRefreshRecyclerView.stopRefreshing();
            baseLayout.setLoadStats(2);
        } else {
            super.loadNoNet();
        }
    }

    @Override
    public void loadServerError() {
        closeLoadingDialog();
        if (tenDealsAdapter.getItemCount() <= 0) {
            mPullRefreshRecyclerView.stopRefreshing();
            baseLayout.setLoadStats(9);
        } else {
            super.loadServerError();
        }
    }

    @Override
    public void loadError(String msg, Throwable throwable, int statusCode) {
        closeLoadingDialog();
        if (tenDealsAdapter.getItemCount() <= 0) {
            mPullRefreshRecyclerView.stopRefreshing();
            baseLayout.setLoadStats(13);
        } else {
            super.loadError(msg, throwable, statusCode);
        }
    }

    @Override
    public void loadTimeOut(String msg, Throwable throwable) {
        closeLoadingDialog();
        if (tenDealsAdapter.getItemCount() <= 0) {
            mPullRefreshRecyclerView.stopRefreshing();
            baseLayout.setLoadStats(2);
        } else {
            super.loadTimeOut(msg, throwable);
        }
    }

    /**
     * 设置底背景色
     */
    private void setBackgroundColor() {

        // The adapter receives the raw color first; the shared color is then applied to the
        // footer, the next-group bar, the content background and the top bar.
        tenDealsAdapter.onEmptyHint(tenDeal.bg_color);

        if (!StringUtil.isEmptyString(tenDeal.bg_color)) {
            // A six-character value gets a "#" prefix, so "ff6600" becomes "#ff6600"; if parsing
            // fails, the views fall back to #373737.
            if (tenDeal.bg_color.length() == 6) {
                try {
                    layout_footer_view.setBackgroundColor(Color.parseColor("#" + tenDeal.bg_color));
                    layer_next_group.setBackgroundColor(Color.parseColor("#" + tenDeal.bg_color));
                    mBgLayout.setBackgroundColor(Color.parseColor("#" + tenDeal.bg_color));
                    topBarLayout.setBackgroundColor(Color.parseColor("#" + tenDeal.bg_color));
                } catch (Exception ex) {
                    layout_footer_view.setBackgroundColor(Color.parseColor("#373737"));
                    layer_next_group.setBackgroundColor(Color.parseColor("#373737"));
                    mBgLayout.setBackgroundColor(Color.parseColor("#373737"));
                    topBarLayout.setBackgroundColor(Color.parseColor("#373737"));
                }
            } else {
                // Any other length is passed to Color.parseColor unchanged, so it must already
                // carry its own "#".
                layout_footer_view.setBackgroundColor(Color.parseColor(tenDeal.bg_color));
                layer_next_group.setBackgroundColor(Color.parseColor(tenDeal.bg_color));
                mBgLayout.setBackgroundColor(Color.parseColor(tenDeal.bg_color));
                topBarLayout.setBackgroundColor(Color.parseColor(tenDeal.bg_color));
            }

        } else {
            // An empty color uses the same #373737 fallback.
            layout_footer_view.setBackgroundColor(Color.parseColor("#373737"));
            layer_next_group.setBackgroundColor(Color.parseColor("#373737"));
            mBgLayout.setBackgroundColor(Color.parseColor("#373737"));
            topBarLayout.setBackgroundColor(Color.parseColor("#373737"));
        }
    }
}
