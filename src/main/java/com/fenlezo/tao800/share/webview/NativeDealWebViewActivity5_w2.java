/*
 * Shows a deal's page in a web view and, for logged-out users, promotes the points earned by
 * buying it. Callers start it through the invoke overloads, passing a Deal or only a deal id, plus
 * optional source and position extras. initExtra reads these back, and startLoad then takes one of
 * four paths. It loads the page at once, shows a points prompt first, fetches the deal when only
 * the id is known, or finishes. Closing the prompt or logging in from it stores today's day so the
 * prompt is skipped for the rest of that day. The go-to-shop button hands the deal to
 * DealTaoBaoWebViewActivity5_w2 and finishes.
 */
package com.fenlezo.tao800.share.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.CommonWebView;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.Calendar;

import unnamed.ConfigManager;
import unnamed.JsonObjectWrapper;
import unnamed.LoginNavigator;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.StringUtil;
import unnamed.TimeUtil;
import unnamed.UserSession;

/**
 * native商品页面
 *
 */
public class NativeDealWebViewActivity5_w2 extends BaseTaoBaoWebViewActivity4_w1 {

    private TextView mGoToTaobaoTv;
    private RelativeLayout mBackIntegrationRlayout;
    private ViewStub mViewStub;
    private Deal mDeal;
    private String mDealId;
    private boolean isFavorite;
    /**
     * Stays -1 when the caller gave no position, and is passed unchanged to
     * DealTaoBaoWebViewActivity5_w2.
     */
    private int outPosition = -1;


    private boolean isFirstLoad=true;
    /**
     * -1 means no deal_from extra was sent; onClick then uses the source-type launch instead of
     * the tab launch.
     */
    private int tabTag = -1;
    /**
     * Replaced in initExtra by the extra, which is null when the caller did not send it.
     */
    private String bigSourceType = "";
    private String littleSourceType = "";
    /**
     * The prompt image decoded in showBackIntegrationTip; hideBackIntegrationTip recycles it.
     */
    private Bitmap bmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_native_deal_webview,false);
        // Extras are read first because startLoad branches on mDeal and mDealId.
        initExtra();
        // Views must be looked up before registerListeners and startLoad, which use them.
        initView();
        registerListeners();
        startLoad();
    }

    /**
     * Only the id is sent, so startLoad will fetch the deal before showing anything.
     */
    public static void invoke(Activity activity, String title, String dealId) {
        Intent intent = new Intent(activity, NativeDealWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("dealid", dealId);
        activity.startActivity(intent);
    }

    public static void invoke(Activity activity, String title, Deal deal) {
        Intent intent = new Intent(activity, NativeDealWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", deal);
        activity.startActivity(intent);
    }

     /**
      * from_tag travels as deal_from and becomes tabTag, which selects the tab form of the shop
      * launch in onClick.
      */
     public static void invoke(Activity activity, String title, Deal deal, int from_tag) {
        Intent intent = new Intent(activity, NativeDealWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", deal);
        intent.putExtra("deal_from", from_tag);
        activity.startActivity(intent);
    }

    public static void invoke(Activity activity, String title, Deal deal,
                              String bigSourceType, String littleSourceType) {
        Intent intent = new Intent(activity, NativeDealWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", deal);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("little_source_type", littleSourceType);
        activity.startActivity(intent);
    }

    // 传入商品是否已经收藏的状态
    public static void invoke(Activity activity, String title, Deal deal,
                              String bigSourceType, String littleSourceType, Boolean isFavorite, int outPositon) {
        Intent intent = new Intent(activity, NativeDealWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", deal);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("little_source_type", littleSourceType);
        intent.putExtra("is_favorite", isFavorite);
        intent.putExtra("out_position", outPositon);
        // This is the only overload that starts for a result (request 113), so the caller's
        // onActivityResult hears back when this screen closes.
        activity.startActivityForResult(intent,113);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the points banner disappears after a login made in another
        // screen.
        checkBackIntegration();
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {


    }
    @Override
    protected void onPageFinishedCallback(WebView view, String url) {
    }

    @Override
    protected void handleNewTitleReceived(WebView view, String title) {
    }

    /**
     * Logged-in users never see the banner. For others, it appears only when the deal offers back
     * points, with z0Score in the text. While mDeal is still null, the banner is left as it was.
     */
    private void checkBackIntegration() {
        if (UserSession.isLoggedIn()) {
            mBackIntegrationRlayout.setVisibility(View.GONE);
        } else {
            if (mDeal != null) {
                if (mDeal.isBackIntegration) {
                    mBackIntegrationRlayout.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_deal_back_integration_tip))
                            .setText("亲!购买此商品+" + mDeal.z0Score
                                    + "积分哦～");
                } else {
                    mBackIntegrationRlayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initExtra() {
        Intent intent = getIntent();
        // Null when the caller passed only an id.
        mDeal = (Deal) intent.getSerializableExtra("deal");
        mDealId = intent.getStringExtra("dealid");
        mTitle = intent.getStringExtra("webview_title");
        tabTag = getIntent().getIntExtra("deal_from", -1);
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
        // The prompt appears only when all three hold: the user is logged out, the deal has
        // isBackIntegration, and no stored day matches today. Every other case with a deal loads
        // the page directly.
        if (mDeal != null) {
            if (!UserSession.isLoggedIn()) {
                if (mDeal.isBackIntegration) {
                    // A stored value of -1 counts as no day recorded. Any other value is passed to
                    // TimeUtil.isToday.
                    if (PreferenceUtil.getInt("current_day") != -1
                            && TimeUtil
                            .isToday(PreferenceUtil.getInt("current_day"))) {
                        loadDealWeb();
                    } else {
                        showBackIntegrationTip();
                    }
                } else {
                    loadDealWeb();
                }
            } else {
                loadDealWeb();
            }
        } else if (!StringUtil.isNullOrEmpty(mDealId)) {
            // Opened with only an id: the deal is fetched once, and a failed fetch closes the page.
            RequestParams4 params = new RequestParams4();
            params.put("ids", mDealId);
            params.put("image_type", "all");
            params.put("image_model", "webp");
            params.put("show_offline", "true");
            // The id is cleared before the request. When the callback calls startLoad again, it
            // either loads the fetched deal or, if mDeal is still null, reaches finish() instead
            // of fetching again.
            mDealId = null;
            NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.build(), NetworkUtils.getNetwork().SYNC_SELL_DEAL), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String result) {
                    try {
                        // Takes the first element of the objects array without looking at status.
                        // An empty array or unparsable text throws here and leaves mDeal null.
                        mDeal = new Deal(new JsonObjectWrapper(result).optJSONArray("objects").getObject(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startLoad();
                }
            });
        } else {
            finish();
        }
    }

    private void loadDealWeb() {
        // 隐藏回积分弹层
        hideBackIntegrationTip();
        // 开启回积分
        checkBackIntegration();
        // Prefers nativeDealUrl and falls back to wap_url when it is null or empty.
        mCurrentUrl = StringUtil.isNullOrEmpty(mDeal.nativeDealUrl)?mDeal.wap_url:mDeal.nativeDealUrl;
        reLoad(mCurrentUrl,false);
    }

    /**
     * 显示回积分弹层
     *
     */
    private void showBackIntegrationTip() {
        // Without the stub in the layout, nothing is shown and the page is not loaded from here.
        if (mViewStub != null) {
            mViewStub.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tip_cancel).setOnClickListener(this);
            findViewById(R.id.btn_back_integration_cancle).setOnClickListener(this);
            findViewById(R.id.btn_back_integration_login).setOnClickListener(this);
            ((ImageView) findViewById(R.id.iv_back_integration_tip))
                    .setImageResource(R.drawable.iv_back_integration_tip);
            if (mDeal != null) {
                String backScore = mDeal.z0Score + "积分";
                SpannableString sp = new SpannableString(backScore);
                // For a z0Score of 50 the text is "50积分". The span covers the last two characters,
                // 积分, drawn at 20 dp, since true selects density-independent units.
                sp.setSpan(new AbsoluteSizeSpan(20, true),
                        backScore.length() - 2, backScore.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) findViewById(R.id.tv_back_score)).setText(sp);
            }
            // Decoding the drawable into its own Bitmap keeps a reference in bmp, so
            // hideBackIntegrationTip can recycle it.
            java.io.InputStream is = getResources().openRawResource(R.drawable.iv_back_integration_tip);
            try {
                bmp = BitmapFactory.decodeStream(is);
                ((ImageView) findViewById(R.id.iv_back_integration_tip))
                        .setImageBitmap(bmp);
            }catch (OutOfMemoryError e){
                e.printStackTrace();
                // When decoding runs out of memory, the prompt is abandoned and the page is
                // loaded, which also hides the stub.
                loadDealWeb();
            } finally {
                try {
                    // The stream is closed whether decoding succeeded or failed.
                    is.close();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void hideBackIntegrationTip() {
        if (mViewStub != null) {
            mViewStub.setVisibility(View.GONE);
            // Recycling frees the prompt image's pixels once the prompt is hidden.
            if (bmp!=null){
                bmp.recycle();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own click targets first. The branches below compare the view
        // against this screen's views.
        super.onClick(view);
        if (mGoToTaobaoTv == view) {
            if(mDeal != null){
                // With a tabTag from deal_from, the tab form is used. Otherwise the source types
                // and outPosition go along instead.
                if (tabTag != -1){
                    DealTaoBaoWebViewActivity5_w2.invoke(this, mTitle, mDeal, tabTag, ConfigManager.getInstance().getChannelId());
                } else{
                    DealTaoBaoWebViewActivity5_w2.invoke(this, mTitle, mDeal, bigSourceType, littleSourceType, false, outPosition, ConfigManager.getInstance().getChannelId());
                }
            }
            // Runs even when mDeal is null, so this button always leaves the screen.
            finish();
        } else if (view.getId() == R.id.btn_back_integration_cancle || view.getId() == R.id.iv_tip_cancel) {
            // Stores today's day of year. On the next startLoad the same day, TimeUtil.isToday
            // sees it and the prompt is skipped.
            PreferenceUtil.putInt("current_day",
                    Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
            // Loading the page also hides the prompt through hideBackIntegrationTip.
            loadDealWeb();
        } else if (view.getId() == R.id.btn_back_integration_login) {
            Intent intent = new Intent();
            intent.putExtra("fromWho", "FromNativeDeal");
            // The page is not loaded here. Request code 106 makes onActivityResult load it after a
            // successful login.
            LoginNavigator.navigateToLogin(this, "com.tao800.tuan800.account", "account_login", 106,intent);
            PreferenceUtil.putInt("current_day",
                    Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
            Analytics.onEvent(this,"ologin");
        } else if (view.getId() == R.id.iv_deal_integration_tip) {
            mBackIntegrationRlayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_get_integration) {
            Intent intent = new Intent();
            intent.putExtra("fromWho", "FromNativeDeal");
            // Unlike the prompt's login, no 106 request code is given here. The banner is
            // refreshed by onResume's checkBackIntegration when the user comes back.
            LoginNavigator.navigateToLogin(this, "com.tao800.tuan800.account", "account_login", intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the prompt's login (106) loads the page. A cancelled login
        // leaves the prompt showing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 106) {
                loadDealWeb();
                Analytics.onEvent(this, "t_scorelogin");
            }
        }
    }
}
