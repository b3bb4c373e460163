/*
 * Shows a carousel of banner images in a CustomViewPager with a circle indicator, sized to the
 * full screen width and half that height. Callers set the list with setDataList and then call
 * showAdvertise. That call either leaves an empty placeholder or builds one ImageView per banner
 * and hands them to setPageAdapter. For auto-scroll, a single-thread scheduled executor runs
 * CircleTask, which advances a shared AtomicInteger index and posts to ScheduleHandler, which
 * moves the pager. Manual swipes write the same index through AdPagerChangeListener, and a single
 * tap is forwarded as a click to the current page's view.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapters.BannerAdapter;
import com.fenlezo.tao800.share.components.pageindicator.CirclePageIndicator;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Banner图的控制类
 * 
 */
public class BannerView extends RelativeLayout implements
        CustomViewPager.OnSingleTouchListener, View.OnClickListener {

    // 配置信息
    private static final int DEFAULT_SWITCH_INTERVAL = 5000;

    private BannerAdapter mBannerAdater;

    // UI
    private CustomViewPager mViewPager;

    private CirclePageIndicator mPageIndicator;

    private RelativeLayout mAdvertisementTotalRlayout;

    private RelativeLayout mAdvertisementRlayout;

    private ImageView mEmptyBannerIv;

    // 数据源
    private List<Banner> banners;

    /**
     * Delay in milliseconds between automatic page moves. It is used both as the initial delay and
     * as the period of the schedule.
     */
    private int mSwitchInterval = DEFAULT_SWITCH_INTERVAL;

    /**
     * The index is atomic because it is shared by CircleTask on the executor thread,
     * ScheduleHandler and the page listener.
     */
    private AtomicInteger mCurrentIndex = new AtomicInteger(0);

    private ScheduledExecutorService mScheduleService;

    private Handler mScheduleHandler;

    private Context mContext;

    public BannerView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    /**
     * 初始化相关资源
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.include_banner, this);
        mAdvertisementTotalRlayout = (RelativeLayout) findViewById(R.id.rlayout_total_advertisement);
        mViewPager = (CustomViewPager) findViewById(R.id.vp_ad_view_pager);
        mPageIndicator = (CirclePageIndicator) findViewById(R.id.idc_ad_indicator);
        mAdvertisementRlayout = (RelativeLayout) findViewById(R.id.rlayout_advertisement);
        // The height is half the width, with integer division done before rounding. A 1080 px
        // width gives 540, and 1081 also gives 540.
        int screenWidth = ScreenUtil.WIDTH;
        int bannerWidth = (screenWidth);
        int bannerHeight = Math.round(bannerWidth * 1 / 2);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAdvertisementRlayout
                .getLayoutParams();
        lp.width = bannerWidth;
        lp.height = bannerHeight;
        mAdvertisementRlayout
                .setBackgroundResource(R.drawable.img_default_list);
        mEmptyBannerIv = (ImageView) findViewById(R.id.iv_empty_banner);
        RelativeLayout.LayoutParams lpEmpty = (RelativeLayout.LayoutParams) mEmptyBannerIv
                .getLayoutParams();
        lpEmpty.width = bannerWidth;
        lpEmpty.height = bannerHeight;
        // The handler binds to the looper of the thread that builds the view, and timer page moves
        // are applied there.
        mScheduleHandler = new ScheduleHandler();
        mSwitchInterval = DEFAULT_SWITCH_INTERVAL;
    }

    /**
     * 获取Banner的数据源
     * 
     * @param bannerList
     */
    public void setDataList(List<Banner> bannerList) {
        this.banners = bannerList;
    }

    /**
     * 显示广告栏
     * 
     */
    public void showAdvertise() {
        // With no banners the outer container stays visible, but the pager and indicator are made
        // invisible, which keeps their layout space.
        if (Tao800Util.isEmpty(banners)) {
            mAdvertisementTotalRlayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.INVISIBLE);
            mPageIndicator.setVisibility(View.INVISIBLE);
        } else {
            initAdvertiseViews(banners);
        }

    }

    /**
     * 显示广告栏banner视图
     * 
     * @param banners
     */
    private void initAdvertiseViews(List<Banner> banners) {
        List<View> mViews = new ArrayList<View>(banners.size());
        // A single banner turns off the indicator circles.
        if (banners.size() == 1) {
            mPageIndicator.setNeedCircle(false);
        } else {
            mPageIndicator.setNeedCircle(true);
        }
        for (Banner banner : banners) {
            ImageView view = new ImageView(mContext);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            mViews.add(view);
            // Each page shows the banner's imgBigUrl, stretched with FIT_XY.
            Image13lLoader.getInstance().loadImage(banner.imgBigUrl, view);
        }
        mBannerAdater = new BannerAdapter(mViews);
        setPageAdapter(mBannerAdater);
        showAdvertisementView();
    }

    private void showAdvertisementView() {
        mAdvertisementTotalRlayout.setVisibility(View.VISIBLE);
        mAdvertisementRlayout.setVisibility(View.VISIBLE);
        mEmptyBannerIv.setVisibility(View.GONE);
    }

    /**
     * 显示空的banner
     */
    public void showEmptyBanner() {
        mAdvertisementTotalRlayout.setVisibility(View.VISIBLE);
        mEmptyBannerIv.setVisibility(View.VISIBLE);
    }

    /**
     * 设置广告栏当中的page适配器
     * 
     * @param adapter
     */
    public void setPageAdapter(BannerAdapter adapter) {
        mBannerAdater = adapter;
        mViewPager.setAdapter(mBannerAdater);
        // The pager moves to the last stored index rather than to 0, so replacing the adapter
        // keeps the current position.
        mViewPager.setCurrentItem(mCurrentIndex.get(), true);
        // Both the pager and the indicator get a listener that stores the selected page, so the
        // timer continues from a page the user swiped to.
        mViewPager.setOnPageChangeListener(new AdPagerChangeListener());
        mViewPager.setOnSingleTouchListener(this);
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setOnPageChangeListener(new AdPagerChangeListener());
        // Auto-scroll starts only if this view is visible at this moment; otherwise the caller
        // must call startSroll later.
        if (dataVisibility()) {
            startCircleView();
        }
    }

    public boolean dataVisibility() {
        return this.getVisibility() == View.VISIBLE;
    }

    /**
     * True only when the view is visible, an adapter is set and it has more than one page.
     * startCircleView does not check this itself.
     */
    public boolean srollAbility() {
        return dataVisibility() && mBannerAdater != null
                && mBannerAdater.getCount() > 1;
    }

    public void startSroll() {
        startCircleView();
    }

    public void stopSroll() {
        stopCircleView();
    }

    /** Carousel 设置轮回间隔时间 */
    public void setSwitchInterval(int interval) {
        // Restarts the schedule so that the new interval applies to the very next tick.
        this.mSwitchInterval = interval;
        startCircleView();
    }

    public void startCircleView() {
        // Any earlier executor is shut down first so only one timer ticks. The first move happens
        // one full interval after this call.
        stopCircleView();
        mScheduleService = Executors.newSingleThreadScheduledExecutor();
        mScheduleService
                .scheduleAtFixedRate(new CircleTask(), mSwitchInterval,
                        mSwitchInterval, TimeUnit.MILLISECONDS);
    }

    public void stopCircleView() {
        if (null != mScheduleService && !mScheduleService.isShutdown()) {
            // Under a scheduled executor's default shutdown policy no further periodic runs start,
            // though a run already in progress finishes.
            mScheduleService.shutdown();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public interface OnAdvertiseDataListener {

        public void onDataListener(List<Banner> bannerList);

        public void onDataClosedListener(View view);
    }

    @Override
    public void onSingleTouch() {
        try {
            // callOnClick exists only from API 15, so older systems fall back to performClick. Any
            // exception, such as from a missing adapter, is only logged as a warning.
            if (Build.VERSION.SDK_INT < 15) {
                mBannerAdater.getItem(mViewPager.getCurrentItem())
                        .performClick();
            } else {
                mBannerAdater.getItem(mViewPager.getCurrentItem()).callOnClick();
            }
        } catch (Exception ex) {
            LogUtil.w(ex);
        }
    }

    /**
     * 循环任务。对ViewPager不断重绘，更换当前的页数
     * 
     * 
     */
    private final class CircleTask implements Runnable {
        @Override
        public void run() {
            // The new value is compared with the page count. With 3 pages the index goes 1, 2,
            // and the tick that reaches 3 sets it back to 0.
            if ((mCurrentIndex.incrementAndGet()) >= mBannerAdater.getCount()) {
                mCurrentIndex.set(0);
            }
            // CircleTask runs on the executor thread, so it only updates the index and leaves the
            // page change to ScheduleHandler.
            mScheduleHandler.sendEmptyMessage(0);
        }
    }

    private final class ScheduleHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != mViewPager) {
                // The index is read when the message is handled, so a swipe that lands between the
                // tick and this message decides the page.
                mViewPager.setCurrentItem(mCurrentIndex.get(), true);
            }
        }
    }

    private final class AdPagerChangeListener implements
            ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentIndex.set(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
