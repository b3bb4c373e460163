/*
 * Hosts the home screen's category pager under a search bar: tab definitions come from a built-in
 * JSON string, a disk cache and a tag service, and parseTaoTag turns them into the titles a
 * CategoryPagerAdapter pages over. It also slides the search bar away and back with animations
 * that track state in currentStatus, and shows a floating promotion image whose data is fetched on
 * a background thread and delivered back through EventBus. onCreate must register the broadcast
 * receiver and the EventBus subscription before initData starts the float request, or the answer
 * has no subscriber. initView must run before any method that reads topView, params or
 * rlParentView, and onDestroy undoes the registrations made in onCreate.
 */
package com.fenlezo.tao800.home.fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.DataLoadController;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.MainActivityHelper;
import com.fenlezo.tao800.bll.NewHomeBaseViewPagerFragment;
import com.fenlezo.tao800.home.components.FloatLayout;
import com.fenlezo.tao800.home.components.hometab.NewHomeTabSearchView;
import com.fenlezo.tao800.home.models.HomeFloat;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;
import com.fenlezo.zhe800.list.fragments.list.BaseListFragment;
import com.fenlezo.zhe800.tmail.model.TaoCategory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BasePagerAdapter;
import unnamed.CategoryPagerAdapter;
import unnamed.ColorUtil;
import unnamed.ConfigKeys;
import unnamed.DensityUtil2;
import unnamed.DiskCache;
import unnamed.CommonUtils2;
import unnamed.EmptyEvent;
import unnamed.HomeData;
import unnamed.ListHolder;
import unnamed.LoginEvent;
import unnamed.MessageCenter;
import unnamed.ModelParser;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.StringUtil;
import unnamed.TaoJsonParser;
import unnamed.TopViewVisibility;
import unnamed.TrackerHolder;

public class HomeTabFragment extends NewHomeBaseViewPagerFragment implements FloatLayout.OnImageClickListener, TopViewVisibility {

    /**
     * Root layout of the tab; the float layout and the gray selector cover are added to it, and
     * promotion settings recolour its background.
     */
    public RelativeLayout rlParentView;
    public Activity mActivity;

    public String pageId = "";
    public String pageName = "";

    /**
     * Built in onCreate with the recommend title and id "-1"; getCurrenPageId reads its
     * special_tag and urlName whenever selectedTab is not 0.
     */
    public Category mCategory;

    /**
     * Filtered tab list that parseTaoTag clears and refills; it is the list handed to the adapter
     * when the adapter is first made and to the indicator in onCategoryTabLoaded.
     */
    public List<TaoCategory.Category> originTtiles = new ArrayList<TaoCategory.Category>();
    public NewHomeTabSearchView topView;
    public View mStatusBar;

    /**
     * 浮动
     */
    public FloatLayout floatLayout;
    public HomeFloat homeFloat;
    /**
     * The search bar's layout params, captured in initAnim; showHideTitleBar reads their
     * topMargin, so initAnim must have run first.
     */
    public RelativeLayout.LayoutParams params;

    /**
     * Carries one float request's outcome from the background thread to onHomeFloatDataEvent. When
     * the request throws, status stays 0 and content stays null. fromCache is not assigned
     * anywhere in this file, so it stays false.
     */
    public class HomeFloatEvent {
        public int status;
        public String content;
        public boolean fromCache;
    }

    /**
     * Built together with the receiver in setIMListener and reused on later registrations.
     */
    public IntentFilter mXmPPIntentFilter;
    /**
     * Null whenever it is not registered; setDisIMListener relies on that to avoid a second
     * unregister.
     */
    public BroadcastReceiver mConnectivityChangedReceiver;
    /**
     * Created with the fragment and handed to each FloatLayout this fragment builds.
     */
    public final Handler handler = new Handler();


    public HomeTabFragment() {
        super(R.layout.fragment_new_hometab_fragment);
        Tag = "bll-HomeTabFragment";
    }

    /**
     * Refreshes the display metrics, then gives mainView a MATCH_PARENT height again, replacing
     * any fixed height that the hidde animations left on it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
      ScreenUtil.setContextDisplay(mActivity);
        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) mainView.getLayoutParams();
        mainParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        mainView.setLayoutParams(mainParams);
    }

    /**
     * 切换多窗口模式
     *
     * @param isInMultiWindowMode
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    /**
     * 根据系统版本设置状态栏高度
     */
    private void adaptStatusBar() {
        ViewGroup.LayoutParams params = mStatusBar.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 21) {
            params.height = com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil.getStatusBarHeight(mActivity);
        } else {
            params.height = 0;
        }
        mStatusBar.setLayoutParams(params);
    }

    @Override
    public void initView() {
        super.initView();
        rlParentView = (RelativeLayout) mRoot.findViewById(R.id.rl_father_view);
        topView = (NewHomeTabSearchView) mRoot.findViewById(R.id.tab_top_view);
        initAnim();
        initCategoryData();
    }

    private void initData() {
        loadHomeFloatData(true);
    }

    /**
     * A non-empty cached tag string replaces the built-in default. The method returns early only
     * when the device is offline and both tagStr and the operate cache are empty. Otherwise it
     * parses the current string so tabs show at once, and then asks the tag service for a fresher
     * list.
     */
    private void initCategoryData() {

        if (!TextUtils.isEmpty(DiskCache.getDefault(mActivity).readString("cache_tao_tag"))) {
            tagStr = DiskCache.getDefault(mActivity).readString("cache_tao_tag");
        }
        if (!NetworkMonitor.isConnectedCached() &&
                StringUtil.isNullString(tagStr) &&
                StringUtil.isNullString(DiskCache.getDefault(mActivity).readString("cache_tao_operate_"))) {
            return;
        }
        if (!StringUtil.isNullString(tagStr)) {
            parseTaoTag();


        }

        loadTagData();
    }

    private void loadTagData() {
        HttpRequester mRequester = new HttpRequester();
        RequestParams4 params = new RequestParams4();
        CommonUtils2.applyTrackingParams(params);
        // The tracking parameters are appended as a query string to the tag service URL; the
        // callback applies the answer.
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.getParamString(), "http://m.api.dealshop.example/rnwbuy_api/app/config/tags"), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                // A non-200 status, an empty body or one that does not parse keeps the current
                // tagStr and tabs. The tabs are rebuilt only when the trimmed body differs from the
                // string already held.
                if (statusCode == 200 && response != null && !response.isEmpty()) {
                    String temp = response.trim();
                    if (!StringUtil.isEmptyString(temp) && !temp.equals(tagStr)
                            && TaoJsonParser.parseCategory(temp) != null) {
                        // Keeps the previous string so that, if parsing throws, tagStr goes back
                        // to the last value that worked and the cache write is skipped.
                        String oldTagStr = tagStr;
                        tagStr = temp;
                        if (mAdapter != null) {
                            // Pages built for the old tabs are dropped first, because parseTaoTag
                            // reuses an existing adapter and only notifies it of the change.
                            mAdapter.clearFragments();
                        }
                        try {
                            parseTaoTag();
                            DiskCache.getDefault(mActivity).putString("cache_tao_tag", tagStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                            tagStr = oldTagStr;
                        }

                    }

                } else if (StringUtil.isNullString(tagStr)) {

                }
            }
        }, mRequester);
    }

    /**
     * Built-in JSON array of six tabs, each with category_name, url_name and static_key.pageid. It
     * stays in use until the disk cache or the tag service supplies a different string.
     */
    public String tagStr = "[{\"category_name\":\"精选\",\"url_name\":\"_all\",\"static_key\":{\"pageid\":\"chome\"}}," +
            "{\"category_name\":\"服装\",\"url_name\":\"fuzhuang\",\"static_key\":{\"pageid\":\"fuzhuang\"}}," +
            "{\"category_name\":\"居家百货\",\"url_name\":\"jujiabaihuo\",\"static_key\":{\"pageid\":\"jujiabaihuo\"}}," +
            "{\"category_name\":\"鞋包配饰\",\"url_name\":\"xiebaopeishi\",\"static_key\":{\"pageid\":\"xiebaopeishi\"}}," +
            "{\"category_name\":\"母婴儿童\",\"url_name\":\"muyingertong\",\"static_key\":{\"pageid\":\"muyingertong\"}}," +
            "{\"category_name\":\"美食\",\"url_name\":\"meishi\",\"static_key\":{\"pageid\":\"meishi\"}}]";

    /**
     * Entries missing url_name or category_name are skipped; for example, six entries with one
     * blank url_name give five tabs. A null parse or an empty list leaves originTtiles and the
     * adapter as they were. The adapter is created only on the first successful parse, and every
     * successful parse rebinds the indicator and notifies the adapter.
     */
    private void parseTaoTag() {

        TaoCategory category = TaoJsonParser.parseCategory(tagStr);

        if (category != null) {
            List<TaoCategory.Category> list = category.getCategorys();

            if ((list != null) && (list.size() != 0)) {
                originTtiles.clear();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    TaoCategory.Category item = list.get(i);
                    if (StringUtil.isNullString(item.getUrl_name()) || StringUtil.isNullString(item.getCategory_name())) {
                        continue;
                    }
                    originTtiles.add(item);
                }

                if (mAdapter == null) {
                    mAdapter = new CategoryPagerAdapter(getChildFragmentManager(), originTtiles);
                    mPager.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
                // Set on every successful parse, not only on creation, so a reused adapter still
                // reports to this fragment.
                mAdapter.setTopViewVisibility(this);

                if (mIndicator != null) {
                    mIndicator.setViewPager(mPager);
                }

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public int topViewHegiht = 0;
    public boolean isTopShow = true;

    private void initAnim() {
        // Collapse distance in pixels; showHideTitleBar compares the search bar's topMargin
        // against it with a 10 px tolerance.
        topViewHegiht = getResources().getDimensionPixelOffset(R.dimen.title_bg_height);
        params = (RelativeLayout.LayoutParams) topView.getLayoutParams();
    }

    /**
     * Acts only while the float reports status 1. Integer division makes (pastVisiblesItems - 20)
     * / 10 reach 1 only from 30 on: 29 gives 9 / 10 = 0 and returns, while 30 gives 1 and
     * continues. The float then hides once firstVisibleItem + dy exceeds 20.
     */
    public void hideFloatViewAtScroll(int firstVisibleItem, int dy, int pastVisiblesItems) {
        if (getFloatViewStatus() != 1) {
            return;
        }
        int floatCount = pastVisiblesItems - 20;
        if (floatCount / 10 < 1) {
            return;
        }
        if (firstVisibleItem + dy > 20) {
            autoHideImg();
        }
    }

    /**
     * 获取指示器距屏幕顶部的位置加上指示器自身高度
     */
    public int getTabIndicatorHeight() {
        // The indicator's top measured below the status bar; adding its height gives the
        // indicator's bottom edge from that line.
        int heightFromScreen = MainActivityHelper.getViewTopBelowStatusBar(mActivity, mIndicator);
        return mIndicator.getHeight() + heightFromScreen;
    }

    @Override
    public List<TaoCategory.Category> getTitles() {
        if (originTtiles == null || originTtiles.size() == 0) {
            parseTaoTag();
        }
        return originTtiles;
    }

    /**
     * @param hidde true 收起
     *              false 展开
     */
    @Override
    public void hidde(boolean hidde) {
        if (hidde && currentStatus == TitleStatus.OPEN) {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainView.getLayoutParams();
            // Full height below the title bar. With a 2000 px screen, a 150 px title and a 50 dp
            // distance of 150 px, the last frame gives topMargin -150 and height 1850 + 150 =
            // 2000.
            final int defHeight = ScreenUtil.getHeight() - mActivity.getResources().getDimensionPixelOffset(R.dimen.title_bg_height);
            final int leght = DensityUtil2.dip2px(mActivity, 50);
            ObjectAnimator anim = ObjectAnimator.ofFloat(topView, "translationY", 0, -leght);
            anim.setDuration(300);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int tempValue = (int) ((float) animation.getAnimatedValue());
                    params.topMargin = tempValue;
                    params.height = defHeight - tempValue;
                    mainView.setLayoutParams(params);
                    currentStatus = TitleStatus.SCROLLING;
                    // The last animation frame yields the end value, so after the int cast this
                    // equality holds only there and marks the collapse finished.
                    if (-tempValue == leght) {
                        currentStatus = TitleStatus.CLOSE;
                    }
                }
            });
            anim.start();
        } else if (!hidde && currentStatus == TitleStatus.CLOSE) {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainView.getLayoutParams();
            // Starts from the stretched height left by the collapse. With H = 2000 and a 150 px
            // distance, the first frame (-150) gives 2000 - 150 + 150 = 2000, and the last frame
            // (0) gives 1850 with topMargin 0.
            final int defHeight = params.height;
            final int lenght = DensityUtil2.dip2px(mActivity, 50);
            ObjectAnimator anim = ObjectAnimator.ofFloat(topView, "translationY", -lenght, 0);
            anim.setDuration(300);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int tempValue = (int) ((float) animation.getAnimatedValue());
                    params.height = defHeight - lenght - tempValue;
                    params.topMargin = tempValue;
                    mainView.setLayoutParams(params);
                    currentStatus = TitleStatus.SCROLLING;
                    if (tempValue == 0) {
                        currentStatus = TitleStatus.OPEN;
                    }
                }
            });
            anim.start();
        }
    }

    /**
     * OPEN at start; only hidde changes it, setting SCROLLING on every frame and OPEN or CLOSE on
     * the final one.
     */
    public TitleStatus currentStatus = TitleStatus.OPEN;

    public enum TitleStatus {OPEN, SCROLLING, CLOSE}

    @Override
    public boolean isTopViewHide() {
        return currentStatus == TitleStatus.CLOSE;
    }

    public void checkShowHideTitleBar() {
        showHideTitleBar(false);
    }

    /**
     * Cleared at the start of each float answer and set only once a float is actually shown;
     * autoHideImg and getFloatViewStatus act only while it is true.
     */
    public boolean bHasFloatData = false;

    private void loadHomeFloatData(boolean needTencentEnter) {
        LogUtil.pStack("float-test");
        // The float service's answer (homepromotion/suspension/v2) goes to onHomeFloatDataEvent.
        Application.runInBackground(() -> {
            RequestParams4 params = new RequestParams4();
            CommonUtils2.addCommonParams(params);
            HomeFloatEvent event = new HomeFloatEvent();
            try {
                event.content = NetworkWorker.getInstance().getSync(NetworkUtils.appendQueryParams(params.build(),
                        NetworkUtils.getNetwork().BASE_API + "homepromotion/suspension/v2"));
                event.status = 200;
            } catch (Exception e) {
                LogUtil.w(e);
            }
            EventBus.getDefault().post(event);
        });
    }

    public void loadHomeFloatData() {
        loadHomeFloatData(false);
    }

    public void againLoadFloatData() {
        loadHomeFloatData(false);
    }

    /**
     * Delivered on the main thread; pairs the loaded items with the current titles in the
     * indicator, and is skipped before the indicator exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryTabLoaded(ListHolder holder) {
        if (holder != null && mIndicator != null) {
            mIndicator.bindCategories(holder.items, originTtiles);
        }
    }


    public String getCurrentClassName() {
        // Only the first tab maps to a class name; every other tab yields an empty string.
        return selectedTab == 0 ? "com.fenlezo.tao800.home.fragments.HomeAllFragmentNative" : "";
    }

    public String getCurrenPageId() {
        // Tab 0 gives "chome"; any other tab gives "cjutag__" plus mCategory.urlName, e.g.
        // "cjutag__meishi". special_tag is read first, so it must be non-null whenever selectedTab
        // is not 0.
        return selectedTab == 0 ? "chome" : mCategory.special_tag.equals("1") ? "cjutag__" + mCategory.urlName : "cjutag__" + mCategory.urlName;
    }

    public String getCurrenPageName() {
        return selectedTab == 0 ? "chome" : "cjutag";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reports exposure for the first page; firstExpose returns quietly if the pager has no
        // adapter or no pages yet.
        firstExpose(0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a call made with request code 171 comes back with RESULT_OK, the cart H5 page opens
        // with tracking parameters appended.
        if (resultCode == Activity.RESULT_OK && requestCode == 171) {
            DealCommonWebViewActivity6_w3.invoke(mActivity, CommonUtils2.appendTrackingParams(CommonUtils2.getH5UrlByKey("cart")));
        }
    }

    public boolean isCreated = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mActivity is taken before super.onCreate and is used throughout, including by the
        // receiver registration and the float load below.
        mActivity = getActivity();
        PreferenceUtil.putInt("current_message_count", -1);
        PreferenceUtil.putString(ConfigKeys.HOME_CLEAR_KEY, "");
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so its fields, receivers and EventBus
        // registration carry over without a second onCreate.
        setRetainInstance(true);
        mCategory = new Category(getResources().getString(
                R.string.home_tab_recomend), "", "-1");
        IntentFilter transIntent = new IntentFilter(
                "broad_home_category");
        mActivity.registerReceiver(mReceiver, transIntent);
        // Must precede initData: the float request posts its event from a background thread, and
        // an unregistered fragment would miss it.
        EventBus.getDefault().register(this);
        initData();
    }

    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is acted on; it sends the selection back to the recommend tab.
            if (intent.getAction().equals("broad_home_category")) {
                resetHome();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(EmptyEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onHomeFloatDataEvent(final HomeFloatEvent event) {
        bHasFloatData = false;
        if (CommonUtils2.isEmptyOrNull(event.content) && event.status == 200) {
            if (floatLayout != null) {
                floatLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        floatLayout.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            final List<HomeFloat> temp = ModelParser.parseList(event.content, HomeFloat.class);
            Application.postOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Activity activity = mActivity;
                    if (temp != null && activity != null && !activity.isFinishing()) {
                        if (temp.size() > 0) { // 有浮动
                            // The float layout is built on the first non-empty answer and reused
                            // afterwards; it fills rlParentView below the float_view_margin_top
                            // offset.
                            if (floatLayout == null) {
                                floatLayout = new FloatLayout(activity);
                                floatLayout.setHandler(handler);
                                floatLayout.setOnImageClickListener(HomeTabFragment.this);
                                rlParentView.addView(floatLayout);
                                RelativeLayout.LayoutParams paramsFloat = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                paramsFloat.topMargin = getResources().getDimensionPixelOffset(R.dimen.float_view_margin_top);
                                floatLayout.setLayoutParams(paramsFloat);
                            }

                            // Only the first float of the list is shown; the rest are ignored.
                            homeFloat = temp.get(0);
                            floatLayout.initFloat(homeFloat, event.fromCache);
                            floatLayout.setVisibility(View.VISIBLE);
                            bHasFloatData = true;
                        } else {//没有浮动数据
                            if (floatLayout != null) {
                                floatLayout.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        if (floatLayout != null) {
                            floatLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }, 0);
        }
    }


    /*
    搜索框app个性化设置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeSettingLoaded(HomePromotionSetting homePromotionSetting) {
        if(!"cpsHome".equals(homePromotionSetting.urlName))
            return;
        setGoodsSum(homePromotionSetting.searchSetting);
        if (homePromotionSetting.top != null&& homePromotionSetting.top.background!=null) {
            if (!StringUtil.isEmptyString(homePromotionSetting.top.background.color)) {
                rlParentView.setBackgroundColor(ColorUtil.parseColor(homePromotionSetting.top.background.color));
            } else {
                rlParentView.setBackgroundColor(getResources().getColor(R.color.color_E11010));
            }
            if (topView != null) {
                topView.applySetting(homePromotionSetting);
            }
            if (homePromotionSetting.top != null) {
                mIndicator.applyPromotionSetting(homePromotionSetting.top);
            } else {
                mIndicator.setDefaultColor();
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean isHidded) {
        super.onHiddenChanged(isHidded);
        if (!isHidded) {
            setIMListener();
        } else {
            setDisIMListener();

        }
    }

    private void setDisIMListener() {
        // A no-op when nothing is registered, so a repeated call never unregisters twice; clearing
        // the field makes the next setIMListener build a fresh receiver.
        if (mConnectivityChangedReceiver == null) {
            return;
        }

        if (mActivity != null) {
            mActivity.unregisterReceiver(mConnectivityChangedReceiver);
        }
        mConnectivityChangedReceiver = null;
    }

    private void setIMListener() {
        // The receiver and its filter are built only when none exists, so an unchanged receiver
        // keeps its filter.
        if (null == mConnectivityChangedReceiver) {
            mConnectivityChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("tuan800.im.back.changeMessage".equals(intent.getAction())) {
                    }
                }
            };
            mXmPPIntentFilter = new IntentFilter();
            mXmPPIntentFilter.addAction("tuan800.im.back.changeMessage");
        }
        if (mActivity != null) {
            mActivity.registerReceiver(mConnectivityChangedReceiver, mXmPPIntentFilter);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate; the EventBus unregister below pairs with the
        // one made there.
        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
        }
        EventBus.getDefault().unregister(this);
        PreferenceUtil.putBoolean("has_change_mode_key", false);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onUserLoginSucess(LoginEvent event) {
        // 用户切换身份时clear
        LogUtil.d("Identity-change", event.type + "");
        changeUserIndentity(event);
        MessageCenter.getInstance().clearMessageGroups();
        if (event.type == 1 || event.type == 2) {
            TrackerHolder.instance.refresh();

            try {
                if (Tao800Application.isUserLoggedIn()) {
                    int msgCount = MessageCenter.getInstance().fetchUnreadCount();
                    boolean hasNewMessage = msgCount > 0 ? true : false;

                    int imRedCount = MessageCenter.getInstance().getImUnreadCount();
                    int localRedCount = MessageCenter.getInstance().getLocalUnreadCount();
                    PreferenceUtil.putInt("current_message_count", localRedCount + imRedCount + msgCount);

                    // Without the search bar, the count is still stored but the red point is left
                    // unchanged.
                    if (topView == null) {
                        return;
                    }
                    if (hasNewMessage) {
                        PreferenceUtil.putInt("tab_red_point_usercenter", 1);
                        if ((mActivity instanceof MainActivity)) {
                            // View calls must run on the main thread, so off it the change is
                            // posted to the tab host.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                ((MainActivity) mActivity).getMainTabHost().setRedPointVisibility(4, View.VISIBLE);
                            } else {
                                ((MainActivity) mActivity).getMainTabHost().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((MainActivity) mActivity).getMainTabHost().setRedPointVisibility(4, View.VISIBLE);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    if (1 == PreferenceUtil.getInt("tab_red_point_usercenter")) {
                        PreferenceUtil.putInt("tab_red_point_usercenter", 2);
                        if ((mActivity instanceof MainActivity)) {
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                ((MainActivity) mActivity).getMainTabHost().setRedPointVisibility(4, View.GONE);
                            } else {
                                ((MainActivity) mActivity).getMainTabHost().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((MainActivity) mActivity).getMainTabHost().setRedPointVisibility(4, View.GONE);
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void changeUserIndentity(LoginEvent event) {
        // Reloads categories for the new identity. For any type except 2 the host's delayed
        // dialogs are queued, and mActivity is cast to MainActivity, so the host must be a
        // MainActivity or null.
        DataLoadController.syncLoadCategory();

        if (event.type != 2) {
            MainActivity mainActivity = (MainActivity) mActivity;
            if (mainActivity != null && !mainActivity.isFinishing()) {
                mainActivity.mHelper.showDialogsDelayed();
            }
        }
    }

    public void autoHideImg() {
        if (floatLayout != null && bHasFloatData) {
            floatLayout.autoHideByScroll();
        }
    }

    /**
     * Works only when the pager's adapter is a BasePagerAdapter with at least one page, and then
     * treats it as a CategoryPagerAdapter. A recycler page with data exposes on the next main loop
     * pass. A list page without data gets needFirstScroll set instead, and one with data exposes
     * on the next pass like the recycler page.
     */
    private void firstExpose(int position) {
        if (mPager == null) {
            return;
        }
        if (!(mPager.getAdapter() instanceof BasePagerAdapter)) {
            return;
        }
        if (mPager.getAdapter().getCount() <= 0) {
            return;
        }

        CategoryPagerAdapter mAdapter = (CategoryPagerAdapter) mPager.getAdapter();
        if (mAdapter.getFragment(position) instanceof BaseRecyclerViewFragment) {
            BaseRecyclerViewFragment fragment = (BaseRecyclerViewFragment) mAdapter.getFragment(position);
            if (fragment == null) {
                return;
            }
            if (!fragment.isDataEmpty()) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.firstExpose();
                    }
                });
            }
        } else if (mAdapter.getFragment(position) instanceof BaseListFragment) {
            final BaseListFragment fragment = (BaseListFragment) mAdapter.getFragment(position);
            if (fragment == null) {
                return;
            }
            if (fragment.isDataEmpty()) {
                fragment.needFirstScroll = true;
            } else {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.firstExpose();
                    }
                });
            }
        }

    }

    /**
     * Compares the search bar's topMargin with the collapse distance. With topViewHegiht 150,
     * passing true calls hidde(true) only when topMargin is -140 or less and isTopShow is false.
     * Passing false calls hidde(false) only when topMargin is above -10 and isTopShow is true,
     * then clears isTopShow.
     */
    public void showHideTitleBar(boolean isChangeCategory) {
        if (isChangeCategory) {
            if (-params.topMargin >= topViewHegiht - 10 && !isTopShow) {
                hidde(true);
                isTopShow = true;
            }
        } else {
            if (-params.topMargin < 10 && isTopShow) {
                hidde(false);
                isTopShow = false;
            }
        }
    }

    /**
     * 0 is the recommend tab; resetHome returns it here, and the page id and class name methods
     * branch on it.
     */
    public int selectedTab = 0;

    /** Index of the deal/brand selector tab the list reports with (0 = deals). */
    public int selectorTabIndex = 0;

    public void setAnalytics2(int tabIndex) {
        selectorTabIndex = tabIndex;
    }

    /** Translucent cover over the top bar while the selector tip shows; a tap on it closes the tip. */
    public View selectorTopGrayView;

    /**
     * Any earlier cover is removed first, so at most one exists at a time. Its height copies the
     * search bar's measured height, which is 0 before layout. Added last, it draws over the
     * earlier children of rlParentView.
     */
    public void showSelectorTopGrayLayout(View.OnClickListener okListener) {
        if (rlParentView == null || topView == null) {
            return;
        }
        goneSelectorTopGrayLayout();
        selectorTopGrayView = new View(getActivity());
        selectorTopGrayView.setBackgroundResource(R.color.blacktranslucent_background);
        selectorTopGrayView.setOnClickListener(okListener);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, topView.getHeight());
        rlParentView.addView(selectorTopGrayView, lp);
    }

    public void goneSelectorTopGrayLayout() {
        // The view is removed only while it is still a child of rlParentView, but the field is
        // cleared in every case.
        if (selectorTopGrayView != null && selectorTopGrayView.getParent() == rlParentView) {
            rlParentView.removeView(selectorTopGrayView);
        }
        selectorTopGrayView = null;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * 重置为推荐tab
     */
    private void resetHome() {
        selectedTab = 0;
    }


    /**
     * -1 means no float is shown; otherwise the float layout's own image status is returned.
     */
    public int getFloatViewStatus() {
        if (floatLayout != null && bHasFloatData) {
            return floatLayout.getImgStatus();
        } else {
            return -1;
        }
    }


    @Override
    public void onImageClick() {
        // Taps are ignored while the list scrolls. With status 1 and the float visible, the jump
        // happens after a 300 ms delay; with status 2, setImg is called instead.
        if (floatLayout != null && !isListScroll) {
            if (floatLayout.getImgStatus() == 1 && floatLayout.getVisibility() == View.VISIBLE) {
                floatLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        floatLayout.setImgJumpToOtherActivity();
                    }
                }, 300);

            } else if (floatLayout.getImgStatus() == 2) {
                floatLayout.setImg();
            }
        }
    }

    public void setGoodsSum(HomePromotionSetting.SearchSetting setting) {

        if (topView != null) {
            topView.setGoodsSum(setting);
        }
    }

    /**
     * Passing null leaves the search bar to apply its own setting handling without a promotion
     * setting.
     */
    public void setGoodsSum() {
        if (topView != null) {
            topView.setGoodsSum(null);
        }
    }

    /**
     * The search bar's hint from the home count answer; an empty one shows the default hint.
     */
    public void setGoodsSum(String nowCount, String homeSearchText) {
        if (topView != null) {
            topView.tvHomeHint.setText(TextUtils.isEmpty(homeSearchText) ? NewHomeTabSearchView.DEFAULT_HINT : homeSearchText);
        }
    }

    /**
     * The top's background in the home configuration's colour (bare hex digits), else the default red.
     */
    public void showTop(HomeData data) {
        if (rlParentView != null) {
            rlParentView.setBackgroundColor(ColorUtil.parseColor(data.homeColor, getResources().getColor(R.color.color_E11010)));
        }
    }

    /** Whether the home list is being scrolled: a float image tap is ignored meanwhile. */
    public boolean isListScroll = false;

    public void setIsListScroll(boolean isListScroll) {
        this.isListScroll = isListScroll;
    }

    public void setClicked(boolean clicked) {
        if (floatLayout != null) {
            floatLayout.setClicked(clicked);
        }
    }

    @Override
    public void onResume() {
        // The float reloads only while this preference is false, and it is set to true right away,
        // so later resumes skip the reload until something resets the preference.
        if (PreferenceUtil.getBoolean("is_on_background_for_floatview")) {
        } else {
            loadHomeFloatData(false);
            PreferenceUtil.putBoolean("is_on_background_for_floatview", true);
        }
        super.onResume();
        // Registered after super.onResume; onPause unregisters it, as onHiddenChanged does when
        // the tab hides.
        setIMListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        setDisIMListener();

    }
}
