/*
 * Shows one points-auction deal, named by a url_name taken from the launching intent, and lets a
 * logged-in user bid on it. setAuctionDeal fetches the deal detail into mDeal and the header
 * layout. On request it chains setAuctionRecord, whose bid records land in handlerData or, on
 * failure, the load* overrides. The first time a loaded deal has status 2, a one-second countdown
 * thread and a 30-second refresh task start, and onDestroy stops both. A bid runs submitAuction,
 * login if needed, checkUserAddress, submitIntegral and showTipDialog, and mAuctionDealStatus, set
 * along that path, decides what onPositiveClick of the shared result dialog opens.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.AuctionRecordAdapter;
import com.fenlezo.tao800.beans.AuctionTipTable;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.tao800.components.CommonBottomBar;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.components.IntegrationAuctionLayout;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.models.WelfareRaffleDeals;
import com.fenlezo.tao800.models.AuctionRecord;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.zhe800.user.activities.UserAccountBindActivity;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.AuctionTipUtil;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分竞拍
 */
public class AuctionActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener, IntegrationAuctionLayout.OnSubmitAuction, IntegralResultDialog.OnDialogClick {
    public static final String TAG = "AuctionActivity";
    private AuctionRecordAdapter mAdapter;
    private PullListView mPullRefreshListView;
    private WelfareRaffleDeals mDeal;
    private String mUrlName = "";
    private IntegrationAuctionLayout mIntegrationAuctionLayout;
    /**
     * Holds the status from the last bid response's JSON; submitIntegral's callback writes it and
     * passes it on to showTipDialog.
     */
    private int mAuctionStatsu = -1;
    private List<ReceiveAddressInfo> mAddressList;
    private IntegralResultDialog mAddressResultDialog;
    private LoadingDialog proDialog;
    /**
     * Makes the countdown thread and refresh task start once: it turns false the first time a
     * loaded deal has status 2 and is never set back.
     */
    private boolean isFirstLoad = true;
    private ReceiveAddressInfo mReceiveAddressInfo;
    private CommonBottomBar mBottomBar;
    /**
     * Selects what onPositiveClick does. showTipDialog stores the server status here, and
     * checkUserAddress stores 8, FIX_ADDRESS or FIX_PROVINCE_ADDRESS before showing the same
     * dialog.
     */
    private int mAuctionDealStatus;
    /**
     * In-flight flags. isLoadDeal is set before the detail request and cleared at the start of its
     * callback, and onRefresh and onAgainRefresh do nothing while it is true. isLoadRecord is set
     * by setAuctionRecord and cleared by handlerData and each load* failure callback, so a detail
     * response does not start a second record load over a running one.
     */
    private boolean isLoadDeal, isLoadRecord;
    /**
     * Countdown thread from showDeadLineTime; clearDeadLineThread interrupts it and drops the
     * reference.
     */
    private Thread mDeadLineThread;

    /**
     * These negative codes stay apart from the server statuses switched on in showTipDialog, so
     * onPositiveClick can tell an address-fix prompt from a server answer.
     */
    private static final int FIX_ADDRESS = -100;
    private static final int FIX_PROVINCE_ADDRESS = -101;

    private Handler handler = new Handler();
    /**
     * Delay in milliseconds: 30000 ms is 30 seconds between automatic detail refreshes.
     */
    private static final int REFRESH_TIME = 30000;
    private Runnable refreshTask = new Runnable() {
        public void run() {
            // The task reposts itself before refreshing, so it repeats every 30 seconds until
            // onDestroy removes it. Its arguments skip the loading state and leave the record list
            // alone.
            handler.postDelayed(this, REFRESH_TIME);
            setAuctionDeal(true, false, false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView looks up its views, and listeners are registered only
        // after those views exist. The first load passes isPullRefresh false, so the loading state
        // shows, and it asks for the record list too.
        setView(R.layout.layer_auction_detail, false);
        initExtra();
        initView();
        registerListeners();
        setAuctionDeal(false, true, false);
    }

    private void initExtra() {
        Intent intent = getIntent();
        // The extra set by invoke(Activity, String) wins; the link's query parameter is read only
        // when that extra is missing or empty.
        if (intent != null) mUrlName = intent.getStringExtra("url_name");
        // Opened by its link (shopapp://m.shop.example/mid/point/auction/detail?url_name=...), the name is the link's.
        if (TextUtils.isEmpty(mUrlName) && intent != null && intent.getData() != null) mUrlName = intent.getData().getQueryParameter("url_name");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting the countdown and removing the pending refresh keep both from calling
        // setAuctionDeal after the screen is gone.
        clearDeadLineThread();
        handler.removeCallbacks(refreshTask);
    }

    private void initView() {
        mPullRefreshListView = (PullListView) findViewById(R.id.list_integration_auction);
        // mListView is an inherited field, set here to the list inside the pull-to-refresh view.
        mListView = mPullRefreshListView.getRefreshableView();
        mAdapter = new AuctionRecordAdapter(this);
        mIntegrationAuctionLayout = new IntegrationAuctionLayout(this);
        mIntegrationAuctionLayout.setLeftTime("");
        // The header is added before setAdapter; on older Android releases, adding a header after
        // the adapter is set throws.
        mListView.addHeaderView(mIntegrationAuctionLayout);
        mListView.setAdapter(mAdapter);
        mAddressResultDialog = new IntegralResultDialog(this);
        // 底部栏
        mBottomBar = (CommonBottomBar) findViewById(R.id.common_bottom_bar);
        // Only the third label is filled; its click opens the rules page wired up in
        // registerListeners.
        mBottomBar.setBottomText("", "", "活动规则");
    }

    @Override
    public void handleTitleBarEvent(int eventCode) {
    }

    private void registerListeners() {
        mIntegrationAuctionLayout.setOnSubmitAuction(this);
        mPullRefreshListView.setOnRefreshListener(this);
        // baseLayout is inherited; setAuctionDeal sets its load states throughout, and this
        // listener makes onAgainRefresh its retry hook.
        baseLayout.setOnLoadErrorListener(this);
        mAddressResultDialog.setOnPositiveListener(this);
        mPullRefreshListView.setOnScrollListener(new BaseListActivity4.MyOnScrollListener());
        mBottomBar.setOnBottomClick(new CommonBottomBar.BottomBarListener() {

            @Override
            public void onBottomClick() {
                // Opens the rules URL from the network config in the shared web-view screen.
                CommonWebViewActivity5_W2.invoke(AuctionActivity.this, "竞拍规则", Tao800API.getNetwork().AUCTION_RULE);
            }
        });
    }

    @Override
    public void onAgainRefresh() {
        // Retry after a failed load works like the first load, but is skipped while a detail
        // request is still in flight.
        if (!isLoadDeal) {
            setAuctionDeal(false, true, false);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the detail and the records without the loading state. While a
        // detail request is running, that request's callback completes the pull spinner instead.
        if (!isLoadDeal) {
            setAuctionDeal(true, true, false);
        }
    }

    // 获取竞拍详情
    private void setAuctionDeal(boolean isPullRefresh, final boolean isRecordRefresh, final boolean isLastTime) {
        // Loads the deal detail into mDeal and the header. isPullRefresh true skips load state 1,
        // and isRecordRefresh reloads the bid records after a good response. isLastTime, true only
        // from the countdown, enables the winner toast. For example, refreshTask passes (true,
        // false, false) for a quiet detail-only refresh. Until a deal has loaded, the list stays
        // hidden.
        if (mDeal == null) {
            mPullRefreshListView.setVisibility(View.GONE);
        }
        if (!isPullRefresh) {
            baseLayout.setLoadStats(1);
        }
        // With no url_name no request is sent, and the layout goes straight to state 9.
        if (TextUtils.isEmpty(mUrlName)) {
            baseLayout.setLoadStats(9);
        } else {
            LogUtil.d("-----------auction_url-------" + Tao800API.getNetwork().AUCTION_DEAL_DETAIL + mUrlName + "?time=" + System.currentTimeMillis());
            isLoadDeal = true;
            // The current time in milliseconds is appended as a query value, so every call uses a
            // different URL.
            NetworkWorker.getInstance().get(Tao800API.getNetwork().AUCTION_DEAL_DETAIL + mUrlName + "?time=" + System.currentTimeMillis(), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String result) {
                    // These run first, whatever the outcome, so pull-to-refresh and retry work
                    // again after any response.
                    isLoadDeal = false;
                    baseLayout.setLoadStats(0);
                    mPullRefreshListView.onRefreshComplete();
                    // 没有网络
                    if (!SuNetEvn.getInstance().isHasNet()) {
                        // Connectivity is checked after the response arrives. With no earlier deal
                        // the screen shows state 9; otherwise the old deal stays visible with
                        // state 10.
                        if (mDeal == null) {
                            baseLayout.setLoadStats(9);
                            mPullRefreshListView.setVisibility(View.GONE);
                        } else {
                            mPullRefreshListView.setVisibility(View.VISIBLE);
                            baseLayout.setLoadStats(10);
                        }
                        // 请求成功
                    } else if (status == 200 && !TextUtils.isEmpty(result)) {
                        try {
                            // The constructor parses the JSON body. If it throws, mDeal keeps its
                            // earlier value and the catch below decides what stays on screen.
                            mDeal = new WelfareRaffleDeals(result);
                            if (mDeal == null) {
                                mPullRefreshListView.setVisibility(View.GONE);
                                baseLayout.setLoadStats(9);
                            } else {
                                mPullRefreshListView.setVisibility(View.VISIBLE);
                                // The header is refreshed from the new deal on every good
                                // response, including the 30-second refreshes.
                                mIntegrationAuctionLayout.initData(mDeal);

                                // Example: the countdown hits zero and the refresh returns status
                                // 3 with auctionUserId equal to the logged-in user's id. That user
                                // sees the success toast; other users and logged-out users see
                                // nothing.
                                if (isLastTime && mDeal.status == 3 && !TextUtils.isEmpty(mDeal.auctionUserId)) {
                                    //获胜者 并且是最后一次刷新的话，显示竞拍成功的吐司
                                    if (Session2.isLogin() && Session2.getLoginUser().getId().equals(mDeal.auctionUserId)) {
                                        Tao800Util.showToast(AuctionActivity.this, "恭喜你，竞拍成功！");
                                    }
                                }
                                // 竞拍记录
                                if (!isLoadRecord && isRecordRefresh) {
                                    // Reached only when the caller asked for records and no record
                                    // load is running.
                                    setAuctionRecord(mDeal.id);
                                }
                            }

                            // Status 2 starts the countdown and the 30-second refresh on the first
                            // such response. Later status-2 responses skip this because
                            // isFirstLoad is false, so no second thread or task is added.
                            if (mDeal != null && mDeal.status == 2 && isFirstLoad) {
                                showDeadLineTime(mDeal.auction_end_time);
                                handler.postDelayed(refreshTask, REFRESH_TIME);
                                isFirstLoad = false;
                            }

                        } catch (Exception e) {
                            // On a parse failure an earlier deal stays on screen; only a screen
                            // with no deal at all goes to state 9.
                            LogUtil.w(e);
                            if (mDeal == null) {
                                mPullRefreshListView.setVisibility(View.GONE);
                                baseLayout.setLoadStats(9);
                            }
                        }

                    } else {
                        // A non-200 status or an empty body hides the list and sets state 9, even
                        // when an earlier deal was shown.
                        mPullRefreshListView.setVisibility(View.GONE);
                        baseLayout.setLoadStats(9);
                    }

                }
            });
        }
    }

    // 加载竞拍记录，首次加载和下拉刷新都走这段逻辑
    private void setAuctionRecord(String dealId) {
        // An empty deal id loads nothing and leaves isLoadRecord false.
        if (!TextUtils.isEmpty(dealId)) {
            isLoadRecord = true;
            // Record loading status 1 shows only while the list is empty, so a refresh keeps the
            // current rows visible.
            if (mAdapter.getCount() == 0) mIntegrationAuctionLayout.setLoadStatus(1);
            ParamBuilder param = new ParamBuilder();
            param.append("deal_id", dealId);
            // setPageCountKey and setLoadPageSize configure the inherited loader with per_page and
            // 10. immediateLoadData then reads rows from the item field as AuctionRecord.
            setPageCountKey("per_page");
            setLoadPageSize(10);
            LogUtil.d("------recordUrl-----" + Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().AUCTION_DEAL_RECORD));
            immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().AUCTION_DEAL_RECORD), AuctionRecord.class, "item");
        }
    }

    /**
     * Sends the bid. Both paths here come after checkUserAddress has created proDialog and set
     * mReceiveAddressInfo: directly, or through the 109 result of the bind screen opened below.
     */
    private void submitIntegral() {
        // 判断是否绑定手机号
        if (TextUtils.isEmpty(Session2.getLoginUser().getPhoneNumber())) {
            // A user without a phone number goes to the bind screen with request code 109, and
            // onActivityResult calls submitIntegral again when it returns RESULT_OK.
            UserAccountBindActivity.invoke(this, 109, 109);
            proDialog.dismiss();
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        // With no deal loaded, the deal id is sent as an empty string.
        params.put("deal_id", mDeal == null ? "" : mDeal.id);
        params.put("addr_id", mReceiveAddressInfo.id);
        // The bid is read from the header layout; the score passed to submitAuction is not used.
        params.put("bid", "" + mIntegrationAuctionLayout.getAuctionIntegration());
        params.put("channel", "zhe800-mobile");
        //防止缓存
        params.put("time", String.valueOf(System.currentTimeMillis()));
        HttpRequester requester = new HttpRequester();
        requester.setParams(params);
        // Attaches the cookies stored for ParamBuilder.DOMAIN to this POST.
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        LogUtil.d("---" + "deal_id = " + mDeal.id + "---bid = " + mIntegrationAuctionLayout.getAuctionIntegration() + "channel == zhe800-mobile");
        NetworkWorker.getInstance().post(Tao800API.getNetwork().AUCTION_DEAL_INTEGRAL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.d("---" + "status---" + "result = " + result);
                // A response that arrives after the activity started finishing is dropped, so no
                // dialog or toast shows on a closing screen.
                if (isFinishing()) {
                    return;
                }
                if (!isFinishing() && proDialog.isShowing()) {
                    proDialog.dismiss();
                }
                if (status == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Only status and message are read. For example, a body with status 13
                        // ends as the below-highest-bid toast in showTipDialog.
                        mAuctionStatsu = obj.optInt("status");
                        showTipDialog(mAuctionStatsu, obj.optString("message"));
                    } catch (JSONException e) {
                        LogUtil.w(e);
                    }

                } else {
                    // Any non-200 status or empty body gives the generic network-error toast and
                    // changes no state.
                    Tao800Util.showToast(AuctionActivity.this, getString(R.string.label_net_error));
                }
            }
        }, requester);
    }

    /**
     * 注册竞拍提醒
     */
    private void registerAuctionTip() {
        // leftTime is the time until the deal's end as returned by DateUtil.getDValueTime,
        // compared below in milliseconds.
        long leftTime = DateUtil.getDValueTime(mDeal.auction_end_time);

        // 1000*60*2 is 120000 ms (2 minutes) and 1000*60*60*2 is 7200000 ms (2 hours). Example:
        // 90000 gives the extended-countdown toast, 3600000 the under-two-hours toast, and
        // 10800000 saves the bid and re-registers the reminder for mUrlName. Exactly 120000, or
        // zero and below, matches no branch and does nothing.
        if (leftTime > 0 && leftTime < 1000 * 60 * 2) {
            //2分钟内 和 倒计时顺延2分钟不做处理沿用旧的
            Tao800Util.showToast(this, "出价成功，倒计时顺延2分钟");
        } else if (leftTime > 1000 * 60 * 2 && leftTime < 1000 * 60 * 60 * 2) {
            //倒计时 小于2个小时 并且大于2分钟，不再提示出价高的
            Tao800Util.showToast(this, "离竞拍结束不足两个小时，出价高的不再提示");
        } else if (leftTime >= 1000 * 60 * 60 * 2) {
            //存入数据库
            AuctionTipTable.getInstance().saveDeal(mUrlName, mIntegrationAuctionLayout.getAuctionIntegration());
            //先解除之前的抢拍提醒
            AuctionTipUtil.unSignAuctionTip(mUrlName);
            // 2小时 之外， 支持抢拍提醒
            AuctionTipUtil.signAuctionTip(mUrlName);
        }
    }

    /**
     * Stores the status first so onPositiveClick can act on it. Toast-only statuses return early,
     * while 5, 7 and 8 set the result dialog's text and fall through to show it.
     */
    private void showTipDialog(int stutus, String message) {
        mAuctionDealStatus = stutus;
        switch (stutus) {
            case 0://未登陆
                Tao800Util.showToast(this, "未登陆,请登录");
                return;
            case 1:// 成功
                Tao800Util.showToast(this, "出价成功");
                registerAuctionTip();
                // A successful bid reloads detail and records without the loading state, then
                // moves the submit control to state 1.
                setAuctionDeal(true, true, false);
                mIntegrationAuctionLayout.setSubmitStatus(1);
                return;
            case 4:// 未找到对应的deal
                Tao800Util.showToast(this, "未找到对应deal，请重新出价");
                return;
            case 5:// 用户积分不足
                mAddressResultDialog.setDialogText(getString(R.string.dialog_notice9), "您当前积分不足,去赚点积分吧？", "", "积分攻略", "取消");
                break;
            case 7: // 去晒单
                mAddressResultDialog.setDialogText(getString(R.string.dialog_notice9), getString(R.string.dialog_notice4), getString(R.string.dialog_notice5), "马上去晒", "取消");
                break;
            case 8:// 用户没有填写收货地址
                mAddressResultDialog.setDialogText("您还没有填写收货地址", "是否现在填写？", "", "确定", "取消");
                break;
            case 10: // 黑名单
                Tao800Util.showToast(this, "黑名单");
                return;
            case 11: // 竞拍没开始
                Tao800Util.showToast(this, "竞拍没开始");
                return;
            case 12: // 竞拍已经结束
                Tao800Util.showToast(this, "竞拍已经结束");
                return;
            case 13: // 出价低于当前最高价
                Tao800Util.showToast(this, "您的出价低于当前最高价");
                return;
            case 14: //用户的等级未达到要求
                Tao800Util.showToast(this, "你的等级未达到要求");
                return;
            case 20:  //本月竞拍数量已达上限
                Tao800Util.showToast(this, "你本月竞拍数量已达上限");
                return;
            case 21: // 未绑定手机
                Tao800Util.showToast(this, "请先绑定手机号");
                return;
            default:
                break;
        }
        // Showing is skipped while finishing, since a dialog shown on a closing activity leaks its
        // window.
        if (!isFinishing()) {
            mAddressResultDialog.show();
        }
    }

    private void showDialog() {
        // Guards against a missing dialog, a finishing activity and a second show of a dialog
        // already visible.
        if (!isFinishing() && proDialog != null && !proDialog.isShowing()) {
            proDialog.show();
        }
    }

    private void dissMissDialog() {
        // Dismisses only when the dialog is showing and the activity is not finishing.
        if (!isFinishing() && proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }

    /**
     * Checks the default delivery address before bidding. proDialog is created once here and
     * reused by submitIntegral. No address gives prompt 8, an empty province gives
     * FIX_PROVINCE_ADDRESS, and isFar "1" gives FIX_ADDRESS. Otherwise the bid is sent while the
     * progress dialog is still up.
     */
    private void checkUserAddress() {
        if (proDialog == null) {
            proDialog = new LoadingDialog(this);
            proDialog.setMessage(getString(R.string.user_info_check_process));
        }
        showDialog();
        ParamBuilder pb = new ParamBuilder();
        pb.append("user_id", Session2.getLoginUser().getId());
        pb.append("access_token", Session2.getLoginUser().getAccessToken());
        pb.append("default", "1");//1 只要一个默认地址
        // Only this requester carries the cookie; the user id and access token travel as query
        // parameters.
        HttpRequester mHttpRequester = new HttpRequester();

        mHttpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().get(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().ADDRESS_LIST), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (status == 200 && !TextUtils.isEmpty(result)) {
                    // The address list is parsed from the response's data field.
                    mAddressList = (List<ReceiveAddressInfo>) ModelParser.parseAsJSONObject(result, 131, "data");
                    if (Tao800Util.isEmpty(mAddressList)) {
                        dissMissDialog();
                        mAuctionDealStatus = 8;
                        mAddressResultDialog.setDialogText("您还没有填写收货地址", "是否现在填写？", "", "确定", "取消");
                        if (!isFinishing()) {
                            mAddressResultDialog.show();
                        }
                    } else {
                        // Only the first entry is used, in line with the request for the default
                        // address alone.
                        mReceiveAddressInfo = mAddressList.get(0);
                        if (null == mReceiveAddressInfo) {
                            dissMissDialog();
                            mAuctionDealStatus = 8;
                            mAddressResultDialog.setDialogText("您还没有填写收货地址", "是否现在填写？", "", "确定", "取消");
                            if (!isFinishing()) {
                                mAddressResultDialog.show();
                            }
                        } else if (StringUtil.isNull(mReceiveAddressInfo.provinceName)) {
                            // The province check comes before the isFar check, so an address with
                            // both problems gets the province prompt.
                            mAuctionDealStatus = FIX_PROVINCE_ADDRESS;
                            dissMissDialog();
                            mAddressResultDialog.setDialogText(getString(R.string.dialog_notice9), getString(R.string.update_address_province_tip), "", "修改地址", "取消");
                            if (!isFinishing()) {
                                mAddressResultDialog.show();
                            }
                        } else if ("1".equals(mReceiveAddressInfo.isFar)) {
                            mAuctionDealStatus = FIX_ADDRESS;
                            dissMissDialog();
                            mAddressResultDialog.setDialogText(getString(R.string.dialog_notice9), getString(R.string.update_address_tip), "", "修改地址", "取消");
                            if (!isFinishing()) {
                                mAddressResultDialog.show();
                            }
                        } else {
                            // The progress dialog stays open here; submitIntegral dismisses it
                            // when the bid response arrives or when it sends the user to bind a
                            // phone.
                            submitIntegral();
                        }

                    }
                } else {
                    // A failed address request closes the progress dialog and shows a retry toast;
                    // no bid is sent.
                    dissMissDialog();
                    Tao800Util.showToast(AuctionActivity.this, "获取地址失败，请重试");
                }
            }
        }, mHttpRequester);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 108 comes from submitAuction's login screen and 109 from submitIntegral's
        // bind screen. After login the address check runs. After binding the bid is sent directly,
        // because the address was checked before the bind screen opened.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6 || requestCode == 108) {//登陆后
                checkUserAddress();
            } else if (requestCode == 109) {//绑定手机号
                submitIntegral();
            }
        } else {
            // Any result other than RESULT_OK, for any request code, closes both the progress
            // dialog and the result dialog.
            dissMissDialog();
            if (!isFinishing() && mAddressResultDialog.isShowing()) {
                mAddressResultDialog.dismiss();
            }
        }

    }

    @Override
    public void onPositiveClick() {
        // Acts on the last status set by showTipDialog or checkUserAddress. Both address-fix codes
        // open the address editor with the current address, while 8 opens it without one. The
        // dialog is dismissed afterwards whatever the status.
        switch (mAuctionDealStatus) {
            case FIX_ADDRESS://编辑地址
            case FIX_PROVINCE_ADDRESS:
                if (null != mReceiveAddressInfo) {
                    ReceiveAddressActivity.invoke(this, 1, mReceiveAddressInfo);
                }
                break;
            case 5://积分不足
                NewSignActivity.invoke(this);
                break;
            case 7://去晒单
                UserTradeListActivity.invoke(this);
                break;
            case 8://添加地址
                ReceiveAddressActivity.invoke(this, 0);
                break;
            default:
                break;
        }
        if (!isFinishing() && mAddressResultDialog.isShowing()) {
            mAddressResultDialog.dismiss();
        }
    }

    /**
     * allData, the whole list so far, replaces the adapter contents; currentData and isLastPage
     * are not used. mDeal is non-null here because records load only after a deal has parsed.
     */
    @Override
    public void handlerData(List allData, List currentData, boolean isLastPage) {
        isLoadRecord = false;
        mPullRefreshListView.onRefreshComplete();
        mIntegrationAuctionLayout.setLoadStatus(0);

        mAdapter.setList(allData);
        mAdapter.notifyDataSetChanged();
        mAdapter.setDealStatus(mDeal.status, mDeal.auctionScore);
        if (Tao800Util.isEmpty(allData)) {
            // An empty result sets record status 4 right after the 0 set above.
            mIntegrationAuctionLayout.setLoadStatus(4);
        }
    }

    @Override
    public void onNegativeClick() {
        mAddressResultDialog.dismiss();
    }

    @Override
    public void submitAuction(int score) {
        if (Session2.isLogin()) {
            checkUserAddress();
        } else {
            UserLoginActivity.invoke(this, 108);
        }
    }

    /**
     * Each of the four failure callbacks ends the record load the same way. The flag is cleared
     * and the spinner completed, then status 2 is set if no rows have loaded, or 3 if older rows
     * are still shown. For example, a failed refresh over 10 shown rows gives 3.
     */
    @Override
    public void loadError(String message, Throwable throwable, int loadType) {
        isLoadRecord = false;
        mPullRefreshListView.onRefreshComplete();
        mIntegrationAuctionLayout.setLoadStatus(0);
        if (mAdapter.getCount() == 0) {
            mIntegrationAuctionLayout.setLoadStatus(2);
        } else {
            mIntegrationAuctionLayout.setLoadStatus(3);
        }
    }

    @Override
    public void loadServerError() {
        isLoadRecord = false;
        mPullRefreshListView.onRefreshComplete();
        mIntegrationAuctionLayout.setLoadStatus(0);
        if (mAdapter.getCount() == 0) {
            mIntegrationAuctionLayout.setLoadStatus(2);
        } else {
            mIntegrationAuctionLayout.setLoadStatus(3);
        }
    }

    @Override
    public void loadTimeOut(String message, Throwable throwable) {
        isLoadRecord = false;
        mPullRefreshListView.onRefreshComplete();
        mIntegrationAuctionLayout.setLoadStatus(0);
        if (mAdapter.getCount() == 0) {
            mIntegrationAuctionLayout.setLoadStatus(2);
        } else {
            mIntegrationAuctionLayout.setLoadStatus(3);
        }
    }

    @Override
    public void loadNoNet() {
        isLoadRecord = false;
        mPullRefreshListView.onRefreshComplete();
        mIntegrationAuctionLayout.setLoadStatus(0);
        if (mAdapter.getCount() == 0) {
            mIntegrationAuctionLayout.setLoadStatus(2);
        } else {
            mIntegrationAuctionLayout.setLoadStatus(3);
        }
    }

    /**
     * The intent built here has neither the url_name extra nor data, so mUrlName ends empty and
     * setAuctionDeal shows state 9 without a request.
     */
    public static void invoke(Activity context) {
        Intent intent = new Intent(context, AuctionActivity.class);
        context.startActivity(intent);
    }

    public static void invoke(Activity context, String auctionUrl) {
        Intent intent = new Intent(context, AuctionActivity.class);
        // The name is appended to the detail URL in setAuctionDeal.
        intent.putExtra("url_name", auctionUrl);
        context.startActivity(intent);
    }

    /**
     * 拍卖倒计时
     */
    private void showDeadLineTime(final String timeSource) {
        // Ticks once a second on a background thread and posts each tick to the UI thread, where
        // the view and refresh calls run. Each tick reads mDeal's current end time, so a refresh
        // that changes it is picked up, while setLeftTime always gets the end time captured at
        // start. When getDValueTime returns 0, the final refresh runs with isLastTime true;
        // negative values change nothing.
        mDeadLineThread = new Thread() {

            public void run() {
                try {
                    // The loop has no exit condition; it ends only when an interrupt wakes sleep
                    // with InterruptedException.
                    while (true) {
                        sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (DateUtil.getDValueTime(mDeal.auction_end_time) == 0) {
                                    mIntegrationAuctionLayout.setLeftTime(timeSource);
                                    setAuctionDeal(true, true, true);
                                } else if (DateUtil.getDValueTime(mDeal.auction_end_time) > 0) {
                                    mIntegrationAuctionLayout.setLeftTime(timeSource);
                                }
                            }
                        });
                    }

                } catch (InterruptedException e) {
                    // 线程被中断，结束倒计时
                }
            }

        };
        // Started once per activity, because the caller is gated by isFirstLoad.
        mDeadLineThread.start();
    }

    /**
     * 停止倒计时
     */
    private void clearDeadLineThread() {
        // Interrupting ends the countdown loop, and clearing the reference makes a second call do
        // nothing.
        if (mDeadLineThread != null) {
            mDeadLineThread.interrupt();
            mDeadLineThread = null;
        }
    }
}
