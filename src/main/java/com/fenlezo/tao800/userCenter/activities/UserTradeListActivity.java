/*
 * Shows the user's trade list in a pull-to-refresh list view, fetched through the refreshList and
 * loadList requests inherited from BaseListActivity4. onCreate sets the layout and puts the base
 * layout into load state 1. It then finds the list views, attaches the adapter and fires the first
 * request, and only after that binds the refresh, retry and scroll listeners. The base class
 * answers with onListLoaded or one of four failure callbacks. Each callback ends the
 * pull-to-refresh animation and picks a load state; the failure callbacks choose between two codes
 * by whether the adapter already holds rows.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.ListUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.UserTradeAdapter;

public class UserTradeListActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener {

    /**
     * Holds the rows on screen; its count decides which failure state is shown, so initAdapter
     * runs before the first loadTrades call.
     */
    private UserTradeAdapter adapter;


    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setView(R.layout.layer_user_trade_list);
        setTitleBar(-1, "我的返积分订单", -1);
        this.baseLayout.setLoadStats(1);
        initViews();
        initAdapter();
        loadTrades(true);
        bindListeners();
    }

    private void initViews() {
        this.autoLoad = false;
        this.pullListView = ((PullListView) findViewById(R.id.list_trade));
        // This inner list view is the one that receives the adapter in initAdapter, so initViews
        // must run first.
        this.listView = ((ListView) this.pullListView.getRefreshableView());
    }

    private void initAdapter() {
        this.adapter = new UserTradeAdapter(this);
        this.listView.setAdapter(this.adapter);
    }

    // flag true: refresh the list, false: load it through the alternate path
    private void loadTrades(boolean flag) {

        // A new RequestParams2 is built on each call, and ApiUrls.buildUrl merges its parameter
        // string into the trades URL.
        RequestParams2 requestparams2 = new RequestParams2();
        setLimitParamName("limit");
        setOffsetParamName("offset");
        RequestParams params = new RequestParams();
        // Base parameters come from the app settings stored under RequestParams2.SETTINGS_KEY and
        // are handed to the base class before the request starts.
        params.setBaseParams(AppSettings.getInstance().get(RequestParams2.SETTINGS_KEY));
        this.setRequestParams(params);
        // Both branches send the same URL; they differ only in whether the base class refreshes or
        // loads the list. The callers in this class always pass true.
        if(flag)
            this.refreshList(ApiUrls.buildUrl(requestparams2.getParamString(), ApiUrls.getInstance().userTradesUrl), 119, "trades");
        else
            this.loadList(ApiUrls.buildUrl(requestparams2.getParamString(), ApiUrls.getInstance().userTradesUrl), 119, "trades");

    }


    private void bindListeners() {
        this.baseLayout.setOnLoadErrorListener(this);
        this.pullListView.setOnRefreshListener(this);
        this.pullListView.setOnScrollListener(new BaseListActivity4.ListScrollListener());
    }

    @Override
    protected void onListLoaded(List paramList1, List paramList2, boolean paramBoolean) {
        this.pullListView.onRefreshComplete();
        this.baseLayout.setLoadStats(0);

        this.adapter.setList(paramList1);
        this.adapter.notifyDataSetChanged();

        // State 0 is set first and replaced by 4 when the returned list is empty, so an empty
        // result never stays in state 0.
        if (ListUtil.isEmpty(paramList1))
            this.baseLayout.setLoadStats(4);
    }

    @Override
    protected void onLoadError(String s, Throwable throwable, int i){
        this.pullListView.onRefreshComplete();
        // Every failure callback follows this pattern: the first code when nothing is on screen,
        // the second when earlier rows are still shown. Here those codes are 13 and 14.
        if (this.adapter.getCount() == 0)
            this.baseLayout.setLoadStats(13);
        else
            this.baseLayout.setLoadStats(14);
    }

    @Override
    protected void onLoadTimeout(){
        this.pullListView.onRefreshComplete();
        if (this.adapter.getCount() == 0)
            this.baseLayout.setLoadStats(9);
        else
            this.baseLayout.setLoadStats(10);
    };

    @Override
    protected void onLoadFailure(String s, Throwable throwable){
        this.pullListView.onRefreshComplete();
        if (this.adapter.getCount() == 0)
            this.baseLayout.setLoadStats(7);
        else
            this.baseLayout.setLoadStats(8);
    };

    @Override
    protected void onNoNetwork(){
        this.pullListView.onRefreshComplete();
        if (this.adapter.getCount() == 0)
            this.baseLayout.setLoadStats(2);
        else
            this.baseLayout.setLoadStats(3);
    };

    @Override
    protected void handleTitleBarEvent(int paramInt) {
        // Only event 3 is handled, and it closes the screen; other title bar events are ignored.
        switch (paramInt) {
            case 3:
                finish();
                break;
        }
    }


    @Override
    public void onAgainRefresh() {
        // Retry from the error layout is skipped while a request runs. Otherwise it shows load
        // state 1 again and asks the base class to repeat the list request.
        if (!isLoading()) {
            this.baseLayout.setLoadStats(1);
            reloadList();
        }
    }

    @Override
    public void onRefresh() {
        // Pull to refresh ignores the gesture while a load is in progress, so this path never
        // starts a second request on top of one already running.
        if (!isLoading())
            loadTrades(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Starts this screen from any activity, without extras.
     */
    public static void launch(Activity act){
        Intent intent = new Intent(act, UserTradeListActivity.class);
        act.startActivity(intent);
    }
}
