/*
 * Shows the user's score history for one of three types, picked by the position argument, in a
 * pull-to-refresh list. initData builds the URL with a type query, attaches a RequestParams that
 * carries the stored token, and asks the base loader for the data. Results come back through
 * handlerData or the load* methods. When a load is empty, or fails with no rows shown, the
 * fragment shows its own failure panel with a matching image instead of a baseLayout state, and
 * tapping the panel reloads. The host must be a UserIntegrationActivity, because onAttach casts to
 * it.
 */
package com.fenlezo.tao800.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.framework.develop.LogUtil;
import unnamed.RequestParams;
import unnamed.AppSettings;
import unnamed.RequestParams2;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.userCenter.activities.UserIntegrationActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import unnamed.IntegralHistoryAdapter;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class IntegrationDetailFragment extends BaseListFragment implements PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    private boolean mIsPullRefresh;
    private IntegralHistoryAdapter mListAdapter;
    /**
     * Set by the cast in onAttach; any other host activity makes that cast throw
     * ClassCastException.
     */
    private UserIntegrationActivity mActivity;
    /**
     * Type index read from "fragment_detail_argments", 0 without arguments; handlerData also
     * compares it with the host's current page.
     */
    private int mPosition;
    /**
     * Hidden at the start of each initData call and shown for an empty result, or for any failure
     * while no rows are shown.
     */
    private RelativeLayout mLoadFailureRlayout;
    private ImageView mLoadErrorIv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (UserIntegrationActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPosition = getArguments() != null ? getArguments().getInt("fragment_detail_argments") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loading starts right here, after the views, adapter and listeners exist, because
        // initData uses mLoadFailureRlayout and the base loader fills the adapter.
        setView(getActivity(), R.layout.tab_integration_detail_fragment);
        initView(baseLayout);
        initListAdapter();
        registerListener();
        initData(true, false);
        return baseLayout;
    }

    private void initView(View baseLayout) {
        isGridMode = false;
        mPullListView = (PullListView) baseLayout.findViewById(R.id.fragment_list);
        mSwipeListView = mPullListView.getRefreshableView();
        mLoadFailureRlayout = (RelativeLayout) baseLayout.findViewById(R.id.load_failure);
        mLoadErrorIv = (ImageView) baseLayout.findViewById(R.id.iv_load_error);
    }

    private void initListAdapter() {
        mListAdapter = new IntegralHistoryAdapter(mActivity);
        mSwipeListView.setAdapter(mListAdapter);
    }

    private void registerListener() {
        mPullListView.setOnRefreshListener(this);
        mPullListView.setOnScrollListener(new ListViewScrollListener());
        mLoadFailureRlayout.setOnClickListener(this);
    }

    public void initData(boolean isRenew, boolean isPullRefresh) {
        mIsPullRefresh = isPullRefresh;
        // Hiding the panel first keeps an old error image from covering the list on a retry.
        mLoadFailureRlayout.setVisibility(View.GONE);
        if (!mIsPullRefresh) {
            baseLayout.setLoadStats(1);
        }
        // For example, position 1 gives the history URL plus "?type=1"; a position outside 0 to 2
        // requests the bare URL.
        StringBuffer loadUrl = new StringBuffer(Tao800API.getNetwork().INTEGRATION_ZKEY_HISTORY);
        if (mPosition == 0) {
            loadUrl.append("?type=").append(0);
        } else if (mPosition == 1) {
            loadUrl.append("?type=").append(1);
        } else if (mPosition == 2) {
            loadUrl.append("?type=").append(2);
        }
        setPageCountKey("per_page");
        RequestParams requester = new RequestParams();
        // A fresh requester gets the stored session cookie on every call, and it
        // is set before the load starts so the request carries it.
        requester.setToken(AppSettings.getInstance().getString(RequestParams2.TOKEN_KEY)); // the session token, as the score line sends
        setHttpRequester(requester);
        // isRenew true runs immediateLoadData, false runs reLoadData; 118 and "score_histories" go
        // to the base loader in both cases.
        if (isRenew) {
            immediateLoadData(loadUrl.toString(), 118, "score_histories");
        } else {
            reLoadData(loadUrl.toString(), 118, "score_histories");
        }
    }

    public BaseAdapter getListAdapter() {
        return mListAdapter;
    }

    @Override
    public void handlerData(List allData, List currentData, boolean isLastPage) {
        // Only the fragment whose position matches the host's current page runs checkLoginStatus,
        // so pages loaded in the background skip it.
        if (mActivity.getCurrentPage() == mPosition) {
            LogUtil.d("--------mCheckedPosition integration =  " + mPosition);
            // 判断登录状态
            checkLoginStatus();
        }
        // 取消下拉刷新
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        //提供给新绑定数据,和当前的数据
        mListAdapter.setList(allData);
        mListAdapter.notifyDataSetChanged();
        // An empty result keeps baseLayout at state 0 and shows the panel with the no-data image
        // instead.
        if (Tao800Util.isEmpty(allData)) {
            mLoadErrorIv.setImageResource(R.drawable.app_data_null);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadError(String msg, Throwable t, int page) {
        mPullListView.onRefreshComplete();
        // State 0 is set first to clear the loading view. With no rows the panel shows the
        // network-error image; otherwise state 14 is set over the rows. The next three methods
        // follow the same pattern with the server-error image or 10, the network-error image or 8,
        // and the no-network image or 8.
        baseLayout.setLoadStats(0);
        if (mListAdapter.getCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_net_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void loadServerError() {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_server_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void loadTimeOut(String msg, Throwable t) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_net_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void loadNoNet() {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_net_no);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is running; otherwise reloads without showing the loading state,
        // keeping the rows.
        if (!isLoading()) {
            initData(true, true);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the failure panel runs a full reload that shows the loading state.
        if (v == mLoadFailureRlayout) {
            initData(true, false);
        }
    }
}
