/*
 * Shows order search results as an expandable list in which each store group is followed by its
 * goods, loaded through a paged request that sends the search text read from BehaviorLogger.
 * onCreate reads the position argument and subscribes to EventBus, onCreateView builds the dialog,
 * views and adapter, and onActivityCreated starts the first initData. The result arrives in
 * handlerData or in one of the load* error callbacks. Adapter row actions call setStatus, which
 * records a status code and opens the confirm dialog. onPositiveClick then runs the network action
 * for that code, and a successful action reloads the list. mLoadState is the shared display state,
 * pushed to baseLayout by setBaseLayoutLoadState and reapplied in onFragmentResume.
 */
package com.fenlezo.tao800.orderlist.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.orderlist.activitys.OrderSearchActivity;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.order.compoments.PullExpandableListView;
import com.fenlezo.zhe800.order.orderlist.bean.GoodsInfo;
import com.fenlezo.zhe800.order.orderlist.bean.StoreInfo;
import com.fenlezo.zhe800.order.orderlist.fragment.SearchNoneFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BehaviorLogger;
import unnamed.ApiUrls;
import unnamed.ConfirmDialog;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.MessageUtil;
import unnamed.OrderExpandableAdapter;
import unnamed.OrderRefreshEvent;
import unnamed.RequestParams;

/**
 * Acts as the listener for the confirm dialog, load-error retries, pull-to-refresh and adapter row
 * actions, so each user action re-enters through the methods below.
 */
public class OrderSearchFragment extends BaseOrderListFragment implements ConfirmDialog.ConfirmDialogListener, BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener,
        OrderExpandableAdapter.OrderStatusListener {

    public static final String TAG = "OrderListFragment";
    /**
     * Last value passed to baseLayout. It is written only through setBaseLayoutLoadState, so it
     * always matches what the layout was last told.
     */
    private int mLoadState = 0;//记录加载状态
    /**
     * Set from forcerefresh in initData and cleared in handlerData.
     */
    private boolean mIsPullRefresh = false;
    /**
     * Replaced wholesale by handlerData with the loaded list. extendReceipt edits it in place and
     * feeds it back to the adapter.
     */
    private List<StoreInfo> groups = new ArrayList<>();
    /**
     * Maps each store's orderId to its goods list. Entries are overwritten on every load but the
     * map is never cleared, so keys from an earlier result stay unless the same orderId appears
     * again.
     */
    private Map<String, List<GoodsInfo>> children = new HashMap<>();
    private OrderSearchActivity mActivity;
    private int mPosition;
    private ConfirmDialog mIntegralDialog; // 确认对话框
    private String user_order_search_result;
    /**
     * Stays -1 until setStatus runs. onPositiveClick switches on it, and -1 or any unlisted code
     * falls through to default and does nothing.
     */
    private int mWelfareStatus = -1;
    private OrderExpandableAdapter mExpandableAdapter;

    @Override
    public void onAttach(Activity activity) { // 重要方法,初始化activity作用域的成员变量
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity. mActivity is used
        // for the dialog, the adapter, the fragment manager and toasts.
        mActivity = (OrderSearchActivity) activity;
    }

    @Override
    public void onFragmentResume() {
        // Reapplies the recorded state so the layout shows the same loading or error view it
        // showed before.
        setBaseLayoutLoadState(mLoadState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A null bundle gives 0, and getInt also returns 0 when the key is absent.
        mPosition = bundle != null ? bundle.getInt("fragment_order_argments") : 0;

        // Paired with the unregister in onDestroy, so events are received for the whole fragment
        // lifetime, even when no view exists.
        EventBus.getDefault().register(this);
    }

    /**
     * create fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        setView(getActivity(), R.layout.tab_search_order_fragment);
        // The search text is read once per view creation and sent as search_content on every
        // initData request afterwards.
        user_order_search_result = BehaviorLogger.getString("user_order_search_result");

        // 初始化对话框实例
        mIntegralDialog = new ConfirmDialog(mActivity);
        // Order matters here: the dialog must exist before initView registers this fragment as its
        // listener, and initView must set mSwipeListView before initListAdapter attaches the
        // adapter to it.
        initView(baseLayout);
        initListAdapter();

        return baseLayout;
    }

    private void initView(View view) {
        mPullExpandableListView = (PullExpandableListView) view.findViewById(R.id.fragment_list);
        // The pull wrapper holds the real ExpandableListView; that inner view receives the adapter
        // and the expandGroup calls.
        mSwipeListView = (ExpandableListView) mPullExpandableListView.getRefreshableView();
        mPullExpandableListView.setOnRefreshListener(this);
        //只让可以伸缩，去掉默认的箭头
        mSwipeListView.setGroupIndicator(null);
        mPullExpandableListView.setOnScrollListener(new ExposeScrollListener());
        baseLayout.setOnLoadErrorListener(this);
        mIntegralDialog.setConfirmDialogListener(this);
    }

    public BaseExpandableListAdapter getListAdapter() {
        return mExpandableAdapter;
    }

    /**
     * The single writer of mLoadState, which keeps the field and the view in step.
     */
    private void setBaseLayoutLoadState(int state) {
        mLoadState = state;
        baseLayout.setLoadStats(mLoadState);
    }

    /**
     * The isLoading guard stops a second request from starting while one is in flight.
     */
    public void loadFragmentAgain() {
        if (isLoading())
            return;
        setBaseLayoutLoadState(1);
        againLoadData();
    }

    /**
     * resume Fragment
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    // 设置话orders
    private void initListAdapter() {
        mExpandableAdapter = new OrderExpandableAdapter(mActivity);
        mExpandableAdapter.setOrderStatusListener(this);
        mSwipeListView.setAdapter(mExpandableAdapter);
		// Returning true consumes the click, so tapping a group header never collapses it.
		// Together with the expandGroup loops, every group stays open.
		mSwipeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after the activity exists, with refresh and forcerefresh both
        // false, so it goes through reLoadData and sets state 1.
        initData(false, false, mPosition);
    }

    /**
     * 1.init data.<br>
     * 2.createOrder mHttpRequester instance.<br>
     */
    public void initData(boolean refresh, boolean forcerefresh, int position) {
        // A forced call skips state 1 and leaves the current display in place. Pull-to-refresh,
        // the post-action reloads and a successful payment all pass true.
        mIsPullRefresh = forcerefresh;
        if (!forcerefresh)
            setBaseLayoutLoadState(1);

        RequestParams paramarrays = new RequestParams();
        // Tells the base class the page size (10) and the query key names for page size and page
        // index.
        setLoadPageSize(10);
        setPageCountKey("per_page");
        setPageIndexKey("page");
        paramarrays.put("support_pintuan", 1);
        paramarrays.put("support_presell", 1);
        paramarrays.put("search_content", user_order_search_result);
        paramarrays.put("ver", Tao800Application.getInstance().getVersionName());
        setHttpRequester(new HttpRequester());
        // Trace: onRefresh calls initData(true, true), which goes to immediateLoadData.
        // onActivityCreated calls initData(false, false), which goes to reLoadData. Both parse the
        // "orders" array of the response into StoreInfo.
        if (refresh) {
            immediateLoadData(ApiUrls.buildUrl(paramarrays.buildQuery(), "http://th5.m.shop.example/orders/client/order_search_js"), StoreInfo.class, "orders");
        } else {
            reLoadData(ApiUrls.buildUrl(paramarrays.buildQuery(), "http://th5.m.shop.example/orders/client/order_search_js"), StoreInfo.class, "orders");
        }
    }

    @Override
    public void onRefresh() {
        // Ignores a pull while another load is running, so requests never overlap.
        if (isLoading()) {
            return;
        }
        initData(true, true, mPosition);
    }

    // 数据加载完成回调
    @Override
    protected void handlerData(List groupList, List childList, boolean total) {
        LogUtil.d("--------mCheckedPosition frament = " + mPosition);
        checkLoginStatus();
        groups = groupList;
        // Success path: it stops the pull indicator and sets state 0 before the adapter is
        // refilled.
        mIsPullRefresh = false;
        mPullExpandableListView.onRefreshComplete();
        setBaseLayoutLoadState(0);
        // Each store's orderId is mapped to its mProductList. The inner loop only assigns that
        // same list, so a store with 3 products maps to its list, and a store with 0 products maps
        // to null.
        for (int j = 0; j < groupList.size(); j++) {
            StoreInfo groupitem = (StoreInfo) groupList.get(j);
            ArrayList<GoodsInfo> son = null;
            for (int i = 0; i < groupitem.mProductList.size(); i++) {
                son = groupitem.mProductList;
            }
            children.put(groupitem.orderId, son);
        }
        mExpandableAdapter.setData(groupList, children);
        // Expansion runs after setData so the new group count is used. This reopens every group,
        // since a refill would otherwise show groups collapsed.
        for (int i = 0; i < mExpandableAdapter.getGroupCount(); i++) {
            mSwipeListView.expandGroup(i);
        }
        mExpandableAdapter.notifyDataSetChanged();

        // 等于0 显示为search结果为空
        if (ListUtil.isEmpty(groupList)) {
            mPullExpandableListView.setVisibility(View.GONE);
            try {
                if (mActivity != null) {
                    FragmentManager fm = mActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.fragment_container, new SearchNoneFragment());
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // load error
    @Override
    protected void loadError(String responseString, Throwable error, int statusCode) {
        mPullExpandableListView.onRefreshComplete();
        // Each error callback follows the same pattern: it stops the refresh indicator, then picks
        // the first state when the adapter holds no groups and the second when earlier rows are
        // still shown. Here that is 13 or 14.
        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(13);

        } else {
            setBaseLayoutLoadState(14);
        }
    }

    /**
     * loadFragment error
     */
    @Override
    protected void loadServerError(String responseString) {
        mPullExpandableListView.onRefreshComplete();
        // The server-error pair: 9 when the list is empty, 10 otherwise.
        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(9);

        } else {
            setBaseLayoutLoadState(10);
        }
    }

    /**
     * loadFragment error
     */
    @Override
    protected void loadTimeOut(String responseString, Throwable error) {
        mPullExpandableListView.onRefreshComplete();
        // The timeout pair: 7 when the list is empty, 8 otherwise.
        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(7);


        } else {
            setBaseLayoutLoadState(8);
        }
    }

    /**
     * loadFragment error
     */
    @Override
    protected void loadNoNet() {
        mPullExpandableListView.onRefreshComplete();
        // The no-network pair: 2 when the list is empty, 3 otherwise.
        if (mExpandableAdapter.getGroupCount() == 0) {
            setBaseLayoutLoadState(2);

        } else {
            setBaseLayoutLoadState(3);
        }
    }

    /**
     * loadFragment error
     */
    @Override
    protected void loadLoginError() {

    }

    @Override
    public void onAgainRefresh() {
        // The same in-flight guard as loadFragmentAgain, which this retry path mirrors.
        if (isLoading()) {
            return;
        }
        // This goes through setBaseLayoutLoadState, so mLoadState is updated and
        // onFragmentResume restores the loading state.
        setBaseLayoutLoadState(1);
        againLoadData();

    }

    @Override
    public void childDelete(int position, String orderId) {
    }

    // 订单状态更新时的动作
    @Override
    public void setStatus(int status) {
        // The code is stored before the dialog opens so onPositiveClick knows which action to run.
        // For example, 10008 shows the receipt prompt, and confirming it calls confirmReceipt. For
        // any other code, the dialog opens with whatever content it last had.
        mWelfareStatus = status;
        switch (status) {
            // 10002 and 10007 share the same prompt, but onPositiveClick sends them to different
            // actions: cancelOrder for 10002 and extendReceipt for 10007.
            case 10002:
                mIntegralDialog.setContent("", "确定延长3天收货吗？每笔订单只能延长一次哦", "确定", "取消");
                break;
            case 10007:
                mIntegralDialog.setContent("", "确定延长3天收货吗？每笔订单只能延长一次哦", "确定", "取消");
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

    //延长收货
    private void extendReceipt() {
        // Sets state 1 before the POST. sellerid and orderid are read from the adapter's fields,
        // which identify the row that raised the action.
        setBaseLayoutLoadState(1);
        if (groups != null) {
            HttpRequester httpRequester = new HttpRequester();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("sellerid", mExpandableAdapter.sellerId);
            params.put("orderid", mExpandableAdapter.orderId);
            httpRequester.setParams(params);
            NetworkWorker.getInstance().post(
                    ApiUrls.getInstance().POST_ORDER_EXTEND_RECEIPT,
                    new NetworkWorker.ICallback() {
                        @Override
                        public void onResponse(int code, String response) {
                            // Success needs HTTP 200 and a non-empty body. Any other response
                            // shows a failure toast and returns the layout to state 0.
                            if (code == HttpURLConnection.HTTP_OK && response != null && !response.isEmpty()) {
                                JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(response);
                                String msg = jsonObjectWrapper.optString("msg");
                                int retCode = jsonObjectWrapper.optInt("ret");
                                MessageUtil.showToast(msg, false);
                                // When ret is 0, items in the adapter's selected group that have
                                // stateCode 10007 become 10011 with the extended label. The
                                // adapter is refilled at once so the change shows before the
                                // forced reload below returns.
                                if (retCode == 0) {
                                    for (int i = 0; i < groups.size(); i++) {
                                        if (i == mExpandableAdapter.selectedGroupPosition) {
                                            for (int j = 0; j < groups.get(i).mList.size(); j++) {
                                                if (groups.get(i).mList.get(j).stateCode == 10007) {
                                                    groups.get(i).mList.get(j).stateCode = 10011;
                                                    groups.get(i).mList.get(j).copyWriter = "已延长收货";
                                                }

                                            }
                                        }
                                        // The children map is rebuilt for every group, the same
                                        // way handlerData builds it.
                                        StoreInfo groupitem = groups.get(i);
                                        ArrayList<GoodsInfo> son = null;
                                        for (int j = 0; j < groupitem.mProductList.size(); j++) {
                                            son = groupitem.mProductList;
                                        }
                                        children.put(groupitem.orderId, son);
                                    }
                                    mExpandableAdapter.setData(groups, children);
                                    for (int i = 0; i < mExpandableAdapter.getGroupCount(); i++) {
                                        mSwipeListView.expandGroup(i);
                                    }
                                    mExpandableAdapter.notifyDataSetChanged();
                                    // This forced reload does not set state 1 again; the state 1
                                    // set at the start stays until handlerData sets 0.
                                    initData(false, true, mPosition);

                                } else {
                                    setBaseLayoutLoadState(0);
                                }
                            } else {
                                Toast.makeText(getActivity(), "延长收货失败", Toast.LENGTH_SHORT).show();
                                setBaseLayoutLoadState(0);
                            }
                        }
                    },
                    httpRequester);
        }
    }

    //取消订单
    private void cancelOrder() {
    }

    //确认收货
    private void confirmReceipt() {
        // A GET request, with order_id sent in the query string rather than as post parameters.
        setBaseLayoutLoadState(1);
        HttpRequester hr = new HttpRequester();
        RequestParams paramarrays = new RequestParams();
        paramarrays.put("order_id", mExpandableAdapter.orderId);

        NetworkWorker.getInstance().get(ApiUrls.buildUrl(paramarrays.buildQuery(), ApiUrls.getInstance().GET_ORDER_CONFIRM_GOODS_RECEIPT), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                if (code == HttpURLConnection.HTTP_OK && response != null && !response.isEmpty()) {
                    JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(response);
                    String msg = jsonObjectWrapper.optString("msg");
                    int retCode = jsonObjectWrapper.optInt("ret");
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    // The server msg is toasted whatever ret is. Only ret 0 reloads; any other
                    // value just clears the loading state.
                    if (retCode == 0) {
                        initData(false, true, mPosition);
                    } else {
                        setBaseLayoutLoadState(0);
                    }
                } else {
                    Toast.makeText(mActivity, "确认收货失败", Toast.LENGTH_SHORT).show();
                    setBaseLayoutLoadState(0);
                }
            }
        }, hr);
    }

    //删除订单
    private void deleteOrder() {
        // Follows extendReceipt's pattern: state 1, a POST with order_id, then a forced reload on
        // ret 0 or state 0 otherwise.
        setBaseLayoutLoadState(1);
        if (groups != null) {
            HttpRequester httpRequester = new HttpRequester();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("order_id", mExpandableAdapter.orderId);
            LogUtil.debug("debugorder", "订单号---------" + mExpandableAdapter.orderId);
            httpRequester.setParams(params);

            NetworkWorker.getInstance().post(
                    "http://th5.m.shop.example/orders/h5/delete",
                    new NetworkWorker.ICallback() {
                        @Override
                        public void onResponse(int code, String response) {
                            if (code == HttpURLConnection.HTTP_OK && response != null && !response.isEmpty()) {
                                LogUtil.debug("debugorder", "删除result---------" + response);
                                JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(response);
                                String msg = jsonObjectWrapper.optString("msg");
                                int retCode = jsonObjectWrapper.optInt("ret");
                                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                                if (retCode == 0) {
                                    initData(false, true, mPosition);
                                } else {
                                    setBaseLayoutLoadState(0);
                                }
                            } else {
                                Toast.makeText(mActivity, "订单删除失败", Toast.LENGTH_SHORT).show();
                                setBaseLayoutLoadState(0);
                            }
                        }
                    },
                    httpRequester);
        }
    }

    // 订单动作监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackgroundThread(OrderRefreshEvent e) {
        // Only the "orderlist" action triggers a reload, and it is not forced, so state 1 is
        // shown. Other actions are ignored. ThreadMode.MAIN delivers the event on the main thread,
        // so initData can touch views here.
        if ("orderlist".equals(e.getAction())) {
            initData(false, false, mPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPositiveClick() {
        // Dispatches on the code stored by setStatus. For example, 10009 runs deleteOrder.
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
            default:
                break;
        }

    }

    @Override
    public void onNegativeClick() {
        // mWelfareStatus is left as it was; the next setStatus overwrites it.
        mIntegralDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Returns without action when no intent or no extras came back.
            if (data == null || data.getExtras() == null) {
                return;
            }
            String pay_result = data.getExtras().getString("pay_result");
            // "success", in any letter case, runs a forced immediate reload. "fail" or "cancel"
            // shows a payment-failed toast. Any other value is ignored, and any exception is
            // printed and swallowed.
            if (!TextUtils.isEmpty(pay_result)) {
                if (pay_result.equalsIgnoreCase("success")) {
                    initData(true, true, mPosition);
                } else if (pay_result.equalsIgnoreCase("fail") || pay_result.equalsIgnoreCase("cancel")) {
                    Toast.makeText(mActivity, "银联支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
