/*
 * Lists the user's favourite shops and lets each row expand and collapse. If no user is logged in,
 * onCreate opens the login screen. It also registers a broadcast receiver on the activity and
 * starts the first load before any view exists. onCreateView builds the list, adapter and
 * listeners. The base list fragment loads the "shops" data from shopsUrl and calls handlerData or
 * a failure hook. Each failure hook sets a load state, chosen by whether the adapter is empty, and
 * marks isNeedShowLoadFailed. onResume reloads when the shop-collection-changed preference is set
 * and shows the no-network state when the network is down.
 */
package com.fenlezo.tao800.userCenter.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.userCenter.modles.ShopFavorite;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ExpandAnimation;
import unnamed.AppSettings;
import unnamed.LoginNavigator;
import unnamed.ListUtil;
import unnamed.NetworkUtil;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.ApiUrls;
import unnamed.ShopFavoriteAdapter;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 收藏页收藏商铺
 */
public class ShopFavoriteFragment extends BaseListFragment implements ShopFavoriteAdapter.ItemClickListener, BaseLayout.LoadErrorListener, PullToRefreshBase.OnRefreshListener {

    private ShopFavoriteAdapter mListAdapter;
    /**
     * True from the start to the end of an expand animation, and exposed through isDoing().
     */
    private boolean isDoing;
    /**
     * Set before every reload the user starts; once true, handlerData sets state 0 on each later
     * success, and nothing in this file sets it back to false.
     */
    private boolean isShowToast = false;
    private boolean isGoToLogin;

    private View mEmptyView; // empty view
    private View mGoMainButton; // go main button
    /**
     * Holds the ViewHolder of the row that was last expanded or collapsed.
     */
    private ShopFavoriteAdapter.ViewHolder mLastViewTag = null;

    private RelativeLayout.LayoutParams listViewLp;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    public static Fragment newInstance() {
        return new ShopFavoriteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag belongs to the base class; it starts false here, each failure hook sets it to
        // true, and onResume clears it before reloading.
        isNeedShowLoadFailed = false;

        // The login screen opens with request code 167, but the load below still starts.
        if (!UserSession.isLogin()) {
            LoginNavigator.navigateToLogin(getActivity(), "com.tao800.tuan800.account", "account_login", 167);
            isGoToLogin = true;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("favor_status_change");
        // The receiver is registered on the host activity, and onDestroy unregisters it from the
        // same activity.
        getActivity().registerReceiver(mBroadcastReceiver, filter);
        // Because isForceRefresh is true, initData skips the adapter check, which matters because
        // the adapter does not exist until onCreateView.
        initData(true, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
        // Clears the "myfav" preference when the fragment is destroyed.
        PreferenceUtil.putValue("myfav", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setView(getActivity(), R.layout.layer_shop_favoite);
        init();
        return baseLayout;
    }


    private void init() {
        initView();
        initAdapter();
        setListeners();
    }

    private void initAdapter() {
        mListAdapter = new ShopFavoriteAdapter(getActivity());
        mListAdapter.setItemClickListener(this);
        mSwipeListView.setAdapter(mListAdapter);
    }

    private void initView() {
        mPullListView = (PullListView) baseLayout.findViewById(R.id.deal_favor_list);
        mSwipeListView = mPullListView.getRefreshableView();
        mEmptyView = baseLayout.findViewById(R.id.load_no_data);
        mGoMainButton = baseLayout.findViewById(R.id.tv_go_to_come_soon);
        listViewLp = (RelativeLayout.LayoutParams) mPullListView.getLayoutParams();
    }

    private void setListeners() {
        mPullListView.setOnRefreshListener(this);
        mPullListView.setOnScrollListener(new ListViewScrollListener());
        baseLayout.setOnLoadErrorListener(this);
        // This opens MainActivity with 0 and finishes the current host activity.
        mGoMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.invoke(getActivity(), 0);
                getActivity().finish();
            }
        });
    }

    @Override
    public void openChildClicked(final View view, final int position) {

        LogUtil.debug("xieby", getClass().getSimpleName() + "openChildClicked ");

        // The clicked view's tag must be a ShopFavoriteAdapter.ViewHolder, or this cast throws.
        mLastViewTag = (ShopFavoriteAdapter.ViewHolder) view.getTag();
        ExpandAnimation am = new ExpandAnimation(view);
        am.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isDoing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Map<Integer, Boolean> map = mListAdapter.getExpandedMap();
                // A bottom margin of 0 after the animation counts as expanded. For example, row 3
                // ending at margin 0 records map.put(3, true), and any other margin records false.
                if (((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin == 0) {
                    map.put(position, true);
                } else {
                    map.put(position, false);
                }
                isDoing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(am);
    }

    @Override
    public void openShopClicked(String url) {
        // The shop URL is passed through getShopUrl with "myfav_shop" before the web view opens,
        // with -1 as the last argument.
        DealCommonWebViewActivity6_w3.invoke(mActivity, ToastUtil.getShopUrl(url, "myfav_shop"), -1);
    }

    public void initData(boolean firstloand, boolean isForceRefresh) {
        // The adapter is read only when the load is not forced, so a forced call skips the check.
        if (!isForceRefresh && mListAdapter.getCount() <= 0)
            baseLayout.setLoadStats(1);
        RequestParams2 params = new RequestParams2();
        //是拉取普通商品，还是商户活动
        params.put("resultMode", "normal");
        params.put("image_type", ToastUtil.getImageTypes(new String[0]));

        RequestParams params2 = new RequestParams();
        // Stored request parameters from AppSettings are loaded into a RequestParams that the base
        // class uses as its requester.
        params2.setParams(AppSettings.getInstance().getValue(RequestParams2.PARAMS_KEY));
        // This tells the base class to send the page size under the "pageset" key.
        setPageCountKey("pageset");
        setHttpRequester(params2);
        // Every call in this file passes true, so loads go through immediateLoadData with type 156
        // and the "shops" key.
        if (firstloand){
            String url = ApiUrls.buildUrl(params.getParams(), ApiUrls.getInstance().shopsUrl);
            immediateLoadData(url, 156, "shops");
        } else {
            reLoadData(ApiUrls.buildUrl(params.getParams(), ApiUrls.getInstance().shopsUrl), 156, "shops");
        }
    }

    @Override
    protected void handlerData(List data, List pagelistDatas, boolean cached) {
        mPullListView.onRefreshComplete();
        checkLoginStatus();
        //更新adapter
        if (isShowToast) {
            baseLayout.setLoadStats(0);
        }
        // The adapter's list is replaced wholesale, and the empty view below is shown only when
        // the data is empty.
        mListAdapter.setList(data);
        mListAdapter.notifyDataSetChanged();
        if (ListUtil.isEmpty(data)) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new ShopFavorite whose children list is a fresh empty ArrayList; the result is the
     * same for every position.
     */
    public ShopFavorite setChildItem(int position) {
        ShopFavorite item = new ShopFavorite();
        ArrayList<ShopFavorite.ShopDeal> children = new ArrayList<ShopFavorite.ShopDeal>();
        item.setChildrenList(children);
        return item;
    }


    @Override
    protected void loadError(String info, Throwable throwable, int errCode) {
        LogUtil.d("test------------loadError---------------");
        mPullListView.onRefreshComplete();
        // As in the other failure hooks, the state depends on whether rows are already shown: 13
        // when the list is empty, 14 otherwise.
        if (mListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
        isNeedShowLoadFailed = true;
    }

    @Override
    protected void loadServerError() {
        LogUtil.d("test------------loadServerError---------------");
        mPullListView.onRefreshComplete();
        if (mListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
        isNeedShowLoadFailed = true;
    }

    @Override
    public void onResume() {
        // reload when the shop collection changed elsewhere
        if (PreferenceUtil.getBoolean("shop_collection_status_changed")) {
            // The reload is skipped while a load is running, and the preference flag is not
            // cleared here.
            if (!isLoading()) {
                isNeedShowLoadFailed = false;
                isShowToast = true;
                // Because isForceRefresh is false, an empty adapter gets load state 1 before the
                // request starts.
                initData(true, false);
            }
        }
        // Network status is refreshed before it is checked. The null check covers the case where
        // baseLayout has not been created yet.
        NetworkUtil.refresh();
        if (!NetworkUtil.isNetworkAvailable()) {
            if (baseLayout != null) {
                baseLayout.setLoadStats(2);
            }
        }

        super.onResume();
    }

    @Override
    protected void loadTimeOut(String info, Throwable throwable) {
        LogUtil.d("test------------loadTimeOut---------------");
        mPullListView.onRefreshComplete();
        if (mListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
        isNeedShowLoadFailed = true;
    }

    @Override
    protected void loadNoNet() {
        LogUtil.d("test------------loadNoNet---------------");
        mPullListView.onRefreshComplete();
        if (mListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            // When rows are shown, the adapter is notified before state 3 is set.
            mListAdapter.notifyDataSetChanged();
            baseLayout.setLoadStats(3);
        }
        isNeedShowLoadFailed = true;
    }

    @Override
    public void onAgainRefresh() {
        // A retry does nothing while the empty-data view is visible.
        if (mEmptyView.getVisibility() != View.VISIBLE) {
            if (!isLoading()) {
                isShowToast = true;
                initData(true, false);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading()) {
            isShowToast = true;
            // Pull-to-refresh forces the load, unlike the retry in onAgainRefresh, so it never
            // sets load state 1 before the request.
            initData(true, true);
        }

    }

    public boolean isDoing() {
        return isDoing;
    }
}
