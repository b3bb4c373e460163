/*
 * Shows the points-detail list in a UserIntegrationActivity tab with the same build order as the
 * expired-points fragment: inflate, bind views, install an IntegrationDetailAdapter, register
 * listeners, then initData. initData here only hides the failure layout and, for non-pull loads,
 * sets load state 1. It sets no URL or requester of its own. handlerData and the four load*
 * callbacks end the refresh and reset the state to 0. Each then either shows the failure layout
 * with a matching image when the adapter is empty, or sets another state while keeping the rows.
 */
package com.fenlezo.tao800.share.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.activities.UserIntegrationActivity;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;
import com.fenlezo.zhe800.list.fragments.list.BaseListFragment;

import java.util.List;

import unnamed.IntegrationDetailAdapter;
import unnamed.ListUtil;
import unnamed.PullRefreshCallbacks;

public class IntegrationDetailFragment extends BaseListFragment implements
        PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    
    public boolean mIsPullRefresh;
    public IntegrationDetailAdapter mListAdapter;

    public RelativeLayout mLoadFailureRlayout;
    public int mPosition;
    public UserIntegrationActivity mActivity;
    public ImageView mLoadErrorIv;
    
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // The host must be a UserIntegrationActivity, or the cast throws ClassCastException.
        mActivity = (UserIntegrationActivity)  activity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab index, 0 without arguments, matched against the activity's current page before
        // checking login.
        mPosition = getArguments() != null ? getArguments().getInt(
                "fragment_detail_argments") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setView(getActivity(), R.layout.tab_integration_detail_fragment);
        // initView must come first: initListAdapter needs mSwipeListView, and registerListener and
        // initData need the pull view and failure layout.
        initView(baseLayout);
        initListAdapter();
        registerListener();
        initData(true, false);
        return baseLayout;
    }

    private void initListAdapter() {
        mListAdapter = new IntegrationDetailAdapter(mActivity);
        mSwipeListView.setAdapter(mListAdapter);
    }

    private void initView(View view) {
        isGridMode = false;
        mPullListView = (PullListView) view.findViewById(R.id.fragment_list);
        mSwipeListView = (ListView) mPullListView.getRefreshableView();
        mLoadFailureRlayout = (RelativeLayout) view
                .findViewById(R.id.load_failure);
        mLoadErrorIv = (ImageView) view.findViewById(R.id.iv_load_error);
    }

    private void registerListener() {
        // 注册事件监听
        mPullListView.setOnRefreshListener(this);
        mPullListView.setOnScrollListener(new ListScrollListener());
        mLoadFailureRlayout.setOnClickListener(this);
    }

    public BaseAdapter getListAdapter() {
        return mListAdapter;
    }

    @Override
    public void handlerData(List o, List el, boolean isMaxPage) {
        // Only the visible tab logs its position and checks login status.
        if(mActivity.getCurrentPage() == mPosition){
            LogUtil.d("--------mCheckedPosition integration =  " + mPosition);
            checkLoginStatus();
        }
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // Each result replaces the adapter's rows. An empty or null result then brings up the
        // no-data image.
        mListAdapter.setList(o);
        mListAdapter.notifyDataSetChanged();
        if (ListUtil.isEmpty(o)) {
            mLoadErrorIv.setImageResource(R.drawable.app_data_null);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } 
    }

    /**
     * Hides the failure layout first on every call, so both the retry tap and a pull clear it.
     * Pull refreshes leave the load state untouched.
     */
    public void initData(boolean isEmptyCache, boolean isPullRefresh) {
        mIsPullRefresh = isPullRefresh;
        mLoadFailureRlayout.setVisibility(View.GONE);
        if (!mIsPullRefresh)
            baseLayout.setLoadStats(1);
    }

    @Override
    public void loadError(String url, Throwable throwable, int errorCode) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // No rows means a full failure view with the server-error image; with rows, state 14 is
        // set instead.
        if (mListAdapter.getCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_server_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void loadNoNet() {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_net_no);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        }else{
            // Same pattern with the no-network image and state 8.
            baseLayout.setLoadStats(8);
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
    public void loadTimeOut(String url, Throwable throwable) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // A timeout shows the server-error image when empty and reuses state 8 when rows exist.
        if (mListAdapter.getCount() == 0){
            mLoadErrorIv.setImageResource(R.drawable.app_server_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        }else{
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void onRefresh() {
        // A pull during a running load is dropped rather than restarting.
        if (!isLoading()) {
            initData(true, true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mLoadFailureRlayout) {
            // Retry tap; initData itself hides the failure layout, so this handler does not.
            initData(true, false);
        }
    }

    @Override
    public void onPullDown() {
        // The pull gestures are forwarded to a shared helper along with this fragment.
        PullRefreshCallbacks.onPullDown(this);
    }

    @Override
    public void onPullUp(float delta) {
        PullRefreshCallbacks.onPullUp(this, delta);
    }

    @Override
    public void onPullUpRelease(float delta) {
        PullRefreshCallbacks.onPullUpRelease(this, delta);
    }

}
