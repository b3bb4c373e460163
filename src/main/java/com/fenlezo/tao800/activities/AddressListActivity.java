/*
 * Shows the logged-in user's receive addresses in a pull-to-refresh swipe list loaded from the
 * ADDRESS_LIST endpoint. onCreate reads isFromCenter, wires the views and listeners, then starts
 * the first load through initData. Results arrive in handlerData or in one of the load failure
 * callbacks, and each of these ends the pull refresh and sets a status on baseLayout. Adding opens
 * ReceiveAddressActivity and tapping a row opens ReceiveAddressCompleteActivity. When either
 * returns RESULT_OK, isFromCenter decides between reloading the list and closing this screen.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.AddressListAdapter;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class AddressListActivity extends BaseListActivity4 implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, BaseLayout.OnLoadErrorListener {
    private LinearLayout mBottomLayout;
    private Button mAddBtn = null;
    private AddressListAdapter mAddressListAdapter;
    private PullSwipeListView mPullSwipeListView;

    /**
     * Read from the launching intent; true makes a successful child screen trigger a reload, false
     * makes this activity finish instead (see onActivityResult).
     */
    private boolean isFromCenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_address_list, false);
        // getExtra runs before initData so isFromCenter is set before any result can arrive;
        // initView must precede registerListener, which uses the mAddBtn and mSwipeListView values
        // assigned there.
        getExtra();
        initView();
        registerListener();
        initData(true, false);
    }

    private void getExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to true when the extra is missing, so a plain launch reloads after edits.
            isFromCenter = intent.getBooleanExtra("isFromCenter", true);
        }
    }

    private void initView() {
        mAddBtn = (Button) findViewById(R.id.btn_add);
        mPullSwipeListView = (PullSwipeListView) findViewById(R.id.lv_address);
        mBottomLayout = (LinearLayout) findViewById(R.id.llayout_bottom);
        mPullSwipeListView.setOnClickListener(this);
        // mSwipeListView is inherited rather than declared here; it is assigned here and later
        // used by registerListener and onItemClick.
        mSwipeListView = mPullSwipeListView.getRefreshableView();
        ((SwipeListView) mSwipeListView).setRightViewWidth(0);
        mPullSwipeListView.setOnRefreshListener(this);
        mAddressListAdapter = new AddressListAdapter(this);
        mPullSwipeListView.setOnScrollListener(new MyOnScrollListener());
        mSwipeListView.setAdapter(mAddressListAdapter);
        baseLayout.setOnLoadErrorListener(this);
    }

    private void registerListener() {
        mAddBtn.setOnClickListener(this);
        mSwipeListView.setOnItemClickListener(this);
    }

    /**
     * isReNew picks immediateLoadData over reLoadData, and status 1 is set only when isRefresh is
     * false. Each call builds a fresh HttpRequester carrying the cookie stored for
     * ParamBuilder.DOMAIN. It reads the login user from Session2 without first checking that
     * someone is logged in.
     */
    private void initData(boolean isReNew, boolean isRefresh) {
        if (!isRefresh) {
            baseLayout.setLoadStats(1);
        }
        // Hidden at the start of every load; handlerData shows it again only when the result is
        // empty.
        findViewById(R.id.iv_no_address).setVisibility(View.GONE);
        HttpRequester mHttpRequester = new HttpRequester();
        mHttpRequester.setCookie(java.util.Collections.<com.fenlezo.zhe800.framework.net.AbstractCookie>singletonList(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN)));
        setHttpRequester(mHttpRequester);
        ParamBuilder pb = new ParamBuilder();
        pb.append("user_id", Session2.getLoginUser().getId());
        pb.append("access_token", Session2.getLoginUser().getAccessToken());
        setLoadPageSize(100);
        if (isReNew) {
            immediateLoadData(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().ADDRESS_LIST),
                    ReceiveAddressInfo.class, "data");
        } else {
            reLoadData(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().ADDRESS_LIST),
                    ReceiveAddressInfo.class, "data");
        }

    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_add:
                // At 20 or more rows the toast is shown and the method returns before
                // super.onClick; below that, and for every other view id, the click also reaches
                // the base class.
                if (mAddressListAdapter.getCount() >= 20) {
                    Tao800Util.showToast(this, "最多只能设置20个地址哦");
                    return;
                } else {
                    ReceiveAddressActivity.invoke(this, 0);
                }
                break;
        }
        super.onClick(paramView);
    }

    @Override
    public void handlerData(List allData, List currentData, boolean isLastPage) {
        checkLoginStatus();
        mPullSwipeListView.onRefreshComplete();
        // Any successful load, empty or not, shows the bottom layout again after onAgainRefresh
        // hid it. On an empty result the adapter is not updated, so it keeps its previous list and
        // the failure callbacks still count those items.
        mBottomLayout.setVisibility(View.VISIBLE);
        baseLayout.setLoadStats(0);
        if (Tao800Util.isEmpty(allData)) {
            findViewById(R.id.iv_no_address).setVisibility(View.VISIBLE);
            mPullSwipeListView.setVisibility(View.GONE);
            return;
        }
        mPullSwipeListView.setVisibility(View.VISIBLE);
        mAddressListAdapter.setList(allData);
        mAddressListAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadError(String message, Throwable throwable, int page) {
        mPullSwipeListView.onRefreshComplete();
        // The status depends on whether earlier data is on screen: with 0 items it is 4, otherwise
        // 14.
        if (mAddressListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(4);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void loadTimeOut(String message, Throwable throwable) {
        mPullSwipeListView.onRefreshComplete();
        if (mAddressListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(7);
        }
    }

    @Override
    public void loadNoNet() {
        mPullSwipeListView.onRefreshComplete();
        if (mAddressListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(2);
        }
    }

    @Override
    public void loadServerError() {
        mPullSwipeListView.onRefreshComplete();
        if (mAddressListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(9);
        }
    }

    @Override
    public void handleTitleBarEvent(int event) {
    }

    public static void invoke(Activity mContext, boolean isFromCenter) {
        Intent intent = new Intent(mContext, AddressListActivity.class);
        intent.putExtra("isFromCenter", isFromCenter);
        mContext.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result leaves the list as it is. With isFromCenter false this screen closes
        // and returns to its launcher, for example AddressListShowActivity, whose onResume
        // reloads.
        if (resultCode == Activity.RESULT_OK) {
            if (isFromCenter) {
                initData(true, false);
            } else {
                this.finish();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The final list position is ignored. Other positions are shifted by the header count to
        // get the adapter index; for example, with one header, position 1 maps to item 0.
        if (position < (mSwipeListView.getCount() - 1)) {
            int i = position - mSwipeListView.getHeaderViewsCount();
            ReceiveAddressInfo item = (ReceiveAddressInfo) mAddressListAdapter.getItem(i);
            ReceiveAddressCompleteActivity.invoke(this, 132, item);
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh path: isRefresh true leaves status 1 unset, and isReNew true uses
        // immediateLoadData.
        initData(true, true);
    }

    @Override
    public void onAgainRefresh() {
        // Retry from the load-error view, skipped while a load is running so two requests don't
        // overlap; handlerData shows the bottom layout hidden here again.
        if (!isLoading()) {
            mBottomLayout.setVisibility(View.GONE);
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }
}
