/*
 * Shows one brand's deal page, taking the brand either from a deep-link URI query or from an
 * intent extra. onCreate starts the brand-info, category-list, header-banner and recommended-brand
 * requests at once. The brand-info and category callbacks each set a loaded flag, and the one that
 * finds the other's flag already set calls setupViews, which builds the deal list through
 * initDealList and wires the title bar, category tabs and sort bar. Sort and category choices
 * write into the shared requestParams and dealListModel before asking dealListController to
 * reload. A single-thread scheduler recomputes the countdown every refreshIntervalMs and posts it
 * to messageHandler, which updates the remind bar on the main thread.
 */
package com.fenlezo.tao800.brand.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.domain.Brand;
import com.fenlezo.tao800.brand.domain.BrandFavorite;
import com.fenlezo.tao800.brand.domain.BrandHotGoods;
import com.fenlezo.tao800.brand.domain.Category;
import com.fenlezo.tao800.brand.domain.FaceOneBrandGoods;
import com.fenlezo.tao800.brand.fragment.BrandGroupBaseViewPagerFragment;
import com.fenlezo.tao800.brand.views.BrandDetailRecommend;
import com.fenlezo.tao800.brand.views.StaticProxyAccurateFlag;
import com.fenlezo.tao800.brand.views.StaticProxyNullView;
import com.fenlezo.tao800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.headered.HeaderGridView;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.headered.PullToRefreshHeaderGridView_3;
import com.fenlezo.tao800.share.components.BrandDetailCategorySelector;
import com.fenlezo.tao800.share.components.WarnView;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.tao800.share.receivers.ShareResultReceiver;
import com.fenlezo.tao800.share.widget.SlidingIndicator;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.EventTracker;
import unnamed.PrefKeys;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.RequestParams;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.PreferenceUtil;
import unnamed.LoginNavigator;
import unnamed.ListUtil;
import unnamed.TimeUtil;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.UserSession;
import unnamed.LoadParams;
import unnamed.DataLoader;
import unnamed.RequestParams3;
import unnamed.ListItemCallback;
import unnamed.BusinessInfo;
import unnamed.PageState;
import unnamed.BrandDealAdapter;
import unnamed.DealListController;
import unnamed.RemindBar;
import unnamed.SortBar;
import unnamed.BrandHeaderBar;
import unnamed.TitleBar;
import unnamed.ShareDialog2;
import com.fenlezo.zhe800.common.share.operations.share.ShareDealInfo;
import unnamed.SortOrder;
import unnamed.ShareInfo;
import unnamed.CollectInterpolator;
import unnamed.ToastUtil;

public class OneBrandGroupDetailActivity extends FaceHitBaseActivity_2 implements View.OnClickListener, ShareResultReceiver.ShareListener {
    /**
     * Intent extra key for the source tag: "brandRecommend" switches on recommend mode, and "h5"
     * with non-empty position and model extras picks the four-argument tracking source in
     * initDealList.
     */
    public static String EXTRA_FROM = "from";
    private TextView discountRuleView;
    private DealListController dealListController;
    private FrameLayout mainContainer;
    /**
     * Replaced by a new executor on each startRefreshTimer and shut down by stopRefreshTimer,
     * which onStop calls.
     */
    private ScheduledExecutorService refreshExecutor;
    private SlidingIndicator categoryIndicator;
    private RelativeLayout categoryTabTitle;
    private LinearLayout headerContainer;
    private BrandDetailCategorySelector categorySelector;
    private View nullLayout;
    /**
     * Deal-list query built in initDealList; the sort callbacks write the order key into it before
     * reloading, so it must exist before any sort change.
     */
    private LoadParams requestParams;
    private Brand brand;
    private BrandHotGoods hotGoods;
    private BrandFavorite favorite;
    private ShareResultReceiver shareReceiver;
    private FaceOneBrandGoods brandGoodsSource;
    private HeaderGridView gridView;
    private WarnView warnView;
    /**
     * True only when the intent's source is "brandRecommend"; it changes the tracked page id
     * prefix to bdrcm_ and keeps onCreate from requesting recommended brands.
     */
    private boolean isRecommendMode;
    private BrandDetailRecommend recommendView;
    private View footerView;
    private ShareDialog2 shareDialog;
    private String shareUrl;
    private LinearLayout selectTitleLayout;
    private String h5PosValue;
    private String h5ModelName;
    private ImageView collectSuccessIcon;
    private TextView selectedBackground;
    /**
     * PageState handed to dealListController; category taps and sort changes mutate its fields, so
     * it must be rebuilt by initDealList before either is used.
     */
    private PageState dealListModel;
    protected ShareInfo shareInfo;
    SortBar sortBar;
    BrandHeaderBar brandHeaderBar;
    RemindBar remindBar;
    BrandGroupBaseViewPagerFragment.TabType tabType;
    String fromSource;
    TitleBar titleBar;
    /**
     * Cleared by the share callbacks so that coming back from a share does not refresh the list;
     * onResume sets it back to true after checking it.
     */
    boolean shouldRefreshOnResume;
    DataLoader brandInfoRequest;
    DataLoader categoryListRequest;
    /**
     * Guard for loadRecommendItems; cleared on error, by reloadPage and pull refresh, and on
     * success only while dealListController is still null.
     */
    boolean isRecommendLoading;
    DataLoader recommendRequest;
    /**
     * Set while a brand-info request is pending; onError and the pull-refresh listener clear it,
     * and loadBrandInfo does nothing while it is set.
     */
    boolean isBrandInfoLoading;
    String sortOrder;
    boolean needBrandLoad;
    /**
     * True once the category response held at least one entry; it selects the category layout of
     * the list and the category widgets in setupViews.
     */
    boolean hasCategories;
    /**
     * Set by both category callbacks; together with isBrandLoaded it decides which response
     * triggers setupViews.
     */
    boolean isCategoryLoaded;
    /**
     * Set by both brand-info callbacks, or at once in onCreate when a full Brand object was passed
     * in and no fetch is needed.
     */
    boolean isBrandLoaded;
    boolean isFavorited;
    /**
     * When set, a successful brand-info response runs reloadPage; pull refresh clears it.
     */
    boolean needRecommendReload;
    /**
     * Asks the brand-info success callback to run one favorite status check, since
     * brand_library_id is only known after that response.
     */
    boolean needFavoriteCheck;
    /**
     * Set after a login result so the next status check that reports "not favorited" performs the
     * toggle the user tapped for.
     */
    boolean pendingFavoriteClick;
    /**
     * True while an add or delete favorite request is in flight; the favorite button ignores taps
     * until the response clears it.
     */
    boolean isFavoriteRequesting;
    /**
     * True while a favorite status request is in flight; blocks both further status checks and
     * favorite taps.
     */
    boolean isFavoriteStatusRequesting;
    /**
     * Filled in response order by the category callback; index i is tab i in the indicator and
     * category number i + 1 in dealListModel.
     */
    private List<Category> categories;
    /**
     * Refresh listener given to dealListController; it only re-requests the header banner and
     * returns false.
     */
    protected ListItemCallback reloadCallback;
    /**
     * Keeps sort changes from overlapping a load; the controller's empty and loaded listeners
     * clear it.
     */
    private boolean isDealsLoading;
    /**
     * Countdown tick period in milliseconds, used both as the initial delay and as the fixed rate.
     */
    private int refreshIntervalMs;
    private boolean isFromBrandForecast;
    private boolean isFromBrandCollectForecast;
    private String titleText;
    private String discountRule;
    private boolean isFromUri;
    /**
     * Set when the URI query has client_login=1 while no user is logged in.
     */
    private boolean needClientLogin;
    private boolean hasBrandIdFromUri;
    private List<BrandRecommendItem> recommendItems;
    private List<BrandCouponItem> couponItems;
    /**
     * Value of the URI's deal_ids parameter; sent as deal_ids to the brand-info and recommend
     * requests and as include_deal_id for URI launches.
     */
    private String topDealIds;
    /**
     * Message 1500 hides the remind bar; message 1501 shows it and passes the comma-separated
     * countdown text, split into parts, to the bar.
     */
    private Handler messageHandler;
    /**
     * Sort bar callback: data[0] is the request key to set and data[1] the chosen order; it
     * returns true only when a reload was started.
     */
    private ListItemCallback orderCallback;

    /**
     * Field defaults; a sortOrder of "default" is sent as an empty order value.
     */
    public OneBrandGroupDetailActivity() {
        this.sortOrder = "default";
        this.needBrandLoad = false;
        this.hasCategories = false;
        this.isCategoryLoaded = false;
        this.isBrandLoaded = false;
        this.isFavorited = false;
        this.needRecommendReload = false;
        this.needFavoriteCheck = false;
        this.pendingFavoriteClick = false;
        this.isFavoriteRequesting = false;
        this.isFavoriteStatusRequesting = false;
        this.shouldRefreshOnResume = true;
        this.categories = new ArrayList();
        this.reloadCallback = new ListItemCallback() {
            @Override
            public boolean onCallback(Object[] data) {
                OneBrandGroupDetailActivity.this.loadBrandHeader();
                return false;
            }
        };
        this.isDealsLoading = false;
        this.refreshIntervalMs = 1000;
        this.isFromBrandForecast = false;
        this.isFromBrandCollectForecast = false;
        this.titleText = "";
        this.discountRule = "";
        this.isFromUri = false;
        this.needClientLogin = false;
        this.hasBrandIdFromUri = false;
        this.recommendItems = new ArrayList();
        this.couponItems = new ArrayList();
        this.topDealIds = "";
        this.messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Hides the remind bar and returns; when the bar has not been created yet the
                    // message is dropped.
                    case 1500:
                        if(OneBrandGroupDetailActivity.this.remindBar != null) {
                            OneBrandGroupDetailActivity.this.remindBar.getView().setVisibility(View.GONE);
                            LogUtil.d("brand", "make invisible");
                            return;
                        }
                        break;
                    // msg.obj carries the countdown text from updateCountdown; the bar is made
                    // visible first in case an earlier 1500 hid it.
                    case 1501:
                        if(OneBrandGroupDetailActivity.this.remindBar != null) {
                            if(OneBrandGroupDetailActivity.this.remindBar.getView().getVisibility() == View.GONE) {
                                LogUtil.d("brand", "make visible");
                                OneBrandGroupDetailActivity.this.remindBar.getView().setVisibility(View.VISIBLE);
                            }
                            OneBrandGroupDetailActivity.this.remindBar.setCountdown(((String)msg.obj).split(","));
                        }
                }

            }
        };
        this.orderCallback = new ListItemCallback() {
            @Override
            public boolean onCallback(Object[] data) {
                // Stays false when a deal load is already in flight, so that sort change is
                // dropped rather than queued.
                boolean loading = false;
                if(!OneBrandGroupDetailActivity.this.isDealsLoading) {
                    OneBrandGroupDetailActivity.this.isDealsLoading = true;
                    // initDealList creates requestParams and dealListModel, which the puts below
                    // need.
                    if(OneBrandGroupDetailActivity.this.dealListController == null) {
                        OneBrandGroupDetailActivity.this.initDealList();
                    }

                    String key = (String)data[0];
                    OneBrandGroupDetailActivity.this.sortOrder = (String)data[1];
                    // Page id and extra feed the page tracking; the extra carries the chosen sort.
                    if(OneBrandGroupDetailActivity.this.isRecommendMode) {
                        OneBrandGroupDetailActivity.this.setPageId("bdrcm_" + OneBrandGroupDetailActivity.this.brand.id);
                        OneBrandGroupDetailActivity.this.setPageExtra("deallist_" + OneBrandGroupDetailActivity.this.sortOrder + "|||||");
                    } else {
                        OneBrandGroupDetailActivity.this.setPageId("bdlst_" + OneBrandGroupDetailActivity.this.brand.id);
                        OneBrandGroupDetailActivity.this.setPageExtra("deallist_" + OneBrandGroupDetailActivity.this.sortOrder + "|||||");
                    }

                    // Trimming makes " default " match as well; for example data of {"order",
                    // "default"} puts "" under order and marks defaultOrder true, while any other
                    // value is sent as is with defaultOrder false.
                    if(OneBrandGroupDetailActivity.this.sortOrder.trim().equals("default")) {
                        OneBrandGroupDetailActivity.this.requestParams.put(key, "");
                        OneBrandGroupDetailActivity.this.dealListModel.defaultOrder = true;
                    } else {
                        OneBrandGroupDetailActivity.this.requestParams.put(key, OneBrandGroupDetailActivity.this.sortOrder);
                        OneBrandGroupDetailActivity.this.dealListModel.defaultOrder = false;
                    }

                    // reload keeps the controller's current state, unlike loadFirstPage in
                    // reloadDealList.
                    if(OneBrandGroupDetailActivity.this.dealListController != null) {
                        OneBrandGroupDetailActivity.this.dealListController.reload();
                    }
                    loading = true;
                }

                return loading;
            }
        };
    }

    /**
     * Resets sorting to default and loads the first page; setupViews uses it when categories
     * exist. With categories the tracked extra leaves out the sort.
     */
    private void reloadDealList() {
        if(!this.isDealsLoading) {
            this.isDealsLoading = true;
            if(this.dealListController == null) {
                this.initDealList();
            }

            this.sortOrder = "default";
            if(this.isRecommendMode) {
                this.setPageId("bdrcm_" + this.brand.id);
                if(this.hasCategories) {
                    this.setPageExtra("deallist_|||||");
                } else {
                    this.setPageExtra("deallist_" + this.sortOrder + "|||||");
                }
            } else {
                this.setPageId("bdlst_" + this.brand.id);
                if(this.hasCategories) {
                    this.setPageExtra("deallist_|||||");
                } else {
                    this.setPageExtra("deallist_" + this.sortOrder + "|||||");
                }
            }

            // sortOrder was just set to "default", so this always takes the first branch: order is
            // sent empty and defaultOrder is true.
            if(this.sortOrder.trim().equals("default")) {
                this.requestParams.put("order", "");
                this.dealListModel.defaultOrder = true;
            } else {
                this.requestParams.put("order", this.sortOrder);
                this.dealListModel.defaultOrder = false;
            }

            if(this.dealListController != null) {
                this.dealListController.loadFirstPage();
            }
        }
    }

    /**
     * Every launch overload stores the brand identity under PrefKeys.EXTRA_KEY; onCreate decides
     * what to do from its runtime type (String, BrandHotGoods, BrandFavorite, otherwise Brand).
     */
    public static void launch(Activity activity, String brandId, String from) {
        Intent intent = new Intent(activity, OneBrandGroupDetailActivity.class);
        intent.putExtra(PrefKeys.EXTRA_KEY, brandId);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);
    }

    /**
     * The title and discount_rule extras take priority over the brand's own title and discount
     * text in setupViews.
     */
    public static void launch(Activity activity, String brandId, String from, String title, String discountRule) {
        Intent intent = new Intent(activity, OneBrandGroupDetailActivity.class);
        intent.putExtra(PrefKeys.EXTRA_KEY, brandId);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra("title", title);
        intent.putExtra("discount_rule", discountRule);
        activity.startActivity(intent);
    }

    /**
     * Passing a full Brand skips the brand-info fetch; the tab type feeds the tomorrow-tab share
     * rule and the forecast check in initDealList.
     */
    public static void launch(Activity activity, Brand mBrand, boolean isBrandForeast, String fromSource, BrandGroupBaseViewPagerFragment.TabType type) {
        Intent intent = new Intent(activity, OneBrandGroupDetailActivity.class);
        intent.putExtra(PrefKeys.EXTRA_KEY, mBrand);
        intent.putExtra("isBrandForeast", isBrandForeast);
        intent.putExtra("tabtype", type);
        intent.putExtra(EXTRA_FROM, fromSource);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, BrandHotGoods goods, boolean isBrandForeast, String fromSource) {
        Intent intent = new Intent(activity, OneBrandGroupDetailActivity.class);
        intent.putExtra(PrefKeys.EXTRA_KEY, goods);
        intent.putExtra("isBrandForeast", isBrandForeast);
        intent.putExtra(EXTRA_FROM, fromSource);
        activity.startActivity(intent);
    }

    /**
     * The collect-forecast extra key must stay spelled exactly as onCreate reads it, or the flag
     * is silently lost.
     */
    public static void launch(Activity activity, BrandFavorite favorite, boolean isBrandForeast, String fromSource, String discountRule, boolean isBrandCollectForecast) {
        Intent intent = new Intent(activity, OneBrandGroupDetailActivity.class);
        intent.putExtra(PrefKeys.EXTRA_KEY, favorite);
        intent.putExtra("isBrandForeast", isBrandForeast);
        intent.putExtra("discount_rule", discountRule);
        intent.putExtra("isFromBrandCollectForcast", isBrandCollectForecast);
        intent.putExtra(EXTRA_FROM, fromSource);
        activity.startActivity(intent);
    }

    /**
     * The h5 position and model values are used for tracking only when the source is "h5" and both
     * are non-empty.
     */
    public static void launch(Activity activity, BrandHotGoods goods, boolean isbrandForecast, String fromSource, String h5_pos_value, String h5_model_name) {
        Intent intent = new Intent(activity, OneBrandGroupDetailActivity.class);
        intent.putExtra(PrefKeys.EXTRA_KEY, goods);
        intent.putExtra("isBrandForeast", isbrandForecast);
        intent.putExtra(EXTRA_FROM, fromSource);
        intent.putExtra("h5_pos_value", h5_pos_value);
        intent.putExtra("h5_model_name", h5_model_name);
        intent.putExtra(EXTRA_FROM, fromSource);
        activity.startActivity(intent);
    }

    /**
     * Without a forecast extra, isFromBrandForecast stays false and the remind row is shown.
     */
    public static void launch(Activity activity, BrandHotGoods goods, String fromSource) {
        Intent intent = new Intent(activity, OneBrandGroupDetailActivity.class);
        intent.putExtra(PrefKeys.EXTRA_KEY, goods);
        intent.putExtra(EXTRA_FROM, fromSource);
        activity.startActivity(intent);
    }

    /**
     * Passed to the Brand and goods objects created here and reported in getBusinessInfo.
     */
    @Override
    public int getViewKey() {
        return 6;
    }

    @Override
    public boolean isViewAlive() {
        return super.isViewAlive();
    }

    @Override
    public void setFaceState(boolean clear) {
        super.setFaceState(clear);
    }

    @Override
    public BusinessInfo getBusinessInfo() {
        return new BusinessInfo(BusinessInfo.DEFAULT, String.valueOf(6));
    }

    /**
     * Restarts the countdown timer stopped in onStop and, once the list exists, refreshes it
     * unless a share callback asked to skip this one refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.startRefreshTimer();
        if(this.dealListController != null) {
            if(this.shouldRefreshOnResume) {
                this.dealListController.refresh();
            }

            this.shouldRefreshOnResume = true;
        }

    }

    /**
     * If the base onCreate throws ChangeToOtherActivityException, setup stops here and none of the
     * views or requests below are created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ChangeToOtherActivityException e) {
            return;
        }

        Tao800Application.getInstance().initialize();
        this.recommendView = new BrandDetailRecommend(this);
        this.setContentView(R.layout.main_lin_brand);
        this.mainContainer = (FrameLayout)this.findViewById(R.id.main_lin);
        this.warnView = (WarnView)this.findViewById(R.id.warn_view);
        this.discountRuleView = (TextView)this.findViewById(R.id.tv_active);
        this.selectTitleLayout = (LinearLayout)this.findViewById(R.id.select_title_lin);
        this.categoryIndicator = (SlidingIndicator)this.findViewById(R.id.page_indicator);
        this.categoryTabTitle = (RelativeLayout)this.findViewById(R.id.category_tab_title);
        this.collectSuccessIcon = (ImageView)this.findViewById(R.id.iv_brand_collect_success);
        this.categorySelector = (BrandDetailCategorySelector)this.findViewById(R.id.category_selector);
        this.nullLayout = this.findViewById(R.id.Layout_null);
        this.selectedBackground = (TextView)this.findViewById(R.id.bg_selected);
        this.sortBar = new SortBar(this, this.orderCallback);
        // The sort bar stays hidden until the loaded listener sees a non-empty page.
        this.sortBar.getView().setVisibility(View.GONE);
        this.brandHeaderBar = new BrandHeaderBar(this);
        // The title bar must exist before the brand's info arrives, whose answer sets its title and
        // share button, whether or not the categories have arrived before it.
        this.titleBar = new TitleBar(this, new TitleBar.OnBackListener() {
            @Override
            public void onBack() {
                OneBrandGroupDetailActivity.this.finish();
            }
        });
        this.titleBar.setBackIcon(R.drawable.titile_bar_back_icon);
        // Header banner and category widgets stay hidden until their data arrives.
        this.brandHeaderBar.getView().setVisibility(View.GONE);
        this.categorySelector.setVisibility(View.GONE);
        this.categoryTabTitle.setVisibility(View.GONE);
        this.categoryIndicator.setVisibility(View.GONE);
        // A URI (deep link) takes priority over intent extras.
        Uri uri = this.getIntent().getData();
        if(uri != null) {
            this.handleUri(uri);
            // A URI without a brand_id query parameter leaves brand null, so the page closes.
            if(this.brand == null) {
                this.finish();
                return;
            }
        } else {
            Intent intent1 = this.getIntent();
            if(intent1 == null) {
                this.finish();
                return;
            }

            Serializable extra = intent1.getSerializableExtra(PrefKeys.EXTRA_KEY);
            this.fromSource = intent1.getStringExtra(EXTRA_FROM);
            if(intent1.hasExtra("h5_pos_value")) {
                this.h5PosValue = intent1.getStringExtra("h5_pos_value");
            }

            if(intent1.hasExtra("h5_model_name")) {
                this.h5ModelName = intent1.getStringExtra("h5_model_name");
            }

            if(intent1.hasExtra("tabtype")) {
                this.tabType = (BrandGroupBaseViewPagerFragment.TabType)intent1.getSerializableExtra("tabtype");
            }

            if(intent1.hasExtra("title")) {
                this.titleText = intent1.getStringExtra("title");
            }

            if(intent1.hasExtra("discount_rule")) {
                this.discountRule = intent1.getStringExtra("discount_rule");
            }

            // Only the exact source "brandRecommend" turns on recommend mode.
            if(this.fromSource.equals("brandRecommend")) {
                LogUtil.d("rcmzhixing");
                this.isRecommendMode = true;
            } else {
                this.isRecommendMode = false;
            }

            if(extra == null) {
                this.finish();
                return;
            }

            // A bare id needs the full brand fetched and the favorite state checked once that
            // fetch fills brand_library_id.
            if(extra instanceof String) {
                String id = (String)extra;
                this.brand = new Brand(this.getViewKey());
                this.brand.setID(id);
                this.needFavoriteCheck = true;
                this.needBrandLoad = true;
            } else if(extra instanceof BrandHotGoods) {
                this.hotGoods = (BrandHotGoods)extra;
                this.hotGoods.setViewKey(this.getViewKey());
                this.brand = this.hotGoods.getmBrand();
                this.needFavoriteCheck = true;
                this.needBrandLoad = true;
            } else if(extra instanceof BrandFavorite) {
                this.favorite = (BrandFavorite)extra;
                this.favorite.setViewKey(this.getViewKey());
                this.brand = new Brand(this.getViewKey());
                this.brand.setID(this.favorite.id);
                this.brand.begin_time = this.favorite.begin_time;
                this.needFavoriteCheck = true;
                this.needBrandLoad = true;
            } else {
                this.isBrandLoaded = true;
                this.needFavoriteCheck = false;
                this.brand = (Brand)extra;
            }

            if(intent1.hasExtra("isBrandForeast")) {
                this.isFromBrandForecast = intent1.getBooleanExtra("isBrandForeast", false);
            }

            if(intent1.hasExtra("isFromBrandCollectForcast")) {
                this.isFromBrandCollectForecast = intent1.getBooleanExtra("isFromBrandCollectForcast", false);
            }
        }

        // All requests start together; whichever of the brand-info and category responses lands
        // second builds the page.
        if(this.needBrandLoad) {
            this.loadBrandInfo();
        }

        this.loadCategories();
        this.loadBrandHeader();
        // In the URI path handleUri has already requested recommendations; the isRecommendLoading
        // guard makes this call a no-op until that request ends.
        if(!this.isRecommendMode) {
            this.loadRecommendItems();
        }

        // The receiver delivers shareSuccess and shareFailed; onDestroy unregisters it.
        if(this.shareReceiver == null) {
            this.shareReceiver = new ShareResultReceiver();
        }

        this.shareReceiver.registerShareReceiver(this);
        this.shareReceiver.setShareListener(this);
    }

    /**
     * Builds the page once brand and category data are in; initDealList creates the controller and
     * adds its view to mainContainer, which everything below relies on.
     */
    private void setupViews() {
        this.initDealList();
        // A recommend response that arrived before the controller existed cleared
        // isRecommendLoading, so the fetch runs again here where the footer can be attached.
        if(!this.isRecommendMode && !this.isRecommendLoading) {
            this.loadRecommendItems();
        }
        // With categories the first page loads through reloadDealList; otherwise the sort bar's
        // first entry is selected instead.
        if(this.hasCategories) {
            this.reloadDealList();
        } else {
            this.sortBar.select(0, true);
        }

        // Without categories the sort bar moves into the title row; it is detached from any
        // previous parent first, because an Android view can have only one parent.
        if(!this.hasCategories) {
            ViewParent numView = this.sortBar.getView().getParent();
            if(numView != null) {
                ((ViewGroup)numView).removeView(this.sortBar.getView());
            }

            this.selectTitleLayout.addView(this.sortBar.getView());
            this.selectTitleLayout.setVisibility(View.GONE);
        }

        // Shows the not-favorited icon until checkFavoriteStatus answers.
        this.titleBar.setFavoriteIcon(R.drawable.brandcollectionbefore);
        this.isFavorited = false;
        this.titleBar.setOnFavoriteClick(new ListItemCallback() {
            @Override
            public boolean onCallback(Object[] data) {
                PreferenceUtil.putBoolean("isClickFavorite", true);
                EventTracker.trackClick("favorite", "1", OneBrandGroupDetailActivity.this.brand.id, "", "3");
                // The tap is still tracked and recorded in preferences, but toggling is skipped
                // while a status or toggle request is pending.
                if(!OneBrandGroupDetailActivity.this.isFavoriteStatusRequesting && !OneBrandGroupDetailActivity.this.isFavoriteRequesting) {
                    OneBrandGroupDetailActivity.this.toggleFavorite();
                }

                return false;
            }
        });
        this.checkFavoriteStatus();
        this.titleBar.showFavorite();
        if(!TextUtils.isEmpty(this.titleText)) {
            this.titleBar.setTitle(this.titleText);
        }

        // Share type 14 config is fetched in the background; showShareDialog falls back to default
        // share methods if it has not arrived.
        this.loadShareInfo(14);
        // Two share links for the same brand id, joined by a semicolon.
        this.shareUrl = "http://th5.m.shop.example/h5/weixin/brand/jump?brand_id=" + this.brand.id + ";http://m.shop.example/m/brand/list?brand_id=" + this.brand.id;
        this.titleBar.setOnShareListener(new TitleBar.OnShareListener() {
            @Override
            public void onShare() {
                // showShareDialog parses the brand's low_price; a missing or non-numeric price
                // throws and is caught here, so no dialog appears.
                try {
                    OneBrandGroupDetailActivity.this.showShareDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Share is hidden first and shown only for a non-null brand; the rule below may hide it
        // again.
        this.titleBar.hideShare();
        if(this.brand != null) {
            this.titleBar.showShare(R.drawable.iconfont_fenxiang);
            if(!this.hasCategories) {
                this.selectTitleLayout.setVisibility(View.VISIBLE);
            }
        }

        // An intent-supplied discount text wins; when it is blank the brand's own discount_rule
        // decides via updateDiscountRule.
        if(!StringUtil.isEmpty(this.discountRule.trim())) {
            this.discountRuleView.setText(this.discountRule);
            this.discountRuleView.setVisibility(View.VISIBLE);
        } else {
            this.discountRuleView.setVisibility(View.GONE);
            this.updateDiscountRule();
        }

        // Sharing is disabled for tomorrow's brands and for brands that have not started yet
        if(this.tabType != null && this.tabType.mType == 1L && this.tabType.UrlKey.equals("tomorrow_v2")
                || !StringUtil.isEmpty(this.brand.begin_time) && !TimeUtil.isStarted(this.brand.begin_time)) {
            // Also disables the button so a tap cannot open the dialog while hidden.
            this.titleBar.hideShare();
            this.titleBar.setShareEnabled(false);
        } else {
            this.titleBar.setShareEnabled(true);
        }

        this.titleBar.setClickListener(R.id.title_lin, this);
        // Category tabs are shown only when the category response held entries.
        if(!this.hasCategories) {
            this.categorySelector.setVisibility(View.GONE);
            this.nullLayout.setVisibility(View.GONE);
            this.categoryTabTitle.setVisibility(View.GONE);
            this.categoryIndicator.setVisibility(View.GONE);
        } else {
            this.categorySelector.setVisibility(View.VISIBLE);
            this.categoryTabTitle.setVisibility(View.VISIBLE);
            this.categoryIndicator.setVisibility(View.VISIBLE);
        }

        // The drop-down selector is used only with at least four categories; with fewer, only the
        // indicator tabs remain.
        if(this.categories.size() < 4) {
            this.categorySelector.setVisibility(View.GONE);
            this.nullLayout.setVisibility(View.GONE);
        } else {
            this.categorySelector.setCategoryGroupList(this.categories);
            this.categorySelector.setOnCategorySelectListener(new BrandDetailCategorySelector.OnCategorySelectListener() {
                @Override
                public void onCategorySelected(int position) {
                    // Scroll target is 2 plus, for each earlier category, 2 plus its deals count;
                    // choosing position 2 with counts 5 and 3 gives 2 + 7 + 5 = 14.
                    OneBrandGroupDetailActivity.this.categoryIndicator.setCurrentItem(position);
                    int num = 2;

                    for(int i = 0; i < position; ++i) {
                        num += 2 + OneBrandGroupDetailActivity.this.categories.get(i).number;
                    }

                    OneBrandGroupDetailActivity.this.gridView.setSelection(num);
                    // Category numbers in the PageState are 1-based, so position 0 is category 1.
                    OneBrandGroupDetailActivity.this.dealListModel.currentCategory = position + 1;
                    OneBrandGroupDetailActivity.this.dealListModel.selectedCategory = position + 1;
                    OneBrandGroupDetailActivity.this.dealListController.loadSelectedCategory();
                }
            });
        }

        // Indicator taps do the same scroll and category load, and keep the selector in step only
        // when the selector is in use.
        this.categoryIndicator.setOnTabItemClick(new SlidingIndicator.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(int index) {
                if(OneBrandGroupDetailActivity.this.categories.size() >= 4) {
                    OneBrandGroupDetailActivity.this.categorySelector.setmSelectedIndex(index);
                }

                int num = 2;

                for(int i = 0; i < index; ++i) {
                    num += 2 + OneBrandGroupDetailActivity.this.categories.get(i).number;
                }

                OneBrandGroupDetailActivity.this.gridView.setSelection(num);
                OneBrandGroupDetailActivity.this.dealListModel.currentCategory = index + 1;
                OneBrandGroupDetailActivity.this.dealListModel.selectedCategory = index + 1;
                OneBrandGroupDetailActivity.this.dealListController.loadSelectedCategory();
            }
        });
        // Title precedence is special_name, then name, then title, the same order the brand-info
        // callback uses.
        if(!StringUtil.isEmpty(this.brand.special_name)) {
            this.titleBar.setTitle(this.brand.special_name);
        } else if(!StringUtil.isEmpty(this.brand.name)) {
            this.titleBar.setTitle(this.brand.name);
        } else if(!StringUtil.isEmpty(this.brand.title)) {
            this.titleBar.setTitle(this.brand.title);
        }

        // Stops any earlier executor before starting a new one, so one ticker runs.
        this.startRefreshTimer();
        // Page tracking uses the bdlst name with a bdrcm_ or bdlst_ id depending on recommend
        // mode.
        if(this.isRecommendMode) {
            this.setPageName("bdlst");
            this.setPageId("bdrcm_" + this.brand.id);
            if(this.hasCategories) {
                this.setPageExtra("deallist_|||||");
            } else {
                this.setPageExtra("deallist_" + this.sortOrder + "|||||");
            }
        } else {
            this.setPageName("bdlst");
            this.setPageId("bdlst_" + this.brand.id);
            if(this.hasCategories) {
                this.setPageExtra("deallist_|||||");
            } else {
                this.setPageExtra("deallist_" + this.sortOrder + "|||||");
            }
        }

    }

    /**
     * Requests the brand's categories; the loader is created once and reused, and each response
     * appends to categories.
     */
    private void loadCategories() {
        // Shows loading in the warn view until the response sets it to loaded or no-data.
        this.warnView.setLoadProgressStatus();
        if(this.categoryListRequest == null) {
            this.categoryListRequest = new DataLoader(true, this.getPageContext(), new RequestParams3() {
                @Override
                public boolean onError(int requestTag, Object bodyData) {
                    OneBrandGroupDetailActivity.this.showError(requestTag, bodyData);
                    OneBrandGroupDetailActivity.this.hasCategories = false;
                    OneBrandGroupDetailActivity.this.isCategoryLoaded = true;
                    if(OneBrandGroupDetailActivity.this.isBrandLoaded) {
                        OneBrandGroupDetailActivity.this.setupViews();
                    }

                    return false;
                }

                @Override
                public boolean onSuccess(int requestTag, Object requestData, Object body, JsonObjectWrapper bodyJson, long timeCost) {
                    boolean succeed = false;
                    OneBrandGroupDetailActivity.this.isCategoryLoaded = true;
                    if(body != null) {
                        String data = (String)body;
                        // Only a body starting with "[" is parsed; any other non-null body sets
                        // isCategoryLoaded and returns true without building views here.
                        boolean list = data.startsWith("[");
                        try {
                            if(list) {
                                JsonArrayWrapper array = new JsonArrayWrapper(data);
                                ArrayList<String> names = new ArrayList<>();

                                for(int item = 0; item < array.length(); ++item) {
                                    JsonObjectWrapper jsonObj = array.getObject(item);
                                    // Null array entries are skipped, so categories can be shorter
                                    // than the array.
                                    if(jsonObj != null) {
                                        Category category = new Category();
                                        category.name = jsonObj.getString("category_name");
                                        category.number = jsonObj.getInt("deals_count");
                                        category.urlName = jsonObj.getString("url_name");
                                        OneBrandGroupDetailActivity.this.categories.add(category);
                                        names.add(category.name);
                                    }
                                }

                                // An empty array still clears the loading state but leaves
                                // hasCategories false.
                                if(names.size() != 0) {
                                    OneBrandGroupDetailActivity.this.categoryIndicator.setData(names);
                                    OneBrandGroupDetailActivity.this.warnView.setLoadedOk();
                                    OneBrandGroupDetailActivity.this.hasCategories = true;
                                } else {
                                    OneBrandGroupDetailActivity.this.warnView.setLoadedOk();
                                    OneBrandGroupDetailActivity.this.hasCategories = false;
                                }

                                // Builds the page now if the brand is already in; otherwise the
                                // brand-info callback does it.
                                if(OneBrandGroupDetailActivity.this.isBrandLoaded) {
                                    OneBrandGroupDetailActivity.this.setupViews();
                                }
                            }

                            succeed = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            OneBrandGroupDetailActivity.this.warnView.setLoadedNoData();
                        }
                    } else {
                        OneBrandGroupDetailActivity.this.warnView.setLoadedNoData();
                    }

                    return succeed;
                }
            });
        }

        LoadParams requestParams = new LoadParams();
        // Categories are requested by brand id only.
        requestParams.put("brand_id", this.brand.id);
        String url = ApiUrls.getInstance().brandCategoryUrl;
        this.categoryListRequest.request(url, requestParams, false);
    }

    /**
     * Passes the request tag with a status of 0 to the warn view.
     */
    private void showError(int requestTag, Object bodyData) {
        int status = 0;
        this.warnView.setErrKey(requestTag, status);
    }

    /**
     * Reads brand_id, deal_ids and client_login from the URI query by splitting on "&" and then
     * "="; it also builds a debug text of the URI parts.
     */
    private void handleUri(Uri data) {
        this.isFromUri = true;
        StringBuffer sb = new StringBuffer();
        sb.append("url: " + data.toString());
        sb.append("\nscheme: " + data.getScheme());
        sb.append("\nhost: " + data.getHost());
        sb.append("\npath: ");

        int args = 0;
        // Appends each path segment to the debug text.
        for(List list = data.getPathSegments(); list != null && args < list.size(); ++args) {
            sb.append("/" + (String)list.get(args));
        }

        sb.append("\nquery: ?" + data.getQuery());
        if(data.getQuery() != null) {
            String[] args1 = data.getQuery().split("&");

            String brandId;
            String[] kv;
            for(args = 0; args < args1.length; ++args) {
                brandId = args1[args];
                kv = brandId.split("=");
                // kv[1] is read only after the length check, so "client_login" without "=" is
                // ignored.
                if("client_login".equals(kv[0]) && kv.length > 1 && kv[1].trim().equals("1") && !UserSession.isLogin()) {
                    this.needClientLogin = true;
                }

                // For example a query of brand_id=12&deal_ids=3,4 gives brand id "12" and
                // topDealIds "3,4".
                if("deal_ids".equals(kv[0])) {
                    if(kv.length > 1) {
                        LogUtil.debug("brand1", "置顶商品id " + kv[1]);
                        this.topDealIds = kv[1];
                    }
                }

                // brand_id with no value gives an empty id; if brand_id appears more than once,
                // the last one replaces the brand built earlier.
                if("brand_id".equals(kv[0])) {
                    brandId = "";
                    if(kv.length > 1) {
                        brandId = kv[1];
                    }

                    this.brand = new Brand(this.getViewKey());
                    this.brand.setID(brandId);
                    this.hasBrandIdFromUri = true;
                }
            }

            // No brand_id parameter leaves brand null, and onCreate finishes the activity.
            if(this.brand == null) {
                return;
            }

            // A query with a brand id forces a brand info fetch back in onCreate. The header and
            // recommendations are requested right away.
            this.needBrandLoad = true;
            // isRecommendMode is never set on the URI path, so recommendations are always
            // requested here.
            if(!this.isRecommendMode) {
                this.loadRecommendItems();
            }

            this.loadBrandHeader();
        }

        // Runs for any URI that carried brand_id, even after the block above; the
        // isRecommendLoading guard keeps loadRecommendItems from sending a second request.
        if(this.hasBrandIdFromUri) {
            this.needBrandLoad = true;
            if(!this.isRecommendMode) {
                this.loadRecommendItems();
            }

            this.loadBrandHeader();
        }

        String args2 = sb.toString();
    }

    /**
     * Adds or removes the brand as a favorite; without login it opens login with request code 176,
     * and onActivityResult then retries through checkFavoriteStatus.
     */
    private void toggleFavorite() {
        if(UserSession.isLogin()) {
            // Needs brand_library_id, which only the brand-info response fills; without it the tap
            // does nothing.
            if(!this.isFavoriteRequesting && this.brand != null && !StringUtil.isEmpty(this.brand.brand_library_id)) {
                RequestParams requestParams = new RequestParams();
                Map<String, Object> params = new HashMap<>();
                // Current state picks the action: favorited sends del, otherwise add.
                String type = this.isFavorited?"del":"add";
                params.put("act_type", type);
                params.put("brandId", this.brand.brand_library_id);
                requestParams.setParams(params);
                // Attaches the stored login token to the request.
                requestParams.addParams(AppSettings.getInstance().get(RequestParams2.TOKEN_KEY));
                this.isFavoriteRequesting = true;
                HttpClient.getInstance().post(ApiUrls.getInstance().brandFavoriteUrl, new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(int requestTag, String bodyData) {
                        OneBrandGroupDetailActivity.this.isFavoriteRequesting = false;
                        // Add path: status 201 or 409 in the body marks the brand favorited and
                        // animates, but only if it was not favorited; for example status 409 while
                        // unfavorited sets isFavorited true and shows the filled icon.
                        if(requestTag == 200 && !StringUtil.isEmpty(bodyData)) {
                            try {
                                JsonObjectWrapper jsonObject = new JsonObjectWrapper(bodyData);
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                if((status != 201 && status != 409) || OneBrandGroupDetailActivity.this.isFavorited) {
                                    return;
                                }

                                OneBrandGroupDetailActivity.this.isFavorited = true;
                                OneBrandGroupDetailActivity.this.titleBar.setFavoriteIcon(R.drawable.brandcollectionafter);
                                OneBrandGroupDetailActivity.this.playCollectAnimation();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if(requestTag == 201 && !StringUtil.isEmpty(bodyData)) {
                            try {
                                JsonObjectWrapper jsonObject = new JsonObjectWrapper(bodyData);
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                if(status != 201 || !OneBrandGroupDetailActivity.this.isFavorited) {
                                    return;
                                }

                                OneBrandGroupDetailActivity.this.isFavorited = false;
                                OneBrandGroupDetailActivity.this.titleBar.setFavoriteIcon(R.drawable.brandcollectionbefore);
                                ToastUtil.show(OneBrandGroupDetailActivity.this, message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(OneBrandGroupDetailActivity.this, R.string.label_net_timeout);
                        }

                    }
                }, new Object[]{requestParams});
            }
        } else {
            LoginNavigator.startLogin(this, "com.tao800.tuan800.account", "account_login", 176);
        }

    }

    /**
     * Pops the success icon from scale 0 to 1 over 900 ms; when that ends, the icon shrinks back
     * and the background fades over 300 ms and is then hidden.
     */
    private void playCollectAnimation() {
        this.collectSuccessIcon.setVisibility(View.VISIBLE);
        this.selectedBackground.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator imourExitX = ObjectAnimator.ofFloat(this.collectSuccessIcon, "scaleX", new float[]{0.0F, 1.0F});
        imourExitX.setInterpolator(new CollectInterpolator());
        ObjectAnimator imourExitY = ObjectAnimator.ofFloat(this.collectSuccessIcon, "scaleY", new float[]{0.0F, 1.0F});
        imourExitY.setInterpolator(new CollectInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the last alpha call takes effect, so the background fades from its current
                // alpha to 0.
                OneBrandGroupDetailActivity.this.collectSuccessIcon.animate().scaleX(0.0F).scaleY(0.0F).setDuration(300L);
                OneBrandGroupDetailActivity.this.selectedBackground.animate().alpha(1.0F).alpha(0.0F).setDuration(300L).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        OneBrandGroupDetailActivity.this.selectedBackground.setVisibility(View.GONE);
                        // Restores full opacity so the next play starts with a visible background.
                        OneBrandGroupDetailActivity.this.selectedBackground.setAlpha(1.0F);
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
        animatorSet.setDuration(900L);
        // Plays the X and Y scale animators together so the icon grows evenly.
        animatorSet.play(imourExitX).with(imourExitY);
        animatorSet.start();
    }

    /**
     * Asks the server whether the brand is a favorite; only runs when logged in, brand_library_id
     * is known and no check is pending.
     */
    private void checkFavoriteStatus() {
        if(UserSession.isLogin() && this.brand != null && this.brand.brand_library_id != null && !this.isFavoriteStatusRequesting) {
            RequestParams2 requestParams = new RequestParams2();
            requestParams.put("brand_id", this.brand.brand_library_id);
            RequestParams requestParams1 = new RequestParams();
            requestParams1.addParams(AppSettings.getInstance().get(RequestParams2.TOKEN_KEY));
            this.isFavoriteStatusRequesting = true;
            HttpClient.getInstance().get(ApiUrls.buildUrl(requestParams.toQuery(), ApiUrls.getInstance().brandFavoriteStatusUrl), new HttpClient.ResponseCallback() {
                @Override
                public void onResponse(int requestTag, String bodyData) {
                    OneBrandGroupDetailActivity.this.isFavoriteStatusRequesting = false;
                    if(requestTag == 200 && !StringUtil.isEmpty(bodyData)) {
                        try {
                            JsonObjectWrapper json = new JsonObjectWrapper(bodyData);
                            int favorited = json.getInt("favorited");
                            // A favorited value of 0 means not favorited; a pending click from the
                            // login result now adds the brand and is cleared.
                            if(favorited == 0) {
                                OneBrandGroupDetailActivity.this.titleBar.setFavoriteIcon(R.drawable.brandcollectionbefore);
                                OneBrandGroupDetailActivity.this.isFavorited = false;
                                if(OneBrandGroupDetailActivity.this.pendingFavoriteClick) {
                                    OneBrandGroupDetailActivity.this.toggleFavorite();
                                    OneBrandGroupDetailActivity.this.pendingFavoriteClick = false;
                                }
                            } else {
                                OneBrandGroupDetailActivity.this.titleBar.setFavoriteIcon(R.drawable.brandcollectionafter);
                                OneBrandGroupDetailActivity.this.isFavorited = true;
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        OneBrandGroupDetailActivity.this.titleBar.setFavoriteIcon(R.drawable.brandcollectionbefore);
                        OneBrandGroupDetailActivity.this.isFavorited = false;
                    }

                }
            }, new Object[]{requestParams1});
        }

    }

    /**
     * Builds share data from the brand; low_price is parsed and truncated, so "59.9" becomes 59,
     * and the image comes from the first FaceOneBrandGoods in the list, or null when none.
     */
    private void showShareDialog() {
        ShareDealInfo deal = new ShareDealInfo();
        deal.title = this.brand.special_name;
        deal.shortTitle = this.brand.special_name;
        deal.brand_product_type = this.brand.discount;
        deal.price = (int)Float.parseFloat(this.brand.low_price);
        deal.id = this.brand.id;
        deal.isBaoYou = false;
        deal.share_url = this.shareUrl;
        FaceOneBrandGoods firstItem = null;
        if(this.dealListController.getItems().size() > 0) {
            Iterator iterator = this.dealListController.getItems().iterator();

            while(iterator.hasNext()) {
                Object obj = iterator.next();
                if(obj instanceof FaceOneBrandGoods) {
                    firstItem = (FaceOneBrandGoods)obj;
                    break;
                }
            }
        }

        deal.imageShare = firstItem == null?null:firstItem.imageShare;
        // Share methods come from the fetched config; before it arrives, SortOrder.sortIndexes is
        // used.
        if(this.shareInfo != null) {
            this.shareDialog = new ShareDialog2(this, deal, this.shareInfo, 14, this.shareInfo.shareMethodIds());
            LogUtil.debug("OBGDetailActivity", java.util.Arrays.toString(this.shareInfo.shareMethodIds()));
        } else {
            this.shareDialog = new ShareDialog2(this, deal, this.shareInfo, 14, SortOrder.sortIndexes);
        }

        this.shareDialog.show();
    }

    /**
     * Fetches share config for the given type and stores it in shareInfo; failures are logged and
     * the field keeps its old value.
     */
    protected void loadShareInfo(int type) {
        RequestParams2 requestParams = new RequestParams2();
        requestParams.put("share_type", type);
        HttpClient.getInstance().get(ApiUrls.buildUrl(requestParams.toQuery(), ApiUrls.getInstance().shareInfoUrl), new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int requestTag, String bodyData) {
                if(requestTag == 200 && !StringUtil.isEmpty(bodyData)) {
                    try {
                        OneBrandGroupDetailActivity.this.shareInfo = new ShareInfo(new JSONObject(bodyData));
                    } catch (Exception e) {
                        LogUtil.d(e.getMessage());
                    }
                }

            }
        }, new Object[0]);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The brand id is saved only when it is a decimal integer string.
        try {
            // A numeric id such as "123" is saved as 123; an id with other characters throws, is
            // logged, and the base state is still saved.
            outState.putInt("brandid", Integer.parseInt(this.brand.getID()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Ticks start after one interval and repeat every refreshIntervalMs on a background thread, so
     * CountdownRefresher hands UI work to messageHandler.
     */
    public void startRefreshTimer() {
        this.stopRefreshTimer();
        this.refreshExecutor = Executors.newSingleThreadScheduledExecutor();
        this.refreshExecutor.scheduleAtFixedRate(new CountdownRefresher(), (long)this.refreshIntervalMs, (long)this.refreshIntervalMs, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdown lets a running tick finish but schedules no more; the executor cannot be restarted,
     * hence a new one in startRefreshTimer.
     */
    public void stopRefreshTimer() {
        if(this.refreshExecutor != null && !this.refreshExecutor.isShutdown()) {
            this.refreshExecutor.shutdown();
        }

    }

    /**
     * Fetches full brand details and merges them into brand; does nothing while a fetch is
     * pending.
     */
    private void loadBrandInfo() {
        if(!this.isBrandInfoLoading) {
            this.isBrandInfoLoading = true;
            if(this.brandInfoRequest == null) {
                this.brandInfoRequest = new DataLoader(true, this.getPageContext(), new RequestParams3() {
                    @Override
                    public boolean onError(int requestTag, Object bodyData) {
                        // On error the brand counts as loaded with whatever the launch supplied,
                        // so the page still builds once categories are in.
                        OneBrandGroupDetailActivity.this.isBrandInfoLoading = false;
                        OneBrandGroupDetailActivity.this.isBrandLoaded = true;
                        if(OneBrandGroupDetailActivity.this.isCategoryLoaded) {
                            OneBrandGroupDetailActivity.this.setupViews();
                        }

                        return false;
                    }

                    @Override
                    public boolean onSuccess(int requestTag, Object requestData, Object body, JsonObjectWrapper bodyJson, long timeCost) {
                        boolean handled = false;
                        // Responses arriving after the view is gone are ignored and reported as
                        // unhandled.
                        if(OneBrandGroupDetailActivity.this.isViewAlive()) {
                            OneBrandGroupDetailActivity.this.isBrandLoaded = true;

                            try {
                                if(bodyJson != null) {
                                    // The brand is the first element of the "objects" array; an
                                    // empty or missing array leaves brand unchanged.
                                    JsonArrayWrapper objects = bodyJson.getArray("objects");
                                    JsonObjectWrapper brandJson = null;
                                    if(objects != null && objects.length() > 0) {
                                        brandJson = objects.getObject(0);
                                    }

                                    if(brandJson != null) {
                                        // Fills the existing brand in place, so every holder of
                                        // this object sees the new fields.
                                        OneBrandGroupDetailActivity.this.brand.getSelfValue(null, brandJson);
                                        // A deep link to a brand that starts in the future
                                        // switches the list to forecast mode in initDealList.
                                        if(OneBrandGroupDetailActivity.this.isFromUri && TimeUtil.isFuture(OneBrandGroupDetailActivity.this.brand.begin_time)) {
                                            OneBrandGroupDetailActivity.this.isFromBrandCollectForecast = true;
                                        }

                                        // setupViews runs here only if categories already arrived
                                        // and the page is not built yet; otherwise the category
                                        // callback runs it.
                                        if(OneBrandGroupDetailActivity.this.isCategoryLoaded && OneBrandGroupDetailActivity.this.dealListController == null) {
                                            OneBrandGroupDetailActivity.this.setupViews();
                                        }

                                        // Without categories the title row with the sort bar
                                        // becomes visible.
                                        if(!OneBrandGroupDetailActivity.this.hasCategories) {
                                            OneBrandGroupDetailActivity.this.selectTitleLayout.setVisibility(View.VISIBLE);
                                        }

                                        // Here share depends only on whether begin_time has
                                        // passed.
                                        if(TimeUtil.isStarted(OneBrandGroupDetailActivity.this.brand.begin_time)) {
                                            OneBrandGroupDetailActivity.this.titleBar.showShare(R.drawable.iconfont_fenxiang);
                                            OneBrandGroupDetailActivity.this.titleBar.setShareEnabled(true);
                                        } else {
                                            OneBrandGroupDetailActivity.this.titleBar.hideShare();
                                            OneBrandGroupDetailActivity.this.titleBar.setShareEnabled(false);
                                        }

                                        if(!StringUtil.isEmpty(OneBrandGroupDetailActivity.this.brand.special_name)) {
                                            OneBrandGroupDetailActivity.this.titleBar.setTitle(OneBrandGroupDetailActivity.this.brand.special_name);
                                        } else if(!StringUtil.isEmpty(OneBrandGroupDetailActivity.this.brand.name)) {
                                            OneBrandGroupDetailActivity.this.titleBar.setTitle(OneBrandGroupDetailActivity.this.brand.name);
                                        } else if(!StringUtil.isEmpty(OneBrandGroupDetailActivity.this.brand.title)) {
                                            OneBrandGroupDetailActivity.this.titleBar.setTitle(OneBrandGroupDetailActivity.this.brand.title);
                                        }

                                        // Shows the brand's discount text now that it is known.
                                        OneBrandGroupDetailActivity.this.updateDiscountRule();
                                    }

                                    // Runs the status check once, after brand_library_id is
                                    // filled.
                                    if(OneBrandGroupDetailActivity.this.needFavoriteCheck) {
                                        OneBrandGroupDetailActivity.this.checkFavoriteStatus();
                                        OneBrandGroupDetailActivity.this.needFavoriteCheck = false;
                                    }

                                    if(OneBrandGroupDetailActivity.this.needRecommendReload) {
                                        OneBrandGroupDetailActivity.this.needRecommendReload = false;
                                        OneBrandGroupDetailActivity.this.reloadPage();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            handled = true;
                        }

                        return handled;
                    }
                });
            }

            LoadParams requestParams = new LoadParams();
            String url = ApiUrls.getInstance().brandInfoUrl;
            // begin_time is sent in milliseconds when present; deal_ids pins the deep-linked deals
            // and image_model asks for webp images.
            requestParams.put("brand_id", this.brand.getID());
            if(this.brand.begin_time != null && !"".equals(this.brand.begin_time)) {
                requestParams.put("begin_time", Long.valueOf(TimeUtil.toMillis(this.brand.begin_time)));
            }

            requestParams.put("deal_ids", this.topDealIds);
            requestParams.put("image_model", "webp");
            this.brandInfoRequest.request(url, requestParams, false);
        }

    }

    /**
     * Re-requests the header, recommendations and favorite state; clearing isRecommendLoading
     * first lets the recommend request go through.
     */
    private void reloadPage() {
        this.isRecommendLoading = false;
        if(!this.hasCategories) {
            this.selectTitleLayout.setVisibility(View.GONE);
        }

        this.loadBrandHeader();
        this.loadRecommendItems();
        this.checkFavoriteStatus();
    }

    /**
     * Shows the brand's trimmed discount_rule; an empty or whitespace-only rule hides the line.
     */
    private void updateDiscountRule() {
        if(!StringUtil.isEmpty(this.brand.discount_rule) && !"".equals(this.brand.discount_rule.trim())) {
            this.discountRuleView.setVisibility(View.VISIBLE);
            this.discountRuleView.setText(this.brand.discount_rule.trim());
        } else {
            this.discountRuleView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode -1 is Activity.RESULT_OK; result 100 refetches brand info, recommendations
        // and header.
        if(requestCode == 100 && resultCode == -1) {
            if(this.brand != null) {
                this.loadBrandInfo();
                if(!this.isRecommendMode) {
                    this.loadRecommendItems();
                }

                this.loadBrandHeader();
            }
        } else if(requestCode == 174 && resultCode == -1) {
            if(this.brandHeaderBar.getView().getVisibility() == View.VISIBLE) {
                this.brandHeaderBar.update(this.brandHeaderBar.data);
            }
        } else if(requestCode == 176 && resultCode == -1) {
            this.pendingFavoriteClick = true;
            this.checkFavoriteStatus();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the list query, the PageState, the remind bar, the controller with its header, footer
     * and listeners, and adds the controller's view to mainContainer.
     */
    private void initDealList() {
        this.brandGoodsSource = new FaceOneBrandGoods(this.getViewKey());
        this.requestParams = new LoadParams();
        this.requestParams.put("brand_id", this.brand.id);
        this.requestParams.put("image_type", ToastUtil.getImageType(new String[0]));
        // Pins the hot goods deal; for URI launches topDealIds overwrites this value.
        if(this.hotGoods != null) {
            this.requestParams.put("include_deal_id", this.hotGoods.getID());
        }

        if(this.isFromUri) {
            this.requestParams.put("include_deal_id", this.topDealIds);
        }

        if(!StringUtil.isEmpty(this.brand.url_name2)) {
            this.requestParams.put("url_name", this.brand.url_name2);
        }

        // begin_time is sent in milliseconds.
        if(!StringUtil.isEmpty(this.brand.begin_time)) {
            this.requestParams.put("begin_time", Long.valueOf(TimeUtil.toMillis(this.brand.begin_time)));
        }

        String url = ApiUrls.getInstance().brandDealsUrl;
        this.requestParams.build();
        // The first PageState argument and the controller type depend on categories (7 and 21
        // with, 1 and 14 without); the category layout starts at category 1.
        if(this.hasCategories) {
            this.dealListModel = new PageState(7, 1, 20, true, true, false, true, url, this.brandGoodsSource, this.requestParams);
            this.dealListModel.currentCategory = 1;
        } else {
            this.dealListModel = new PageState(1, 1, 20, true, true, false, true, url, this.brandGoodsSource, this.requestParams);
        }

        this.remindBar = new RemindBar(this);
        // The remind row is shown unless the launch came from a forecast list.
        if(!this.isFromBrandForecast) {
            this.remindBar.findView(R.id.ll_remind_ll).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams currentHot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            currentHot.setMargins(0, 10, 0, 0);
            this.remindBar.findView(R.id.ll_remind_ll).setPadding(0, 10, 0, 0);
            // With categories the remind row also gets a 10 px top margin.
            if(this.hasCategories) {
                this.remindBar.findView(R.id.ll_remind_ll).setLayoutParams(currentHot);
                this.remindBar.findView(R.id.ll_remind_ll).requestLayout();
            }

            this.remindBar.showRemind();
        }

        LogUtil.d("brand", "isFromBrandForeast " + this.isFromBrandForecast + " mBrand.begin_time " + StringUtil.isEmpty(this.brand.begin_time));
        if(!StringUtil.isEmpty(this.brand.begin_time)) {
            // && binds tighter than ||, so forecast mode needs either a tab type with a future
            // begin_time, or the collect-forecast flag.
            if(this.tabType != null && TimeUtil.isFuture(this.brand.begin_time) || this.isFromBrandCollectForecast) {
                this.sortBar.showForecastMode();
                this.dealListModel.forecast = true;
                this.requestParams.put("begin_time", Long.valueOf(TimeUtil.toMillis(this.brand.begin_time)));
                this.remindBar.findView(R.id.ll_remind_ll).setVisibility(View.GONE);
                this.remindBar.findView(R.id.beginTime).setVisibility(View.VISIBLE);
                TextView beginTimeView = (TextView)this.remindBar.findView(R.id.tv_beginTime);
                // begin_time has the form "yyyy-MM-dd HH:mm:ss"; build "H:mm" without a leading zero
                String HH = this.brand.begin_time.substring(12, 16);
                // 48 is the character '0'; the time part 09:30:00 gives "9:30", while 14:30:00
                // keeps "14:30".
                if(48 != this.brand.begin_time.charAt(11)) {
                    HH = "" + this.brand.begin_time.charAt(11) + HH;
                }

                Date now = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                try {
                    Date beginDate = formatter.parse(this.brand.begin_time);
                    Calendar calToday = Calendar.getInstance();
                    Calendar calStart = Calendar.getInstance();
                    calToday.setTime(now);
                    calToday.set(Calendar.HOUR_OF_DAY, 0);
                    calToday.set(Calendar.MINUTE, 0);
                    calToday.set(Calendar.SECOND, 0);
                    calToday.set(Calendar.MILLISECOND, 0);
                    calStart.setTime(beginDate);
                    calStart.set(Calendar.HOUR_OF_DAY, 0);
                    calStart.set(Calendar.MINUTE, 0);
                    calStart.set(Calendar.SECOND, 0);
                    calStart.set(Calendar.MILLISECOND, 0);
                    calStart.set(Calendar.MILLISECOND, 0);
                    // Both calendars are cut to midnight and divided by 86400000 ms per day,
                    // giving whole days from today to the start day.
                    long dis = (calStart.getTimeInMillis() - calToday.getTimeInMillis()) / 86400000L;
                    LogUtil.d("brand", calStart.getTimeInMillis() + "  " + calToday.getTimeInMillis());
                    LogUtil.d("brand", formatter.format(beginDate) + " " + formatter.format(now) + " dis " + dis);
                    String day = "";
                    switch((int)dis) {
                    // Days 0, 1 and 2 get their own labels followed by the hour text.
                    case 0:
                        day = "今天" + HH;
                        break;
                    case 1:
                        day = "明天 " + HH;
                        break;
                    case 2:
                        day = "后天 " + HH;
                        break;
                    // Further days show month and day from characters 5 to 9, dropping a leading
                    // zero from the month but keeping one in the day.
                    default:
                        String str = "";
                        if(48 != this.brand.begin_time.charAt(5)) {
                            str = "" + this.brand.begin_time.charAt(5);
                        }

                        for(int i = 6; i < 10; ++i) {
                            if(i == 7) {
                                str = str + "月";
                            } else {
                                str = str + this.brand.begin_time.charAt(i);
                            }
                        }

                        day = str + "日";
                    }

                    LogUtil.d("brand", "开抢 " + day);
                    beginTimeView.setText(day + " 开抢 ");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // A brand that has begun, or has no forecast reason, uses the normal remind row
                // and sort bar.
                this.dealListModel.forecast = false;
                this.remindBar.findView(R.id.ll_remind_ll).setVisibility(View.VISIBLE);
                this.remindBar.showRemind();
                this.sortBar.showNormalMode();
            }
        } else {
            this.dealListModel.forecast = false;
            this.sortBar.showNormalMode();
        }

        // Both proxies wrap the same goods source used by the list.
        this.dealListModel.setAccurateFlag(new StaticProxyAccurateFlag(this.brandGoodsSource));
        this.dealListModel.setNullView(new StaticProxyNullView(this.brandGoodsSource));
        this.dealListModel.pullRefreshEnabled = true;
        this.dealListModel.defaultOrder = true;
        // Tracking source: h5 with both position and model uses four values; no source at all
        // falls back to "brand_" plus url_nameForTrue.
        if(!StringUtil.isEmpty(this.fromSource)) {
            if(this.fromSource.equals("h5") && this.h5PosValue != null && !this.h5PosValue.equals("") && this.h5ModelName != null && !this.h5ModelName.equals("")) {
                this.dealListModel.setSource(this.brand.getID(), this.fromSource, this.h5PosValue, this.h5ModelName);
            } else {
                this.dealListModel.setSource(this.brand.getID(), this.fromSource);
            }
        } else {
            this.dealListModel.setSource(this.brand.getID(), "brand_" + this.brand.url_nameForTrue);
        }

        if(!this.hasCategories) {
            this.dealListController = new DealListController(14, this, this.dealListModel, true, true);
        } else {
            this.dealListController = new DealListController(21, this, this.dealListModel, true, true, this.categories);
        }

        // The grid inside the controller's pull-to-refresh view is kept for the category scroll in
        // setupViews.
        PullToRefreshHeaderGridView_3 refreshView = (PullToRefreshHeaderGridView_3)this.dealListController.getListHolder().getContentView().findViewById(R.id.pull_header_grid_view);
        this.footerView = View.inflate(this, R.layout.list_footer, (ViewGroup)null);
        this.dealListController.addFooter(this.footerView);
        this.gridView = (HeaderGridView)refreshView.getRefreshableView();
        // Built once; the header holds the brand banner above the remind bar.
        if(this.headerContainer == null) {
            this.headerContainer = new LinearLayout(this);
            this.headerContainer.setOrientation(LinearLayout.VERTICAL);
            this.headerContainer.setBackgroundColor(0);
            this.headerContainer.addView(this.brandHeaderBar.getView());
            this.headerContainer.addView(this.remindBar.getView());
            this.dealListController.addHeader(this.headerContainer);
        }

        // Draws the countdown at once instead of waiting for the first tick.
        this.updateCountdown(this.brand.begin_time, this.brand.end_time);
        this.dealListController.setOnRefreshListener(this.reloadCallback);
        this.dealListModel.setOnCategoryChangeListener(new ListItemCallback() {
            @Override
            public boolean onCallback(Object[] data) {
                // Positions are 1-based category numbers; one past the category count is ignored.
                int position = ((Integer)data[0]).intValue();
                if(position > OneBrandGroupDetailActivity.this.categories.size()) {
                    return false;
                } else {
                    OneBrandGroupDetailActivity.this.categorySelector.setmSelectedIndex(position - 1);
                    OneBrandGroupDetailActivity.this.categoryIndicator.setCurrentItem(position - 1);
                    return true;
                }
            }
        });
        // An empty result ends the load and hides the sort and remind bars.
        this.dealListController.setOnEmptyListener(new ListItemCallback() {
            @Override
            public boolean onCallback(Object[] data) {
                OneBrandGroupDetailActivity.this.isDealsLoading = false;
                if(((List)data[0]).size() == 0) {
                    OneBrandGroupDetailActivity.this.sortBar.getView().setVisibility(View.GONE);
                    OneBrandGroupDetailActivity.this.remindBar.getView().setVisibility(View.GONE);
                }

                return true;
            }
        });
        // A non-empty page ends the load and shows the sort bar, plus the title row when there are
        // no categories.
        this.dealListController.setOnLoadedListener(new ListItemCallback() {
            @Override
            public boolean onCallback(Object[] data) {
                OneBrandGroupDetailActivity.this.isDealsLoading = false;
                if(((List)data[0]).size() > 0) {
                    if(!OneBrandGroupDetailActivity.this.hasCategories) {
                        OneBrandGroupDetailActivity.this.selectTitleLayout.setVisibility(View.VISIBLE);
                    }

                    OneBrandGroupDetailActivity.this.sortBar.getView().setVisibility(View.VISIBLE);
                }

                return true;
            }
        });
        this.dealListController.setOnPullRefreshListener(new ListItemCallback() {
            @Override
            public boolean onCallback(Object[] data) {
                OneBrandGroupDetailActivity.this.needRecommendReload = false;
                // A null brand title means brand info never arrived, so only the brand fetch is
                // retried, with its guard reset first.
                if(OneBrandGroupDetailActivity.this.brand == null || OneBrandGroupDetailActivity.this.brand.title == null) {
                    OneBrandGroupDetailActivity.this.isBrandInfoLoading = false;
                    OneBrandGroupDetailActivity.this.loadBrandInfo();
                    return true;
                }

                // Otherwise the same reloads as reloadPage run.
                OneBrandGroupDetailActivity.this.isRecommendLoading = false;
                if(!OneBrandGroupDetailActivity.this.hasCategories) {
                    OneBrandGroupDetailActivity.this.selectTitleLayout.setVisibility(View.GONE);
                }

                OneBrandGroupDetailActivity.this.loadBrandHeader();
                OneBrandGroupDetailActivity.this.loadRecommendItems();
                OneBrandGroupDetailActivity.this.checkFavoriteStatus();
                return true;
            }
        });
        // The list view is added only here, so each initDealList call adds a controller view.
        this.mainContainer.addView(this.dealListController.getView());
    }

    @Override
    public void shareSuccess() {
        // Skips the list refresh on the next onResume after a share.
        this.shouldRefreshOnResume = false;
    }

    @Override
    public void shareFailed() {
        this.shouldRefreshOnResume = false;
    }

    /**
     * Unregisters the share receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.shareReceiver != null) {
            this.shareReceiver.unregisterShareReceiver(this);
        }

    }

    /**
     * Computes the remaining time from the brand's times and posts it for the remind bar; called
     * both on the main thread and from the timer thread, which Handler.sendMessage allows.
     */
    private void updateCountdown(String beginTime, String endTime) {
        if(this.brand.begin_time != null && this.brand.end_time != null) {
            TimeUtil.TimeResult time = TimeUtil.getRemaining(this.brand.begin_time, this.brand.end_time);
            int num = time.getState();
            // Drops a queued hide so it cannot override the new state.
            if(this.messageHandler.hasMessages(1500)) {
                this.messageHandler.removeMessages(1500);
            }

            // State 15 hides the remind bar; any other state sends its text.
            if(num == 15) {
                this.messageHandler.sendEmptyMessage(1500);
            } else if(time != null) {
                String unStart = time.getText();
                Message intiMessage = new Message();
                intiMessage.obj = unStart;
                intiMessage.what = 1501;
                this.messageHandler.sendMessage(intiMessage);
            }

        }
    }

    @Override
    protected void onStop() {
        // Stops the ticker while the page is not visible; onResume starts it again.
        this.stopRefreshTimer();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Fetches recommended brands for the footer with a new loader each call; skipped while a
     * request is pending.
     */
    private void loadRecommendItems() {
        int i = 1;
        if(!this.isRecommendLoading) {
            this.isRecommendLoading = true;
            this.recommendRequest = new DataLoader(true, this.getPageContext(), new RequestParams3() {
                @Override
                public boolean onError(int requestTag, Object bodyData) {
                    LogUtil.d("rcm callback error");
                    OneBrandGroupDetailActivity.this.isRecommendLoading = false;
                    return false;
                }

                @Override
                public boolean onSuccess(int requestTag, Object requestData, Object body, JsonObjectWrapper bodyJson, long timeCost) {
                    int status = 0;
                    // Responses after the view is gone are ignored and reported as unhandled.
                    if(OneBrandGroupDetailActivity.this.isViewAlive()) {
                        if(bodyJson != null) {
                            // Each response replaces the earlier list.
                            OneBrandGroupDetailActivity.this.recommendItems.clear();
                            LogUtil.d("rcm list 开始" + OneBrandGroupDetailActivity.this.recommendItems.size());

                            try {
                                JsonArrayWrapper objects = bodyJson.getArray("objects");
                                int item = 0;

                                while(item < objects.length()) {
                                    JsonObjectWrapper jsonObject = objects.getObject(item);
                                    if(jsonObject != null) {
                                        String id = jsonObject.getString("id");
                                        String imageUrl = jsonObject.getString("logo_image");
                                        String price = jsonObject.getString("low_price");
                                        OneBrandGroupDetailActivity.BrandRecommendItem info = new OneBrandGroupDetailActivity.BrandRecommendItem(id, imageUrl, price);
                                        OneBrandGroupDetailActivity.this.recommendItems.add(info);
                                    }

                                    ++item;
                                }

                                LogUtil.d("rcm list" + OneBrandGroupDetailActivity.this.recommendItems.size());
                                if(OneBrandGroupDetailActivity.this.dealListController == null) {
                                    OneBrandGroupDetailActivity.this.isRecommendLoading = false;
                                }
                                // Exactly eight items fill the footer; fewer than eight add no
                                // footer.
                                if(OneBrandGroupDetailActivity.this.recommendItems.size() == 8) {
                                    if(!OneBrandGroupDetailActivity.this.hasCategories) {
                                        OneBrandGroupDetailActivity.this.selectTitleLayout.setVisibility(View.VISIBLE);
                                    }

                                    // The footer view is detached from its old parent before being
                                    // added again.
                                    if((ViewGroup)OneBrandGroupDetailActivity.this.recommendView.getParent() != null) {
                                        ViewGroup parent = (ViewGroup)OneBrandGroupDetailActivity.this.recommendView.getParent();
                                        parent.removeView(OneBrandGroupDetailActivity.this.recommendView);
                                    }

                                    OneBrandGroupDetailActivity.this.recommendView.setList(OneBrandGroupDetailActivity.this.recommendItems);
                                    OneBrandGroupDetailActivity.this.dealListController.addFooter(OneBrandGroupDetailActivity.this.recommendView);
                                }

                                // More than eight are cut to the first eight; 11 items lose
                                // indexes 8 to 10.
                                if(OneBrandGroupDetailActivity.this.recommendItems.size() > 8) {
                                    if(!OneBrandGroupDetailActivity.this.hasCategories) {
                                        OneBrandGroupDetailActivity.this.selectTitleLayout.setVisibility(View.VISIBLE);
                                    }

                                    if((ViewGroup)OneBrandGroupDetailActivity.this.recommendView.getParent() != null) {
                                        ViewGroup parent = (ViewGroup)OneBrandGroupDetailActivity.this.recommendView.getParent();
                                        parent.removeView(OneBrandGroupDetailActivity.this.recommendView);
                                    }

                                    OneBrandGroupDetailActivity.this.recommendItems.subList(8, OneBrandGroupDetailActivity.this.recommendItems.size()).clear();
                                    OneBrandGroupDetailActivity.this.recommendView.setList(OneBrandGroupDetailActivity.this.recommendItems);
                                    OneBrandGroupDetailActivity.this.dealListController.addFooter(OneBrandGroupDetailActivity.this.recommendView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        status = 1;
                    }

                    return status != 0;
                }
            });
            LoadParams requestParams = new LoadParams();
            String key = ApiUrls.getInstance().brandRecommendUrl;
            LogUtil.d("rcm  id" + this.brand.id);
            requestParams.put("brand_id", this.brand.id);
            // user_type and student are sent as 1 or 0.
            requestParams.put("user_type", Integer.valueOf(ListUtil.hasUserType()?1:0));
            requestParams.put("user_role", ListUtil.getUserRole());
            int student = PreferenceUtil.getBoolean("isstudent")?i:0;
            requestParams.put("student", Integer.valueOf(student));
            requestParams.put("image_model", "webp");
            requestParams.put("deal_ids", this.topDealIds);
            this.recommendRequest.request(key, requestParams, false);
        }

    }

    /**
     * Fetches the header banner; it shows only when both fkeys and pic are present, otherwise it
     * is hidden.
     */
    public void loadBrandHeader() {
        RequestParams2 requestParams = new RequestParams2();
        requestParams.put("brand_id", this.brand.id);
        requestParams.put("image_model", "webp");
        ToastUtil.addCommonParams(requestParams);
        HttpClient.getInstance().get(ApiUrls.buildUrl(requestParams.toQuery(), ApiUrls.getInstance().brandHeaderUrl), new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int requestTag, String bodyData) {
                if(requestTag == 200 && !StringUtil.isEmpty(bodyData)) {
                    try {
                        JsonObjectWrapper json = new JsonObjectWrapper(bodyData);
                        String keys = json.getString("fkeys");
                        String imageUrl = json.getString("pic");
                        if(StringUtil.isEmpty(keys) || StringUtil.isEmpty(imageUrl)) {
                            OneBrandGroupDetailActivity.this.brandHeaderBar.getView().setVisibility(View.GONE);
                            return;
                        }

                        OneBrandGroupDetailActivity.this.brandHeaderBar.setData(imageUrl, keys);
                        OneBrandGroupDetailActivity.this.brandHeaderBar.getView().setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Object[0]);
    }

    public boolean isDealsLoading() {
        return this.isDealsLoading;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Runs on the timer thread; catching every exception keeps later ticks scheduled, since
     * scheduleAtFixedRate stops repeating after an uncaught exception.
     */
    final class CountdownRefresher implements Runnable {
        private CountdownRefresher() {
        }

        @Override
        public void run() {
            try {
                OneBrandGroupDetailActivity ex = OneBrandGroupDetailActivity.this;
                ex.updateCountdown(OneBrandGroupDetailActivity.this.brand.begin_time, OneBrandGroupDetailActivity.this.brand.end_time);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Pairs a coupon id with its image URL.
     */
    public static class BrandCouponItem implements Serializable {
        public String couponId;
        public String imageUrl;

        public BrandCouponItem(String id, String image) {
            this.couponId = id;
            this.imageUrl = image;
        }
    }

    /**
     * One recommended brand from the recommend response: its id, logo_image and low_price as
     * strings, passed to BrandDetailRecommend.
     */
    public static class BrandRecommendItem implements Serializable {
        public String brandId;
        public String imageUrl;
        public String price;

        public BrandRecommendItem(String id, String image, String price) {
            this.brandId = id;
            this.imageUrl = image;
            this.price = price;
        }
    }
}
