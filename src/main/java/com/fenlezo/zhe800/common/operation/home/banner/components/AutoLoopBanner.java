/*
 * Home page banner carousel that shows BannerV1 pages in an AutoLoopViewPager with a bezier page
 * indicator and advances them automatically. init inflates the layout, wires the adapter,
 * indicator and page listener, and sizes the pager. setBanners loads data, jumps to a far-forward
 * page so swiping works both ways, and starts or stops the loop. The loop runs only while the
 * window is visible, layout is recomputed on configuration changes, and EventBus registration
 * follows attach and detach. User swipes send a page statistic, while moves made by code are
 * skipped through the pager's skipNextStatistic flag.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent2;
import unnamed.DrawableIds8;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes9;
import unnamed.LoopBannerAdapter;
import unnamed.PageStatistics;
import unnamed.StringUtil;
import unnamed.ViewIdResources2;

public class AutoLoopBanner extends RelativeLayout {
    public AutoLoopViewPager viewPager;
    public LoopHomeBezierPageIndicator indicatorView;
    public LoopBannerAdapter adapter;
    public Context context;
    public List<BannerV1> banners;
    /**
     * Read by each page view when it is created, so set it before pages are built.
     */
    public String analsKey;
    /**
     * Created once by setForManualSlide; a non-null value means it is already attached.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = null;

    public AutoLoopBanner(Context context) {
        this(context, null);
    }

    public AutoLoopBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoopBanner(Context context, boolean isTopic) {
        this(context, null);
    }

    /**
     * Every other constructor ends here, so init runs once per instance.
     */
    public AutoLoopBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static LoopHomeBezierPageIndicator getIndicator(AutoLoopBanner banner) {
        return banner.indicatorView;
    }

    public static String getAnalsKey(AutoLoopBanner banner) {
        return banner.analsKey;
    }

    public static List<BannerV1> getBanners(AutoLoopBanner banner) {
        return banner.banners;
    }

    public static AutoLoopViewPager getViewPager(AutoLoopBanner banner) {
        return banner.viewPager;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        refreshLayout();
    }

    /**
     * Recomputes the pager size from the current display: width is the screen width and height is
     * 0.38133332 of it, so a 1080-pixel width gives 411 pixels. It then rebinds the pages and
     * resets the indicator to the real banner count.
     */
    public final void refreshLayout() {
        ScreenUtil.setContextDisplay(context);
        if (viewPager != null) {
            LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
            params.width = ScreenUtil.getWidth();
            params.height = (int) (params.width * 0.38133332f);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (banners != null) {
            indicatorView.setRealCount(banners.size(), 0, ScreenUtil.getWidth());
        }
    }

    public final void init(Context context) {
        // Registers at construction; onDetachedFromWindow unregisters and onAttachedToWindow
        // registers again.
        EventBus.getDefault().register(this);
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutRes9.auto_loop_banner, this);
        viewPager = (AutoLoopViewPager) findViewById(ViewIdResources2.vp_ad_view_pager);

        adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);

        indicatorView = (LoopHomeBezierPageIndicator) findViewById(ViewIdResources2.idc_ad_indicator);
        indicatorView.setViewPager(viewPager);

        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        params.width = ScreenUtil.getWidth();
        params.height = (int) (params.width * 0.38133332f);
        setForManualSlide();
    }

    public void setBannerAnalsKey(String analsKey) {
        this.analsKey = analsKey;
    }

    public void setBanners(List<BannerV1> banners) {

        // Null or empty input hides the whole banner and leaves the previous banners field
        // unchanged.
        if (banners == null || banners.size() == 0) {
            showDefaultBanner();
            return;
        }
        setVisibility(VISIBLE);
        this.banners = banners;

        adapter.setData(banners);
        viewPager.setAdapter(adapter);
        // Circle mode of the indicator follows whether the adapter loops.
        indicatorView.setNeedCircle(adapter.isLoopEnabled());
        indicatorView.setRealCount(banners.size(), 0, ScreenUtil.getWidth());
        // Marks the jump below as made by code, so onPageSelected skips its statistic.
        viewPager.skipNextStatistic = true;
        if (banners.size() > 1) {
            // Starts far into the looped range so users can swipe backwards; with 5 banners it
            // opens at page 500, which maps to banner 0 because 500 % 5 = 0.
            viewPager.setCurrentItem(banners.size() * 100);
            startAutoLoop();
        } else {
            viewPager.setCurrentItem(0);
            stopAutoLoop();
        }
        indicatorView.setVisibility(VISIBLE);
        viewPager.setVisibility(VISIBLE);
    }

    /**
     * Hides the whole view, its pager and its indicator, and sets the default banner image as
     * background; a later setBanners call with data makes them visible again.
     */
    public void showDefaultBanner() {
        setVisibility(GONE);
        viewPager.setVisibility(INVISIBLE);
        indicatorView.setVisibility(INVISIBLE);
        setBackgroundResource(DrawableIds8.default_img_banner);
    }

    /**
     * Only zyUrl drives the indicator background, and an empty value leaves the background
     * unchanged.
     */
    public void setBannerIndiatorBg(String zyUrl, String androidUrl) {
        if (StringUtil.isEmptyString(zyUrl)) {
            return;
        }
        setIndicatorBg(zyUrl);

    }

    private void setIndicatorBg(String url) {
        if (StringUtil.isEmptyString(url)) {
            return;
        }

        // Loads asynchronously. On success the image replaces the indicator background and the
        // indicator stops drawing its own; a failure changes nothing.
        ImageLoadHelper.fetchBitmap(context, url, new ImageLoadHelper.BitmapCallback() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                getIndicator(AutoLoopBanner.this).setBackground(drawable);
                getIndicator(AutoLoopBanner.this).setIsDrawBg(false);
            }

            @Override
            public void onLoadFailed(Throwable e) {

            }
        });
    }


    /**
     * The first advance comes after 6000 ms and later ones follow the pager's own interval; the
     * pager ignores the call when it has one page or fewer.
     */
    public void startAutoLoop() {
        if (viewPager != null)
            viewPager.startLoopAfter(6000);
    }

    public void stopAutoLoop() {
        if (viewPager != null)
            viewPager.stopLoop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayout();
    }

    /**
     * Re-registers after a detach; the check avoids a second registration right after
     * construction, which EventBus rejects.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Frees adapter resources and stops event delivery once the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        if (adapter != null) {
            adapter.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Auto-advance runs only while the window is visible, so hidden screens do not keep sliding.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE)
            startAutoLoop();
        else
            stopAutoLoop();
    }

    /**
     * Adapter that creates BannerView2 pages and binds them; bindItem uses its index directly as a
     * position in the banners list.
     */
    public class BannerPagerAdapter extends LoopBannerAdapter<BannerV1, BannerView2> {

        @Override
        public BannerView2 createItem() {
            BannerView2 itemView = new BannerView2(getContext());
            itemView.setAnalsKey(getAnalsKey(AutoLoopBanner.this));
            itemView.setSourceFrom(2);
            return itemView;
        }

        @Override
        public void bindItem(BannerView2 itemView, int index) {
            if (getBanners(AutoLoopBanner.this) == null || getBanners(AutoLoopBanner.this).size() <= 0) {
                return;
            }
            int size = getBanners(AutoLoopBanner.this).size();
            // Title of the following banner, wrapping to the first: with 3 banners, index 2 shows
            // banner 0's title, and a single banner gets an empty title.
            String nextTitle = "";
            if (size > 1) {
                nextTitle = getBanners(AutoLoopBanner.this).get((index + 1) % size).title;
            }
            // Tags the banner with its 1-based position for analytics before binding.
            getBanners(AutoLoopBanner.this).get(index).needAnalysis(String.valueOf(index + 1));
            itemView.bindBanner(index, getBanners(AutoLoopBanner.this).get(index), nextTitle);
        }

    }

    /**
     * Attaches the page listener only once; later calls find it already set and do nothing.
     */
    public void setForManualSlide() {
        if (pageChangeListener == null) {
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (getBanners(AutoLoopBanner.this) == null || getBanners(AutoLoopBanner.this).size() == 0)
                        return;
                    // Maps the looped page to a real banner: with 5 banners, page 503 becomes
                    // banner 3 and is reported as n = 4.
                    position %= getBanners(AutoLoopBanner.this).size();
                    // slideToNext and setBanners set the flag before moving, so only user-driven
                    // selections are reported.
                    if (!getViewPager(AutoLoopBanner.this).skipNextStatistic) {
                        StatisticModel statisticModel = new StatisticModel();
                        statisticModel.posType = "home";
                        statisticModel.posValue = "home";
                        statisticModel.n = String.valueOf(position + 1);
                        String topicIdStr = String.valueOf(getBanners(AutoLoopBanner.this).get(position).id);
                        statisticModel.id = topicIdStr;
                        statisticModel.staticKey = getBanners(AutoLoopBanner.this).get(position).static_key;
                        PageStatistics.sendWithReferInfo(statisticModel, 1);
                    }

                    // Cleared after every selection, so a skip covers exactly one selection.
                    getViewPager(AutoLoopBanner.this).skipNextStatistic = false;

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };

            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }
}
