/*
 * Drives the home feed: a pull-to-refresh deal list under a HomeHeader, with a floating tab
 * selector kept in step with the header's own selector, and a time-windowed red-packet pull mode.
 * Each initData fetches the red-packet config through loadRedPacketStatic; its begin and end
 * seconds and leftCount decide whether the pull view runs in red-packet mode, and mHandler
 * re-checks that state when the window opens. The pull view's red-packet callback leads to
 * loadRedPacket, while a PrizeEvent starts a prize request whose result opens an AwardDialog or a
 * toast. A selector click stores a tab in dealListRequestParamTab and reloads the list, and
 * handlerDataAfter scrolls the selector into place once the data lands. Scroll callbacks decide
 * when to hide the float image, show the floating selector and query for a search bubble.
 */
package com.fenlezo.tao800.home.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.EmbedViewPagerFragment;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.home.components.HomeHeader;
import com.fenlezo.tao800.home.components.HomeHeaderDealBrandSelector;
import com.fenlezo.tao800.home.components.NewIncreasedTipView;
import com.fenlezo.tao800.home.components.RedPacket.HomeSearchBubbleView;
import com.fenlezo.tao800.home.models.RedPacket.AwardData2;
import com.fenlezo.zhe800.common.models.RedPacket.RedPacketConfigData;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.common.operation.templates.views.headers.HomeTemplateHeader;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.components.FloatTools.BaseListGridView;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConfig;
import unnamed.AwardDialog;
import unnamed.BooleanHolder;
import unnamed.CommonUtils;
import unnamed.ActivityInitHelper;
import unnamed.ApiUrls;
import unnamed.ExposeTracker;
import unnamed.FinishViewEvent;
import unnamed.HomeAllHelper;
import unnamed.HomeBubbleHelper;
import unnamed.HomeHeaderConfig;
import unnamed.ImageLoader;
import unnamed.JsonResponse;
import unnamed.ListUtils;
import unnamed.OnDealListClickListener;
import unnamed.PrefUtil;
import unnamed.PrizeEvent;
import unnamed.PullRefreshHelper;
import unnamed.RedPacketApi;
import unnamed.RedPacketStatusEvent;
import unnamed.RefreshEvent;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.AndroidSchedulers;

/**
 * 新首页
 */
public class HomeAllFragmentNative extends HomeBaseFragment implements EmbedViewPagerFragment.OnRefreshAllDataListener, PullToRefreshBase.RedPacketRefreshListener {
    public static final String TAG = "HomeAllFragmentNative-home";
    /**
     * Marker held in activityStartTime while no red-packet config applies; a RedPacketStatusEvent
     * of type 2 restores it.
     */
    public static final String NO_ACTIVITY = "NoActivity";
    /**
     * Static, so every instance shares it and it outlives this fragment; once a deal-list click
     * sets it, showSearchBubbleView stops querying for the bubble.
     */
    public static boolean hasClickDealList = false;
    /**
     * What-code of the delayed message mHandler uses to re-check the red-packet window; onDestroy
     * removes it.
     */
    public static final int MSG = 1;
    /**
     * Milliseconds; used both for how long the red-packet loading state lasts and for how long the
     * top tip stays visible.
     */
    public static final int REDPACKET_LOADING_TIME = 4000;

    /**
     * Captured in onCreate and used later to build the search bubble view.
     */
    public Activity activity;

    public HomeTabFragment mHomeTabFragment;
    public HomeSearchBubbleView mHomeSearchBubbleView;
    public HomeHeader mNewHomeHeader;
    public HomeHeaderDealBrandSelector homeHeaderDealBrandSelector;
    public HomeBubbleHelper mHomeBubbleHelper;
    public HomeAllHelper homeAllHelper;

    public ImageView selectorTipImage;
    /**
     * Sent as the tab query parameter of the deal list; selector clicks set it and onRefresh
     * resets it to empty.
     */
    public String dealListRequestParamTab = "";
    /**
     * 顶部提示view
     */
    public NewIncreasedTipView mTopTipView;

    /**
     * 首页曝光页面信息
     */
    public ExposePageInfo mExposePageInfo;

    /**
     * Registered in onCreate for the sign-data action; it updates the header state and refreshes
     * the bubbles only once the header exists.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (mNewHomeHeader != null) {
                LogUtil.d("qjb-test receiver broadcast");
                if (action.equals("broad_home_sign_data_changed")) {
                    mNewHomeHeader.updateState(1);
                    mHomeBubbleHelper.refresh(true, false);
                }
            }
        }
    };

    /**
     * 是否通过点击Selector而初始化数据，只有当等于true的时候，并且列表已更新以后才改变scrollY
     */
    public boolean initDataByClickSelector = false;
    /**
     * 是否以点击item的顶部位置滚动
     */
    public boolean isClickNotScrollView = false;
    /**
     * Holds prize-request observers so onDestroy can dispose of them before their callbacks reach
     * views.
     */
    public CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    /**
     * Last config parsed without error; read by the prize, login and status code, and kept as is
     * if a later parse throws.
     */
    public RedPacketConfigData redPacketConfigData;
    /**
     * Replaced by every prize response and handed to the award dialog.
     */
    public AwardData2 awardData;
    /**
     * Fallback failure text for prizes, copied from the config's document item once the window is
     * open; empty until then.
     */
    public String redPacketLoadFailedStr = "";
    /**
     * Epoch seconds of the red-packet window copied from the config, together with the end below;
     * -1 until loaded and after a type-2 reset.
     */
    public long activityStartSeconds = -1;
    public long activityEndSeconds = -1;
    public String activityStartTime = NO_ACTIVITY;//活动开始时间
    /**
     * Epoch-seconds snapshot taken by each window check; a shared scratch value, not a live clock.
     */
    public long currentSeconds;
    public Handler handler = new Handler();
    public Runnable restartStartTimeRunnable = new Runnable() {
        @Override
        public void run() {
            activityStartSeconds = -1;
        }
    };

    /**
     * Handles the message scheduled for the window start and re-applies the red-packet state,
     * under a lock on the fragment instance.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (HomeAllFragmentNative.this) {
                updateRedPacketActivityStatus();
            }
        }
    };

    /**
     * 提示view的边距
     */
    public static final int VIEW_MARGIN_5DP = Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_dp_5);
    /**
     * These pixel margins, like the one above, are read from resources once at class load, so the
     * Application instance must exist before the class is first used.
     */
    public static final int VIEW_MARGIN_10DP = Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_10);
    public static final int VIEW_MARGIN_12DP = Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_12);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homeall_fragment;
    }

    @Override
    public void onPullDown() {
        PullRefreshHelper.handlePullDown(this);
    }

    @Override
    public void onPullUp(float deltaY) {
        PullRefreshHelper.handlePullUp(this, deltaY);
    }

    @Override
    public void onPullUpRelease(float expecedScrollY) {
        PullRefreshHelper.handlePullUpRelease(this, expecedScrollY);
    }

    @Override
    public void filterDeleteDeals(List resultList) {
        // Nothing is filtered until the helper and its deleted-id collection exist.
        if (homeAllHelper == null || homeAllHelper.deletedDealIds == null || homeAllHelper.deletedDealIds.size() < 0) {
            return;
        }

        // Walks backwards so a removal does not shift the indexes still to visit; removing index 3
        // of 5 leaves indexes 0 to 2 where they were.
        for (int i = resultList.size() - 1; i >= 0; i--) {
            String dealId;
            // Any item that is not a SimpleDeal is cast to Deal, so the list may hold only these
            // two types.
            if (resultList.get(i) instanceof SimpleDeal) {
                dealId = ((SimpleDeal) resultList.get(i)).id;
            } else {
                dealId = ((Deal) resultList.get(i)).id;
            }

            // Deals without an id are always kept.
            if (CommonUtils.isEmpty(dealId)) {
                continue;
            }
            if (homeAllHelper.deletedDealIds.contains(dealId)) {
                resultList.remove(resultList.get(i));
            }
        }
    }

    public BaseLayout getBaseLayout() {
        return this.baseLayout;
    }

    @Override
    public void onAgainRefreshData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The top view and header state change only when no load is running; the tab reset and the
        // base refresh run either way.
        if (!isLoading()) {
            showTopView();
            if (mNewHomeHeader != null) {
                mNewHomeHeader.updateState(3);
            }
        }
        // Cleared before the base refresh so the reload asks for the unfiltered list rather than
        // the last selector tab.
        dealListRequestParamTab = "";
        super.onRefresh();
    }

    @Override
    public void OnRefreshAllData() {
        // Resets the template header's cached tabs to an empty JSON array before reloading
        // everything.
        HomeTemplateHeader.cachedCategoryTabs = "[]";
        onRefresh();
        mHomeBubbleHelper.refresh(true, false);

        //重置浮层
        floatToolsController.reset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d("homeAll-onCreate", "00 @" + System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        // Cleared at creation; onHomeSettingLoaded writes it again when the promotion setting
        // arrives.
        PrefUtil.putString("pull_image_home", "");
        activity = getActivity();
        setIsScrollBackTop(false);
        // The parent must be a HomeTabFragment, or this cast throws.
        mHomeTabFragment = (HomeTabFragment) getParentFragment();

        homeAllHelper = new HomeAllHelper();
        homeAllHelper.init();

        IntentFilter filter = new IntentFilter();
        filter.addAction("broad_home_sign_data_changed");
        // The fragment must be attached here, since getActivity() is dereferenced; onDestroy
        // undoes this registration.
        getActivity().registerReceiver(mBroadcastReceiver, filter);
        // Needed for the @Subscribe handlers in this class; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mHomeBubbleHelper = new HomeBubbleHelper(this);
        mHomeBubbleHelper.refresh(true, true);

        // Records one page-view exposure for the home page when the fragment is created.
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.posType = "home";
        exposeBean.posValue = "home";
        exposeBean.modelItemIndex = "0";
        exposeBean.visit_type = "page_view";
        ExposeTracker.track(exposeBean);

        setEnablePVOnUserVisibleHint(true);
        //手动开启一次统计
        setEnablePvOnResumeOnce(true);
    }

    @Override
    public void onDestroy() {
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        // Nulled so a second destroy skips unregisterReceiver, which throws for a receiver that is
        // no longer registered.
        mBroadcastReceiver = null;
        EventBus.getDefault().unregister(this);
        // Disposes of a pending prize request so its callbacks do not run against a destroyed
        // fragment.
        mCompositeSubscription.clear();
        // Drops a pending window-start check so updateRedPacketActivityStatus does not run after
        // destroy.
        mHandler.removeMessages(MSG);
        super.onDestroy();
    }

    @Override
    public void initData(boolean cache, boolean onRefresh) {
        // The red-packet config is fetched again on every list load, cached and refresh alike.
        loadRedPacketStatic();

        super.initData(cache, onRefresh);
        // Float data is fetched only on loads that are not refreshes.
        if (!onRefresh) {
            //更新浮层信息
            mHomeTabFragment.loadHomeFloatData();
        }

        // Binds the top tip callback after the base load has started.
        initZhao9Wan8();
    }

    /**
     * 顶部提示逻辑处理
     */
    private void initZhao9Wan8() {
        // On each tip, a NewIncreasedTipView is created once, added to the base layout, shown with
        // the tip text and hidden again after REDPACKET_LOADING_TIME ms.
        homeAllHelper.bindTip(mHomeTabFragment, new HomeAllHelper.TopTipListener() {
            @Override
            public void onTip(String tip) {
                // Load state 12 is set before the activity check, so it applies even when the tip
                // cannot be shown.
                baseLayout.setLoadStats(12);
                if (getActivity() == null) {
                    return;
                }
                if (mTopTipView == null) {
                    mTopTipView = new NewIncreasedTipView(getActivity());
                    baseLayout.addView(mTopTipView);
                    // The layout params exist only after addView, which is why the margins are set
                    // after adding the view.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopTipView.getLayoutParams();
                    params.setMargins(VIEW_MARGIN_5DP, VIEW_MARGIN_5DP, VIEW_MARGIN_5DP, 0);
                }

                mTopTipView.showTip(tip);
                mTopTipView.setVisibility(View.VISIBLE);
                mTopTipView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTopTipView.setVisibility(View.GONE);
                    }
                }, REDPACKET_LOADING_TIME);
            }
        });
    }

    public void initExposeParam() {
        String type;
        // The activity must be a MainActivity. The source type starts as "scheme" or empty, a
        // scheme-specific source then replaces it, and a push id replaces both, so a push source
        // wins when present.
        if (getActivity() != null && ((MainActivity) getActivity()).isFromScheme) {
            type = "scheme";
        } else {
            type = "";
        }
        if (getActivity() != null) {
            if (((MainActivity) getActivity()).getIsFromScheme()) {
                type = CommonUtils.getSchemeSource(((MainActivity) getActivity()).getScheme(), "home");
            }
            if (!CommonUtils.isEmpty(((MainActivity) getActivity()).getPushId())) {
                type = CommonUtils.getPushSource(((MainActivity) getActivity()).getPushId(), "home");
            }
        }
        mExposePageInfo = new ExposePageInfo(true, true, "home", "home", type,
                null);
        mRecyclerAdapter.setExposeInfo(mExposePageInfo);
        loadNextPageOnScrollListener.setPageInfo(mExposePageInfo);
        mRecyclerAdapter.setTabIndex(String.valueOf(0)); //版块位置是第几个
        mRecyclerAdapter.setPosId(StringUtil.isBlank(ListUtils.getCurrentId()) ? "0" : ListUtils.getCurrentId());//版块编号
        mRecyclerAdapter.setModuleName("deallist_all");//模块名
        mRecyclerAdapter.setChannel("homedlst");
    }

    @Override
    public void initView() {
        super.initView();
        // Makes this fragment the receiver of red-packet pull callbacks, handled in
        // onRefreshRedPacket.
        mPullRefreshRecyclerView.setRedPacketRefreshListener(this);
        // Going back to the top through the float tools also shows the top view.
        this.floatToolsController.setBackToTopListener(new BaseListGridView.BackToTopListener() {
            @Override
            public void backToTop() {
                showTopView();
            }
        });
        this.homeHeaderDealBrandSelector = baseLayout.findViewById(R.id.deal_brand_selector);
        this.selectorTipImage = baseLayout.findViewById(R.id.selector_tip_image);
    }

    @Override
    public void loadError(String url, Throwable exception, int statusCode) {
        // Each failure path clears the selector-click flag so the next good load does not scroll
        // to the selector.
        changeClickStatus();
        // With a configured header, the base error handling is skipped and only the pull view's
        // loading is finished.
        if (hasHeader()) {
            mPullRefreshRecyclerView.onLoadFinished();
            return;
        }
        super.loadError(url, exception, statusCode);
    }

    @Override
    public void loadNoNet() {
        changeClickStatus();
        if (hasHeader()) {
            mPullRefreshRecyclerView.onLoadFinished();
            // The no-network path also sets load state 3 before returning.
            baseLayout.setLoadStats(3);
            return;
        }
        super.loadNoNet();
    }

    @Override
    public void loadServerError() {
        changeClickStatus();
        if (hasHeader()) {
            mPullRefreshRecyclerView.onLoadFinished();
            return;
        }
        super.loadServerError();
    }

    @Override
    public void loadTimeOut(String url, Throwable exception) {
        changeClickStatus();
        if (hasHeader()) {
            mPullRefreshRecyclerView.onLoadFinished();
            return;
        }
        super.loadTimeOut(url, exception);
    }

    /**
     * 切换点击Selector后的初始化状态
     */
    private void changeClickStatus() {
        if (initDataByClickSelector) {
            initDataByClickSelector = false;
        }
    }

    @Override
    public String getListRequestUrl() {
        // The tab parameter carries the selector value, or an empty value for the full list.
        RequestParams2 params = new RequestParams2();
        params.put("image_type", CommonUtils.getImageType());
        params.put("tab", dealListRequestParamTab);
        params.put("url_name", "");
        params.put("pos_type", ActivityInitHelper.getPosType());
        CommonUtils.addCommonParams(params);
        String url = ApiUrls.buildUrl(params.toQueryString(), ApiUrls.getInstance().GET_SIMPLE_DEALS_V2);
        return url;
    }

    @Override
    public void setListeners() {
        super.setListeners();
        // The header may already exist if onHomeSettingLoaded ran first.
        if (mNewHomeHeader == null) {
            mNewHomeHeader = new HomeHeader(getActivity());
        }
        mNewHomeHeader.setBannerAnalsKey("b");
        mRecyclerView.addHeaderView(mNewHomeHeader);
        mRecyclerAdapter.setHeaderVisible(true);
        mRecyclerAdapter.setFooterVisible(true);
        // The index is read before removal so the helper can record where the deal sat; indexOf
        // gives -1 if the deal is no longer in the data.
        mRecyclerAdapter.setOnDealDeleteListener(deal -> {
            int position = getAllData().indexOf(deal);
            homeAllHelper.recordDeletedDeal(deal, position);
            getAllData().remove(deal);
            mRecyclerAdapter.notifyDataSetChanged();
        });

        mRecyclerAdapter.setOnDealListClickListener(new OnDealListClickListener() {
            @Override
            public void onClick() {
                // Set once per process, since the flag is static and never reset here.
                if (!hasClickDealList) {
                    hasClickDealList = true;
                }
            }
        });

        // Selector scroll events decide whether the floating selector is visible.
        setSelectorScrollListener(new SelectorScrollListener() {
            @Override
            public void onScroll(RecyclerView recyclerView, int direction, int
                    newState, int index) {
                initHeaderSelector();
            }
        });

        setScrollListener(new BaseRecyclerOnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int first, int visibleCount, int totalCount) {
                hideFloatViewAtScroll(first, visibleCount, totalCount);
                showSearchBubbleView(first, visibleCount);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LogUtil.d("qjb-test hideFloat onScroll newState:" + newState);
                // State 0 is RecyclerView's idle state: the tab fragment gets setClicked(true)
                // only when the list is at rest, and false while it drags or settles.
                if (newState == 0) {
                    mHomeTabFragment.setClicked(true);
                } else {
                    mHomeTabFragment.setClicked(false);
                }
            }
        });
        // Runs last because it configures the adapter and the load-more listener that
        // super.setListeners prepares.
        initExposeParam();
    }

    /**
     * A header counts as configured when it has either an image or a title.
     */
    private boolean hasHeader() {
        return !StringUtil.isEmpty(HomeHeaderConfig.getHeaderImage()) ||
                !StringUtil.isEmpty(HomeHeaderConfig.getHeaderTitle());
    }

    private void hideFloatViewAtScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //判断是否有浮层
        if (mHomeTabFragment.getFloatViewStatus() == 1) {
            // Integer division: (total - 20) / 10 >= 1 holds from 30 items up, so total 29 gives 0
            // and nothing hides while total 30 gives 1; the visible range must also reach past
            // item 20.
            if ((totalItemCount - 20) / 10 >= 1
                    && firstVisibleItem + visibleItemCount > 20) {
                mHomeTabFragment.autoHideImg();
            }
        }
    }

    /**
     * Shows the floating selector once the header's selector distance falls below the floating
     * selector's window y, and hides it otherwise; a distance of -1 from the header also hides it.
     */
    private void initHeaderSelector() {
        if (!ListUtils.isEnabled()) {
            return;
        }
        if (mNewHomeHeader != null && mNewHomeHeader.getSelectorDistance() != -1) {
            if (mNewHomeHeader.getSelectorDistance() < getHomeSelectorDistance()) {
                if (homeHeaderDealBrandSelector.getVisibility() != View.VISIBLE) {
                    homeHeaderDealBrandSelector.setVisibility(View.VISIBLE);
                    // The first-use tip is tried only when the floating selector switches from
                    // hidden to visible.
                    showSelectorTip();
                }
            } else {
                if (homeHeaderDealBrandSelector.getVisibility() == View.VISIBLE) {
                    homeHeaderDealBrandSelector.setVisibility(View.GONE);
                }
            }
        } else {
            if (homeHeaderDealBrandSelector.getVisibility() == View.VISIBLE) {
                homeHeaderDealBrandSelector.setVisibility(View.GONE);
            }
        }
    }

    /**
     * EventBus picks this overload for a RefreshEvent and the next one for a RedPacketStatusEvent;
     * both run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeRedPacket(RefreshEvent event) {
        loadRedPacketDynamic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeRedPacket(RedPacketStatusEvent event) {
        //还原初始化状态并重拉配置接口
        if (event != null && event.type == 2) {
            // Type 2 puts the window fields back to their unloaded values, hides the banner,
            // leaves red-packet mode and fetches the config again.
            activityStartSeconds = -1;
            activityEndSeconds = -1;
            activityStartTime = NO_ACTIVITY;
            if (mNewHomeHeader != null) {
                mNewHomeHeader.hideBanner();
            }
            recoverPullRecyclerView();
            loadRedPacketStatic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeSettingLoaded(HomePromotionSetting setting) {
        // The setting can arrive before setListeners, so the header is created here when needed.
        if (mNewHomeHeader == null) {
            mNewHomeHeader = new HomeHeader(getActivity());
        }
        String indiatorColor = "", indiatorImg = "";
        // Without an indicator background, an empty color and image are passed.
        if (setting.indicatorBg != null) {
            indiatorColor = setting.indicatorBg.color;
            indiatorImg = setting.indicatorBg.image;
        }

        mNewHomeHeader.setBannerIndiatorBg(indiatorColor, indiatorImg);

        if (setting.top != null) {
            LogUtil.d("qjb-test refreshTextColror:" + setting.top.refresh_text_color);
            mPullRefreshRecyclerView.setImgAndLoadingColor(setting.top.refresh_pic_android, true, setting.top.refresh_text_color);
            // The pull image and text color are stored in prefs as well as applied to the pull
            // view.
            PrefUtil.putString("pull_image_home", setting.top.refresh_pic_android);
            PrefUtil.putValue("pull_loading_color", setting.top.refresh_text_color);
        }
        initSelector(setting);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // PV on visibility is re-enabled before the base class handles the change.
        setEnablePVOnUserVisibleHint(true);
        super.setUserVisibleHint(isVisibleToUser);
        updateStaticKeyInUserVisible(getBeanWraper(), isVisibleToUser);
    }

    private void initSelector(HomePromotionSetting setting) {
        if (!ListUtils.isEnabled()) {
            // With the list feature off, both selectors are hidden and nothing is wired.
            homeHeaderDealBrandSelector.setVisibility(View.GONE);
            mNewHomeHeader.hideSelector();
            mHomeTabFragment.setAnalytics2(0);
            return;
        }
        // When the setting says tab items are not shown, neither selector is filled or wired.
        if (setting.isTabItemIsNotShow()) {
            return;
        }
        //等拿到数据后 进行赋值操作
        mHomeTabFragment.setAnalytics2(0);
        homeHeaderDealBrandSelector.setList(setting.listTabItems);
        mNewHomeHeader.setSelectorItems(setting.listTabItems);
        // The two selectors mirror each other: a click on one selects the same position on the
        // other, then reloads the list for that tab.
        homeHeaderDealBrandSelector.setOnItemClick(new HomeHeaderDealBrandSelector.OnTabClickListener() {
            @Override
            public void onTabClick(HomePromotionSetting.TabItem info, int position) {
                // While the first-use tip is showing, a click only dismisses the tip.
                if (isShowingTip) {
                    goneSelectorTip();
                    return;
                }
                mNewHomeHeader.selectTab(position);
                // True marks a click on the floating selector, which handlerDataAfter scrolls
                // differently from a header click.
                initViewAfterSelectorClick(info.value, true);
            }
        });
        mNewHomeHeader.setSelectorOnItemClick(new HomeHeaderDealBrandSelector.OnTabClickListener() {
            @Override
            public void onTabClick(HomePromotionSetting.TabItem info, int position) {
                if (isShowingTip) {
                    goneSelectorTip();
                    return;
                }
                homeHeaderDealBrandSelector.selectIndex(position);
                initViewAfterSelectorClick(info.value, false);
            }
        });
    }

    /**
     * 点击Tab后更新列表等数据
     */
    private void initViewAfterSelectorClick(String tabParam, boolean isClickNotScrollView) {
        // getListRequestUrl reads the stored tab on the next load.
        dealListRequestParamTab = tabParam;
        initDataByClickSelector = true;
        this.isClickNotScrollView = isClickNotScrollView;
        if (mRecyclerAdapter != null && homeHeaderDealBrandSelector != null) {
            mRecyclerAdapter.setModuleName(homeHeaderDealBrandSelector.getModuleName());
        }
        // Calls the base initData directly, so a tab switch does not reload the red-packet config,
        // the float data or the top tip; cache is allowed and it is not a refresh.
        super.initData(true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRedPacketPrize(PrizeEvent prizeEvent) {
        LogUtil.d("prize", "get prize start");
        getRedPacketPrize(prizeEvent.prizeId);
    }

    private void getRedPacketPrize(int prizeId) {
        CompositeDisposable subscriptions = mCompositeSubscription;
        DisposableObserver<JsonObject> disposableObserver = new DisposableObserver<JsonObject>() {

            @Override
            public void onError(Throwable e) {
                // A request error toasts the fallback text and posts FinishViewEvent.
                onRedPacketFailed("");
                EventBus.getDefault().post(new FinishViewEvent());
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JsonObject result) {

                LogUtil.d("prize", "get prize result");
                if (!StringUtil.isNull(result)) {
                    JsonResponse response = new JsonResponse(result.toString());
                    int code = response.optInt("code");
                    String message = response.optString("message");
                    // An empty server message falls back to the config's failure text.
                    if (TextUtils.isEmpty(message)) {
                        message = redPacketLoadFailedStr;
                    }
                    final String failedText = message;

                    // Whatever the code, a response with leftCount of 0 or less switches the
                    // red-packet pull off and hides the banner.
                    awardData = new AwardData2(response.optJSONObject("data"));
                    if (awardData != null && awardData.leftCount <= 0) {
                        recoverPullRecyclerView();
                        //领完的话 隐藏banner
                        if (mNewHomeHeader != null) {
                            mNewHomeHeader.hideBanner();
                        }

                    }
                    // Code 0 opens the award dialog on a posted task, passing the award, the
                    // config and the failure text.
                    if (code == 0) {
                        LogUtil.d("RedPacketView-2", "loadRedPacketDynamic post true");


                        Application.postDelayed(() -> {
                            LogUtil.d("prize", "AwardDialog start");
                            AwardDialog awardDialog = new AwardDialog(getActivity());
                            awardDialog.show(awardData, redPacketConfigData, failedText);

                            LogUtil.d("RedPacketView-2", "loadRedPacketDynamic post false");

                        }, 0);
                    } else {
                        // Any other code counts as a failure and the server message is toasted.
                        EventBus.getDefault().post(new FinishViewEvent());
                        recoverPullRecyclerView();
                        onRedPacketFailed(message);
                    }
                } else {
                    // A null result fails with the config's failure text.
                    EventBus.getDefault().post(new FinishViewEvent());
                    recoverPullRecyclerView();
                    onRedPacketFailed(redPacketLoadFailedStr);
                }
            }
        };
        // The request runs on the IO scheduler and its result is handled on the main thread.
        RedPacketApi.getInstance()
                .getPrize(prizeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);

        // Added after subscribing so that onDestroy can dispose of it.
        subscriptions.add((Disposable) disposableObserver);
    }

    private void onRedPacketFailed(String message) {
        if (getActivity() == null) {
            return;
        }
        // An empty message falls back to a built-in toast text.
        if (!StringUtil.isEmpty(message)) {
            CommonUtils.showToast(getActivity(), message);
        } else {
            CommonUtils.showToast(getActivity(), "哎呦，红包飞走了~");
        }
        // Posting false ends the red-packet loading state.
        EventBus.getDefault().post(new BooleanHolder(false));
        LogUtil.d("RedPacketView-2", "onRedPacketFailed post false");
    }

    private void recoverPullRecyclerView() {
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setIsSupportedRedPacket(false);
            mPullRefreshRecyclerView.resetRedPacketState();
        }
    }

    private void loadRedPacket() {
        // Logged-in users get the loading animation; other users are sent to login, but only while
        // the config has a background and prizes left.
        if (Tao800Application.isUserLoggedIn()) {
            loadRedPacketDynamic();
        } else {
            showLoginIn();
        }
    }

    private void showLoginIn() {
        LogUtil.d("RedPacketView-2", "showLoginIn");
        if (redPacketConfigData != null && redPacketConfigData.backgoundItem != null
                && redPacketConfigData.leftCount > 0) {
            SchemeHelper.login(getActivity(), 209);
        }
    }

    private void loadRedPacketDynamic() {
        // Runs only while prizes remain and now lies inside the window: loading starts at once,
        // and a delayed post stops it after REDPACKET_LOADING_TIME ms.
        if (redPacketConfigData != null && redPacketConfigData.leftCount > 0
                && doRedPacketAnimOrNot(redPacketConfigData.activityBeginTimeL, redPacketConfigData.activityEndTimeL)) {
            //loading
            EventBus.getDefault().post(new BooleanHolder(true));
            Application.postDelayed(() -> {
                //停止
                EventBus.getDefault().post(new BooleanHolder(false));
            }, REDPACKET_LOADING_TIME);
        }
    }

    private boolean doRedPacketAnimOrNot(long start, long end) {
        // Both bounds are inclusive epoch seconds; with start 1000 and end 2000, the times 1000
        // and 2000 pass and 2001 does not.
        long curSeconds = System.currentTimeMillis() / 1000;
        return curSeconds >= start && curSeconds <= end;
    }


    @Override
    public void onRefreshRedPacket() {
        loadRedPacket();
    }

    public void loadRedPacketStatic() {
        LogUtil.pStack("FA-test-loadRedPacketStatic");
        // The cached raw config and red-packet mode are cleared first, so pulls act normally until
        // a valid response turns the mode back on.
        PrefUtil.putString("redpacket_static_data", "");
        mPullRefreshRecyclerView.setIsSupportedRedPacket(false);
        NetworkWorker.getInstance().get(ApiUrls.getInstance().REDPACKET_STATIC,
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String result) {
                        JsonResponse json;
                        try {
                            json = new JsonResponse(result);
                        } catch (RuntimeException e) {
                            // A failed request answers the error's text, not JSON: red-packet pull
                            // stays off.
                            return;
                        }
                        int code = json.optInt("code");
                        // A non-zero code leaves the mode off and the earlier config in place.
                        if (code == 0) {
                            PrefUtil.putString("redpacket_static_data", result);
                            try {
                                // If parsing throws, the earlier config stays and is used below.
                                redPacketConfigData = new RedPacketConfigData(json);
                                LogUtil.d("prize", "get redPacketConfigData");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (redPacketConfigData != null) {
                                // Other subscribers receive the config object.
                                EventBus.getDefault().post(redPacketConfigData);
                                activityStartSeconds = redPacketConfigData.activityBeginTimeL;
                                activityEndSeconds = redPacketConfigData.activityEndTimeL;
                                activityStartTime = redPacketConfigData.activityBeginTime;
                                currentSeconds = System.currentTimeMillis() / 1000;
                                // Four outcomes: an open window (start <= now < end) with prizes
                                // turns on red-packet pull and its labels; a window not yet open
                                // schedules a check; no prizes or an ended window hides the banner
                                // and turns the mode off; a null config only turns it off.
                                if (redPacketConfigData.leftCount > 0 && currentSeconds < activityEndSeconds) {
                                    if (currentSeconds >= activityStartSeconds) {
                                        mPullRefreshRecyclerView.setIsSupportedRedPacket(true);
                                        if (mPullRefreshRecyclerView != null && redPacketConfigData.documentItem != null) {
                                            mPullRefreshRecyclerView.setPullLabel(redPacketConfigData.documentItem.pullStr);
                                            mPullRefreshRecyclerView.setRefreshingLabel(redPacketConfigData.documentItem.refreshingLabel);
                                            mPullRefreshRecyclerView.setReleaseLabel(redPacketConfigData.documentItem.releaseLabel);
                                            mPullRefreshRecyclerView.setPullRefreshRedPacket(redPacketConfigData.documentItem.refreshRedPacket);
                                            redPacketLoadFailedStr = redPacketConfigData.documentItem.couponExeceptionStr;
                                        }
                                    } else {
                                        // Replaces any earlier check; with the start 120 s after
                                        // now, the delay is 120000 ms, after which mHandler runs
                                        // updateRedPacketActivityStatus.
                                        mHandler.removeMessages(MSG);
                                        // 延迟以毫秒计
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG),
                                                (activityStartSeconds - currentSeconds) * 1000L);
                                        // Until the window opens, the pull stays in normal mode.
                                        recoverPullRecyclerView();
                                    }
                                    if (redPacketConfigData.backgoundItem != null) {
                                        // Background images are fetched ahead of time; the two
                                        // prize-window images are kept as bitmaps on the config,
                                        // which the award dialog receives.
                                        ImageLoader.preload(mActivity, redPacketConfigData.backgoundItem.redPacketPic);
                                        ImageLoader.preload(mActivity, redPacketConfigData.backgoundItem.redPacketBg);
                                        ImageLoader.load(mActivity, redPacketConfigData.backgoundItem.winPrizeWindow, new ImageLoader.ImageLoadCallback() {
                                            @Override
                                            public void onLoadSuccess(Bitmap bitmap) {
                                                redPacketConfigData.backgoundItem.winPrizeWindowBitmap = bitmap;
                                                LogUtil.d("prize", "load s winPrizeWindow");

                                            }

                                            @Override
                                            public void onLoadFailed(Throwable e) {

                                            }
                                        });
                                        ImageLoader.load(mActivity, redPacketConfigData.backgoundItem.noPrizeWindow, new ImageLoader.ImageLoadCallback() {
                                            @Override
                                            public void onLoadSuccess(Bitmap bitmap) {
                                                LogUtil.d("prize", "load s noPrizeWindow");
                                                redPacketConfigData.backgoundItem.noPrizeWindowBitmap = bitmap;
                                            }

                                            @Override
                                            public void onLoadFailed(Throwable e) {

                                            }
                                        });
                                    }
                                    // Each cross band whose window contains now is passed to
                                    // showTopGuide; when the list is non-empty and none matches,
                                    // the banner is hidden, while a null or empty list leaves it
                                    // as it was.
                                    boolean bShow = false;
                                    List<RedPacketConfigData.CrossBandItem> lCrossBandItems = redPacketConfigData.crossBandItems;
                                    if (lCrossBandItems != null) {
                                        int size = lCrossBandItems.size();
                                        if (size > 0) {
                                            for (int i = 0; i < size; i++) {
                                                if (currentSeconds <= redPacketConfigData.crossBandItems.get(i).endTimeL
                                                        && currentSeconds >= redPacketConfigData.crossBandItems.get(i).beginTimeL) {
                                                    showTopGuide(redPacketConfigData.crossBandItems.get(i), redPacketConfigData.crossBandItems);
                                                    bShow = true;
                                                }
                                            }
                                            if (!bShow) {
                                                if (mNewHomeHeader != null) {
                                                    mNewHomeHeader.hideBanner();
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (mNewHomeHeader != null) {
                                        mNewHomeHeader.hideBanner();
                                    }
                                    recoverPullRecyclerView();
                                }
                            } else {
                                recoverPullRecyclerView();
                            }
                        }
                    }
                });

    }

    private void showTopGuide(RedPacketConfigData.CrossBandItem crossBandItem,
                              List<RedPacketConfigData.CrossBandItem> crossBandItems) {
        // Needs the band, the header and an attached activity, or nothing happens; any exception
        // is swallowed and the banner stays as it was.
        if (crossBandItem != null && mNewHomeHeader != null && getActivity() != null) {
            try {
                if (!StringUtil.isEmpty(crossBandItem.preheatCrossBand)) {
                    // URLs ending in gif go to the header without a preloaded bitmap; other images
                    // are loaded first and stored on the band as a BitmapDrawable.
                    if (crossBandItem.preheatCrossBand.endsWith("gif")) {
                        setTopGuideData(crossBandItem, crossBandItems);
                    } else {
                        ImageLoader.load(getActivity(), crossBandItem.preheatCrossBand,
                                new ImageLoader.ImageLoadCallback() {
                                    @Override
                                    public void onLoadSuccess(Bitmap bitmap) {
                                        crossBandItem.drawable = new BitmapDrawable(bitmap);
                                        setTopGuideData(crossBandItem, crossBandItems);
                                    }

                                    @Override
                                    public void onLoadFailed(Throwable e) {
                                        // A failed image load or an empty URL hides the banner.
                                        mNewHomeHeader.hideBanner();
                                    }
                                });
                    }
                } else {
                    mNewHomeHeader.hideBanner();
                }
            } catch (Exception e) {

            }
        }
    }

    private void setTopGuideData(RedPacketConfigData.CrossBandItem crossBandItem,
                                 List<RedPacketConfigData.CrossBandItem> crossBandItems) {
        // Passes the current epoch seconds and a callback that fetches the static config again.
        mNewHomeHeader.showTopGuide(System.currentTimeMillis() / 1000, crossBandItem, crossBandItems, () -> loadRedPacketStatic());
    }

    /**
     * Re-applies the window check for the stored config when mHandler fires; unlike
     * loadRedPacketStatic, it does nothing while the window has still not opened and schedules no
     * further check.
     */
    private void updateRedPacketActivityStatus() {
        currentSeconds = System.currentTimeMillis() / 1000;
        if (redPacketConfigData != null) {
            if (redPacketConfigData.leftCount > 0 && currentSeconds < activityEndSeconds) {
                if (currentSeconds >= activityStartSeconds) {
                    mPullRefreshRecyclerView.setIsSupportedRedPacket(true);
                    if (mPullRefreshRecyclerView != null && redPacketConfigData.documentItem != null) {
                        mPullRefreshRecyclerView.setPullLabel(redPacketConfigData.documentItem.pullStr);
                        mPullRefreshRecyclerView.setRefreshingLabel(redPacketConfigData.documentItem.refreshingLabel);
                        mPullRefreshRecyclerView.setReleaseLabel(redPacketConfigData.documentItem.releaseLabel);
                        mPullRefreshRecyclerView.setPullRefreshRedPacket(redPacketConfigData.documentItem.refreshRedPacket);
                        redPacketLoadFailedStr = redPacketConfigData.documentItem.couponExeceptionStr;
                    }
                }
            } else {
                if (mNewHomeHeader != null) {
                    mNewHomeHeader.hideBanner();
                }
                recoverPullRecyclerView();
            }
        }
    }

    /**
     * 是否需要显示搜索浮框
     */
    private void showSearchBubbleView(int first, int visibleCount) {
        // A switch value of 0 turns the bubble off.
        if (AppConfig.searchBubbleSwitch == 0) {
            return;
        }

        // Goes on only once the visible range passes item 152: first 140 with 13 visible gives 153
        // and continues, while 12 visible gives 152 and stops.
        if (first + visibleCount <= 152) {
            return;
        }

        // Any earlier deal-list click suppresses the bubble.
        if (hasClickDealList) {
            return;
        }

        if (mHomeBubbleHelper.isShowing()) {
            return;
        }

        // Not while the selector tip image is up.
        if (this.selectorTipImage != null && this.selectorTipImage.getVisibility() == View.VISIBLE) {
            return;
        }

        String keyText = CommonUtils.getSearchKeyword();
        if (TextUtils.isEmpty(keyText)) {
            return;
        }

        RequestParams2 requestParams = new RequestParams2();
        requestParams.put("q", keyText);
        CommonUtils.addCommonParams(requestParams);
        requestParams.put("image_type", CommonUtils.getImageType());
        try {
            // The request start time travels with the callback for logging.
            long time = System.currentTimeMillis();
            // The bubble appears only if the search returns results, through SearchBubbleCallback
            // on the UI thread.
            NetworkWorker.getInstance().get(ApiUrls.buildUrl(requestParams.toQueryString(), ApiUrls.getInstance().DEAL_SEARCH_LIST_V2), new SearchBubbleCallback(this, time, keyText));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the UI thread after a non-empty search result; it checks the bubble helper again,
     * since the helper may have started showing while the request ran.
     */
    final void initHomeSearchBubbleView(String keyText) {
        if (mHomeBubbleHelper.isShowing()) {
            return;
        }
        // The bubble view is created once, anchored bottom-center with a 12dp bottom margin, and
        // reused afterwards.
        if (mHomeSearchBubbleView == null) {
            mHomeSearchBubbleView = new HomeSearchBubbleView(activity);
            baseLayout.addView(mHomeSearchBubbleView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHomeSearchBubbleView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.bottomMargin = VIEW_MARGIN_12DP;
        }
        mHomeSearchBubbleView.show(keyText);
    }

    /**
     * True from showSelectorTip until goneSelectorTip; while it is set, selector clicks only
     * dismiss the tip.
     */
    public boolean isShowingTip = false;

    /**
     * Y of the floating selector in window coordinates, or 0 while the selector is not bound.
     */
    public int getHomeSelectorDistance() {
        if (homeHeaderDealBrandSelector == null) {
            return 0;
        }
        int[] location = new int[2];
        homeHeaderDealBrandSelector.getLocationInWindow(location);
        int locationY = location[1];
        return locationY;
    }

    public boolean bFirstRedPacket = true;

    /**
     * Shows the first-use selector tip at most once while the pref flag stays set; the flag is
     * written before anything is shown, so an interrupted tip is not repeated.
     */
    private void showSelectorTip() {
        if (PrefUtil.getBoolean("is_show_home_deal_brand_selector_tip", false)) {
            return;
        }
        if (!ListUtils.isEnabled()) {
            return;
        }

        PrefUtil.putBoolean("is_show_home_deal_brand_selector_tip", true);
        selectorTipImage.setVisibility(View.VISIBLE);
        homeHeaderDealBrandSelector.showMask();
        isShowingTip = true;
        // One listener dismisses the tip from the tip image, the bubble's close button, the tab
        // fragment's gray layer and the activity's gray view.
        View.OnClickListener tagOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goneSelectorTip();
            }
        };

        if (mHomeBubbleHelper != null && mHomeBubbleHelper.isShowing()) {
            mHomeBubbleHelper.setCloseClickListener(tagOnClickListener);
        }

        if (mHomeTabFragment != null) {
            mHomeTabFragment.showSelectorTopGrayLayout(tagOnClickListener);
        }

        if (getActivity() != null) {
            ((MainActivity) getActivity()).showSelectorTipGrayView(tagOnClickListener);
        }

        selectorTipImage.setOnClickListener(tagOnClickListener);
    }

    private boolean isLoadRedPackStatic() {
        currentSeconds = System.currentTimeMillis() / 1000;
        if (activityStartSeconds != -1 && (currentSeconds < activityStartSeconds || currentSeconds > activityEndSeconds)) {
            handler.removeCallbacks(restartStartTimeRunnable);
            handler.postDelayed(restartStartTimeRunnable, 60000);
            return false;
        }
        activityStartSeconds = 0;
        if (StringUtil.isEmpty(activityStartTime)) {
            return false;
        }

        return true;
    }

    private void goneSelectorTip() {
        // The guard makes repeated dismissals harmless.
        if (!isShowingTip) {
            return;
        }

        isShowingTip = false;
        if (selectorTipImage != null) {
            selectorTipImage.setVisibility(View.GONE);
        }
        homeHeaderDealBrandSelector.hideMask();
        if (mHomeTabFragment != null) {
            mHomeTabFragment.goneSelectorTopGrayLayout();
        }
        if (getActivity() != null) {
            ((MainActivity) getActivity()).goneSelectorTipGrayView();
        }
        if (mHomeBubbleHelper != null && mHomeBubbleHelper.isShowing()) {
            mHomeBubbleHelper.dismiss();
        }
    }

    @Override
    public void handlerDataAfter(int localSize) {
        super.handlerDataAfter(localSize);
        if (mRecyclerView != null) {
            // Only loads started by a selector click scroll the list, and the flag is cleared
            // afterwards.
            if (initDataByClickSelector) {
                //初始化scrollY
                if (isClickNotScrollView) {
                    // Floating-selector click with the header selector partly under the tab
                    // indicator: scroll by the difference, so a top of 50 and an indicator of 120
                    // give a scroll of -70.
                    if (mNewHomeHeader.getSelectorTop() > 0 && mNewHomeHeader.getSelectorTop() < mHomeTabFragment.getTabIndicatorHeight()) {
                        mRecyclerView.scrollBy(0, mNewHomeHeader.getSelectorTop() - mHomeTabFragment.getTabIndicatorHeight());
                    } else {
                        // Otherwise jump to position 1, then a millisecond later scroll back by
                        // the floating selector's height so that row starts below it.
                        mRecyclerView.scrollToPosition(1);
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.scrollBy(0, -homeHeaderDealBrandSelector.getHeight());
                            }
                        }, 1);
                    }
                } else {
                    // Header-selector click: a selector top of 300 and an indicator of 120 give a
                    // scroll of 180, bringing the selector up to the indicator's bottom edge.
                    mRecyclerView.scrollBy(0, mNewHomeHeader.getSelectorTop() - mHomeTabFragment.getTabIndicatorHeight());
                }
                changeClickStatus();
                // If the tab fragment's top area is showing, the title bar is hidden.
                if (mHomeTabFragment.isTopShow) {
                    //隐藏标题栏
                    mHomeTabFragment.showHideTitleBar(false);
                }
            }
        }
    }

    @Override
    public void showHideTitleBar(boolean isShow) {
        // Forwards only when the parent is a HomeTabFragment; otherwise nothing happens.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof HomeTabFragment) {
            HomeTabFragment fragment = (HomeTabFragment) parentFragment;
            fragment.showHideTitleBar(isShow);
        }
    }
}
