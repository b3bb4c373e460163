/*
 * Shows one tab of the order list as an always-expanded list of StoreInfo groups, loaded page by
 * page from the order-list endpoint with an order_state filter picked from the tab position.
 * handlerData takes each result, refills groups, seeds orderRemainingTimeMaps from every order's
 * remainingTime and starts the Handler countdown, which rewrites pending-payment state texts once
 * a second and reposts itself while any countdown is still running. A status click from the
 * adapter stores the order's position, type and id in fields and opens a two-button dialog, and
 * its positive button reads those same fields, so setStatus must come first. Deletions, a
 * "refresh_order_list" broadcast, a payment result and an "orderlist" event each either patch
 * groups in place or call initData again.
 */
package com.fenlezo.zhe800.order.orderlist.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.order.compoments.PullExpandableListView;
import com.fenlezo.zhe800.order.orderdetail.views.OrderImView;
import com.fenlezo.zhe800.order.orderlist.activitys.OrderListActivity;
import com.fenlezo.zhe800.order.orderlist.bean.StoreInfo;
import com.fenlezo.zhe800.order.orderlist.util.OrderHorizontalRecyclerView;
import com.fenlezo.zhe800.order.otherordertip.OtherOrderTipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfirmCallback;
import unnamed.DateUtil;
import unnamed.ErrorTipUtil;
import unnamed.ExposeManager;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.ModelParser;
import unnamed.NetworkUtils;
import unnamed.OrderEvent;
import unnamed.OrderExpandableAdapter;
import unnamed.OrderStateDialog;
import unnamed.PopupUtils;
import unnamed.PreferenceUtil;
import unnamed.PullRefreshCallbacks;
import unnamed.RLayout;
import unnamed.RequestParams4;
import unnamed.StatisticContext;
import unnamed.StringUtil;
import unnamed.ToastUtil2;
import unnamed.UrlUtil;
import unnamed.ViewResourceIds;

/**
 * 总订单列表
 */
public class OrderListFragment extends BaseOrderListFragment implements PullToRefreshBase.OnPullListener, BaseLayout.OnAgainRefreshListener, OrderExpandableAdapter.OrderStatusListener, OrderStateDialog.ConfirmCallback, OtherOrderTipView.OnLoadFinishedListener {
    public static final String TAG = "OrderListFragment";
    /**
     * The same list object is handed to the adapter through setStores, so handlerData, the
     * countdown ticks and deleteOrder all change what the adapter shows; mgroupPosition indexes
     * into it.
     */
    public List<StoreInfo> groups = new ArrayList<>();//总订单列表数据源
    /**
     * Filled by the comfirmReceiptSucess methods as a separate list holding the same StoreInfo
     * references, so clearing or refilling groups afterwards leaves the order at mgroupPosition
     * readable for goCommentAfterReceiveConfirm.
     */
    public List<StoreInfo> mReserveData = new ArrayList<>();//订单数据副本
    /**
     * Holds the last state set through setBaseLayoutLoadState; onFragmentResume applies it to the
     * base layout again.
     */
    public int mLoadState;
    //发现推荐
    public OrderHorizontalRecyclerView orderHorizontalRecyclerView;
    //商品数据源
    public OrderExpandableAdapter mExpandableAdapter;
    //是否正在倒计时
    public static boolean isDownCounting;

    //订单剩余时间
    public Map<String, Long> orderRemainingTimeMaps = new HashMap<>();
    /**
     * True after a deletion that left more than two groups; the next handlerData then appends
     * appendDatas to groups instead of replacing them. initData, onRefresh and the broadcast clear
     * it.
     */
    public boolean isDelete = false;
    //确认买家收货弹框
    public OrderStateDialog mIntegralDialog;
    /**
     * mWelfareStatus, mgroupPosition, mOrderType and mOrderId are written together in setStatus
     * and read later by onPositiveClick, deleteOrder and the comment flow.
     */
    public int mWelfareStatus;//状态按钮类型
    public int mgroupPosition;//点击的是哪个订单
    public int mOrderType;//订单类型
    public String mOrderId;//订单ID
    public RefreshOrderReceiver mReceiver;//刷新订单列表广播接收器
    public TextView tv_other_order;//跳转其他平台和直营订单
    public LinearLayout new_ui_layout;// 上方的提示布局
    public View new_ui_divider;// 分割线
    public RelativeLayout load_no_date;// 无数据布局
    public OrderListActivity mActivity;
    /**
     * Tab 0 is the only tab that gets the recommendation header and the wish footer; the position
     * also selects order_state, the empty page id and the exposure pos value.
     */
    public int mPosition;//哪个Tab页，从0开始
    public PopupWindow pw;//确认收货后的评价弹框

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an OrderListActivity or this cast throws; other methods use its
        // getCheckPosition and isRefreshTab.
        mActivity = (OrderListActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setView is called before initView so that initView can look up its views through
        // baseLayout.
        setView(getActivity(), RLayout.tab_order_list_fragment);
        // The dialog has to exist before initView, which sets this fragment as its confirm
        // callback.
        mIntegralDialog = new OrderStateDialog(mActivity);
        initView(baseLayout);
        // Runs after initView because it uses mSwipeListView and tv_other_order, which initView
        // looks up.
        initListAdapter();
        return baseLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // -1 is written wherever the list is about to be reloaded from scratch; after a local
        // deletion the current group count is written instead.
        PreferenceUtil.putInt("order_groups_size", -1);
        // With no arguments the fragment acts as tab 0, the all-orders tab.
        mPosition = getArguments() != null ? getArguments().getInt("fragment_order_argments") : 0;
        //数据是否倒计时加载
        if (mHandler != null) {
            // Any pending tick is removed before a new one is posted, so one countdown chain runs
            // at a time; with an empty list no tick is posted.
            mHandler.removeMessages(1);
            if (groups.size() > 0) {
                mHandler.sendEmptyMessage(1);
            }
        }
        //全部订单tab需要wish footer
        if (mPosition == 0) {
            isNeedWishFooter = true;
        }
        // The receiver object is created once and reused; onDestroy unregisters it.
        if (mReceiver == null) {
            mReceiver = new RefreshOrderReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_order_list");
        getActivity().registerReceiver(mReceiver, filter);
        super.onCreate(savedInstanceState);
        // Needed for onEventBackgroundThread to receive OrderEvent; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        mPullExpandableListView = (PullExpandableListView) view.findViewById(ViewResourceIds.fragment_list);
        new_ui_layout = (LinearLayout) view.findViewById(ViewResourceIds.new_ui_layout);
        load_no_date = (RelativeLayout) view.findViewById(ViewResourceIds.load_no_date);
        new_ui_divider = view.findViewById(ViewResourceIds.new_ui_divider);
        tv_other_order = (TextView) view.findViewById(ViewResourceIds.tv_other_order);
        mSwipeListView = mPullExpandableListView.getRefreshableView();
        //日常订单tab发现推荐
        if (mPosition == 0) {
            orderHorizontalRecyclerView = new OrderHorizontalRecyclerView(mActivity);
            // The header is added here, before initListAdapter sets the adapter on the same list.
            mSwipeListView.addHeaderView(orderHorizontalRecyclerView);
        }
        mPullExpandableListView.setOnRefreshListener(this);
        // No expand arrow is drawn, since groups are expanded in code and group clicks are
        // consumed.
        mSwipeListView.setGroupIndicator(null);
        mPullExpandableListView.setOnScrollListener(new ScrollListener());
        baseLayout.setOnLoadErrorListener(this);
        mIntegralDialog.setConfirmCallback(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    private void setMarginTopForNoDataView(int topMargin) {
        // Only the top margin changes; left, right and bottom of new_ui_layout's existing params
        // are set to 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) new_ui_layout.getLayoutParams();
        params.setMargins(0, topMargin, 0, 0);
    }

    /**
     * Keeps mLoadState in step with what the base layout shows, so a later onFragmentResume shows
     * the same state again.
     */
    private void setBaseLayoutLoadState(int loadState) {
        mLoadState = loadState;
        baseLayout.setLoadStats(loadState);
    }

    public boolean isInitial = false;
    public boolean isStart = false;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 1) {
                if (groups == null) {
                    return;
                }
                long downTime = 0;
                boolean isStartCounting = false;
                for (int i = 0; i < groups.size(); i++) {
                    StoreInfo info = groups.get(i);
                    if ("1".equals(info.orderState)) {//已下单 待付款  待付款订单
                        if (info.orderId != null) {
                            // When there is no server time, the remaining time is worked out again
                            // from cancelTime on every tick, so the value written to the map is
                            // not read back on this path.
                            if (ModelParser.serverTime == null || "".equals(ModelParser.serverTime)) {
                                downTime = DateUtil.getRemainingTime(info.cancelTime);
                            } else {
                                //获取当前的剩余时间
                                if (info.orderId != null) {
                                    if (orderRemainingTimeMaps.get(info.orderId) == null) {
                                        // An order with no entry in the map gets -1 and shows its
                                        // state text without a countdown.
                                        downTime = -1;
                                    } else {
                                        downTime = orderRemainingTimeMaps.get(info.orderId);
                                    }
                                }
                            }

                            // Worked example: an entry of 65000 is shown as the 65000 countdown
                            // and 64000 is stored; at 0 the text is still shown and -1000 is
                            // stored, so the next tick takes the else branch and drops the suffix.
                            if (downTime >= 0) {
                                isDownCounting = true;
                                // A text containing "定金" keeps its deposit wording; any other
                                // pending order is shown as "待付款", with the countdown in brackets.
                                if (info.orderStateDesc.contains("定金")) {
                                    info.orderStateDesc = "等待支付定金" + "(" + DateUtil.formatCountdown(getActivity(), downTime) + ")";
                                } else {
                                    info.orderStateDesc = "待付款" + "(" + DateUtil.formatCountdown(getActivity(), downTime) + ")";
                                }
                                downTime = downTime - 1000;
                                isStartCounting = true;
                                info.remainingTime = downTime;
                                if (info.orderId != null) {
                                    orderRemainingTimeMaps.put(info.orderId, downTime);
                                }
                            } else {
                                if (info.orderStateDesc.contains("定金")) {
                                    info.orderStateDesc = "等待支付定金";
                                } else {
                                    info.orderStateDesc = "待付款";
                                }
                            }
                            // The adapter is refreshed once for each pending order on every tick,
                            // so visible rows pick up the new text.
                            if (mExpandableAdapter != null) {
                                mExpandableAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if ("101".equals(info.orderState)) {//等待支付尾款
                        if (info.orderId != null) {
                            if (ModelParser.serverTime == null || "".equals(ModelParser.serverTime)) {
                                downTime = DateUtil.getRemainingTime(info.entFPTime);
                            } else {
                                if (info.orderId != null) {
                                    if (orderRemainingTimeMaps.get(info.orderId) == null) {
                                        downTime = -1;
                                    } else {
                                        downTime = orderRemainingTimeMaps.get(info.orderId);
                                    }
                                }
                            }
                            if (downTime >= 0 && "1".equals(info.isStartFinalPay)) {
                                isDownCounting = true;
                                info.orderStateDesc = "等待支付尾款" + "(" + DateUtil.formatCountdown(getActivity(), downTime) + ")";

                                downTime = downTime - 1000;
                                isStartCounting = true;
                                info.remainingTime = downTime;

                                if (info.orderId != null) {
                                    orderRemainingTimeMaps.put(info.orderId, downTime);
                                }
                            } else if (info.orderStateDesc != null && info.orderStateDesc.startsWith("等待支付尾款(")) {
                                info.orderStateDesc = "等待支付尾款";
                            } else {
                                // A non-null text passes through this format unchanged.
                                info.orderStateDesc = String.format("%s", info.orderStateDesc);
                            }
                            if (mExpandableAdapter != null) {
                                mExpandableAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                if (mHandler != null) {
                    // Drops any other pending tick, so at most one stays queued; the chain stops
                    // by itself once no order started a countdown on this pass.
                    mHandler.removeMessages(1);
                }
                if (isStartCounting && mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };


    /**
     * Replaces groups with the new page, or appends to them after a local deletion. It then
     * reseeds the countdown map, pushes the list to the adapter, expands every group, switches the
     * empty view and restarts the ticker.
     */
    @Override
    /**订单第一次加载和刷新调用，这里进行定金状态的订单倒计时***/
    public void handlerData(List datas, List appendDatas, boolean isAppend) {
        try {
            // Only the tab that is currently selected in the activity checks the login status.
            if (mActivity.getCheckPosition() == mPosition) {
                LogUtil.d("--------mCheckedPosition frament = " + mPosition);
                checkLoginStatus();
            }
            if (isDelete) {
                // After a local deletion groups already holds the trimmed list, so only the next
                // page is appended and the new size is recorded.
                groups.addAll(appendDatas);
                PreferenceUtil.putInt("order_groups_size", groups.size());
            } else {
                groups.clear();
                groups.addAll(datas);
            }
            // Each order's server remainingTime overwrites its map entry; entries for orders no
            // longer in groups stay in the map.
            if (orderRemainingTimeMaps != null && groups != null && groups.size() > 0) {
                for (int j = 0; j < groups.size(); j++) {
                    StoreInfo info = groups.get(j);
                    orderRemainingTimeMaps.put(info.orderId, info.remainingTime);
                }
            }
            mPullExpandableListView.onRefreshComplete();
            setBaseLayoutLoadState(0);
            mExpandableAdapter.setStores(groups);
            // 展开组
            for (int i = 0; i < mExpandableAdapter.getGroupCount(); i++) {
                mSwipeListView.expandGroup(i);
            }
            mExpandableAdapter.notifyDataSetChanged();
            // Emptiness is judged from datas, the page just received, not from groups.
            if (ListUtil.isEmpty(datas)) {
                if (mPosition == 0 && orderHorizontalRecyclerView != null) {
                    orderHorizontalRecyclerView.setVisibility(View.GONE);
                }
                load_no_date.setVisibility(View.VISIBLE);
            } else {
                load_no_date.setVisibility(View.GONE);
                new_ui_divider.setVisibility(View.GONE);
            }
            //数据是否倒计时加载
            if (mHandler != null) {
                // Every load restarts the ticker, since the countdowns were just reseeded; the
                // pending tick is removed first so two chains never run.
                mHandler.removeMessages(1);
                isStart = false;
                if (groups.size() > 0) {
                    mHandler.sendEmptyMessage(1);
                }
                isInitial = true;
            }
            // The page id is the zcmKey of the first product of the first group; when there is
            // none, the id for this tab's empty page is used.
            String key_zcm = "";
            if (!ListUtil.isEmpty(groups) && !ListUtil.isEmpty(groups.get(0).mProductList)) {
                key_zcm = groups.get(0).mProductList.get(0).zcmKey;
            }
            StatisticContext.setPageId(StringUtil.isEmptyString(key_zcm) ? StatisticContext.getPageId(getEmptyPageId()) : key_zcm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps tabs 0 to 4 to statistic page ids; any other position falls back to the all-orders id.
     */
    private String getEmptyPageId() {
        if (mPosition == 0) {
            return "myorder";
        } else if (mPosition == 1) {
            return "myorderunpay";
        } else if (mPosition == 2) {
            return "myorderundeliver";
        } else if (mPosition == 3) {
            return "myorderuntake";
        } else if (mPosition == 4) {
            return "myorderevaluate";
        }
        return "myorder";
    }

    public void loadFinished() {
    }

    @Override
    public void loadLoginError() {
        mPullExpandableListView.onRefreshComplete();
        mExpandableAdapter.setStores(null);
        mExpandableAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadNoNet() {
        mPullExpandableListView.onRefreshComplete();
        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(2);
        } else {
            setBaseLayoutLoadState(3);
        }
    }

    @Override
    public void loadTimeOut(String url, Throwable throwable) {
        mPullExpandableListView.onRefreshComplete();
        // On tab 0 the recommendation header is hidden only when there are no orders to go with
        // it.
        if (mPosition == 0 && orderHorizontalRecyclerView != null && ListUtil.isEmpty(groups)) {
            orderHorizontalRecyclerView.setVisibility(View.GONE);
        }
        ErrorTipUtil.showError(getActivity(), url);
        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(7);
        } else {
            setBaseLayoutLoadState(0);
        }
    }

    @Override
    public void loadServerError(String errorMsg) {
        mPullExpandableListView.onRefreshComplete();
        if (mPosition == 0 && orderHorizontalRecyclerView != null && ListUtil.isEmpty(groups)) {
            orderHorizontalRecyclerView.setVisibility(View.GONE);
        }
        // The error text from the server is shown as it is, while the other error callbacks pass
        // the url to ErrorTipUtil.
        ErrorTipUtil.showError(getActivity(), errorMsg);
        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(9);
        } else {
            setBaseLayoutLoadState(0);
        }
    }

    @Override
    public void loadError(String url, Throwable throwable, int code) {
        mPullExpandableListView.onRefreshComplete();
        if (mPosition == 0 && orderHorizontalRecyclerView != null && ListUtil.isEmpty(groups)) {
            orderHorizontalRecyclerView.setVisibility(View.GONE);
        }
        ErrorTipUtil.showError(getActivity(), url);
        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(13);
        } else {
            setBaseLayoutLoadState(0);
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading()) {
            PreferenceUtil.putInt("order_groups_size", -1);
            isDelete = false;
            isStart = true;
            if (mPosition == 0 && orderHorizontalRecyclerView != null) {
                orderHorizontalRecyclerView.releaseAdapter();
                orderHorizontalRecyclerView.onInitialized();
            }
            initData(true, true, mPosition);
        }
    }

    @Override
    public void onAgainRefresh() {
        // Return code 10006 opens the login page, and the reload below still goes ahead.
        if (ModelParser.retCode == 10006) {//错误码回调自动跳转登录页面
            SchemeHelper.login(mActivity, 6);
        }
        if (!isLoading()) {
            // Sets the base layout directly rather than through setBaseLayoutLoadState, so
            // mLoadState keeps its earlier value.
            baseLayout.setLoadStats(1);
            if (mPosition == 0 && orderHorizontalRecyclerView != null) {
                orderHorizontalRecyclerView.releaseAdapter();
                orderHorizontalRecyclerView.onInitialized();
            }
            againLoadData();
        }
    }

    @Override
    public void onFragmentResume() {
        setBaseLayoutLoadState(mLoadState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPayCash is set by an "orderlist" OrderEvent; the reload waits until the fragment
        // resumes and is silent.
        if (isPayCash) {
            initData(false, true, mPosition);
            isPayCash = false;
        }
    }

    public BaseExpandableListAdapter getListAdapter() {
        return mExpandableAdapter;
    }

    public String getPosValue() {
        // Example: tab 2 gives "myord_myorderundeliver" and tab 0 gives "myord_myorder"; any other
        // position also ends up as "myord_myorder".
        String posValue = "";
        switch (mPosition) {
            case 0:
                posValue = "";
                break;
            case 1:
                posValue = "unpay";
                break;
            case 2:
                posValue = "undeliver";
                break;
            case 3:
                posValue = "untake";
                break;
            case 4:
                posValue = "evaluate";
                break;
            default:
                break;
        }
        return "myord_myorder" + posValue;
    }

    private void initListAdapter() {
        mExpandableAdapter = new OrderExpandableAdapter(mActivity, mPosition);
        mExpandableAdapter.setStatusListener(this);
        mSwipeListView.setAdapter(mExpandableAdapter);
        // Returning true consumes every group click, so groups can never be collapsed by tapping
        // them.
        mSwipeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        // 展开组
        for (int i = 0; i < mExpandableAdapter.getGroupCount(); i++) {
            mSwipeListView.expandGroup(i);
        }
        //跳转其他平台和直营页面
        tv_other_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page for orders from other platforms and directly run shops through a
                // scheme link.
                SchemeHelper.startFromAllScheme(mActivity, "shopapp://m.shop.example/mid/home?tab=1");
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is not a pull and not silent, so the base layout shows the loading state
        // while it runs.
        initData(false, false, mPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            try {
                if (data.getExtras() != null) {
                    String payResult = data.getExtras().getString("pay_result");
                    if (!TextUtils.isEmpty(payResult)) {
                        if (payResult.equalsIgnoreCase("success")) {
                            initData(true, true, mPosition);
                        } else if (payResult.equalsIgnoreCase("fail") || payResult.equalsIgnoreCase("cancel")) {
                            Toast.makeText(mActivity, "银联支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 网络请求数据
     */
    public void initData(boolean isPull, boolean isSlient, final int position) {
        // Cleared so the handlerData for this request replaces groups instead of appending to
        // them.
        isDelete = false;
        if (!isSlient) {
            setBaseLayoutLoadState(1);
        }
        RequestParams4 params = new RequestParams4();
        setLoadPageSize(10);
        setPageCountKey("per_page");
        params.put("support_pintuan", 1);
        params.put("support_presell", 1);
        setPageIndexKey("page");
        if (position == 0) {
            params.put("order_state", 0);
        } else if (position == 1) {
            params.put("order_state", 1);
        } else if (position == 2) {
            params.put("order_state", 2);
        } else if (position == 3) {
            params.put("order_state", 3);
        } else if (position == 4) {
            params.put("order_state", 88);
        }
        params.add("ver", Application.getInstance().getVersionName());
        setHttpRequester(new HttpRequester());
        mRequest.isSlow = true;
        if (isPull) {
            immediateLoadData(NetworkUtils.appendQueryParams(params.build(), "https://th5.m.shop.example/orders/client/get_order_list"), StoreInfo.class, "orders");
        } else {
            reLoadData(NetworkUtils.appendQueryParams(params.build(), "https://th5.m.shop.example/orders/client/get_order_list"), StoreInfo.class, "orders");
        }
    }


    @Override
    public void onDestroy() {
        // Undoes what onCreate set up: the receiver, the pending tick and the EventBus
        // registration, and releases the tab 0 header adapter.
        super.onDestroy();
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        //移除定时器刷新
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
        if (orderHorizontalRecyclerView != null) {
            orderHorizontalRecyclerView.releaseAdapter();
        }
        // The flag is static, so destroying any one instance clears it for all of them.
        isDownCounting = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击订单项弹出对应的弹框状态
     **/
    @Override
    public void setStatus(int status, int groupPosition, int orderType, String orderId) {
        this.mWelfareStatus = status;
        this.mgroupPosition = groupPosition;
        this.mOrderType = orderType;
        this.mOrderId = orderId;
        switch (status) {
            case 10002://10002:延长收货
                mIntegralDialog.showTwoButtons("", "确定延长3天收货吗？每笔订单只能延长一次哦", "确定", "取消");
                break;
            case 10007://10007:延长收货
                mIntegralDialog.showTwoButtons("", "确定延长3天收货吗？每笔订单只能延长一次哦", "确定", "取消");
                break;
            case 10008://10008:确认收货
                mIntegralDialog.showTwoButtons("宝贝收到了么？", "确认后您的付款就会支付给商家", "确认收到", "还没收到");
                break;
            case 10009://10009:删除订单
                mIntegralDialog.showTwoButtons("确定删除订单？", "删除订单之后可以从电脑端订单回收站恢复", "确定", "取消");
                break;
        }
        mIntegralDialog.show();
    }

    /**
     * 确定点击对应状态的dialog
     ***/
    @Override
    public void onPositiveClick() {
        // The list can shrink between the dialog opening and the click, so a position that is no
        // longer valid does nothing.
        if (groups == null) {
            return;
        }
        if (mgroupPosition >= groups.size()) {
            return;
        }

        switch (mWelfareStatus) {
            // Confirming receipt only logs here, and statuses 10002 and 10007 have no positive
            // action in this switch.
            case 10008://10008:确认收货
                LogUtil.d(TAG, "onPositiveClick: 确认收货");
                break;
            case 10009://10009:删除订单
                deleteOrder();
                break;
        }
    }


    @Override
    public void onNegativeClick() {
        mIntegralDialog.dismiss();
    }

    public boolean isPayCash = false;

    /**
     * Runs on the main thread; it marks the activity's tabs for refresh and sets isPayCash, so
     * onResume reloads this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackgroundThread(OrderEvent event) {
        if ("orderlist".equals(event.getType())) {
            mActivity.isRefreshTab = true;
            isPayCash = true;
        }
    }

    /**
     * Copies groups into mReserveData first. With isHasComment it dims the window and shows a
     * popup with the clicked order's comment score; the popup callback restores full alpha, and a
     * value of 0 closes without opening the comment page.
     */
    private void comfirmReceiptSucess(final boolean isHasComment) {

        mReserveData.clear();
        mReserveData.addAll(groups);
        if (isHasComment) {
            setBackgroundAlpha(0.5f);
            OrderImView orderImView = new OrderImView(mActivity);
            orderImView.setTitleText("给你购买的商品一个评价吧");
            orderImView.setContentTextWithColor(mReserveData.get(mgroupPosition).commentScore, mReserveData.get(mgroupPosition).commentScorePrice);
            orderImView.setConatctText("马上评价");
            orderImView.setOnClickedInterface(new ConfirmCallback() {
                @Override
                public void onConfirm(Object isClickConfirm) {
                    setBackgroundAlpha(1f);
                    if ((Integer) isClickConfirm == 0) {
                        return;
                    }
                    goCommentAfterReceiveConfirm();
                }
            });
            pw = PopupUtils.showPopupWindow(mActivity, mSwipeListView, orderImView);
            orderImView.setPopupWindow(pw);
        } else {
            goCommentAfterReceiveConfirm();
        }
    }

    /**
     * Same snapshot as the overload above, but goes straight to the comment page with no popup.
     */
    private void comfirmReceiptSucess() {

        mReserveData.clear();
        mReserveData.addAll(groups);
        goCommentAfterReceiveConfirm();
    }

    //确认收货后跳转评价页面，并上报曝光
    public void goCommentAfterReceiveConfirm() {

        // The position is checked against the snapshot; when it is out of range a toast is shown,
        // and the exposure below is reported in both cases.
        if (mReserveData != null && mgroupPosition < mReserveData.size()) {
            LogUtil.d(TAG, "goCommentAfterReceiveConfirm: succ");

            // The comment link adds the order id and mOrderType as query values after the
            // EVALUATE_ORDER_RECEIVE_POINTS prefix, and it is opened as a scheme url.
            String src = String.format(Locale.CHINA, "%sorder_id=%s&from=order_list&pub_page_from=zheclient&nativeFg=1&orderType=%d", NetworkUtils.getNetwork().EVALUATE_ORDER_RECEIVE_POINTS, mReserveData.get(mgroupPosition).orderId, mOrderType);

            SchemeHelper.startFromAllScheme(mActivity, UrlUtil.buildSchemeUrl(src));
        } else {
            ToastUtil2.showToast(mActivity, "呀，出错了，刷新后再试试～");
            LogUtil.d(TAG, "goCommentAfterReceiveConfirm: err ");
        }

        ExposeBean exposeBean = new ExposeBean();
        exposeBean.posType = "myord";
        exposeBean.posValue = getPosValue();
        exposeBean.modelname = "popup";
        exposeBean.modelIndex = "1";
        // The index is one-based: mgroupPosition 0 is reported as "1".
        exposeBean.modelItemIndex = "" + (mgroupPosition + 1);
        exposeBean.modelId = "immediate";
        exposeBean.visit_type = "page_exchange";
        ExposeManager.reportSafely(exposeBean);
    }

    @Override
    public void onPullDown() {
        // Pull handling is delegated to PullRefreshCallbacks with this fragment.
        PullRefreshCallbacks.pullDown(this);
    }

    @Override
    public void onPullUp(float scrollY) {
        PullRefreshCallbacks.pullUp(this, scrollY);
    }

    @Override
    public void onPullUpRelease(float scrollY) {
        PullRefreshCallbacks.pullUpRelease(this, scrollY);
    }

    /**
     * 删除订单
     **/
    private void deleteOrder() {
        if (groups == null || groups.size() == 0) {
            return;
        }
        HttpRequester requester = new HttpRequester();
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", groups.get(mgroupPosition).orderId);
        LogUtil.debug("devorder", "订单号---------" + groups.get(mgroupPosition).orderId);
        requester.setParams(map);
        NetworkWorker.getInstance().post("https://th5.m.shop.example/orders/h5/delete", new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                if (statusCode == 200 && !StringUtil.isEmptyString(response)) {
                    LogUtil.debug("devorder", "删除result---------" + response);
                    JsonObjectWrapper wrapper = new JsonObjectWrapper(response);
                    String msg = wrapper.optString("msg");
                    // The size is checked again because groups can change while the request runs;
                    // a reply with a non-zero ret shows no message.
                    if (wrapper.optInt("ret") == 0 && groups.size() > mgroupPosition) {
                        groups.remove(mgroupPosition);
                        mActivity.isRefreshTab = true;
                        if (groups.size() > 2) {
                            PreferenceUtil.putInt("order_groups_size", groups.size());
                            isDelete = true;
                            mExpandableAdapter.setStores(groups);
                            mExpandableAdapter.notifyDataSetChanged();
                        } else {
                            PreferenceUtil.putInt("order_groups_size", -1);
                            initData(true, true, mPosition);
                        }

                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A failed or empty response shows a toast only while the fragment is still
                    // attached.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), "订单删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, requester);
    }

    /**
     * 刷新订单列表广播
     **/
    public class RefreshOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads silently from scratch, with the same resets as a pull refresh apart from the
            // header.
            if ("refresh_order_list".equals(intent.getAction())) {
                PreferenceUtil.putInt("order_groups_size", -1);
                isDelete = false;
                initData(true, true, mPosition);
            }
        }
    }

    /**
     * Changes the alpha of the whole activity window; nothing happens once the fragment is
     * detached.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        if (getActivity() != null) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            getActivity().getWindow().setAttributes(lp);
        }
    }

    public void initOtherOrderData(String url) {

    }
}
