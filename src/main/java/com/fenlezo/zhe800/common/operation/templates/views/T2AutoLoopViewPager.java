/*
 * A looping banner carousel. It inflates a layout holding a LoopViewPager and a Bezier page
 * indicator, and wraps a BannerPagerAdapter in a LoopPagerAdapter. setBannerData builds one
 * T2BannerView per module and binds each to the adapter. It then toggles scrolling and the
 * indicator according to the module count, starts or stops auto-cycling, and jumps to a position
 * far from zero. Page-change duration is set once in initView by swapping the pager's scroller
 * through reflection.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenlezo.zhe800.common.operation.home.banner.components.LoopBezierPageIndicator;
import com.fenlezo.zhe800.common.operation.home.banner.components.LoopViewPager;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.BannerPageTransformer;
import unnamed.BannerPagerAdapter;
import unnamed.ColorRes5;
import unnamed.DurationScroller;
import unnamed.LayoutRes9;
import unnamed.LoopPagerAdapter;
import unnamed.ViewIdResources2;

public class T2AutoLoopViewPager extends RelativeLayout {
    public Activity activity;
    public LoopPagerAdapter adapter;
    public LoopBezierPageIndicator indicator;
    public boolean keepIndicatorBg;
    public String posType;
    public String posValue;
    public int sliderDuration;
    public LoopViewPager viewPager;

    public T2AutoLoopViewPager(Context context) {
        this(context, (AttributeSet) null);
    }

    public T2AutoLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before initView, which reads sliderDuration.
        this.sliderDuration = 300;
        this.posType = "";
        this.posValue = "";
        this.keepIndicatorBg = false;
        // The cast means this view must be created with an Activity context; any other Context
        // throws ClassCastException.
        this.activity = (Activity) context;
        initView();
    }

    public final boolean isVisible() {
        // 0 is View.VISIBLE.
        return getVisibility() == 0;
    }

    public final void initView() {
        LayoutInflater.from(this.activity).inflate(LayoutRes9.t2_home_banner_layout, this);
        this.viewPager = (LoopViewPager) findViewById(ViewIdResources2.t2_vp_ad_view_pager);
        this.viewPager.setPageTransformer(true, new BannerPageTransformer());
        this.adapter = new LoopPagerAdapter(new BannerPagerAdapter(this.activity));
        this.viewPager.setAdapter(this.adapter);
        this.indicator = (LoopBezierPageIndicator) findViewById(ViewIdResources2.t2_idc_ad_indicator);
        this.indicator.setViewPager(this.viewPager);
        this.indicator.setPageColor(getResources().getColor(ColorRes5.user_center_red));
        setSliderTransformDuration(this.sliderDuration, (Interpolator) null);
        // The cast requires the indicator's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams ils = (LinearLayout.LayoutParams) this.indicator.getLayoutParams();
        ils.width = ScreenUtil.getWidth() / 2;
        // The indicator is half the screen wide, and its height is that width times 0.38133332 /
        // 10. On a 1080 px screen that gives 540 wide and 20 high after truncation.
        ils.height = (int) (ils.width * 0.38133332F / 10.0F);
        this.indicator.setLayoutParams(ils);
    }

    public void setBannerData(List<TemplateItemModel.Module> modules, String modelIndex) {
        // A null or empty list only clears the indicator background; the current pages and
        // visibility stay as they were.
        if (modules == null || modules.size() == 0) {
            this.indicator.setBackground(null);
            return;
        }
        setVisibility(View.VISIBLE);
        // A single banner disables swiping and hides the indicator. The background is kept only
        // when keepIndicatorBg is set.
        if (modules.size() == 1) {
            this.viewPager.setNoScroll(true);
            this.indicator.setNeedCircle(false);
            if (!this.keepIndicatorBg) {
                this.indicator.setBackground(null);
            }
            this.indicator.setVisibility(View.GONE);
        } else {
            this.viewPager.setNoScroll(false);
            this.indicator.setNeedCircle(true);
            this.indicator.setVisibility(View.VISIBLE);
        }
        this.indicator.setRealCount(modules.size(), 0, ScreenUtil.getWidth() / 2);
        this.viewPager.setPageSize(modules.size());
        this.adapter.recycleBanner();
        int i = 0;
        for (TemplateItemModel.Module module : modules) {
            i++;
            T2BannerView view = new T2BannerView(this.activity);
            view.setBanner(module);
            view.setPos_type(this.posType);
            view.setPos_value(this.posValue);
            view.setModel_index(modelIndex);
            // Item indices start at 11: the first module gets 11, the second 12.
            view.setModelItemIndex(i + 10);
            this.adapter.bindBannerView(view);
        }
        // The adapter is set again after its views change so the pager picks up the new pages.
        this.viewPager.setAdapter(this.adapter);
        // With more than one module the pager auto-cycles; otherwise cycling stops.
        if (isVisible()) {
            if (this.viewPager != null) {
                if (modules.size() > 1) {
                    startAutoScroll();
                } else {
                    stopAutoScroll();
                }
            } else {
                stopAutoScroll();
            }
        }
        this.viewPager.setVisibility(View.VISIBLE);
        // Starts at a multiple of the module count, for example 300 for 3 modules, far from
        // position 0.
        this.viewPager.setCurrentItem(modules.size() * 100);
    }

    public void startAutoScroll() {
        if (this.viewPager != null) {
            this.viewPager.autoScrollTick();
        }
    }

    public void stopAutoScroll() {
        if (this.viewPager != null) {
            this.viewPager.stopAutoCycle();
        }
    }

    public void setPos_Type(String type) {
        this.posType = type;
    }

    public void setPos_Value(String posValue) {
        this.posValue = posValue;
    }

    /** Replaces the pager's scroller via reflection so page changes take {@code period} ms. */
    public void setSliderTransformDuration(int period, Interpolator interpolator) {
        try {
            // Any failure here is swallowed, and the pager keeps its existing scroller.
            Field mScroller = ViewPager.class.getDeclaredField("j");
            mScroller.setAccessible(true);
            mScroller.set(this.viewPager, new DurationScroller(this.viewPager.getContext(), interpolator, period));
        } catch (Exception e) {
        }
    }
}
