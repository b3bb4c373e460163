/*
 * Opens a deal's page in a web view, first fetching the deal by id when only an id was passed in.
 * For users who are not logged in and whose deal has isBackIntegration set, startLoad may show a
 * points overlay from a ViewStub before loading the page. Dismissing the overlay or tapping its
 * login button stores today's day of year under "current_day", which later startLoad calls use
 * through DateUtil.afterOneDay. A successful login started from the overlay (request 106) loads
 * the page. Tapping the go-to-Taobao view hands the deal to DealTaoBaoWebViewActivity5_w2 and
 * closes this screen.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.share.webview.BaseTaoBaoWebViewActivity4_w1;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.webview.CommonWebView;
import com.fenlezo.tao800.utils.DateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import unnamed.DomainRuleManager;
import unnamed.JsonObjectWrapper;

public class NativeDealWebViewActivity5_w2 extends BaseTaoBaoWebViewActivity4_w1 {
    private Deal mDeal;
    private String mDealId;
    private TextView mGoToTaobaoTv;
    private ViewStub mViewStub;
    private RelativeLayout mBackIntegrationRlayout;
    private Bitmap bmp;
    private boolean isFavorite;
    /**
     * -1 means no position was passed in.
     */
    private int outPosition = -1;
    private boolean isFirstLoad = true;
    /**
     * -1 means no tab was passed in; onClick picks the invoke overload by this value.
     */
    private int tabTag = -1;
    /**
     * Replaced in initExtra by getStringExtra, which yields null when the extra is absent, so
     * these can be null after onCreate.
     */
    private String bigSourceType = "";
    private String littleSourceType = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_native_deal_webview, false);
        initExtra();
        initView();
        registerListeners();
        startLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so coming back logged in hides the inline points banner.
        checkBackIntegration();
    }

    private void checkBackIntegration() {
        // When the user is not logged in and mDeal is still null, the banner's visibility is left
        // unchanged.
        if (Session2.isLogin()) {
            mBackIntegrationRlayout.setVisibility(View.GONE);
        } else if (null != mDeal) {
            if (mDeal.isBackIntegration) {
                // The tip embeds z0Score; for example, 50 gives "亲!购买此商品+50积分哦～".
                mBackIntegrationRlayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_deal_back_integration_tip)).setText("亲!购买此商品+" + mDeal.z0Score + "积分哦～");
            } else {
                mBackIntegrationRlayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleTitleBarEvent(int actionId) {

    }

    @Override
    public void onPageFinishedCallback(WebView view, String url) {
    }

    @Override
    public void handleNewTitleReceived(WebView view, String title) {
    }

    private void initExtra() {
        Intent intent = getIntent();
        mDeal = (Deal) intent.getSerializableExtra("deal");
        mDealId = intent.getStringExtra("dealid");
        mTitle = intent.getStringExtra("webview_title");
        // getIntExtra falls back to -1, matching the field defaults.
        tabTag = intent.getIntExtra("deal_from", -1);
        bigSourceType = intent.getStringExtra("big_source_type");
        littleSourceType = intent.getStringExtra("little_source_type");
        isFavorite = intent.getBooleanExtra("is_favorite", false);
        outPosition = intent.getIntExtra("out_position", -1);
    }

    private void initView() {
        mWebView = (CommonWebView) findViewById(R.id.deal_webview);
        mPBar = (ProgressBar) findViewById(R.id.progress_bar);
        mGoToTaobaoTv = (TextView) findViewById(R.id.tv_go_to_taobao);
        mBackIntegrationRlayout = (RelativeLayout) findViewById(R.id.rl_deal_integration_tip);
        mViewStub = (ViewStub) findViewById(R.id.view_stub);
    }

    private void registerListeners() {
        mGoToTaobaoTv.setOnClickListener(this);
        findViewById(R.id.tv_get_integration).setOnClickListener(this);
        findViewById(R.id.iv_deal_integration_tip).setOnClickListener(this);
    }

    private void startLoad() {
        if (null != mDeal) {
            if (!Session2.isLogin()) {
                //没有登录
                if (mDeal.isBackIntegration) {
                    // A stored day other than -1 means the overlay was dismissed before. If
                    // DateUtil.afterOneDay reports false for that day the page loads directly;
                    // otherwise the overlay is shown again.
                    if (PreferencesUtils.getInteger("current_day") != -1) {
                        int todayOfYear = PreferencesUtils.getInteger("current_day");
                        //如果X天无提示不再判断登录
                        if (!DateUtil.afterOneDay(todayOfYear)) {
                            loadDealWeb();
                        } else {
                            showBackIntegrationTip();
                        }
                    } else {
                        showBackIntegrationTip();
                    }
                } else {
                    loadDealWeb();
                }
            } else {
                loadDealWeb();
            }
        } else if (!StringUtil.isEmpty(mDealId)) {
            // Opened with only an id: the deal is fetched once, and a failed fetch closes the page.
            ParamBuilder pb = new ParamBuilder();
            pb.append("ids", mDealId);
            pb.append("image_type", "all");
            pb.append("image_model", "webp");
            pb.append("show_offline", "true");
            // Cleared before the request, so the startLoad call in the callback reaches either the
            // deal branch or finish.
            mDealId = null;
            NetworkWorker.getInstance().get(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().SYNC_SELL_DEAL), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String result) {
                    try {
                        // Only the first entry of "objects" is used. Any exception, including a
                        // missing array or no entries, leaves mDeal null.
                        mDeal = new Deal(new JsonObjectWrapper(result).optJSONArray("objects").getObject(0));
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                    // Re-entering startLoad sends a fetched deal through the same login and
                    // overlay checks as a deal passed in directly.
                    startLoad();
                }
            });
        } else {
            finish();
        }
    }

    private void loadDealWeb() {
        // Hides the overlay and refreshes the banner before loading. mDeal is dereferenced below,
        // so it must be set.
        hideBackIntegrationTip();
        checkBackIntegration();
        // nativeDealUrl is preferred; wap_url is used only when it is empty.
        mCurrentUrl = StringUtil.isEmpty(mDeal.nativeDealUrl) ? mDeal.wap_url : mDeal.nativeDealUrl;
        reLoad(mCurrentUrl, false);
    }

    /**
     * 显示返利弹层
     */
    private void showBackIntegrationTip() {
        if (null != mViewStub) {
            mViewStub.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tip_cancel).setOnClickListener(this);
            findViewById(R.id.btn_back_integration_cancle).setOnClickListener(this);
            findViewById(R.id.btn_back_integration_login).setOnClickListener(this);
            ((ImageView) findViewById(R.id.iv_back_integration_tip)).setImageResource(R.drawable.iv_back_integration_tip);
            if (null != mDeal) {
                String str = mDeal.z0Score + "积分";
                SpannableString spannableString = new SpannableString(str);
                // Makes the last two characters ("积分") 20dip. For example, a score of 30 gives
                // "30积分" with the span over positions 2 to 4.
                spannableString.setSpan(new AbsoluteSizeSpan(20, true), str.length() - 2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) findViewById(R.id.tv_back_score)).setText(spannableString);
            }
            // The image is decoded again into bmp so hideBackIntegrationTip can recycle it. If the
            // decode runs out of memory, the page loads without the overlay.
            InputStream is = getResources().openRawResource(R.drawable.iv_back_integration_tip);
            try {
                bmp = BitmapFactory.decodeStream(is);
                ((ImageView) findViewById(R.id.iv_back_integration_tip)).setImageBitmap(bmp);
            } catch (OutOfMemoryError error) {
                LogUtil.w(error);
                loadDealWeb();
            } finally {
                try {
                    // Closed in finally, so the raw stream is released whether decoding succeeds
                    // or fails.
                    is.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    private void hideBackIntegrationTip() {
        if (null != mViewStub) {
            mViewStub.setVisibility(View.GONE);
            // Recycled only when a decode succeeded.
            if (bmp != null) {
                bmp.recycle();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the checks below.
        super.onClick(view);
        if (mGoToTaobaoTv == view) {
            //去淘宝下单
            if (null != mDeal) {
                // A tab tag selects the short overload; otherwise the source types and list
                // position are passed on. The screen closes in both cases, and also when mDeal is
                // null.
                if (tabTag != -1) {
                    DealTaoBaoWebViewActivity5_w2.invoke(this, mTitle, mDeal, DomainRuleManager.getInstance().getTaoBaoCookie(), String.valueOf(tabTag));
                } else {
                    DealTaoBaoWebViewActivity5_w2.invoke(this, mTitle, mDeal, bigSourceType, littleSourceType, false, outPosition, null, DomainRuleManager.getInstance().getTaoBaoCookie());
                }
            }
            finish();
        } else if (view.getId() == R.id.btn_back_integration_cancle || view.getId() == R.id.iv_tip_cancel) {
            //不登录,按X不再显示此提示
            PreferencesUtils.putInteger("current_day", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
            // With today saved first, the next startLoad compares against today.
            loadDealWeb();
        } else if (view.getId() == R.id.btn_back_integration_login) {
            //不登录,按钮登录
            UserLoginActivity.invoke(this, 106);
            // The day is stored even when the user chooses login, so a cancelled login does not
            // bring the overlay back sooner. The result arrives in onActivityResult under 106.
            PreferencesUtils.putInteger("current_day", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
            Analytics.onEvent(NativeDealWebViewActivity5_w2.this, "ologin");
        } else if (view.getId() == R.id.iv_deal_integration_tip) {
            // Hides the inline banner only until the next onResume check.
            mBackIntegrationRlayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_get_integration) {
            UserLoginActivity.invoke(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Only a successful login from the overlay loads the page. A cancelled login leaves
            // the overlay on screen.
            if (106 == requestCode) {
                loadDealWeb();
                Analytics.onEvent(this, "t_scorelogin");
            }
        }
    }

    /**
     * The only entry point without a Deal, which makes startLoad fetch it by id.
     */
    public static void invoke(Activity from, String title, String dealId) {
        Intent intent = new Intent(from, NativeDealWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("dealid", dealId);
        from.startActivity(intent);
    }

    public static void invoke(Activity from, String title, Deal deal) {
        Intent intent = new Intent(from, NativeDealWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", deal);
        from.startActivity(intent);
    }

    public static void invoke(Activity from, String title, Deal deal, int tabTag) {
        Intent intent = new Intent(from, NativeDealWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", deal);
        intent.putExtra("deal_from", tabTag);
        from.startActivity(intent);
    }

    public static void invoke(Activity from, String title, Deal deal, String big_source_type, String little_source_type) {
        Intent intent = new Intent(from, NativeDealWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", deal);
        intent.putExtra("big_source_type", big_source_type);
        intent.putExtra("little_source_type", little_source_type);
        from.startActivity(intent);
    }

    /**
     * The only variant started for a result, with request code 113, and the only one that passes
     * the favorite flag and position.
     */
    public static void invoke(Activity from, String title, Deal deal, String big_source_type, String little_source_type, Boolean isFavor, int position) {
        Intent intent = new Intent(from, NativeDealWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", deal);
        intent.putExtra("big_source_type", big_source_type);
        intent.putExtra("little_source_type", little_source_type);
        intent.putExtra("is_favorite", isFavor);
        intent.putExtra("out_position", position);
        from.startActivityForResult(intent, 113);
    }
}
