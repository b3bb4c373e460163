/*
 * Lets the user pick one of their saved receive addresses and return it to the calling activity.
 * The caller may pass an address_id, and every non-empty load of the ADDRESS_LIST list marks the
 * matching entries as selected and records in isExist whether the id was found. Loads start in
 * onCreate and again on every onResume, so the list refreshes after the user returns from
 * AddressListActivity, which the bottom button opens. A tap returns the chosen address with
 * RESULT_OK. A back press returns RESULT_OK with a null address unless the passed id was found in
 * the latest list.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.AddressShowAdapter;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class AddressListShowActivity extends BaseListActivity4 implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, BaseLayout.OnLoadErrorListener {
    private LinearLayout mBottomLayout;
    private Button mAddBtn = null;
    private AddressShowAdapter mAddressListAdapter;
    private PullSwipeListView mPullSwipeListView;
    /**
     * Address id from the launching intent; it is null when the two-argument invoke was used, and
     * then nothing is marked and isExist stays false.
     */
    private String mId;
    /**
     * Reset to false at the start of each load and set true by handlerData when mId matches an
     * item; onBackPressed reads it.
     */
    private boolean isExist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_address_show, false);
        initView();
        registerListener();
        // Read before the first load so that handlerData can compare against it.
        mId = getIntent().getStringExtra("address_id");
        initData(false,false);
    }

    private void initView() {
        mBottomLayout = (LinearLayout) findViewById(R.id.llayout_bottom);
        mAddBtn = (Button) findViewById(R.id.btn_list);
        mPullSwipeListView = (PullSwipeListView) findViewById(R.id.lv_address);
        mPullSwipeListView.setOnClickListener(this);
        mSwipeListView = mPullSwipeListView.getRefreshableView();
        ((SwipeListView) mSwipeListView).setRightViewWidth(0);
        mPullSwipeListView.setOnRefreshListener(this);
        mAddressListAdapter = new AddressShowAdapter(this);
        mPullSwipeListView.setOnScrollListener(new MyOnScrollListener());
        mSwipeListView.setAdapter(mAddressListAdapter);
        baseLayout.setOnLoadErrorListener(this);
    }

    private void registerListener() {
        mAddBtn.setOnClickListener(this);
        mSwipeListView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including right after onCreate, so changes made in
        // AddressListActivity show up here.
        initData(true,false);
    }

    /**
     * Here isRefresh chooses the request: false uses immediateLoadData and sets status 1, while
     * true (pull refresh) uses reLoadData without it. Without a login the method shows a toast and
     * finishes instead of loading.
     */
    private void initData(boolean isReNew,boolean isRefresh) {
        isExist=false;
        if(!isRefresh)
            baseLayout.setLoadStats(1);
        findViewById(R.id.iv_no_address).setVisibility(View.GONE);
        HttpRequester mHttpRequester = new HttpRequester();
        mHttpRequester.setCookie(java.util.Collections.<com.fenlezo.zhe800.framework.net.AbstractCookie>singletonList(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN)));
        setHttpRequester(mHttpRequester);
        ParamBuilder pb = new ParamBuilder();
        if (Session2.isLogin()) {
            pb.append("user_id", Session2.getLoginUser().getId());
            pb.append("access_token", Session2.getLoginUser().getAccessToken());
            setLoadPageSize(100);
            if(!isRefresh){
                immediateLoadData(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().ADDRESS_LIST), ReceiveAddressInfo.class, "data");
            }else{
                reLoadData(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().ADDRESS_LIST), ReceiveAddressInfo.class, "data");
            }
        } else {
            Toast.makeText(Tao800Application.getInstance(), "请重新登录", Toast.LENGTH_LONG).show();
            finish();
        }

    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_list:
                // Opens the full list with isFromCenter false, so that screen finishes after an
                // add or edit succeeds and this one reloads in onResume.
                AddressListActivity.invoke(this,false);
                break;
        }
        super.onClick(paramView);
    }

    @Override
    public void handlerData(List allData, List currentData, boolean isLastPage) {
        checkLoginStatus();
        mPullSwipeListView.onRefreshComplete();
        mBottomLayout.setVisibility(View.VISIBLE);
        baseLayout.setLoadStats(0);
        if (Tao800Util.isEmpty(allData)) {
            findViewById(R.id.iv_no_address).setVisibility(View.VISIBLE);
            mPullSwipeListView.setVisibility(View.GONE);
            return;
        }
        // Every item whose id equals mId is marked; for example, mId "b" over ids "a" and "b"
        // marks only the second item and sets isExist. An empty or null mId skips the loop, and
        // the marks go on the list objects before they reach the adapter.
        int size = allData.size();
        // mark the address passed in by the caller as selected
        if(!TextUtils.isEmpty(mId))
        for (int i = 0; i < size; i++) {
            if (mId.equals(((ReceiveAddressInfo) allData.get(i)).id)) {
                isExist = true;
                ((ReceiveAddressInfo) allData.get(i)).isSelected = true;
            }
        }
        mPullSwipeListView.setVisibility(View.VISIBLE);
        mAddressListAdapter.setList(allData);
        mAddressListAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadError(String message, Throwable throwable, int page) {
        mPullSwipeListView.onRefreshComplete();
        // Each failure callback uses one status for an empty list and a different one when items
        // are shown; for example, a timeout gives 7 with no items and 8 otherwise.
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
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void loadNoNet() {
        mPullSwipeListView.onRefreshComplete();
        if (mAddressListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void loadServerError() {
        mPullSwipeListView.onRefreshComplete();
        if (mAddressListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void handleTitleBarEvent(int event) {
    }

    /**
     * Both overloads use startActivityForResult, so the result set by callBackWithData reaches the
     * caller's onActivityResult under requestCode.
     */
    public static void invoke(Activity mContext, String id,int requestCode) {
        Intent intent = new Intent(mContext, AddressListShowActivity.class);
        intent.putExtra("address_id", id);
        mContext.startActivityForResult(intent, requestCode);
    }

    public static void invoke(Activity mContext,int requestCode) {
        Intent intent = new Intent(mContext, AddressListShowActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the final position are ignored; other positions are mapped to the adapter index
        // by subtracting the header count. A failed cast or lookup is logged and the screen stays
        // open.
        if (position < (mSwipeListView.getCount() - 1)) {
            try {
                callBackWithData((ReceiveAddressInfo) mAddressListAdapter.getItem(position - mSwipeListView.getHeaderViewsCount()));
            } catch (Exception e) {
                LogUtil.w(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the passed id was not in the latest list, or no id was passed, the caller gets
        // RESULT_OK with a null address; otherwise the default back-press result applies.
        if (!isExist) {
            callBackWithData(null);
        }
        super.onBackPressed();
    }

    /**
     * Sets RESULT_OK with the address, possibly null, under the "address" extra and finishes; a
     * tap and a back press both use it.
     */
    private void callBackWithData(ReceiveAddressInfo mAddressInfo) {
        final Intent mIntent = new Intent();
        mIntent.putExtra("address", mAddressInfo);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void onRefresh() {
        initData(true,true);
    }

    @Override
    public void onAgainRefresh() {
        // Retry from the load-error view, ignored while a load is running; handlerData shows the
        // bottom layout hidden here again.
        if (!isLoading()) {
            mBottomLayout.setVisibility(View.GONE);
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }
}
