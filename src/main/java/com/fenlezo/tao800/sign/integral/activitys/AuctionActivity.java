/*
 * Shows one auction's details and its bid records, and lets a logged-in user place a points bid.
 * onCreate resolves the auction name and calls loadAuction, which fills the list header and can
 * start a records request through the base list class; the base class's callbacks then set the
 * header's record-loading status. When a loaded deal has status 2, a one-second countdown thread
 * and a 30-second polling runnable start once, and onDestroy stops both. A bid runs onSubmit, then
 * the login and address checks, then submitBid, then handleBidResult. Each step that needs a
 * choice stores a code in resultCode, and the shared ConfirmDialog's positive button acts on that
 * code.
 */
package com.fenlezo.tao800.sign.integral.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.sign.activitys.NewSignActivity;
import com.fenlezo.tao800.sign.integral.beans.WelfareRaffleDeals;
import com.fenlezo.tao800.sign.integral.views.IntegrationAuctionLayout;
import com.fenlezo.tao800.userCenter.activities.SimpleEditAddressActivity;
import com.fenlezo.tao800.userCenter.activities.UserTradeListActivity;
import com.fenlezo.tao800.userCenter.modles.ReceiveAddressInfo;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.HashMap;
import java.util.List;

import android.app.AlertDialog;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.ActivityRouter;
import unnamed.AuctionCache;
import unnamed.AuctionRecordAdapter;
import unnamed.AuctionRecordStore;
import unnamed.ConfirmDialog;
import unnamed.HttpClient;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.LoadingDialog2;
import unnamed.LoginNavigator;
import unnamed.ModelParser;
import unnamed.NetworkUtil;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 拍卖详情页面
 */
public class AuctionActivity extends BaseListActivity4 implements
        BaseLayout.LoadErrorListener, PullToRefreshBase.OnRefreshListener,
        IntegrationAuctionLayout.OnSubmitListener, ConfirmDialog.ConfirmDialogListener {

    /**
     * Auction identifier appended to the detail URL. It comes from the "url_name" extra, or from
     * the deep link's query parameter when that one is non-empty.
     */
    private String auctionUrlName = "";
    private AuctionRecordAdapter recordAdapter;
    private IntegrationAuctionLayout auctionLayout;
    private ReceiveAddressInfo address;
    private ConfirmDialog commonDialog;
    private WelfareRaffleDeals welfareDeals;
    /**
     * Selects what onPositiveClick does. It holds either a server bid status (5, 7 or 8) or a
     * local address-check code (8, -100 or -101).
     */
    private int resultCode;
    private LoadingDialog2 loadingDialog;
    /**
     * Last status parsed from a bid response. It starts at -1 until the first response arrives.
     */
    private int bidStatus = -1;
    /**
     * Set while a detail request is in flight, so pull-to-refresh and retry don't start a second
     * request.
     */
    private boolean auctionLoading;
    /**
     * Set while a records request is in flight. Each of the base class's list callbacks clears it,
     * and loadAuction won't start another records request while it is set.
     */
    private boolean recordsLoading;
    private String pendingUrlName = "";
    /**
     * Auction name taken from a matching deep link. readIntent lets it override the intent extra.
     */
    private Thread refreshThread;
    /**
     * Makes sure the countdown thread and the polling runnable are started only once, by the first
     * load that returns status 2.
     */
    private boolean needStartTimer = true;
    /**
     * Cleared once an address has come back from another screen, so onResume doesn't reload and
     * overwrite it.
     */
    private boolean needAddressLoad = true;
    private Handler handler = new Handler();
    private List<ReceiveAddressInfo> addressList;
    /**
     * Silent detail reload every 30 seconds. It posts itself again before loading so the cycle
     * keeps going, and onDestroy removes it. It passes advanceLoadRecords false, so polling never
     * reloads the records.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 30000);
            loadAuction(true, false, false);
        }
    };

    /**
     * Starts this screen for the given auction name, passed as the "url_name" extra that
     * readIntent reads.
     */
    public static void launch(Activity activity, String name) {
        Intent intent = new Intent(activity, AuctionActivity.class);
        intent.putExtra("url_name", name);
        activity.startActivity(intent);
    }

    /**
     * readIntent must run before loadAuction, because loadAuction builds its URL from
     * auctionUrlName. Pull-to-refresh is turned off for the base list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_auction_detail, false);
        pullEnabled = false;
        readIntent();
        initViews();
        bindListeners();
        loadAuction(false, true, false);
    }

    /**
     * Resolves auctionUrlName. If the intent has both an extra and a deep link whose url_name is
     * non-empty, the deep link's value wins.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            parseDeepLink(intent);
            auctionUrlName = intent.getStringExtra("url_name");
            if (!StringUtil.isEmpty(pendingUrlName)) {
                auctionUrlName = pendingUrlName;
            }
        }
    }

    /**
     * Acts only on data URIs that start with the fixed detail prefix. It passes the URI to the
     * base class's schemeAnalysis, then reads url_name into pendingUrlName. An exception while
     * reading the query is printed and leaves pendingUrlName unchanged.
     */
    private void parseDeepLink(Intent intent) {
        Uri uri = intent.getData();
        String deepLink = "shopapp://m.shop.example/mid/point/auction/detail";
        if (uri != null && uri.toString().startsWith(deepLink)) {
            schemeAnalysis(uri, intent);
            try {
                pendingUrlName = uri.getQueryParameter("url_name");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads the default address on every resume unless an address result has already been
     * applied (needAddressLoad is false).
     */
    @Override
    protected void onResume(){
        super.onResume();
        auctionLayout.getAddress();
        if(needAddressLoad){
            loadAddress();
        }
    }

    /**
     * Interrupts the countdown thread and removes the pending polling callback, so neither touches
     * views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountdown();
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * The auction layout is added as a list header before the adapter is set, which older ListView
     * versions require. The bid records then scroll below it. The left time starts empty until the
     * countdown fills it.
     */
    private void initViews() {
        pullListView = (PullListView) findViewById(R.id.list_integration_auction);
        listView = (ListView) pullListView.getRefreshableView();
        recordAdapter = new AuctionRecordAdapter(this);
        auctionLayout = new IntegrationAuctionLayout(this);
        auctionLayout.setLeftTime("");
        listView.addHeaderView(auctionLayout);
        listView.setAdapter(recordAdapter);
        commonDialog = new ConfirmDialog(this);

        RelativeLayout titleLeftRl = (RelativeLayout) findViewById(R.id.title_left_rl);
        titleLeftRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("拍卖详情");
        TextView titleRightTv = (TextView) findViewById(R.id.title_right_tv);
        titleRightTv.setText("活动规则");
        titleRightTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonWebViewActivity5_W2.invoke(AuctionActivity.this, "竞拍规则", ApiUrls.getInstance().rulesUrl);
            }
        });
    }

    private void bindListeners() {
        auctionLayout.setOnSubmitAuction(this);
        pullListView.setOnRefreshListener(this);
        baseLayout.setOnLoadErrorListener(this);
        commonDialog.setListener(this);
        pullListView.setOnScrollListener(new ScrollListener());
    }

    /**
     * Fetches the auction detail. silentLoad skips the full-screen loading state;
     * advanceLoadRecords also loads bid records if no records request is running; isAfterCount
     * lets the winner toast appear. For example, the countdown calls (true, true, true) at zero,
     * and polling calls (true, false, false).
     */
    private void loadAuction(boolean silentLoad, final boolean advanceLoadRecords, final boolean isAfterCount) {
        // The list stays hidden until some deal has been loaded. Later reloads keep it visible
        // while they are pending.
        if (welfareDeals == null) {
            pullListView.setVisibility(View.GONE);
        }
        if (!silentLoad)
            baseLayout.setLoadStats(1);
        // Without an auction name no request is made, and the layout goes straight to state 9.
        if (TextUtils.isEmpty(auctionUrlName)) {
            baseLayout.setLoadStats(9);
        } else {
            RequestParams2 params2 = new RequestParams2();
            // Stored score and grade are sent only when they are not -1. The current time is
            // always added as the "time" parameter.
            int user_score = PreferenceUtil.getInt("user_point_mall_activity_score");
            int user_rank = PreferenceUtil.getInt("user_point_mall_activity_grade");
            params2.put("time", System.currentTimeMillis());
            if (user_score != -1) {
                params2.put("user_score", user_score);
            }
            if (user_rank != -1) {
                params2.put("user_rank", user_rank);
            }
            String url = ApiUrls.getInstance().auctionDetailUrl + auctionUrlName;
            Log.e("AuctionActivity", ApiUrls.buildUrl(params2.toQueryString(), url));
            LogUtil.d("-----------auction_url-------"+ApiUrls.getInstance().auctionDetailUrl
                    + auctionUrlName+"?time="+System.currentTimeMillis());
            auctionLoading = true;
            HttpClient.getInstance().get(ApiUrls.buildUrl(params2.toQueryString(), url),
                    new HttpClient.ResponseCallback() {
                        @Override
                        public void onResponse(int statusCode, String content) {
                            auctionLoading = false;
                            baseLayout.setLoadStats(0);
                            pullListView.onRefreshComplete();
                            NetworkUtil.refresh();
                            if (!NetworkUtil.isConnected()) {
                                if (welfareDeals == null) {
                                    baseLayout.setLoadStats(9);
                                    pullListView.setVisibility(View.GONE);
                                } else {
                                    pullListView.setVisibility(View.VISIBLE);
                                    baseLayout.setLoadStats(10);
                                }
                            } else if (statusCode == 200 && !TextUtils.isEmpty(content)) {
                                try {
                                    // Parsing the content rebuilds the deal on every successful
                                    // response, so the header always shows the latest detail.
                                    welfareDeals = new WelfareRaffleDeals(content);
                                    if (welfareDeals == null) {
                                        pullListView.setVisibility(View.GONE);
                                        baseLayout.setLoadStats(9);
                                    } else {
                                        pullListView.setVisibility(View.VISIBLE);
                                        auctionLayout.setDeal(welfareDeals);
                                        // Shows the success toast only after the countdown has
                                        // ended (isAfterCount), the deal has status 3, and its
                                        // auctionUserId equals the logged-in user's id.
                                        if (isAfterCount && welfareDeals.status == 3
                                                && !TextUtils.isEmpty(welfareDeals.auctionUserId)
                                                && UserSession.isLoggedIn()
                                                && (UserSession.getUser().getId().equals(welfareDeals.auctionUserId))) {
                                            ToastUtil.show(AuctionActivity.this, "恭喜你，竞拍成功！");
                                        }
                                        if (!recordsLoading && advanceLoadRecords) {
                                            loadRecords(welfareDeals.id);
                                        }
                                    }
                                    // The first load with status 2 starts the per-second countdown
                                    // from auction_end_time and schedules the first 30-second
                                    // poll. needStartTimer then blocks any restart.
                                    if (null != welfareDeals && welfareDeals.status == 2 && needStartTimer) {
                                        startCountdown(welfareDeals.auction_end_time);
                                        handler.postDelayed(refreshRunnable, 30000);
                                        needStartTimer = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A parse failure after a deal was already shown keeps that
                                    // deal on screen. The error state appears only when there is
                                    // nothing to show.
                                    if (welfareDeals == null) {
                                        pullListView.setVisibility(View.GONE);
                                        baseLayout.setLoadStats(9);
                                    }
                                }
                            } else {
                                pullListView.setVisibility(View.GONE);
                                baseLayout.setLoadStats(9);
                            }
                        }
                    });
        }
    }

    /**
     * Requests the first page of records for the deal through the base class's requestList. Its
     * results come back in onListLoadedWithFilter or one of the load failure callbacks. An empty
     * deal id makes no request and leaves recordsLoading unchanged.
     */
    private void loadRecords(String dealId) {
        if (!TextUtils.isEmpty(dealId)) {
            recordsLoading = true;
            // The header's loading status is shown only when no records are displayed yet, so a
            // refresh doesn't blank an existing list.
            if (recordAdapter.getCount() == 0)
                auctionLayout.setLoadStatus(1);
            RequestParams2 params2 = new RequestParams2();
            params2.put("deal_id", dealId);
            // Clears any earlier per_page value before setting a page size of 10.
            removeParam("per_page");
            setPageSize(10);
            LogUtil.d("------recordUrl-----"+ApiUrls.buildUrl(params2.toQueryString(), ApiUrls.getInstance().recordListUrl));
            requestList(ApiUrls.buildUrl(params2.toQueryString(), ApiUrls.getInstance().recordListUrl), 125, "item");
        }
    }

    /**
     * Posts the bid. A user without a bound phone number is sent to account binding with request
     * code 109 instead, and onActivityResult retries submitBid when that returns RESULT_OK.
     */
    private void submitBid() {
        if (TextUtils.isEmpty(UserSession.getUser().getPhoneNumber())) {
            ActivityRouter.route(AuctionActivity.this, "account_bind", 109);
            loadingDialog.dismiss();
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            // The bid uses the first address chosen in loadAddress or onActivityResult, the points
            // amount from the header layout, and the app's common parameters.
            params.put("deal_id", null == welfareDeals ? "" : welfareDeals.id);
            params.put("addr_id", address.id);
            params.put("bid", auctionLayout.getAuctionIntegration() + "");
            params.put("channel", "zhe800-mobile");
            params.put("time", String.valueOf(System.currentTimeMillis()));
            RequestParams requestParams = new RequestParams();
            requestParams.putAll(params);
            requestParams.putAll(AppSettings.getInstance().addCommonParams(RequestParams2.COMMON));
            LogUtil.d("---deal_id = " + welfareDeals.id + "---bid = " + auctionLayout.getAuctionIntegration() + "channel == zhe800-mobile");
            HttpClient.getInstance().post(ApiUrls.getInstance().bidUrl,
                    new HttpClient.ResponseCallback() {
                        @Override
                        public void onResponse(int statusCode, String result) {
                            LogUtil.d("---status---result = " + result);
                            // Drops the response once the activity is finishing, before any dialog
                            // or toast is touched.
                            if (isFinishing())
                                return;
                            if (!isFinishing() && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // Only a 200 response with a body is parsed. Its "status" and
                            // "message" go to handleBidResult, and any parse exception shows the
                            // network error toast.
                            if (statusCode == 200 && !TextUtils.isEmpty(result)) {
                                try {
                                    JsonObjectWrapper jsonObject = new JsonObjectWrapper(result);
                                    bidStatus = jsonObject.getInt("status");
                                    handleBidResult(bidStatus, jsonObject.getString("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show(AuctionActivity.this, getString(R.string.label_net_error));
                                }
                            } else {
                                ToastUtil.show(AuctionActivity.this, getString(R.string.label_net_error));
                            }
                        }
                    }, requestParams);
        }
    }


    /**
     * Picks a follow-up after a successful bid from the time left. For example, 90 000 ms shows
     * the two-minute extension toast, 30 minutes shows the under-two-hours toast, and 3 hours
     * saves the bid to AuctionCache and updates AuctionRecordStore. Exactly 120 000 ms, and zero
     * or negative values, match no branch.
     */
    private void handleRemainingTime() {
        long remainingTime = TimeUtil.getRemainingMillis(welfareDeals.auction_end_time);
        if (remainingTime > 0 && remainingTime < 120 * 1000) {
            ToastUtil.show(AuctionActivity.this, "出价成功，倒计时顺延2分钟");
        } else if (remainingTime > 120 * 1000 && remainingTime < 120 * 60 * 1000) {
            ToastUtil.show(AuctionActivity.this, "离竞拍结束不足两个小时，出价高的不再提示");
        } else if (remainingTime >= 120 * 60 * 1000) {
            AuctionCache.getInstance().save(auctionUrlName, auctionLayout.getAuctionIntegration());
            AuctionRecordStore.delete(auctionUrlName);
            AuctionRecordStore.markDone(auctionUrlName);
        }
    }

    /**
     * Saves the status in resultCode for onPositiveClick. Statuses that only need a toast return
     * early. Statuses 7, 5 and 8 set the dialog text and break to the shared show call below. A
     * status not listed also reaches that call, showing whatever dialog content was set last.
     */
    private void handleBidResult(int status, String message) {
        resultCode = status;
        switch (status) {
            // On success, silently reloads the detail and the records and updates the submit
            // button state.
            case 1:
                ToastUtil.show(AuctionActivity.this, "出价成功");
                handleRemainingTime();
                loadAuction(true, true, false);
                auctionLayout.setSubmitStatus(1);
                return;
            case 0:
                ToastUtil.show(AuctionActivity.this, "未登陆,请登录");
                return;
            case 7:
                commonDialog.setContent(getString(R.string.dialog_notice9),
                        getString(R.string.dialog_notice4),
                        getString(R.string.dialog_notice5), "马上去晒", "取消");
                break;
            case 5: // 积分不足
                commonDialog.setContent(getString(R.string.dialog_notice9),
                        "您当前积分不足,去赚点积分吧？", "", "积分攻略", "取消");
                break;
            case 8: // 地址信息错误
                commonDialog.setContent("您还没有填写收货地址",
                        "是否现在填写？", "", "确定", "取消");
                break;
            case 21:
                ToastUtil.show(AuctionActivity.this, "请先绑定手机号");
                return;
            case 10:
                ToastUtil.show(AuctionActivity.this, "黑名单");
                return;
            case 4:
                ToastUtil.show(AuctionActivity.this, "未找到对应deal，请重新出价");
                return;
            case 13:
                ToastUtil.show(AuctionActivity.this, "您的出价低于当前最高价");
                return;
            case 11:
                ToastUtil.show(AuctionActivity.this, "竞拍没开始");
                return;
            case 12:
                ToastUtil.show(AuctionActivity.this, "竞拍已经结束");
                return;
            case 14:
                ToastUtil.show(AuctionActivity.this, "你的等级未达到要求");
                return;
            case 20:
                ToastUtil.show(AuctionActivity.this, "你本月竞拍数量已达上限");
                return;
        }
        if (!isFinishing())
            commonDialog.show();
    }

    /**
     * Shows or hides the dialog only while the activity isn't finishing, and only if
     * checkAddressThenBid has already created it.
     */
    private void showLoading() {
        if (!isFinishing()) {
            if (loadingDialog != null && !loadingDialog.isShowing())
                loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }

    /**
     * Requests the user's default address ("default" = 1) when logged in. An empty parsed list
     * hides the address area; otherwise the first entry becomes the bid address.
     */
    private void loadAddress(){
        if(UserSession.isLoggedIn()){
            RequestParams2 params2 = new RequestParams2();
            params2.put("user_id", UserSession.getUser().getId());
            params2.put("access_token", UserSession.getUser().getAccessToken());
            params2.put("default","1");
            RequestParams requestParams = new RequestParams();
            requestParams.putAll(AppSettings.getInstance().addCommonParams(RequestParams2.COMMON));
            HttpClient.getInstance().get(ApiUrls.buildUrl(
                            params2.toQueryString(), ApiUrls.getInstance().addressListUrl),
                    new HttpClient.ResponseCallback() {
                        @Override
                        public void onResponse(int statusCode, String result) {
                            if (statusCode == 200
                                    && !ToastUtil.isEmptyResponse(result)) {
                                addressList = (List<ReceiveAddressInfo>) ModelParser
                                        .parse(result, 131, "data");
                                if (ListUtil.isEmpty(addressList)){
                                    auctionLayout.setAddressVisible(false);
                                } else {
                                    address = addressList.get(0);
                                    auctionLayout.setAddress(address);
                                }
                            }else{
                                // A failed or empty response keeps the current address and shows
                                // it again in the header.
                                auctionLayout.setAddress(address);
                            }
                        }
                    }, requestParams);
        }
    }

    /**
     * Creates the loading dialog on first use, then checks the address in order: missing (code 8),
     * invalid province (-101), far area where isFar is "1" (-100). Each failure hides the loading
     * dialog and shows the confirm dialog. When every check passes, submitBid keeps the loading
     * dialog up until its response dismisses it.
     */
    private void checkAddressThenBid() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog2(this);
            loadingDialog.setMessage(this.getString(R.string.user_info_check_process));
        }
        showLoading();
        if (address == null) {
            hideLoading();
            resultCode = 8;
            commonDialog.setContent("您还没有填写收货地址",
                    "      是否现在填写？", "", "确定", "取消");
            if (!isFinishing())
                commonDialog.show();
        } else {
            if (StringUtil.isInvalid(address.provinceName)) {
                resultCode = -101;
                hideLoading();
                commonDialog.setContent(getString(R.string.dialog_notice9),
                        getString(R.string.update_address_province_tip), "", "修改地址", "取消");
                if (!isFinishing())
                    commonDialog.show();
            } else if ("1".equals(address.isFar)) {
                resultCode = -100;
                hideLoading();
                commonDialog.setContent(getString(R.string.dialog_notice9),
                        getString(R.string.update_address_tip), "", "修改地址", "取消");
                if (!isFinishing())
                    commonDialog.show();
            } else {
                submitBid();
            }
        }
    }

    /**
     * First handles addresses returned by the editors under request codes 6, 140 and 141. A result
     * without an address object triggers a reload. A result that isn't OK for 141 also reloads.
     * Either way needAddressLoad is cleared so onResume doesn't repeat the load.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && intent != null) {
            switch (requestCode) {
                case 6:
                case 140:
                case 141:
                    address = (ReceiveAddressInfo) intent.getSerializableExtra("address");
                    if(address == null){
                        loadAddress();
                        needAddressLoad = false;
                    }else{
                        auctionLayout.setAddress(address);
                        needAddressLoad = false;
                    }
                    break;
            }
        }else{
            if (requestCode == 141){
                loadAddress();
                needAddressLoad = false;
            }
        }


        // A second pass over the same result. An OK from account binding (109) retries the bid.
        // Any result that isn't OK hides the loading dialog and closes the confirm dialog.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    break;
                case 108:
                    break;
                case 109:
                    submitBid();
                    break;
            }
        } else {
            hideLoading();
            if (!isFinishing() && commonDialog.isShowing())
                commonDialog.dismiss();
        }
    }

    /**
     * Shows the address-missing prompt and returns false when no address is loaded; otherwise
     * returns true.
     */
    private boolean hasAddress() {
        boolean result = true;
        if (address == null) {
            showAddressMissingDialog();
            result = false;
        }
        return result;
    }

    /**
     * Builds a one-off system dialog whose confirm button opens the new-address editor with
     * request code 132.
     */
    private void showAddressMissingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_notice9);
        builder.setMessage("请设置收货人信息，以便将商品邮寄给你");
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SimpleEditAddressActivity.launchNew(AuctionActivity.this, 0, 132, 0);
                    }
                });
        builder.setNegativeButton(R.string.cancel, null);
        if (!isFinishing())
            builder.create().show();
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {
    }

    /**
     * Replaces the adapter's records with the full list, then passes the deal's status and
     * auctionScore to the adapter. The header status is reset to 0, then set to 4 when the list is
     * empty.
     */
    @Override
    protected void onListLoadedWithFilter(List totalList, List currentList,
                                          boolean areMoreAvailable) {
        recordsLoading = false;
        pullListView.onRefreshComplete();
        auctionLayout.setLoadStatus(0);
        recordAdapter.setList(totalList);
        recordAdapter.notifyDataSetChanged();
        recordAdapter.update(welfareDeals.status, welfareDeals.auctionScore);
        if (ListUtil.isEmpty(totalList)) {
            auctionLayout.setLoadStatus(4);
        }
    }

    /**
     * Like the three callbacks below, it clears recordsLoading and ends the refresh. It then sets
     * header status 2 when no records are shown, or 3 when some are.
     */
    @Override
    protected void onLoadError(String message, Throwable error, int requestId) {
        recordsLoading = false;
        pullListView.onRefreshComplete();
        auctionLayout.setLoadStatus(0);
        if (recordAdapter.getCount() == 0)
            auctionLayout.setLoadStatus(2);
        else
            auctionLayout.setLoadStatus(3);
    }

    @Override
    protected void onLoadEmpty() {
        recordsLoading = false;
        pullListView.onRefreshComplete();
        auctionLayout.setLoadStatus(0);
        if (recordAdapter.getCount() == 0)
            auctionLayout.setLoadStatus(2);
        else
            auctionLayout.setLoadStatus(3);
    }

    @Override
    protected void onLoadFailed(String message, Throwable error) {
        recordsLoading = false;
        pullListView.onRefreshComplete();
        auctionLayout.setLoadStatus(0);
        if (recordAdapter.getCount() == 0)
            auctionLayout.setLoadStatus(2);
        else
            auctionLayout.setLoadStatus(3);
    }

    @Override
    protected void onLoadNoMore() {
        recordsLoading = false;
        pullListView.onRefreshComplete();
        auctionLayout.setLoadStatus(0);
        if (recordAdapter.getCount() == 0)
            auctionLayout.setLoadStatus(2);
        else
            auctionLayout.setLoadStatus(3);
    }

    /**
     * The retry from the error layout does a visible reload with records, unless a detail request
     * is already running.
     */
    @Override
    public void onAgainRefresh() {
        if (!auctionLoading)
            loadAuction(false, true, false);
    }

    /**
     * Pull-to-refresh does a silent reload with records, unless a detail request is already
     * running.
     */
    @Override
    public void onRefresh() {
        if (!auctionLoading)
            loadAuction(true, true, false);
    }

    /**
     * The submit listener's entry point. A logged-out user is sent to login with request code 108.
     * A logged-in user goes through hasAddress and then the fuller checks in checkAddressThenBid.
     */
    @Override
    public void onSubmit(int status) {
        if (UserSession.isLoggedIn()) {
            if (hasAddress()) {
                checkAddressThenBid();
            }
        } else {
            LoginNavigator.navigate(this, "com.tao800.tuan800.account", "account_login", 108);
        }
    }

    /**
     * Starts a background ticker that posts a UI update every second until stopCountdown
     * interrupts its sleep. Each tick passes the fixed end-time string to setLeftTime. A tick at
     * which TimeUtil reports exactly zero remaining also runs a silent reload with records and
     * isAfterCount, so the winner toast can appear.
     */
    private void startCountdown(final String leftTime) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Ticks every second until interrupted by stopCountdown()
                    while (true) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (TimeUtil.getRemainingMillis(welfareDeals.auction_end_time) == 0) {
                                    auctionLayout.setLeftTime(leftTime);
                                    loadAuction(true, true, true);
                                } else if (TimeUtil.getRemainingMillis(welfareDeals.auction_end_time) > 0) {
                                    auctionLayout.setLeftTime(leftTime);
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };
        refreshThread = thread;
        thread.start();
    }

    /**
     * Interrupting the sleeping thread ends its loop through the caught InterruptedException.
     * Clearing the field makes a second call do nothing.
     */
    private void stopCountdown() {
        if (refreshThread != null) {
            refreshThread.interrupt();
            refreshThread = null;
        }
    }

    /**
     * Acts on the resultCode stored by the last check or bid. -100 opens the editor for the
     * current address, 5 opens the sign-in page, 7 opens the trade list, and 8 opens a new-address
     * editor. -101 and other codes only close the dialog.
     */
    @Override
    public void onPositiveClick() {
        switch (resultCode) {
            case -100:
                if (address != null) {
                    SimpleEditAddressActivity.launchEdit(this, 1, 132, address);
                }
                break;
            case 5: // 积分不足
                NewSignActivity.start(AuctionActivity.this);
                break;
            case 7:
                UserTradeListActivity.launch(AuctionActivity.this);
                break;
            case 8: // 地址信息错误
                SimpleEditAddressActivity.launchNew(AuctionActivity.this, 0, 132, 0);
                break;
        }
        if (!isFinishing() && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    @Override
    public void onNegativeClick() {
        commonDialog.dismiss();
    }
}
