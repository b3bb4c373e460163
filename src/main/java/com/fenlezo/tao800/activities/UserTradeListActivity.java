/*
 * Lists the user's point-earning orders through the paging base activity, which runs the request
 * and calls back here with the result or with one kind of error. The request carries the stored
 * cookie for ParamBuilder.DOMAIN, and the response's "trades" key is parsed into Trades objects.
 * handlerData fills the adapter with the accumulated rows. Each error callback picks one of two
 * load states, depending on whether the list already shows rows. Pull-to-refresh and the error
 * view's retry both start a new load, but only when none is running.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.TradesListAdapter;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class UserTradeListActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener,
        PullToRefreshBase.OnRefreshListener {

    private TradesListAdapter mListAdapter;
    private PullListView mPullRefreshListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_user_trade_list);
        setTitleBar(-1, "我的返积分订单", -1);
        // The load state is set before the request starts, so the loading view is up while data
        // arrives.
        baseLayout.setLoadStats(1);
        initView();
        // The adapter setup needs mListView, which initView assigns, so initView must run first.
        initListAdapter();
        initData(true);
        registerListener();
    }

    private void initView() {
        isGridMode = false;
        mPullRefreshListView = (PullListView) findViewById(R.id.list_trade);
        // mListView is the inherited list field, and the base class works through it, so it has to
        // point at the pull view's inner list.
        mListView = mPullRefreshListView.getRefreshableView();
    }

    private void initListAdapter() {
        mListAdapter = new TradesListAdapter(this);
        mListView.setAdapter(mListAdapter);
    }

    private void initData(boolean isRenew) {
        ParamBuilder param = new ParamBuilder();
        // The paging key names are set again on every call, before the request is handed to the
        // base class.
        setPageIndexKey("limit");
        setPageCountKey("offset");
        // A fresh requester is built on each load, holding a single cookie read at this moment, so
        // a cookie stored after login is picked up on the next refresh.
        HttpRequester requester = new HttpRequester();
        requester.setCookie(java.util.Collections.<com.fenlezo.zhe800.framework.net.AbstractCookie>singletonList(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN)));
        setHttpRequester(requester);
        // Every call in this class passes true, so the immediate load path is the one in use and
        // reLoadData is not reached here.
        if (isRenew) {
            immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().GET_TRADE_LIST),
                    com.fenlezo.tao800.models.Trades.class, "trades");
        } else {
            reLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().GET_TRADE_LIST),
                    com.fenlezo.tao800.models.Trades.class, "trades");
        }
    }

    private void registerListener() {
        baseLayout.setOnLoadErrorListener(this);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnScrollListener(new MyOnScrollListener());
    }

    @Override
    public void handlerData(List allData, List currentData, boolean isLastPage) {
        // The pull indicator is completed on success and in every error callback, so it never
        // stays spinning after a load ends.
        mPullRefreshListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // allData holds the rows of all pages loaded so far, so the adapter is replaced with it
        // instead of being appended to.
        mListAdapter.setList(allData);
        mListAdapter.notifyDataSetChanged();

        // An empty result overrides the state 0 set above with state 4.
        if (Tao800Util.isEmpty(allData)) {
            baseLayout.setLoadStats(4);
        }
    }

    @Override
    public void loadError(String retcode, Throwable exception, int httpcode) {
        mPullRefreshListView.onRefreshComplete();
        // The same pattern runs through all four error callbacks: one state when nothing is shown
        // and a different one when rows are already listed, for example 13 versus 14 here.
        if (mListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void loadServerError() {
        mPullRefreshListView.onRefreshComplete();
        if (mListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void loadTimeOut(String retcode, Throwable exception) {
        mPullRefreshListView.onRefreshComplete();
        if (mListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void loadNoNet() {
        mPullRefreshListView.onRefreshComplete();
        if (mListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void handleTitleBarEvent(int event) {
        switch (event) {
            case 3:
                UserTradeListActivity.this.finish();
                break;
        }
    }

    @Override
    public void onAgainRefresh() {
        // While a load is running, a retry is ignored, so two requests never overlap.
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            UserTradeListActivity.this.againLoadData();
        }
    }

    @Override
    public void onRefresh() {
        // A pull ignored during a load still ends, because the running load's own callback calls
        // onRefreshComplete.
        if (!isLoading()) {
            initData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    public static void invoke(Activity context) {
        context.startActivity(new Intent(context, UserTradeListActivity.class));
    }

    /**
     * 从通知中心开动
     *
     * @param context
     * @param isFromNotify
     */
    public static void invoke(Activity context, boolean isFromNotify) {
        // The flag travels as the "isFromNotify" extra; otherwise this starts the same screen as
        // the other invoke.
        Intent intent = new Intent(context, UserTradeListActivity.class);
        intent.putExtra("isFromNotify", isFromNotify);
        context.startActivity(intent);
    }
}
