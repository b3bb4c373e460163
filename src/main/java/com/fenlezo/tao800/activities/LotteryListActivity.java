/*
 * Shows the current user's lottery entries as a pull-to-refresh list, loaded through the paging
 * base class with the cookie stored for ParamBuilder.DOMAIN attached to each request. onCreate
 * binds the views, starts the first load and then wires the listeners. The base class reports back
 * through handlerData or one of the four failure callbacks. Pull-to-refresh re-runs initData. The
 * error layout's retry goes through onAgainRefresh and againLoadData instead.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.LotteryListAdapter;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryActivity;
import com.fenlezo.tao800.share.operations.lottery.models.LotteryModel;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class LotteryListActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener {
    private View mEmptyView;
    private LotteryListAdapter mLotteryListAdapter;
    private View mGoLotteryButton;//去找新的免单
    private PullSwipeListView mPullSwipeListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inherited flag, set before the layout and the first load are built.
        isLotteryList = true;
        setView(R.layout.lottery_list, false);
        findViews();
        initData(true, false);
        registerListeners();
        setPageName("mydrw");
        setPageId("mydrw");
    }

    private void registerListeners() {
        baseLayout.setOnLoadErrorListener(this);
        mPullSwipeListView.setOnRefreshListener(this);
        mPullSwipeListView.setOnScrollListener(new MyOnScrollListener());
    }

    private void initData(boolean isRenew, boolean isPullRefresh) {
        if (!isPullRefresh) {
            // Skipped on pull-to-refresh, where the list's own refresh header stays active until
            // onRefreshComplete is called in a result callback.
            baseLayout.setLoadStats(1);
        }
        ParamBuilder param = new ParamBuilder();
        // Tells the base class which query key carries the page size when it builds paged
        // requests.
        setPageCountKey("per_page");
        HttpRequester requester = new HttpRequester();
        // The requester carries exactly one cookie, whatever CookieTable holds for
        // ParamBuilder.DOMAIN, so the server sees the same session as other screens.
        requester.setCookie(java.util.Collections.<com.fenlezo.zhe800.framework.net.AbstractCookie>singletonList(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN)));
        setHttpRequester(requester);
        // isRenew picks immediateLoadData over reLoadData; both receive the same URL, the model
        // class and the JSON key holding the rows.
        if (isRenew) {
            immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().GET_MY_LOTTERY_LIST_V3), LotteryModel.class, "objects");
        } else {
            reLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().GET_MY_LOTTERY_LIST_V3), LotteryModel.class, "objects");
        }
    }

    private void findViews() {
        mPullSwipeListView = (PullSwipeListView) findViewById(R.id.list_lottery);
        mSwipeListView=mPullSwipeListView.getRefreshableView();
        ((SwipeListView)mSwipeListView).setRightViewWidth(0);
        mLotteryListAdapter = new LotteryListAdapter(this);
        mSwipeListView.setAdapter(mLotteryListAdapter);

        //----------no data--------------------
        mEmptyView = findViewById(R.id.load_no_data);
        mGoLotteryButton=findViewById(R.id.tv_go_to_come_soon);
        // The button is shown only when Tao800Application.lotteryId is non-empty.
        if (TextUtils.isEmpty(Tao800Application.lotteryId))
            mGoLotteryButton.setVisibility(View.GONE);
        else
            mGoLotteryButton.setVisibility(View.VISIBLE);
        mGoLotteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZeroLotteryActivity.invoke(LotteryListActivity.this);
                // Closing the list means Back from the lottery page skips this screen.
                finish();
            }
        });
    }

    @Override
    public void handleTitleBarEvent(int actionId) {
    }

    @Override
    public void handlerData(List allData, List currentData, boolean isLastPage) {
        // allData is handed to the adapter whole, so it replaces the shown rows rather than
        // appending currentData.
        checkLoginStatus();
        mPullSwipeListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        mLotteryListAdapter.setList(allData);
        mLotteryListAdapter.notifyDataSetChanged();
        // The empty view is tied to the full list, so a later non-empty load hides it again.
        if (Tao800Util.isEmpty(allData)) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadError(String url, Throwable error, int requestCode) {
        mPullSwipeListView.onRefreshComplete();
        // Each failure callback ends the refresh header and picks one of two load states,
        // depending on whether the adapter already has rows.
        if (mLotteryListAdapter.getCount() == 0)
            baseLayout.setLoadStats(13);
        else
            baseLayout.setLoadStats(14);
    }

    @Override
    public void loadTimeOut(String url, Throwable error) {
        mPullSwipeListView.onRefreshComplete();
        // Same empty-or-not choice as loadError, with the timeout pair of states.
        if (mLotteryListAdapter.getCount() == 0)
            baseLayout.setLoadStats(7);
        else
            baseLayout.setLoadStats(8);
    }

    @Override
    public void loadNoNet() {
        mPullSwipeListView.onRefreshComplete();
        // Same choice, with the no-network pair of states.
        if (mLotteryListAdapter.getCount() == 0)
            baseLayout.setLoadStats(2);
        else
            baseLayout.setLoadStats(3);
    }

    @Override
    public void loadServerError() {
        mPullSwipeListView.onRefreshComplete();
        // Same choice, with the server-error pair of states.
        if (mLotteryListAdapter.getCount() == 0)
            baseLayout.setLoadStats(9);
        else
            baseLayout.setLoadStats(10);
    }

    @Override
    public void onAgainRefresh() {
        // Retry is ignored while the empty view shows or a request is running, so an empty result
        // is refreshed only by pulling.
        if ((mEmptyView.getVisibility() == View.VISIBLE) || isLoading())
            return;
        baseLayout.setLoadStats(1);
        againLoadData();
    }

    @Override
    public void onRefresh() {
        if (isLoading()) {
            // Closes the header at once so the spinner does not stay up and no second request
            // overlaps the running one.
            mPullSwipeListView.onRefreshComplete();
            return;
        }
        initData(true, true);
    }

    public static void invoke(Activity from) {
        Intent intent = new Intent(from, LotteryListActivity.class);
        from.startActivity(intent);
    }
}
