/*
 * Shows a tabbed pager of deal categories, one ZhiDealsFragment per category, with a sliding
 * indicator above it. onCreate builds the layout, checks whether the launch came from a zhe800
 * deal/saunter link, binds the views and then loads categories and banners from cached preference
 * JSON. If the cached categories are missing it falls back to a built-in list. Tab changes update
 * the page id and send a tab event. Callers can jump to a category by url name or look up a banner
 * deal by tag url. Finishing after a push or scheme launch opens MainActivity first.
 */
package com.fenlezo.tao800.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.develop.DevRunningTime;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.fragments.ZhiDealsFragment;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ZhiCategory;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 逛首页
 */
public class ZhiCategoryActivity extends BaseContainerActivity3 {
    /**
     * Index of the tab last matched by onParentNewCheck; it stays 0 until a match is found.
     */
    private int mCheckFlag = 0;

    /**
     * Tabs shown by the pager, in display order; both adapters and onPageSelected index into this
     * list by position.
     */
    private List<ZhiCategory> mZhiCategoryList;
    /**
     * Cached banners, each wrapped in a Deal so getHotDeal can return a Deal; stays null when no
     * banner JSON is cached.
     */
    private List<Deal> mZhiBannerList;

    private PagerAdapter mPageAdapter;
    private ViewPager mViewPager;
    private PageSlidingIndicator mPageIndicatorView;
    /**
     * Last page id sent by onPageSelected, for example "guang_all" for the first built-in tab.
     */
    String posValue = "";
    /**
     * Static and declared in this class, so it hides the inherited instance flag; initScheme and
     * finish in this class read this one.
     */
    public static boolean isFromScheme = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every create because a static value would otherwise carry over from an earlier
        // instance.
        isFromScheme = false;
        // setView must come first: it installs the layout that initView searches with
        // findViewById.
        setView(com.fenlezo.tao800.R.layout.layer_zhi_category);
        ScreenUtil.setContextDisplay(this);
        initScheme(getIntent());
        initView();
        // Runs after initView because setPageAdapter needs mViewPager and mPageIndicatorView to be
        // set.
        initZhiCategory();
        // The page name is the label BaseContainerActivity3.onResume reports for push events that
        // have no scheme url.
        setPageName("guang");
    }

    private void initScheme(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // Only links under the deal/saunter path count as scheme launches; any other data
                // URI is ignored here.
                if (uri.toString().startsWith("zhe800://m.zhe800.com/deal/saunter")) {
                    isFromScheme = true;
                    schemeAnalysis(uri, intent);
                }
            }
        }
    }

    private void initView() {
        setTitleBar(-1, getString(com.fenlezo.tao800.R.string.bottom_guang_pianyi), -1);
        mViewPager = (ViewPager) findViewById(com.fenlezo.tao800.R.id.view_pager);
        mPageIndicatorView = (PageSlidingIndicator) findViewById(com.fenlezo.tao800.R.id.page_indicator);
        mPageIndicatorView.setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                // Builds the analytics id from the selected tab. Example: the built-in first tab
                // has url_name "-1", so it is reported as "all", the page id becomes "guang_all",
                // and the event is ("tab", "1", "all"), where the position is 1-based.
                String posClickId = mZhiCategoryList.get(i).url_name;
                if (mZhiCategoryList.get(i).url_name.equals("-1")) {
                    posClickId = "all";
                }
                posValue = "guang_" + posClickId;
                setPageId(posValue);
                Analytics2.onEvent2("tab", "" + (i + 1), posClickId);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // ViewPager treats a limit below 1 as 1, so one page on each side of the current page
        // stays loaded.
        mViewPager.setOffscreenPageLimit(0);
    }

    /**
     * 初始化分类选项值
     */
    private void initZhiCategory() {
        //网络数据失败时，执行默认分类
        String json_zhi_category = Preferences.getInstance().get("zhi_category_tag");
        // Parses the cached JSON into category models; an empty or unparsable cache leaves this
        // empty or null, and the built-in list is used instead.
        mZhiCategoryList = (List<ZhiCategory>) ModelParser.parseAsJSONArray(json_zhi_category, 116);
        if (Tao800Util.isEmpty(mZhiCategoryList)) {
            mZhiCategoryList = getNativeZhiCategory();
        }

        // The adapter is set only when there is at least one category, so the pager stays without
        // an adapter otherwise.
        if (mZhiCategoryList != null && mZhiCategoryList.size() > 0) {
            setPageAdapter();
        }

        // Banners are optional; with no cached banner JSON, mZhiBannerList stays null and
        // getHotDeal returns null.
        String json_zhi_banner = Preferences.getInstance().get("zhi_banner_tag");
        if (!TextUtils.isEmpty(json_zhi_banner)) {
            List<Banner> mTopicBannerList = (List<Banner>) ModelParser.parseAsJSONArray(json_zhi_banner, 108);
            if (!Tao800Util.isEmpty(mTopicBannerList)) {
                mZhiBannerList = new ArrayList<Deal>();
                int length = mTopicBannerList.size();
                for (int i = 0; i < length; i++) {
                    Deal deal = new Deal();
                    deal.topicDealBanner = mTopicBannerList.get(i);
                    mZhiBannerList.add(deal);
                }
            }
        }

    }

    /**
     * Selects the first tab whose url_name equals urlName. If nothing matches, mCheckFlag keeps
     * its previous value, so the pager goes back to the last matched tab, or to tab 0 if none ever
     * matched.
     */
    public void onParentNewCheck(String urlName) {
        if (mZhiCategoryList == null || mZhiCategoryList.size() == 0) {
            return;
        }
        int length = mZhiCategoryList.size();
        for (int i = 0; i < length; i++) {
            ZhiCategory zhiCategory = mZhiCategoryList.get(i);
            if (zhiCategory.url_name.equals(urlName)) {
                mCheckFlag = i;
                break;
            }
        }

        mViewPager.setCurrentItem(mCheckFlag);
    }

    private void setPageAdapter() {
        // The DevRunningTime.isCacheFull flag chooses between the two adapters; both build the
        // same pages and titles from mZhiCategoryList.
        if (DevRunningTime.isCacheFull) {
            mPageAdapter = new PagerIndicatorAdapter(getSupportFragmentManager());
        } else {
            mPageAdapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
        }
        mViewPager.setAdapter(mPageAdapter);
        // The indicator is bound after the adapter, so it takes its tab titles from getPageTitle.
        mPageIndicatorView.setViewPager(mViewPager);
    }

    //根据参数推荐位获取对应对Deal
    public Deal getHotDeal(String urlName) {
        Deal deal;
        if (mZhiBannerList != null && mZhiBannerList.size() > 0) {
            int length = mZhiBannerList.size();
            for (int i = 0; i < length; i++) {
                deal = mZhiBannerList.get(i);
                if (deal.topicDealBanner != null && deal.topicDealBanner.tagUrl.equals(urlName)) {
                    return deal;
                }
            }
        }
        return null;
    }

    /**
     * 本地默认分类
     */
    private List<ZhiCategory> getNativeZhiCategory() {
        // Ten fixed categories. The first has url_name "-1", which onPageSelected reports as
        // "all".
        List<ZhiCategory> zhiCategoryList = new ArrayList<ZhiCategory>();
        ZhiCategory category = new ZhiCategory("-1", "精选");
        zhiCategoryList.add(category);
        category = new ZhiCategory("guangyifu", "女装");
        zhiCategoryList.add(category);
        category = new ZhiCategory("guangshuma", "数码周边");
        zhiCategoryList.add(category);
        category = new ZhiCategory("guangmeishi", "美食");
        zhiCategoryList.add(category);
        category = new ZhiCategory("guangxiezi", "鞋子");
        zhiCategoryList.add(category);
        category = new ZhiCategory("guangjiajushenghuo", "家居生活");
        zhiCategoryList.add(category);
        category = new ZhiCategory("guangpeishi", "配饰");
        zhiCategoryList.add(category);
        category = new ZhiCategory("guangmuying", "母婴");
        zhiCategoryList.add(category);
        category = new ZhiCategory("guangnanyou", "男友");
        zhiCategoryList.add(category);
        category = new ZhiCategory("guangbaobao", "包包");
        zhiCategoryList.add(category);
        return zhiCategoryList;
    }

    @Override
    protected void handleTitleBarEvent(int id) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Overrides destroyItem with an empty body, so the base class's removal of page fragments does
     * not run when a page leaves the pager.
     */
    private class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mZhiCategoryList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mZhiCategoryList.get(position).tag_name;
        }

        @Override
        public Fragment getItem(int i) {
            ZhiDealsFragment zhiDealsFragment = ZhiDealsFragment.newInstance(mZhiCategoryList.get(i));
            return zhiDealsFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Same pages as MyFragmentStatePagerAdapter, but built on FragmentPagerAdapter; destroyItem is
     * also empty.
     */
    private class PagerIndicatorAdapter extends FragmentPagerAdapter {
        public PagerIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mZhiCategoryList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mZhiCategoryList.get(position).tag_name;
        }

        @Override
        public Fragment getItem(int i) {
            ZhiDealsFragment zhiDealsFragment = ZhiDealsFragment.newInstance(mZhiCategoryList.get(i));
            return zhiDealsFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void finish() {
        // A push id set by BaseAnalsActivity2, or a matching scheme link, both start MainActivity
        // before this screen closes.
        if (!Tao800Util.isNull(mPushId) || isFromScheme) {
            MainActivity.invoke(ZhiCategoryActivity.this);
        }
        super.finish();
    }

}
