/*
 * Shows a tabbed pager of deal categories: each tab is a ZhiDealsFragment built from one
 * ZhiCategory, and a sliding indicator tracks the selected tab. The tab list comes from the
 * "zhi_category_tag" config string, or from a fixed built-in list of ten categories when that
 * parses to nothing. Banners from "zhi_banner_tag" are wrapped in Deal objects so that fragments
 * can look them up by tag through getHotDeal. onCreate must read any launch URI before building
 * views and tabs, because the resulting isFromScheme flag later decides in finish() whether to
 * open MainActivity.
 */
package com.fenlezo.tao800.share.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.fragments.ZhiDealsFragment;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.models.ZhiCategory;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.AppConfig;
import unnamed.ConfigManager;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import unnamed.JsonListParser;
import unnamed.ListUtils;
import unnamed.CommonUtils;
import androidx.viewpager.widget.PagerAdapter;
@NBSInstrumented
public class ZhiCategoryActivity extends BaseContainerActivity3 {
   public NBSTraceUnit _nbs_trace;
   public List<ZhiCategory> mZhiCategoryList;
   public PageSlidingIndicator mPageIndicatorView;
   public ViewPager mViewPager;
   public PagerAdapter mPageAdapter;
   public List<Deal> mZhiBannerList;
   public String posValue = "";
   /**
    * Static, so the value is shared by every instance and survives between launches; onCreate
    * clears it and initScheme sets it again only for a matching URI.
    */
   public static boolean isFromScheme = false;
   /**
    * Index of the tab last chosen through onParentNewCheck; it keeps its old value when a later
    * tag matches no category.
    */
   public int mCheckFlag = 0;


   @Override
   public void onCreate(Bundle savedInstanceState) {
      NBSTraceEngine.startTracing(ZhiCategoryActivity.class.getName());
      super.onCreate(savedInstanceState);
      isFromScheme = false;
      setView(R.layout.layer_zhi_category);
      ScreenUtil.setContextDisplay(this);
      Intent intent = getIntent();
      if (intent != null) {
         initScheme(intent);
      }
      initView();
      initZhiCategory();
      setPageName("guang");
      NBSAppInstrumentation.activityCreateEndIns();
   }

   private void initScheme(Intent intent) {
      if (intent == null) {
         return;
      }
      Uri uri = intent.getData();
      if (uri == null) {
         return;
      }
      // Only a prefix test on the full URI string, so any path or query after the prefix also
      // counts as a scheme launch.
      if (uri.toString().startsWith("dealapp://m.dealapp.example/deal/saunter")) {
         isFromScheme = true;
         schemeAnalysis(uri, intent);
      }
   }

   private void initView() {
      setTitleBar(R.drawable.titile_bar_back_icon, getString(R.string.bottom_guang_pianyi), -1);
      mViewPager = (ViewPager) findViewById(R.id.view_pager);
      mPageIndicatorView = (PageSlidingIndicator) findViewById(R.id.page_indicator);
      mPageIndicatorView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

         @Override
         public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // The category with url_name "-1" is reported as "all". With the built-in list,
            // selecting position 0 gives posValue "guang_all" and position 2 gives
            // "guang_guangmeishi".
            String label = (mZhiCategoryList.get(position).url_name.equals("-1")) ? "all" : mZhiCategoryList.get(position).url_name;
            posValue = "guang_" + label;
            setPageId(posValue);
            // The tab number is one-based: position + 1 is added first as an int, then turned into
            // a string, so position 2 logs "3".
            AnalyticsLogger.logEvent("tab", position+1 + "", label);
            NBSActionInstrumentation.onPageSelectedExit();
         }


         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

         }

         @Override
         public void onPageScrollStateChanged(int state) {

         }
      });
      // The pager and indicator are wired here, but no adapter exists until initZhiCategory has a
      // non-empty category list.
      mViewPager.setOffscreenPageLimit(0);
   }

   private void initZhiCategory() {
      String dataStr = ConfigManager.getInstance().getString("zhi_category_tag");
      // A missing or malformed config string is expected to leave the list empty or null, and
      // ListUtils.isEmpty catches both cases.
      mZhiCategoryList = JsonListParser.parseList(dataStr, ZhiCategory.class);
      if (ListUtils.isEmpty(mZhiCategoryList)) {
         mZhiCategoryList = getNativeZhiCategory();
      }
      // With no categories, no adapter is set and the pager stays blank, while the banner list is
      // still loaded below.
      if (mZhiCategoryList != null && mZhiCategoryList.size() > 0) {
         setPageAdapter();
      }
      String jsonString = ConfigManager.getInstance().getString("zhi_banner_tag");
      if (TextUtils.isEmpty(jsonString)) {
         return;
      }
      // Banners are optional: an empty config string returns early and leaves mZhiBannerList null,
      // which getHotDeal treats as no hot deal.
      List list = JsonListParser.parseList(jsonString, Banner.class);
      if (!ListUtils.isEmpty(list)) {
         mZhiBannerList = new ArrayList();
         int itemCount = list.size();
         for (int i = 0; i < itemCount; i++) {
            Deal deal = new Deal();
            // Each Deal carries only its banner, so that banner deals sit in the same list type
            // that the deal fragments use.
            deal.topicDealBanner = (Banner) list.get(i);
            mZhiBannerList.add(deal);
         }
      }


   }

   private List<ZhiCategory> getNativeZhiCategory() {
      List<ZhiCategory> list = new ArrayList<>();
      list.add(new ZhiCategory("-1", "精选"));
      list.add(new ZhiCategory("guangyifu", "女装"));
      list.add(new ZhiCategory("guangshuma", "数码周边"));
      list.add(new ZhiCategory("guangmeishi", "美食"));
      list.add(new ZhiCategory("guangxiezi", "鞋子"));
      list.add(new ZhiCategory("guangjiajushenghuo", "家居生活"));
      list.add(new ZhiCategory("guangpeishi", "配饰"));
      list.add(new ZhiCategory("guangmuying", "母婴"));
      list.add(new ZhiCategory("guangnanyou", "男友"));
      list.add(new ZhiCategory("guangbaobao", "包包"));
      return list;
   }

   private void setPageAdapter() {
      // The config flag picks between an adapter that keeps fragments in memory and a state
      // adapter that saves and rebuilds them. Both read the same mZhiCategoryList.
      if (AppConfig.usePagerAdapter) {
         mPageAdapter = new PagerIndicatorAdapter(getSupportFragmentManager());
      } else {
         mPageAdapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
      }
      mViewPager.setAdapter(mPageAdapter);
      // The indicator is bound after the pager has its adapter, so it can read the page count and
      // titles from getPageTitle.
      mPageIndicatorView.setViewPager(mViewPager);
   }

   @Override
   public void handleTitleBarEvent(int id) {
      switch (id) {
         case 7:
            finish();
            break;
      }
   }

   @Override
   public void finish() {
      // The main screen is reopened for a push launch (non-empty mPushId), or for a scheme launch
      // when the base class's isGoHomeAfterBack is set. Otherwise the activity just closes.
      if (!CommonUtils.isEmpty(mPushId) || (isFromScheme && isGoHomeAfterBack)) {
         MainActivity.invoke(this);
      }
      super.finish();
   }

   /**
    * Selects the first tab whose url_name equals the tag. For example, "guangmeishi" on the
    * built-in list sets mCheckFlag to 3; an unknown tag re-selects the previous mCheckFlag, which
    * starts at 0.
    */
   public void onParentNewCheck(String tags) {
      if (mZhiCategoryList == null || mZhiCategoryList.size() == 0) {
         return;
      }
      int count = mZhiCategoryList.size();
      for (int i = 0; i < count; i++) {
         if (mZhiCategoryList.get(i).url_name.equals(tags)) {
            mCheckFlag = i;
            break;
         }
      }
      mViewPager.setCurrentItem(mCheckFlag);
   }


   //取出热推Deal
   public Deal getHotDeal(String tags) {
      // Linear search over the wrapped banners, skipping Deals without a banner, and returning the
      // first whose tagUrl equals the tag, or null.
      if (mZhiBannerList != null && mZhiBannerList.size() > 0) {
         int count = mZhiBannerList.size();
         for (int i = 0; i < count; i++) {
            Deal dealTemp = mZhiBannerList.get(i);
            Banner banner = dealTemp.topicDealBanner;
            if (banner != null) {
               if (banner.tagUrl.equals(tags)) {
                  return dealTemp;
               }
            }
         }
      }
      return null;
   }


   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   /**
    * getItem builds a new ZhiDealsFragment for the category at that index, so the page count and
    * titles follow mZhiCategoryList exactly.
    */
   public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

      public MyFragmentStatePagerAdapter(FragmentManager fm) {
         super(fm);
      }

      @Override
      public int getCount() {
         return mZhiCategoryList.size();
      }

      @Override
      public Fragment getItem(int position) {
         return ZhiDealsFragment.newInstance(mZhiCategoryList.get(position));
      }

      @Override
      public CharSequence getPageTitle(int position) {
         return mZhiCategoryList.get(position).tag_name;
      }

      /**
       * Left empty, so the base adapter never removes or saves fragments for pages that leave the
       * pager window.
       */
      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
      }

   }

   // tab页滑动框架
   public class PagerIndicatorAdapter extends FragmentPagerAdapter {
      public PagerIndicatorAdapter(FragmentManager fm) {
         super(fm);
      }

      @Override
      public int getCount() {
         return mZhiCategoryList.size();
      }

      @Override
      public Fragment getItem(int position) {
         return ZhiDealsFragment.newInstance(mZhiCategoryList.get(position));
      }

      @Override
      public CharSequence getPageTitle(int position) {
         return mZhiCategoryList.get(position).tag_name;
      }

      /**
       * Also empty here: fragments leaving the window are not detached by the base adapter.
       */
      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
      }
   }

   @Override
   public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      super.onClick(v);
      NBSActionInstrumentation.onClickEventExit();
   }


   @Override
   public void onStart() {
      // Lifecycle overrides only wrap the superclass calls with tracing begin/end hooks named by
      // this class.
      NBSApplicationStateMonitor.getInstance().activityStarted(ZhiCategoryActivity.class.getName());
      super.onStart();
      NBSAppInstrumentation.activityStartEndIns();
   }

   @Override
   public void onRestart() {
      NBSAppInstrumentation.activityRestartBeginIns(ZhiCategoryActivity.class.getName());
      super.onRestart();
      NBSAppInstrumentation.activityRestartEndIns();
   }

   @Override
   public void onResume() {
      NBSAppInstrumentation.activityResumeBeginIns(ZhiCategoryActivity.class.getName());
      super.onResume();
      NBSAppInstrumentation.activityResumeEndIns();
   }

   @Override
   public void onStop() {
      NBSApplicationStateMonitor.getInstance().activityStopped(ZhiCategoryActivity.class.getName());
      super.onStop();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      NBSActionInstrumentation.onKeyDownAction(keyCode, ZhiCategoryActivity.class.getName());
      return super.onKeyDown(keyCode, event);
   }

}
