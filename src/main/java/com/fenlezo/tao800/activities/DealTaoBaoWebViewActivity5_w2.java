/*
 * Shows one deal's product page in a web view, with a native top bar and a bottom bar that reports
 * the deal's sale status. onCreate binds the views and then calls setup, which reads the launch
 * Intent. If a Deal object came with it, initView runs at once; otherwise the deal is fetched by
 * id on a background task and initView runs once that returns. initView sets the favorite state,
 * fills the bottom bar through setButtomPrice, and builds the tracked outbound URL in loadWebDeal
 * for reLoad. The static invoke overloads fill the Intent extras, and addIntentData adds the user
 * parameters and current page name and id that setup later reads back.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.DevRunningTime;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.android.framework.file.FileHelper;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.MD5Util;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.abstracts.BaseTaoBaoWebViewActivity4_w1;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.beans.CommonBannerTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.BannerImageView;
import com.fenlezo.tao800.components.CommonWebView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.CommonBanner;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.models.Site;
import com.fenlezo.tao800.models.TaoBaoCookie;
import com.fenlezo.tao800.models.facedomain.Goods;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.DHMSTime;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.SignSellTipUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.TaoBaoControlUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * 淘宝商品详情页
 */
@InvokeLocal(method = "showTaoBaoLoginTip,open_browser")
public class DealTaoBaoWebViewActivity5_w2 extends BaseTaoBaoWebViewActivity4_w1 {

    /**
     * One hundred days in milliseconds. 100*24*60*60 is 8,640,000, which fits in an int. The L on
     * the last factor makes the final multiplication long, so the result of 8,640,000,000 does not
     * overflow.
     */
    private static final long ONEHUNDREDDAY = 100 * 24 * 60 * 60 * 1000L;
    private ImageView mTabShareTv;
    private ImageView mTabFavorTv;
    private LinearLayout mShareBtnLayout;
    private LinearLayout mFavorBtnLayout;
    private ImageView mMore;
    private ImageView mTaoBaoJumpIv;//跳转淘宝或者天猫客户端

    private RelativeLayout mPriceTipLayer;

    /**
     * Read from the "out_position" extra, with -1 when the caller passed none. It goes into the
     * generated deal URL and the page-info suffix.
     */
    private int outPosition = -1;
    private Deal mDeal;
    private ExposePageInfo exposePageInfo;
    /**
     * Filled only when the Intent has an "outParams" extra, otherwise it stays null. It is passed
     * to every generaCPSUrl call, and its "favoriteIds" entry seeds favIds.
     */
    private HashMap<String, String> outParamsMap;
    /**
     * The favorite state the caller passed in. finish compares it with isFavoriteInSp to decide
     * whether to report a changed favorite.
     */
    private boolean isFavorite;

    /**
     * The live favorite state of the shown deal. initView sets it from favIds, the favor and
     * cancel responses flip it, and the favor tab click reads it to choose between adding and
     * removing.
     */
    private boolean isFavoriteInSp;//用于判断是否收藏了这个团购
    /**
     * The favorite ids string carried in outParams. initView tests the deal id against it with
     * String.contains.
     */
    private String favIds;//收藏了的团购

    private TextView tvRemind;//提醒我开卖 还是 开卖提醒
    private TextView tvPriceRemind;//单价
    private TextView tvPrice;//具体值显示
    private ImageView imgClock;
    private TextView goodsType;//商品来源 淘宝还是天猫
    private TextView qualityEnsure;//质量赔偿
    private LinearLayout qualityEnsureAction;
    private TextView showRemindTime;//开卖时间

    /**
     * Stays true until the top-tip icon is clicked. After that, showPriceTip animates the tip
     * layer out instead of setting it up.
     */
    private boolean isNeedPriceTip = true;

    /**
     * The cookie taken from the "taobaocookie" extra and handed to reLoad with the deal URL.
     */
    private TaoBaoCookie taoBaoCookie;
    /**
     * Set to false by setWebViewBack as soon as the web view has back or forward history.
     */
    private boolean isFirstLoad = true;//判断是否是第一次加载
    /**
     * Read from the "deal_from" extra, with -1 as the default.
     */
    private int tabTag = -1;
    private RelativeLayout endTime;//结束时间
    private LinearLayout notSelledLayout;
    private LinearLayout alreadySelledLayout;
    /**
     * Starts empty, but setup overwrites it with getStringExtra, which can be null. Null and empty
     * are handled alike because every test uses TextUtils.isEmpty.
     */
    private String bigSourceType = "";
    private String littleSourceType = "";
    private BannerImageView mBannerView;//图片广告view


    /**
     * When non-empty, setButtomPrice skips all sale-status handling and only labels the shop type.
     */
    private String zhiDeals;//直供类型
    /**
     * Read from the "today_deals" extra. It is tested only inside the branch that the 100-day
     * check has already admitted.
     */
    private String todayDeals;//爱逛商品
    /**
     * Defaults to true. While true, onCreate advances the stored egg counter whenever the egg is
     * showing.
     */
    private boolean isNeedOut = true;
    /**
     * Set by invokeFromAnyWebView. When true, loadWebDeal may use urlFromAnyWebView as the page
     * URL and skips the page-info suffix.
     */
    private boolean isFromAnyWebView;
    private String urlFromAnyWebView = "";
    /**
     * When non-empty with isFromAnyWebView, setup drops any passed Deal and fetches this id
     * instead.
     */
    private String dealIdFromAnyWebView = "";
    //运营条数据   拼接url使用
    private String pos_type = "";
    /**
     * pos_value is the current page id that addIntentData recorded when the page was launched.
     * loadWebDeal and checkException append it to the URL.
     */
    private String pos_value = "";
    private TextView showPirce;
    private ImageView noChoosing;
    private TextView timeView;
    /**
     * Created on the first setButtomPrice call and reused afterwards. onDestroy cancels its timer.
     */
    DHMSTime mDHMSTime;

    /**
     * When true, setup takes the id to fetch from "deal_id_promotion" instead of the deep link or
     * "dealid".
     */
    private boolean from_promotion = false;
    /**
     * Chooses the "t:2" variant of the reminder analytics event. Otherwise the event uses "t:1".
     */
    private boolean from_brand = false;
    /**
     * The deal id that setup fetches when no Deal object was passed. It stays unused if a Deal
     * came with the Intent.
     */
    private String idFromIntent = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class is created first, so the fields it owns, such as mPushId, baseLayout and
        // mWebView, exist before this subclass uses them.
        super.onCreate(savedInstanceState);
        Application.getInstance().getPackageName();
        // The layout must be set before any findViewById below, or those calls would return null.
        setView(R.layout.layer_deal_webview, false);

        // A flag kept by the base class. showTaoBaoLoginTip, which is reachable through the
        // @InvokeLocal list, works alongside it.
        isNeedTaoBaoLoginTip = true;//是否需要现实淘宝的登录提醒Dialog
        Application.getInstance().getLastPageId();

        // Every view must be bound before setup runs, because setup can call initView
        // synchronously, and initView uses these views.
        mWebView = (CommonWebView) findViewById(R.id.tuangou_webview);

        mBackward = (ImageView) findViewById(R.id.backward_down);

        mTabShareTv = (ImageView) findViewById(R.id.tab_share_deal);
        mShareBtnLayout = (LinearLayout) findViewById(R.id.tab_share_deal_layout);
        mFavorBtnLayout = (LinearLayout) findViewById(R.id.tab_favor_deal_layout);
        mMore = (ImageView) findViewById(R.id.more);
        mTabFavorTv = (ImageView) findViewById(R.id.tab_favor_deal);
        mTaoBaoJumpIv = (ImageView) findViewById(R.id.iv_taobao_jump);
        mPriceTipLayer = (RelativeLayout) findViewById(R.id.rl_deal_top_tip);
        mPBar = (ProgressBar) findViewById(R.id.progress_bar);

        noChoosing = (ImageView) findViewById(R.id.clock_no_choosing);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        tvPriceRemind = (TextView) findViewById(R.id.tv_price_remind);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        imgClock = (ImageView) findViewById(R.id.iv_clock);
        goodsType = (TextView) findViewById(R.id.quality_ensure);
        qualityEnsure = (TextView) findViewById(R.id.quality_ensure_down);
        qualityEnsureAction = (LinearLayout) findViewById(R.id.ll_top_quality);
        showRemindTime = (TextView) findViewById(R.id.tv_start_time);
        showPirce = (TextView) findViewById(R.id.tv_show_price);
        timeView = (TextView) findViewById(R.id.tv_end_time);
        endTime = (RelativeLayout) findViewById(R.id.ll_end_time);
        notSelledLayout = (LinearLayout) findViewById(R.id.rl_show_remind);//点击设置开卖提醒
        alreadySelledLayout = (LinearLayout) findViewById(R.id.rl_show_end_time);

        // The coupon click only opens the coupon page when couponInfos exists and carries a
        // non-empty wap URL. mDeal is read at click time rather than at bind time.
        alreadySelledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeal.couponInfos != null && !Tao800Util.isNull(mDeal.couponInfos.coupon_wap_url)) {
                    CommonWebViewActivity5_W2.invokeToCoupon(DealTaoBaoWebViewActivity5_w2.this, "", mDeal.couponInfos.coupon_wap_url);
                }
            }
        });

        // setup reads the Intent, and when a Deal was passed it builds the page right away. That
        // is why it comes after view binding.
        setup();//传参，基础url
        // Share data is set up with type 2, the same type that the share tab passes to
        // ShareActivity.invoke.
        initShareData(2);
        // The egg counter only advances when the caller did not set need_out to false. For
        // example, with the egg showing and a stored value of 3, the counter becomes 4.
        if (isNeedOut) {
            if (Tao800Application.isEggShowing) {
                int start_counts = PreferencesUtils.getInteger("shared_preference_key_egg_current_out")
                        + 1;
                PreferencesUtils.putInteger("shared_preference_key_egg_current_out", start_counts);
            }
        }
        // The banner view is bound here, before the banner task starts. onPostExecute and the
        // lifecycle methods all use it.
        mBannerView = (BannerImageView) findViewById(R.id.view_gif);

        // The banner lookup touches the database and the file system, so it runs on the thread
        // pool. Only onPostExecute touches the view.
        new LowerAsyncTask<Void, Void, CommonBanner>() {
            @Override
            protected CommonBanner doInBackground(Void... params) {
                return initBannerView();
            }

            @Override
            protected void onPostExecute(final CommonBanner cb) {
                // An image is set only when a cached file was found. A click handler is added only
                // when adPoint is 1, so any other banner is display-only.
                if (cb != null && cb.imgLocalUri != null) {
                    mBannerView.setImage(cb.imgLocalUri);
                    if (cb.adPoint == 1) {
                        mBannerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = Tao800Util.getStandardUrlForAction(cb.url);
                                CommonWebViewActivity5_W2
                                        .invoke(DealTaoBaoWebViewActivity5_w2.this, "", url);
                                // The click event records the deal id and the URL-encoded target
                                // URL.
                                Analytics2.onEvent("tbpag",
                                        "tbpag_" + mDeal.id, "activity", "1", URLEncoder.encode(url));
                            }
                        });
                    }
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns the first valid banner of type 4 with imgLocalUri pointing at its cached file. It
     * returns the banner with imgLocalUri null when no file exists, and returns null when no
     * banner is valid.
     */
    private CommonBanner initBannerView() {
        CommonBanner b = null;
        List<CommonBanner> list = CommonBannerTable.getInstance().getValidBannerListByType(4);
        if (!Tao800Util.isEmpty(list)) {
            b = list.get(0);

            String url = b.getImgUrl();
            // The cache directory comes from preferences. When that value is empty, the app's disk
            // cache directory is used instead.
            String path = PreferencesUtils.getString("commonbanner_pic_dir");
            if (TextUtils.isEmpty(path)) {
                path = FileHelper.getDiskCacheDir(Tao800Application.getInstance()).getPath();
            }
            // The cached file is named by the MD5 of the image URL. For example, in directory D
            // the lookup tries D/<md5> first and then D/<md5>.gif.
            String filePath = path + "/" + MD5Util.getMD5(url);
            File f = new File(filePath);
            // imgLocalUri is cleared first, so a banner keeps a URI only if one of the two files
            // exists right now.
            b.imgLocalUri = null;
            if (f.exists()) {
                b.imgLocalUri = "file://" + filePath;
            } else {
                filePath = filePath + ".gif";
                File f1 = new File(filePath);
                if (f1.exists()) {
                    b.imgLocalUri = "file://" + filePath;
                }
            }
        }
        return b;
    }

    @Override
    protected void onResume() {

        // onResume only ever hides the jump icon, when no Taobao client info is found. Showing it
        // is left to showTaoBaoJumpIv.
        if (Tao800Util.getTaoBaoInfo() == null) {
            mTaoBaoJumpIv.setVisibility(View.INVISIBLE);
        }
        // GIF playback is resumed, paused and destroyed in step with the activity, and only when
        // the banner holds a GIF.
        if (mBannerView.isGif()) {
            mBannerView.onResumeGif();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mBannerView.isGif()) {
            mBannerView.onPauseGif();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Developer timing output is printed only when the DevRunningTime flag is on.
        if (DevRunningTime.isShowProessInfo) {
            DevRunningTime.showRunningTime();
        }
    }

    @Override
    protected void onDestroy() {
        if (DevRunningTime.isShowProessInfo) {
            DevRunningTime.showRunningTime();
        }
        // The countdown timer is cancelled so it stops updating the bottom bar after the activity
        // is destroyed. It is null if setButtomPrice never ran.
        if (mDHMSTime != null) {
            mDHMSTime.cancelTimer();
        }
        if (mBannerView.isGif()) {
            mBannerView.onDestroyGif();
        }
        super.onDestroy();
    }

    @Override
    protected void setButtom() {
        // This base-class hook hides the remind layout with INVISIBLE, so the layout keeps its
        // space.
        notSelledLayout.setVisibility(View.INVISIBLE);

    }

    @Override
    public void setFirstPage() {
        // Restores the top bar, the spacer and both bottom layouts that setWebViewBack hides.
        // setButtomPrice then recomputes them, and it may hide some of them again depending on the
        // deal's state.
        findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.view_height).setVisibility(View.VISIBLE);
        notSelledLayout.setVisibility(View.VISIBLE);//底部View出现

        alreadySelledLayout.setVisibility(View.VISIBLE);//底部View出现
        setButtomPrice();//初始化底部View信息


    }

    //主要用作设置底部开卖信息
    public void setButtomPrice() {
        // The DHMSTime instance is created once and bound to timeView and this deal. Later calls
        // reuse it, so its timer is not duplicated.
        if (mDHMSTime == null) {
            mDHMSTime = new DHMSTime(timeView, mDeal);
        }
        mDHMSTime.setRemindTimeFormat(showRemindTime);
        // Start and expiry come from the deal's time strings. compareTo gives a negative value
        // while "now" is before them, so compareStartNow < 0 means the sale has not started and
        // compareExpiretNow < 0 means the deal has not expired.
        Date startTime = Tao800Util.getDateFromString(mDeal.begin_time);
        Date expireTime = Tao800Util.getDateFromString(mDeal.expire_time);
        int compareStartNow = Tao800Util.getDateFromString(Tao800Util.getNowTime()).compareTo(startTime);
        int compareExpiretNow = Tao800Util.getDateFromString(Tao800Util.getNowTime()).compareTo(expireTime);

        Date nowTime = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Formatting and reparsing the current time drops milliseconds, so "now" has the same
            // second precision as the deal's times.
            nowTime = df.parse(df.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The number of milliseconds until expiry, which is negative once the deal has expired.
        // For example, 10 days left is 864,000,000, under ONEHUNDREDDAY, while 120 days left is
        // 10,368,000,000, which is not.
        long timeDiff = (expireTime.getTime() - nowTime.getTime());
        // The full status bar only appears when zhiDeals is empty and expiry is less than 100 days
        // away. Otherwise the else branch hides both bottom layouts.
        if (TextUtils.isEmpty(zhiDeals) && timeDiff < ONEHUNDREDDAY) {
            if (timeDiff < ONEHUNDREDDAY || !TextUtils.isEmpty(todayDeals)) {
                // shop_type 1 and 0 each get their own source label. Any other value gets the
                // generic shop label, and the quality-guarantee line is hidden and made
                // unclickable.
                if (mDeal.shop_type == 1) {
                    goodsType.setText(R.string.top_tianmao);
                } else if (mDeal.shop_type == 0) {
                    goodsType.setText(R.string.top_taobao);
                } else {
                    goodsType.setText(R.string.shop_detail);
                    qualityEnsure.setVisibility(View.GONE);
                    qualityEnsureAction.setEnabled(false);
                }

                //没开卖
                if (compareStartNow < 0 && mDeal.oos == 0) {
                    // Deals without a promotion hide the price and show "开卖" instead. The price
                    // text is still set below but stays hidden.
                    if (!mDeal.promotion) {
                        tvPrice.setVisibility(View.GONE);
                        tvPriceRemind.setText("开卖");
                    }
                    tvPrice.setText(Tao800Util.getPrice(mDeal.price) + "元");

                    // Once the countdown is down to five minutes or less (0 days, 0 hours, minutes
                    // up to 5), the reminder button is disabled and shows the starting-soon style.
                    // At 0 days, 1 hour and 3 minutes it would still offer the reminder.
                    if (mDHMSTime.getDay() == 0 && mDHMSTime.getHour() == 0 && mDHMSTime.getMinute() <= 5) {
                        setWillingSell();
                    } else {
                        // The layout stays enabled in both cases, so a click on rl_show_remind
                        // toggles the reminder. The style reflects whether a reminder is already
                        // set.
                        if (Tao800Util.isSetTip(mDeal)) {
                            notSelledLayout.setEnabled(true);
                            setAlreadyChoosing();
                        } else {
                            notSelledLayout.setEnabled(true);
                            setNoChoosing();
                        }
                    }

                }
                //已经开卖
                else if (compareStartNow >= 0 && compareExpiretNow < 0 && mDeal.oos == 0) {
                    // On sale means started, not expired and in stock. The remind layout is
                    // removed, and the text and countdown move into alreadySelledLayout.
                    notSelledLayout.setVisibility(View.GONE);
                    // A coupon with a positive price takes priority. The text shows the order
                    // price plus the coupon discount when there is a promotion, or the discount
                    // alone otherwise, and the countdown runs.
                    if (mDeal.couponInfos != null && mDeal.couponInfos.coupon_price > 0) {
                        showPirce.setVisibility(View.VISIBLE);
                        endTime.setVisibility(View.VISIBLE);
                        if (mDeal.promotion) {//又拍又领优惠券
                            showPirce.setText("拍下" + Tao800Util.getPrice(mDeal.price) + "元" + ",领券再减" + Tao800Util.getPrice(
                                    mDeal.couponInfos.coupon_price) + "元");
                        } else {//only领券
                            showPirce.setText(
                                    "点此领券" + ",立减" + Tao800Util.getPrice(mDeal.couponInfos.coupon_price) + "元");
                        }
                        mDHMSTime.dealTimeMask();
                    } else {
                        //拍下变价
                        if (mDeal.promotion) {
                            showPirce.setVisibility(View.VISIBLE);
                            endTime.setVisibility(View.VISIBLE);
                            // For a promotion with sales info, timeView shows the sales text and
                            // price in the sales color instead of the countdown. Without sales
                            // info, the countdown runs in the title color.
                            if (Tao800Util.isShowSales(mDeal)) {
                                timeView.setTextColor(getResources().getColor(R.color.taobao_tiamao_sales_color));
                                noChoosing.setVisibility(View.GONE);
                                timeView.setText(mDeal.salesContent + "  ￥" + mDeal.salesPrice);
                            } else {
                                timeView.setTextColor(getResources().getColor(R.color.v_title_bg));
                                noChoosing.setVisibility(View.VISIBLE);
                                mDHMSTime.dealTimeMask();
                            }

                            showPirce.setText("拍下自动变成 " + Tao800Util.getPrice(mDeal.price) + " 元哦~");
                        }
                        //无优惠
                        else {
                            showPirce.setVisibility(View.GONE);
                            endTime.setVisibility(View.VISIBLE);
                            timeView.setTextSize(16);

                            // With no promotion but with sales info, alreadySelledLayout is
                            // swapped for a disabled remind layout that shows the sales text.
                            // Without sales info, the big clock and countdown are shown.
                            if (Tao800Util.isShowSales(mDeal)) {
                                alreadySelledLayout.setVisibility(View.GONE);
                                notSelledLayout.setVisibility(View.VISIBLE);
                                notSelledLayout.setBackgroundResource(R.drawable.action_end);
                                notSelledLayout.setEnabled(false);
                                tvRemind.setVisibility(View.VISIBLE);
                                findViewById(R.id.rl_when_sell).setVisibility(View.GONE);
                                tvRemind.setText(mDeal.salesContent + "  ￥" + mDeal.salesPrice);
                                tvRemind.setTextColor(getResources().getColor(R.color.taobao_tiamao_sales_color));
                            } else {
                                alreadySelledLayout.setVisibility(View.VISIBLE);
                                timeView.setTextColor(getResources().getColor(R.color.v_title_bg));
                                noChoosing.setVisibility(View.VISIBLE);
                                noChoosing.setImageResource(R.drawable.clock_no_chossing_big);
                                mDHMSTime.dealTimeMask();
                            }
                        }
                    }

                }
                //已结束或售罄
                else if (compareExpiretNow >= 0 || mDeal.oos == 1) {
                    findViewById(R.id.rl_when_sell).setVisibility(View.GONE);
                    alreadySelledLayout.setVisibility(View.GONE);
                    notSelledLayout.setBackgroundResource(R.drawable.action_end);
                    notSelledLayout.setEnabled(false);
                    tvRemind.setVisibility(View.VISIBLE);
                    tvRemind.setText(R.string.sell_end);
                    tvRemind.setTextSize(15);
                    tvRemind.setTextColor(getResources().getColor(R.color.im_comment_check_gray));

                }
            }
        }else {
            // The fallback for direct-supply deals and deals expiring 100 or more days away. Both
            // bottom layouts are hidden and only the source label is set. The quality line is
            // hidden for every shop type.
            alreadySelledLayout.setVisibility(View.GONE);
            notSelledLayout.setVisibility(View.INVISIBLE);
            if (mDeal.shop_type == 1) {
                goodsType.setText(R.string.top_tianmao);
                qualityEnsure.setVisibility(View.GONE);
                qualityEnsureAction.setEnabled(false);
            } else if (mDeal.shop_type == 0) {
                goodsType.setText(R.string.top_taobao);
                qualityEnsure.setVisibility(View.GONE);
                qualityEnsureAction.setEnabled(false);
            } else {
                goodsType.setText(R.string.shop_detail);
                qualityEnsure.setVisibility(View.GONE);
                qualityEnsureAction.setEnabled(false);
            }
        }
    }

    private void startLoad() {
        // This is the load step called from initView once mDeal is known.
        loadWebDeal();
    }

    @Override
    protected void loadErrorChange() {
        // The fallback load uses the deal's original URL. When that URL is empty, nothing is
        // loaded.
        if (!TextUtils.isEmpty(mDeal.origin_url)) {
            mWebView.loadWebUrl(mDeal.origin_url);
        }
    }

    private void loadWebDeal() {
        setFavoriteIcon();
        setOwnTitle();
        // The shorter generaCPSUrl overload is used only when both source types are empty.
        // Otherwise the source types and outPosition are passed as well.
        if (TextUtils.isEmpty(bigSourceType) && TextUtils.isEmpty(littleSourceType)) {
            mCurrentUrl = Tao800Util.generaCPSUrl(mDeal.wap_url, mDeal.id, exposePageInfo, outParamsMap);
        } else {
            mCurrentUrl = Tao800Util
                    .generaCPSUrl(mDeal.wap_url, mDeal.id, bigSourceType, littleSourceType, outPosition, exposePageInfo,
                            outParamsMap);
        }
        // A non-empty URL handed over by invokeFromAnyWebView replaces the generated one. An empty
        // URL leaves the generated URL in use.
        if (isFromAnyWebView && !Tao800Util.isNull(urlFromAnyWebView)) {
            mCurrentUrl = urlFromAnyWebView;
        }

        // The page-info suffix (pos_type, pos_value, outPosition and the deal id) is only added
        // for ordinary launches. For example, an any-web-view launch with an empty URL loads the
        // generated URL without the suffix.
        if (!isFromAnyWebView) {
            mCurrentUrl = Tao800Util.addActivityValueInOutUrl(mCurrentUrl, pos_type, pos_value, outPosition, mDeal.id);
        }
        // The final URL goes to the base class's reLoad together with the cookie passed at launch.
        reLoad(mCurrentUrl, true, taoBaoCookie);

    }

    @Override
    protected void loadChange() {
        // When the Taobao site config exists and its scripts string is non-empty, that string is
        // passed to the web view's loadWebUrl. Otherwise nothing happens.
        Site site = TaoBaoControlUtil.getTaoBaoSite();
        if (site != null) {
            if (!StringUtil.isEmpty(site.scripts)) {
                mWebView.loadWebUrl(site.scripts);
            }
        }
    }

    @Override
    protected void checkException() {
        // Builds a tip page URL that carries the current taobaoState as a query parameter.
        StringBuilder tipUrl = new StringBuilder("http://m.shop.example/hd/tbtx");
        tipUrl.append("?taobaoState=").append(Tao800Application.IsTaoBaoState);
        // This is the same overload choice as in loadWebDeal, written as the negated condition:
        // the long form is used when either source type is non-empty.
        if (!(TextUtils.isEmpty(bigSourceType) && TextUtils.isEmpty(littleSourceType))) {
            mCurrentUrl = Tao800Util
                    .generaCPSUrl(tipUrl.toString(), mDeal.id, bigSourceType, littleSourceType, outPosition,
                            exposePageInfo, outParamsMap);
        } else {
            mCurrentUrl = Tao800Util.generaCPSUrl(tipUrl.toString(), mDeal.id, exposePageInfo, outParamsMap);
        }
        if (!isFromAnyWebView) {
            mCurrentUrl = Tao800Util.addActivityValueInOutUrl(mCurrentUrl, pos_type, pos_value, outPosition, mDeal.id);
        }
        LogUtil.d("------currentUrl----------" + mCurrentUrl);
        // The URL is loaded directly with loadWebUrl rather than through reLoad, so the launch
        // cookie is not passed here, and urlFromAnyWebView is never used.
        mWebView.loadWebUrl(mCurrentUrl);
    }

    private void setup() {
        Intent intent = getIntent();
        // The deal is null when the caller passed only an id. In that case it is fetched further
        // down.
        mDeal = (Deal) intent.getSerializableExtra("deal");
        exposePageInfo = (ExposePageInfo) intent.getSerializableExtra("expose_page_info_flag");

        mTitle = intent.getStringExtra("webview_title");
        tabTag = intent.getIntExtra("deal_from", -1);
        bigSourceType = intent.getStringExtra("big_source_type");
        littleSourceType = intent.getStringExtra("little_source_type");
        isFavorite = intent.getBooleanExtra("is_favorite", false);
        outPosition = intent.getIntExtra("out_position", -1);
        // Defaults to true, so only callers that pass need_out explicitly can turn off the egg
        // counter.
        isNeedOut = intent.getBooleanExtra("need_out", true);
        zhiDeals = intent.getStringExtra("zhi_deals");//直供的字段
        todayDeals = intent.getStringExtra("today_deals");//爱逛商品
        taoBaoCookie = (TaoBaoCookie) intent.getSerializableExtra("taobaocookie");
        isFromAnyWebView = intent.getBooleanExtra("is_from_any_web_view", false);
        urlFromAnyWebView = intent.getStringExtra("webview_url");
        dealIdFromAnyWebView = intent.getStringExtra("dealid");


        pos_type = intent.getStringExtra("pos_type");
        pos_value = intent.getStringExtra("pos_value");

        // A push id set on the base class overrides the caller's source types: the big type
        // becomes "4" and the little type becomes the push id.
        if (!Tao800Util.isNull(mPushId)) {
            bigSourceType = String.valueOf(4);
            littleSourceType = mPushId;
        }
        // favIds is only set when outParams exists and contains favoriteIds. addIntentData always
        // adds both.
        if (intent.hasExtra("outParams")) {
            outParamsMap = (HashMap<String, String>) intent.getSerializableExtra("outParams");
            if (outParamsMap.containsKey("favoriteIds")) {
                favIds = outParamsMap.get("favoriteIds");
            }
        }

        // A missing or empty title falls back to the default web view title string.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getString(R.string.webview_tittle);
        }
       from_brand = getIntent().getBooleanExtra("is_from_brand", false);

       from_promotion = getIntent().getBooleanExtra("from_promotion", false);
        String fromWapDealId = null;

        // A deep link's dealId query parameter wins over the "dealid" extra. For example, a link
        // with ?dealId=A and an extra of B gives A, and no link gives B.
        if (intent.getData() != null) {
            fromWapDealId =
                    intent.getData().getQueryParameter("dealId");
        }
        String dealId = TextUtils.isEmpty(fromWapDealId) ? intent.getStringExtra("dealid") : fromWapDealId;

        // Promotion launches ignore the id worked out above and use "deal_id_promotion", even when
        // that is null.
        if (from_promotion) {
            idFromIntent = getIntent().getStringExtra("deal_id_promotion");
        } else {
            idFromIntent = dealId;
        }

        // For an any-web-view launch with a deal id, any passed Deal is discarded, so that id is
        // always fetched fresh.
        if (isFromAnyWebView && !Tao800Util.isNull(dealIdFromAnyWebView)) {
            mDeal = null;
            idFromIntent = dealIdFromAnyWebView;
        }
        // A launch from a sell reminder sets the base-class flag that finish uses. The analytics
        // event differs depending on whether MI push is enabled.
        if (intent.getBooleanExtra("from_sell_tip", false)) {
            isFromSellTip = true;
            Analytics.onEvent(Tao800Application.getInstance(),
                    Tao800Application.isSettingMIPushOpen() ? "xmpc" : "pc",
                    "d:remind");
        }

        // A passed Deal builds the page at once. With only an id, the deal is fetched first. With
        // neither, initView never runs, so no URL is loaded and no listeners are registered.
        if (mDeal != null) {
            initView();
        } else if (!TextUtils.isEmpty(idFromIntent)) {
            new LowerAsyncTask<Void, Void, Void>() {
                private ParamBuilder pb;

                @Override
                protected void onPreExecute() {
                    // The base layout's load state is set before the request starts and updated
                    // again in onPostExecute. Its parameters are built on the UI thread before
                    // doInBackground runs.
                    baseLayout.setLoadStats(1);
                    pb = new ParamBuilder();
                    pb.append("ids", idFromIntent);
                    pb.append("image_type", "all");
                    pb.append("image_model", "webp");
                    pb.append("show_offline", "true");
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        String str = NetworkWorker.getInstance()
                                .getSync(
                                        Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().SYNC_SELL_DEAL));
                        // Only the first entry of the response's "objects" array is used. Any
                        // exception, including the one thrown when "objects" is missing and
                        // optJSONArray returns null, leaves mDeal null so onPostExecute reports
                        // failure.
                        mDeal = new Deal(new JSONObject(str).optJSONArray("objects").optJSONObject(0));
                    } catch (Exception e) {
                        LogUtil.w(e);
                        mDeal = null;
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void v) {
                    // On failure the page stays in the error load state and initView is skipped.
                    // On success the normal build runs.
                    if (mDeal == null) {
                        baseLayout.setLoadStats(4);
                    } else {
                        baseLayout.setLoadStats(0);
                        initView();
                    }
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void initView() {
        // The favorite state is decided by whether the favorite ids string contains the deal id.
        // If favIds is empty, isFavoriteInSp stays false.
        if (!Tao800Util.isNull(favIds) && mDeal != null) {
            isFavoriteInSp = favIds.contains(mDeal.id);
        }
        setOwnTitle();
        setButtomPrice();
        startLoad();
        // Listeners are registered last, after mDeal exists. The click handlers that read mDeal
        // are therefore only wired once a deal is present.
        registerListener();
    }

    /**
     * 设置自定义标题栏
     */
    private void setOwnTitle() {
        mMore.setImageResource(R.drawable.web_more);
    }

    /**
     * 设置淘宝跳转后之后的图标
     */
    private void showTaoBaoJumpIv() {
        // Shows the jump icon when Taobao client info is found and hides it otherwise.
        if (Tao800Util.getTaoBaoInfo() == null) {
            mTaoBaoJumpIv.setVisibility(View.INVISIBLE);
        } else {
            mTaoBaoJumpIv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示降价提醒
     */
    private void setDealDescTopTip() {
        // Deals without a promotion hide the tip layer. Promotion deals leave it as it is.
        if (!mDeal.promotion) {
            mPriceTipLayer.setVisibility(View.GONE);
            return;
        }

    }

    private void registerListener() {
        // Every view here routes to this class's onClick, which dispatches on the view id.
        mBackward.setOnClickListener(this);
        mFavorBtnLayout.setOnClickListener(this);
        mShareBtnLayout.setOnClickListener(this);
        mMore.setOnClickListener(this);
        notSelledLayout.setOnClickListener(this);
        qualityEnsureAction.setOnClickListener(this);
        findViewById(R.id.iv_deal_top_tip).setOnClickListener(this);
        mTaoBaoJumpIv.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 105 and 106 both reload the deal URL after a successful return, each
        // logging its own login event. Other codes and any non-OK result are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 105) {
                loadWebDeal();
                Analytics.onEvent(this, "t_buylogin");
            }
            if (requestCode == 106) {
                loadWebDeal();
                Analytics.onEvent(this, "t_scorelogin");
            }
        }
    }

    public void setWillingSell() {
        // The reminder is disabled in the starting-soon state, and every bottom text is drawn in
        // the title color.
        notSelledLayout.setEnabled(false);
        tvRemind.setText(R.string.willing_sell);
        tvRemind.setTextColor(getResources().getColor(R.color.v_title_bg));
        showRemindTime.setTextColor(getResources().getColor(R.color.v_title_bg));
        tvPriceRemind.setTextColor(getResources().getColor(R.color.v_title_bg));
        tvPrice.setTextColor(getResources().getColor(R.color.v_title_bg));
        imgClock.setImageResource(R.drawable.clock_already_choose);
        notSelledLayout.setBackgroundResource(R.drawable.action_end);

    }

    public void setNoChoosing() {
        // This style is shown when no reminder is set: white text, the not-chosen background and
        // clock, and the "not reminded" label.
        tvRemind.setText(R.string.sell_not_remind);
        notSelledLayout.setBackgroundResource(R.drawable.no_choose);
        tvRemind.setTextColor(getResources().getColor(R.color.white));
        showRemindTime.setTextColor(getResources().getColor(R.color.white));
        tvPriceRemind.setTextColor(getResources().getColor(R.color.white));
        tvPrice.setTextColor(getResources().getColor(R.color.white));
        imgClock.setImageResource(R.drawable.clock_no_choose);

    }

    public void setAlreadyChoosing() {
        // This style is shown once a reminder is set. It also hides the small no-choosing clock.
        noChoosing.setVisibility(View.GONE);
        tvRemind.setText(R.string.sell_already_remind);
        notSelledLayout.setBackgroundResource(R.drawable.already_choose);
        tvRemind.setTextColor(getResources().getColor(R.color.v_title_bg));
        showRemindTime.setTextColor(getResources().getColor(R.color.v_title_bg));
        tvPriceRemind.setTextColor(getResources().getColor(R.color.v_title_bg));
        tvPrice.setTextColor(getResources().getColor(R.color.v_title_bg));
        imgClock.setImageResource(R.drawable.clock_already_choose);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backward_down:
                // With no history the activity finishes. With history the web view steps back and
                // the remind layout is hidden. After finish, canGoBack is still false, so only one
                // of the two branches runs.
                if (!mWebView.canGoBack()) {
                    findViewById(R.id.view_height).setVisibility(View.VISIBLE);
                    finish();
                }
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    notSelledLayout.setVisibility(View.INVISIBLE);//底部View消失

                }
                break;
            case R.id.forward:
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
            case R.id.iv_taobao_jump://淘宝跳转
                taoBaoDetailJump();
                break;
            // Clicks on more and more_out are accepted and do nothing.
            case R.id.more:
            case R.id.more_out:
                break;
            case R.id.ll_top_quality:
                CommonWebViewActivity5_W2
                        .invoke(this, getString(R.string.deal_indemenify_title), Tao800API.getNetwork().DEAL_INDEMENDITY_URL);
                break;
            case R.id.tab_share_deal_layout://分享点击事件
                // Sharing uses type 2, the same type passed to initShareData in onCreate.
                ShareActivity.invoke(this, mDeal, mShareInfo, 2);

                break;
            case R.id.tab_favor_deal_layout://收藏点击事件
                //判断是否登录了，未登录直接跳转到登录界面
                if (Session2.isLogin()) {
                    if (!SuNetEvn.getInstance().isHasNet()) {
                        Tao800Util.showToast(this, getString(R.string.label_net_error));
                        return;
                    }
                    // The current live state chooses the request: a favorited deal is removed,
                    // anything else is added.
                    if (isFavoriteInSp) {
                        cancelFavorDeal();
                    } else {
                        favorDeal();
                    }
                    //修改了返回后的提示isFavorite 参数
                    PreferencesUtils.putBoolean(IntentBundleFlag.IS_FAVOR_ACTION, true);
                } else {
                    UserLoginActivity.invoke(this);
                }

                break;
            case R.id.rl_show_remind://开卖提醒
                // A click toggles the reminder. Removing it always switches the style back.
                // Setting it only updates the count, the style and the analytics when
                // SignSellTipUtil.sign returns true.
                if (Tao800Util.isSetTip(mDeal)) {
                    Toast.makeText(getApplicationContext(), "已取消开卖提醒", Toast.LENGTH_SHORT).show();
                    SignSellTipUtil.remove(mDeal, DealTaoBaoWebViewActivity5_w2.this);
                    setNoChoosing();
                } else {
                    if (SignSellTipUtil.sign(mDeal, DealTaoBaoWebViewActivity5_w2.this)) {
                        SignSellTipUtil.getDealSellTipCount(mDeal.id);
                        setAlreadyChoosing();
                        if (from_brand) {//手机品牌上的统计
                            Analytics.onEvent(this, "clock", "t:2,d:" + mDeal.id);
                        } else {
                            Analytics.onEvent(this, "clock", "t:1,d:" + mDeal.id);
                        }
                    }
                }
                break;

            case R.id.iv_deal_top_tip:
                // After this click the tip is no longer set up again, and showPriceTip animates
                // the visible layer out.
                isNeedPriceTip = false;
                showPriceTip();
                break;
            default:
                // Ids not handled here fall through to the base class's onClick.
                super.onClick(v);
        }
    }

    private void taoBaoDetailJump() {
        // With no Taobao client found, the icon is hidden and a toast explains why. Nothing is
        // opened.
        if (Tao800Util.getTaoBaoInfo() == null) {
            mTaoBaoJumpIv.setVisibility(View.INVISIBLE);
            Tao800Util.showToast(this, "没有发现淘宝客户端哦！");
        } else {
            if (!StringUtil.isEmpty(mCurrentUrl)) {
                // Only the leading http or https scheme of the URL is swapped. The detail
                // scheme from the Taobao site config is used when present, and "taobao" otherwise.
                if (mCurrentUrl.startsWith("http")) {
                    Analytics.onEvent(this, "taoapp");
                    Site site = TaoBaoControlUtil.getTaoBaoSite();
                    if (site != null && !StringUtil.isEmpty(site.detailScheme)) {
                        notifyOtherSchema(mCurrentUrl.replaceFirst("^https?", Matcher.quoteReplacement(site.detailScheme)));
                    } else {
                        notifyOtherSchema(mCurrentUrl.replaceFirst("^https?", "taobao"));
                    }
                } else if (mCurrentUrl.startsWith("taobao")) {
                    // A URL that already starts with the taobao scheme is handed over unchanged.
                    // Any other scheme is ignored.
                    Analytics.onEvent(this, "taoapp");
                    notifyOtherSchema(mCurrentUrl);
                }
            }
        }
    }

    /**
     * 收藏团购
     *
     */
    private void favorDeal() {
        // The favor tab stays unclickable until a response arrives. The callback makes it
        // clickable again whatever the response holds.
        mFavorBtnLayout.setClickable(false);
        HttpRequester request = new HttpRequester();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("dealId", mDeal.id);
        request.setParams(paramMap);
        // The request carries the stored cookie for the app's domain along with the dealId
        // parameter.
        request.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));

        NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                mFavorBtnLayout.setClickable(true);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int status = json.optInt("status");
                        // The status is read from the JSON body, not from the HTTP statusCode. A
                        // status of 201 (created) or 409 (conflict) both count as favorited; any
                        // other status or an empty body leaves the state unchanged.
                        if (status == HttpURLConnection.HTTP_CREATED || status == HttpURLConnection.HTTP_CONFLICT) {
                            FavoriteUtil.putFavorDealId(DealTaoBaoWebViewActivity5_w2.this, mDeal.id);
                            mTabFavorTv.setImageResource(R.drawable.ic_deal_taobao_favored);
                            Tao800Util.showToast(DealTaoBaoWebViewActivity5_w2.this, "收藏成功");
                            isFavoriteInSp = true;

                            Intent intent = new Intent();
                            // Broadcasts "favor_status_change" after the local store, the icon and
                            // the flag have been updated.
                            intent.setAction("favor_status_change");
                            Tao800Application.getInstance().sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                }
            }

        }, request);
    }

    /**
     * 取消收藏团购
     */
    private void cancelFavorDeal() {
        // Same flow as favorDeal, but it posts to the favor URL with "/<deal id>" appended and
        // sends no parameters.
        mFavorBtnLayout.setClickable(false);
        HttpRequester request = new HttpRequester();
        request.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL + "/" + mDeal.id, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                mFavorBtnLayout.setClickable(true);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int status = json.optInt("status");
                        // The same 201 or 409 test counts as a successful removal. The local store
                        // entry is then deleted and the plain icon restored.
                        if (status == HttpURLConnection.HTTP_CREATED || status == HttpURLConnection.HTTP_CONFLICT) {
                            FavoriteUtil.deleteDealFromfavor(DealTaoBaoWebViewActivity5_w2.this, mDeal.id);
                            mTabFavorTv.setImageResource(R.drawable.ic_deal_taobao_favor_nor);
                            Tao800Util.showToast(DealTaoBaoWebViewActivity5_w2.this, "取消收藏");
                            isFavoriteInSp = false;

                            Intent intent = new Intent();
                            intent.setAction("favor_status_change");
                            Tao800Application.getInstance().sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }

                }
            }

        }, request);
    }

    private void setFavoriteIcon() {
        // The favored icon is shown only when a deal exists and the live favorite flag is set.
        // Every other case gets the plain icon.
        if (mDeal == null) {
            mTabFavorTv.setImageResource(R.drawable.ic_deal_taobao_favor_nor);
        } else {
            if (isFavoriteInSp) {
                mTabFavorTv.setImageResource(R.drawable.ic_deal_taobao_favored);
            } else {
                mTabFavorTv.setImageResource(R.drawable.ic_deal_taobao_favor_nor);
            }
        }
    }


    public void open_browser(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNull(json)) {
                JSONObject object = new JSONObject(json);
                if (object != null) {
                    String jumpUrl = "";
                    if (object.has("url")) {
                        jumpUrl = object.optString("url");
                    }

                    if (!StringUtil.isEmpty(jumpUrl)) {
                        mWebView.openBrowserSchema(jumpUrl);

                    }
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    @Override
    protected void handleTitleBarEvent(int eventCode) {
        // Title bar events are ignored on this page.
        return;
    }


    @Override
    protected void setWebViewBack() {
        // Once any history exists, isFirstLoad is cleared for good.
        if (mWebView.canGoForward() || mWebView.canGoBack()) {
            isFirstLoad = false;
        }

        // When the web view can go back, the top bar, the spacer and both bottom layouts are
        // hidden. setFirstPage brings them back.
        if (mWebView.canGoBack()) {
            findViewById(R.id.view_height).setVisibility(View.GONE);
            findViewById(R.id.top_bar).setVisibility(View.GONE);
            notSelledLayout.setVisibility(View.GONE);
            alreadySelledLayout.setVisibility(View.GONE);//底部View消失
        }
    }

    @Override
    protected void showPriceTip() {
        if (mDeal != null) {
            // The tip layer is only handled for a deal status of 2. Any other status hides it, and
            // a null deal leaves it unchanged.
            if (Tao800Util.getDealStatus(mDeal) != 2) {
                mPriceTipLayer.setVisibility(View.GONE);
                return;
            }

            if (isNeedPriceTip) {
                setDealDescTopTip();
            } else {
                // The layer is animated out only if it is currently visible. clearAnimation stops
                // any running animation first.
                if (mPriceTipLayer.getVisibility() == View.VISIBLE) {
                    mPriceTipLayer.clearAnimation();
                    mPriceTipLayer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_more_bottom_out));
                    mPriceTipLayer.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void finish() {
        // Launches from a push or a sell reminder open the main screen before this page closes.
        if (!TextUtils.isEmpty(mPushId) || isFromSellTip) {
            MainActivity.invoke(this);
        }
        if (mDeal != null) {
            // Reports 114 when the favorite state changed during the visit, and RESULT_OK
            // otherwise. For example, arriving favorited and leaving unfavorited gives 114. With
            // no deal, no result is set.
            if (isFavorite && !isFavoriteInSp || !isFavorite && isFavoriteInSp) {
                setResult(114);
            } else {
                setResult(RESULT_OK);
            }
        }
        super.finish();
    }

    /**
     * The UI change is posted to the main thread because it touches views. It only happens when a
     * deal is loaded and the argument is exactly "true".
     */
    public void showTaoBaoLoginTip(String isNeedTip, String callBackName) {
        LogUtil.d("------------isNeedTipTaoBao----------" + isNeedTip);
        if (mDeal != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("true".equals(isNeedTip)) {
                        setTaoBaoLoginTitleSpecial();
                    }
                }
            });
        }
    }

    /**
     * Launches by deal id alone, so setup must fetch the deal before the page builds.
     */
    public static void invoke(Activity selfActivity, String title, String dealId, TaoBaoCookie taoBaoCooike) {
        Intent intent = new Intent(selfActivity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("taobaocookie", taoBaoCooike);
        intent.putExtra("dealid", dealId);
        addIntentData(intent);
        if (DevRunningTime.isShowProessInfo) {
            DevRunningTime.showRunningTime();
        }
        selfActivity.startActivity(intent);
    }

    /**
     * Launches with a full Deal, so the page builds without a network fetch.
     */
    public static void invoke(Activity selfActivity, String title, Deal mDeal, TaoBaoCookie taoBaoCooike) {
        Intent intent = new Intent(selfActivity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("taobaocookie", taoBaoCooike);
        intent.putExtra("deal", mDeal);
        addIntentData(intent);
        if (DevRunningTime.isShowProessInfo) {
            DevRunningTime.showRunningTime();
        }
        selfActivity.startActivity(intent);
    }

    public static void invoke(Activity selfActivity, String title, Deal mDeal, int from_deal, TaoBaoCookie taoBaoCooike) {
        Intent intent = new Intent(selfActivity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", mDeal);
        intent.putExtra("taobaocookie", taoBaoCooike);
        intent.putExtra("deal_from", from_deal);
        addIntentData(intent);
        if (DevRunningTime.isShowProessInfo) {
            DevRunningTime.showRunningTime();
        }
        selfActivity.startActivity(intent);
    }

    /**
     * Source types passed here choose the longer generaCPSUrl overload and are part of the tracked
     * URL.
     */
    public static void invoke(Activity selfActivity, String title, Deal mDeal, String bigSourceType,
            String littlesourceType, TaoBaoCookie taoBaoCooike) {
        Intent intent = new Intent(selfActivity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", mDeal);
        intent.putExtra("taobaocookie", taoBaoCooike);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("little_source_type", littlesourceType);
        addIntentData(intent);
        selfActivity.startActivity(intent);
    }

    /**
     * No title is passed, so setup falls back to the default title. Whenever dealId is non-empty,
     * the deal is fetched fresh.
     */
    public static void invokeFromAnyWebView(Activity selfActivity, String dealId, String url, boolean isFromAnyWebView,
            TaoBaoCookie taoBaoCooike) {
        Intent intent = new Intent(selfActivity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("dealid", dealId);
        intent.putExtra("webview_url", url);
        intent.putExtra("is_from_any_web_view", isFromAnyWebView);
        intent.putExtra("taobaocookie", taoBaoCooike);
        addIntentData(intent);
        selfActivity.startActivity(intent);
    }


    public static void invoke(Activity selfActivity, String title, Deal mDeal, String bigSourceType,
            String littlesourceType, ExposePageInfo exposePageInfo, TaoBaoCookie taoBaoCooike) {
        Intent intent = new Intent(selfActivity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", mDeal);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("taobaocookie", taoBaoCooike);
        intent.putExtra("little_source_type", littlesourceType);
        intent.putExtra("expose_page_info_flag", exposePageInfo);
        addIntentData(intent);

        selfActivity.startActivity(intent);
    }


    /**
     * This overload and the ones that use request code 113 start the page for a result. finish
     * answers with 114 when the favorite state changed and RESULT_OK otherwise.
     */
    public static void invoke(Activity selfActivity, String title, Deal mDeal, String bigSourceType,
            String littlesourceType, Boolean isFavorite, int outPosition, TaoBaoCookie taoBaoCooike) {
        Intent intent = new Intent(selfActivity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", mDeal);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("taobaocookie", taoBaoCooike);
        intent.putExtra("little_source_type", littlesourceType);
        intent.putExtra("is_favorite", isFavorite);
        intent.putExtra("out_position", outPosition);
        addIntentData(intent);
        //收藏的startActivityForResult状态
        selfActivity.startActivityForResult(intent, 113);
    }

    public static void invoke(Activity selfActivity, String title, Deal mDeal, String bigSourceType,
            String littlesourceType, Boolean isFavorite, int outPosition, ExposePageInfo exposePageInfo,
            TaoBaoCookie taoBaoCooike) {
        Intent intent = new Intent(selfActivity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", mDeal);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("taobaocookie", taoBaoCooike);
        intent.putExtra("little_source_type", littlesourceType);
        intent.putExtra("is_favorite", isFavorite);
        intent.putExtra("out_position", outPosition);
        intent.putExtra("expose_page_info_flag", exposePageInfo);
        addIntentData(intent);
        if (DevRunningTime.isShowProessInfo) {
            DevRunningTime.showRunningTime();
        }
        //收藏的startActivityForResult状态
        selfActivity.startActivityForResult(intent, 113);
    }

    public static void invoke(Activity selfActivity, String title, Deal mDeal, String bigSourceType,
            String littlesourceType, Boolean isFavorite, int outPosition, ExposePageInfo exposePageInfo,
            TaoBaoCookie taoBaoCooike, boolean isFromBrand) {
        Intent intent = new Intent(selfActivity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", mDeal);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("taobaocookie", taoBaoCooike);
        intent.putExtra("little_source_type", littlesourceType);
        intent.putExtra("is_favorite", isFavorite);
        intent.putExtra("out_position", outPosition);
        intent.putExtra("is_from_brand", isFromBrand);
        intent.putExtra("expose_page_info_flag", exposePageInfo);
        addIntentData(intent);
        if (DevRunningTime.isShowProessInfo) {
            DevRunningTime.showRunningTime();
        }
        //收藏的startActivityForResult状态
        selfActivity.startActivityForResult(intent, 113);
    }

    /**
     * Stores a Goods object under the same "deal" key that setup reads as a Deal.
     */
    public static void invoke(Activity selfActivity, String title, Goods deal, String bigSourceType, String littlesourceType, Boolean isFavorite, int outPosition, TaoBaoCookie taoBaoCooike) {
        Intent intent = new Intent(selfActivity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", deal);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("taobaocookie", taoBaoCooike);
        intent.putExtra("little_source_type", littlesourceType);
        intent.putExtra("is_favorite", isFavorite);
        intent.putExtra("out_position", outPosition);
        addIntentData(intent);
        if (DevRunningTime.isShowProessInfo) {
            DevRunningTime.showRunningTime();
        }
        //收藏的startActivityForResult状态
        selfActivity.startActivityForResult(intent, 113);
    }


    /**
     * today_deals is the only extra that differs from the previous overload.
     */
    public static void invoke(Activity selfActivity, String title, Deal mDeal, String bigSourceType,
            String littlesourceType, Boolean isFavorite, int outPosition, String todayDeals,
            ExposePageInfo exposePageInfo, TaoBaoCookie taoBaoCooike) {
        Intent intent = new Intent(selfActivity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", mDeal);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("taobaocookie", taoBaoCooike);
        intent.putExtra("little_source_type", littlesourceType);
        intent.putExtra("is_favorite", isFavorite);
        intent.putExtra("out_position", outPosition);
        intent.putExtra("today_deals", todayDeals);
        intent.putExtra("expose_page_info_flag", exposePageInfo);
        addIntentData(intent);
        if (DevRunningTime.isShowProessInfo) {
            DevRunningTime.showRunningTime();
        }
        //收藏的startActivityForResult状态
        selfActivity.startActivityForResult(intent, 113);
    }

    /**
     * Marks the launch as a promotion, so setup fetches deal_id_promotion whenever the page has to
     * load by id.
     */
    public static void invokeFromPromotion(Activity selfActivity, String title, Deal mDeal, String bigSourceType,
            String littlesourceType, Boolean isFavorite, int outPosition, String promotionDealId, TaoBaoCookie taoBaoCooike) {
        Intent intent = new Intent(selfActivity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", mDeal);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("little_source_type", littlesourceType);
        intent.putExtra("is_favorite", isFavorite);
        intent.putExtra("out_position", outPosition);
        intent.putExtra("from_promotion",true);
        intent.putExtra("taobaocookie", taoBaoCooike);
        intent.putExtra("deal_id_promotion", promotionDealId);
        addIntentData(intent);
        if (DevRunningTime.isShowProessInfo) {
            DevRunningTime.showRunningTime();
        }
        //收藏的startActivityForResult状态
        selfActivity.startActivityForResult(intent, 113);
    }

    /**
     * need_out false turns off the egg counter, and a non-empty zhi_deals sends setButtomPrice to
     * its label-only branch.
     */
    public static void invoke(Activity selfActivity, String title, Deal mDeal, String bigSourceType,
            String littlesourceType, Boolean isFavorite, int outPosition, boolean needOut, String zhiDeals,
            ExposePageInfo exposePageInfo, TaoBaoCookie taoBaoCooike) {
        Intent intent = new Intent(selfActivity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", mDeal);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("little_source_type", littlesourceType);
        intent.putExtra("is_favorite", isFavorite);
        intent.putExtra("out_position", outPosition);
        intent.putExtra("taobaocookie", taoBaoCooike);
        intent.putExtra("need_out", needOut);
        intent.putExtra("zhi_deals", zhiDeals);
        intent.putExtra("expose_page_info_flag", exposePageInfo);
        addIntentData(intent);
        if (DevRunningTime.isShowProessInfo) {
            DevRunningTime.showRunningTime();
        }
        //收藏的startActivityForResult状态
        selfActivity.startActivityForResult(intent, 113);
    }


    public static void invoke(Activity selfActivity, String title, Deal mDeal, String bigSourceType,
            String littlesourceType, Boolean isFavorite, int outPosition, boolean needOut, TaoBaoCookie taoBaoCooike) {
        Intent intent = new Intent(selfActivity, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("deal", mDeal);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("little_source_type", littlesourceType);
        intent.putExtra("taobaocookie", taoBaoCooike);
        intent.putExtra("is_favorite", isFavorite);
        intent.putExtra("out_position", outPosition);
        intent.putExtra("need_out", needOut);
        addIntentData(intent);
        if (DevRunningTime.isShowProessInfo) {
            DevRunningTime.showRunningTime();
        }
        //收藏的startActivityForResult状态
        selfActivity.startActivityForResult(intent, 113);
    }


    /**
     * Every invoke path adds the same user attributes in outParams, plus the current page name and
     * id as pos_type and pos_value.
     */
    private static void addIntentData(Intent intent) {
        final HashMap<String, String> mapParams = new HashMap<String, String>();
        // utype joins three parts with underscores: old user (1 or 0), user role, and student (1
        // or 0). For example, an old non-student user with role R gives "1_R_0".
        mapParams
                .put("utype",
                        (Tao800Util.isOldUesr() ? 1 : 0) + "_" + Tao800Util.getUserRole() + "_" + (
                                PreferencesUtils.getBoolean("isstudent") ? 1 : 0));
        // The school code is only added for a logged-in user who has a non-empty code stored.
        if (Session2.isLogin() && !Tao800Util.isNull(PreferencesUtils.getString("school_code"))) {
            mapParams.put("schoolCode", PreferencesUtils.getString("school_code"));
        }
        mapParams.put("mId", PreferencesUtils.getString("invite_code"));
        // The stored favorite ids travel in outParams, and setup reads them back into favIds.
        mapParams.put("favoriteIds", PreferencesUtils.getString("DEAL_FAVOR_KEY"));
        mapParams.put("userrole", Tao800Util.getUserRole());
        mapParams.put("usertype", String.valueOf(Tao800Util.isOldUesr() ? 1 : 0));
        mapParams.put("school",
                String.valueOf(PreferencesUtils.getBoolean("isstudent") ? 1 : 0));
        intent.putExtra("outParams", mapParams);

        // The page that launches this one is recorded here. loadWebDeal appends it to the deal
        // URL.
        intent.putExtra("pos_type", Tao800Application.getInstance().getCurPageName());
        intent.putExtra("pos_value", Tao800Application.getInstance().getCurPageId());

    }


}
