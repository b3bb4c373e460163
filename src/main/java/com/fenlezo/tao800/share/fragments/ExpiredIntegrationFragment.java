/*
 * Shows a pull-to-refresh list of expired point accounts inside a UserIntegrationActivity tab.
 * onCreateView builds the layout, binds views, installs the adapter, registers listeners and
 * starts the first load. initData then asks the base list fragment to fetch the accounts URL with
 * type=0 and parse the "score_accounts" entries as ExpiredIntegral. The base class answers through
 * handlerData or one of the load* callbacks. Each of these ends the refresh, resets the load state
 * to 0, and then either shows the failure layout with a matching image when the adapter is empty,
 * or sets another load state. Tapping the failure layout hides it and reloads.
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
import com.fenlezo.zhe800.framework.models.ExpiredIntegral;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;
import com.fenlezo.zhe800.list.fragments.list.BaseListFragment;

import java.util.List;

import unnamed.ExpiredIntegralAdapter;
import unnamed.ListUtil;
import unnamed.NetworkUtils;
import unnamed.PullRefreshCallbacks;

public class ExpiredIntegrationFragment extends BaseListFragment implements
        PullToRefreshBase.OnRefreshListener, View.OnClickListener {
    
    public static final String TAG = "ExpiredInteg";
    public boolean mIsPullRefresh;
    public ExpiredIntegralAdapter mListAdapter;

    public RelativeLayout mLoadFailureRlayout;
    public int mPosition;
    public UserIntegrationActivity mActivity;
    public ImageView mLoadErrorIv;
    
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // The host must be a UserIntegrationActivity, or the cast throws ClassCastException;
        // handlerData reads its current page.
        mActivity = (UserIntegrationActivity)  activity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab index this fragment occupies, defaulting to 0 without arguments; handlerData
        // compares it with the activity's current page.
        mPosition = getArguments() != null ? getArguments().getInt(
                "fragment_detail_argments") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setView(getActivity(), R.layout.tab_expired_fragment);
        // The order matters. initView assigns mSwipeListView, which initListAdapter uses, and the
        // pull view and failure layout, which registerListener uses. initData runs last because
        // its callbacks touch the adapter.
        initView(baseLayout);
        initListAdapter();
        registerListener();
        initData(true, false);
        return baseLayout;
    }

    private void initListAdapter() {
        mListAdapter = new ExpiredIntegralAdapter(mActivity);
        mSwipeListView.setAdapter(mListAdapter);
    }

    private void initView(View view) {
        isGridMode = false;
        mPullListView = (PullListView) view.findViewById(R.id.expired_integral_list);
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
        // checkLoginStatus runs only when this fragment's tab is the one showing.
        if(mActivity.getCurrentPage() == mPosition){
            checkLoginStatus();
        }
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // The adapter's list is replaced with the new result rather than appended to.
        mListAdapter.setList(o);
        mListAdapter.notifyDataSetChanged();
        // An empty result shows the failure layout with the no-data image; a non-empty result
        // leaves its visibility unchanged.
        if (ListUtil.isEmpty(o)) {
            mLoadErrorIv.setImageResource(R.drawable.app_data_null);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } 
    }

    /**
     * isEmptyCache picks immediateLoadData over reLoadData. Only non-pull loads set load state 1.
     * A new HttpRequester is built on every call.
     */
    public void initData(boolean isEmptyCache, boolean isPullRefresh) {
        mIsPullRefresh = isPullRefresh;
        if (!mIsPullRefresh)
            baseLayout.setLoadStats(1);
        StringBuffer sb = new StringBuffer();
        // Yields the INTEGRATION_ACCOUNTS address followed by "?type=0".
        sb.append(NetworkUtils.getNetwork().INTEGRATION_ACCOUNTS).append("?type=").append(0);
        HttpRequester http = new HttpRequester();
        setPageCountKey("per_page");
        setHttpRequester(http);
        if (isEmptyCache) {
            immediateLoadData(sb.toString(), ExpiredIntegral.class,
                    "score_accounts");
        } else {
            reLoadData(sb.toString(), ExpiredIntegral.class,
                    "score_accounts");
        }
    }

    @Override
    public void loadError(String url, Throwable throwable, int errorCode) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // With no rows yet, the whole area becomes the failure view. Otherwise the existing rows
        // stay and only the load state changes, here to 14.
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
            // Same as in loadError, but with the no-network image and state 8.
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
        if (mListAdapter.getCount() == 0){
            mLoadErrorIv.setImageResource(R.drawable.app_server_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        }else{
            // A timeout uses the server-error image when empty but the same state 8 as loadNoNet
            // when rows exist.
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void onRefresh() {
        // Pulls are ignored while a load is already running, so requests never overlap.
        if (!isLoading()) {
            initData(true, true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mLoadFailureRlayout) {
            // Hidden before the reload; the error callbacks show it again if the new load fails or
            // returns nothing.
            mLoadFailureRlayout.setVisibility(View.GONE);
            initData(true, false);
        }
    }

    @Override
    public void onPullDown() {
        // The pull gestures are delegated to a shared helper together with this fragment.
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
