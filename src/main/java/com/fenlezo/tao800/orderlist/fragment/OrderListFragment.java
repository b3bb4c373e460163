/*
 * Shows one tab of the user's order list as an expandable list of StoreInfo groups, paged through
 * the base class with an order_state parameter picked from the tab position. Each load ends in
 * handlerData, which fills groups, seeds a per-order remaining-time map and starts a
 * once-per-second Handler loop that rewrites the status text of unpaid and final-payment orders.
 * Row actions arrive through setStatus, which stores the chosen group and action code and opens
 * one shared confirm dialog; onPositiveClick then sends an extend-receipt, confirm-receipt or
 * delete request, and each callback edits groups in place or reloads. A broadcast receiver and an
 * EventBus subscriber, registered in onCreate and removed in onDestroy, trigger reloads from
 * outside the fragment.
 */
package com.fenlezo.tao800.orderlist.fragment;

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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.order.views.OrderImView;
import com.fenlezo.tao800.orderlist.activitys.OrderListActivity;
import com.fenlezo.tao800.orderlist.util.OrderHorizontalRecyclerView;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.order.compoments.PullExpandableListView;
import com.fenlezo.zhe800.order.orderlist.bean.StoreInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ToastUtil;
import unnamed.OrderRefreshEvent;
import unnamed.LoginState;
import unnamed.ProductPreloader;
import unnamed.ExposeTracker;
import unnamed.JsonObjectWrapper;
import unnamed.BehaviorLogger;
import unnamed.ListUtil;
import unnamed.CountdownUtil;
import unnamed.RequestParams;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.MessageUtil;
import unnamed.ConfirmDialog;
import unnamed.ClickCallback;
import unnamed.ErrorToast;
import unnamed.PopupFactory;
import unnamed.OrderExpandableAdapter;

public class OrderListFragment extends BaseOrderListFragment implements ConfirmDialog.ConfirmDialogListener,
        OrderHorizontalRecyclerView.CheckDataListener, BaseLayout.OnLoadErrorListener,
        PullToRefreshBase.OnRefreshListener,
        OrderExpandableAdapter.OrderStatusListener {
    public static final String TAG = "OrderListFragment";
    /**
     * Static, so it is shared by every instance of this fragment; the tick sets it true whenever
     * it formats a countdown, and onDestroy resets it to false.
     */
    public static boolean isDownCounting = false;
    public PopupWindow pw;
    private RelativeLayout load_no_date;
    private TextView tv_other_order;
    private OrderListActivity mActivity;
    /**
     * Remembered so that onFragmentResume can apply the last load state again after the tab is
     * shown.
     */
    private int mLoadState;
    /**
     * The list bound to the adapter: handlerData replaces it on a full load or appends to it after
     * a local delete, and the action callbacks index into it with mgroupPosition.
     */
    private List<StoreInfo> groups = new ArrayList<>();
    /**
     * Copy of groups taken just before the reload that follows a confirmed receipt, so
     * goCommentAfterReceiveConfirm reads mgroupPosition against the list as it stood when the user
     * confirmed.
     */
    private List<StoreInfo> mReserveData = new ArrayList<>();
    /**
     * Tab index read from the arguments (0 to 4); it picks the order_state filter, the exposure
     * position value and whether the horizontal header exists.
     */
    private int mPosition;
    private OrderExpandableAdapter mExpandableAdapter;
    private OrderHorizontalRecyclerView orderHorizontalRecyclerView;
    /**
     * Order id to remaining milliseconds; handlerData seeds it from the server values and each
     * countdown tick writes back the value minus 1000.
     */
    private Map<String, Long> orderRemainingTimeMaps = new HashMap<>();
    private ConfirmDialog mIntegralDialog;
    private OrderListFragment.RefreshReceiver mReceiver;
    /**
     * Set only after a local delete that leaves more than two groups; while it is true,
     * handlerData appends the new page to groups instead of replacing the list.
     */
    private boolean isDelete = false;

    /**
     * Action code, group index, order type and order id saved by setStatus and read later by
     * onPositiveClick and the request methods.
     */
    private int mWelfareStatus, mgroupPosition, mOrderType;
    private String mOrderId;
    private boolean hasData, hasNoData, listData;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    if (null == groups) {
                        break;
                    }

                    long countTimeInMills = 0;

                    boolean needContinueCountDown = false;
                    for (int i = 0; i < groups.size(); i++) {
                        StoreInfo store = groups.get(i);
                        if ("1".equals(store.orderState)) {
                            // 待付款
                            if (null == store.orderId) {
                                continue;
                            }
                            // Without login data, the remaining time is computed fresh from the
                            // order's cancel time on every tick; with login data it comes from the
                            // map, and an order missing from the map gets -1 and so shows no
                            // countdown.
                            if (LoginState.loginData == null || "".equals(LoginState.loginData)) {
                                countTimeInMills = CountdownUtil.getRemainingTime(store.cancelTime);
                            } else {
                                if (null != store.orderId) {
                                    if (null == orderRemainingTimeMaps.get(store.orderId)) {
                                        countTimeInMills = -1;
                                    } else {
                                        countTimeInMills = orderRemainingTimeMaps.get(store.orderId);
                                    }
                                }
                            }

                            // Worked case: the map holds 2000, so the text shows 2000 and 1000 is
                            // stored; the next tick shows 1000 and stores 0; the next shows 0 and
                            // stores -1000; after that the else branch sets the plain text and the
                            // order stops counting.
                            if (countTimeInMills >= 0) { // 待支付
                                // 倒计时
                                isDownCounting = true;
                                // Descriptions containing 定金 keep the deposit wording around the
                                // countdown, and all others use the pending-payment wording.
                                if (store.orderStateDesc.contains("定金")) {
                                    store.orderStateDesc = "等待支付定金(" + CountdownUtil.formatTime(getActivity(), countTimeInMills) + ")";
                                } else {
                                    store.orderStateDesc = "待付款(" + CountdownUtil.formatTime(getActivity(), countTimeInMills) + ")";
                                }
                                // Deducted after formatting, so the value on screen is the one
                                // read at the start of this tick.
                                countTimeInMills -= 1 * 1000;
                                store.remainingTime = countTimeInMills;
                                if (null != store.orderId) {
                                    orderRemainingTimeMaps.put(store.orderId, countTimeInMills);
                                }
                                needContinueCountDown = true;
                            } else {
                                // After the count runs out, the bracketed time is dropped and only
                                // the base wording stays.
                                if (store.orderStateDesc.contains("定金")) {
                                    store.orderStateDesc = "等待支付定金";
                                } else {
                                    store.orderStateDesc = "待付款";
                                }
                            }

                            // Called once for each matching order, so the list redraws with the
                            // new text.
                            if (null != mExpandableAdapter) {
                                mExpandableAdapter.notifyDataSetChanged();
                            }
                        } else if ("101".equals(store.orderState)) {
                            // 待付尾款
                            if (null == store.orderId) {
                                continue;
                            }
                            if (LoginState.loginData == null || "".equals(LoginState.loginData)) {
                                countTimeInMills = CountdownUtil.getRemainingTime(store.entFPTime);
                            } else {
                                if (null != store.orderId) {
                                    if (null == orderRemainingTimeMaps.get(store.orderId)) {
                                        countTimeInMills = -1;
                                    } else {
                                        countTimeInMills = orderRemainingTimeMaps.get(store.orderId);
                                    }
                                }
                            }

                            // Final-payment orders count down only while isStartFinalPay is "1";
                            // otherwise the time is not decremented and the entry in the map stays
                            // as it was.
                            if (countTimeInMills >= 0 && "1".equals(store.isStartFinalPay)) {
                                // 倒计时
                                isDownCounting = true;
                                store.orderStateDesc = "等待支付尾款(" + CountdownUtil.formatTime(getActivity(), countTimeInMills) + ")";
                                countTimeInMills -= 1 * 1000;
                                store.remainingTime = countTimeInMills;
                                if (null != store.orderId) {
                                    orderRemainingTimeMaps.put(store.orderId, countTimeInMills);
                                }
                                needContinueCountDown = true;
                            } else {
                                // Formatting with a single "%s" gives back the same text, so the
                                // description stays unchanged.
                                store.orderStateDesc = String.format("%s", store.orderStateDesc);
                            }

                            if (null != mExpandableAdapter) {
                                mExpandableAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Pending ticks are cleared before the loop re-posts, so no more than one tick
                    // stays queued.
                    if (null != mHandler) {
                        mHandler.removeMessages(1);
                    }
                    // The loop re-arms only while some order is still counting, so it stops by
                    // itself once every countdown has fallen below zero.
                    if (needContinueCountDown) {
                        if (null != mHandler) {
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                    break;
            }
        }
    };
    private boolean isInitial = false;
    private boolean isStart = false;
    private boolean isPayCash = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an OrderListActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (OrderListActivity) activity;
    }

    @Override
    public void onFragmentResume() {
        setBaseLayoutLoadState(this.mLoadState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // -1 resets the stored group count that deleteOrder and handlerData write later.
        BehaviorLogger.put("order_groups_size", -1);
        mPosition = getArguments() != null ? getArguments().getInt("fragment_order_argments") : 0;
        // groups is empty on a new instance, so a tick is posted here only when the instance
        // already holds data.
        if (null != mHandler) {
            mHandler.removeMessages(1);
            if (groups.size() > 0) {
                mHandler.sendEmptyMessage(1);
            }
        }
        if (mPosition == 0)
            isNeedWishFooter = true;
        if (mReceiver == null)
            mReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_order_list");
        // Paired with the unregister in onDestroy; the receiver reloads this tab on the
        // refresh_order_list action.
        getActivity().registerReceiver(mReceiver, filter);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so that OrderRefreshEvent reaches
        // onEventBackgroundThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setView builds baseLayout, which initView searches next; the dialog is created before
        // initView because initView registers this fragment as its listener.
        setView(getActivity(), R.layout.tab_order_list_fragment);
        mIntegralDialog = new ConfirmDialog(mActivity);
        initView(baseLayout);
        initListAdapter();
        return baseLayout;
    }

    private void initView(View view) {
        mPullExpandableListView = (PullExpandableListView) view.findViewById(R.id.fragment_list);
        load_no_date = (RelativeLayout) view.findViewById(R.id.load_no_date);
        tv_other_order = (TextView) view.findViewById(R.id.tv_other_order);
        mSwipeListView = (ExpandableListView) mPullExpandableListView.getRefreshableView();
        // Only the tab at position 0 gets the horizontal header; other code checks it for null
        // before use.
        if (mPosition == 0) {
            orderHorizontalRecyclerView = new OrderHorizontalRecyclerView(mActivity);
            mSwipeListView.addHeaderView(orderHorizontalRecyclerView);
            orderHorizontalRecyclerView.setCheckDataListener(this);
        }
        // Pull-to-refresh reaches onRefresh, and list scrolling is passed to ExposeScrollListener.
        mPullExpandableListView.setOnRefreshListener(this);
        mSwipeListView.setGroupIndicator(null);
        mPullExpandableListView.setOnScrollListener(new ExposeScrollListener());
        baseLayout.setOnLoadErrorListener(this);
        mIntegralDialog.setConfirmDialogListener(this);
    }

    public BaseExpandableListAdapter getListAdapter() {
        return mExpandableAdapter;
    }

    private void setBaseLayoutLoadState(int state) {
        this.mLoadState = state;
        baseLayout.setLoadStats(this.mLoadState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPayCash) {
            initData(false, true, mPosition);
            isPayCash = false;
        }
    }

    private void initListAdapter() {
        mExpandableAdapter = new OrderExpandableAdapter(mActivity, mPosition);
        mExpandableAdapter.setOrderStatusListener(this);
        mSwipeListView.setAdapter(mExpandableAdapter);
        // Returning true consumes group clicks, so a tap never collapses a group that was
        // expanded.
        mSwipeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Groups are expanded here and again after each load, because the list is always shown
        // fully open.
        for (int i = 0; i < mExpandableAdapter.getGroupCount(); i++) {
            mSwipeListView.expandGroup(i);
        }

        tv_other_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a shop home page through the scheme helper when the user taps the link on
                // the empty view.
                SchemeHelper.startFromAllScheme(mActivity, "shopapp://m.shop.example/mid/home?tab=1");
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(false, false, mPosition);
    }

    /**
     * useCache picks immediateLoadData over reLoadData, and setIsUpdate false shows load state 1
     * before the request; a refresh passes true and keeps the current view.
     */
    public void initData(boolean useCache, boolean setIsUpdate, int position) {
        isDelete = false;
        if (!setIsUpdate) {
            setBaseLayoutLoadState(1);
        }

        RequestParams params = new RequestParams();
        // Paging uses 10 items per page, sent under the keys per_page and page.
        setLoadPageSize(10);
        setPageCountKey("per_page");
        params.put("support_pintuan", 1);
        params.put("support_presell", 1);
        setPageIndexKey("page");
        // position: 0为全部列表,1为待付款,2为未发货,3为未收货,4为待评价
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
        params.put("ver", Tao800Application.getInstance().getVersion());
        setHttpRequester(new HttpRequester());
        // The request is marked slow before it is handed to the base loader.
        mRequest.isSlow = true;
        if (useCache) {
            immediateLoadData(ApiUrls.buildUrl(params.getParamsString(), "https://th5.m.shop.example/orders/client/get_order_list"), StoreInfo.class, "orders");
        } else {
            reLoadData(ApiUrls.buildUrl(params.getParamsString(), "https://th5.m.shop.example/orders/client/get_order_list"), StoreInfo.class, "orders");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pay_result of success reloads the list; fail or cancel only shows a toast, and any
        // other value does nothing.
        if (data != null) {
            try {
                if (data.getExtras() != null) {
                    String result = data.getExtras().getString("pay_result");
                    if (!TextUtils.isEmpty(result)) {
                        if (result.equalsIgnoreCase("success")) {
                            initData(true, true, mPosition);
                        } else if (result.equalsIgnoreCase("fail") || result.equalsIgnoreCase("cancel")) {
                            Toast.makeText(mActivity, "银联支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull made while a load is running does nothing, which keeps two loads from
        // overlapping.
        if (!isLoading()) {
            BehaviorLogger.put("order_groups_size", -1);
            isDelete = false;
            isStart = true;
            // The header on tab 0 is reset and loaded again together with the list.
            if (mPosition == 0 && orderHorizontalRecyclerView != null) {
                orderHorizontalRecyclerView.reset();
                orderHorizontalRecyclerView.loadData();

            }
            initData(true, true, mPosition);
        }
    }

    /**
     * Called back by the horizontal header; the empty view is updated only while listData is true,
     * and the call clears that flag.
     */
    public void checkData() {
        hasNoData = true;
        if (listData) {
            listData = false;
            if (ListUtil.isEmpty(allData)) {
                load_no_date.setVisibility(View.VISIBLE);
            } else {
                load_no_date.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Also called back by the header; when it has data the empty view is hidden.
     */
    public void showData() {
        hasData = true;
        load_no_date.setVisibility(View.GONE);

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handlerData(List data, List newData, boolean isHasNext) {
        try {
            // The login check runs only on the tab that the activity reports as its current point
            // type.
            if (mActivity.getPointType() == mPosition) {
                LogUtil.d("--------mCheckedPosition frament = " + mPosition);
                checkLoginStatus();
            }
            // After a local delete only the newly fetched page is appended; otherwise the full
            // data list replaces groups.
            if (isDelete) {
                groups.addAll(newData);
                BehaviorLogger.put("order_groups_size", groups.size());
            } else {
                groups.clear();
                groups.addAll(data);
            }
            // Every load overwrites each order's map entry with the server remainingTime, which
            // discards the values the ticks had decremented.
            if (orderRemainingTimeMaps != null && groups != null && groups.size() > 0) {
                for (int j = 0; j < groups.size(); j++) {
                    StoreInfo mainBean = groups.get(j);
                    orderRemainingTimeMaps.put(mainBean.orderId, mainBean.remainingTime);
                }
            }
            // The pull indicator is stopped and the view returns to state 0 before the adapter
            // gets the new list.
            mPullExpandableListView.onRefreshComplete();
            setBaseLayoutLoadState(0);
            mExpandableAdapter.setData(groups);
            for (int i = 0; i < mExpandableAdapter.getGroupCount(); i++) {
                mSwipeListView.expandGroup(i);
            }
            mExpandableAdapter.notifyDataSetChanged();
            // An empty result hides the header on tab 0 and shows the empty view.
            if (ListUtil.isEmpty(data)) {
                if (mPosition == 0 && orderHorizontalRecyclerView != null) {
                    orderHorizontalRecyclerView.setVisibility(View.GONE);
                }
                load_no_date.setVisibility(View.VISIBLE);
            }

            // The countdown is restarted on every load, since the map was just resynced. A pending
            // tick is cleared first so only one loop remains.
            if (mHandler != null) {
                mHandler.removeMessages(1);
                isStart = false;
                if (groups.size() > 0) {
                    mHandler.sendEmptyMessage(1);
                }
                isInitial = true;
            }           //第一个且含有商品预热,每次刷新订单列表
            // The first product of the first group is preloaded after each load that returns any
            // group.
            if (!ListUtil.isEmpty(groups)) {
                if (!ListUtil.isEmpty(groups.get(0).mProductList)) {
                    ProductPreloader.preload(groups.get(0).mProductList.get(0).preloadInfo);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadError(String data, Throwable t, int errorNo) {
        mPullExpandableListView.onRefreshComplete();
        // The header on tab 0 is hidden only when no groups have loaded.
        if (mPosition == 0 && orderHorizontalRecyclerView != null
                && ListUtil.isEmpty(groups)) {
            orderHorizontalRecyclerView.setVisibility(View.GONE);
        }
        ErrorToast.show(getActivity(), data);
        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(13);
        } else {
            setBaseLayoutLoadState(0);
        }
    }


    @Override
    protected void loadServerError(String data) {
        mPullExpandableListView.onRefreshComplete();
        if (mPosition == 0 && orderHorizontalRecyclerView != null
                && ListUtil.isEmpty(groups)) {
            orderHorizontalRecyclerView.setVisibility(View.GONE);
        }
        ErrorToast.show(getActivity(), data);

        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(9);
        } else {
            setBaseLayoutLoadState(0);
        }

    }

    @Override
    protected void loadTimeOut(String data, Throwable t) {
        mPullExpandableListView.onRefreshComplete();
        if (mPosition == 0 && orderHorizontalRecyclerView != null
                && ListUtil.isEmpty(groups)) {
            orderHorizontalRecyclerView.setVisibility(View.GONE);
        }
        ErrorToast.show(getActivity(), data);

        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(7);
        } else {
            setBaseLayoutLoadState(0);
        }
    }

    @Override
    protected void loadNoNet() {
        mPullExpandableListView.onRefreshComplete();
        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(2);
        } else {
            setBaseLayoutLoadState(3);
        }
    }

    @Override
    protected void loadLoginError() {
        mPullExpandableListView.onRefreshComplete();
        mExpandableAdapter.setData(null);
        mExpandableAdapter.notifyDataSetChanged();
    }


    @Override
    public void onAgainRefresh() {
        // Status code 10006 opens the login scheme first; the retry below runs in either case.
        if (LoginState.statusCode == 10006) {
            SchemeHelper.login(mActivity, 6);
        }
        // The retry runs only when no load is in progress, showing state 1 and then reloading the
        // header and the list.
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            if (mPosition == 0 && orderHorizontalRecyclerView != null) {
                orderHorizontalRecyclerView.reset();
                orderHorizontalRecyclerView.loadData();
            }
            againLoadData();
        }
    }

    @Override
    public void setStatus(int stateCode, int groupPosition, int orderType, String orderId) {
        mWelfareStatus = stateCode;
        mgroupPosition = groupPosition;
        mOrderType = orderType;
        mOrderId = orderId;
        // Codes 10002 and 10007 set the same extend-receipt text, 10008 sets the confirm-receipt
        // text and 10009 the delete text; any other code opens the dialog with whatever content it
        // had before.
        switch (mWelfareStatus) {
            case 10002:
                mIntegralDialog.setContent("", "确定延长" + "3" + "天收货吗？每笔订单只能延长一次哦", "确定", "取消");
                break;
            case 10007:
                mIntegralDialog.setContent("", "确定延长" + "3" + "天收货吗？每笔订单只能延长一次哦", "确定", "取消");
                break;
            case 10008:
                mIntegralDialog.setContent("宝贝收到了么？", "确认后您的付款就会支付给商家", "确认收到", "还没收到");
                break;
            case 10009:
                mIntegralDialog.setContent("确定删除订单？", "删除订单之后可以从电脑端订单回收站恢复", "确定", "取消");
                break;
            default:
                break;
        }
        mIntegralDialog.show();

    }


    /**
     * Posts the seller and order id of the saved group; on ret 0, each item of that group with
     * code 10007 becomes 10011 and gets the extended-receipt text, with no reload from the server.
     */
    private void extendReceipt() {
        setBaseLayoutLoadState(1);
        HttpRequester requester = new HttpRequester();
        Map<String, Object> parames = new HashMap<>();
        parames.put("sellerid", groups.get(mgroupPosition).sellerId);
        parames.put("orderid", groups.get(mgroupPosition).orderId);
        requester.setParams(parames);
        NetworkWorker.getInstance().post(ApiUrls.getInstance().POST_ORDER_EXTEND_RECEIPT, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                if (code == 200 && response != null && !response.isEmpty()) {
                    JsonObjectWrapper json = new JsonObjectWrapper(response);
                    String msg = json.optString("msg");
                    int ret = json.optInt("ret");
                    // The server message is shown whatever the value of ret.
                    MessageUtil.showToast(msg, false);
                    if (ret == 0) {
                        for (int j = 0; j < groups.size(); j++) {
                            // The outer loop only locates mgroupPosition; no other group is
                            // touched.
                            if (j == mgroupPosition) {
                                for (int i = 0; i < groups.get(j).mList.size(); i++) {
                                    if (groups.get(j).mList.get(i).stateCode == 10007) {
                                        groups.get(j).mList.get(i).stateCode = 10011;
                                        groups.get(j).mList.get(i).copyWriter = "已延长收货";
                                    }

                                }
                            }
                        }
                        mExpandableAdapter.setData(groups);
                        mExpandableAdapter.notifyDataSetChanged();
                        setBaseLayoutLoadState(0);
                    } else {
                        setBaseLayoutLoadState(0);
                    }
                } else {
                    // A non-200 status or an empty body leaves the list as it was and shows a
                    // failure toast.
                    setBaseLayoutLoadState(0);
                    Toast.makeText(getActivity(), "延长收货失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, requester);
    }

    /**
     * 收货弹层
     */
    private void comfirmReceiptSucess(boolean isVisiable) {
        // Snapshot taken before the caller's reload replaces groups, so the popup and the comment
        // link read the confirmed order.
        mReserveData.clear();
        mReserveData.addAll(groups);

        if (isVisiable) {
            //交易完成成功,弹出对话框
            setBackgroundAlpha(0.5f);
            OrderImView view = new OrderImView(mActivity);
            view.setTitleText("给你购买的商品一个评价吧");
            view.setContentTextWithColor(mReserveData.get(mgroupPosition).commentScore, mReserveData.get(mgroupPosition).commentScorePrice);
            view.setConatctText("马上评价");
            view.setOnClickedInterface(new ClickCallback() {
                @Override
                public void onClicked(Object o) {
                    setBackgroundAlpha(1.0f);
                    int position = (int) o;
                    // A clicked position of 0 only closes the popup; any other value opens the
                    // comment page.
                    if (position != 0) {
                        goCommentAfterReceiveConfirm();
                    }
                }
            });
            pw = PopupFactory.showPopup(mActivity, mSwipeListView, view);
            view.setPopupWindow(pw);
        } else {
            goCommentAfterReceiveConfirm();
        }

    }

    /**
     * Variant without the popup: it takes the snapshot and goes straight to the comment page.
     */
    private void comfirmReceiptSucess() {
        mReserveData.clear();
        mReserveData.addAll(groups);
        goCommentAfterReceiveConfirm();
    }

    protected void goCommentAfterReceiveConfirm() {
        // Without this bound check, an index past the snapshot would throw; in that case a toast
        // asks the user to refresh instead.
        if (mReserveData != null && mgroupPosition < mReserveData.size()) {
            LogUtil.d(TAG, "goCommentAfterReceiveConfirm: succ");
            // Locale.CHINA fixes how %d renders the order type; the order id comes from the
            // snapshot, not from groups.
            String url = String.format(Locale.CHINA, "%sorder_id=%s&from=order_list&pub_page_from=zheclient&nativeFg=1&orderType=%d",
                    ApiUrls.getInstance().EVALUATE_ORDER_RECEIVE_POINTS, mReserveData.get(mgroupPosition).orderId, mOrderType);
            SchemeHelper.startFromAllScheme(mActivity, url);
        } else {
            ToastUtil.show(mActivity, "呀，出错了，刷新后再试试～");
            LogUtil.d(TAG, "goCommentAfterReceiveConfirm: err ");
        }

        // The exposure event is tracked on both branches, including when the link could not be
        // built.
        ExposeBean mPointsBean = new ExposeBean();
        mPointsBean.posType = "myord";
        mPointsBean.posValue = getPosValue();
        mPointsBean.modelname = "popup";
        mPointsBean.modelIndex = "1";
        // One-based index: group 0 is reported as "1".
        mPointsBean.modelItemIndex = (mgroupPosition + 1) + "";
        mPointsBean.modelId = "immediate";
        mPointsBean.visit_type = "page_exchange";

        ExposeTracker.track(mPointsBean);
    }


    /**
     * 设置弹层透明度
     */
    public void setBackgroundAlpha(float alpha) {

        if (getActivity() != null) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = alpha;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    /**
     * Example: tab 2 gives "myord_myorderundeliver"; tab 0 and any unknown tab give just
     * "myord_myorder".
     */
    public String getPosValue() {
        String value = "";
        switch (mPosition) {
            case 0:
                value = "";
                break;
            case 1:
                value = "unpay";
                break;
            case 2:
                value = "undeliver";
                break;
            case 3:
                value = "untake";
                break;
            case 4:
                value = "evaluate";
                break;
        }
        return "myord_myorder" + value;
    }

    /**
     * 确认收货
     */

    @Deprecated
    private void confirmReceipt(final boolean isComments, final boolean isVisiable) {
        // Same request as the variant below, but isComments decides whether the comment flow runs
        // before the reload.
        try {
            setBaseLayoutLoadState(1);
            HttpRequester requester = new HttpRequester();
            RequestParams params = new RequestParams();
            params.put("order_id", groups.get(mgroupPosition).orderId);
            NetworkWorker.getInstance().get(ApiUrls.buildUrl(params.getParamsString(), ApiUrls.getInstance().GET_ORDER_CONFIRM_GOODS_RECEIPT), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int code, String response) {
                    if (code == 200 && response != null && !response.isEmpty()) {
                        JsonObjectWrapper json = new JsonObjectWrapper(response);
                        String msg = json.optString("msg");
                        int ret = json.optInt("ret");
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                        if (ret == 0 && null != groups && mgroupPosition < groups.size()) {
                            if (isComments != false) {
                                comfirmReceiptSucess(isVisiable);
                            }
                            initData(true, true, mPosition);
                            mActivity.needRefreshData = true;
                        } else {
                            setBaseLayoutLoadState(0);
                        }
                    } else {
                        setBaseLayoutLoadState(0);
                        Toast.makeText(mActivity, "确认收货失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, requester);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认收货
     */
    private void confirmReceipt() {
        try {
            setBaseLayoutLoadState(1);
            HttpRequester requester = new HttpRequester();
            RequestParams params = new RequestParams();
            params.put("order_id", groups.get(mgroupPosition).orderId);
            NetworkWorker.getInstance().get(ApiUrls.buildUrl(params.getParamsString(), ApiUrls.getInstance().GET_ORDER_CONFIRM_GOODS_RECEIPT), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int code, String response) {
                    if (code == 200 && response != null && !response.isEmpty()) {
                        JsonObjectWrapper json = new JsonObjectWrapper(response);
                        String msg = json.optString("msg");
                        int ret = json.optInt("ret");
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                        // The bounds are checked again in the callback because groups may have
                        // changed while the request was running.
                        if (ret == 0 && null != groups && mgroupPosition < groups.size()) {
                            comfirmReceiptSucess();
                            initData(true, true, mPosition);
                            mActivity.needRefreshData = true;
                        } else {
                            setBaseLayoutLoadState(0);
                        }
                    } else {
                        setBaseLayoutLoadState(0);
                        Toast.makeText(mActivity, "确认收货失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, requester);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteOrder() {
        // Guards the index lookup below when nothing has loaded yet.
        if (null == groups || groups.size() == 0) {
            return;
        }

        HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", groups.get(mgroupPosition).orderId);
        LogUtil.debug("orderlog", "订单号---------" + groups.get(mgroupPosition).orderId);

        requester.setParams(params);
        NetworkWorker.getInstance().post("https://th5.m.shop.example/orders/h5/delete", new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                if (code == 200 && !StringUtil.isEmpty(response)) {
                    LogUtil.debug("orderlog", "删除result---------" + response);
                    JsonObjectWrapper json = new JsonObjectWrapper(response);
                    String msg = json.optString("msg");
                    int ret = json.optInt("ret");
                    // The order is removed only when ret is 0 and the index is still in range; any
                    // other ret shows no toast.
                    if (ret == 0 && groups.size() > mgroupPosition) {
                        groups.remove(mgroupPosition);
                        mActivity.needRefreshData = true;
                        // Example: with 4 groups, deleting one leaves 3, so the list is updated
                        // locally and isDelete makes the next page append; deleting from 3 leaves
                        // 2, which triggers a full reload instead.
                        if (groups.size() > 2) {
                            BehaviorLogger.put("order_groups_size", groups.size());
                            isDelete = true;
                            mExpandableAdapter.setData(groups);
                            mExpandableAdapter.notifyDataSetChanged();
                        } else {
                            BehaviorLogger.put("order_groups_size", -1);
                            initData(true, true, mPosition);
                        }
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "订单删除失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, requester);
    }

    /**
     * The annotation delivers this on the main thread despite the method name; a matching event
     * defers the reload until onResume through isPayCash.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackgroundThread(OrderRefreshEvent event) {
        if ("orderlist".equals(event.getType())) {
            mActivity.needRefreshData = true;
            isPayCash = true;
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup mirrors onCreate: receiver and EventBus unregistered, pending ticks dropped and
        // the shared static flag reset.
        super.onDestroy();
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
        if (orderHorizontalRecyclerView != null) {
            orderHorizontalRecyclerView.reset();
        }
        isDownCounting = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPositiveClick() {
        // Guards against a saved index that the list no longer holds, for example after a reload
        // made it shorter.
        if (null == groups || mgroupPosition >= groups.size()) {
            return;
        }
        // Only 10007, 10008 and 10009 trigger a request; 10002 reaches the default case, and
        // nothing here closes the dialog.
        switch (mWelfareStatus) {
            case 10007:
                extendReceipt();
                break;
            case 10008:
                LogUtil.d(TAG, "onPositiveClick: 确认收货");
                confirmReceipt();
                break;
            case 10009:
                deleteOrder();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegativeClick() {
        // Only closes the dialog; the saved action fields stay until the next setStatus.
        mIntegralDialog.dismiss();
    }

    /**
     * Inner receiver, so it reaches the fragment's fields; a refresh_order_list broadcast clears
     * the delete mode and reloads the current tab.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_order_list".equals(intent.getAction())) {
                BehaviorLogger.put("order_groups_size", -1);
                isDelete = false;
                initData(true, true, mPosition);
            }
        }
    }
}
