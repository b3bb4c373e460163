/*
 * Auto-rotating banner carousel. It sizes its ad area to the screen width with half that height,
 * builds one SimpleDraweeView page per Banner, and feeds them to a CustomViewPager with a circle
 * indicator. currentPage is shared: the scheduler thread advances it and only signals PageHandler,
 * which moves the pager on the thread that created it, while page-selection listeners write it
 * back after swipes. The usual order is setDataList, then notifyDataChanged, which installs the
 * adapter and starts the timer if the view is visible. EventBus delivers ConfigChangedEvent2 so
 * the banner can resize.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.pageindicator.CirclePageIndicator;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.models.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent2;
import unnamed.ImageLoadHelper;
import unnamed.ItemViewBase;

public class BannerView extends RelativeLayout
    implements CustomViewPager.OnSingleTouchListener, OnClickListener {

  public CustomViewPager viewPager;

  /**
   * Replaced on every startAutoScroll, which first shuts down the previous one.
   */
  public ScheduledExecutorService scheduler;

  public ItemViewBase pagerAdapter;

  public CirclePageIndicator indicator;

  /**
   * Milliseconds between automatic page changes, used both as the initial delay and as the period.
   */
  public int switchInterval = 5000;

  /**
   * Atomic because AutoScrollTask updates it on the scheduler thread while page-change listeners
   * set it on the UI thread.
   */
  public AtomicInteger currentPage = new AtomicInteger(0);

  public RelativeLayout adContainer;
  public ImageView emptyBanner;

  public Context context;

  public BannerView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public BannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public BannerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initView();
  }

  public boolean isVisible() {
    return (this.getVisibility() == View.VISIBLE);
  }

  @Override public void onClick(View v) {
  }

  /**
   * Height is half the width in integer maths, so 1080 gives 540 and 1081 gives 540 too. Only the
   * existing LayoutParams objects are modified.
   */
  public final void updateBannerSize() {
    ScreenUtil.setContextDisplay(context);
    int width = ScreenUtil.getWidth();
    int ar = 1;
    int ap = 2;
    int height = Math.round(width * ar / ap);

    RelativeLayout.LayoutParams adLayoutParams =
        (LayoutParams) adContainer.getLayoutParams();
    adLayoutParams.width = width;
    adLayoutParams.height = height;
    adContainer.setBackgroundResource(R.drawable.img_default_list);

    RelativeLayout.LayoutParams params =
        (LayoutParams) emptyBanner.getLayoutParams();
    params.width = width;
    params.height = height;
  }

  /**
   * initView already registers, and EventBus throws if the same subscriber registers twice, so
   * this guard only re-registers after a detach.
   */
  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override protected void onDetachedFromWindow() {
    EventBus.getDefault().unregister(this);
    super.onDetachedFromWindow();
  }

  /**
   * The layout is inflated into this view itself, so every findViewById below searches the
   * inflated children.
   */
  public final void initView() {
    EventBus.getDefault().register(this);
    LayoutInflater.from(context).inflate(R.layout.include_banner, this);
    View rootView =
        this;
    RelativeLayout containerLayout =
        (RelativeLayout) rootView.findViewById(R.id.rlayout_total_advertisement);
    viewPager = (CustomViewPager) rootView.findViewById(R.id.vp_ad_view_pager);
    indicator =
        (CirclePageIndicator) rootView.findViewById(R.id.idc_ad_indicator);
    adContainer = (RelativeLayout) rootView
        .findViewById(R.id.rlayout_advertisement);

    int width = ScreenUtil.getWidth();
    int ar = 1;
    int ap = 2;
    int height = Math.round(width * ar / ap);

    RelativeLayout.LayoutParams adLayoutParams =
        (LayoutParams) adContainer.getLayoutParams();
    adLayoutParams.width = width;
    adLayoutParams.height = height;
    adContainer.setBackgroundResource(R.drawable.img_default_list);

    emptyBanner =
        (ImageView) rootView.findViewById(R.id.iv_empty_banner);
    RelativeLayout.LayoutParams params =
        (LayoutParams) emptyBanner.getLayoutParams();
    params.width = width;
    params.height = height;

    // The handler binds to the constructing thread's Looper, which is where PageHandler will move
    // the pager.
    scrollHandler = new PageHandler();
    switchInterval = 5000;
  }

  /**
   * A single tap is forwarded as a click to the current page's view. An empty or missing adapter
   * throws, and the exception is caught and printed instead.
   */
  @Override public void onSingleTouch() {
    try {
      pagerAdapter.getItemView(viewPager.getCurrentItem()).callOnClick();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stopping first keeps one running scheduler from this method. The first tick comes one full
   * interval after the call.
   */
  public void startAutoScroll() {
    stopAutoScroll();
    scheduler = Executors.newSingleThreadScheduledExecutor();
    scheduler.scheduleAtFixedRate(new AutoScrollTask(), switchInterval,
        switchInterval, TimeUnit.MILLISECONDS);
  }

  /**
   * shutdown lets a task already running finish but schedules no further ticks.
   */
  public void stopAutoScroll() {
    if (scheduler != null && !scheduler.isShutdown()) {
      scheduler.shutdown();
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    updateBannerSize();
  }

  public void setIndicatorRight(boolean isRight) {
    indicator.setRight(isRight);
  }

  /**
   * Restores the remembered page on the new adapter. The pager and the indicator each get a
   * listener that writes currentPage, and the timer starts only when the view is visible.
   */
  public void setPageAdapter(ItemViewBase pagerAdapter) {
    this.pagerAdapter = pagerAdapter;
    viewPager.setAdapter(this.pagerAdapter);
    viewPager.setCurrentItem(currentPage.get(), true);
    viewPager.setOnPageChangeListener(new PageChangeListener());
    viewPager.setOnSingleTouchListener(this);

    indicator.setViewPager(viewPager);
    indicator.setOnPageChangeListener(new PageChangeListener());

    if (isVisible())
      startAutoScroll();

  }

  /**
   * Runs on the scheduler thread, so it only updates the counter and signals the handler. With 3
   * pages and currentPage at 2, it increments to 3, which is at least 3, so it wraps to 0. With 0
   * pages it resets to 0 on every tick.
   */
  public final class AutoScrollTask implements Runnable {
    @Override public void run() {
      if (currentPage.incrementAndGet() >= pagerAdapter.getCount())
        currentPage.set(0);
      scrollHandler.sendEmptyMessage(0);
    }
  }

  public Handler scrollHandler;

  public final class PageHandler extends Handler {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);

      if (viewPager != null) {
        viewPager.setCurrentItem(currentPage.get(), true);
      }
    }
  }

  public final class PageChangeListener
      implements ViewPager.OnPageChangeListener {
    @Override public void onPageScrollStateChanged(int arg0) {
    }

    @Override public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Keeps the counter in step with manual swipes, so the next automatic tick continues from the
     * page the user chose.
     */
    @Override public void onPageSelected(int position) {
      currentPage.set(position);
    }
  }

  public List<Banner> dataList;

  public void setDataList(List<Banner> dataList) {
    this.dataList = dataList;
  }

  /**
   * Rebuilds the pages from the list given to setDataList, one image per banner (its big picture).
   * An empty or missing list shows the empty banner instead.
   */
  public void notifyDataChanged() {
    // The adapter captures this list and serves these same view instances. instantiateItem adds a
    // page to the container and destroyItem removes it again.
    final List<View> pages = new ArrayList<View>();
    if (dataList != null) {
      for (Banner item : dataList) {
        ImageView page = new SimpleDraweeView(context);
        page.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadHelper.setImageUrl(page, item.imgBigUrl);
        pages.add(page);
      }
    }
    emptyBanner.setVisibility(pages.isEmpty() ? View.VISIBLE : View.GONE);
    setPageAdapter(new ItemViewBase() {
      @Override public View getItemView(int position) {
        return pages.get(position);
      }

      @Override public int getCount() {
        return pages.size();
      }

      @Override public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
      }

      @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }

      @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }
    });
  }

  /**
   * Reschedules immediately with the new interval, whether or not the view is visible.
   */
  public void setSwitchInterval(int interval) {
    this.switchInterval = interval;
    startAutoScroll();
  }

  /**
   * Delivered on the main thread, so the layout params can be changed directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onConfigurationChanged(
      ConfigChangedEvent2 event) {
    updateBannerSize();
  }
}
