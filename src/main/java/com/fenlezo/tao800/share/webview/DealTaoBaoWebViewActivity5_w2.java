/*
 * Shows one deal's shop page in a web view and overlays a native title and bottom bar for
 * favoriting, sharing, sale reminders, coupons and a countdown. The static invoke overloads pack
 * either a Deal or only a deal id into the intent. onCreate binds the views, installs the script
 * bridge and calls initExtre. initExtre either uses the passed deal or fetches a minimal one by id
 * on a worker thread, and only then calls initView, which builds the page URL and loads it. Once
 * the deal is known, onPageStartCallback sorts each started URL and shows or hides the native
 * chrome, and onPageFinishedCallback injects coupon scripts kept in preferences. At finish the
 * favorite state is compared with the launch value, and result 114 or RESULT_OK goes back to
 * callers that started the screen with request code 113.
 */
package com.fenlezo.tao800.share.webview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.msgcenter.activitys.UserMessageCenterActivity;
import com.fenlezo.tao800.share.components.BannerImageView;
import com.fenlezo.zhe800.common.components.TopbarMorePw;
import com.fenlezo.zhe800.common.components.countDownView.CountdownView;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.operations.share.ShareDealInfo;
import com.fenlezo.zhe800.common.share.utils.FootPrintUtil;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.webview.CommonWebView;
import com.fenlezo.zhe800.common.webview.JSHandler;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.CouponInfos;
import com.fenlezo.zhe800.framework.models.Site;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.share.CommonBanner;
import com.fenlezo.zhe800.framework.taobao.TaobaoUtils;
import com.fenlezo.zhe800.framework.util.TaoBaoCookie;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.IntBox;
import unnamed.SwitchConfig;
import unnamed.StringUtil;
import unnamed.MoreMenuConfig;
import unnamed.NetworkUtils;
import unnamed.StatisticHelper2;
import unnamed.BannerDao;
import unnamed.FileUtils;
import unnamed.WaveInterpolator;
import unnamed.PreferenceUtil;
import unnamed.DealCountdown;
import unnamed.ShareDialog2;
import unnamed.ExposeTracker2;
import unnamed.TaobaoLoginCallback;
import unnamed.SiteHolder;
import unnamed.SortOrder;
import unnamed.AppConfig;
import unnamed.ShareInfo;
import unnamed.StatisticContext;
import unnamed.ListUtil;
import unnamed.ThreadPoolAsyncTask;
import unnamed.DealManager;
import unnamed.JsonArrayWrapper;
import unnamed.SellTipHelper2;
import unnamed.NetworkMonitor;
import unnamed.ResultCallback5;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.Md5Util;
import unnamed.LoadFailedListener;
import unnamed.DealMoreDialog;
import unnamed.ConfigKeys;
import unnamed.RequestParams4;

public class DealTaoBaoWebViewActivity5_w2 extends BaseTaoBaoWebViewActivity4_w1 {

    /**
     * Comes from the "expose_page_info_flag" extra, or is created by initSchemeListVersion when
     * the scheme URI carries list_version or refer. loadWebDeal creates an empty one if it is
     * still null, so code that runs after loading can rely on it.
     */
    public ExposePageInfo exposePageInfo;
    /**
     * The deal on screen. It starts as the "deal" extra, is cleared when the screen was opened
     * from another web view with a deal id, and is replaced by simpleDealPsDeal after a fetch.
     * Most handlers below read it without a null check, so they depend on initView having run with
     * a non-null deal.
     */
    public Deal mDeal;
    public LinearLayout mFavorBtnLayout;
    public ImageView mTabFavorTv;
    public ImageView mTabShareTv;
    public RelativeLayout mMoreBtnLayout;
    /**
     * Created lazily by setButtomPrice and reused on later calls; onDestroy cancels its timer.
     */
    public DealCountdown mDHMSTime;// 倒计时
    /**
     * Set from shop_type: 1 makes it true and 0 makes it false. Any other value leaves the
     * previous value, which starts as false.
     */
    public boolean isTianmao = false;
    public LinearLayout alreadySelledLayout;
    public CountdownView timeView;
    public ImageView mTvCloseAll;
    public BannerImageView mBannerView;
    public TextView qualityEnsure;
    public TextView showPirce;
    public TextView showRemindTime;
    public RelativeLayout rlBottom;
    public TextView tvRemind;
    public ImageView imgClock;
    public TextView goodsType;
    public LinearLayout notSelledLayout;
    /**
     * Favorite state the caller reported at launch. finish compares it with DealManager to decide
     * whether the favorite changed on this screen.
     */
    public boolean isFavorite;
    /**
     * Becomes true the first time showSomeViews runs from onPageStartCallback. After that,
     * goneSomeViews also shows the close-all button, so the user can leave the screen once they
     * have browsed away from the deal page.
     */
    public boolean hasShowSomeViews;
    /**
     * True while a banner image has been handed to mBannerView. The banner's load-failure callback
     * sets it back to false, and showSomeViews uses it to choose between the banner and the
     * quality-ensure row.
     */
    public boolean hashBannerView;
    /**
     * List position of the deal on the calling screen. It is -1 when unknown, read from the
     * "out_position" extra, or overridden by a numeric model_item_index scheme parameter.
     */
    public int outPosition = -1;
    public ImageView titleMoreLayoutRedPoint;
    public LinearLayout qualityEnsureAction;
    public String bigSourceType = "";
    public String littleSourceType = "";
    /**
     * Id used for the by-id fetch in initExtre. Precedence, lowest to highest: the URI's dealId
     * query parameter, then the "dealid" extra, then dealIdFromAnyWebView when opened from another
     * web view, and finally mDeal.id when a deal object is present.
     */
    public String idFromIntent = "";
    public String urlFromAnyWebView = "";
    public boolean isFromAnyWebView;
    public String dealIdFromAnyWebView = "";

    public String posType;
    public String todayDeals;
    public boolean from_brand = false;
    public ImageView mIvBrandCollect;
    public TextView mTvBrandCollect;
    /**
     * Ninety days in milliseconds: 90 * 24 * 60 * 60 * 1000 = 7,776,000,000, which is beyond int
     * range. The L on 90 makes the whole product long so it does not overflow. Deals that end
     * further away than this get the plain layout in setButtomPrice.
     */
    public final long MAX_TIMER = 90L * 24 * 60 * 60 * 1000;
    public TaoBaoCookie taoBaoCookie;
    public ImageView mIconMoney;
    /**
     * Unread message count. -1 means not yet known, and the red point is shown only when the count
     * is above zero.
     */
    public int unReadMshNum = -1;

    /**
     * Opens the screen with only a deal id and no Deal extra. That makes initExtre take the fetch
     * branch, and the id reaches it through the "dealid" extra. A showing AppConfig popup is
     * dismissed first.
     */
    public static void invoke(Activity activity, String webViewTitle, String dealId, TaoBaoCookie taoBaoCookie,
                              String posType) {
        Intent intent = new Intent(activity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", webViewTitle);
        intent.putExtra("taobaocookie", taoBaoCookie);
        intent.putExtra("pos_type", posType);
        intent.putExtra("dealid", dealId);
        if (AppConfig.isShowing) {
            AppConfig.dismiss();
        }
        activity.startActivity(intent);
    }

    /**
     * Opens the screen with a full Deal. If the deal has id, taobao_id and wap_url set, initExtre
     * loads it without a network fetch.
     */
    public static void invoke(Activity activity, String webViewTitle, Deal deal, TaoBaoCookie taoBaoCookie,
                              String posType) {
        Intent intent = new Intent(activity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", webViewTitle);
        intent.putExtra("taobaocookie", taoBaoCookie);
        intent.putExtra("pos_type", posType);
        intent.putExtra("deal", deal);
        if (AppConfig.isShowing) {
            AppConfig.dismiss();
        }
        activity.startActivity(intent);
    }

    /**
     * Like the Deal overload, but also sends the source types for statistics. This overload does
     * not dismiss AppConfig and does not ask for a result.
     */
    public static void invoke(Activity activity, String webViewTitle, Deal deal, String bigSourceType,
                              String littleSoureType, TaoBaoCookie taoBaoCookie, String posType) {
        Intent intent = new Intent(activity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", webViewTitle);
        intent.putExtra("deal", deal);
        intent.putExtra("taobaocookie", taoBaoCookie);
        intent.putExtra("pos_type", posType);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("little_source_type", littleSoureType);
        activity.startActivity(intent);

    }

    /**
     * Parses a deal given as JSON text and forwards it to the Deal overload. If parsing throws,
     * the stack trace is printed and no activity is started.
     */
    public static void invoke(Activity activity, String webViewTitle, String deal, TaoBaoCookie taoBaoCookie,
                              String posType, String scheme) {
        JsonObjectWrapper dealObj = new JsonObjectWrapper(deal);
        try {
            Deal deal2 = new Deal(dealObj);
            invoke(activity, webViewTitle, deal2, taoBaoCookie, posType);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Opens a deal from a home promotion slot: deal may be null, the page then loads the deal by
     * dealId.
     */
    public static void invokeFromPromotion(Activity activity, String webViewTitle, Deal deal, String bigSourceType,
                                           String littleSourceType, Boolean isFavorite, int outPosition, String dealId,
                                           TaoBaoCookie taoBaoCookie) {
        // Started for result with request code 113. When the user leaves, finish answers with 114
        // if the favorite state changed, otherwise with RESULT_OK.
        Intent intent = new Intent(activity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", webViewTitle);
        intent.putExtra("deal", deal);
        intent.putExtra("dealid", dealId);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("little_source_type", littleSourceType);
        intent.putExtra("taobaocookie", taoBaoCookie);
        intent.putExtra("is_favorite", isFavorite);
        intent.putExtra("out_position", outPosition);
        if (AppConfig.isShowing) {
            AppConfig.dismiss();
        }
        activity.startActivityForResult(intent, 113);
    }

    /** As the overload with a position type, sending none. */
    public static void invoke(Activity activity, String webViewTitle, Deal deal, String bigSourceType,
                              String littleSourceType, Boolean isFavorite, int outPosition, ExposePageInfo exposePageInfo, TaoBaoCookie taoBaoCookie) {
        invoke(activity, webViewTitle, deal, bigSourceType, littleSourceType, isFavorite, outPosition, exposePageInfo, taoBaoCookie, null);
    }

    /**
     * Full-form entry point. It also passes the list's expose info and the position type, and is
     * started with request code 113 so that finish can report favorite changes back to the caller.
     */
    public static void invoke(Activity activity, String webViewTitle, Deal deal, String bigSourceType,
                              String littleSourceType, Boolean isFavorite, int outPosition, ExposePageInfo exposePageInfo, TaoBaoCookie taoBaoCookie,
                              String mPosType) {
        Intent intent = new Intent(activity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", webViewTitle);
        intent.putExtra("deal", deal);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("taobaocookie", taoBaoCookie);
        intent.putExtra("little_source_type", littleSourceType);
        intent.putExtra("is_favorite", isFavorite);
        intent.putExtra("out_position", outPosition);
        intent.putExtra("pos_type", mPosType);
        intent.putExtra("expose_page_info_flag", exposePageInfo);
        if (AppConfig.isShowing) {
            AppConfig.dismiss();
        }
        activity.startActivityForResult(intent, 113);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getInstance().getPackageName();
        // Inflates the screen layout. Every findViewById below depends on this running first.
        setView(R.layout.layer_deal_webview, false);
        isNeedTaoBaoLoginTip = true;
        mWebView = (CommonWebView) findViewById(R.id.tuangou_webview);
        mBackward = (ImageView) findViewById(R.id.backward_down);
        mTabShareTv = (ImageView) findViewById(R.id.tab_share_button);
        mFavorBtnLayout = (LinearLayout) findViewById(R.id.tab_favor_deal_layout);
        rlBottom = (RelativeLayout) findViewById(R.id.ll_all_buttom);
        mTabFavorTv = (ImageView) findViewById(R.id.tab_favor_deal);
        mPBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        imgClock = (ImageView) findViewById(R.id.iv_clock);
        goodsType = (TextView) findViewById(R.id.quality_ensure);
        qualityEnsure = (TextView) findViewById(R.id.quality_ensure_down);
        qualityEnsureAction = (LinearLayout) findViewById(R.id.taobao_title_no_timer);
        mTvCloseAll = (ImageView) findViewById(R.id.tv_close_all);
        mIvBrandCollect = (ImageView) findViewById(R.id.iv_brand_collect_success);
        mTvBrandCollect = (TextView) findViewById(R.id.bg_selected);
        mTvCloseAll.setOnClickListener(this);
        showRemindTime = (TextView) findViewById(R.id.tv_start_time);
        showPirce = (TextView) findViewById(R.id.tv_show_price);
        timeView = (CountdownView) findViewById(R.id.tv_end_time);
        notSelledLayout = (LinearLayout) findViewById(R.id.rl_show_remind);
        alreadySelledLayout = (LinearLayout) findViewById(R.id.rl_show_end_time);
        alreadySelledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDeal.couponInfos != null && !CommonUtils2.isEmptyOrNull(mDeal.couponInfos.coupon_wap_url)) {
                    CommonWebViewActivity5_W2.invokeToCoupon(DealTaoBaoWebViewActivity5_w2.this, "", mDeal.couponInfos.coupon_wap_url);
                }
            }
        });
        mMoreBtnLayout = (RelativeLayout) findViewById(R.id.layer_more_button);
        mMoreBtnLayout.setVisibility(View.GONE);
        mMoreBtnLayout.setOnClickListener(this);
        titleMoreLayoutRedPoint = (ImageView) findViewById(R.id.deal_detail_title_redpoint);
        mIconMoney = findViewById(R.id.icon_money);
        mBannerView = (BannerImageView) findViewById(R.id.view_gif);
        unReadMshNum = PreferenceUtil.getInt("current_message_count");


        // Removes any previous registration under the bridge name before adding TaoJsHandler, so
        // pages see exactly one handler object named WebViewJavascriptBridge.
        mWebView.removeJavascriptInterface("");
        JSHandler jsHandler = new TaoJsHandler();
        jsHandler.setmWebView(mWebView);
        mWebView.removeJavascriptInterface("WebViewJavascriptBridge");
        mWebView.addJavascriptInterface(jsHandler, "WebViewJavascriptBridge");
        // initExtre must run before initSomeWithoutKJ because isShopTypeSix reads mDeal. If the
        // deal is being fetched, mDeal is still null at this point, so isShopTypeSix returns false
        // and the share and banner setup runs.
        initExtre();
        initSomeWithoutKJ();

        // Prompts the trade SDK login only when the switch is 1, the SDK is initialized and the
        // user is not logged in yet.
        if (SwitchConfig.newAlbcSdkSwitch == 1 && TaobaoUtils.isTradeSdkInitialized() && !TaobaoUtils.isLoggedIn()) {
            TaobaoUtils.showLogin2(new TaobaoLoginCallback() {
                @Override
                public void onFailure(int errCode, String errUsing) {
                    super.onFailure(errCode, errUsing);
                    // Error codes 10003, 10004 and 10005 are ignored without a message. Any other
                    // failure code shows the authorization-failed toast.
                    switch (errCode) {
                        case 10005:
                            break;
                        case 10003:
                            break;
                        case 10004:
                            break;
                        default:
                            CommonUtils2.showToastRes(Application.getInstance(), R.string.tao_auth_fail);
                            break;

                    }
                }

                @Override
                public void onSuccess(int requestCode, String loginBackUrl, String msg) {
                    super.onSuccess(requestCode, loginBackUrl, msg);


                }

            });

        }


    }

    /**
     * Reads every launch parameter from the intent, resolves which deal id to use, and then either
     * calls initView at once or fetches the deal first. Whichever path is taken, initView runs
     * only when a deal is available.
     */
    private void initExtre() {
        Intent intent = getIntent();
        mDeal = (Deal) intent.getSerializableExtra("deal");
        exposePageInfo = (ExposePageInfo) intent.getSerializableExtra("expose_page_info_flag");
        mTitle = intent.getStringExtra("webview_title");
        bigSourceType = intent.getStringExtra("big_source_type");
        littleSourceType = intent.getStringExtra("little_source_type");
        isFavorite = intent.getBooleanExtra("is_favorite", false);
        outPosition = intent.getIntExtra("out_position", -1);
        posType = intent.getStringExtra("pos_type");
        // Falls back to the alternative "POS_TYPE_KEY" extra when "pos_type" is missing or empty.
        if (TextUtils.isEmpty(posType)) {
            posType = intent.getStringExtra("POS_TYPE_KEY");
        }
        todayDeals = intent.getStringExtra("today_deals");
        taoBaoCookie = (TaoBaoCookie) intent.getSerializableExtra("taobaocookie");

        //H5跳转
        isFromAnyWebView = intent.getBooleanExtra("is_from_any_web_view", false);
        urlFromAnyWebView = intent.getStringExtra("webview_url");
        dealIdFromAnyWebView = intent.getStringExtra("dealid");

        // When the screen was opened from a push, the source is rewritten: big source type "4" and
        // the push id as the little source type.
        if (!CommonUtils2.isEmptyOrNull(mPushId)) {
            bigSourceType = String.valueOf(4);
            littleSourceType = mPushId;
        }

        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getString(R.string.webview_tittle);
        }

        from_brand = getIntent().getBooleanExtra("is_from_brand", false);
        Uri data = intent.getData();
        String dealId = null;
        // A deal id in the URI query is preferred. The "dealid" extra is used only when the query
        // has no id.
        if (intent.getData() != null) {
            dealId = data.getQueryParameter("dealId");

        }
        if (TextUtils.isEmpty(dealId)) {
            dealId = intent.getStringExtra("dealid");
        }
        idFromIntent = dealId;

        if (isFromAnyWebView && !CommonUtils2.isEmptyOrNull(dealIdFromAnyWebView)) {
            // 置空 mDeal，以便按 id 重新获取
            mDeal = null;
            idFromIntent = dealIdFromAnyWebView;
        }

        // Runs after idFromIntent is set. initScheme may fill exposePageInfo and outPosition, and
        // for /zdetail paths it also calls schemeAnalysis.
        initScheme(intent);

        if (intent.getBooleanExtra("from_sell_tip", false)) {
            isFromSellTip = true;
        }

        // A passed Deal always wins, so its own id replaces any id read above.
        if (mDeal != null) {
            idFromIntent = mDeal.id;
        }

        // Three cases. A shop type 6 deal with a URL loads directly. A deal missing, or lacking
        // any of id, taobao_id or wap_url, is fetched first. A complete deal of any other type
        // also loads directly.
        if (mDeal != null
                && !TextUtils.isEmpty(mDeal.wap_url)
                && isShopTypeSix()) {
            initView();
        } else if (mDeal == null
                || TextUtils.isEmpty(mDeal.id)
                || TextUtils.isEmpty(mDeal.taobao_id)
                || TextUtils.isEmpty(mDeal.wap_url)) {
            // Fetches the deal on the thread pool so the network call stays off the main thread.
            // onPostExecute then runs on the main thread, where initView may touch views.
            new ThreadPoolAsyncTask<Void, Void, Void>() {
                @Override
                public void onPreExecute() {

                }

                @Override
                public Void doInBackground(Void... params) {
                    try {
                        RequestParams4 rp = new RequestParams4();
                        rp.put("ids", idFromIntent);
                        rp.put("pos_type", posType);
                        // Queries the detail endpoint with the chosen id and position type. For
                        // example, ids 123 and pos_type home become the query
                        // ids=123&pos_type=home.
                        String paramUrl = NetworkUtils.appendQueryParams(rp.toQueryString(), "http://m.api.shop.example/rnwbuy_api/deal/detail");
                        String url = paramUrl;
                        String json = NetworkWorker.getInstance().getSync(url);
                        JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
                        JsonArrayWrapper jsonArray = jsonObject.optJSONArray("data");
                        // Only the first element of the "data" array is used, and it is mapped by
                        // simpleDealPsDeal.
                        mDeal = simpleDealPsDeal(jsonArray.getObjectOrEmpty(0));

                    } catch (Exception e) {
                        e.printStackTrace();
                        mDeal = null;
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void result) {
                    // With no deal, baseLayout gets status 4 and the page is never loaded. With a
                    // deal it gets status 0 and initView starts loading.
                    if (mDeal == null) {
                        baseLayout.setLoadStats(4);

                    } else {
                        baseLayout.setLoadStats(0);
                        initView();


                    }

                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        } else {
            initView();
        }
    }

    /**
     * 解析 scheme 链接
     */
    private void initScheme(Intent intent) {
        Uri data = intent.getData();
        if (null == data) {
            return;
        }
        if (data.getPath().trim().startsWith("/zdetail")) {
            schemeAnalysis(data, intent);
        }

        initSchemeListVersion(data);
    }

    /**
     * Copies list-statistics parameters from the scheme URI. If exposePageInfo is null, the first
     * non-empty list_version or refer parameter creates it with both expose flags on.
     * model_item_index goes into outPosition when it parses: "7" gives 7, while "x" leaves the old
     * value and only prints the stack trace.
     */
    private void initSchemeListVersion(Uri data) {

        String listVersion = data.getQueryParameter("list_version");
        String refer = data.getQueryParameter("refer");
        String modelItemIndex = data.getQueryParameter("model_item_index");
        if (!CommonUtils2.isEmptyOrNull(listVersion)) {
            if (exposePageInfo == null) {
                exposePageInfo = new ExposePageInfo();
                exposePageInfo.isNeedExpose = true;
                exposePageInfo.isNeedListVersion = true;
            }
            exposePageInfo.exposeVersion = listVersion;
        }
        if (!CommonUtils2.isEmptyOrNull(refer)) {
            if (exposePageInfo == null) {
                exposePageInfo = new ExposePageInfo();
                exposePageInfo.isNeedExpose = true;
                exposePageInfo.isNeedListVersion = true;
            }
            exposePageInfo.refer = refer;
        }
        if (!CommonUtils2.isEmptyOrNull(modelItemIndex)) {
            try {
                outPosition = Integer.parseInt(modelItemIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up share info (type 2, the same type the share dialog uses), the banner and the message
     * red point, except for shop type 6 deals.
     */
    private void initSomeWithoutKJ() {
        if (isShopTypeSix()) {
            return;
        }

        initShareData(2);
        initBanner();
        initTitleMoreLayoutRedPoint();
    }

    /**
     * Shows the red point only for a positive count, so both -1 (unknown) and 0 hide it.
     */
    private void initTitleMoreLayoutRedPoint() {
        if (unReadMshNum > 0) {
            titleMoreLayoutRedPoint.setVisibility(View.VISIBLE);
        } else {
            titleMoreLayoutRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the banner and its cached file on a background thread, then changes views back on
     * the UI thread. hashBannerView is written only on the UI thread.
     */
    private void initBanner() {
        if (isShopTypeSix()) {
            return;
        }
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {

                final CommonBanner commonBanner = initBannerView();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (null != commonBanner && null != commonBanner.imgLocalUri) {
                            qualityEnsureAction.setVisibility(View.GONE);
                            // The failure callback may arrive off the UI thread, so it posts back
                            // before showing the quality-ensure row again and clearing
                            // hashBannerView.
                            mBannerView.setImage(commonBanner.imgLocalUri, new LoadFailedListener() {                // banner has Load failed

                                @Override
                                public void onLoadFailed() {
                                    DealTaoBaoWebViewActivity5_w2.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            qualityEnsureAction.setVisibility(View.VISIBLE);
                                            hashBannerView = false;
                                        }
                                    });

                                }
                            });
                            // Set right after the image load starts. If the load fails later, the
                            // failure callback resets it.
                            hashBannerView = true;
                            // Only banners with adPoint 1 are clickable. A click opens the banner
                            // URL, with tracking parameters added, in the common web view and
                            // records the click against this deal's id.
                            if (commonBanner.adPoint == 1) {
                                mBannerView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        String url = commonBanner.url;
                                        url = CommonUtils2.appendTrackingParams(url);
                                        CommonWebViewActivity5_W2.invoke(DealTaoBaoWebViewActivity5_w2.this, "", url);
                                        ExposeTracker2.trackClick("tbpag", "tbpag" + "_" + mDeal.id,
                                                "activity", "1",
                                                URLEncoder.encode(url));

                                    }
                                });
                            }
                        } else {
                            qualityEnsureAction.setVisibility(View.VISIBLE);
                            hashBannerView = false;
                        }

                    }
                });

            }

        });
    }

    /**
     * Takes the first active banner of ad type 4 and looks for its image in the local cache. The
     * path is the preferred picture directory, or the app cache directory when no preference is
     * set, plus "/" plus the MD5 of the image URL. The plain file is checked first and the ".gif"
     * variant second. If neither exists, imgLocalUri stays null, which initBanner treats as having
     * no banner.
     */
    private CommonBanner initBannerView() {
        List<CommonBanner> allCommonBanners = BannerDao.getInstance().queryActiveByAdType(4);
        CommonBanner commonBanner = null;
        if (!ListUtil.isEmpty(allCommonBanners)) {
            commonBanner = allCommonBanners.get(0);
            String urlId = commonBanner.getImgUrl();
            String localPath = "";
            localPath = PreferenceUtil.getString("commonbanner_pic_dir");
            if (TextUtils.isEmpty(localPath)) {
                File picPath = FileUtils.getCacheDirectory(Application.getInstance());
                localPath = picPath.getPath() + "/" + Md5Util.md5(urlId);
            } else {
                localPath = localPath + "/" + Md5Util.md5(urlId);
            }
            File iconLocalFile = new File(localPath);
            commonBanner.imgLocalUri = null;
            if (iconLocalFile.exists()) {
                commonBanner.imgLocalUri = "file://" + localPath;
            } else if (new File(localPath + ".gif").exists()) {
                commonBanner.imgLocalUri = "file://" + (localPath + ".gif");

            }
        }
        return commonBanner;
    }

    /**
     * 根据有没有bottomview 来控制 webview的位置
     */
    private void initBottomLayou(boolean isLayoutMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        if (isLayoutMargin) {
            params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.taobao_detail_bottom_tab_height));
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            params.setMargins(0, 0, 0, 0);
            rlBottom.setVisibility(View.GONE);
        }
        mWebView.setLayoutParams(params);
    }

    /**
     * Returns false while mDeal is null, so code that runs before the fetch finishes treats the
     * deal as a normal type.
     */
    private boolean isShopTypeSix() {
        return null != mDeal && 6 == mDeal.shop_type_as_kujia;
    }

    /**
     * Records the footprint, sets the shop flag from shop_type and then loads the page. Listeners
     * are registered only here, after a deal exists, so the back, favorite, share, reminder and
     * title clicks, which read mDeal, cannot fire before it is set. mDeal must be non-null when
     * this is called.
     */
    private void initView() {
        if (mDeal != null && mDeal.id != null && !isShopTypeSix()) {
            FootPrintUtil.getInstance().addFootPrintAsync(mDeal.id);
        }
        int type = mDeal.shop_type;
        if (type == 1) {
            isTianmao = true;
        } else if (type == 0) {
            isTianmao = false;
        }

        if (isShopTypeSix()) {
            if (isTianmao) {
                goodsType.setText("天猫");
            } else {
                goodsType.setText("淘宝");
            }
        }

        startLoad();
        registerListener();
    }

    private void registerListener() {
        mBackward.setOnClickListener(this);
        mFavorBtnLayout.setOnClickListener(this);
        mTabShareTv.setOnClickListener(this);
        notSelledLayout.setOnClickListener(this);
        goodsType.setOnClickListener(this);
    }

    @Override
    public void handleTitleBarEvent(int position) {
    }

    private void startLoad() {
        loadWebDeal();
    }

    /**
     * Builds the page URL and loads it with the passed cookie. Example: a wap_url W, an
     * is_open_tb_app preference of 1 and pos_type home give W?isopentbapp=1&pos_type=home. A URL
     * handed over from another web view is used unchanged instead.
     */
    private void loadWebDeal() {
        if (exposePageInfo == null) {
            exposePageInfo = new ExposePageInfo();
        }

        if (!isShopTypeSix()) {
            // 商品收藏Tab
            setFavoriteIcon();
        }

        if (isFromAnyWebView && !CommonUtils2.isEmptyOrNull(urlFromAnyWebView)) {
            mCurrentUrl = urlFromAnyWebView;
        } else {
            String pos_type = posType;
            if (TextUtils.isEmpty(pos_type)) {
                // If no position type came with the intent, the current page model's type is used.
                pos_type = StatisticHelper2.getPageModel().posType;
            }
            mCurrentUrl = mDeal.wap_url + "?isopentbapp=" + PreferenceUtil.getInt("is_open_tb_app", 0) + "&pos_type=" + pos_type;
        }
        LogUtil.debug("devuser", DealTaoBaoWebViewActivity5_w2.class.getSimpleName()+"   "+"拼了out之后的 mCurrentUrl: " + mCurrentUrl);
        reLoad(mCurrentUrl, true, taoBaoCookie);
    }

    /**
     * 错误链接重定向
     */
    private void redirectToErrorLink(String oldUrl) {
        String newUrl = WebviewUrls.getTaoErrorPidUrl(oldUrl);
        if (mWebView != null) {
            mWebView.loadUrl(newUrl);
        }
    }

    /**
     * Shows the favored icon only for an active user whose favorites contain this deal. Every
     * other case, including a null deal, shows the normal icon.
     */
    private void setFavoriteIcon() {
        if (mDeal != null && Tao800Application.isUserActive()) {
            if (DealManager.getInstance().isFavorite(mDeal.id)) {
                mTabFavorTv.setImageResource(R.drawable.ic_deal_taobao_favored);
            } else {
                mTabFavorTv.setImageResource(R.drawable.ic_deal_taobao_favor_nor);
            }
            return;
        }
        mTabFavorTv.setImageResource(R.drawable.ic_deal_taobao_favor_nor);
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        if (arg1 != RESULT_OK) {
            return;
        }

        if (arg0 == 105) {
            loadWebDeal();
            Analytics.onEvent(this, "t_buylogin");
        }

        if (arg0 == 106) {
            loadWebDeal();
            Analytics.onEvent(this, "t_scorelogin");
        }


        if (arg0 == 186
                && arg2 != null) {
            EventBus.getDefault().post(new IntBox(arg2.getIntExtra("unreadCounts", -1)));
        }

        if (arg0 == 161) {
            if (!StringUtil.isNullString(mCurrentUrl)) {
                mWebView.setPassportCookie(mCurrentUrl);
            }
            mWebView.reload();
            UserMessageCenterActivity.invoke(DealTaoBaoWebViewActivity5_w2.this, 186);
        }
        if (arg0 == 206) {
            // Finishes the favorite toggle the user started before logging in. It checks the
            // network the same way onClick does.
            if (NetworkMonitor.isConnectedCached()) {
                // 判断当前合买是否已经添加收藏
                if (DealManager.getInstance().isFavorite(mDeal.id)) {
                    cancelFavorDeal();
                } else {
                    favorDeal();
                }
            } else {
                CommonUtils2.showToast(this, getString(R.string.label_net_error));
            }
        }

        // Runs for every OK result, so a login that has just finished can reveal the invite money
        // icon.
        checkShareInfoForMoneyIcon();


    }

    /**
     * 取消收藏
     */
    private void cancelFavorDeal() {
        // 取消合购收藏
        mFavorBtnLayout.setClickable(false);
        DealManager.getInstance().cancelFavorite(DealTaoBaoWebViewActivity5_w2.this, mDeal.id, 1, new ResultCallback5() {

            @Override
            public void success(String content) {
                mFavorBtnLayout.setClickable(true);
                mTabFavorTv.setImageResource(R.drawable.ic_deal_taobao_favor_nor);

                // Tells other screens that the favorite state changed.
                Intent filterIntent = new Intent();
                filterIntent.setAction("favor_status_change");
                Application.getInstance().sendBroadcast(filterIntent);
            }

            @Override
            public void failed() {
            }
        });
    }

    /**
     * 收藏商品
     */
    private void favorDeal() {
        // Marks the deal as favorite in DealManager after success, so isFavorite, used by the
        // button and by finish, reflects the new state at once.
        mFavorBtnLayout.setClickable(false);
        DealManager.getInstance().addFavorite(DealTaoBaoWebViewActivity5_w2.this, mDeal.id, 1, new ResultCallback5() {
            @Override
            public void success(String content) {
                mFavorBtnLayout.setClickable(true);
                DealManager.getInstance().markFavorite(mDeal.id);
                mTabFavorTv.setImageResource(R.drawable.ic_deal_taobao_favored);
                doCollectAnimation();
                Intent filterIntent = new Intent();
                filterIntent.setAction("favor_status_change");
                Application.getInstance().sendBroadcast(filterIntent);
            }

            @Override
            public void failed() {

            }
        });
    }

    /**
     * Plays two phases. First, the check icon grows from scale 0 to 1 on both axes together over
     * 900 ms, using WaveInterpolator. When that ends, the icon shrinks back to 0 and the label
     * fades out, each over 300 ms. The label is then hidden and its alpha reset to 1, so the next
     * run starts fully opaque.
     */
    private void doCollectAnimation() {
        mIvBrandCollect.setVisibility(View.VISIBLE);
        mTvBrandCollect.setVisibility(View.VISIBLE);

        // 阶段一
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mIvBrandCollect, "scaleX", 0.0f, 1.0f);
        scaleX.setInterpolator(new WaveInterpolator());
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mIvBrandCollect, "scaleY", 0.0f, 1.0f);
        scaleY.setInterpolator(new WaveInterpolator());

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIvBrandCollect.animate().scaleX(0f).scaleY(0f).setDuration(300);
                mTvBrandCollect.animate().alpha(1f).alpha(0f).setDuration(300)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mTvBrandCollect.setVisibility(View.GONE);
                                mTvBrandCollect.setAlpha(1f);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.setDuration(900);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    @Override
    public void loadErrorChange() {
        if (TextUtils.isEmpty(mDeal.origin_url)) {
            return;
        }
        mWebView.loadUrlOrExternal(mDeal.origin_url);
    }

    @Override
    public void loadChange() {
        Site site = SiteHolder.getSite();
        if (site == null || StringUtil.isEmptyString(site.scripts)) {
            return;
        }
        String loadUrl = mWebView.getUrl();
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.startsWith(WebviewUrls.getTaoErrorPidUrlHead())) {
            return;
        }
        evaluateJs(mWebView, site.scripts);
    }

    @Override
    public void setWebViewBack() {
    }

    @Override
    public void setFirstPage() {
    }

    @Override
    public void handleNewTitleReceived(WebView view, String newTitle) {
    }

    @Override
    public void setButtom() {
        notSelledLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void checkException() {
        String url = "http://m.shop.example/hd/tbtx"
                + "?taobaoState="
                + Tao800Application.channelName;
        if (!isFromAnyWebView) {
            mCurrentUrl = CommonUtils2.buildPosUrl(url, mDeal.id, mDeal.zid);
        }
        LogUtil.d("------currentUrl----------" + mCurrentUrl);
        mWebView.loadUrlOrExternal(mCurrentUrl);
    }

    /**
     * Chooses the bottom bar and title state from the deal's begin and expiry times, stock and
     * coupon. If either time fails to parse, the whole bottom area is hidden.
     */
    public void setButtomPrice() {

        findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.view_height).setVisibility(View.VISIBLE);
        notSelledLayout.setVisibility(View.VISIBLE);
        alreadySelledLayout.setVisibility(View.VISIBLE);
        if (mDHMSTime == null) {
            mDHMSTime = new DealCountdown(mDeal);
        }
        mDHMSTime.setSaleTimeText(showRemindTime);
        Date mStartTime = CommonUtils2.parseDateTime(mDeal.begin_time);
        Date mEndTime = CommonUtils2.parseDateTime(mDeal.expire_time);
        if (mStartTime != null && mEndTime != null) {
            // compareTo of now against the begin time: a negative value means the sale has not
            // started. The same comparison against the expiry gives expire, where zero or more
            // means the deal has ended.
            int start = CommonUtils2.parseDateTime(CommonUtils2.getCurrentDateTime()).compareTo(mStartTime);// 开始与当前时间的比较结果
            int expire = CommonUtils2.parseDateTime(CommonUtils2.getCurrentDateTime()).compareTo(mEndTime);// 结束与当前时间的比较结果
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = null;
            try {
                // Formatting the current time and parsing it back drops the milliseconds, so the
                // remaining time is counted in whole seconds.
                now = formatter.parse(formatter.format(new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Milliseconds left until the deal expires. For example, an expiry 100 days away gives
            // 8,640,000,000, which is at least MAX_TIMER, so the first branch applies.
            long l = mEndTime.getTime() - now.getTime();
            // Deals ending at least 90 days from now are treated as plain listings. The bottom bar
            // is hidden and the title shows the shop type at 15sp.
            if (l >= MAX_TIMER) {
                initBottomLayou(false);
                int type = mDeal.shop_type;
                if (type == 1) {
                    goodsType.setText(R.string.top_tianmao);
                    isTianmao = true;
                    qualityEnsure.setVisibility(View.VISIBLE);
                } else if (type == 0) {
                    goodsType.setText(R.string.top_taobao);
                    isTianmao = false;
                    qualityEnsure.setVisibility(View.VISIBLE);
                } else {
                    goodsType.setText(R.string.shop_detail);
                    qualityEnsure.setVisibility(View.GONE);
                }
                goodsType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                goodsType.setTextColor(getResources().getColor(R.color.dela_detail_taobao_title_text_color));

            } else if (l < MAX_TIMER || !TextUtils.isEmpty(todayDeals)) {
                // Not started and in stock (oos 0): the bottom bar becomes the sale reminder
                // button.
                if (start < 0 && mDeal.oos == 0) {
                    qualityEnsure.setVisibility(View.VISIBLE);
                    int type = mDeal.shop_type;
                    if (type == 1) {
                        goodsType.setText(R.string.top_tianmao);
                        isTianmao = true;
                    } else if (type == 0) {
                        goodsType.setText(R.string.top_taobao);
                        isTianmao = false;
                    } else {
                        goodsType.setText(R.string.shop_detail);
                        qualityEnsure.setVisibility(View.GONE);
                    }

                    // Five minutes or less before the sale starts, the button switches to the
                    // disabled "starting soon" state. For example, 0 days, 0 hours and 4 minutes
                    // gives setWillingSell, while 0 days, 1 hour and 0 minutes shows the reminder
                    // toggle. The isBeginTimeChanged check uses the same test as the reminder
                    // click in onClick, where a true result means no reminder is set yet.
                    if (mDHMSTime.getDays() == 0 && mDHMSTime.getHours() == 0
                            && mDHMSTime.getMinutes() <= 5) {// 小于5分钟 提示可以购买了
                        setWillingSell();
                    } else if (SellTipHelper2.isBeginTimeChanged(mDeal.id, mDeal.begin_time)) {
                        setNoChoosing();
                    } else {
                        setAlreadyChoosing();
                    }
                    initBottomLayou(true);
                    notSelledLayout.setVisibility(View.VISIBLE);
                    alreadySelledLayout.setVisibility(View.GONE);
                } else {
                    // 售卖中
                    if (start >= 0 && expire < 0 && mDeal.oos == 0) {
                        int type = mDeal.shop_type;
                        if (type == 1) {
                            goodsType.setText(R.string.top_tianmao_timer);
                            isTianmao = true;
                        } else if (type == 0) {
                            goodsType.setText(R.string.top_taobao_timer);
                            isTianmao = false;
                        } else {
                            goodsType.setText(R.string.shop_detail_timer);
                        }
                        // On sale with a coupon worth more than zero: the bar offers the coupon,
                        // whose layout opens coupon_wap_url when clicked, and the countdown
                        // starts.
                        if (mDeal.couponInfos != null && mDeal.couponInfos.coupon_price > 0) {
                            initBottomLayou(true);
                            notSelledLayout.setVisibility(View.GONE);
                            alreadySelledLayout.setVisibility(View.VISIBLE);
                            showPirce.setVisibility(View.VISIBLE);
                            showPirce.setText("乐购专享券" + CommonUtils2.centsToString(mDeal.couponInfos.coupon_price) + "元，点此领取");

                            initCountDownTime();
                        } else {
                            // A promotion deal without a coupon shows the price the order will
                            // change to. The countdown runs only when the deal does not show
                            // sales.
                            if (mDeal.promotion) {
                                initBottomLayou(true);
                                notSelledLayout.setVisibility(View.GONE);
                                alreadySelledLayout.setVisibility(View.VISIBLE);
                                showPirce.setVisibility(View.VISIBLE);
                                if (!mDeal.isShowSales()) {
                                    initCountDownTime();
                                }
                                showPirce.setText("拍下自动变成 " + CommonUtils2.centsToString(mDeal.price) + " 元哦~");
                            } else {
                                initBottomLayou(false);
                                initCountDownTime();
                            }
                        }
                        goodsType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        goodsType.setTextColor(getResources().getColor(R.color.dela_detail_taobao_title_text_color_time));
                        qualityEnsure.setVisibility(View.GONE);
                        timeView.setVisibility(View.VISIBLE);
                        // Returns so that the ended or sold-out block below is not applied to a
                        // deal that is on sale.
                        return;
                    }
                    // 已结束或已售罄
                    if (expire >= 0 || mDeal.oos == 1) {
                        if (isTianmao) {
                            goodsType.setText("天猫商品");
                        } else {
                            goodsType.setText("淘宝商品");
                        }
                        initBottomLayou(false);
                        qualityEnsure.setVisibility(View.VISIBLE);
                        qualityEnsure.setText("活动已结束");
                    }
                }
            }
        } else {
            findViewById(R.id.ll_all_buttom).setVisibility(View.GONE);
        }
    }

    /**
     * Restores the native chrome for the deal page. setButtomPrice then decides the real state of
     * the two bottom layouts. The banner or the quality-ensure row is shown according to
     * hashBannerView.
     */
    private void showSomeViews() {
        notSelledLayout.setVisibility(View.VISIBLE);
        alreadySelledLayout.setVisibility(View.VISIBLE);
        setButtomPrice();
        mTvCloseAll.setVisibility(View.GONE);
        mTabFavorTv.setVisibility(View.VISIBLE);
        mTabShareTv.setVisibility(View.VISIBLE);
        checkShareInfoForMoneyIcon();
        if (hashBannerView) {
            qualityEnsureAction.setVisibility(View.GONE);
            mBannerView.setVisibility(View.VISIBLE);
        } else {
            qualityEnsureAction.setVisibility(View.VISIBLE);
            mBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the countdown with the milliseconds between now and the deal's expiry. If the expiry
     * text fails to parse, the countdown view is hidden.
     */
    private void initCountDownTime() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = sdf.parse(mDeal.expire_time);
            long endTime = d.getTime() - System.currentTimeMillis();
            timeView.start(endTime);
            timeView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * Reminder button in the "not reminded" state, with the click enabled. Neither this nor
     * setAlreadyChoosing resets the clock visibility or the background that setWillingSell
     * changes.
     */
    public void setNoChoosing() {
        notSelledLayout.setEnabled(true);
        tvRemind.setText(R.string.sell_not_remind);
        imgClock.setImageResource(R.drawable.clock_no_choose);
    }

    public void setAlreadyChoosing() {
        notSelledLayout.setEnabled(true);
        tvRemind.setText(R.string.sell_already_remind);
        imgClock.setImageResource(R.drawable.clock_already_choose);
    }

    /**
     * Disables the reminder click and hides the clock, because the sale is within five minutes of
     * starting.
     */
    public void setWillingSell() {
        notSelledLayout.setEnabled(false);
        tvRemind.setText("商品即将开卖");
        imgClock.setVisibility(View.GONE);
        notSelledLayout.setBackgroundResource(R.drawable.action_end);
    }

    /**
     * Sorts a URL into one of three codes. It returns 1 when neither list applies: the detail list
     * is empty or item_id is empty, and the coupon list is empty too. It returns 2 when the URL
     * contains any usable entry, and 3 otherwise. For example, detail list {"item.htm"}, item id
     * "123" and a URL containing item.htm give 2. A cart URL with the same inputs gives 3. Null
     * lists give 1. A null url throws once a list is searched.
     */
    public int isTaobaoDetailHomePage(String[] urls, String[] coupon_tbitem_urls, String url, String item_id) {
        if ((urls != null && urls.length > 0 && !CommonUtils2.isEmptyOrNull(item_id)) || (coupon_tbitem_urls != null && coupon_tbitem_urls.length > 0)) {

            if (urls != null && urls.length > 0 && !CommonUtils2.isEmptyOrNull(item_id)) {
                for (String urlNew : urls) {
                    if (url.contains(urlNew)) {
                        return 2;
                    }
                }
            }

            if (coupon_tbitem_urls != null && coupon_tbitem_urls.length > 0) {
                for (String urlNew : coupon_tbitem_urls) {
                    if (url.contains(urlNew)) {
                        return 2;
                    }
                }
            }

            return 3;
        }
        return 1;
    }

    /**
     * Shows or hides the native chrome on every page start. Shop type 6 deals and the login pages
     * are left alone. Code 1 shows the chrome only on the first page, when there is no back
     * history. Code 2 always shows it, and code 3 always hides it.
     */
    @Override
    public void onPageStartCallback(WebView view, String url) {
        super.onPageStartCallback(view, url);

        if (isShopTypeSix()) {
            return;
        }

        if (url.startsWith("https://login.taobao.com") || url.startsWith("https://pass.tmall.com")) {
            //如果是淘宝或者天猫的登录页面，不操作
        } else {
            int status = isTaobaoDetailHomePage(SwitchConfig.taobaoDetailUrls, SwitchConfig.taobaoCouponUrls, url
                    , mDeal.taobao_id);
            if (status == 1) {
                if (view.canGoBack()) {
                    goneSomeViews();
                } else {
                    showSomeViews();
                    hasShowSomeViews = true;
                }
            } else if (status == 2) {
                showSomeViews();
                hasShowSomeViews = true;
            } else if (status == 3) {
                goneSomeViews();
            }
        }
    }

    /**
     * 初始化优惠券js
     */
    private void initYouHuiQuanJs(WebView view, String url) {
        if (PreferenceUtil.getInt("taobao_youhuiquan_jsStatus") == 3) {
            // 优惠券js状态为3时不执行
            return;
        }
        String params_js = PreferenceUtil.getString("taobao_youhuiquan_params_js");
        if (!TextUtils.isEmpty(params_js)) {
            String couponJs = params_js;

            couponJs = URLDecoder.decode(couponJs);
            String couponPrice = "";
            if (mDeal.couponInfos != null && (mDeal.couponInfos.coupon_price != 0)) {
                couponPrice = mDeal.couponInfos.coupon_price + "";
            }
            couponJs = String.format(couponJs, mDeal.id, mDeal.taobao_id, couponPrice, mDeal.expire_time);
            evaluateJs(view, couponJs);

        }
        String report_js = PreferenceUtil.getString("taobao_youhuiquan_report_js");
        if (!TextUtils.isEmpty(report_js)) {
            String reportJs = report_js;

            reportJs = URLDecoder.decode(reportJs);
            evaluateJs(view, reportJs);
        }


    }

    /**
     * Hides the native bars while the web view shows a page other than the deal page. The title
     * falls back to the plain shop name, and the close-all button appears only if the chrome was
     * shown before.
     */
    private void goneSomeViews() {
        if (hasShowSomeViews) {
            mTvCloseAll.setVisibility(View.VISIBLE);
        }
        qualityEnsure.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);
        timeView.setVisibility(View.GONE);
        initBottomLayou(false);
        mTabFavorTv.setVisibility(View.GONE);
        mFavorBtnLayout.setVisibility(View.GONE);
        mTabShareTv.setVisibility(View.GONE);
        mMoreBtnLayout.setVisibility(View.GONE);
        mBannerView.setVisibility(View.GONE);
        goodsType.setVisibility(View.VISIBLE);
        qualityEnsureAction.setVisibility(View.VISIBLE);
        if (isTianmao) {
            goodsType.setText("天猫");
        } else {
            goodsType.setText("淘宝");
        }

        goodsType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        goodsType.setTextColor(getResources().getColor(R.color.dela_detail_taobao_title_text_color));
        notSelledLayout.setVisibility(View.GONE);
        alreadySelledLayout.setVisibility(View.GONE);

        if (mIconMoney != null && mIconMoney.getVisibility() == View.VISIBLE) {
            mIconMoney.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backward_down:
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.tab_favor_deal_layout: // 收藏商品
                // Favoriting needs an active user. Otherwise the login is started with request
                // code 206, and onActivityResult completes the toggle after the user logs in.
                if (Tao800Application.isUserActive()) {
                    if (!NetworkMonitor.isConnectedCached()) {
                        CommonUtils2.showToast(this, getString(R.string.label_net_error));
                        return;
                    }
                    // 判断当前合买是否已经添加收藏
                    if (DealManager.getInstance().isFavorite(mDeal.id)) {
                        cancelFavorDeal();
                    } else {
                        favorDeal();
                    }
                    PreferenceUtil.putBoolean(ConfigKeys.SHOW_FAVOR_TIP, true);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("fromWho", "FromTaobaoDetai");

                    SchemeHelper.login(this, intent, 206);
                }
                break;
            case R.id.tv_close_all:
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.layer_more_button:
                showMoreDialog();
                break;
            case R.id.tab_share_button:// 分享
                // With fetched share info, the dialog uses that info's share method ids. Otherwise
                // it passes no info and the default SortOrder indexes. In both cases the share
                // image falls back to getImageUrl when imageShare is empty.
                if (mShareInfo != null) {

                    ShareDealInfo shareDealInfo = new ShareDealInfo(
                            mDeal.id, mDeal.title,
                            mDeal.shortTitle, mDeal.price, mDeal.list_price,
                            mDeal.share_url,
                            TextUtils.isEmpty(mDeal.imageShare) ? mDeal.getImageUrl() : mDeal.imageShare,
                            mDeal.isBaoYou, mDeal.brand_product_type);
                    int[] shareMethodIds = mShareInfo.shareMethodIds();

                    ShareDialog2 mShareDialog = new ShareDialog2(this, shareDealInfo,
                            mShareInfo,
                            2, shareMethodIds);

                    mShareDialog.show();
                } else {
                    ShareDealInfo shareInfo = new ShareDealInfo(
                            mDeal.id, mDeal.title,
                            mDeal.shortTitle, mDeal.price, mDeal.list_price,
                            mDeal.share_url,
                            TextUtils.isEmpty(mDeal.imageShare) ? mDeal.getImageUrl() : mDeal.imageShare,
                            mDeal.isBaoYou, mDeal.brand_product_type);

                    ShareDialog2 shareDialog = new ShareDialog2(this, shareInfo,
                            null,
                            2, SortOrder.sortIndexes);

                    shareDialog.show();
                }
                break;
            case R.id.rl_show_remind:
                // The same test as in setButtomPrice. True adds the reminder and logs the event
                // with t:2 when opened from a brand page and t:1 otherwise. False removes the
                // reminder and shows the "cancelled" toast.
                if (SellTipHelper2.isBeginTimeChanged(mDeal.id, mDeal.begin_time)) {
                    if (SellTipHelper2.addSellTip(mDeal)) { // 添加发售提醒
                        SellTipHelper2.notifySellTipChanged(mDeal.id);
                        setAlreadyChoosing();
                        if (from_brand) {
                            Analytics.onEvent(DealTaoBaoWebViewActivity5_w2.this, "clock", "t:2,d:" + mDeal.id);
                        } else {
                            Analytics.onEvent(DealTaoBaoWebViewActivity5_w2.this, "clock", "t:1,d:" + mDeal.id);
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "已取消开卖提醒", Toast.LENGTH_SHORT).show();
                    SellTipHelper2.removeDeal(mDeal);
                    setNoChoosing();
                }
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Shows the shared top-bar menu, anchored to the bottom tab, with every entry visible and the
     * deal's details for the error report. If building or showing it throws, the older
     * DealMoreDialog is shown instead.
     */
    public void showMoreDialog() {
        try {
            TopbarMorePw.MorePwBean morePwBean = new TopbarMorePw.MorePwBean();
            morePwBean.setPosType("tbpag");
            morePwBean.setPosValue("tbpag" + mDeal.id);
            morePwBean.setSourceKey(StatisticContext.buildSourceKey(mDeal.id));

            morePwBean.setHomeVisible(true);
            morePwBean.setMessageVisible(true);
            morePwBean.setCollectVisible(true);
            morePwBean.setErrorVisible(true);
            morePwBean.setHistoryVisible(true);

            morePwBean.setErrorId(mDeal.id);
            morePwBean.setErrorExtra(mDeal.imageShare);
            morePwBean.setErrorSource(mDeal.shortTitle);

            TopbarMorePw.INSTANCE.showMorePopup(findViewById(R.id.tab_bottom), morePwBean);

            MoreMenuConfig.sendPageClick("tbpag", StatisticContext.buildSourceKey(mDeal.id));
        } catch (Exception ex) {
            ex.printStackTrace();
            new DealMoreDialog(this, mDeal.id).show();
        }
    }

    /**
     * Goes to the main screen first when the page was opened from a push, a sell tip, or a scheme
     * that asks to go home after back. With a deal present, the result is 114 when the favorite
     * state differs from the launch value, for example launched as favorite and then unfavorited,
     * and RESULT_OK when it is unchanged. No result is set when mDeal is null.
     */
    @Override
    public void finish() {
        if (!TextUtils.isEmpty(mPushId) || isFromSellTip || (isFromScheme && isGoHomeAfterBack)) {
            MainActivity.invoke(this);
        }

        if (mDeal != null) {
            if ((isFavorite && !DealManager.getInstance().isFavorite(mDeal.id))
                    || (!isFavorite && DealManager.getInstance().isFavorite(mDeal.id))) {
                setResult(114);
            } else {
                setResult(RESULT_OK);
            }
        }
        super.finish();
    }

    /**
     * Uses the cached share JSON for this type when it parses. A missing or broken cache triggers
     * an asynchronous fetch, and mShareInfo stays null until a 200 response with a body is parsed.
     * That response is cached and the money icon is checked again.
     */
    @Override
    public void initShareData(final int type) {
        String shareInfoJson = CommonUtils2.getShareInfo(type);
        boolean needsGet = TextUtils.isEmpty(shareInfoJson);// 是否需要网络获取数据

        if (!TextUtils.isEmpty(shareInfoJson)) {
            try {
                mShareInfo = new ShareInfo(new JSONObject(shareInfoJson));
            } catch (Exception e) {
                e.printStackTrace();
                needsGet = true;
            }
        }

        if (needsGet) {
            RequestParams4 rp = new RequestParams4();
            rp.put("share_type", type);
            String paramUrl = NetworkUtils.appendQueryParams(rp.toQueryString(), NetworkUtils.getNetwork().GET_SOCIAL_SHARE_CONTENT);
            NetworkWorker.getInstance().get(paramUrl, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int code, String response) {
                    if (code == 200 && !StringUtil.isEmptyString(response)) {
                        try {
                            mShareInfo = new ShareInfo(new JSONObject(response));
                            CommonUtils2.saveShareInfo(response, type);
                            checkShareInfoForMoneyIcon();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Blocks loads whose partner ids are not in the allowed list. For each pattern match, the part
     * after the first underscore is the id: a match "a_b_c" gives "b". The first id not in the
     * list redirects to the error-pid page and returns true. The error page itself is let through
     * so the redirect cannot loop. An empty list or a null or empty url skips all checks. A thrown
     * exception, such as a match without an underscore, ends in false.
     */
    @Override
    public boolean interceptUrlLoading(String url) {
        List<String> cpsCompanyIds = SwitchConfig.cpsCompanyIds;
        if (!TextUtils.isEmpty(url) && !cpsCompanyIds.isEmpty()) {
            if (url.startsWith(WebviewUrls.getTaoErrorPidUrlHead())) {
                return false;
            }
            try {
                Matcher matcher = TaobaoUtils.PID_PATTERN.matcher(url);
                while (matcher.find()) {
                    String text = matcher.group();
                    String[] pid = text.split("_");
                    String sid = pid[1];
                    if (!cpsCompanyIds.contains(sid)) {
                        redirectToErrorLink(url);
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The countdown timer and the gif are stopped before super.onDestroy. After it, the web view
     * is detached from its parent and then destroyed.
     */
    @Override
    public void onDestroy() {
        if (AppConfig.isShowing) {
            AppConfig.dismiss();
        }

        if (mDHMSTime != null) {
            mDHMSTime.cancelTimer();
        }

        if (mBannerView.isGif()) {
            mBannerView.stopGif();
        }

        super.onDestroy();

        if (mWebView != null) {
            ViewGroup mVg = (ViewGroup) mWebView.getParent();
            if (mVg != null) {
                mVg.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public void onResume() {
        if (mBannerView.isGif()) {
            mBannerView.pauseGif();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mBannerView.isGif()) {
            mBannerView.restartGifDelayed();
        }
        super.onPause();
    }

    /**
     * Runs the coupon scripts after every finished page, including shop type 6 pages, since no
     * type check is made here.
     */
    @Override
    public void onPageFinishedCallback(WebView view, String url) {
        initYouHuiQuanJs(view, url);
    }

    /**
     * Receives the unread count posted from onActivityResult on a background thread. The red point
     * is updated through post on the view's UI thread, and the null check covers events that
     * arrive before onCreate has bound the view.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(IntBox intBox) {
        if (titleMoreLayoutRedPoint == null) {
            return;
        }
        unReadMshNum = intBox.getValue();
        titleMoreLayoutRedPoint.post(new Runnable() {
            @Override
            public void run() {
                initTitleMoreLayoutRedPoint();
            }
        });
    }

    /**
     * Back always leaves the screen through finish instead of stepping back in the web history, so
     * the result and go-home logic in finish always run.
     */
    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppConfig.isShowing) {
            AppConfig.dismiss();
        }
    }

    /**
     * 展示安卓默认浏览器
     */
    public void open_browser(String json, String args) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + args);
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
                String url = "";
                if (jsonObject.has("url")) {
                    url = jsonObject.optString("url");
                }
                if (!StringUtil.isEmptyString(url)) {
                    mWebView.openInBrowser(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the fetch response onto the few Deal fields this screen uses. detail_url becomes
     * wap_url and title becomes shortTitle. shop_type always comes from cpc_type.
     * shop_type_as_kujia uses cpc_type when present, otherwise shop_type, otherwise its default. A
     * thrown exception returns null, which onPostExecute reports as a load error.
     */
    private Deal simpleDealPsDeal(JsonObjectWrapper data) {
        Deal dealBean = new Deal();
        try {
            dealBean.id = data.optString("id");
            dealBean.shortTitle = data.optString("title");
            dealBean.begin_time = data.optString("begin_time");
            dealBean.expire_time = data.optString("expire_time");
            dealBean.isBaoYou = (data.optInt("baoyou") == 1);
            dealBean.imageShare = data.optString("image_share");
            dealBean.wap_url = data.optString("detail_url");
            dealBean.list_price = data.optInt("list_price");
            dealBean.taobao_id = data.optString("taobao_id");
            dealBean.price = data.optInt("price");
            if(data.has("coupon_info")){
                dealBean.couponInfos = new CouponInfos(data.optJSONObject("coupon_info"));
            }
            dealBean.shop_type = data.optInt("cpc_type");
            if(data.has("cpc_type")){//data对象里面有cpc_type这个字段
                dealBean.shop_type_as_kujia = data.optInt("cpc_type");
            }else if(data.has("shop_type")){
                dealBean.shop_type_as_kujia = data.optInt("shop_type");
            }


            dealBean.promotion = (data.optInt("is_promotion") == 1);

        } catch (Exception e) {
            e.printStackTrace();
            dealBean = null;
        }

        return dealBean;
    }

    /**
     * Only ever shows the money icon, when invite sharing is enabled and the user is logged in.
     * Hiding it is left to goneSomeViews.
     */
    private void checkShareInfoForMoneyIcon() {
        if (mShareInfo != null && mShareInfo.isInviteEnabled() && Tao800Application.isUserLoggedIn()) {
            mIconMoney.setVisibility(View.VISIBLE);
        }
    }
}
