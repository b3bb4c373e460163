/*
 * Shows order-search results as an expandable list of stores, each with its goods, and lets the
 * user act on an order through a confirmation dialog. The search text comes from preferences and
 * is sent by initData; the response arrives in handlerData, which rebuilds the store-to-goods map,
 * binds the adapter and expands every group. The adapter reports an action through setStatus,
 * which fills and shows the dialog; onPositiveClick then sends the matching request, and each
 * successful reply reloads the list. The order of setup matters: onAttach stores the activity,
 * onCreateView builds the dialog, the views and the adapter, and only then does onActivityCreated
 * start the first load. Every change to the base layout's state goes through
 * setBaseLayoutLoadState, so onFragmentResume can put back the last one.
 */
package com.fenlezo.zhe800.order.orderlist.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.order.compoments.PullExpandableListView;
import com.fenlezo.zhe800.order.orderlist.activitys.OrderSearchActivity;
import com.fenlezo.zhe800.order.orderlist.bean.GoodsInfo;
import com.fenlezo.zhe800.order.orderlist.bean.StoreInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.ConfirmDialog;
import unnamed.EmptyPageFragment;
import androidx.fragment.app.FragmentTransaction;
import unnamed.IdRes4;
import unnamed.JsonResponse;
import unnamed.LayoutRes;
import unnamed.ListUtils;
import unnamed.OrderExpandableAdapter;
import unnamed.PrefUtil;
import unnamed.PullRefreshHelper;
import unnamed.OrderEvent;
import unnamed.RequestParams2;
import unnamed.ToastUtil;

@NBSInstrumented
public class OrderSearchFragment extends BaseOrderListFragment implements
        PullToRefreshBase.OnPullRefreshListener,
        ConfirmDialog.ConfirmDialogListener, BaseLayout.OnLoadErrorListener, OrderExpandableAdapter.OrderActionListener {

    public static final String TAG = "OrderListFragment";
    public NBSTraceUnit _nbs_trace;
    /**
     * Last state passed to setBaseLayoutLoadState; onFragmentResume reapplies it to the base
     * layout.
     */
    public int mLoadState = 0;
    public ConfirmDialog mIntegralDialog;
    /**
     * Set in onAttach by casting the host, so hosting this fragment in any other activity type
     * throws ClassCastException there.
     */
    public OrderSearchActivity mActivity;
    /**
     * Read from the "fragment_order_argments" argument in onCreate, 0 when there are no arguments,
     * and passed to every initData call.
     */
    public int mPosition;
    public boolean mIsPullRefresh = false;
    public List<StoreInfo> groups = new ArrayList<>();
    /**
     * Goods per store, keyed by the store's orderId; handlerData and extendReceipt only put or
     * overwrite entries and never clear the map.
     */
    public Map<String, List<GoodsInfo>> children = new HashMap<>();
    public OrderExpandableAdapter mExpandableAdapter;
    /**
     * Set by setStatus and read by onPositiveClick; the starting -1 matches no case, so a positive
     * click does nothing until setStatus has run.
     */
    public int mWelfareStatus = -1;
    /**
     * Loaded from preferences in onCreateView, before onActivityCreated makes the first request,
     * and sent as search_content.
     */
    public String user_order_search_result;


    private void cancelOrder() {


    }

    /**
     * 确认收货
     */
    private void confirmReceipt() {
        // The layout goes into the loading state before the GET; on success the reload below is
        // made with showRefreshHeard true, which leaves that state in place until handlerData
        // resets it to 0.
        setBaseLayoutLoadState(1);
        HttpRequester mRequester = new HttpRequester();
        RequestParams2 params = new RequestParams2();
        // The order id comes from the adapter's orderId field, so the adapter must have set it
        // before the dialog was confirmed.
        params.putString("order_id", mExpandableAdapter.orderId);

        NetworkWorker.getInstance().get(ApiUrls.buildUrl(params.build(), ApiUrls.urls().GET_ORDER_CONFIRM_GOODS_RECEIPT),
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String result) {
                        // A reply counts only with status 200 and a non-empty body; the server's
                        // msg is toasted whatever ret is, and only ret 0 reloads the list.
                        if (statusCode == 200 && result != null && !result.isEmpty()) {
                            JsonResponse response = new JsonResponse(result);
                            String msg;
                            int ret;
                            ret = response.optInt("ret");
                            msg = response.optString("msg");
                            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                            if (ret == 0) {
                                initData(false, true, mPosition);
                            } else {
                                setBaseLayoutLoadState(0);
                            }

                        } else {
                            Toast.makeText(mActivity, "确认收货失败", Toast.LENGTH_SHORT).show();
                            setBaseLayoutLoadState(0);
                        }
                    }
                }, mRequester);
    }


    /**
     * 删除订单
     */
    private void deleteOrder() {
        // The loading state is set before the null check, so the early return leaves the layout
        // loading.
        setBaseLayoutLoadState(1);
        if (groups == null) {
            return;
        }
        HttpRequester mRequester = new HttpRequester();
        Map<String, Object> parms = new HashMap<>();
        parms.put("order_id", mExpandableAdapter.orderId);
        LogUtil.debug("testorder", "订单号---------" + mExpandableAdapter.orderId);
        // Unlike confirmReceipt, the order id goes in as a POST parameter map on the requester
        // rather than into the URL.
        mRequester.setParams(parms);
        NetworkWorker.getInstance().post("https://th5.m.shop.example/orders/h5/delete",
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String result) {
                        if (statusCode == 200 && result != null && !result.isEmpty()) {
                            LogUtil.debug("testorder", "删除result---------" + result);
                            JsonResponse response = new JsonResponse(result);
                            String msg;
                            int ret;
                            ret = response.optInt("ret");
                            msg = response.optString("msg");
                            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                            if (ret == 0) {
                                initData(false, true, mPosition);
                            } else {
                                setBaseLayoutLoadState(0);
                            }

                        } else {
                            Toast.makeText(mActivity, "订单删除失败", Toast.LENGTH_SHORT).show();
                            setBaseLayoutLoadState(0);
                        }
                    }
                }, mRequester);
    }


    /**
     * 延长收货
     */

    private void extendReceipt() {
        setBaseLayoutLoadState(1);
        if (groups == null)
            return;
        HttpRequester mRequester = new HttpRequester();
        Map<String, Object> parms = new HashMap<>();
        // Both the seller id and the order id are read from the adapter's fields.
        parms.put("sellerid", mExpandableAdapter.sellerId);
        parms.put("orderid", mExpandableAdapter.orderId);
        mRequester.setParams(parms);

        NetworkWorker.getInstance().post(ApiUrls.urls().POST_ORDER_EXTEND_RECEIPT,
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String result) {
                        if (statusCode == 200 && result != null && !result.isEmpty()) {
                            JsonResponse response = new JsonResponse(result);
                            String msg;
                            int ret;
                            ret = response.optInt("ret");
                            msg = response.optString("msg");
                            ToastUtil.show(msg, false);
                            if (ret == 0) {

                                //UI更新
                                for (int i = 0; i < groups.size(); i++) {
                                    if (i == mExpandableAdapter.groupPosition) {
                                        for (int j = 0; j < groups.get(i).mList.size(); j++) {
                                            if (groups.get(i).mList.get(j).stateCode == 10007) {
                                                groups.get(i).mList.get(j).stateCode = 10011;
                                                groups.get(i).mList.get(j).copyWriter = "已延长收货";
                                            }
                                        }
                                    }
                                    StoreInfo parent = groups.get(i);
                                    ArrayList<GoodsInfo> child = null;
                                    // After this loop child is the product list when it has at
                                    // least one entry, and null when it is empty.
                                    for (int j = 0; j < parent.mProductList.size(); j++) {
                                        child = parent.mProductList;
                                    }
                                    children.put(parent.orderId, child);
                                }
                                // The adapter is rebound and every group expanded again so the
                                // local edit shows at once.
                                mExpandableAdapter.setData(groups, children);
                                for (int j = 0; j < mExpandableAdapter.getGroupCount(); j++) {
                                    mSwipeListView.expandGroup(j);
                                }
                                mExpandableAdapter.notifyDataSetChanged();

                                //重新请求接口
                                initData(false, true, mPosition);
                            } else {
                                setBaseLayoutLoadState(0);
                            }

                        } else {
                            Toast.makeText(getActivity(), "延长收货失败", Toast.LENGTH_SHORT).show();
                            setBaseLayoutLoadState(0);
                        }
                    }
                }, mRequester);
    }

    @Override
    public void childDelete(int position, String orderId) {

    }

    /**
     * Exposes the adapter as its base type to callers that only need the expandable-list contract.
     */
    public BaseExpandableListAdapter getListAdapter() {
        return mExpandableAdapter;
    }

    private void initListAdapter() {
        mExpandableAdapter = new OrderExpandableAdapter(mActivity);
        mExpandableAdapter.setOrderActionListener(this);
        mSwipeListView.setAdapter(mExpandableAdapter);
        //点击分组时不折叠
        mSwipeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the click, so groups stay expanded after the expandGroup
                // loops.
                return true;
            }

        });
    }

    /**
     * mIntegralDialog must already exist here; onCreateView creates it just before calling this.
     */
    private void initView(View view) {
        mPullExpandableListView = (PullExpandableListView) view.findViewById(IdRes4.fragment_list);
        // mSwipeListView is assigned here, and initListAdapter needs it, so this must run first.
        mSwipeListView = mPullExpandableListView.getRefreshableView();
        mPullExpandableListView.setOnRefreshListener(this);
        mSwipeListView.setGroupIndicator(null);
        mPullExpandableListView.setOnScrollListener(new ScrollListener());
        baseLayout.setOnLoadErrorListener(this);
        mIntegralDialog.setConfirmDialogListener(this);
    }

    /**
     * The single path for state changes, which keeps mLoadState in step with the layout.
     */
    private void setBaseLayoutLoadState(int loadState) {
        mLoadState = loadState;
        baseLayout.setLoadStats(loadState);
    }

    @Override
    public void handlerData(List groups, List list, boolean hasMore) {
        LogUtil.d("--------mCheckedPosition frament = " + mPosition);
        checkLoginStatus();
        this.groups = groups;
        mIsPullRefresh = false;
        mPullExpandableListView.onRefreshComplete();
        setBaseLayoutLoadState(0);

        // Same rebuilding as in extendReceipt: each store's orderId maps to its product list, or
        // to null when that list is empty.
        for (int i = 0; i < groups.size(); i++) {
            StoreInfo parent = ((StoreInfo) groups.get(i));
            ArrayList<GoodsInfo> child = null;
            for (int j = 0; j < parent.mProductList.size(); j++) {
                child = parent.mProductList;
            }
            children.put(parent.orderId, child);
        }
        mExpandableAdapter.setData(groups, children);

        for (int i = 0; i < mExpandableAdapter.getGroupCount(); i++) {
            mSwipeListView.expandGroup(i);
        }
        mExpandableAdapter.notifyDataSetChanged();
        // With no results the list is hidden and the container is replaced by an empty page;
        // commitAllowingStateLoss lets the commit go through after the activity's state is saved,
        // and any exception is only printed.
        if (ListUtils.isEmpty(groups)) {
            mPullExpandableListView.setVisibility(View.GONE);
            try {
                if (mActivity != null) {
                    FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(IdRes4.fragment_container, EmptyPageFragment.newInstance(""));
                    fragmentTransaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Callers pick the mode: onActivityCreated and the order event pass (false, false), which
     * shows the loading state and reloads; onRefresh and a successful payment pass (true, true),
     * which load at once under the refresh header; a successful order action passes (false, true),
     * which reloads without changing the layout state.
     */
    public void initData(boolean showLoading, boolean showRefreshHeard, int position) {
        RequestParams2 params;
        mIsPullRefresh = showRefreshHeard;
        if (!showRefreshHeard) {
            setBaseLayoutLoadState(1);
        }

        params = new RequestParams2();

        // Pages hold 10 items, and per_page and page are the query keys for the size and the
        // index.
        setLoadPageSize(10);
        setPageCountKey("per_page");
        setPageIndexKey("page");
        params.putInt("support_pintuan", 1);
        params.putInt("support_presell", 1);
        params.putString("search_content", user_order_search_result);
        params.putString("ver", Application.getInstance().getVersionName());
        setHttpRequester(new HttpRequester());
        // showLoading chooses immediateLoadData; otherwise reLoadData is used, for the same search
        // URL.
        if (showLoading) {
            immediateLoadData(ApiUrls.buildUrl(params.build(), "https://th5.m.shop.example/orders/client/order_search_js"), StoreInfo.class, "orders");

        } else {
            reLoadData(ApiUrls.buildUrl(params.build(), "https://th5.m.shop.example/orders/client/order_search_js"), StoreInfo.class, "orders");

        }


    }

    /**
     * Every error callback follows one pattern: end the pull refresh, then pick one state code
     * when the adapter has no groups and another when rows are still shown; here that is 13 for an
     * empty list and 14 otherwise.
     */
    @Override
    public void loadError(String errorMessage, Throwable error, int statusCode) {
        mPullExpandableListView.onRefreshComplete();
        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(13);
        } else {
            setBaseLayoutLoadState(14);
        }
    }

    public void loadFragmentAgain() {
        // A request already in flight makes this a no-op, so taps cannot stack requests.
        if (isLoading()) {
            return;
        }
        setBaseLayoutLoadState(1);
        againLoadData();
    }

    @Override
    public void loadLoginError() {

    }

    @Override
    public void loadNoNet() {
        // No network gives 2 for an empty list and 3 otherwise.
        mPullExpandableListView.onRefreshComplete();
        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(2);
        } else {
            setBaseLayoutLoadState(3);
        }
    }

    @Override
    public void loadServerError(String errorMessage) {
        // A server error gives 9 for an empty list and 10 otherwise.
        mPullExpandableListView.onRefreshComplete();
        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(9);
        } else {
            setBaseLayoutLoadState(10);
        }
    }

    @Override
    public void loadTimeOut(String errorMessage, Throwable error) {
        // A timeout gives 7 for an empty list and 8 otherwise.
        mPullExpandableListView.onRefreshComplete();
        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(7);
        } else {
            setBaseLayoutLoadState(8);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onCreateView has built the list views and the adapter
        // that handlerData uses.
        initData(false, false, mPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the "pay_result" extra is read: "success" in any case reloads fully, "fail" or
        // "cancel" shows a toast, and any other value or a missing extra is ignored; exceptions
        // are printed and swallowed.
        if (data != null) {
            try {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String result = data.getExtras().getString("pay_result");
                    if (!TextUtils.isEmpty(result)) {
                        if (result.equalsIgnoreCase("success")) { // 支付成功
                            initData(true, true, mPosition);
                        } else if (result.equalsIgnoreCase("fail")
                                || result.equalsIgnoreCase("cancel")) {// 支付失败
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
    public void onAgainRefresh() {
        if (isLoading()) {
            return;
        }
        // This goes through setBaseLayoutLoadState, so mLoadState is updated and onFragmentResume
        // restores the loading state.
        setBaseLayoutLoadState(1);
        againLoadData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (OrderSearchActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is covered.
        NBSTraceEngine.startTracingInFragment(OrderSearchFragment.class.getName());
        super.onCreate(savedInstanceState);
        mPosition = getArguments() != null ? getArguments().getInt(
                "fragment_order_argments") : 0;
        // Registration here is paired with unregister in onDestroy; events can arrive whenever the
        // fragment exists, even with no view.
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(OrderSearchFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(OrderSearchFragment.class.getName(), "com.fenlezo.zhe800.order.orderlist.fragment.OrderSearchFragment", container);
        // setView builds baseLayout, which is read right after this and returned as the fragment's
        // root.
        setView(getActivity(), LayoutRes.order_tab_search_order_fragment);
        user_order_search_result = PrefUtil.getString("user_order_search_result");
        // The dialog must exist before initView sets its listener, and initView must run before
        // initListAdapter attaches the adapter to the list.
        mIntegralDialog = new ConfirmDialog(mActivity);
        initView(baseLayout);
        initListAdapter();
        BaseLayout baseLayout = this.baseLayout;
        NBSFragmentSession.fragmentOnCreateViewEnd(OrderSearchFragment.class.getName(), "com.fenlezo.zhe800.order.orderlist.fragment.OrderSearchFragment");
        return baseLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackgroundThread(OrderEvent event) {
        if ("orderlist".equals(event.getType())) {
            initData(false, false, mPosition);
        }
    }

    @Override
    public void onFragmentResume() {
        // Restores whatever state the layout last had, such as loading or one of the error codes.
        setBaseLayoutLoadState(mLoadState);
    }

    @Override
    public void onNegativeClick() {
        mIntegralDialog.dismiss();
    }

    @Override
    public void onPositiveClick() {
        // Dispatches on the status stored by setStatus, which must have run first; statuses not
        // listed do nothing, and the dialog is not dismissed here.
        switch (mWelfareStatus) {
            case 10002:
                cancelOrder();
                break;
            case 10007:
                extendReceipt();
                break;
            case 10008:
                confirmReceipt();
                break;
            case 10009:
                deleteOrder();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Ignores the pull while a load is running; otherwise reloads at once with the refresh
        // header.
        if (isLoading()) {
            return;
        }
        initData(true, true, mPosition);
    }

    @Override
    public void onResume() {
        // The tracing calls bracket super.onResume so the resume is timed.
        NBSFragmentSession.fragmentSessionResumeBegin(OrderSearchFragment.class.getName(), "com.fenlezo.zhe800.order.orderlist.fragment.OrderSearchFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(OrderSearchFragment.class.getName(), "com.fenlezo.zhe800.order.orderlist.fragment.OrderSearchFragment");
    }

    @Override
    public void setStatus(int welfareStatus) {
        // The status is stored first so onPositiveClick can later pick the action.
        this.mWelfareStatus = welfareStatus;
        switch (welfareStatus) {
            case 10002:
                mIntegralDialog.setContent("",
                        "确定延长3天收货吗？每笔订单只能延长一次哦", "确定", "取消");
                break;
            case 10007:
                mIntegralDialog.setContent("",
                        "确定延长3天收货吗？每笔订单只能延长一次哦", "确定", "取消");
                break;
            case 10008:
                mIntegralDialog.setContent("宝贝收到了么？",
                        "确认后您的付款就会支付给商家", "确认收到", "还没收到");
                break;
            case 10009:
                mIntegralDialog.setContent("确定删除订单？",
                        "删除订单之后可以从电脑端订单回收站恢复", "确定", "取消");
                break;
        }
        // Shown for every status, so a status not listed above shows the dialog with whatever text
        // it last had.
        mIntegralDialog.show();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(OrderSearchFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onPullDown() {
        // The pull callbacks hand this fragment to PullRefreshHelper and keep no logic of their
        // own.
        PullRefreshHelper.onPullDown(this);
    }

    @Override
    public void onPullUp(float apha) {
        PullRefreshHelper.onPullUp(this, apha);
    }

    @Override
    public void onPullUpRelease(float apha) {
        PullRefreshHelper.onPullUpRelease(this, apha);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(OrderSearchFragment.class.getName(), "com.fenlezo.zhe800.order.orderlist.fragment.OrderSearchFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(OrderSearchFragment.class.getName(), "com.fenlezo.zhe800.order.orderlist.fragment.OrderSearchFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility is reported to tracing before the base class handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, OrderSearchFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
