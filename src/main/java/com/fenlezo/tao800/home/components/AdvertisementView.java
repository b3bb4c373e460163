/*
 * Builds the home page's top area from one inflated layout: a looping, auto-scrolling banner
 * pager, a lottery picture, a placeholder image for when there are no banners, and a row of
 * category tiles. Banner data comes in through setDataList or updateBanners. updateBanners turns
 * each BannerV1 into an image page, installs or refreshes the pager adapter, and reveals the
 * banner area. Each category tile keeps its BottomCategory as the view tag, and onClick reads that
 * tag to choose between a web page and a fixed default screen. The autoScrolling flag is shared by
 * every path that starts or stops scrolling, and initView must run first because every other
 * method uses the views it looks up.
 */
package com.fenlezo.tao800.home.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.BaoyouCategoryActivity;
import com.fenlezo.tao800.category.activitys.TodayUpdateCategoryActivity;
import com.fenlezo.tao800.components.pageindicator.LoopCirclePageIndicator;
import com.fenlezo.tao800.share.components.BannerViewPager;
import com.fenlezo.tao800.share.components.BaseViewPager;
import com.fenlezo.tao800.share.components.CategoryGridLayout;
import com.fenlezo.tao800.share.components.CategoryItemLayout;
import com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryActivity;
import com.fenlezo.tao800.share.operations.phonenear.activitys.PhoneNearActivityV2;
import com.fenlezo.tao800.share.operations.tendeals.activitys.EverydayTenDealsActivity;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.models.BottomCategory;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerClickListener;
import unnamed.BannerPagerAdapter2;
import unnamed.CommonUtils;
import unnamed.ImageDisplayer;
import unnamed.ImageLoader;
import unnamed.PrefUtil;
import unnamed.StringUtil;

/**
 * 首页广告轮播图组件
 */
@NBSInstrumented
public class AdvertisementView extends LinearLayout implements
		BaseViewPager.OnSingleTouchListener, View.OnClickListener {
    /**
     * Set in initView by casting the constructor's context, so this view only works when it is
     * created with an Activity.
     */
    public  Activity activity;
    public BannerViewPager bannerViewPager;
    public BannerPagerAdapter2 bannerAdapter;
    // 自动滚动
    public boolean autoScrolling = false;
    // Banners
    public ArrayList<Banner> banners;
    // 底部分类的layout
    public CategoryItemLayout comeSoonLayout;
    public CategoryItemLayout todayDealsLayout;
    public CategoryItemLayout phonePeripheryLayout;
    // 今日更新
    public RelativeLayout todayUpdateLayout;
    public TextView todayUpdateTitle;
    public TextView todayUpdateContent;
    public ImageView todayUpdatePic;
    public CategoryItemLayout baoyouLayout;
    public LoopCirclePageIndicator bannerIndicator;

    public ImageView lotteryImage;
    public ImageView emptyBannerImage;

    public RelativeLayout advertisementLayout;
    public RelativeLayout totalAdvertisementLayout;

    /**
     * Holds the list given to setDataList so that reloadBanners can rebuild the pages from it
     * later.
     */
    public List<BannerV1> bannerV1List;
    //界面切换的标识
    public boolean compactMode;
    /**
     * Passed to every BannerClickListener that updateBanners builds, so it must be set before
     * banners are updated; listeners that already exist keep the value they were given.
     */
    public String bannerAnalsKey;

    public AdvertisementView(Context context) {
        super(context);
        initView(context);
    }

    public AdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Routes one BottomCategory to its tile by homeKey: 1 is today update, 2 today deals, 3 coming
     * soon, 4 phone periphery and 5 baoyou, and any other value is ignored. Storing the object as
     * the tile's tag is what later lets onClick open its wapUrl instead of the default screen.
     */
    private void setBottomCategoryView(BottomCategory bottomCategory) {
        if (bottomCategory.homeKey == 1) {
            setTodayUpdateView(bottomCategory);
        } else if (bottomCategory.homeKey == 3) {
            comeSoonLayout.setTag(bottomCategory);
            comeSoonLayout.setData(bottomCategory.title,
                    bottomCategory.content, bottomCategory.picUrl,
                    R.color.v_title_color_blue);
        } else if (bottomCategory.homeKey == 2) {
            todayDealsLayout.setTag(bottomCategory);
            todayDealsLayout.setData(bottomCategory.title,
                    bottomCategory.content, bottomCategory.picUrl,
                    R.color.v_title_color_red);
        } else if (bottomCategory.homeKey == 4) {
            phonePeripheryLayout.setTag(bottomCategory);
            phonePeripheryLayout.setData(bottomCategory.title,
                    bottomCategory.content, bottomCategory.picUrl,
                    R.color.v_title_color_graeen);
        } else if(bottomCategory.homeKey == 5){
            baoyouLayout.setTag(bottomCategory);
            baoyouLayout.setData(bottomCategory.title,
                    bottomCategory.content, bottomCategory.picUrl,
                    R.color.v_title_color_orange);
        }
    }

    /**
     * Installs the adapter in loop mode, starting from the adapter's start position. If the
     * pager's remembered index maps to a real position at or past the new real count (say it
     * pointed at the fifth banner and only three remain), the pager jumps back to the start;
     * otherwise it stays on that index without animation. The indicator is then bound with the
     * real count, and scrolling starts only while this view is visible.
     */
    private void setPageAdapter(
            BannerPagerAdapter2 bannerAdapter2) {
        bannerAdapter = bannerAdapter2;
        bannerViewPager.setAdapter(bannerAdapter);
        bannerViewPager.setLoopMode(true, bannerAdapter.getStartPosition());
        if (bannerAdapter.getRealPosition(bannerViewPager.getAutoCurrentIndex()) >= bannerAdapter.getRealCount()) {
            bannerViewPager.setLoopCurrentItem(bannerAdapter.getStartPosition());
        } else {
            bannerViewPager.setCurrentItem(bannerViewPager.getAutoCurrentIndex(), false);
        }

        bannerViewPager.setOnSingleTouchListener(this);
        bannerViewPager.setLoopPageIndicator(bannerIndicator, bannerAdapter.getRealCount());
        bannerIndicator.setViewPager(bannerViewPager);
        if (!isViewVisible()){
            return;
        }
        if (bannerViewPager != null) {
            bannerViewPager.startAutoScroll();
            autoScrolling = true;
        }
    }

    /**
     * Treats a single tap on the pager as a click on the current page's view, which runs the
     * BannerClickListener set in updateBanners. Any exception, for example when there is no
     * adapter yet, is printed and swallowed.
     */
    @Override
    public void onSingleTouch() {
        try {
            bannerAdapter.getItemView(bannerViewPager.getCurrentItem()).callOnClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only this view's own visibility flag, not its parents' visibility or whether it is on
     * screen.
     */
    public boolean isViewVisible() {
        if (getVisibility() == VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 页面布局控件的初始化
     */
    public final void initView(Context context) {
        // The assignment inside the call stores the context as activity; a context that is not an
        // Activity throws ClassCastException here.
        ScreenUtil.getScreenDensity(activity = (Activity) context);
        LayoutInflater.from(getContext()).inflate(
                R.layout.include_home_advertisement, this);
        bannerViewPager = (BannerViewPager) findViewById(R.id.vp_ad_view_pager);
        bannerIndicator = (LoopCirclePageIndicator) findViewById(R.id.idc_ad_indicator);
        advertisementLayout = (RelativeLayout) findViewById(R.id.rlayout_advertisement);
        // Reads the display when the shared screen width has not been set yet, so the sizes below
        // are not computed from zero.
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay(activity);
        }
        //bannerViewPager Layout
        final int screenWidth = ScreenUtil.WIDTH;
        // The banner keeps a 72:25 width-to-height ratio. The division is done on integers before
        // Math.round, so a width of 1080 gives 1080*25/72 = 375.
        final int bannerHeight = Math.round(screenWidth * 25 / 72);
        RelativeLayout.LayoutParams advLayoutParas = (RelativeLayout.LayoutParams) advertisementLayout
                .getLayoutParams();
        advLayoutParas.width = screenWidth;
        advLayoutParas.height = bannerHeight;
        totalAdvertisementLayout = (RelativeLayout) findViewById(R.id.rlayout_total_advertisement);
        CategoryGridLayout categoryGridLayout = (CategoryGridLayout) findViewById(R.id.layout_category);
        RelativeLayout lotteryAdLayout = (RelativeLayout) findViewById(R.id.rl_lottery);
        lotteryImage = (ImageView) findViewById(R.id.iv_lottery);
        RelativeLayout.LayoutParams laParas = (RelativeLayout.LayoutParams) lotteryImage.getLayoutParams();
        laParas.width = screenWidth;
        // The lottery picture uses a 720:198 ratio, so a width of 1080 gives a height of 297.
        laParas.height = Math.round(screenWidth * 198 / 720);
        //空数据显示的banner bannerLayout
        emptyBannerImage = (ImageView) findViewById(R.id.iv_empty_banner);
        RelativeLayout.LayoutParams temParas = (RelativeLayout.LayoutParams) emptyBannerImage.getLayoutParams();
        temParas.width = screenWidth;
        // The empty-data placeholder takes exactly the banner size computed above.
        temParas.height = bannerHeight;
        //底部分类的发布
        LinearLayout bottomCategoryLayout = (LinearLayout) findViewById(R.id.layout_bottom_category);
        baoyouLayout = (CategoryItemLayout) findViewById(R.id.rlayout_baoyou);
        comeSoonLayout = (CategoryItemLayout) findViewById(R.id.rlayout_bout_come_soon);
        phonePeripheryLayout = (CategoryItemLayout) findViewById(R.id.rlayout_phone_periphery);
        todayDealsLayout = (CategoryItemLayout) findViewById(R.id.rlayout_today_deals);
        todayUpdateLayout = (RelativeLayout) findViewById(R.id.rlayout_today_update);
        todayUpdateTitle = (TextView) findViewById(R.id.tv_todaya_update_title);
        todayUpdateContent = (TextView) findViewById(R.id.tv_todaya_update_content);
        todayUpdatePic = (ImageView) findViewById(R.id.ivv_todaya_update_pic);
        // Listeners are bound last, after every view they touch has been looked up.
        bindClickListeners();
    }

    /**
     * 更新轮播图
     */
    public final void updateBanners(List<BannerV1> bannerV1List) {
        List<View> list = new ArrayList<>(bannerV1List.size());
        // The indicator draws its circles only when there is more than one banner.
        if (bannerV1List.size() == 1) {
            bannerIndicator.setNeedCircle(false);
        } else {
            bannerIndicator.setNeedCircle(true);
        }
        int i = 0;
        for (BannerV1 banner : bannerV1List) {
            // Incremented before use, so analysis indexes start at 1.
            i++;
            ImageView imageView = ImageLoader.createPlaceholderImageView(activity,
                    new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT), R.drawable.default_img_banner);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.drawable.default_img_banner);
            list.add(imageView);
            // compactMode picks the panel id handed to the click listener: 2 when compact, 15
            // otherwise.
            int panelID = compactMode ? 2 : 15;
            banner.needAnalysis(""+i);
            imageView.setOnClickListener(new BannerClickListener(activity, banner, bannerAnalsKey,panelID));
            ImageLoader.loadImage(imageView, banner.android_pic);
        }
        // The first call builds the adapter and runs the full setup in setPageAdapter. Later calls
        // swap the adapter's views and repeat the repositioning and indicator binding, without
        // calling setAdapter or setting loop mode again.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerPagerAdapter2(list);
            setPageAdapter(bannerAdapter);
        } else {
            bannerAdapter.setViews(list);
            if (bannerAdapter.getRealPosition(bannerViewPager.getAutoCurrentIndex()) >= bannerAdapter.getRealCount()) {
                bannerViewPager.setLoopCurrentItem(bannerAdapter.getStartPosition());
            } else {
                bannerViewPager.setCurrentItem(bannerViewPager.getAutoCurrentIndex(), false);
            }
            bannerViewPager.setOnSingleTouchListener(this);
            bannerViewPager.setLoopPageIndicator(bannerIndicator, bannerAdapter.getRealCount());
            bannerIndicator.notifyDataSetChanged();
            // As in setPageAdapter, scrolling starts only while this view is visible.
            if (isViewVisible()) {
                if (bannerViewPager != null) {
                    bannerViewPager.startAutoScroll();
                    autoScrolling = true;
                }
            }
        }
        // On both paths this reveals the banner area and hides the empty placeholder.
        showAdvertisement();
    }

    /**
     * 设置今日更新栏目的数据
     */
    public final void setTodayUpdateView(BottomCategory bottomCategory) {
        // A null category leaves the tile as it was; otherwise the object becomes the tile's tag
        // for onClick. The picture is requested only when picUrl is non-empty, so an empty url
        // keeps the previous image.
        if(bottomCategory != null){
            todayUpdateLayout.setTag(bottomCategory);
            todayUpdateTitle.setText(bottomCategory.title);
            todayUpdateContent.setText(bottomCategory.content);
            if (!CommonUtils.isEmpty(bottomCategory.picUrl))
                ImageDisplayer.getInstance().displayImage(
                        bottomCategory.picUrl, todayUpdatePic,
                        R.drawable.transparent);
        }
    }

    /**
     * All six targets go to onClick, which matches the lottery picture by reference and the tiles
     * by view id.
     */
    public final void bindClickListeners() {
        lotteryImage.setOnClickListener(this);
        findViewById(R.id.rlayout_today_deals).setOnClickListener(this);
        findViewById(R.id.rlayout_bout_come_soon).setOnClickListener(this);
        findViewById(R.id.rlayout_today_update).setOnClickListener(this);
        findViewById(R.id.rlayout_phone_periphery).setOnClickListener(this);
        findViewById(R.id.rlayout_baoyou).setOnClickListener(this);
    }

    /**
     * The flag keeps a second call from restarting scrolling that is already running. A hidden
     * view does not start scrolling and leaves the flag false, so a later call can try again.
     */
    public void startAutoScroll() {
        if (autoScrolling || !isViewVisible()){
            return;
        }
        if (bannerViewPager != null) {
            bannerViewPager.startAutoScroll();
            autoScrolling = true;
        }
    }

    public RelativeLayout getAdvertisementRlayout() {
        return advertisementLayout;
    }

    /**
     * Rebuilds the pages from the list stored by setDataList; a null or empty list changes
     * nothing.
     */
    public void reloadBanners() {
        if (bannerV1List != null && bannerV1List.size() > 0) {
            updateBanners(bannerV1List);
        }
    }

    /**
     * 配置首页广告台数据
     */
    public void setDataList(List<BannerV1> bannerList, List<Category> categoryList) {
        // Only the banner list is kept, and nothing is drawn until reloadBanners or updateBanners
        // runs.
        bannerV1List = bannerList;
    }

    public final void showAdvertisement() {
        totalAdvertisementLayout.setVisibility(View.VISIBLE);
        advertisementLayout.setVisibility(View.VISIBLE);
        emptyBannerImage.setVisibility(View.GONE);
    }

    public void stopAutoScroll() {
        // Does nothing if scrolling is not running. Visibility is not checked here.
        if (!autoScrolling){
            return;
        }
        if (bannerViewPager != null) {
            bannerViewPager.stopAutoScroll();
            autoScrolling = false;
        }
    }

    /**
     * Each path opens with onClickEventEnter and ends with one onClickEventExit. The lottery and
     * most tile cases call it themselves before returning, while the baoyou case breaks to the
     * call at the end.
     */
    @Override
    public void onClick(View paramView) {
        NBSActionInstrumentation.onClickEventEnter(paramView, this);
        // Reads the first entry of banners, so that list must hold at least one element. The event
        // is logged and the lottery screen opened only when that banner's value is non-empty.
        if (paramView == this.lotteryImage) {
                Banner banner = this.banners.get(0);
                if (!StringUtil.isEmpty(banner.value)) {
                    Analytics.onEvent(this.activity, "b",
                            "d:" + banner.id + ",s:1,t:7");
                    ZeroLotteryActivity.invoke(this.activity);
                }
                NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int i = paramView.getId();
        switch (i) {
            case R.id.rlayout_baoyou:
                // Each tile logs an ic event with its own d code before it navigates.
                Analytics.onEvent(activity, "ic", "d:3");
                BottomCategory tag5 = (BottomCategory) baoyouLayout.getTag();
                if (tag5 == null) {
                    //设置默认的分类profile
                    BaoyouCategoryActivity.invoke(activity, "baoyou");
                } else {
                    // Opens the tag's wapUrl in a web view only when the url is non-empty and
                    // point is 1; every other case, including a missing tag, opens the default
                    // baoyou category.
                    if (!CommonUtils.isEmpty(tag5.wapUrl)) {
                        if (tag5.point == 1) {
                            CommonWebViewActivity5_W2.invoke(activity, tag5.title,
                                    CommonUtils.formatWapUrl(tag5.wapUrl));
                        } else {
                            //设置默认的分类profile
                            BaoyouCategoryActivity.invoke(activity, "baoyou");
                        }
                    } else {
                        //设置默认的分类profile
                        BaoyouCategoryActivity.invoke(activity, "baoyou");
                    }
                }
                break;
            case R.id.rlayout_bout_come_soon:
                // 即将上架
                Analytics.onEvent(activity, "ic", "d:1");
                BottomCategory tag2 = (BottomCategory) comeSoonLayout.getTag();
                if (tag2 == null) {
                    // Clears the focst preference before opening the forecast scheme; the fallback
                    // below does the same pair of steps.
                    PrefUtil.save("focst", null);
                    SchemeHelper.startFromAllScheme(activity, "zhe800://m.zhe800.com/mid/deal/forecast");
                } else {
                    if (!CommonUtils.isEmpty(tag2.wapUrl) && tag2.point == 1) {
                        CommonWebViewActivity5_W2.invoke(activity, tag2.title,
                                CommonUtils.formatWapUrl(tag2.wapUrl));
                    } else {
                        PrefUtil.save("focst", null);
                        SchemeHelper.startFromAllScheme(activity, "zhe800://m.zhe800.com/mid/deal/forecast");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                return;

            case R.id.rlayout_phone_periphery:
                // 手机周边
                Analytics.onEvent(activity, "ic", "d:2");
                BottomCategory tag3 = (BottomCategory) phonePeripheryLayout.getTag();
                if (tag3 == null) {
                    // Without a tag no title is passed; with a tag but no web target, the tag's
                    // title is forwarded.
                    PhoneNearActivityV2.invoke(activity, null);
                } else {
                    if (!CommonUtils.isEmpty(tag3.wapUrl) && tag3.point == 1) {
                        CommonWebViewActivity5_W2.invoke(activity, tag3.title,
                                CommonUtils.formatWapUrl(tag3.wapUrl));
                    } else {
                        PhoneNearActivityV2.invoke(activity, tag3.title);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                return;

            case R.id.rlayout_today_deals:
                // 今日十件
                Analytics.onEvent(activity, "ic", "d:9");
                BottomCategory tag4 = (BottomCategory) todayDealsLayout.getTag();
                if (tag4 == null) {
                    EverydayTenDealsActivity.invoke(activity);
                } else {
                    if (!CommonUtils.isEmpty(tag4.wapUrl) && tag4.point == 1) {
                        CommonWebViewActivity5_W2.invoke(activity, tag4.title,
                                CommonUtils.formatWapUrl(tag4.wapUrl));
                    } else {
                        EverydayTenDealsActivity.invoke(activity);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                return;

            case R.id.rlayout_today_update:
                Analytics.onEvent(activity, "ic", "d:4");
                BottomCategory tag = (BottomCategory) todayUpdateLayout.getTag();
                if (tag == null) {
                    TodayUpdateCategoryActivity.invoke(activity);
                } else {
                    if (!CommonUtils.isEmpty(tag.wapUrl) && tag.point == 1) {
                        CommonWebViewActivity5_W2.invoke(activity, tag.title,
                                CommonUtils.formatWapUrl(tag.wapUrl));
                    } else {
                        TodayUpdateCategoryActivity.invoke(activity);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                return;



            // Views whose id is not handled only close the instrumentation bracket.
            default:
                NBSActionInstrumentation.onClickEventExit();
                return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setBannerAnalsKey(String bannerAnalsKey) {
        this.bannerAnalsKey = bannerAnalsKey;
    }
}
