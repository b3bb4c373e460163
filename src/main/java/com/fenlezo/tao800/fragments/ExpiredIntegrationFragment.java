/*
 * Shows a pull-to-refresh list of score accounts, fetched from a passport URL whose return_to
 * points at the accounts endpoint, with the stored session token attached. An empty result, or a
 * failure while the list has no rows, reveals a tappable failure panel whose image depends on the
 * cause; tapping it hides the panel and reloads. The position from the arguments is compared with
 * the host's current page, so the login check runs only for the visible tab.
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

import unnamed.RequestParams;
import unnamed.AppSettings;
import unnamed.RequestParams2;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.userCenter.activities.UserIntegrationActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.adapters.ExpiredIntegralAdapter;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

/**
 * Must be attached to a UserIntegrationActivity, which onAttach casts to and handlerData asks for
 * its current page.
 */
public class ExpiredIntegrationFragment extends BaseListFragment implements
        PullToRefreshBase.OnRefreshListener,View.OnClickListener {
    private final static String TAG = "ExpiredInteg";
    private ExpiredIntegralAdapter mListAdapter;
    private RelativeLayout mLoadFailureRlayout;
    private ImageView mLoadErrorIv;
    private boolean mIsPullRefresh;
    private UserIntegrationActivity mActivity;
    private int mPosition;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity= (UserIntegrationActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to position 0 when no arguments are given.
        mPosition=getArguments()!=null?getArguments().getInt("fragment_detail_argments"):0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setView(getActivity(), R.layout.tab_expired_fragment);
        initView(baseLayout);
        initListAdapter();
        registerListener();
        initData(true,false);
        return baseLayout;
    }

    private void initView(View view) {
        isGridMode=false;
        mPullListView = (PullListView) view.findViewById(R.id.expired_integral_list);
        mSwipeListView = mPullListView.getRefreshableView();
        mLoadFailureRlayout = (RelativeLayout) view.findViewById(R.id.load_failure);
        mLoadErrorIv = (ImageView) view.findViewById(R.id.iv_load_error);
    }
    private void initListAdapter() {
        mListAdapter = new ExpiredIntegralAdapter(mActivity);
        mSwipeListView.setAdapter(mListAdapter);
    }
    private void registerListener() {
        mPullListView.setOnRefreshListener(this);
        mPullListView.setOnScrollListener(new ListViewScrollListener());
        mLoadFailureRlayout.setOnClickListener(this);
    }
    /**
     * isReLoad chooses immediateLoadData over reLoadData. isPullRefresh skips load state 1, so the
     * pull indicator alone shows progress.
     */
    public void initData(boolean isReLoad,boolean isPullRefresh){
        this.mIsPullRefresh=isPullRefresh;
        if (!mIsPullRefresh) {
            baseLayout.setLoadStats(1);
        }
        StringBuffer loadUrl=new StringBuffer(Tao800API.getNetwork().INTEGRATION_PASSPORT_ACCOUNTS);
        loadUrl.append("?").append("return_to").append("=").append(Tao800API.getNetwork().INTEGRATION_ACCOUNTS);
        // The resulting URL has the form passport?return_to=accounts?type=0, with the second query
        // appended as raw text.
        loadUrl.append("?type=").append(0);

        RequestParams requester = new RequestParams();
        requester.setToken(AppSettings.getInstance().getString(RequestParams2.TOKEN_KEY)); // the session token, as the score line sends
        // "per_page" is the paging key; rows are parsed with model id 123 from the
        // "score_accounts" field.
        setPageCountKey("per_page");
        setHttpRequester(requester);
        if (isReLoad) {
            immediateLoadData(loadUrl.toString(), 123, "score_accounts");
        } else {
            reLoadData(loadUrl.toString(), 123, "score_accounts");
        }
    }
    public BaseAdapter getListAdapter() {
        return mListAdapter;
    }

    @Override
    public void handlerData(List allData, List currentData, boolean isLastPage) {
        // Checks the login status only when this fragment's position is the host's current page.
        if (mActivity.getCurrentPage()==mPosition){
        checkLoginStatus();
        }
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        mListAdapter.setList(allData);
        mListAdapter.notifyDataSetChanged();
        // An empty result keeps the list cleared and shows the panel with the no-data image.
        if(Tao800Util.isEmpty(allData)){
            mLoadErrorIv.setImageResource(R.drawable.app_data_null);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void loadError(String msg, Throwable e, int id) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // Without rows the failure panel explains the error; with rows they stay visible and only
        // a load state is set.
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
    public void loadTimeOut(String msg, Throwable e) {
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
        // Ignores a pull while a load is running.
        if (!isLoading()) {
            initData(true,true);
        }
    }

    @Override
    public void onClick(View view) {
        // Hides the failure panel and reloads with the loading state.
        if (view==mLoadFailureRlayout){
            mLoadFailureRlayout.setVisibility(View.GONE);
            initData(true,false);
        }
    }
}
