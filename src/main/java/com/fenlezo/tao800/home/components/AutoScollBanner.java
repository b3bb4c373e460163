/*
 * Shows a looping, auto-scrolling strip of banner pictures with a circle indicator, for plain
 * Banner lists and for brand-tab banners. setBanners and setBannerData number each banner for
 * analysis from 1 and pass the list to showBanners. showBanners builds one picture per banner,
 * stops any running scroll and installs a fresh adapter through setPageAdapter; a null or empty
 * list hides the strip instead. fromRegion and fixedPageCount are read while the pages are built,
 * so they must be set before banners are given.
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

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.components.pageindicator.LoopCirclePageIndicator;
import com.fenlezo.tao800.share.components.BannerViewPager;
import com.fenlezo.tao800.share.components.BaseViewPager;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.models.Banner;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerClickListener;
import unnamed.BannerPagerAdapter2;
import unnamed.ImageLoader;

public class AutoScollBanner
  extends RelativeLayout
  implements BaseViewPager.OnSingleTouchListener
{
  /**
   * Cast from the constructor's context, so the view must be created with an Activity.
   */
  public Activity activity;
  public BannerViewPager bannerViewPager;
  public BannerPagerAdapter2 bannerAdapter;
  public LoopCirclePageIndicator bannerIndicator;
  //指示器页数固定为2
  public boolean fixedPageCount = false;

  public AutoScollBanner(Context context)
  {
    super(context);
    activity = (Activity)context;
    initView();
  }

  public AutoScollBanner(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    activity = (Activity)context;
    initView();
  }

  /**
   * Keeps the pager's remembered index when it still maps to a real banner, and otherwise jumps to
   * the adapter's start position. Scrolling starts only while this view is visible.
   */
  private void setPageAdapter(BannerPagerAdapter2 bannerPagerAdapter)
  {
    bannerAdapter = bannerPagerAdapter;
    bannerViewPager.setAdapter(bannerAdapter);
    if (bannerAdapter.getRealPosition(bannerViewPager.getAutoCurrentIndex()) >= bannerAdapter.getRealCount())
      bannerViewPager.setLoopCurrentItem(bannerAdapter.getStartPosition());
    else
      bannerViewPager.setCurrentItem(bannerViewPager.getAutoCurrentIndex(), false);

    bannerViewPager.setOnSingleTouchListener(this);
    // With fixedPageCount set, the indicator is told there are 2 pages whatever the real count is.
    if (fixedPageCount){
      bannerViewPager.setLoopPageIndicator(bannerIndicator, 2);
    }else {
      bannerViewPager.setLoopPageIndicator(bannerIndicator, bannerAdapter.getRealCount());
    }
    bannerIndicator.setViewPager(bannerViewPager);
     if (!isViewVisible())
       return;
    if (bannerViewPager != null) {
      bannerViewPager.startAutoScroll();
    }
  }

  /**
   * Forwards a tap to the click listener of the current page's view; failures are printed and
   * swallowed.
   */
  @Override
  public void onSingleTouch()
  {
    try
    {
      bannerAdapter.getItemView(bannerViewPager.getCurrentItem()).callOnClick();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Checks only this view's own visibility flag.
   */
  public final boolean isViewVisible()
  {
    if (getVisibility() == View.VISIBLE)
      return true;
    else
      return false;
  }

  /**
   * Inflates the layout into this view and sizes the pager from the shared screen width. The width
   * is set to the screen width and the height is then overwritten with a 750:250 ratio, so a width
   * of 1080 gives a height of 360.
   */
  public final void initView()
  {
    LayoutInflater.from(activity).inflate(R.layout.auto_scroll_banner, this);
    bannerViewPager = ((BannerViewPager)findViewById(R.id.vp_ad_view_pager));
    bannerIndicator = ((LoopCirclePageIndicator)findViewById(R.id.idc_ad_indicator));
    bannerIndicator.setRight(true);
    RelativeLayout.LayoutParams viewPagerLayoutParams = (RelativeLayout.LayoutParams)bannerViewPager.getLayoutParams();
    viewPagerLayoutParams.height = (viewPagerLayoutParams.width = (ScreenUtil.WIDTH));
    viewPagerLayoutParams.height = (ScreenUtil.WIDTH * 250 / 750);
  }

  /** Banners shown outside the home page (a region page) report source 15, the home page 2. */
  public boolean fromRegion;

  public void setFromRegion(boolean fromRegion) {
    this.fromRegion = fromRegion;
  }

  /**
   * Shows one looping page per banner; a tap opens the banner. A null or empty list hides the
   * banner instead.
   */
  public void setBanners(List<Banner> banners) {
    if (banners == null || banners.isEmpty()) {
      hideBanners();
      return;
    }
    for (int i = 0; i < banners.size(); i++) {
      // Analysis indexes are 1-based.
      banners.get(i).needAnalysis(String.valueOf(i + 1));
    }
    // Plain banners are reported with an empty analytics key.
    showBanners(banners, "");
  }

  /**
   * Shows brand-tab banners: each becomes a banner that opens its m_url (else its url) on a tap.
   * Clicks are reported under the analytics key "brand_today" for the today tab, else "brand".
   * A null or empty list hides the banner.
   */
  public void setBannerData(List<com.fenlezo.tao800.share.models.facedomain.BrandBanner> brandBanners,
                            boolean showTodayTab) {
    if (brandBanners == null || brandBanners.isEmpty()) {
      hideBanners();
      return;
    }
    List<Banner> banners = new ArrayList<Banner>(brandBanners.size());
    for (int i = 0; i < brandBanners.size(); i++) {
      com.fenlezo.tao800.share.models.facedomain.BrandBanner brandBanner = brandBanners.get(i);
      Banner banner = new Banner();
      banner.id = String.valueOf(brandBanner.id);
      banner.title = brandBanner.title;
      banner.imgBigUrl = brandBanner.imgUrl;
      // A null or empty mUrl falls back to url.
      banner.wapUrl = brandBanner.mUrl != null && brandBanner.mUrl.length() > 0 ? brandBanner.mUrl : brandBanner.url;
      banner.type = brandBanner.adType;
      // Analysis indexes start at 1, as in setBanners.
      banner.needAnalysis(String.valueOf(i + 1));
      banners.add(banner);
    }
    showBanners(banners, showTodayTab ? "brand_today" : "brand");
  }

  /** One looping page per banner, its picture opening the banner on a tap (reported under analyticsKey). */
  private void showBanners(List<Banner> banners, String analyticsKey) {
    List<View> views = new ArrayList<View>(banners.size());
    for (Banner banner : banners) {
      ImageView imageView = ImageLoader.createPlaceholderImageView(activity,
          new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setOnClickListener(new BannerClickListener(activity, banner, analyticsKey, fromRegion ? 15 : 2));
      ImageLoader.loadImage(imageView, banner.imgBigUrl);
      views.add(imageView);
    }
    // Indicator circles are drawn only when there is more than one page.
    bannerIndicator.setNeedCircle(views.size() > 1);
    setVisibility(View.VISIBLE);
    if (bannerViewPager != null) {
      // Scrolling stops before the adapter is replaced; setPageAdapter starts it again if the view
      // is visible.
      bannerViewPager.stopAutoScroll();
    }
    // Each call creates a new adapter instead of updating the old one.
    setPageAdapter(new BannerPagerAdapter2(views));
  }

  /**
   * Same as setBannerData.
   */
  public void setBanners(List<com.fenlezo.tao800.share.models.facedomain.BrandBanner> brandBanners,
                         boolean showTodayTab) {
    setBannerData(brandBanners, showTodayTab);
  }

  /**
   * Stops scrolling before the view goes GONE; setBanners or setBannerData with data makes it
   * visible again.
   */
  public void hideBanners() {
    if (bannerViewPager != null) {
      bannerViewPager.stopAutoScroll();
    }
    setVisibility(View.GONE);
  }

  //空实现
  public void setBannerAnalsKey(String analyKey) {

  }
}
