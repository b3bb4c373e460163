/*
 * Shows a screen-width banner carousel: it inflates a layout holding a LoopViewPager and a
 * LoopBezierPageIndicator, links them, and wraps a BannerInnerAdapter in an InfinitePagerAdapter.
 * setBanners builds one TaoBannerView per Banner, binds each to the adapter and then re-sets the
 * adapter on the pager. It switches between single-page and looping modes and starts or stops
 * auto-scrolling. The pager and indicator sizes come from the screen width and are recomputed on
 * configuration changes. The context passed in must be an Activity, because the constructor casts
 * it.
 */
package com.fenlezo.zhe800.tmail.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenlezo.zhe800.common.operation.home.banner.components.LoopBezierPageIndicator;
import com.fenlezo.zhe800.common.operation.home.banner.components.LoopViewPager;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.tmail.model.Banner;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.BannerInnerAdapter;
import unnamed.BannerPageTransformer;
import unnamed.ColorRes;
import unnamed.DurationScroller;
import unnamed.InfinitePagerAdapter;
import unnamed.LayoutIds;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;

public class TaoAutoLoopViewPager extends RelativeLayout {
    public Activity activity;
    public LoopViewPager viewPager;
    public LoopBezierPageIndicator indicator;

    public InfinitePagerAdapter infinitePagerAdapter;

    /**
     * Only read once, by initViews. Changing it later has no effect unless
     * setSliderTransformDuration is called again.
     */
    public int sliderDuration = 300;

    /**
     * posType and posValue are copied into each TaoBannerView when setBanners creates it, so they
     * must be set before that call.
     */
    public String posType = "";
    public String posValue = "";
    /**
     * Only consulted when exactly one banner is shown: if false, that case removes the indicator
     * background.
     */
    public boolean showBackground = false;

    public TaoAutoLoopViewPager(Context cxt) {
        this(cxt, null);
    }

    public TaoAutoLoopViewPager(Context cxt, AttributeSet attributeSet) {
        super(cxt, attributeSet);
        this.activity = (Activity) cxt;
        initViews();
    }

    public final boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * INVISIBLE keeps the pager and indicator in the layout. This view's default banner image then
     * shows through in their place.
     */
    public void showPlaceholder() {
        viewPager.setVisibility(INVISIBLE);
        indicator.setVisibility(INVISIBLE);
        setBackgroundResource(ResourceIds.default_img_banner);
    }

    public final void initViews() {
        LayoutInflater.from(activity).inflate(LayoutIds.tao_home_banner_layout, this);
        viewPager = (LoopViewPager) this.findViewById(ResourceIds2.tao_vp_ad_view_pager);
        // The page transformer and the custom scroller are installed before any banners arrive, so
        // every later page uses them.
        viewPager.setPageTransformer(true, new BannerPageTransformer());
        infinitePagerAdapter = new InfinitePagerAdapter(new BannerInnerAdapter(activity));
        viewPager.setAdapter(infinitePagerAdapter);


        indicator = (LoopBezierPageIndicator) this.findViewById(ResourceIds2.tao_idc_ad_indicator);
        indicator.setViewPager(viewPager);
        indicator.setPageColor(getResources().getColor(ColorRes.white));

        // Must run after viewPager is assigned, since the scroller is built from the pager's
        // context.
        setSliderTransformDuration(sliderDuration, null);

        RelativeLayout.LayoutParams pagerLayoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // banner height to width ratio
        float d = 0.38133332F;
        pagerLayoutParams.width = ScreenUtil.getWidth();
        // For example, a 1080 px wide screen gives a pager height of (int)(1080 × 0.38133332) =
        // 411 px.
        pagerLayoutParams.height = (int) (pagerLayoutParams.width * d);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        lp.width = ScreenUtil.getWidth();
        // The indicator is one tenth of the banner height: 1080 px wide gives (int)(41.18) = 41
        // px. The cast requires the indicator's parent in the inflated layout to be a
        // LinearLayout.
        lp.height = (int) (lp.width * d / 10f);
        indicator.setLayoutParams(lp);
    }

    /**
     * A null or empty list leaves visibility and auto-scroll untouched. It only removes the
     * indicator background and puts the default image behind the pager.
     */
    public void setBanners(List<Banner> banners) {
        if (banners != null && banners.size() != 0) {
            this.setVisibility(VISIBLE);

            if (banners.size() == 1) {
                // A single banner disables swiping and the indicator circle; two or more re-enable
                // both.
                viewPager.setNoScroll(true);
                indicator.setNeedCircle(false);
                if (!showBackground) {
                    indicator.setBackground(null);
                }
            } else {
                viewPager.setNoScroll(false);
                indicator.setNeedCircle(true);
            }
            indicator.setRealCount(banners.size(), 0, ScreenUtil.getWidth());
            viewPager.setPageSize(banners.size());
            infinitePagerAdapter.startAutoPlay();
            int index = 0;
            for (Banner item : banners) {
                // The index is incremented before use, so tracking indices start at 1 for the
                // first banner.
                index++;
                TaoBannerView view = new TaoBannerView(activity);
                view.setBanner(item);
                view.setPos_type(posType);
                view.setPos_value(posValue);
                view.setModelItemIndex(index);

                infinitePagerAdapter.bindBanner(view);
            }

            // Setting the adapter again after binding makes the pager rebuild its pages from the
            // newly bound banner views.
            viewPager.setAdapter(infinitePagerAdapter);

            // Auto-scroll only changes while this view is VISIBLE, and it runs only when there is
            // more than one banner.
            if (isVisible()) {
                if (viewPager != null) {
                    if (banners.size() > 1) {
                        startAutoScroll();
                    } else {
                        stopAutoScroll();
                    }
                } else {
                    stopAutoScroll();
                }
            }
            indicator.setVisibility(VISIBLE);
            viewPager.setVisibility(VISIBLE);
            // The start position is a multiple of the banner count, far from 0. For example, 3
            // banners start at item 300.
            viewPager.setCurrentItem(banners.size() * 100);
        } else {
            indicator.setBackground(null);
            viewPager.setBackgroundResource(ResourceIds.default_img_banner);
        }
    }

    public void startAutoScroll() {
        if (viewPager != null) {
            viewPager.autoScrollTick();
        }
    }

    public void stopAutoScroll() {
        if (viewPager != null) {
            viewPager.stopAutoCycle();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // ScreenUtil is refreshed from the activity first, so getWidth reflects the new
        // orientation before both sizes are recomputed with the same ratio as initViews.
        ScreenUtil.setContextDisplay(activity);
        RelativeLayout.LayoutParams pagerLayoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        float d = 0.38133332F;
        pagerLayoutParams.width = ScreenUtil.getWidth();
        pagerLayoutParams.height = (int) (pagerLayoutParams.width * d);

        indicator.getLayoutParams().width = ScreenUtil.getWidth();
        indicator.getLayoutParams().height = (int) (indicator.getLayoutParams().width * d / 10f);
    }

    public void setPos_Type(String pos_type) {
        posType = pos_type;
    }

    public void setPos_Value(String pos_value) {
        posValue = pos_value;
    }

    /**
     * Reflectively replaces ViewPager's private mScroller with a DurationScroller, so page changes
     * animate over the given duration. A null interpolator is passed on to DurationScroller. Any
     * exception is swallowed, leaving the pager's own scroller in place.
     */
    public void setSliderTransformDuration(int duration, Interpolator interpolator) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(viewPager.getContext(), interpolator, duration);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
        }
    }
}
