/*
 * Looks up one deal by id and either hands it straight to a deal web page or shows it with a
 * reminder button. onCreate reads the id from the extra or the URI, binds views and listeners,
 * then initData requests the deal. The response callback passes the first parsed deal to
 * setDealView. setDealView opens the web page and finishes when the deal is on sale now; otherwise
 * it fills in the price, discount and badges and shows one reminder button, which leads to
 * tipAction. baseLayout's load state is set to 1 before each request, to 0 on any response and to
 * 9 on a non-200 code.
 */
package com.fenlezo.tao800.share.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.user.activities.SellTipActivity;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.CookieProvider;
import unnamed.DateUtil;
import unnamed.FavoriteManager;
import unnamed.ImageLoader;
import unnamed.JsonListParser;
import unnamed.ListUtils;
import unnamed.RemindChecker;
import unnamed.RequestParams2;

@Deprecated
@SuppressWarnings("deprecation")
@NBSInstrumented
public class ScanResultActivity extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener {
    public TextView mTitleTv, mPriceTv, mOriginalPriceTv, mDiscountTv;
    public ImageView mDealImg;
    public Deal deal;
    public TextView mDealFavoriteTv;
    public TextView mDealSellTipTv;
    public TextView mDealSellGroupTv;
    /**
     * Replaced in initExtra by the "deal_id" extra, which is null if absent. When the intent
     * carries a URI, the id parsed from it replaces that.
     */
    public String dealId = "";
    public ImageView mBackIntegrationIv, mMemberBuyIv, mFreePostIv;

    /**
     * Must run after initView, since the fields are null before then. The load-error listener
     * leads to onAgainRefresh, and the three buttons are told apart by identity in onClick.
     */
    private void registerListener() {
        baseLayout.setOnLoadErrorListener(this);
        mDealFavoriteTv.setOnClickListener(this);
        mDealSellTipTv.setOnClickListener(this);
        mDealSellGroupTv.setOnClickListener(this);
    }

    public static void invoke(Activity from) {
        Intent intent = new Intent(from, ScanResultActivity.class);
        from.startActivity(intent);
    }

    public NBSTraceUnit _nbs_trace;
    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ScanResultActivity.class.getName());
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_scan_result);
        setTitleBar(-1, "扫描结果", R.drawable.btn_refresh);
        initExtra();
        initView();
        registerListener();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initExtra() {
        Intent intent = getIntent();
        dealId = intent.getStringExtra("deal_id");
        Uri uri = getIntent().getData();
        if (uri == null)
            return;
        dealId = CommonUtils.parseDealId(uri.toString());
    }

    /**
     * Sends dealId as "ids" with all image types in webp. The request runs asynchronously, so the
     * views fill in later from the callback.
     */
    private void initData() {
        baseLayout.setLoadStats(1);
        RequestParams2 params = new RequestParams2();
        params.put("image_type", "all");
        params.put("ids", dealId);
        params.put("image_model", "webp");
        String cloneUrl = ApiUrls.buildUrl(params.build(), ApiUrls.getInstance().SYNC_SELL_DEAL);
        NetworkWorker.getInstance().get(cloneUrl, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                baseLayout.setLoadStats(0);
                // A 200 with an empty body, or one whose "objects" list parses empty, shows a
                // toast and closes the screen. Any other code shows the error state, from which
                // the user can retry. Only the first parsed deal is used.
                if (code == 200) {
                    if (TextUtils.isEmpty(response)) {
                        CommonUtils.showToast(ScanResultActivity.this, "暂无该相关商品信息");
                        finish();
                        return;
                    }
                    List deals = JsonListParser.parseList(response, Deal.class, "objects");
                    if (!ListUtils.isEmpty(deals)) {
                        setDealView((Deal) deals.get(0));
                    } else {
                        CommonUtils.showToast(ScanResultActivity.this, "暂无相关商品信息");
                        finish();
                    }
                } else {
                    baseLayout.setLoadStats(9);
                }
            }
        }, new Object[0]);
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.deal_title_tv);
        mPriceTv = (TextView) findViewById(R.id.deal_price_tv);
        mOriginalPriceTv = (TextView) findViewById(R.id.deal_original_price_tv);
        mDiscountTv = (TextView) findViewById(R.id.deal_discount_tv);
        mDealImg = (ImageView) findViewById(R.id.detail_image);
        mBackIntegrationIv = (ImageView) findViewById(R.id.iv_back_integration);
        mMemberBuyIv = (ImageView) findViewById(R.id.iv_member_buy);
        mFreePostIv = (ImageView) findViewById(R.id.iv_free_post);
        mDealFavoriteTv = (TextView) findViewById(R.id.tv_favorite_deal);
        mDealSellTipTv = (TextView) findViewById(R.id.tv_favorite_sell_tip);
        mDealSellGroupTv = (TextView) findViewById(R.id.tv_favorite_sell_group);
    }

    /**
     * 计算图片显示的大小像素
     */
    private int mesureImage() {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int width = display.getWidth();
        int imageWidth = (width - ScreenUtil.dip2px(this, 21)) * 185 / 285;
        return imageWidth;
    }

    private void setDealView(Deal deal) {
        if (deal == null) return;
        //满足条件时直接打开商品详情
        if (deal.oos == 0 && !DateUtil.isFutureTime(deal.begin_time) &&
                DateUtil.isFutureTime(deal.expire_time)) {
            if ("1".equals(deal.deal_type)) {
                DealDetailWebViewActivity6_w3.invoke(this, deal);
            } else {
                DealTaoBaoWebViewActivity5_w2.invoke(this, getString(R.string
                                .webview_tittle), deal, String.valueOf(20), String.valueOf(20),
                        CookieProvider.getInstance().getCookie());
            }
            Analytics.onEvent(this, "qrs", "d:" + deal
                    .id + ",t:1");
            finish();
            return;
        }
        // Kept for onClick and tipAction, which act on this deal.
        this.deal = deal;
        findViewById(R.id.content_layer).setVisibility(View.VISIBLE);
        mTitleTv.setText(deal.title);
        mDealImg.getLayoutParams().height = mesureImage();
        ImageLoader.loadImage(mDealImg, deal.getImageUrl());
        SpannableString price = new SpannableString("\u00A5" + CommonUtils.formatPrice(deal
                .price));
        // The span covers only index 0 to 1, the currency sign.
        price.setSpan(new AbsoluteSizeSpan(ScreenUtil.dip2px(this, 16), true), 0,
                1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPriceTv.setText(price);
        mOriginalPriceTv.setText("原价" + CommonUtils.formatPrice(deal.list_price));
        // An empty discount string falls back to "折扣0折".
        if (!TextUtils.isEmpty(CommonUtils.getDiscount(deal.price, deal.list_price))) {
            mDiscountTv.setText("折扣" + CommonUtils.getDiscount(deal.price, deal.list_price) + "折");
        } else {
            mDiscountTv.setText("折扣0折");
        }
        if (deal.isBackIntegration) {
            mBackIntegrationIv.setVisibility(View.VISIBLE);
        } else {
            mBackIntegrationIv.setVisibility(View.GONE);
        }
        if (deal.isMemberBuy) {
            mMemberBuyIv.setVisibility(View.VISIBLE);
        } else {
            mMemberBuyIv.setVisibility(View.GONE);
        }
        if (deal.isBaoYou) {
            mFreePostIv.setVisibility(View.VISIBLE);
        } else {
            mFreePostIv.setVisibility(View.GONE);
        }
        // The favorite button stays hidden. When oos is 1, the tip button shows for a future start
        // and the group button otherwise. Else the tip button shows when isBeyondHours(begin_time,
        // 8) holds, and the group button when the start is in the future but not beyond 8 hours or
        // the deal has expired. If none of these match, neither button shows.
        mDealFavoriteTv.setVisibility(View.GONE);
        if (deal.oos == 1) {
            if (DateUtil.isFutureTime(deal.begin_time)) {
                mDealSellTipTv.setVisibility(View.VISIBLE);
            } else {
                mDealSellGroupTv.setVisibility(View.VISIBLE);
            }
        } else if (DateUtil.isBeyondHours(deal.begin_time, 8)) {
            mDealSellTipTv.setVisibility(View.VISIBLE);
        } else if (DateUtil.isFutureTime(deal.begin_time) &&
                !DateUtil.isBeyondHours(deal.begin_time, 8)) {
            mDealSellGroupTv.setVisibility(View.VISIBLE);
        } else if (!DateUtil.isFutureTime(deal.expire_time)) {
            mDealSellGroupTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Position 3 closes the screen and position 4 repeats the request; other positions are
     * ignored.
     */
    @Override
    public void handleTitleBarEvent(int position) {
        switch (position) {
            case 3:
                finish();
                break;
            case 4:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAgainRefresh() {
        initData();
    }

    /**
     * A successful favorite save closes the screen. The tip and group buttons both lead to
     * tipAction, and other views go to the base class.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == mDealFavoriteTv) {
            if (FavoriteManager.getInstance().save(deal)) {
                finish();
            } else {
                CommonUtils.showToast(this, "宝贝收藏失败");
            }
        } else if (v == mDealSellTipTv) {
            tipAction(deal);
        } else if (v == mDealSellGroupTv) {
            tipAction(deal);
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * When RemindChecker allows a remind and adding it succeeds, it logs t:0, marks the deal
     * reminded, opens SellTipActivity, shows the start time and finishes. A failed add only shows
     * a toast. If a remind cannot be added, it opens the list with an "already in list" toast. Any
     * exception, such as a null deal, closes the screen.
     */
    private void tipAction(Deal dealInfo) {
        try {
            if (RemindChecker.canAddRemind(dealInfo.id,
                    dealInfo.begin_time)) {
                if (RemindChecker.addRemind(dealInfo)) {
                    Analytics.onEvent(this, "qrs", "d:" + dealInfo.id +
                            ",t:0");
                    RemindChecker.markReminded(dealInfo.id);
                    SellTipActivity.invoke(ScanResultActivity.this, true);
                    CommonUtils.showToast(ScanResultActivity.this, "该宝贝开卖时间为" + dealInfo.begin_time + "点，系统将提前5分钟通知您");
                    finish();
                } else {
                    CommonUtils.showToast(ScanResultActivity.this, "宝贝收藏失败");
                }
            } else {

                SellTipActivity.invoke(ScanResultActivity.this, true);
                CommonUtils.showToast(ScanResultActivity.this, "该商品已在列表");
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Key and lifecycle overrides only add tracing hooks around the super calls.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ScanResultActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ScanResultActivity.class
                .getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ScanResultActivity.class
                .getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ScanResultActivity.class
                .getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ScanResultActivity.class
                .getName());
        super.onStop();
    }
}
