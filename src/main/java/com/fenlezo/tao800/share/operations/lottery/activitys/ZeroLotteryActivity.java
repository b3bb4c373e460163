/*
 * Shows one zero-price lottery deal in one of two layouts picked by the status extra. Status 2
 * shows the current lottery with a join button, a receiver address block and a countdown to
 * expiry. Status 1 shows the upcoming lottery with a reminder button and a countdown to its start.
 * onCreate reads the extras, inflates the matching layout and prefetches share content, then
 * findViews binds only that layout's views and calls initData to fetch the lottery. For status 2
 * the parsed response goes into currentLottery, is rendered, and then loadAddress settles
 * receiveAddress. The views of the layout not chosen stay null for the life of the activity.
 */
package com.fenlezo.tao800.share.operations.lottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.components.BannerView;
import com.fenlezo.tao800.share.operations.lottery.components.LotteryGetMoreCodeView;
import com.fenlezo.tao800.share.operations.lottery.components.XuanGuaTextView;
import com.fenlezo.tao800.share.operations.lottery.models.LotteryModel;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.zhe800.address.SimpleAddressListActivity;
import com.fenlezo.zhe800.address.SimpleEditAddressActivity;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.operations.share.ShareDealInfo;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.ShareDialog2;
import unnamed.LotteryNoticeHelper;
import unnamed.SortOrder;
import unnamed.JsonListParser;
import unnamed.ShareInfo;
import unnamed.AnalyticsLogger;
import unnamed.LotteryRefreshEvent;
import unnamed.RequestParams2;
import unnamed.NetworkUtil;
import unnamed.CommonUtils;
import unnamed.JsonResponse;
import unnamed.ApiUrls;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.DateUtil;

/**
 * Registers itself as the click listener of its views through setOnClickListener(this), which
 * relies on the base class being a click listener. The base layout's retry reaches onAgainRefresh
 * through OnLoadErrorListener.
 */
@NBSInstrumented
public class ZeroLotteryActivity extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener {
    /**
     * Views of the current-lottery layout, bound in findViews only when status is 2.
     */
    private ScrollView currentScroll;
    private TextView currentPrice;
    private TextView originalPrice;
    private TextView dealTitle;
    private TextView dealCount;
    private TextView joinCount;
    private TextView joinButton;
    /**
     * Takes the lottery instructions as an array of lines, split on newlines before they are set.
     */
    private XuanGuaTextView instructionsText;
    private BannerView banner;
    private LinearLayout bannerLayout;
    private LinearLayout instructionsLayout;
    private LinearLayout detailsLayout;
    private WebView detailsWebView;
    private TextView modifyAddress;
    private LinearLayout addressContainer;
    private LinearLayout consigneeLayout;
    private TextView consigneeName;
    private TextView consigneeAddress;
    private TextView consigneePhone;
    private TextView setAddressButton;
    private LinearLayout addressFailLayout;
    private LinearLayout setAddressLayout;
    private LinearLayout countdownLayout;
    private TextView restTime;
    private LinearLayout hasJoinLayout;
    private LotteryGetMoreCodeView getMoreCodeView;
    private TextView lotteryEndStatus;
    private TextView lotteryEndCheckList;
    private LinearLayout userSharingLayout;
    private TextView checkUserSharing;
    private ImageView bannerImage;
    private TextView prizeName, prizeCount;

    /**
     * These two divider lines are shown only while the join button is visible, as decided in
     * updateLuckyPrize.
     */
    private View joinTopLine;
    private View joinBottomLine;
    private LinearLayout prizeLayout;

    /**
     * Views of the upcoming-lottery layout, bound in findViews only when status is 1.
     */
    private ScrollView nextScroll;
    private TextView nextCurrentPrice;
    private TextView nextOriginalPrice;
    private TextView nextDealTitle;
    private TextView nextDealCount;
    private TextView nextJoinButton;
    private XuanGuaTextView nextInstructionsText;
    private BannerView nextBanner;
    private LinearLayout nextBannerLayout;
    private LinearLayout nextInstructionsLayout;
    private LinearLayout nextDetailsLayout;
    private WebView nextDetailsWebView;
    private LinearLayout nextCountdownLayout;
    private TextView nextRestTime;
    private ImageView nextBannerImage;
    private TextView nextPrizeName, nextPrizeCount;
    private LinearLayout nextPrizeLayout;

    /**
     * Server clock for the current lottery, parsed from server_time and moved on by 1000 on each
     * one-second tick. A value of 0 stops startCountdown from starting a ticker.
     */
    private long currentServerTime = 0;
    /**
     * Same role as currentServerTime, but for the upcoming lottery's countdown to begin_time.
     */
    private long nextServerTime = 0;
    /**
     * Set when rendering if no time is left, and again by refreshCountdown when the countdown
     * reaches zero; updateAddressVisibility hides the modify-address link while it is true.
     */
    private boolean expired = false;
    /**
     * Non-null while a ticker is running. startCountdown returns early while it is set, and
     * stopCountdown clears it.
     */
    private Thread countdownThread;
    private Thread nextCountdownThread;
    /**
     * Set by joinLottery so that finish() does not open the main page on top of the next screen.
     */
    private boolean skipHomeOnFinish;
    /**
     * Receiver address handed to the join screen. While it is null, the join click shows a toast
     * instead of joining.
     */
    private ReceiveAddressInfo receiveAddress;
    /**
     * Starts as an empty model rather than null, and is replaced by each load that parses
     * successfully.
     */
    private LotteryModel currentLottery = new LotteryModel();
    /**
     * Stays null until an upcoming-lottery load succeeds; the reminder click checks for this.
     */
    private LotteryModel nextLottery;

    private boolean shareShown;

    /**
     * When empty, the load methods use the configured default endpoints; otherwise they build a
     * detail URL for this id.
     */
    private String dealId;
    /**
     * 2 selects the current-lottery layout and 1 the upcoming one; initData starts no request for
     * any other value.
     */
    private int status;
    /**
     * Filled from the cache or the network by loadShareContent. While it is null, the share dialog
     * is built with default ordering and no share content.
     */
    private ShareInfo shareContent;

    private LinearLayout titleLeftLayout;
    private TextView titleBarTitle;
    /**
     * Set to this in onCreate; showShareDialog casts it back to Activity to check whether the page
     * is finishing.
     */
    private Context context;

    /**
     * Opens the page in status 2, the current-lottery layout, with an empty deal id.
     */
    public static void invoke(Activity activity) {
        invoke(activity, "", 2);
    }

    /**
     * Status defaults to 2 when the extra is missing. It must be read before setView, because
     * onCreate chooses the layout from it.
     */
    private void initExtra() {
        Intent intent = getIntent();
        dealId = intent.getStringExtra("dealid");
        status = intent.getIntExtra("status", 2);
    }

    /**
     * Tries the cached share text first and returns without a request when it parses. An empty
     * cache or bad JSON falls through to a network fetch. If the share dialog opens before that
     * fetch fills shareContent, the dialog takes its null branch.
     */
    private void loadShareContent(final int share_type) {
        String content = CommonUtils.getCachedShareContent(share_type);
        if (!TextUtils.isEmpty(content)) {
            try {
                shareContent = new ShareInfo(new JSONObject(content));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the cache is empty or its JSON failed to parse.
        RequestParams2 params = new RequestParams2();
        params.putInt("share_type", share_type);
        NetworkWorker.getInstance().get(ApiUrls.appendParams(params.getParamsString(), ApiUrls.getInstance().GET_SOCIAL_SHARE_CONTENT), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String content) {
                if (statusCode == 200 && !TextUtils.isEmpty(content)) {
                    try {
                        shareContent = new ShareInfo(new JSONObject(content));
                        // The raw text is cached only after it has parsed, so content that does
                        // not parse is not saved.
                        CommonUtils.saveShareContent(content, share_type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Binds the views of the layout chosen by status and registers the click targets. It ends by
     * calling initData, so the request starts only after the views it fills exist.
     */
    private void findViews() {
        // A retry from the base layout's error state calls onAgainRefresh, which reloads through
        // initData.
        baseLayout.setOnLoadErrorListener(this);

        titleBarTitle = (TextView) findViewById(R.id.self_title_bar_title);
        titleLeftLayout = (LinearLayout) findViewById(R.id.self_title_left_rl);
        titleLeftLayout.setOnClickListener(this);

        if (status == 2) {
            //本期奖品布局
            currentScroll = (ScrollView) findViewById(R.id.scroll_current);
            currentScroll.setVisibility(View.VISIBLE);
            titleBarTitle.setText("本期奖品");

            currentPrice = (TextView) findViewById(R.id.tv_current_price);
            originalPrice = (TextView) findViewById(R.id.tv__original_price);
            dealTitle = (TextView) findViewById(R.id.tv_deal_title);
            dealCount = (TextView) findViewById(R.id.tv_deal_count);
            joinButton = (TextView) findViewById(R.id.tv_join_btn);
            instructionsText = (XuanGuaTextView) findViewById(R.id.tv_lottery_instructions);
            banner = (BannerView) findViewById(R.id.banner_view);
            // The banner takes focus and the details web view is made non-focusable below, so
            // focus stays on the banner.
            banner.setFocusable(true);
            banner.setFocusableInTouchMode(true);
            banner.requestFocus();

            bannerLayout = (LinearLayout) findViewById(R.id.rlayout_banner);
            instructionsLayout = (LinearLayout) findViewById(R.id.llayout_instructions);
            detailsLayout = (LinearLayout) findViewById(R.id.llayout_details_info);
            // The countdown views are looked up inside the banner view, because both layouts use
            // the same ids countdown_rl and tv_rest_time.
            countdownLayout = (LinearLayout) banner.findViewById(R.id.countdown_rl);
            restTime = (TextView) banner.findViewById(R.id.tv_rest_time);
            detailsWebView = (WebView) findViewById(R.id.web_detail);

            detailsWebView.setFocusable(false);
            // SINGLE_COLUMN makes the web view lay the HTML details out as one column.
            detailsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            modifyAddress = (TextView) findViewById(R.id.tv_modify_consigness_info);
            addressContainer = (LinearLayout) findViewById(R.id.lly_lottery_address_container);
            consigneeLayout = (LinearLayout) findViewById(R.id.llayout_consignee_info);
            consigneeName = (TextView) findViewById(R.id.tv_consignee_name);
            consigneeAddress = (TextView) findViewById(R.id.tv_consignee_address);
            consigneePhone = (TextView) findViewById(R.id.tv_consignee_phone);
            setAddressButton = (TextView) findViewById(R.id.tv_set_address);
            addressFailLayout = (LinearLayout) findViewById(R.id.llayout_address_fail);
            setAddressLayout = (LinearLayout) findViewById(R.id.lly_set_address);

            hasJoinLayout = (LinearLayout) findViewById(R.id.has_join_view);
            getMoreCodeView = (LotteryGetMoreCodeView) findViewById(R.id.get_more_code_view);
            lotteryEndStatus = (TextView) findViewById(R.id.tv_lottery_status_end);
            lotteryEndCheckList = (TextView) findViewById(R.id.tv_lottery_end_check_lottery_list);
            userSharingLayout = (LinearLayout) findViewById(R.id.llayout_user_sharing);
            checkUserSharing = (TextView) findViewById(R.id.tv_check_user_sharing);
            checkUserSharing.setOnClickListener(this);
            joinCount = (TextView) findViewById(R.id.tv_join_count_new);

            bannerImage = (ImageView) findViewById(R.id.banner_view_2);

            joinTopLine = findViewById(R.id.join_btn_top_line);
            joinBottomLine = findViewById(R.id.join_btn_bottom_line);

            prizeLayout = (LinearLayout) findViewById(R.id.lucy_prize_layout);
            prizeName = (TextView) findViewById(R.id.lucy_prize_name_tv);
            prizeCount = (TextView) findViewById(R.id.lucy_prize_num_tv);

            joinButton.setOnClickListener(this);
            modifyAddress.setOnClickListener(this);
            setAddressButton.setOnClickListener(this);
            addressFailLayout.setOnClickListener(this);
            lotteryEndCheckList.setOnClickListener(this);

        } else if (status == 1) {
            //下期抽奖布局
            nextScroll = (ScrollView) findViewById(R.id.scroll_next);
            nextScroll.setVisibility(View.VISIBLE);

            titleBarTitle.setText("下期精彩预告");
            nextCurrentPrice = (TextView) findViewById(R.id.tv_current_price_next);
            nextOriginalPrice = (TextView) findViewById(R.id.tv__original_price_next);
            nextDealTitle = (TextView) findViewById(R.id.tv_deal_title_next);
            nextDealCount = (TextView) findViewById(R.id.tv_deal_count_next);
            nextInstructionsText = (XuanGuaTextView) findViewById(R.id.tv_lottery_instructions_next);
            nextBanner = (BannerView) findViewById(R.id.banner_view_next);
            nextBanner.setFocusable(true);
            nextBanner.setFocusableInTouchMode(true);
            nextBanner.requestFocus();

            nextBannerLayout = (LinearLayout) findViewById(R.id.rlayout_banner_next);
            nextInstructionsLayout = (LinearLayout) findViewById(R.id.llayout_instructions_next);
            nextDetailsLayout = (LinearLayout) findViewById(R.id.llayout_details_info_next);
            nextCountdownLayout = (LinearLayout) nextBanner.findViewById(R.id.countdown_rl);
            nextRestTime = (TextView) nextBanner.findViewById(R.id.tv_rest_time);

            nextDetailsWebView = (WebView) findViewById(R.id.web_detail_next);
            nextDetailsWebView.setFocusable(false);
            nextDetailsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            nextJoinButton = (TextView) findViewById(R.id.tv_join_btn_next);
            nextJoinButton.setOnClickListener(this);

            nextBannerImage = (ImageView) findViewById(R.id.banner_view_next_2);

            nextPrizeName = (TextView) findViewById(R.id.lucy_prize_name_tv_next);
            nextPrizeCount = (TextView) findViewById(R.id.lucy_prize_num_tv_next);
            nextPrizeLayout = (LinearLayout) findViewById(R.id.lucy_prize_layout_next);

        }

        // Runs last, after every view the responses will touch has been bound.
        initData();
    }

    /**
     * Opens the main page when leaving a page that came from a push id, or from a scheme with the
     * go-home flag set; && binds tighter than ||. joinLottery sets skipHomeOnFinish so this step
     * is skipped.
     */
    @Override
    public void finish() {
        if (!skipHomeOnFinish && (!CommonUtils.isEmpty(mPushId) || isFromScheme && isGoHomeAfterBack)) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    /**
     * Decides the receiver address once the current lottery has loaded. Logged-out users get no
     * address block. A user who has already joined takes the address from the lottery response.
     * Otherwise the default address is fetched. Every path except the need-login return ends with
     * setLoadStats(0), which also ends the loading state for the whole page.
     */
    private void loadAddress() {
        if (!Tao800Application.isLogin()) {
            addressContainer.setVisibility(View.GONE);
            baseLayout.setLoadStats(0);
            return;
        }

        addressContainer.setVisibility(View.VISIBLE);

        // Any non-zero join_status counts as joined here, while renderCurrentLottery counts only
        // join_status == 1 as participation.
        if (currentLottery.lotteryUsersInfo.join_status != 0) {
            //已经抽奖，地址从返回值中获取
            modifyAddress.setVisibility(View.GONE);

            receiveAddress = currentLottery.lotteryUsersInfo.receiveAddressInfo;
            renderAddress();

            baseLayout.setLoadStats(0);
        } else {
            //否则去寻找地址
            RequestParams2 params = new RequestParams2();
            params.putString("user_id", Tao800Application.getCurrentUser().getId());
            params.putString("access_token", Tao800Application.getCurrentUser().getAccessToken());
            params.putString("default", "1");
            HttpRequester httpRequester = new HttpRequester();

            NetworkWorker.getInstance().get(ApiUrls.appendParams(params.getParamsString(), ApiUrls.getInstance().ADDRESS_LIST), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int statusCode, String content) {
                    // When the response calls for a login, the base class's isNeedLogin handles it
                    // and the load state is left unchanged.
                    if (isNeedLogin(statusCode, content)) return;

                    if (statusCode == 200 && !CommonUtils.isEmpty(content)) {
                        // The addresses are parsed from the "data" key, and only the first entry
                        // is used.
                        List<ReceiveAddressInfo> receiveAddresss = JsonListParser.parseList(content, ReceiveAddressInfo.class, "data");
                        // An empty list shows the set-address layout and leaves receiveAddress as
                        // it was.
                        if (ListUtils.isEmpty(receiveAddresss))
                            updateAddressVisibility(false);
                        else {
                            receiveAddress = receiveAddresss.get(0);
                            renderAddress();
                        }
                    } else {
                        // On a failed request, renderAddress shows whatever receiveAddress already
                        // holds; when that is null, it shows the address-fail layout.
                        renderAddress();
                    }
                    baseLayout.setLoadStats(0);
                }
            }, httpRequester);
        }
    }

    /**
     * Shows the divider lines and the lucky-prize row only while the join button is visible, and
     * the prize row also needs luckPrice. Every branch of updateStatusViews calls it after setting
     * the join button's visibility, so it reads the final state.
     */
    private void updateLuckyPrize() {
        if (null != joinButton && joinButton.getVisibility() == View.VISIBLE) {
            joinTopLine.setVisibility(View.VISIBLE);
            joinBottomLine.setVisibility(View.VISIBLE);
            if (null != currentLottery.luckPrice) {
                prizeLayout.setVisibility(View.VISIBLE);
                prizeName.setText(currentLottery.luckPrice.prize_name);
                prizeCount.setText(currentLottery.luckPrice.count);
            } else {
                prizeLayout.setVisibility(View.GONE);
            }
        } else {
            joinTopLine.setVisibility(View.GONE);
            joinBottomLine.setVisibility(View.GONE);
            prizeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Without a network it sets state 2 and sends no request. A 200 response that is neither empty
     * nor "{}" sets state 0, then parses and renders. A parse or render exception, an empty body
     * or any other status code sets 13.
     */
    private void loadNextLottery() {
        if (!NetworkUtil.isNetworkAvailable()) {
            baseLayout.setLoadStats(2);
            return;
        }

        RequestParams2 params = new RequestParams2();
        HttpRequester httpRequester = new HttpRequester();

        String url;
        if (CommonUtils.isEmpty(dealId)) {
            url = ApiUrls.getInstance().GET_NEXT_LOTTERY;
        } else {
            // The deal id is encoded with Uri.encode so that characters in it cannot break the
            // path.
            url = "https://api.lottery.example/cn/inner/lottery/" + Uri.encode(dealId) + "/detail";
        }

        NetworkWorker.getInstance().get(ApiUrls.appendParams(params.getParamsString(), url), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String content) {

                LogUtil.d(ZeroLotteryActivity.class.getSimpleName() + "initDataNextLottery result = " + content);

                //请求返回数据
                if (statusCode == 200) {
                    if (!TextUtils.isEmpty(content) && !"{}".equals(content)) {
                        try {
                            baseLayout.setLoadStats(0);

                            // State 0 is set before parsing, so a failure here, or a missing
                            // deal_id in renderNextLottery, overrides it with 13.
                            nextLottery = new LotteryModel(new JsonResponse(content));
                            renderNextLottery();
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseLayout.setLoadStats(13);
                        }
                    } else {
                        baseLayout.setLoadStats(13);
                    }
                } else {
                    baseLayout.setLoadStats(13);
                }
            }
        }, httpRequester);
    }

    /**
     * Same request shape as loadNextLottery, with its own default endpoint. On success this method
     * does not set state 0; the call to loadAddress at the end sets it.
     */
    private void loadCurrentLottery() {
        if (!NetworkUtil.isNetworkAvailable()) {
            baseLayout.setLoadStats(2);
            return;
        }

        RequestParams2 params = new RequestParams2();
        HttpRequester httpRequester = new HttpRequester();

        String url;
        if (CommonUtils.isEmpty(dealId)) {
            url = ApiUrls.getInstance().GET_LOTTERY_DETAIL_INFO_V3;
        } else {
            url = "https://api.lottery.example/cn/inner/lottery/" + Uri.encode(dealId) + "/detail";
        }

        NetworkWorker.getInstance().get(ApiUrls.appendParams(params.getParamsString(), url), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String content) {
                LogUtil.d(ZeroLotteryActivity.class.getSimpleName() + "initData result = " + content);

                //请求返回数据
                if (statusCode == 200) {
                    if (!TextUtils.isEmpty(content) && !"{}".equals(content)) {
                        try {
                            // currentLottery is replaced before rendering, so if rendering throws,
                            // the new model is still kept.
                            currentLottery = new LotteryModel(new JsonResponse(content));

                            renderCurrentLottery();

                            loadAddress();

                        } catch (Exception e) {
                            e.printStackTrace();
                            baseLayout.setLoadStats(13);
                        }
                    } else {
                        baseLayout.setLoadStats(13);
                    }
                } else {
                    baseLayout.setLoadStats(13);
                }
            }
        }, httpRequester);
    }

    /**
     * Shows state 1 while loading, then starts the request that matches status. Besides findViews,
     * it is called on retry, after a successful login result and from onNewIntent.
     */
    private void initData() {
        baseLayout.setLoadStats(1);
        if (status == 2) {
            loadCurrentLottery();
        } else {
            if (status == 1) {
                loadNextLottery();
            }
        }
    }

    public boolean getShareShown() {
        return shareShown;
    }

    /**
     * Builds the share payload from currentLottery and opens the dialog with share type 29, the
     * same type onCreate prefetches. With share content, the first list picture becomes bigPic
     * only when the share content has no image URL of its own, and the first and second entries
     * are turned off. Without share content, the dialog gets null content and the default
     * SortOrder indexes. In both branches nothing is shown once the page is finishing.
     */
    private void showShareDialog() {
        if (currentLottery == null) return;

        ShareDealInfo dealInfo = new ShareDealInfo();
        dealInfo.title = currentLottery.lottery_name;
        dealInfo.shortTitle = currentLottery.title;
        dealInfo.list_price = currentLottery.list_price;
        dealInfo.price = currentLottery.price;
        dealInfo.imageShare = currentLottery.square_share_image;
        dealInfo.id = currentLottery.deal_id;
        dealInfo.share_url = currentLottery.shared_url;
        ShareDialog2 shareDialog;
        if (shareContent != null) {
            if (currentLottery.listPics != null && currentLottery.listPics.size() >= 1 && !TextUtils.isEmpty(currentLottery.listPics.get(0).imgBigUrl) && TextUtils.isEmpty(shareContent.getImageUrl()))
                shareContent.bigPic = currentLottery.listPics.get(0).imgBigUrl;
            shareContent.enableFirst = false;
            shareContent.enableSecond = false;
            if (context == null || ((Activity) context).isFinishing()) return;
            shareDialog = new ShareDialog2(context, dealInfo, shareContent, 29, shareContent.shareMethodIds());
            // shareShown is set before show(), so getShareShown reports true as soon as the dialog
            // is built.
            setShareShown(true);
            shareDialog.setTitleText("亲，分享后才可以参与抽奖");
            shareDialog.show();
        } else {
            if (context == null || ((Activity) context).isFinishing()) return;
            shareDialog = new ShareDialog2(context, dealInfo, null, 29, SortOrder.sortIndexes);
            setShareShown(true);
            shareDialog.setTitleText("亲，分享后才可以参与抽奖");
            shareDialog.show();
        }
    }

    /**
     * Hands the lottery and address to the join screen, marking whether this page came from a push
     * id. It then closes this page with skipHomeOnFinish set.
     */
    public void joinLottery() {
        if (!CommonUtils.isEmpty(mPushId)) {
            DoZeroLotteryActivityV3.start(ZeroLotteryActivity.this, currentLottery, receiveAddress, true);
        } else {
            DoZeroLotteryActivityV3.start(ZeroLotteryActivity.this, currentLottery, receiveAddress, false);
        }
        skipHomeOnFinish = true;
        finish();
    }

    /**
     * Fills the current-lottery views and then picks the status views. A model without deal_id
     * sets state 13 and stops. setBannerHeight runs first; it sets ScreenUtil.WIDTH when that is
     * 0, and the banner image size below reads that width.
     */
    private void renderCurrentLottery() {
        if (currentLottery == null || CommonUtils.isEmpty(currentLottery.deal_id)) {
            baseLayout.setLoadStats(13);
            return;
        }

        setBannerHeight(bannerLayout);

        banner.setDataList(currentLottery.listPics);
        banner.notifyDataChanged();

        dealTitle.setText(currentLottery.title);
        currentPrice.setText("￥" + CommonUtils.formatPrice(currentLottery.price));
        joinCount.setText(currentLottery.draw_num + "人参与");

        CommonUtils.setStrikeThrough(originalPrice);
        originalPrice.setText("￥" + CommonUtils.formatPrice(currentLottery.list_price));

        dealCount.setText("共" + currentLottery.stock + "件");

        if (!CommonUtils.isEmpty(currentLottery.lottery_info)) {
            // Each newline-separated line of lottery_info becomes one entry of the instructions
            // text.
            instructionsText.setText(currentLottery.lottery_info.split("\n"));
            instructionsLayout.setVisibility(View.VISIBLE);
        }

        //图文详情
        if (!CommonUtils.isEmpty(currentLottery.content)) {
            detailsLayout.setVisibility(View.VISIBLE);
            // The HTML body is wrapped in a div that sets 14px grey text, then loaded with a null
            // base URL.
            String html = "<div style=\"font-size: 14px;color: #666666\">" + currentLottery.content + "</div>";
            detailsWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }

        if (!CommonUtils.isEmpty(currentLottery.banner_image) && !CommonUtils.isEmpty(currentLottery.banner_link)) {
            int imgWidth = ScreenUtil.WIDTH;
            // The product is divided in integer arithmetic, so Math.round has nothing left to
            // round. For a width of 1080, 263520 / 640 gives 411.
            int imgHeight = Math.round(imgWidth * 244 / 640);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
            params.width = imgWidth;
            params.height = imgHeight;

            bannerImage.setVisibility(View.VISIBLE);

            ImageLoader.loadImage(bannerImage, currentLottery.banner_image);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    AnalyticsLogger.logEvent("banner", "1", currentLottery.deal_id, "", "5");
                    DealCommonWebViewActivity6_w3.invoke(ZeroLotteryActivity.this, CommonUtils.appendPageName(currentLottery.banner_link, "draw"));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (currentLottery.has_show) {
            userSharingLayout.setVisibility(View.VISIBLE);
        } else {
            userSharingLayout.setVisibility(View.GONE);
        }

        // The expiry check below and the countdown both measure from this parsed server time, not
        // from the device clock.
        currentServerTime = DateUtil.parseTime(currentLottery.server_time);
        boolean hasLogin = Tao800Application.isLogin();
        // For example, with 5000 ms remaining, expired is false and the countdown starts; with 0
        // or less, the page renders in its finished state.
        expired = DateUtil.getRemainingTime(currentLottery.expire_time, currentServerTime) <= 0;
        boolean hasFinished = expired;
        boolean hasParticipate = currentLottery.lotteryUsersInfo.join_status == 1;
        boolean hasShared = currentLottery.lotteryUsersInfo.is_shared;

        updateStatusViews(hasLogin, hasFinished, hasParticipate, hasShared);
    }

    /**
     * Switches the views across four cases. Logged in and finished: countdown, join button and
     * joined block hidden, with the address shown only to participants. Logged in and running: the
     * countdown starts, and participants see the joined block and a read-only address while others
     * see the join button and an editable address. Logged out: no address, and either the end
     * status or the countdown with the join button.
     */
    private void updateStatusViews(boolean hasLogin, boolean hasFinished, boolean hasParticipate, boolean hasShared) {
        LogUtil.d("hasLogin = " + hasLogin + ", hasFinished = " + hasFinished + ", hasParticipate = " + hasParticipate + ", hasShared = " + hasShared);
        // The end-status views are hidden first, so only the finished branches below show them.
        lotteryEndStatus.setVisibility(View.GONE);
        lotteryEndCheckList.setVisibility(View.GONE);

        if (hasLogin) {
            if (hasFinished) {
                modifyAddress.setVisibility(View.GONE);
                setAddressButton.setVisibility(View.GONE);

                countdownLayout.setVisibility(View.GONE);
                hasJoinLayout.setVisibility(View.GONE);

                if (hasParticipate) {
                    joinButton.setVisibility(View.GONE);
                    addressContainer.setVisibility(View.VISIBLE);

                    lotteryEndStatus.setVisibility(View.VISIBLE);
                    lotteryEndCheckList.setVisibility(View.VISIBLE);
                } else {
                    joinButton.setVisibility(View.GONE);
                    lotteryEndStatus.setVisibility(View.VISIBLE);
                    lotteryEndCheckList.setVisibility(View.VISIBLE);
                    addressContainer.setVisibility(View.GONE);
                }
                updateLuckyPrize();

            } else {
                startCountdown();
                if (hasParticipate) {
                    //参与按钮不显示
                    joinButton.setVisibility(View.GONE);

                    //已参与布局显示
                    hasJoinLayout.setVisibility(View.VISIBLE);
                    // Gives the get-more-codes view the current model so it can show the user's
                    // codes.
                    getMoreCodeView.bindLotteryModel(currentLottery, 1);

                    addressContainer.setVisibility(View.VISIBLE);
                    setAddressButton.setVisibility(View.GONE);
                    modifyAddress.setVisibility(View.GONE);
                } else {
                    joinButton.setVisibility(View.VISIBLE);
                    joinButton.setBackgroundResource(R.drawable.bg_lottery_join_not);

                    //已参与布局不显示
                    hasJoinLayout.setVisibility(View.GONE);

                    addressContainer.setVisibility(View.VISIBLE);
                    setAddressButton.setVisibility(View.VISIBLE);
                    modifyAddress.setVisibility(View.VISIBLE);
                }
                updateLuckyPrize();
            }
        } else {
            // The join button is shown first and hidden again below if the lottery has finished,
            // so logged-out users can reach the login flow only while it is running.
            joinButton.setVisibility(View.VISIBLE);
            hasJoinLayout.setVisibility(View.GONE);
            addressContainer.setVisibility(View.GONE);

            if (hasFinished) {
                countdownLayout.setVisibility(View.GONE);
                joinButton.setVisibility(View.GONE);

                lotteryEndStatus.setVisibility(View.VISIBLE);
                lotteryEndCheckList.setVisibility(View.VISIBLE);

                updateLuckyPrize();
            } else {
                startCountdown();
                joinButton.setBackgroundResource(R.drawable.bg_lottery_join_not);
                updateLuckyPrize();
            }
        }
    }

    /**
     * Hides the set-address and fail layouts first, so only the branch below decides which one
     * appears. A non-null address fills the consignee fields, joining province, city, county and
     * street with no separator. A null address shows the fail layout, whose click opens the
     * address list.
     */
    private void renderAddress() {
        setAddressLayout.setVisibility(View.GONE);

        addressFailLayout.setVisibility(View.GONE);
        if (receiveAddress != null) {
            updateAddressVisibility(true);
            consigneeName.setText(receiveAddress.receiverName);
            consigneeAddress.setText(receiveAddress.provinceName + receiveAddress.cityName + receiveAddress.countyName + receiveAddress.address);
            consigneePhone.setText(receiveAddress.mobile);
        } else {
            addressFailLayout.setVisibility(View.VISIBLE);
            modifyAddress.setVisibility(View.GONE);
        }
    }

    /**
     * 151 is the request code passed to SchemeHelper.login, so a successful login reloads the page
     * and posts LotteryRefreshEvent for other listeners. For codes 6, 140 and 141, an OK result
     * with data renders the returned address, or reloads it when the extra is missing. Codes 140
     * and 141 also reload the address when the result is not OK or carries no data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 151) {
            initData();
            EventBus.getDefault().post(new LotteryRefreshEvent());
        }
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 6
                    || requestCode == 140
                    || requestCode == 141) {
                receiveAddress = (ReceiveAddressInfo) data.getSerializableExtra("address");
                if (receiveAddress == null) loadAddress();
                else renderAddress();
            }
        } else if (requestCode == 141
                || requestCode == 140) {
            loadAddress();
        }
    }

    /**
     * Shows either the consignee block or the set-address block. The modify link is hidden after
     * expiry or once the user has joined. Otherwise it is shown only when an address exists.
     */
    private void updateAddressVisibility(boolean hasAddress) {
        consigneeLayout.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        setAddressLayout.setVisibility(hasAddress ? View.GONE : View.VISIBLE);
        if (expired)
            modifyAddress.setVisibility(View.GONE);
        else {
            if (currentLottery != null && currentLottery.lotteryUsersInfo != null) {
                if (currentLottery.lotteryUsersInfo.join_status != 0)
                    modifyAddress.setVisibility(View.GONE);
                else modifyAddress.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
            } else modifyAddress.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sizes the banner container to the screen width at half that height. For example, 1080 gives
     * 540, and an odd width such as 1081 also gives 540 through integer division. ScreenUtil is
     * initialised here if its width is still 0.
     */
    private void setBannerHeight(LinearLayout bannerLayout) {
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay(this);
        }
        int imgWidth = ScreenUtil.WIDTH;
        int imgHeight = Math.round(imgWidth * 1 / 2);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
        params.width = imgWidth;
        params.height = imgHeight;
        bannerLayout.setLayoutParams(params);
    }

    @Override
    public void onAgainRefresh() {
        initData();
    }

    /**
     * Routes clicks from the views registered in findViews. Several cases read currentLottery
     * fields directly, so they depend on a load having filled the model.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            //标题左导航
            case R.id.self_title_left_rl:
                finish();
                break;
            //立即参与
            case R.id.tv_join_btn:
                // The expiry check uses currentServerTime, which the ticker advances, so a click
                // after the deadline does nothing even before the view has refreshed.
                if (currentLottery == null || CommonUtils.isEmpty(currentLottery.expire_time))
                    break;
                if (DateUtil.getRemainingTime(currentLottery.expire_time, currentServerTime) <= 0)
                    break;
                if (Tao800Application.isLogin()) {
                    // A user who has not joined needs an address first, and then either shares or
                    // joins directly depending on must_share. A user who has already joined is
                    // sent to the lottery detail page. A logged-out user goes to login with code
                    // 151, which onActivityResult answers by reloading.
                    if (currentLottery.lotteryUsersInfo.join_status == 0) {
                        //地址为空的时候，先设置地址
                        if (receiveAddress == null) {
                            CommonUtils.showToast(ZeroLotteryActivity.this, "请设置收货人信息");
                            Analytics.onEvent(ZeroLotteryActivity.this, "t_newadr");
                            break;
                        }
                        //如果must_share为true，则必须分享
                        if (currentLottery.must_share)
                            showShareDialog();
                        else joinLottery();
                    } else {
                        LotteryDetailActivityV3.invoke(this, currentLottery.deal_id, false);
                    }
                } else {
                    SchemeHelper.login(this, 151);
                }
                break;
            //查看中奖用户晒单
            case R.id.tv_check_user_sharing:
                // Nothing happens when the lottery has no show_url.
                if (!CommonUtils.isEmpty(currentLottery.show_url))
                    DealCommonWebViewActivity6_w3.invoke(this, CommonUtils.buildWebUrl(currentLottery.show_url));
                break;
            //编辑收货人信息
            case R.id.tv_modify_consigness_info:
                //跳到地址列表
                SimpleAddressListActivity.startWithAddress(this, 1, receiveAddress);
                break;
            //设置收货人信息
            case R.id.tv_set_address:
                SimpleEditAddressActivity.invoke(this, 0);
                break;
            //地址获取失败
            case R.id.llayout_address_fail:
                SimpleAddressListActivity.startWithAddress(this, 1, receiveAddress);
                break;
            //查看开奖名单
            case R.id.tv_lottery_end_check_lottery_list:
                LotteryDetailActivityV3.invoke(this, currentLottery.deal_id, false);
                Analytics.onEvent(context, "0y_orderdp", "s:1");
                break;
            //下期预告-设置提醒
            case R.id.tv_join_btn_next:
                if (nextLottery != null) {
                    // A deal that already has a reminder is left alone. Otherwise the button is
                    // disabled, the reminder is stored, and a notice is scheduled for begin_time.
                    if (LotteryNoticeHelper.isNoticed(nextLottery.deal_id)) break;
                    CommonUtils.showToast(ZeroLotteryActivity.this, "设置成功,活动开始后通知你");
                    nextJoinButton.setBackgroundResource(R.drawable.bg_lottery_next_notice_unclick);
                    nextJoinButton.setClickable(false);
                    LotteryNoticeHelper.addNotice(nextLottery.deal_id);
                    LotteryNoticeHelper.scheduleNotice(nextLottery.begin_time, nextLottery.deal_id);
                    Analytics.onEvent(context, "0y_remind");
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The layout is made visible before the check for a running thread, so a repeat call keeps it
     * shown without starting a second ticker. Missing times return before the layout is shown. A
     * server time of 0 leaves the layout visible with no ticker, and no time left hides it.
     */
    private void startCountdown() {
        if (CommonUtils.isEmpty(currentLottery.server_time)
                || CommonUtils.isEmpty(currentLottery.expire_time)) {
            return;
        }
        countdownLayout.setVisibility(View.VISIBLE);
        if (countdownThread != null)
            return;
        if (currentServerTime == 0)
            return;
        long mills = DateUtil.getRemainingTime(currentLottery.expire_time, currentServerTime);
        if (mills <= 0) {
            countdownLayout.setVisibility(View.GONE);
            return;
        }
        // countdownThread is assigned here, before the thread starts, so the null check above keeps a
        // repeat call from starting a second ticking thread. Each tick first refreshes the text on
        // the UI thread, then sleeps and moves the server clock on by 1000, so the first frame
        // shows the time with no delay.
        countdownThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshCountdown();
                            }
                        });
                        Thread.sleep(1000);
                        currentServerTime += 1000;
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        };
        countdownThread.start();
    }

    /**
     * Mirrors startCountdown for the upcoming lottery, counting toward begin_time from
     * nextServerTime. renderNextLottery sets nextServerTime before calling this. Once the start
     * time passes, each tick disables the button and hides the layout, and the loop keeps running
     * until onDestroy interrupts it.
     */
    private void startNextCountdown() {
        if (CommonUtils.isEmpty(nextLottery.server_time)
                || CommonUtils.isEmpty(nextLottery.begin_time)) {
            return;
        }

        nextCountdownLayout.setVisibility(View.VISIBLE);
        if (nextCountdownThread != null)
            return;
        if (nextServerTime == 0)
            return;
        long mills = DateUtil.getRemainingTime(nextLottery.begin_time, nextServerTime);
        if (mills <= 0) {
            nextCountdownLayout.setVisibility(View.GONE);
            return;
        }
        nextCountdownThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (DateUtil.getRemainingTime(nextLottery.begin_time, nextServerTime) > 0) {
                                    nextRestTime.setText("距抽奖开始还有：" + DateUtil.formatRemainingTime(ZeroLotteryActivity.this, DateUtil.getRemainingTime(nextLottery.begin_time, nextServerTime)));
                                } else {
                                    nextJoinButton.setBackgroundResource(R.drawable.bg_lottery_next_notice_unclick);
                                    nextJoinButton.setClickable(false);
                                    nextCountdownLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                        Thread.sleep(1000);
                        nextServerTime += 1000;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        nextCountdownThread.start();
    }

    /**
     * Interrupts the ticker and clears the reference, so a later startCountdown is allowed to
     * start a new one.
     */
    private void stopCountdown() {
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
    }

    /**
     * Runs on the UI thread once per tick. While time remains it shows the formatted remainder. At
     * zero it marks the lottery expired, hides the countdown and address editing, stops its own
     * ticker and gives the join button its ended background.
     */
    private void refreshCountdown() {
        if (DateUtil.getRemainingTime(currentLottery.expire_time, currentServerTime) > 0) {
            restTime.setText("剩" + DateUtil.formatRemainingTime(this, DateUtil.getRemainingTime(currentLottery.expire_time, currentServerTime)));
        } else {
            expired = true;
            countdownLayout.setVisibility(View.GONE);
            modifyAddress.setVisibility(View.GONE);
            setAddressButton.setVisibility(View.GONE);
            // Called from inside the ticker's posted runnable; the thread sees the interrupt at
            // its next sleep and exits.
            stopCountdown();
            joinButton.setBackgroundResource(R.drawable.bg_lottery_join_end);
        }
    }

    public void setShareShown(boolean shareShown) {
        this.shareShown = shareShown;
    }

    /**
     * Both tickers are interrupted so neither keeps posting UI updates after destruction. The
     * get-more-codes view exists only in the status-2 layout, hence the null check before its
     * receiver is unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountdown();
        if (nextCountdownThread != null) {
            nextCountdownThread.interrupt();
            nextCountdownThread = null;
        }
        if (getMoreCodeView != null) getMoreCodeView.unregisterShareReceiver();
    }

    /**
     * Reloads with the new extras. The layout and bound views stay the ones chosen in onCreate,
     * because setView and findViews do not run again here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            dealId = intent.getStringExtra("dealid");
            status = intent.getIntExtra("status", 2);
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ZeroLotteryActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Puts the extras under "dealid" and "status", the keys read by initExtra and onNewIntent.
     */
    public static void invoke(Activity activity, String dealId, int status) {
        Intent intent = new Intent(activity, ZeroLotteryActivity.class);
        intent.putExtra("dealid", dealId);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    /**
     * The order matters. context is set first for later dialog and analytics calls. initExtra runs
     * before setView because the layout depends on status. The share content for type 29 is
     * prefetched before the user can reach the share dialog. findViews comes last and starts the
     * load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ZeroLotteryActivity.class.getName());
        super.onCreate(savedInstanceState);
        context = this;
        initExtra();
        if (status == 2) {
            setView(R.layout.layer_zero_lottery_activity_current, false);
        } else if (status == 1) {
            setView(R.layout.layer_zero_lottery_activity_next, false);
        }
        setPageName("draw");
        setPageId("draw");
        loadShareContent(29);
        findViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Fills the upcoming-lottery views. A model without deal_id sets state 13 and stops. As in
     * renderCurrentLottery, setBannerHeight runs first so ScreenUtil.WIDTH is set before the
     * banner image uses it.
     */
    private void renderNextLottery() {
        if (nextLottery == null || CommonUtils.isEmpty(nextLottery.deal_id)) {
            baseLayout.setLoadStats(13);
            return;
        }

        setBannerHeight(nextBannerLayout);

        nextBanner.setDataList(nextLottery.listPics);
        nextBanner.notifyDataChanged();

        nextDealTitle.setText(nextLottery.title);
        nextCurrentPrice.setText("￥" + CommonUtils.formatPrice(nextLottery.price));

        CommonUtils.setStrikeThrough(nextOriginalPrice);
        nextOriginalPrice.setText("￥" + CommonUtils.formatPrice(nextLottery.list_price));

        nextDealCount.setText("共" + nextLottery.stock + "件");

        if (!CommonUtils.isEmpty(nextLottery.lottery_info)) {
            nextInstructionsLayout.setVisibility(View.VISIBLE);
            nextInstructionsText.setText(nextLottery.lottery_info.split("\n"));
        }

        // A reminder saved on an earlier visit keeps the button disabled when the page reopens.
        if (LotteryNoticeHelper.isNoticed(nextLottery.deal_id)) {
            nextJoinButton.setBackgroundResource(R.drawable.bg_lottery_next_notice_unclick);
            nextJoinButton.setClickable(false);
        } else {
            nextJoinButton.setBackgroundResource(R.drawable.bg_lottery_next_notice_normal);
        }

        if (!CommonUtils.isEmpty(nextLottery.content)) {
            nextDetailsLayout.setVisibility(View.VISIBLE);
            String html = "<div style=\"font-size: 14px;color: #666666\">" + nextLottery.content + "</div>";
            nextDetailsWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }

        // Must be parsed before startNextCountdown at the end of this method, which returns
        // without ticking while this value is 0.
        nextServerTime = DateUtil.parseTime(nextLottery.server_time);

        if (!CommonUtils.isEmpty(nextLottery.banner_image) && !CommonUtils.isEmpty(nextLottery.banner_link)) {
            int imgWidth = ScreenUtil.WIDTH;
            // Same 244/640 ratio and integer arithmetic as the current-lottery banner image; a
            // width of 1080 gives 411.
            int imgHeight = Math.round(imgWidth * 244 / 640);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nextBannerImage.getLayoutParams();
            params.width = imgWidth;
            params.height = imgHeight;

            nextBannerImage.setVisibility(View.VISIBLE);

            ImageLoader.loadImage(nextBannerImage, nextLottery.banner_image);
            nextBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    AnalyticsLogger.logEvent("banner", "1", nextLottery.deal_id, "", "5");
                    DealCommonWebViewActivity6_w3.invoke(ZeroLotteryActivity.this, CommonUtils.appendPageName(nextLottery.banner_link, "draw"));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


        if (nextLottery.luckPrice != null) {
            nextPrizeLayout.setVisibility(View.VISIBLE);
            nextPrizeName.setText(nextLottery.luckPrice.prize_name);
            nextPrizeCount.setText(nextLottery.luckPrice.count);
        } else {
            nextPrizeLayout.setVisibility(View.GONE);
        }

        // Started last, once every view the ticker touches has been filled.
        startNextCountdown();
    }

    /**
     * Handles no title bar indices; this page's own title-bar back button goes through onClick.
     */
    @Override
    public void handleTitleBarEvent(int index) {

    }

    /**
     * Reports the key press to the monitoring agent, then keeps the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ZeroLotteryActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wraps the super call in the monitoring agent's begin and end hooks, as onResume does.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ZeroLotteryActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reports the start to the monitoring agent before the super call, and ends the start trace
     * after it.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ZeroLotteryActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ZeroLotteryActivity.class.getName());
        super.onStop();
    }
}
