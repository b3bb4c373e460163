/*
 * Shows the daily-ten deals screen as a row of category tabs over a ViewPager, with one fragment
 * per category. onCreate runs the setup in order: it reads an optional deep link, sets the page
 * name and id, wires the tab indicator, works out the tracking values, loads the categories and
 * then builds the pager adapter. Both adapters read the shared fields categorys, key, pageId, pos,
 * staticId and itemAttributeId when they create each page's fragment. Each tab change updates the
 * page id, reports a page-view exposure and may switch a page's display mode once.
 */
package com.fenlezo.tao800.share.operations.tendeals.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.components.ControlScrollAbleViewPager;
import com.fenlezo.tao800.share.operations.tendeals.fragment.EveryTenDealsRecyclerFragment;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.tens.TenDealsCategory;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtil;
import androidx.fragment.app.FragmentManager;
import unnamed.PreferenceUtil;
import unnamed.ShareDialog2;
import unnamed.H5WebFragment;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.ModeSwitcher;
import unnamed.ModelParser;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.AppConfig;
import androidx.fragment.app.FragmentStatePagerAdapter;
import unnamed.ExposeManager;
import unnamed.CommonUtils2;
import unnamed.PosTypeUtil;

public class EverydayTenDealsActivity
        extends BaseContainerActivity3
    implements BaseLayout.OnAgainRefreshListener {

    /**
     * Categories that drive the tab count, titles and page types; after initData it always holds
     * at least one entry.
     */
    public List<TenDealsCategory> categorys;
    public ControlScrollAbleViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public PageSlidingIndicator tabViewLayout;
    public ImageView imgCategoryTitleEnd;
    public LinearLayout llTenDealsLayout;
    public LinearLayout activityBg;
    /**
     * Only CategoryPagerAdapter assigns this, for the first point-0 page it creates. initShareInfo
     * does nothing while it is null.
     */
    public EveryTenDealsRecyclerFragment everyTenDealsFragment;
    public static final int TODAY = 0;
    public static final int YESTERDAY = 1;
    public static final int THE_DAY_BEFORE_YESTERDAY = 2;
    /**
     * Query parameter names read from the deep link in initScheme.
     */
    private static final String MODEL_SCHEME_ID = "static_key_id";
    private static final String ITEM_ATTRIBUTE_ID = "item_attribute_id";
    /**
     * These start empty, but initScheme overwrites them with Uri.getQueryParameter, which returns
     * null when the parameter is absent.
     */
    public String staticId = "";
    public String itemAttributeId = "";
    /**
     * Tracking values computed once in initExposeParam and passed into every deal fragment the
     * adapters create.
     */
    public String key;
    public String pageId;
    public String pos;
    /**
     * Both adapters update this in setPrimaryItem, so it holds the page the pager currently shows.
     */
    public Fragment currentFragment;

    /**
     * Starts this screen with the "history" extra set to TODAY.
     */
    public static void invoke(Activity from) {
        Intent i = new Intent(from, EverydayTenDealsActivity.class);
        i.putExtra("history", TODAY);
        from.startActivity(i);
    }

    /**
     * When the screen was opened from a push (non-empty inherited mPushId), MainActivity is
     * started before this activity closes.
     */
    @Override public void finish() {
        if (!CommonUtils2.isEmptyOrNull(mPushId)) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    /**
     * Title-bar event 7 closes the screen and event 9 opens sharing. Other event codes are
     * ignored.
     */
    @Override public void handleTitleBarEvent(int event) {
        switch (event) {
            case 7:
                finish();
                break;
            case 9:
                getShareInfo();
                break;
        }
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_rl) {
            finish();
        }
    }

    public final void getShareInfo() {
        // Sharing needs share info with a non-empty URL. Otherwise nothing is shown.
        if (mShareInfo == null || CommonUtils2.isEmptyOrNull(mShareInfo.shareUrl)) return;
        initShareInfo();
        // Passes 27, the same value given to initShareData in onCreate.
        ShareDialog2 shareDialog = new ShareDialog2(this, null, mShareInfo, 27,
                mShareInfo.shareMethodIds());
        shareDialog.show();
    }

    /**
     * Sets the pos tracking value in order of precedence. The stored "ten" preference is the
     * default, a deep link overrides it, and a push id overrides both.
     */
    public void initExposeParam() {
        key = getPageName();
        pageId = getPageId();
        pos = PosTypeUtil.toPos(PreferenceUtil.get("ten"));
        if (isFromScheme) {
            pos = CommonUtils2.getFromScheme(getScheme(), key);
        }

        if (!CommonUtils2.isEmptyOrNull(mPushId)) {
            pos = CommonUtils2.buildPushKey(getPushId(), key);
        }
    }

    public final void initScheme(Intent intent) {
        if (intent == null) return;
        Uri data = intent.getData();
        if (data == null) return;
        String uri = data.toString();
        // Only URIs with the dailyten prefix mark the launch as coming from a scheme. Any other
        // URI leaves isFromScheme and the id fields unchanged.
        if (uri.startsWith("zhe800://m.zhe800.com/deal/dailyten")) {
            isFromScheme = true;
            staticId = data.getQueryParameter(MODEL_SCHEME_ID);
            itemAttributeId = data.getQueryParameter(ITEM_ATTRIBUTE_ID);
            schemeAnalysis(data, intent);
        }
    }

    /**
     * Must run after initScheme, because initExposeParam at the end reads isFromScheme.
     */
    public final void initView() {

        activityBg = findViewById(R.id.activity_bg);
        llTenDealsLayout = findViewById(R.id.phone_near_main_view);
        imgCategoryTitleEnd = findViewById(R.id.img_category_title_end);
        viewPager = findViewById(R.id.view_pager);
        tabViewLayout = findViewById(R.id.page_indicator);
        tabViewLayout.setIndicatorWidth(getScreenWidth());
        tabViewLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                // The end image is visible only on the last tab. With 3 categories, positions 0
                // and 1 hide it and position 2 shows it.
                if (position != categorys.size() - 1) {
                    imgCategoryTitleEnd.setVisibility(View.INVISIBLE);
                } else {
                    imgCategoryTitleEnd.setVisibility(View.VISIBLE);
                }

                setPageId("ten_" + categorys.get(position).id);
                ExposeBean exposeBean2 = new ExposeBean();
                exposeBean2.posType = "ten";
                exposeBean2.posValue = getPageId();
                exposeBean2.modelname = "";
                // modelItemIndex is the tab position as text, and modelIndex is "0" here but "" in
                // exposeFirstCategory.
                exposeBean2.modelItemIndex = position + "";
                exposeBean2.modelIndex = "0";
                exposeBean2.modelId = categorys.get(position).id;
                exposeBean2.visit_type = "page_view";
                ExposeManager.reportSafely(exposeBean2);

                // The mode switch needs a tag lookup, which only CategoryPagerAdapter provides.
                // The preference flag is cleared after one switch, so each time the flag is set
                // only the next selected ModeSwitcher page switches.
                if (pagerAdapter instanceof CategoryPagerAdapter) {
                    CategoryPagerAdapter mCategoryAdapter = (CategoryPagerAdapter) pagerAdapter;
                    if (mCategoryAdapter.getFragment(position) instanceof ModeSwitcher
                            && PreferenceUtil.getBoolean("has_change_mode_key")) {
                        ModeSwitcher modeSwitcher = (ModeSwitcher) mCategoryAdapter.getFragment(position);
                        modeSwitcher.switchMode();
                        PreferenceUtil.putBoolean("has_change_mode_key", false);
                    }
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager raises limits below 1 to its default of 1, so neighbouring pages are still
        // built ahead.
        viewPager.setOffscreenPageLimit(0);
        initExposeParam();
    }

    /**
     * Fills ScreenUtil from this activity the first time, while its width is still 0, and returns
     * the width used for the indicator.
     */
    public final int getScreenWidth() {
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setDisplay(this);
        }
        return ScreenUtil.getWidth();
    }

    /**
     * Reports the starting tab, position 0, which has not gone through onPageSelected. It relies
     * on categorys never being empty.
     */
    public final void exposeFirstCategory() {
        setPageId("ten_" + categorys.get(0).id);
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.posType = "ten";
        exposeBean.posValue = getPageId();
        exposeBean.modelname = "";
        exposeBean.modelItemIndex = "0";
        exposeBean.modelIndex = "";
        exposeBean.modelId = categorys.get(0).id;
        exposeBean.visit_type = "page_view";
        ExposeManager.reportSafely(exposeBean);
    }

    /**
     * initView comes before initData, because initData uses viewPager, tabViewLayout and
     * llTenDealsLayout.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_everyday_tendeals_activity, false);
        initScheme(getIntent());
        setAnalysisParam();
        initView();

        initErrorListener();
        findViewById(R.id.back_rl).setOnClickListener(this);

        initData();
        initShareData(27);
        setEnablePV(true);
    }

    /**
     * The page name "ten" becomes key in initExposeParam, and the page id is replaced per tab
     * later.
     */
    public final void setAnalysisParam() {
        setPageName("ten");
        setPageId("ten");
    }

    /**
     * Fills in a default title and share text only where the current values are empty. Existing
     * values are kept.
     */
    public final void initShareInfo() {
        if (everyTenDealsFragment == null) return;
        if (CommonUtils2.isEmptyOrNull(mShareInfo.title)) {
            mShareInfo.title = "每日十件";
        }
        if (CommonUtils2.isEmptyOrNull(mShareInfo.shareText)) {
            mShareInfo.shareText = "每天十件精品上新~快来看看吧~~";
        }
    }

    public final void initData() {

        // The categories are parsed with the device id as the source argument. A null or empty
        // result falls back to one point-0 category titled "每日十件".
        categorys = ModelParser.parseList(Tao800Application.deviceId, TenDealsCategory.class);
        if (categorys == null || categorys.size() <= 0) {
            categorys = new ArrayList<>();
            TenDealsCategory tenDealsCategory =
                    new TenDealsCategory("每日十件", "", 0);
            categorys.add(tenDealsCategory);
        }

        // With a single category, swiping is turned off and the tab strip is hidden.
        if (categorys.size() == 1) {
            viewPager.setScanScroll(false);
            tabViewLayout.setVisibility(View.GONE);
        }

        llTenDealsLayout.setVisibility(View.VISIBLE);
        setViewPager();
    }

    /**
     * After a load error, a retry calls onAgainRefresh, which reruns initData and builds a new
     * adapter.
     */
    public final void initErrorListener() {
        baseLayout.setOnLoadErrorListener(this);
    }

    public final void setViewPager() {

        // The AppConfig flag chooses between the adapter that keeps every page in memory and the
        // state-saving one. Only the first supports getFragment and the mode switch.
        if (AppConfig.useFragmentPagerAdapter) {
            pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        } else {
            pagerAdapter = new CategoryStateAdapter(getSupportFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        // The indicator is bound only after the adapter is set, so it can read the page count and
        // titles.
        tabViewLayout.setViewPager(viewPager);
        exposeFirstCategory();
    }

    @Override public void onAgainRefresh() {
        initData();
    }

    /**
     * A six-character value gets a "#" prefix: "ff6600" becomes "#ff6600", and if parsing fails
     * "#373737" is used. Other non-empty values, such as "#ff6600" or "red", are parsed unchanged
     * with no fallback. An empty value uses "#373737".
     */
    public void setBackgroundColor(String bgColorStr) {
        if (!StringUtil.isEmptyString(bgColorStr)) {
            if (bgColorStr.length() == 6) {
                try {
                    activityBg.setBackgroundColor(Color.parseColor("#" + bgColorStr));
                    llTenDealsLayout.setBackgroundColor(Color.parseColor("#" + bgColorStr));
                    tabViewLayout.setBackgroundColor(Color.parseColor("#" + bgColorStr));
                } catch (Exception e) {
                    activityBg.setBackgroundColor(Color.parseColor("#373737"));
                    llTenDealsLayout.setBackgroundColor(Color.parseColor("#373737"));
                    tabViewLayout.setBackgroundColor(Color.parseColor("#373737"));
                }
            } else {
                activityBg.setBackgroundColor(Color.parseColor(bgColorStr));
                llTenDealsLayout.setBackgroundColor(Color.parseColor(bgColorStr));
                tabViewLayout.setBackgroundColor(Color.parseColor(bgColorStr));
            }
        } else {

            activityBg.setBackgroundColor(Color.parseColor("#373737"));
            llTenDealsLayout.setBackgroundColor(Color.parseColor("#373737"));
            tabViewLayout.setBackgroundColor(Color.parseColor("#373737"));
        }
    }

    /**
     * Empty or null titles are ignored, so the current title stays.
     */
    public void setTitleNameFromFragment(String title) {

        if (!TextUtils.isEmpty(title)) {

            super.setTitleName(title);
        }
    }

    /**
     * Page adapter whose fragments Android may save and rebuild. It has no getFragment lookup, so
     * the mode switch is skipped with this adapter.
     */
    public class CategoryStateAdapter extends FragmentStatePagerAdapter {

        public CategoryStateAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        // Pages are never destroyed once created.
        @Override public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override public int getCount() {
            return categorys.size();
        }

        /**
         * Point 1 makes a web page from the category URL with tracking parameters added. Point 0
         * and every other value make a deal list with the same shared arguments.
         */
        @Override public Fragment getItem(int position) {
            if (categorys.get(position).point == 0) {
                return EveryTenDealsRecyclerFragment.newInstance(mPushId, key, pageId, pos,
                        staticId, itemAttributeId);
            } else if (categorys.get(position).point == 1) {
                return H5WebFragment.newInstance(CommonUtils2.appendTrackingParams(categorys.get(position).url), false);
            } else {
                return EveryTenDealsRecyclerFragment.newInstance(mPushId, key, pageId, pos,
                        staticId, itemAttributeId);
            }
        }

        @Override public CharSequence getPageTitle(int position) {
            return categorys.get(position).title;
        }
    }

    /**
     * Keeps the FragmentManager so that getFragment can find pages this adapter has added.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {

        public FragmentManager mFragmentManager;

        public CategoryPagerAdapter(FragmentManager fm) {

            super(fm);
            mFragmentManager = fm;
        }

        /**
         * Returns null when there is no pager or the page's fragment has not been added yet.
         * Callers check the result with instanceof.
         */
        public Fragment getFragment(int position) {
            if (viewPager == null) {
                return null;
            }
            String name = makeFragmentName(viewPager.getId(), getItemId(position));
            return mFragmentManager.findFragmentByTag(name);
        }

        /**
         * Rebuilds the tag FragmentPagerAdapter gives its fragments. With the default getItemId
         * (the position) and a pager id of 100, page 2 becomes "android:switcher:100:2".
         */
        public String makeFragmentName(int viewId, long id) {
            return "android:switcher:" + viewId + ":" + id;
        }

        @Override public void setPrimaryItem(ViewGroup container, int position, Object object) {

            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        // Pages are never destroyed once created.
        @Override public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override public int getCount() {
            return categorys.size();
        }

        /**
         * The first point-0 page is also stored in everyTenDealsFragment for sharing. Later
         * point-0 pages get new instances that are not stored.
         */
        @Override public Fragment getItem(int position) {
            if (categorys.get(position).point == 0) {
                if (everyTenDealsFragment == null) {
                    everyTenDealsFragment =
                            EveryTenDealsRecyclerFragment.newInstance(mPushId, key, pageId, pos
                                    , staticId, itemAttributeId);
                    return everyTenDealsFragment;
                }

                return EveryTenDealsRecyclerFragment.newInstance(mPushId, key, pageId, pos,
                        staticId, itemAttributeId);
            } else if (categorys.get(position).point == 1) {

                // Point-1 categories load the category URL, with tracking parameters added, in a
                // web fragment.
                return H5WebFragment.newInstance(CommonUtils2.appendTrackingParams(categorys.get(position).url), false);
            } else {

                return EveryTenDealsRecyclerFragment.newInstance(mPushId, key, pageId, pos,
                        staticId, itemAttributeId);
            }
        }

        @Override public CharSequence getPageTitle(int position) {
            return categorys.get(position).title;
        }
    }
}
