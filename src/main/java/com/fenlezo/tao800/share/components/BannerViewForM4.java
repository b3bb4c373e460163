/*
 * A banner carousel that inflates a pager, a circle indicator and a placeholder image, then fills
 * the pager with one clickable image per banner fetched from the network. loadBanners runs
 * fetchBanners on a new thread, and fetchBanners posts either showBanners or a hide back through
 * handler. showBanners builds the page views and hands them to setPageAdapter, which wires the
 * listeners and starts auto scrolling. The auto-scroll runnable and PageChangeListener both write
 * currentPage, so a manual swipe changes where the next automatic step starts.
 */
package com.fenlezo.tao800.share.components;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.pageindicator.CirclePageIndicator;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.models.City;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.AppConfig2;
import unnamed.BannerClickListener;
import unnamed.BannerPagerAdapter;
import unnamed.CityHolder;
import unnamed.ImageLoader;
import unnamed.JsonListParser;
import unnamed.ListUtils;
import unnamed.RequestParams2;

/**
 * 广告轮播图
 */
public class BannerViewForM4 extends LinearLayout implements CustomViewPager.OnSingleTouchListener {
    /**
     * Written on the worker thread in fetchBanners and read later by the runnable it posts to
     * handler.
     */
    public ArrayList<Banner> banners;
    public CustomViewPager viewPager;
    public CirclePageIndicator indicator;
    public Handler handler;// 自动滚动handle
    public boolean autoScrolling;//是否需要自动滚动
    public Runnable autoScrollRunnable;// 自动滚动runnable
    public ImageView emptyBanner;//默认banner
    public String pageSource;//资源
    public String urlName;//url名
    public BannerPagerAdapter adapter;// ViewPager的adapter
    /**
     * Moved forward by the auto-scroll runnable and set by PageChangeListener when the user
     * swipes; setPageAdapter resets it to 0.
     */
    public int currentPage;//当前页面
    public boolean loading;//是否正在加载
    public Runnable loadRun;//加载函数
    /**
     * Picks the endpoint in getLoadUrl: 19 uses BANNER_V2_URL plus a banner_types list, 16 and 17
     * use HOT_BANNER_URL, and any other value matches no branch.
     */
    public int bannerType;//banner类型

    /**
     * This constructor and the next leave urlName and pageSource null and bannerType 0, so a load
     * from them matches no endpoint branch in getLoadUrl.
     */
    public BannerViewForM4(Context context) {
        super(context);
        initViews();
    }

    public BannerViewForM4(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BannerViewForM4(Context context, String urlName, String pageSource, int bannerType) {
        super(context);
        this.urlName = urlName;
        this.pageSource = pageSource;
        this.bannerType = bannerType;
        initViews();
    }

    /**
     * Falls back to city id "1" when no current city is held. Every type except 19 also sends
     * pagetype 7.
     */
    private String getLoadUrl() {
        RequestParams2 bannerParams = new RequestParams2();
        bannerParams.put("platform", "android");
        bannerParams.put("channelid", AppConfig2.channelId);
        bannerParams.put("productkey", "tao800");
        City city = CityHolder.currentCity;
        bannerParams.put("cityid", city != null ? city.id : "1");
        bannerParams.put("url_name", urlName);
        bannerParams.putInt("userType", 1);
        bannerParams.put("userRole", ListUtils.getUserRole());
        bannerParams.put("image_model", "webp");
        if (bannerType != 19) {
            bannerParams.put("pagetype", "7");
        }
        String bannerUrl = "";
        if (bannerType == 19) {
            bannerUrl = ApiUrls.getInstance().BANNER_V2_URL;
            bannerParams.put("banner_types", "17,1,10,16,99");
        } else if (bannerType == 16) {
            bannerUrl = ApiUrls.getInstance().HOT_BANNER_URL;
        } else if (bannerType == 17) {
            bannerUrl = ApiUrls.getInstance().HOT_BANNER_URL;
        }
        String reqUrl = ApiUrls.buildUrl(bannerParams.build(), bannerUrl);
        return reqUrl;
    }

    /**
     * 点击当前Item页面
     */
    @Override
    public void onSingleTouch() {
        // Passes a single tap on the pager to the click listener of the current page's view.
        // Exceptions are printed and swallowed, including the one from a tap before showBanners
        // has created adapter.
        try {
            adapter.getItemView(viewPager.getCurrentItem()).callOnClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.layer_rotation_view, this);
        emptyBanner = (ImageView) findViewById(R.id.iv_empty_banner);
        viewPager = (CustomViewPager) findViewById(R.id.vp_ad_view_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.idc_ad_indicator);
        // The handler is bound to the thread that builds the view. fetchBanners relies on it to
        // run UI work there, and auto scrolling uses it for the 5 second delay.
        handler = new Handler();
    }

    public void showBanners(List<Banner> banners) {
        if (ListUtils.isEmpty(banners))
            return;
        // Returns early on a null or empty list, so the pager keeps whatever it showed before.
        List<View> photoViews = new ArrayList<View>(banners.size());
        if (banners.size() == 1) {
            indicator.setNeedCircle(false);
        } else {
            indicator.setNeedCircle(true);
        }

        for (Banner banner : banners) {
            ImageView bannerItem = ImageLoader.createImageView(
                    getContext(), new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
            bannerItem.setScaleType(ImageView.ScaleType.FIT_XY);
            photoViews.add(bannerItem);
            // The view's context must be an Activity, or this cast throws for each banner.
            bannerItem.setOnClickListener(new BannerClickListener((Activity) getContext(), banner, pageSource, bannerType));

            ImageLoader.loadImage(bannerItem, banner.imgLittleUrl);
        }
        // Each call builds a fresh adapter, and setPageAdapter moves the pager back to the first
        // page.
        adapter = new BannerPagerAdapter(photoViews);
        this.setPageAdapter(adapter);

        setVisibility(View.VISIBLE);
        findViewById(R.id.rlayout_total_advertisement).setVisibility(View.VISIBLE);
    }

    /**
     * 加载banner
     */
    public void loadBanners() {
        // Stops a second request from starting while one is in flight. The success runnable, the
        // empty-answer paths and the catch block clear it.
        if (loading) {
            return;
        }
        loading = true;
        // 网络请求
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs the blocking request off the calling thread. The loading flag set above is
                // cleared on every exit path of fetchBanners.
                BannerViewForM4.this.fetchBanners();
            }
        }).start();
    }

    /**
     * 判断banner是否可以自动滚动
     */
    public final boolean canAutoScroll() {
        // Needs at least two pages, so a single banner never rotates.
        if (getVisibility() == View.VISIBLE && adapter != null
                && adapter.getCount() > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 开始轮播;5秒轮播一次
     */
    public void startAutoScroll() {
        if (!canAutoScroll()) {
            return;
        }
        // The runnable is created once and reused, so later calls post the same instance again.
        if (autoScrollRunnable == null) {
            autoScrollRunnable = new Runnable() {
                @Override
                public void run() {
                    if (viewPager != null) {
                        // The comparison uses the value after the increment. With 3 pages,
                        // currentPage 2 becomes 3 and is reset to 0 at once.
                        if (++currentPage == adapter.getCount()) {
                            currentPage = 0;
                        }
                        viewPager.setCurrentItem(currentPage, true);
                    }
                    // Reposts itself only while autoScrolling stays true and the view is shown.
                    // Otherwise it clears the flag, which lets startAutoScrollIfNeeded start it
                    // again later.
                    if (autoScrolling && isShown()) {
                        handler.postDelayed(autoScrollRunnable, 5000);
                    } else {
                        autoScrolling = false;
                    }
                }
            };
        }
        autoScrolling = true;
        handler.postDelayed(autoScrollRunnable, 5000);
    }

    public void setCurrentItem(int item) {
        if (viewPager != null)
            viewPager.setCurrentItem(item, true);
    }

    /**
     * The callback runs on the handler thread right after the banners are shown, before loading is
     * cleared.
     */
    public void setLoadRun(Runnable loadRun) {
        this.loadRun = loadRun;
    }

    /**
     * 设置adapter
     */
    public void setPageAdapter(BannerPagerAdapter adapter) {
        currentPage = 0;
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage, true);
        // The pager and the indicator each get their own listener instance, and both write
        // currentPage.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setOnSingleTouchListener(this);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new PageChangeListener());

        startAutoScrollIfNeeded();
    }

    /**
     * 自动轮播需要及其情况下开启
     */
    public void startAutoScrollIfNeeded() {
        // A true flag means a scroll callback is already pending, so this avoids posting a second
        // one.
        if (autoScrolling) {
            return;
        }
        startAutoScroll();
    }

    /**
     * 请求banner
     */
    public void fetchBanners() {
        try {
            // Blocks until the reply arrives, which is why loadBanners calls this on a separate
            // thread.
            String data = NetworkWorker.getInstance().getSync(getLoadUrl());
            // An empty reply only clears the flag and leaves the view as it was. An empty parsed
            // list hides the view instead.
            if (TextUtils.isEmpty(data)) {
                loading = false;
                return;
            }
            // 解析banner
            banners = JsonListParser.parseList(data, Banner.class);

            if (ListUtils.isEmpty(banners)) {
                loading = false;
                hideOnUiThread();
                return;
            } else {
                LogUtil.d("--------------bannerlist---------");
                // The view changes are posted to handler because this method runs off the UI
                // thread. loading is cleared inside the posted runnable, so a new load cannot
                // start until the banners are on screen.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        emptyBanner.setVisibility(GONE);
                        setVisibility(VISIBLE);
                        showBanners(banners);
                        if (loadRun != null) {
                            loadRun.run();
                        }
                        loading = false;
                    }
                });
            }
        } catch (Exception e) {
            // Any failure in the request or the parse hides the whole banner view.
            e.printStackTrace();
            loading = false;
            hideOnUiThread();
        }
    }

    private void hideOnUiThread() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }

    /**
     * Only onPageSelected does work. It records the selected position so that the next automatic
     * step continues from a page the user swiped to.
     */
    @NBSInstrumented
    public final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
            currentPage = arg0;
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }
}
