/*
 * Drives a lottery panel that offers three ways to earn more lottery codes: a once-a-day claim,
 * sharing the deal, and spending points. bindLotteryModel fills the notices from a LotteryModel,
 * and onClick routes each tap to a GET request or a dialog. Each request callback updates the code
 * count and over-rate views and patches flags on the bound model so later taps and notices reflect
 * the new state. One shared requesting flag keeps the request paths from overlapping. Share
 * outcomes come back through ShareResultReceiver into shareSuccess or shareFailed, which choose
 * the follow-up request from the model's share flags.
 */
package com.fenlezo.tao800.share.operations.lottery.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.operations.lottery.activitys.LotteryDetailActivityV3;
import com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryActivity;
import com.fenlezo.tao800.share.operations.lottery.models.LotteryModel;
import com.fenlezo.zhe800.common.share.operations.share.ShareDealInfo;
import com.fenlezo.zhe800.common.share.operations.share.ShareResultReceiver;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.json.JSONObject;

import unnamed.ShareDialog2;
import unnamed.SortOrder;
import unnamed.ShareInfo;
import unnamed.ExchangeDialog;
import com.fenlezo.tao800.utils.LotteryPromptUtil;
import unnamed.RequestParams2;
import unnamed.IntegralRequester;
import unnamed.CommonUtils;
import unnamed.JsonResponse;
import unnamed.ApiUrls;
import unnamed.LoadingDialog;
import unnamed.LoginHelper;
import unnamed.DateUtil;
import unnamed.StringUtil;

/**
 * Description: 抽奖码获取控制模块
 */
public class LotteryGetMoreCodeView extends LinearLayout implements View.OnClickListener, ShareResultReceiver.ShareResultCallback {
    /*views*/
    public Context context;
    /**
     * Set just before the daily-claim, points, first-share, day-share and exchange requests are
     * sent, and cleared at the top of each of their callbacks. While it is true, any of those
     * paths returns without sending, so only one of these requests is in flight at a time.
     */
    public boolean requesting;
    public RelativeLayout everydayGetLayout;
    public TextView everydayGetNotice;
    public RelativeLayout shareGetLayout;
    public TextView shareGetNotice;
    public TextView jifenGetNotice;
    public LinearLayout jifenGetLayout;
    public TextView checkLotteryListView;
    public TextView overRateView;
    public LotteryRollingView codeCountView;
    public LoadingDialog loadingDialog;
    public ShareDialog2 shareDialog;
    public ExchangeDialog exchangeDialog;
    public ShareResultReceiver shareResultReceiver;
    public ShareInfo shareContent;
    public LinearLayout prizeLayout;
    public TextView prizeNameView;
    public TextView prizeNumView;
    /**
     * Holds the user's point balance once the points request returns. Until then it stays -1, and
     * it is passed to ExchangeDialog together with the per-code cost.
     */
    public int integral = -1;

    /**
     * data
     */
    public LotteryModel lotteryModel;
    /**
     * Appended to every analytics event as "s:" plus the value. A value of 2 also makes the
     * detail-list tap pass true to LotteryDetailActivityV3.invoke.
     */
    public int source;

    /**
     * this.context has to be set before initViews, because initViews casts it to Activity to
     * register the share receiver. The context therefore must be an Activity.
     */
    public LotteryGetMoreCodeView(Context context) {
        super(context);
        this.context = context;
        initViews();
        loadShareContent();
    }

    /**
     * Same order as the one-argument constructor: set context, inflate and register, then fetch
     * the share content.
     */
    public LotteryGetMoreCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        loadShareContent();
    }

    /**
     * A null model returns right after being stored, leaving whatever text was shown before. A
     * non-null model must carry non-null lotteryUsersInfo and motiveWords, since both are read
     * here without checks.
     */
    public void bindLotteryModel(LotteryModel model, int source) {
        lotteryModel = model;
        this.source = source;

        if (lotteryModel == null) {
            return;
        }
        // A dayget_status of 1 means today's code was already claimed. The title is greyed out,
        // and onClick then ignores taps on the daily layout.
        if (lotteryModel.lotteryUsersInfo.dayget_status == 1) {
            TextView titleView = (TextView) findViewById(R.id.everyday_get_title);
            titleView.setTextColor(getResources().getColor(R.color.app_title_text_second));
            findViewById(R.id.everyday_get_title).setBackgroundResource(R.drawable.bg_lottery_btn_invite_unclick);
            // When DateUtil.isEndingToday returns true, the notice shows the count already claimed
            // (dayget_count). Otherwise it invites the user back tomorrow for motiveWords.dayget
            // more codes.
            if (DateUtil.isEndingToday(lotteryModel.expire_time, lotteryModel.server_time)) {
                everydayGetNotice.setText("已领取" + lotteryModel.lotteryUsersInfo.dayget_count + "个码");
            } else {
                everydayGetNotice.setText("明日再来领" + lotteryModel.lotteryUsersInfo.motiveWords.dayget + "个码");
            }

        } else {
            everydayGetNotice.setText("今日可领" + lotteryModel.lotteryUsersInfo.motiveWords.dayget + "个码");
        }

        // Picks one of three share notices. No share yet shows share_get. Shared and also shared
        // today shows tomorrow's share_get_day. Shared but not today shows share_get_day as
        // obtainable now.
        if (lotteryModel.lotteryUsersInfo.is_shared) {
            if (lotteryModel.lotteryUsersInfo.is_shared_day) {
                shareGetNotice.setText("明日分享再得" + lotteryModel.lotteryUsersInfo.share_get_day + "个码");
            } else {
                shareGetNotice.setText("分享成功获得" + lotteryModel.lotteryUsersInfo.share_get_day + "个码");
            }
        } else {
            shareGetNotice.setText("分享成功再得" + lotteryModel.lotteryUsersInfo.share_get + "个码");
        }

        // Example: a cost of 100 renders as "100积分=1个码". This is the same cost that getCodeByJifen
        // compares against the point balance.
        jifenGetNotice.setText(lotteryModel.cost + "积分=1个码");

        codeCountView.setText(lotteryModel.lotteryUsersInfo.lottery_count);
        overRateView.setText(lotteryModel.lotteryUsersInfo.over_rate);

        // The prize row is shown only when the model carries a luckPrice, and hidden otherwise.
        if (lotteryModel.luckPrice != null) {
            prizeLayout.setVisibility(VISIBLE);
            prizeNameView.setText(lotteryModel.luckPrice.prize_name);
            prizeNumView.setText(lotteryModel.luckPrice.count);
        } else {
            prizeLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the panel's four layouts and also on the two ExchangeDialog buttons,
        // which showExchangeDialog wires to this listener.
        switch (v.getId()) {
            case R.id.layout_everyday_get:
                // Taps are dropped once today's claim is recorded, either from the bound model or
                // from the flag set in the daily-claim callback.
                if (lotteryModel != null
                        && lotteryModel.lotteryUsersInfo != null
                        && lotteryModel.lotteryUsersInfo.dayget_status == 1) {
                    return;
                }
                Analytics.onEvent(context, "0y_everyday", "s:" + source);
                // The loading dialog is shown here, before getCodeByEveryDayGet sets requesting.
                // This way no dialog appears when a request is already running or no model is
                // bound.
                if (lotteryModel != null && !requesting) {
                    showLoadingDialog();
                }
                getCodeByEveryDayGet();
                break;
            case R.id.layout_share_get:
                getCodeByShare();
                break;
            case R.id.layout_jifen_get:
                getCodeByJifen();
                break;
            case R.id.tv_check_lottery_list:
                Analytics.onEvent(context, "0y_orderdp", "s:" + source);
                if (lotteryModel == null) {
                    break;
                }
                // Both branches open the same deal detail. Only the boolean differs, and it is
                // true just for source 2.
                if (source == 2) {
                    LotteryDetailActivityV3.invoke((Activity) context, lotteryModel.deal_id, true);
                } else {
                    LotteryDetailActivityV3.invoke((Activity) context, lotteryModel.deal_id, false);
                }
                break;
            case R.id.tv_exchange_cancel:
                if (exchangeDialog != null && exchangeDialog.isShowing()) {
                    exchangeDialog.dismiss();
                }
                break;
            // Sends the exchange with the count chosen in the dialog, then closes it and shows the
            // loading dialog that the exchange callback dismisses.
            case R.id.tv_exchange_submit:
                if (exchangeDialog != null && exchangeDialog.isShowing()) {
                    exchangeLotteryCode(exchangeDialog.getExchangeCount());
                    exchangeDialog.dismiss();
                    showLoadingDialog();
                    Analytics.onEvent(context, "0y_score", "s:" + source);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 去加载分享样式
     */
    public void loadShareContent() {
        // A cached share-content JSON is used first. Only when it is missing or fails to parse is
        // it fetched over the network. The value 30 is the same type used for the cache key, the
        // request parameter and the share dialogs.
        String json = CommonUtils.getShareContentCache(30);
        if (!TextUtils.isEmpty(json)) {
            try {
                shareContent = new ShareInfo(new JSONObject(json));
                return;
            } catch (Exception e) {
                LogUtil.d(e.getMessage());
            }
        }
        RequestParams2 params = new RequestParams2();
        params.put("share_type", 30);
        NetworkWorker.getInstance().get(ApiUrls.buildUrl(params.toParamString(), ApiUrls.getInstance().GET_SOCIAL_SHARE_CONTENT),
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String response) {
                        // A response is cached only after it parses into ShareInfo, so a body that
                        // fails to parse is neither cached nor stored. Until a response arrives,
                        // shareContent stays null and getCodeByShare falls back to the dialog
                        // without content.
                        if (statusCode == 200 && !StringUtil.isEmpty(response)) {
                            try {
                                shareContent = new ShareInfo(new JSONObject(response));
                                CommonUtils.saveShareContentCache(response, 30);

                            } catch (Exception e) {
                                LogUtil.d(e.getMessage());
                            }
                        }
                    }
                }, new Object[0]);
    }

    /**
     * Inflates the layout into this view and looks up the child views. If an id were missing, the
     * cast or a later setOnClickListener would fail.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.lotter_get_more_code_view, this);
        everydayGetLayout = (RelativeLayout) findViewById(R.id.layout_everyday_get);
        everydayGetNotice = (TextView) findViewById(R.id.tv_everyday_get_notice);
        shareGetLayout = (RelativeLayout) findViewById(R.id.layout_share_get);
        shareGetNotice = (TextView) findViewById(R.id.tv_share_get_notice);
        jifenGetLayout = (LinearLayout) findViewById(R.id.layout_jifen_get);
        jifenGetNotice = (TextView) findViewById(R.id.tv_jifen_get_notice);
        checkLotteryListView = (TextView) findViewById(R.id.tv_check_lottery_list);
        // Underlines the detail-list link's text and turns on anti-aliasing for it.
        checkLotteryListView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        checkLotteryListView.getPaint().setAntiAlias(true);
        overRateView = (TextView) findViewById(R.id.tv_lottery_over_rate);
        codeCountView = (LotteryRollingView) findViewById(R.id.tv_lottery_code_num_count);
        bindClickListeners();
        if (shareResultReceiver == null) {
            shareResultReceiver = new ShareResultReceiver();
        }
        // The receiver is registered against the hosting Activity. The owner must call
        // unregisterShareReceiver to undo this registration.
        shareResultReceiver.register((Activity) context);
        shareResultReceiver.setListener(this);

        prizeLayout = (LinearLayout) findViewById(R.id.lucy_prize_layout);
        prizeNameView = (TextView) findViewById(R.id.lucy_prize_name_tv);
        prizeNumView = (TextView) findViewById(R.id.lucy_prize_num_tv);
    }

    public final void bindClickListeners() {
        everydayGetLayout.setOnClickListener(this);
        shareGetLayout.setOnClickListener(this);
        jifenGetLayout.setOnClickListener(this);
        checkLotteryListView.setOnClickListener(this);
    }

    /**
     * Claims today's codes from the deal's dayget endpoint. The caller shows the loading dialog,
     * and the callback dismisses it.
     */
    private void getCodeByEveryDayGet() {
        if (lotteryModel == null) {
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;

        RequestParams2 params = new RequestParams2();
        HttpRequester requester = new HttpRequester();

        NetworkWorker.getInstance().get(ApiUrls.buildUrl(params.toParamString(), "https://api.lottery.example/cn/inner/lottery/" + lotteryModel.deal_id + "/dayget"), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String result) {
                LogUtil.d(LotteryGetMoreCodeView.class.getSimpleName() + " result = " + result);
                // requesting is cleared and the dialog dismissed before the login check. A
                // redirect to login therefore does not leave the panel stuck in its busy state.
                requesting = false;
                dismissLoadingDialog();
                if (handleResponseError(context, statusCode, result)) {
                    return;
                }
                if (statusCode == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        JsonResponse response = new JsonResponse(result);
                        response.optInt("id");
                        int code = response.optInt("code");
                        String code_count = response.optString("lottery_count");
                        String over_rate = response.optString("over_rate");
                        int dayget_count = response.optInt("dayget_count");
                        String msg = response.getString("msg");
                        // Any positive code counts as success here, unlike the share and exchange
                        // paths, which require exactly 1.
                        if (code > 0) {
                            TextView titleView = (TextView) findViewById(R.id.everyday_get_title);
                            titleView.setTextColor(getResources().getColor(R.color.app_title_text_second));
                            findViewById(R.id.everyday_get_title).setBackgroundResource(R.drawable.bg_lottery_btn_invite_unclick);
                            // Marks the model as claimed so later taps return early in onClick,
                            // matching what bindLotteryModel would show on a rebind.
                            lotteryModel.lotteryUsersInfo.dayget_status = 1;
                            if (DateUtil.isEndingToday(lotteryModel.expire_time, lotteryModel.server_time)) {
                                CommonUtils.showToast(context, "领取成功");
                                everydayGetNotice.setText("已领取" + dayget_count + "个码");

                            } else {
                                CommonUtils.showToast(context, "领取成功，明日再来");
                                everydayGetNotice.setText("明日再来领" + lotteryModel.lotteryUsersInfo.motiveWords.dayget + "个码");

                            }
                            // The server's lottery_count and over_rate strings replace the
                            // displayed values directly.
                            updateCountViews(code_count, over_rate);
                        } else {
                            CommonUtils.showToast(context, "领取失败，再试一次");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast(context, "领取失败，再试一次");
                    }
                } else {
                    CommonUtils.showToast(context, "领取失败，再试一次");
                }
            }
        }, requester);
    }

    /**
     * Copies the deal fields into a ShareDealInfo and opens the share dialog. No request is sent
     * here, and the requesting flag is not touched. The outcome arrives later through shareSuccess
     * or shareFailed.
     */
    private void getCodeByShare() {
        if (lotteryModel == null) {
            return;
        }
        ShareDealInfo shareInfo = new ShareDealInfo();
        shareInfo.title = lotteryModel.lottery_name;
        shareInfo.shortTitle = lotteryModel.title;
        shareInfo.list_price = lotteryModel.list_price;
        shareInfo.price = lotteryModel.price;
        shareInfo.imageShare = lotteryModel.square_share_image;
        shareInfo.id = lotteryModel.deal_id;
        shareInfo.share_url = lotteryModel.shared_url;
        if (shareContent != null) {
            // The first list picture's large URL is used as bigPic only when the share content has
            // no image URL of its own.
            if (lotteryModel.listPics != null && lotteryModel.listPics.size() >= 1) {
                if (!TextUtils.isEmpty(lotteryModel.listPics.get(0).imgBigUrl)
                        && TextUtils.isEmpty(shareContent.getImageUrl())) {
                    shareContent.bigPic = lotteryModel.listPics.get(0).imgBigUrl;
                }

            }
            shareContent.enableFirst = false;
            shareContent.enableSecond = false;
            // The dialog is shown only while the hosting Activity is not finishing. Without loaded
            // share content, it is built with a null content and SortOrder.sortIndexes as the
            // method order.
            if (context != null && !((Activity) context).isFinishing()) {
                shareDialog = new ShareDialog2(context, shareInfo, shareContent, 30, shareContent.shareMethodIds());
                shareDialog.show();
            }
        } else {
            if (context != null && !((Activity) context).isFinishing()) {
                shareDialog = new ShareDialog2(context, shareInfo, null, 30, SortOrder.sortIndexes);
                shareDialog.show();
            }
        }
    }

    /**
     * Fetches the point balance before offering an exchange. Example: with cost 100, a balance of
     * "50" shows the failure toast, while "150" stores 150 in integral and opens the exchange
     * dialog. A null or empty reply shows a retry toast instead.
     */
    private void getCodeByJifen() {
        if (lotteryModel == null) {
            return;
        }

        if (requesting) {
            return;
        }
        requesting = true;

        IntegralRequester requester = new IntegralRequester();
        requester.requestIntegral((Activity) context, new IntegralRequester.IntegralCallback() {

            @Override
            public void onIntegralBackListener(String s) {
                LogUtil.d("ICallback...........integral");
                requesting = false;
                if (CommonUtils.isNullOrEmpty(s)) {
                    CommonUtils.showToast(context, "获取积分失败，请再试一次");
                } else {
                    integral = Integer.parseInt(s);
                    if (integral < lotteryModel.cost) {
                        LotteryPromptUtil.showExchangeFailToast(context);
                    } else {
                        showExchangeDialog();
                    }
                }
            }
        });
    }

    /**
     * Reports the first-ever share to the deal's shared endpoint. It shows its own loading dialog
     * because it is started from shareSuccess rather than from a tap.
     */
    private void getCodeByFirstShare() {

        if (requesting) {
            return;
        }
        requesting = true;
        showLoadingDialog();

        RequestParams2 params = new RequestParams2();
        HttpRequester requester = new HttpRequester();

        NetworkWorker.getInstance().get(ApiUrls.buildUrl(params.toParamString(), "https://api.lottery.example/cn/inner/lottery/" + lotteryModel.deal_id + "/shared"), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String result) {
                LogUtil.d(LotteryGetMoreCodeView.class.getSimpleName() + " result = " + result);
                requesting = false;
                dismissLoadingDialog();
                if (statusCode == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        JsonResponse response = new JsonResponse(result);
                        int code = response.optInt("code");
                        String code_count = response.optString("lottery_count");
                        String over_rate = response.optString("over_rate");
                        if (code == 1) {
                            CommonUtils.showToast(context, "分享成功获得" + lotteryModel.lotteryUsersInfo.share_get + "个抽奖码!");
                            shareGetNotice.setText("明日分享再得" + lotteryModel.lotteryUsersInfo.share_get_day + "个码");
                            // A first share also counts as today's share, so both flags are set.
                            // The next shareSuccess then only shows the success message.
                            lotteryModel.lotteryUsersInfo.is_shared = true;
                            lotteryModel.lotteryUsersInfo.is_shared_day = true;
                            updateCountViews(code_count, over_rate);
                        } else {
                            // Error id 3 is shown for a non-1 code, an unparseable body, or a
                            // non-200 or empty response.
                            showShareMessage(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShareMessage(3);
                    }
                } else {
                    showShareMessage(3);
                }
            }
        }, requester);
    }

    /**
     * Reports a repeat share on a new day to the deal's everyday_shared endpoint. Only
     * is_shared_day is set, because is_shared is already true on this path.
     */
    private void getCodeByDayShare() {
        if (requesting) {
            return;
        }
        requesting = true;
        showLoadingDialog();

        RequestParams2 params = new RequestParams2();
        HttpRequester requester = new HttpRequester();

        NetworkWorker.getInstance().get(ApiUrls.buildUrl(params.toParamString(), "https://api.lottery.example/cn/inner/lottery/" + lotteryModel.deal_id + "/everyday_shared"), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String result) {
                LogUtil.d(LotteryGetMoreCodeView.class.getSimpleName() + " result = " + result);
                requesting = false;
                dismissLoadingDialog();
                if (statusCode == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        JsonResponse response = new JsonResponse(result);
                        int code = response.optInt("code");
                        String code_count = response.optString("lottery_count");
                        String over_rate = response.optString("over_rate");

                        if (code == 1) {
                            CommonUtils.showToast(context, "分享成功获得" + lotteryModel.lotteryUsersInfo.share_get_day + "个抽奖码!");
                            shareGetNotice.setText("明日分享再得" + lotteryModel.lotteryUsersInfo.share_get_day + "个码");
                            lotteryModel.lotteryUsersInfo.is_shared_day = true;
                            updateCountViews(code_count, over_rate);
                        } else {
                            showShareMessage(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShareMessage(3);
                    }
                } else {
                    showShareMessage(3);
                }
            }
        }, requester);
    }

    /**
     * Exchanges points for count codes at the deal's exchange endpoint, sending count as the
     * exchange_count parameter. Success requires code 1, and the displayed count and rate are then
     * refreshed from the response.
     */
    public final void exchangeLotteryCode(int count) {
        if (lotteryModel == null) {
            return;
        }

        if (requesting) {
            return;
        }
        requesting = true;

        RequestParams2 params = new RequestParams2();
        HttpRequester requester = new HttpRequester();

        params.put("exchange_count", count);
        NetworkWorker.getInstance().get(ApiUrls.buildUrl(params.toParamString(), "https://api.lottery.example/cn/inner/lottery/" + lotteryModel.deal_id + "/exchange"), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String result) {
                LogUtil.d(LotteryGetMoreCodeView.class.getSimpleName() + " result = " + result);
                requesting = false;
                dismissLoadingDialog();
                if (handleResponseError(context, statusCode, result)) {
                    return;
                }
                if (statusCode == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        JsonResponse response = new JsonResponse(result);
                        int id = response.optInt("id");
                        int code = response.optInt("code");
                        String code_count = response.optString("lottery_count");
                        String over_rate = response.optString("over_rate");
                        String msg = response.getString("msg");
                        if (code == 1) {
                            updateCountViews(code_count, over_rate);
                            CommonUtils.showToast(context, "兑换成功");
                        } else {
                            CommonUtils.showToast(context, "兑换失败");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast(context, "兑换失败");
                    }
                } else {
                    CommonUtils.showToast(context, "兑换失败");
                }
            }
        }, requester);
    }

    /**
     * 401, or a 200 response whose "status" is 0, sends the user to login.
     */
    public boolean handleResponseError(Context context, int statusCode, String result) {
        // Returns true when the caller should stop handling the response because a login screen
        // was opened.
        if (statusCode == 401) {
            LoginHelper.toLogin(context);
            return true;
        } else {
            if (statusCode == 200) {
                try {
                    JsonResponse response = new JsonResponse(result);
                    // Starting at -1 means a 200 body without a "status" field never triggers
                    // login. Example: {"status":0} returns true, while {"code":1} returns false.
                    int status = -1;
                    if (response.has("status")) {
                        status = response.optInt("status");
                    }
                    if (status == 0) {
                        LoginHelper.toLogin(context);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return false;
    }

    /**
     * Shared by every success path to show the server-reported lottery_count and over_rate
     * strings.
     */
    public final void updateCountViews(String codeCount, String overRate) {
        codeCountView.setText(codeCount);
        overRateView.setText(overRate);
    }

    /**
     * Ids map to toasts as follows: 1 is share success, 2 is share failure, 3 is a generic retry
     * message. Any other id leaves msg at its initial value.
     */
    public final void showShareMessage(int msgId) {
        String msg = "";
        switch (msgId) {
            case 1:
                msg = "分享成功";
                break;
            case 2:
                msg = "分享失败";
                break;
            case 3:
                msg = "啊哦，出错了，再试一下！";
                break;
            default:
                break;
        }
        CommonUtils.showToast(context, msg);
    }

    /**
     * Each call creates a new LoadingDialog and overwrites the field, and dismissLoadingDialog
     * closes only the dialog currently held in it. A tap outside the dialog does not cancel it.
     */
    public final void showLoadingDialog() {
        if (context != null && !((Activity) context).isFinishing()) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setMessage("正在获取抽奖码");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    /**
     * Skips dismissal when the context is not an Activity or the Activity is finishing.
     */
    public final void dismissLoadingDialog() {
        if (getContext() instanceof Activity
                && !((Activity) getContext()).isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Counterpart to the register call in initViews, and the owner has to invoke it. It does
     * nothing if no receiver was created.
     */
    public void unregisterShareReceiver() {
        if (shareResultReceiver != null && context != null) {
            shareResultReceiver.unregister((Activity) context);
        }
    }

    /**
     * Called by ShareResultReceiver when a share fails. Every branch ends in share message 2, and
     * the ZeroLotteryActivity branch also resets that activity's share-shown flag.
     */
    @Override
    public void shareFailed() {
        if (context instanceof ZeroLotteryActivity) {
            if (((ZeroLotteryActivity) context).getShareShown()) {
                showShareMessage(2);
                ((ZeroLotteryActivity) context).setShareShown(false);
                return;
            }
        }
        if (lotteryModel != null
                && lotteryModel.lotteryUsersInfo != null
                && lotteryModel.lotteryUsersInfo.is_shared) {
            if (lotteryModel.lotteryUsersInfo.is_shared_day) {
                showShareMessage(2);
            } else {
                showShareMessage(2);
            }
        } else {
            showShareMessage(2);
        }
    }

    /**
     * Called by ShareResultReceiver after a successful share, and does nothing if the Activity is
     * finishing. With a bound model, the share flags pick the follow-up: no share yet calls
     * getCodeByFirstShare, shared but not today calls getCodeByDayShare, and shared today only
     * shows the success message.
     */
    @Override
    public void shareSuccess() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (lotteryModel != null && lotteryModel.lotteryUsersInfo != null) {
            if (lotteryModel.lotteryUsersInfo.is_shared) {
                if (lotteryModel.lotteryUsersInfo.is_shared_day) {
                    showShareMessage(1);
                } else {
                    getCodeByDayShare();
                }
            } else {
                getCodeByFirstShare();
            }
            return;
        }
        // Reached only when no model or user info is bound. A ZeroLotteryActivity that flagged a
        // share as shown then joins the lottery and clears the flag.
        if (context instanceof ZeroLotteryActivity) {
            if (((ZeroLotteryActivity) context).getShareShown()) {
                showShareMessage(1);
                ((ZeroLotteryActivity) context).joinLottery();
                ((ZeroLotteryActivity) context).setShareShown(false);
            }
        }
    }

    /**
     * Builds the exchange dialog from the per-code cost and the fetched balance. Its cancel and
     * submit buttons are routed to this view's onClick, which closes the dialog or sends the
     * exchange.
     */
    public final void showExchangeDialog() {
        if (context != null && !((Activity) context).isFinishing()) {
            exchangeDialog = new ExchangeDialog(context, lotteryModel.cost, integral);
            exchangeDialog.findViewById(R.id.tv_exchange_cancel).setOnClickListener(this);
            exchangeDialog.findViewById(R.id.tv_exchange_submit).setOnClickListener(this);
            exchangeDialog.show();
        }
    }
}
