/*
 * Lists the user's orders in a pull-to-refresh list and reports the tapped one to the host
 * activity. onCreateView builds baseLayout. onActivityCreated then finds the child views, makes
 * the adapter with this fragment as its choose listener, registers listeners and starts the first
 * load. initData builds the query and passes the order-list URL to the base class, which answers
 * through handlerData on success or one of the load* methods on failure. A tapped order goes
 * through chooseWhat to FeedBackOderIdAct, which closes with the id.
 */
package com.fenlezo.tao800.user.feedback.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.user.feedback.order.bean.OrderInFeedBack;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils2;
import unnamed.ExposureScrollListener;
import unnamed.ListUtil;
import unnamed.NetworkUtils;
import unnamed.PullRefreshCallbacks;
import unnamed.ProductOrderAdapter;
import unnamed.RequestParams4;

public class FeedBackOderListFragment extends BaseRecyclerViewFragment implements BaseLayout.OnAgainRefreshListener, PullToRefreshBase.OnPullListener, ProductOrderAdapter.ChooseListener {
    public static  final  String FILTER_RESET = "----";
    public static  final  String  LIST_DATA = "------";
    public PullRefreshRecyclerView mPullRefreshRecyclerView;
    public SwipeRecyclerView mRecyclerView;
    public ProductOrderAdapter mRecyclerAdapter;
    public RelativeLayout mLoadFailureRlayout;
    public ImageView mLoadErrorIv;
    public TextView mGoToComeSoon;
    public LinearLayout mLoadNoData;
    public ExposureScrollListener mRecyclerViewStatisticOnScrollListener;
    /**
     * Passed to the adapter through setOrders. handlerData clears and refills it on every
     * successful load, so it holds only the latest data received.
     */
    public List<OrderInFeedBack> groups =new ArrayList<>();

    public static Fragment newInstance() {
        return new FeedBackOderListFragment();
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListAdapter();
        registerListener();
        initData(true,false);
    }

    /**
     * A null item animator turns off RecyclerView item animations, so the full
     * notifyDataSetChanged redraw in handlerData does not animate.
     */
    private void initListAdapter() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerAdapter = new ProductOrderAdapter(getActivity());
        mRecyclerAdapter.setChooseListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);

    }


    /**
     * This depends on baseLayout, which onCreateView fills before onActivityCreated calls this
     * method. The list itself is the refreshable child of the pull-to-refresh wrapper.
     */
    private void initView() {
        mPullRefreshRecyclerView = baseLayout.findViewById(R.id.fragment_list);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        mLoadFailureRlayout = baseLayout.findViewById(R.id.load_failure);
        mLoadNoData = baseLayout.findViewById(R.id.load_no_data);
        mLoadErrorIv = baseLayout.findViewById(R.id.iv_load_error);
        mGoToComeSoon = baseLayout.findViewById(R.id.tv_go_to_come_soon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setView(getActivity(), R.layout.layer_feedback_oder);

        return baseLayout;
    }

    /**
     * This must follow initView, because every view it wires is found there.
     */
    private void registerListener() {
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mGoToComeSoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state link opens the main screen and closes the host. The check guards
                // finish in case getActivity returns null.
                MainActivity.invoke(getActivity());
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        baseLayout.setOnLoadErrorListener(this);

        //初始化设置 RecyclerView滑动监听
        mRecyclerViewStatisticOnScrollListener = new ExposureScrollListener(){
            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 需要调用super
                super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 需要调用super
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        // The exposure listener and the next-page listener added in initExposeParam both stay
        // attached to the same list, and each gets every scroll event.
        mRecyclerViewStatisticOnScrollListener.setRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(mRecyclerViewStatisticOnScrollListener);
        //初始化设置页面曝光参数
        initExposeParam();
    }


    /**
     * The base class calls this with a successful result. It stops the pull spinner, sets load
     * state 0, replaces groups with data whatever isRefresh is, hides the failure view and
     * redraws. For example, 3 orders show 3 rows and hide the no-data view, while an empty result
     * shows no rows and shows that view.
     */
    @Override
    public void handlerData(List data, List expireGroups, boolean isRefresh) {

        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.onRefreshComplete();
        }
        if (data.size() > 0) {
            OrderInFeedBack group = (OrderInFeedBack) data.get(0);

        }

        if (baseLayout != null) {
            baseLayout.setLoadStats(0);
        }
        groups.clear();
        groups.addAll(data);
        mLoadFailureRlayout.setVisibility(View.GONE);
        // The cast holds because groups is the ArrayList created at its declaration.
        mRecyclerAdapter.setOrders((ArrayList<OrderInFeedBack>) groups);
        mRecyclerAdapter.notifyDataSetChanged();
        if (ListUtil.isEmpty(data)) {
            mLoadNoData.setVisibility(View.VISIBLE);
        } else {
            mLoadNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAgainRefresh() {

    }

    /**
     * A pull refresh reloads with isRefresh true, so initData sets load state 0 instead of 1.
     */
    @Override
    public void onRefresh() {
        initData(true,true);
    }

    /**
     * Both calls here pass showLoading true, so immediateLoadData is the branch they take. The
     * first load (true, false) sets load state 1, and the inner check also sets 1 when the adapter
     * is empty. A pull refresh (true, true) sets 0. Page size 10 and the key names "per_page" and
     * "page" go to the base class, not into params. The fixed query asks for order_state 0 and
     * turns on pintuan and presell support.
     */
    public void initData(boolean showLoading, boolean isRefresh) {
        if (!isRefresh) {
            if (mRecyclerAdapter.getOrderCount() <= 0) {
                if (baseLayout != null) {
                    baseLayout.setLoadStats(1);
                }
            }
        }

        if (!isRefresh) {
            baseLayout.setLoadStats(1);
        } else {
            baseLayout.setLoadStats(0);
        }

        RequestParams4 params = new RequestParams4();
        params.putString("image_type", CommonUtils2.getConstantTag());
        setLoadPageSize(10);
        setPageCountKey("per_page");
        params.putInt("support_pintuan", 1);
        params.putInt("support_presell", 1);
        setPageIndexKey("page");
        params.putInt("order_state",0);
        mRequest.isSlow = true;

        if (showLoading) {
            // The base class is given the "orders" key and OrderInFeedBack as the item type, and
            // handlerData later casts each item to that class.
            immediateLoadData(NetworkUtils.appendQueryParams(params.toQueryString(), NetworkUtils.getNetwork().ORDER_LIST), OrderInFeedBack.class, "orders");
        } else {
            reLoadData(NetworkUtils.appendQueryParams(params.toQueryString(), NetworkUtils.getNetwork().ORDER_LIST), OrderInFeedBack.class, "orders");
        }
    }

    @Override
    public void onPullDown() {
        PullRefreshCallbacks.onPullDown(this);
    }

    /**
     * All four failure handlers follow one pattern. They stop the spinner and reset the load state
     * to 0. With no items, they show the failure view with an image chosen per error. With items,
     * they keep the rows and set a nonzero state: 8 here and for timeouts, 10 for server errors
     * and 14 for other errors.
     */
    @Override
    public void loadNoNet() {
        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mRecyclerAdapter.getItemCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_net_no);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void loadTimeOut(String content, Throwable error) {
        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mRecyclerAdapter.getItemCount() == 0) {
            // A timeout shows the same image as loadServerError but sets state 8 rather than 10
            // when rows exist.
            mLoadErrorIv.setImageResource(R.drawable.app_server_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void loadServerError() {
        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mRecyclerAdapter.getItemCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_server_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void loadError(String content, Throwable error, int errorcode) {
        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mRecyclerAdapter.getItemCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_data_null);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void onPullUp(float delta) {
        PullRefreshCallbacks.onPullUp(this,delta);
    }

    @Override
    public void onPullUpRelease(float velocity) {
        PullRefreshCallbacks.onPullUpRelease(this, velocity);
    }

    /**
     * The adapter calls this when an order is tapped. The cast requires the host to be
     * FeedBackOderIdAct, and any other host throws ClassCastException.
     */
    @Override
    public void chooseWhat(String orderId) {

        ((FeedBackOderIdAct)getActivity()).returnChosenOrder(orderId);

    }

    /**
     * Creates the base-class next-page listener with no exposure page info and attaches it to the
     * list, next to the exposure listener from registerListener.
     */
    public void initExposeParam() {
        loadNextPageOnScrollListener = new BaseDataLoadedFragment.NextPageScrollListener(getActivity());
        loadNextPageOnScrollListener.setExposePageInfo(null);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
    }
}
