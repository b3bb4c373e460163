/*
 * Shows one zero-price lottery deal. It fetches the current lottery's detail, renders it, and then
 * loads the shopper's delivery address. When the model's has_freshow flag is set, it also fetches
 * a second "next" lottery and shows it on a second page that the top tabs slide in and out.
 * onCreate runs initExtra, findViews, registerListener and initData in that order, because the
 * network callbacks write into views that findViews binds. Two background threads advance
 * serverTime and serverTimeNext one second at a time and post countdown updates to the UI thread;
 * onDestroy interrupts both. Clicks and activity results lead back into getAddress, setAddress or
 * a full initData reload, all of which share the mLotteryModel and mAddressInfo fields.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.BannerView;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.components.LotteryGetMoreCodeView;
import com.fenlezo.tao800.components.XuanGuaTextView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.LotteryModel;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.LotteryAlarmUtils;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

import org.json.JSONObject;

/**
 * The activity is passed to every setOnClickListener call below, so onClick handles all its
 * buttons. It also takes load-error retries from baseLayout through onAgainRefresh, and tab
 * changes from mRGTop through onCheckedChanged.
 */
public class ZeroLotteryActivity extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Most plain fields below have a twin ending in Next, bound to the ids ending in _next on the
     * second page. fillData writes only the plain set and fillNextLotteryData writes only the Next
     * set.
     */
    private WebView mWebView;
    private WebView mWebViewNext;
    /**
     * Holds this activity. Analytics calls in onClick use it as their Context.
     */
    private Context mContext;

    private TextView mOriginalPriceTextView;

    //下一阶段的共享变量
    private TextView mOriginalPriceTextViewNext;

    private TextView mCurrentPriceTextView;

    //下一阶段的共享变量
    private TextView mCurrentPriceTextViewNext;

    private TextView mDealTitleTextView;

    //下一阶段的共享变量
    private TextView mDealTitleTextViewNext;

    private TextView mDealQuantityTextView;

    //下一阶段的共享变量
    private TextView mDealQuantityTextViewNext;

    private TextView mJoinedQuantityTextView;

    private XuanGuaTextView mInstructionsTextView;

    //下一阶段的共享变量
    private XuanGuaTextView mInstructionsTextViewNext;

    private BannerView mBannerView;

    //下一阶段的共享变量
    private BannerView mBannerViewNext;

    private RelativeLayout mBannerLayout;

    //下一阶段的共享变量
    private RelativeLayout mBannerLayoutNext;

    private RelativeLayout mMainLayout;

    private LinearLayout mInstructionsLinearLayout;

    //下一阶段的共享变量
    private LinearLayout mInstructionsLinearLayoutNext;

    private LinearLayout mDetailsInfoLinearLayout;

    private LinearLayout mCountDownLinearLayout;

    private TextView mCountDownTextView;

    //下一阶段的共享变量
    private LinearLayout mCountDownLinearLayoutNext;

    //下一阶段的共享变量
    private TextView mCountDownTextViewNext;

    //下一阶段的共享变量
    private LinearLayout mDetailsInfoLinearLayoutNext;


    /**
     * Assigned only in initData's callback. fillData, showDeadLineTime, setRestTime, getAddress
     * and several onClick cases read it.
     */
    private LotteryModel mLotteryModel;

    //下一阶段的共享变量
    private LotteryModel mLotteryModelNext;

    private TextView mParticipateButton;

    /**
     * 修改收货地址
     */
    private TextView mModifyAddressButton;

    /**
     * The address used to join. It is set by getAddress (the first entry of the default address
     * list, or the address stored in the user's lottery record) or by onActivityResult. When it is
     * null, the join button shows a toast instead of opening the join screen.
     */
    private ReceiveAddressInfo mAddressInfo;

    /**
     * Set just before finish() when handing off to DoZeroLotteryActivityV3, so the finish override
     * does not also start MainActivity.
     */
    private boolean isMoveToDoZeroLotteryActivityBeforeFinish;

    private LinearLayout mAddressContainerLinearLayout;

    private LinearLayout mConsigneeLayout;

    private TextView mConsigneeNameTextView;

    private TextView mConsigneeAddressTextView;

    private TextView mConsigneePhoneTextView;

    private TextView mSetAddressButton;

    private LinearLayout mSetAddressLinearLayout;

    private LinearLayout mAddressFailLinearLayout;

    private RadioGroup mRGTop;
    private ScrollView mCurrentScroll;
    private ScrollView mNextScroll;

    private RadioButton mRBCurrent;
    private RadioButton mRBNext;
    private RadioGroup mRGCurrent;
    private RadioGroup mRGNext;
    private LinearLayout mHasJoinNotEndView;
    private LotteryGetMoreCodeView mLotteryGetMoreCodeView;
    /**
     * Milliseconds parsed from the response's server_time. The countdown thread adds 1000 per
     * tick, so remaining time is measured against server time rather than the device clock. A
     * value of 0 stops showDeadLineTime from starting a thread.
     */
    private long serverTime = 0L;
    private long serverTimeNext = 0L;
    /**
     * Non-null while the current-lottery countdown runs. showDeadLineTime starts a thread only
     * when this is null, and clearDeadLineThread interrupts it and nulls it.
     */
    private Thread mDeadLineThread;

    //下一阶段的共享变量
    private Thread mDeadLineThreadNext;

    private TextView mLotteryStatusEndTv;
    private TextView mLotteryStatusEndToLotteryListTv;
    private LinearLayout mCheckUserSharingLayout;
    private TextView mCheckUserSharingTv;
    /**
     * True once expire_time is at or before serverTime. fillData sets it and setRestTime sets it
     * again when the countdown reaches zero. setAddressVisible reads it to keep the modify-address
     * button hidden.
     */
    private boolean hasFinished = false;
    //下一阶段的共享变量
    private TextView mSetNoticeButtonNext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before findViews looks up any id in it.
        setView(R.layout.layer_zero_lottery_activity, false);


        // Deep-link parsing happens before any view is bound or any data is requested.
        initExtra();

        findViews();

        registerListener();

        // Starts the chain: initData, then fillData, then getAddress (plus the next-lottery fetch
        // when it is flagged).
        initData();

        setPageName("draw");
        setPageId("draw");
    }

    private void initExtra() {
        Intent intent = getIntent();
        initScheme(intent);
    }

    /**
     *
     * @param intent
     */
    private void initScheme(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && uri.toString().startsWith("shopapp://m.shop.example/deal/lottery")) {
            schemeAnalysis(uri);
        }
    }

    /**
     * Binds the views of both pages. Both banners contain the ids countdown_rl and tv_rest_time,
     * so those views are looked up inside each banner to get that banner's own copy rather than
     * the first match in the window.
     */
    private void findViews() {
        mCurrentPriceTextView = (TextView) findViewById(R.id.tv_current_price);
        mCurrentPriceTextViewNext= (TextView) findViewById(R.id.tv_current_price_next);

        mOriginalPriceTextView=(TextView) findViewById(R.id.tv__original_price);
        mOriginalPriceTextViewNext=(TextView) findViewById(R.id.tv__original_price_next);

        mDealTitleTextView = (TextView) findViewById(R.id.tv_deal_title);
        mDealTitleTextViewNext = (TextView) findViewById(R.id.tv_deal_title_next);
        mDealQuantityTextView = (TextView) findViewById(R.id.tv_deal_count);
        mDealQuantityTextViewNext = (TextView) findViewById(R.id.tv_deal_count_next);
        mJoinedQuantityTextView = (TextView) findViewById(R.id.tv_join_count_zero_lottery);
        mParticipateButton = (TextView) findViewById(R.id.tv_join_btn);
        mInstructionsTextView = (XuanGuaTextView) findViewById(R.id.tv_lottery_instructions);
        mInstructionsTextViewNext = (XuanGuaTextView) findViewById(R.id.tv_lottery_instructions_next);

        mBannerView = (BannerView) findViewById(R.id.banner_view);
        mBannerView.setFocusable(true);
        mBannerView.setFocusableInTouchMode(true);
        mBannerView.requestFocus();
        mBannerViewNext=(BannerView) findViewById(R.id.banner_view_next);
        mBannerViewNext.setFocusable(true);
        mBannerViewNext.setFocusableInTouchMode(true);
        mBannerViewNext.requestFocus();

        mBannerLayout = (RelativeLayout) findViewById(R.id.rlayout_banner);
        mBannerLayoutNext = (RelativeLayout) findViewById(R.id.rlayout_banner_next);
        // Runs after both banner containers are bound, because setBannerHeight writes into both.
        setBannerHeight();

        mInstructionsLinearLayout = (LinearLayout) findViewById(R.id.llayout_instructions);
        mInstructionsLinearLayoutNext = (LinearLayout) findViewById(R.id.llayout_instructions_next);
        mDetailsInfoLinearLayout = (LinearLayout) findViewById(R.id.llayout_details_info);
        mDetailsInfoLinearLayoutNext = (LinearLayout) findViewById(R.id.llayout_details_info_next);
        mMainLayout = (RelativeLayout) findViewById(R.id.rlayout_main);
        mCountDownLinearLayout = (LinearLayout) mBannerView.findViewById(R.id.countdown_rl);
        mCountDownTextView = (TextView) mBannerView.findViewById(R.id.tv_rest_time);
        mCountDownLinearLayoutNext = (LinearLayout) mBannerViewNext.findViewById(R.id.countdown_rl);
        mCountDownTextViewNext = (TextView) mBannerViewNext.findViewById(R.id.tv_rest_time);

        mWebView = (WebView) findViewById(R.id.web_detail);
        mWebViewNext = (WebView) findViewById(R.id.web_detail_next);
        // The two web views are made non-focusable, which leaves focus with the banners requested
        // above.
        mWebViewNext.setFocusable(false);
        mWebView.setFocusable(false);
        WebSettings webSettings = mWebView.getSettings();
        WebSettings webSettingsNext = mWebViewNext.getSettings();
        // Lays the HTML description out as a single column in both web views.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettingsNext.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // When loading fails, the retry on baseLayout calls onAgainRefresh, which runs initData
        // again.
        baseLayout.setOnLoadErrorListener(this);

        mModifyAddressButton = (TextView) findViewById(R.id.tv_modify_consigness_info);
        mAddressContainerLinearLayout = (LinearLayout) findViewById(R.id.lly_lottery_address_container);
        mConsigneeLayout = (LinearLayout) findViewById(R.id.llayout_consignee_info);
        mConsigneeNameTextView = (TextView) findViewById(R.id.tv_consignee_name);
        mConsigneeAddressTextView = (TextView) findViewById(R.id.tv_consignee_address);
        mConsigneePhoneTextView = (TextView) findViewById(R.id.tv_consignee_phone);
        mSetAddressButton = (TextView) findViewById(R.id.tv_set_address);
        mAddressFailLinearLayout = (LinearLayout) findViewById(R.id.llayout_address_fail);
        mSetAddressLinearLayout = (LinearLayout) findViewById(R.id.lly_set_address);
        mRGTop = (RadioGroup) findViewById(R.id.radio_gp_top);
        mCurrentScroll = (ScrollView) findViewById(R.id.scroll_current);
        mNextScroll = (ScrollView) findViewById(R.id.scroll_next);
        // The next-lottery page starts hidden. Only the animation end in changeCheckScroll swaps
        // the two pages' visibility.
        mNextScroll.setVisibility(View.INVISIBLE);

        mRBCurrent = (RadioButton) findViewById(R.id.rb_current);
        mRBNext = (RadioButton) findViewById(R.id.rb_next);
        mRGCurrent = (RadioGroup) findViewById(R.id.rg_current);
        mRGNext = (RadioGroup) findViewById(R.id.rg_next);

        mHasJoinNotEndView = (LinearLayout) findViewById(R.id.has_join_view);
        mLotteryGetMoreCodeView = (LotteryGetMoreCodeView) findViewById(R.id.get_more_code_view);
        mLotteryStatusEndTv = (TextView) findViewById(R.id.tv_lottery_status_end);
        mLotteryStatusEndToLotteryListTv = (TextView) findViewById(R.id.tv_lottery_end_check_lottery_list);
        mCheckUserSharingLayout = (LinearLayout) findViewById(R.id.llayout_user_sharing);
        mCheckUserSharingTv = (TextView) findViewById(R.id.tv_check_user_sharing);
        // These two buttons get their click listener here; registerListener covers the rest.
        mCheckUserSharingTv.setOnClickListener(this);

        mSetNoticeButtonNext=(TextView) findViewById(R.id.tv_join_btn_next);
        mSetNoticeButtonNext.setOnClickListener(this);
    }

    private void registerListener() {

        mParticipateButton.setOnClickListener(this);
        mModifyAddressButton.setOnClickListener(this);
        mSetAddressButton.setOnClickListener(this);
        mAddressFailLinearLayout.setOnClickListener(this);

        mLotteryStatusEndToLotteryListTv.setOnClickListener(this);
        mRGTop.setOnCheckedChangeListener(this);
    }

    /**
     * Without network it sets load state 2 and makes no request. Otherwise it hides mMainLayout
     * and sets state 1. The page becomes visible again only when getAddress finishes and sets
     * state 0. A parse failure or bad response sets state 13 instead.
     */
    private void initData() {
        if (!SuNetEvn.getInstance().isHasNet()) {
            baseLayout.setLoadStats(2);
        } else {

            mMainLayout.setVisibility(View.INVISIBLE);
            baseLayout.setLoadStats(1);

            ParamBuilder param = new ParamBuilder();
            HttpRequester requester = new HttpRequester();
            // Sends the stored cookies for ParamBuilder.DOMAIN with the request.
            requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            NetworkWorker.getInstance().get(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().GET_LOTTERY_DETAIL_INFO_V3), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int statusCode, String result) {
                    LogUtil.d(ZeroLotteryActivity.class.getSimpleName() + "initData result = " + result);
                    // The body is parsed only on status 200 when it is neither empty nor the
                    // literal "{}". An exception from the JSONObject, the LotteryModel constructor
                    // or fillData is caught and also ends in state 13.
                    if (statusCode == 200 && !TextUtils.isEmpty(result) && !"{}".equals(result)) {
                        try {
                            mLotteryModel = new LotteryModel(new JSONObject(result));
                            // fillData runs before getAddress, because the address flow reads
                            // lotteryUsersInfo and the hasFinished field that fillData sets.
                            fillData();
                            if (!Tao800Util.isNull(mLotteryModel.deal_id)) {
                                getAddress();
                            }
                        } catch (Exception e) {
                            LogUtil.w(e);
                            baseLayout.setLoadStats(13);
                        }
                    } else {
                        baseLayout.setLoadStats(13);
                    }
                }
            }, requester);
        }
    }

    /**
     * 下一阶段请求数据的方法
     */
    private void initDataNextLottery() {
        // Called only from fillData when has_freshow is true. A bad status, empty body or parse
        // exception only hides the tab controls, so the current lottery stays on screen. The
        // no-network branch, however, sets state 2 on the shared baseLayout.
        if (!SuNetEvn.getInstance().isHasNet()) {
            baseLayout.setLoadStats(2);
        } else {
            ParamBuilder param = new ParamBuilder();
            HttpRequester requester = new HttpRequester();
            requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            NetworkWorker.getInstance().get(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().GET_NEXT_LOTTERY), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int statusCode, String result) {
                    LogUtil.d(ZeroLotteryActivity.class.getSimpleName() + "initDataNextLottery result = " + result);
                    if (statusCode == 200 && !TextUtils.isEmpty(result) && !"{}".equals(result)) {
                        try {
                            // The model is stored before fillNextLotteryData runs, because that
                            // method and the onClick reminder case both read mLotteryModelNext.
                            mLotteryModelNext = new LotteryModel(new JSONObject(result));
                            fillNextLotteryData();
                            showNextLottery();
                        } catch (Exception e) {
                            LogUtil.w(e);
                            hiddenNextLottery();
                        }
                    } else {
                        hiddenNextLottery();
                    }
                }
            }, requester);
        }
    }

    /**
     * Sets both banner containers to the full screen width and half that height. ScreenUtil is
     * initialised from this activity if WIDTH is still 0. For example, width 1080 gives height
     * 540. screenWidth * 1 / 2 is integer division, so Math.round gets an already truncated int:
     * width 1081 also gives 540.
     */
    private void setBannerHeight() {

        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay(this);
        }

        int screenWidth = ScreenUtil.WIDTH;
        LinearLayout.LayoutParams rlLottery = (LinearLayout.LayoutParams) mBannerLayout.getLayoutParams();
        rlLottery.width = screenWidth;
        rlLottery.height = Math.round((screenWidth * 1 / 2));
        mBannerLayout.setLayoutParams(rlLottery);
        // The same LayoutParams object is applied to both containers, so they always share size.
        // The cast above assumes the current banner's parent is a LinearLayout.
        mBannerLayoutNext.setLayoutParams(rlLottery);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("ZeroLotteryActivity, onResume");
        // Auto-scroll of the current banner restarts only when srollAbility reports it can scroll.
        // onPause stops it under the same check.
        if (mBannerView.srollAbility()) {
            mBannerView.startSroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("ZeroLotteryActivity, onPause");
        if (mBannerView.srollAbility()) {
            mBannerView.stopSroll();
        }

    }

    /**
     * 隐藏下一期抽奖的控件
     */
    private void hiddenNextLottery() {
        mRGCurrent.setVisibility(View.GONE);
        mRGNext.setVisibility(View.GONE);
        mRGTop.setVisibility(View.GONE);
    }

    /**
     * 显示下一期抽奖的控件
     */
    private void showNextLottery() {
        mRGNext.setVisibility(View.VISIBLE);
        mRGTop.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing but set state 13 when the model is null or has an empty deal_id. Otherwise it
     * fills the current page, starts or skips the next-lottery fetch, and finally derives the
     * login, finished, participated and shared flags for configViewsAccordingToDifferentStatus.
     * serverTime must be parsed first, because showDeadLineTime refuses to start a countdown while
     * it is 0.
     */
    private void fillData() {
        if (mLotteryModel == null || Tao800Util.isNull(mLotteryModel.deal_id)) {
            baseLayout.setLoadStats(13);
        } else {
            mBannerView.setDataList(mLotteryModel.listPics);
            mBannerView.showAdvertise();
            mDealTitleTextView.setText(mLotteryModel.title);

            // Prices are formatted by Tao800Util.getPrice behind a ￥ sign, and setPaintFlags is
            // applied to the original-price view. Stock 5 reads 共5件 and a draw_num of 120 reads
            // 120人参与.
            mCurrentPriceTextView.setText("￥" + Tao800Util.getPrice(mLotteryModel.price));
            Tao800Util.setPaintFlags(mOriginalPriceTextView);
            mOriginalPriceTextView.setText("￥" + Tao800Util.getPrice(mLotteryModel.list_price));
            mDealQuantityTextView.setText("共" + mLotteryModel.stock + "件");

            mJoinedQuantityTextView.setText(mLotteryModel.draw_num + "人参与");

            // The instructions and details sections are only ever made visible here, never hidden,
            // so an empty field leaves them as the layout declares.
            if (!Tao800Util.isNull(mLotteryModel.lottery_info)) {
                mInstructionsLinearLayout.setVisibility(View.VISIBLE);
                // lottery_info is split on newlines, and the resulting array, one entry per line,
                // goes to the XuanGuaTextView.
                mInstructionsTextView.setText(mLotteryModel.lottery_info.split("\n"));
            }

            if (!Tao800Util.isNull(mLotteryModel.content)) {
                mDetailsInfoLinearLayout.setVisibility(View.VISIBLE);
                // The content is wrapped in a div with a fixed 14px size and grey colour and
                // loaded with a null base URL, so relative links inside the HTML resolve against
                // no page.
                String html = "<div style=\"font-size: 14px;color: #666666\">" + mLotteryModel.content + "</div>";
                mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }

            // The next lottery is requested only when has_freshow is set; otherwise its tab
            // controls are hidden right away.
            if (mLotteryModel.has_freshow) {
                  initDataNextLottery();
            } else {
                 hiddenNextLottery();
            }

            if (mLotteryModel.has_show) {
                mCheckUserSharingLayout.setVisibility(View.VISIBLE);
            } else {
                mCheckUserSharingLayout.setVisibility(View.GONE);
            }

            serverTime = DateUtil.getTimeMillis(mLotteryModel.server_time);
            boolean hasLogin = Session2.isLogin();
            // A difference between expire_time and serverTime of zero or less means the lottery
            // has ended. The local variable shadows the field, so the next line copies it into
            // this.hasFinished.
            boolean hasFinished = DateUtil.getDValueTimeBetTwoTime(mLotteryModel.expire_time, (serverTime)) <= 0? true: false;
            this.hasFinished = hasFinished;//记录当前时间是否已经截止
            // Only join_status 1 counts as participated here.
            boolean hasParticipated = (mLotteryModel.lotteryUsersInfo.join_status==1?true:false);
            boolean hasShared = mLotteryModel.lotteryUsersInfo.is_shared;
            configViewsAccordingToDifferentStatus(hasLogin, hasFinished, hasParticipated, hasShared);
        }
    }


    /**
     * Mirrors fillData for the second page: an absent model or empty deal_id hides the tab
     * controls. It fills the texts, banner and HTML, sets the reminder button's state, then parses
     * serverTimeNext and starts the start-time countdown.
     */
    private void fillNextLotteryData() {
        if (mLotteryModelNext == null || Tao800Util.isNull(mLotteryModelNext.deal_id)) {
            hiddenNextLottery();
        } else {
            mBannerViewNext.setDataList(mLotteryModelNext.listPics);
            mBannerViewNext.showAdvertise();

            mDealTitleTextViewNext.setText(mLotteryModelNext.title);
            mCurrentPriceTextViewNext.setText("￥" + Tao800Util.getPrice(mLotteryModelNext.price));
            Tao800Util.setPaintFlags(mOriginalPriceTextViewNext);
            mOriginalPriceTextViewNext.setText("￥" + Tao800Util.getPrice(mLotteryModelNext.list_price));
            mDealQuantityTextViewNext.setText("共" + mLotteryModelNext.stock + "件");

            if (!Tao800Util.isNull(mLotteryModelNext.lottery_info)) {
                mInstructionsLinearLayoutNext.setVisibility(View.VISIBLE);
                mInstructionsTextViewNext.setText(mLotteryModelNext.lottery_info.split("\n"));
            }
            //根据dealId做设置提醒的业务逻辑
            if(LotteryAlarmUtils.isSameLotteryId(mLotteryModelNext.deal_id)){
                //如果之前设置过，那么该置灰该按钮，并不能点击
                mSetNoticeButtonNext.setBackgroundResource(R.drawable.bg_lottery_next_notice_unclick);
                mSetNoticeButtonNext.setClickable(false);
            }else{//如果没有设置过，则恢复原始状态
                mSetNoticeButtonNext.setBackgroundResource(R.drawable.bg_lottery_next_notice_normal);
            }

            if (!Tao800Util.isNull(mLotteryModelNext.content)) {
                mDetailsInfoLinearLayoutNext.setVisibility(View.VISIBLE);
                String html = "<div style=\"font-size: 14px;color: #666666\">" + mLotteryModelNext.content + "</div>";
                mWebViewNext.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
            // serverTimeNext must be non-zero before showDeadLineTimeNextLottery, which skips
            // starting its thread while it is 0.
            serverTimeNext = DateUtil.getTimeMillis(mLotteryModelNext.server_time);
            showDeadLineTimeNextLottery();

        }
    }

    /**
     * 按照不同的状态进行view的展示
     *
     * @param hasLogin     是否登陆
     * @param hasFinished  是否已经结束
     * @param hasParticipated 是否已经参与
     * @param hasShared    是否已经分享
     */
    private void configViewsAccordingToDifferentStatus(boolean hasLogin, boolean hasFinished,
                                                       boolean hasParticipated, boolean hasShared) {
        LogUtil.d("hasLogin = " + hasLogin + ", hasFinished = " + hasFinished + ", hasParticipate = " +
                hasParticipated + ", hasShared = " + hasShared);


        // Both end-state views are reset first, so each branch only turns on what it needs. This
        // matters when initData reloads an already filled page.
        mLotteryStatusEndTv.setVisibility(View.GONE);
        mLotteryStatusEndToLotteryListTv.setVisibility(View.GONE);

        if (hasLogin) {
            if (hasFinished) {

                mModifyAddressButton.setVisibility(View.GONE);
                mSetAddressButton.setVisibility(View.GONE);
                mCountDownLinearLayout.setVisibility(View.GONE);
                mHasJoinNotEndView.setVisibility(View.GONE);

                if (hasParticipated) {
                    mParticipateButton.setVisibility(View.GONE);
                    mAddressContainerLinearLayout.setVisibility(View.VISIBLE);
                    mLotteryStatusEndTv.setVisibility(View.VISIBLE);
                    mLotteryStatusEndToLotteryListTv.setVisibility(View.VISIBLE);

                } else {
                    mParticipateButton.setVisibility(View.GONE);
                    mLotteryStatusEndTv.setVisibility(View.VISIBLE);
                    mLotteryStatusEndToLotteryListTv.setVisibility(View.VISIBLE);
                    mAddressContainerLinearLayout.setVisibility(View.GONE);
                }

            } else {
                // showDeadLineTime does nothing once a countdown thread exists, so a reload
                // through initData does not start a second ticker.
                showDeadLineTime();
                if (hasParticipated) {
                    mParticipateButton.setVisibility(View.GONE);
                    mJoinedQuantityTextView.setVisibility(View.GONE);
                    mHasJoinNotEndView.setVisibility(View.VISIBLE);
                    // The model goes to mLotteryGetMoreCodeView with the argument 1. Its share
                    // receiver is unregistered in onDestroy.
                    mLotteryGetMoreCodeView.initData(mLotteryModel, 1);
                    mAddressContainerLinearLayout.setVisibility(View.VISIBLE);
                    mSetAddressButton.setVisibility(View.GONE);
                    mModifyAddressButton.setVisibility(View.GONE);
                } else {
                    mParticipateButton.setVisibility(View.VISIBLE);
                    mParticipateButton.setBackgroundResource(R.drawable.bg_lottery_join_not);
                    mHasJoinNotEndView.setVisibility(View.GONE);
                    mAddressContainerLinearLayout.setVisibility(View.VISIBLE);
                    mSetAddressButton.setVisibility(View.VISIBLE);
                    mModifyAddressButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Signed-out users still see the join button while the lottery is open. onClick sends
            // them to UserLoginActivity with request 151.
            mParticipateButton.setVisibility(View.VISIBLE);
            mHasJoinNotEndView.setVisibility(View.GONE);
            mAddressContainerLinearLayout.setVisibility(View.GONE);
            if(hasFinished) {
                mCountDownLinearLayout.setVisibility(View.GONE);
                mParticipateButton.setVisibility(View.GONE);
                mLotteryStatusEndTv.setVisibility(View.VISIBLE);
                mLotteryStatusEndToLotteryListTv.setVisibility(View.VISIBLE);
            } else {
                showDeadLineTime();
                mParticipateButton.setBackgroundResource(R.drawable.bg_lottery_join_not);
            }
        }
    }


    /**
     * 显示本期抽奖截止倒计时
     */
    private void showDeadLineTime() {
        if(!Tao800Util.isNull(mLotteryModel.server_time) && !Tao800Util.isNull(mLotteryModel.expire_time)) {
            mCountDownLinearLayout.setVisibility(View.VISIBLE);
            if(mDeadLineThread == null && serverTime != 0l) {
                if (DateUtil.getDValueTimeBetTwoTime(mLotteryModel.expire_time, serverTime) <= 0) {
                    mCountDownLinearLayout.setVisibility(View.GONE);
                } else {
                    mDeadLineThread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                while (!Thread.currentThread().isInterrupted()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setRestTime();

                                        }
                                    });
                                    // The display is posted before the increment, so the first
                                    // tick shows the time left at the moment of the server
                                    // response.
                                    sleep(1000);
                                    serverTime += 1000;
                                }
                            } catch (Exception e) {
                                LogUtil.w(e);
                            }
                        }
                    };
                    mDeadLineThread.start();
                }
            }
        }
    }

    /**
     * 显示下一期抽奖开始倒计时
     */
    private void showDeadLineTimeNextLottery() {
        if(!Tao800Util.isNull(mLotteryModelNext.server_time) && !Tao800Util.isNull(mLotteryModelNext.begin_time)) {
            mCountDownLinearLayoutNext.setVisibility(View.VISIBLE);
            if(mDeadLineThreadNext == null && serverTimeNext != 0l) {
                if (DateUtil.getDValueTimeBetTwoTime(mLotteryModelNext.begin_time, serverTimeNext) <= 0) {
                    mCountDownLinearLayoutNext.setVisibility(View.GONE);
                } else {
                    mDeadLineThreadNext = new Thread() {
                        @Override
                        public void run() {
                            try {
                                while (!Thread.currentThread().isInterrupted()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(DateUtil.getDValueTimeBetTwoTime(mLotteryModelNext.begin_time, serverTimeNext) > 0) {
                                                // Shows 距抽奖开始还有： followed by the remaining time as
                                                // formatted by DateUtil.getDayRestTimeMinOneWord.
                                                mCountDownTextViewNext.setText("距抽奖开始还有：" + DateUtil.getDayRestTimeMinOneWord(ZeroLotteryActivity.this,
                                                        DateUtil.getDValueTimeBetTwoTime(mLotteryModelNext.begin_time, serverTimeNext)));
                                            }else{
                                                mSetNoticeButtonNext.setBackgroundResource(R.drawable.bg_lottery_next_notice_unclick);
                                                mSetNoticeButtonNext.setClickable(false);
                                                mCountDownLinearLayoutNext.setVisibility(View.GONE);
                                            }

                                        }
                                    });
                                    sleep(1000);
                                    serverTimeNext += 1000;
                                }
                            } catch (Exception e) {
                                LogUtil.w(e);
                            }
                        }
                    };
                    mDeadLineThreadNext.start();
                }
            }
        }
    }

    /**
     * 刷新剩余时间，截止后更新按钮状态
     */
    private void setRestTime() {
        if(DateUtil.getDValueTimeBetTwoTime(mLotteryModel.expire_time, serverTime) > 0) {
            mCountDownTextView.setText("剩" + DateUtil.getDayRestTimeMinOneWord(ZeroLotteryActivity.this,DateUtil.getDValueTimeBetTwoTime(mLotteryModel.expire_time, serverTime)));
        }else{
            hasFinished = true;
            mCountDownLinearLayout.setVisibility(View.GONE);
            mModifyAddressButton.setVisibility(View.GONE);
            mSetAddressButton.setVisibility(View.GONE);
            // Interrupting from the UI thread breaks the ticker's sleep, so no further setRestTime
            // calls are posted after this one.
            clearDeadLineThread();
            mParticipateButton.setBackgroundResource(R.drawable.bg_lottery_join_end);
        }
    }

    /**
     * Interrupts the current-lottery ticker and forgets it. Nulling the field lets
     * showDeadLineTime start a fresh one after a reload.
     */
    private void clearDeadLineThread() {
        if(mDeadLineThread != null) {
            mDeadLineThread.interrupt();
            mDeadLineThread = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both tickers are interrupted so they stop posting updates after the activity is
        // destroyed.
        clearDeadLineThread();

        if(mDeadLineThreadNext != null) {
            mDeadLineThreadNext.interrupt();
            mDeadLineThreadNext=null;
        }

        if (mLotteryGetMoreCodeView != null) {
            mLotteryGetMoreCodeView.unregisterShareReceiver();
        }

    }

    /**
     * Title bar events are ignored on this screen.
     */
    @Override
    protected void handleTitleBarEvent(int eventId) {
    }

    /**
     * Starts the screen with no data URI, so initScheme skips deep-link parsing.
     */
    public static void invoke(Activity context) {
           Intent intent = new Intent(context, ZeroLotteryActivity.class);
           context.startActivity(intent);
    }

    /**
     * A retry from baseLayout's error state reloads everything, including the address and next
     * lottery.
     */
    @Override
    public void onAgainRefresh() {
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_consigness_info:
                // Opens the address list with the current address id under request 140.
                // onActivityResult either takes the returned address or refetches one.
                AddressListShowActivity.invoke(ZeroLotteryActivity.this, mAddressInfo.id, 140);
                break;
            case R.id.tv_set_address:
                // Opens the address editor with the arguments 0 and true.
                ReceiveAddressActivity.invoke(ZeroLotteryActivity.this, 0, true);
                break;
            case R.id.llayout_address_fail:
                // The address-failure row reopens the address list under request 141 without an
                // id.
                AddressListShowActivity.invoke(ZeroLotteryActivity.this, 141);
                break;
            case R.id.tv_join_btn:
                // Acts only while expire_time is still ahead of serverTime; later taps are
                // ignored. A signed-in user with join_status 0 needs an address. Without one, a
                // toast and the t_newadr event follow. With one, DoZeroLotteryActivityV3 receives
                // the model and address, and its last flag is true when mPushId is non-empty. A
                // non-zero join_status opens the detail list instead.
                if(DateUtil.getDValueTimeBetTwoTime(mLotteryModel.expire_time, serverTime) > 0) {
                    if (Session2.isLogin()) {
                        if (mLotteryModel.lotteryUsersInfo.join_status == 0) {
                            if (mAddressInfo == null) {
                                Tao800Util.showToast(ZeroLotteryActivity.this, "请设置收货人信息");
                                Analytics.onEvent(ZeroLotteryActivity.this, "t_newadr");
                            } else {
                                if (!Tao800Util.isNull(mPushId)) {
                                    DoZeroLotteryActivityV3.invoke(ZeroLotteryActivity.this, mLotteryModel, mAddressInfo, true);
                                } else {
                                    DoZeroLotteryActivityV3.invoke(ZeroLotteryActivity.this, mLotteryModel, mAddressInfo, false);
                                }

                                // The flag is set before finish() so the finish override does not
                                // launch MainActivity on top of the join screen.
                                isMoveToDoZeroLotteryActivityBeforeFinish = true;
                                finish();
                            }
                        } else {
                            LotteryDetailActivityV3.invoke(ZeroLotteryActivity.this, mLotteryModel.deal_id, false);
                        }
                    } else {
                        // Request 151: onActivityResult reloads via initData when the result is
                        // not OK or carries no Intent.
                        UserLoginActivity.invoke(ZeroLotteryActivity.this, 151);
                    }

                }
                break;
            case R.id.tv_lottery_end_check_lottery_list:
                LotteryDetailActivityV3.invoke(ZeroLotteryActivity.this, mLotteryModel.deal_id, false);
                // Logs the 0y_orderdp event with the parameter s:1 after opening the detail list.
                Analytics.onEvent(mContext, "0y_orderdp", "s:1");
                break;
            case R.id.tv_check_user_sharing:
                // The sharing page opens only when show_url is non-empty, after
                // Tao800Util.getStandardUrlForAction normalises it.
                if(!Tao800Util.isNull(mLotteryModel.show_url)) {
                    DealCommonWebViewActivity6_w3.invoke(this, Tao800Util.getStandardUrlForAction(mLotteryModel.show_url));
                }
                break;
            //点击设置提醒
            case R.id.tv_join_btn_next:
                // Skipped when the stored reminder already matches this deal_id. Otherwise it
                // stores deal_id and title under lottery_alarm_time and lottery_alarm_deal_name,
                // schedules the alarm for begin_time, disables the button and logs 0y_remind.
                // fillNextLotteryData later reads the stored id to keep the button greyed out.
                if(!LotteryAlarmUtils.isSameLotteryId(mLotteryModelNext.deal_id)){//判断一下dealid是不是一致,防止重复设置
                    Tao800Util.showToast(this,"设置成功,活动开始后通知你");
                    mSetNoticeButtonNext.setBackgroundResource(R.drawable.bg_lottery_next_notice_unclick);
                    mSetNoticeButtonNext.setClickable(false);
                    PreferencesUtils.putString("lottery_alarm_time",mLotteryModelNext.deal_id);
                    PreferencesUtils.putString("lottery_alarm_deal_name",mLotteryModelNext.title);
                    LotteryAlarmUtils.signAlarm(mLotteryModelNext.begin_time);
                    Analytics.onEvent(mContext, "0y_remind");
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != RESULT_OK || data == null) {
            if(requestCode == 140 || requestCode == 141) {
                getAddress();
            } else if(requestCode == 151) {
                initData();
            }
        } else {
            if(requestCode == 6 ||
                    requestCode == 140 ||
                    requestCode == 141) {
                mAddressInfo = (ReceiveAddressInfo) data.getSerializableExtra("address");
                if (mAddressInfo == null) {
                    getAddress();
                } else {
                    setAddress();
                }
            }
        }

        // Checked separately from the branches above: request 551 with an OK result whose share
        // extra is true reloads the whole page.
        if(resultCode == RESULT_OK && requestCode == 551 && data != null) {
            if(data.getBooleanExtra("share", false)) {
                initData();
            }
        }
    }

    /**
     * Each path ends with mMainLayout visible and load state 0. Signed out: the address block is
     * hidden. Joined (any non-zero join_status): the address comes from lotteryUsersInfo and the
     * modify button is hidden. Not joined: the default address list is fetched with the user id,
     * access token and default=1. Because initData hides the page, this is what reveals it after a
     * load.
     */
    private void getAddress() {

        if (!Session2.isLogin()) {
            mAddressContainerLinearLayout.setVisibility(View.GONE);
            mMainLayout.setVisibility(View.VISIBLE);
            baseLayout.setLoadStats(0);
        } else {
            mAddressContainerLinearLayout.setVisibility(View.VISIBLE);
            if (mLotteryModel.lotteryUsersInfo.join_status != 0) {
                baseLayout.setLoadStats(0);
                mMainLayout.setVisibility(View.VISIBLE);
                mModifyAddressButton.setVisibility(View.GONE);
                mAddressInfo = mLotteryModel.lotteryUsersInfo.receiveAddressInfo;
                setAddress();
            } else {
                ParamBuilder builder = new ParamBuilder();
                builder.append("user_id", Session2.getLoginUser().getId());
                builder.append("access_token", Session2.getLoginUser().getAccessToken());
                builder.append("default", "1");

                HttpRequester requester = new HttpRequester();
                requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
                NetworkWorker.getInstance().get(Tao800API.parseGetUrl(builder.getParamList(), Tao800API.getNetwork().ADDRESS_LIST), new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String result) {
                        // The page is revealed before the response is inspected, so even a failed
                        // address fetch leaves the lottery visible.
                        baseLayout.setLoadStats(0);
                        mMainLayout.setVisibility(View.VISIBLE);
                        // isNeedLogin checks the response; when it returns true, this callback
                        // does nothing more.
                        if (!isNeedLogin(statusCode, result)) {
                            // A non-200 status or an empty body falls back to setAddress with
                            // whatever mAddressInfo already holds. If that is null, the failure
                            // row appears.
                            if (statusCode != 200 || Tao800Util.isNull(result)) {
                                setAddress();
                            } else {
                                // Type 131 with key "data" parses the address array. An empty list
                                // means the user has no address, so the set-address prompt
                                // replaces the consignee block; otherwise the first entry is used.
                                List<ReceiveAddressInfo> addressInfoList = (List<ReceiveAddressInfo>) ModelParser.parseAsJSONObject(result, 131, "data");
                                if (Tao800Util.isEmpty(addressInfoList)) {
                                    setAddressVisible(false);
                                } else {
                                    mAddressInfo = addressInfoList.get(0);
                                    setAddress();
                                }
                            }
                        }

                    }
                }, requester);
            }
        }
    }

    /**
     *
     * @param visible
     */
    private void setAddressVisible(boolean visible) {
        mConsigneeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSetAddressLinearLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (hasFinished) {
            mModifyAddressButton.setVisibility(View.GONE);
        } else if (mLotteryModel != null && mLotteryModel.lotteryUsersInfo != null) {
            if (mLotteryModel.lotteryUsersInfo.join_status != 0) {
                mModifyAddressButton.setVisibility(View.GONE);
            } else {
                mModifyAddressButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } else {
            mModifyAddressButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the prompt and failure rows first. It then shows the name, the province, city, county
     * and street joined with no separator, and the mobile. With no address, the failure row
     * appears instead and the modify button hides.
     */
    private void setAddress() {
        mSetAddressLinearLayout.setVisibility(View.GONE);
        mAddressFailLinearLayout.setVisibility(View.GONE);
        if (mAddressInfo != null) {
            setAddressVisible(true);
            mConsigneeNameTextView.setText(mAddressInfo.receiverName);
            mConsigneeAddressTextView.setText(mAddressInfo.provinceName + mAddressInfo.cityName + mAddressInfo.countyName + mAddressInfo.address);
            mConsigneePhoneTextView.setText(mAddressInfo.mobile);
        } else {
            mAddressFailLinearLayout.setVisibility(View.VISIBLE);
            mModifyAddressButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        if(!isMoveToDoZeroLotteryActivityBeforeFinish && (!Tao800Util.isNull(mPushId) || isFromScheme)) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_current) {
            mRBCurrent.setTextColor(getResources().getColor(R.color.v_title_color_red));
            mRBCurrent.setBackgroundResource(R.drawable.bg_zerolottery_rbline_selected);
            mRBNext.setTextColor(getResources().getColor(R.color.black));
            mRBNext.setBackgroundResource(R.drawable.bg_zerolottery_rbline_normal);
            changeCheckScroll(true);
        } else if (checkedId == R.id.rb_next) {
            mRBNext.setTextColor(getResources().getColor(R.color.v_title_color_red));
            mRBNext.setBackgroundResource(R.drawable.bg_zerolottery_rbline_selected);
            mRBCurrent.setTextColor(getResources().getColor(R.color.black));
            mRBCurrent.setBackgroundResource(R.drawable.bg_zerolottery_rbline_normal);
            changeCheckScroll(false);
        }
    }

    /**
     * Resets both tabs' vertical padding to 10dp (30px at density 3) after their backgrounds
     * change. Setting a background can replace a view's padding with the drawable's own.
     */
    private void changeCheckScroll(boolean isCurrent){
        int padPx= ScreenUtil.dip2px(this, 10);
        mRBCurrent.setPadding(0,padPx,0,padPx);
        mRBNext.setPadding(0,padPx,0,padPx);
        if (isCurrent){
            Animation translateAnimationRightIn = AnimationUtils.loadAnimation(this,R.anim.push_right_in);
            Animation translateAnimationRightOut = AnimationUtils.loadAnimation(this,R.anim.push_right_out);
            // Both pages animate at the same time. Visibility is swapped only in onAnimationEnd of
            // the outgoing animation, and the listener is attached after startAnimation.
            mNextScroll.startAnimation(translateAnimationRightOut);
            mCurrentScroll.startAnimation(translateAnimationRightIn);
            translateAnimationRightOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    mNextScroll.setVisibility(View.INVISIBLE);
                    mCurrentScroll.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }else {
            Animation translateAnimationRightIn = AnimationUtils.loadAnimation(this,R.anim.push_left_in);
            Animation translateAnimationLeftOut = AnimationUtils.loadAnimation(this,R.anim.push_left_out);
            // Mirror of the branch above with the left-side animations: the current page slides
            // out, and the next page becomes visible once that finishes.
            mCurrentScroll.startAnimation(translateAnimationLeftOut);
            mNextScroll.startAnimation(translateAnimationRightIn);
            translateAnimationLeftOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    mCurrentScroll.setVisibility(View.INVISIBLE);
                    mNextScroll.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }
    }
}
