/*
 * Shows deal categories as swipeable tabs. On create it reads the launch intent (a title extra and
 * an optional nearby-deals scheme URI), then requests the category list. When the list comes back
 * non-empty it builds a pager adapter with one PhoneNearDealsFragment per category. Selecting a
 * tab updates the end icon, the page id and analytics, and under the FragmentPagerAdapter variant
 * it also switches the fragment's mode. The adapters keep the visible page in currentFragment,
 * which the list/grid title event acts on. isFromScheme together with mPushId decides whether
 * leaving opens MainActivity.
 */
package com.fenlezo.tao800.share.operations.phonenear.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.operations.phonenear.fragments.PhoneNearDealsFragment;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.models.PhoneCategory;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.CommonUtils;
import unnamed.JsonListParser;
import unnamed.ListUtils;
import unnamed.ModeSwitchable;
import unnamed.PrefUtil;
import unnamed.RequestParams2;

@NBSInstrumented
public class PhoneNearActivityV2 extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener {

    public NBSTraceUnit _nbs_trace;
    public ViewPager viewPager;
    public PageSlidingIndicator pageIndicator;
    /**
     * Filled only by the category response. The adapters, the tab listener and getUrlName all
     * index into it.
     */
    public List<PhoneCategory> categories;
    public PagerAdapter pageAdapter;
    public LinearLayout mainView;
    public ImageView titleEndImage;
    /**
     * Set by either adapter's setPrimaryItem, so it follows the page the pager currently shows.
     */
    public Fragment currentFragment;
    /**
     * Static, so every instance shares it. Each onCreate resets it to false, and initScheme sets
     * it to true when the URI matches.
     */
    public static boolean isFromScheme;

    public PhoneNearActivityV2() {

    }

    /**
     * A null title is stored as "". initExtra skips empty titles, so the title bar waits for the
     * first category name instead.
     */
    public static void invoke(Activity context, String title) {
        Intent intent = new Intent(context, PhoneNearActivityV2.class);
        intent.putExtra("title", title == null ? "" : title);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns, so the whole
        // creation is measured.
        NBSTraceEngine.startTracing(PhoneNearActivityV2.class.getName());
        super.onCreate(savedInstanceState);
        isFromScheme = false;
        setShowPopupWindow(true);
        // setView must inflate the layout before any findViewById. initView must run before
        // loadCategories because the response callback uses mainView, viewPager and pageIndicator.
        setView(R.layout.layer_phone_near_v2, true);
        ivListGridSwithcer = (ImageView) baseLayout.findViewById(R.id.title_right_iv2);
        ivListGridSwithcer.setOnClickListener(this);
        ScreenUtil.setContextDisplay(this);
        initView();
        initExtra();
        loadCategories();
        setPageName("phone");
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the stored "phone" value and the mode-change flag so a later instance starts
        // without them.
        PrefUtil.putString("phone", null);
        PrefUtil.putBoolean("has_change_mode_key", false);
    }

    @Override
    public void handleTitleBarEvent(int eventid) {
        // Event 7 goes through finish, so the MainActivity rule there applies. Event 8 toggles
        // list/grid on the visible page and passes the result to initIvSwitcher. It relies on
        // currentFragment being a BaseRecyclerViewFragment.
        switch (eventid) {
            case 7:
                finish();
                break;
            case 8:
                initIvSwitcher(((BaseRecyclerViewFragment) currentFragment).switchListGrid());
                break;
        }
    }

    public final void initExtra() {
        Intent intent = getIntent();
        if (intent == null) return;
        // The scheme is handled before the title extra. A non-empty title then replaces the title
        // bar until the categories arrive.
        initScheme(intent);
        String title = intent.getStringExtra("title");
        if (!CommonUtils.isEmpty(title))
            setTitleBar(R.drawable.titile_bar_back_icon, title, -1);
    }

    public final void initView() {
        baseLayout.setOnLoadErrorListener(this);
        mainView = (LinearLayout) findViewById(R.id.phone_near_main_view);
        titleEndImage = (ImageView) findViewById(R.id.img_category_title_end);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageIndicator = (PageSlidingIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                //最后一个标签隐藏末尾图标
                if (i != categories.size() - 1) {
                    titleEndImage.setVisibility(View.VISIBLE);
                } else {
                    titleEndImage.setVisibility(View.INVISIBLE);
                }
                setPageId("phone_" + getUrlName(i));
                // The tab index is sent 1-based: i = 0 is recorded as "1", together with that
                // tab's url name.
                AnalyticsLogger.record("tab", (i + 1) + "", getUrlName(i));
                // 切换模式
                if (pageAdapter instanceof PhoneCategoryFragmentPagerAdapter)
                    if (((PhoneCategoryFragmentPagerAdapter) pageAdapter).getFragmentFromStack(i) instanceof ModeSwitchable) {
                        ((ModeSwitchable) ((PhoneCategoryFragmentPagerAdapter) pageAdapter).getFragmentFromStack(i)).switchMode();
                        // The mode switch runs only with the FragmentPagerAdapter variant, because
                        // only that adapter can find a page's fragment by tag. After the switch
                        // the stored flag is reset to false.
                        PrefUtil.putBoolean("has_change_mode_key", false);
                    }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setOffscreenPageLimit(0);
    }

    public final void loadCategories() {
        // Load state 1 is set before the request. The callback sets 0 on success, and 13 for a
        // non-200 id, an empty body, or a null or empty parsed list.
        baseLayout.setLoadStats(1);
        String url = ApiUrls.getInstance().PHONE_NEAR_CATEGORY_URL;
        RequestParams2 params = new RequestParams2();
        params.put("platform", "android");
        params.put("model", Build.MODEL);
        // Platform and device model are added to the category URL as request parameters.
        url = ApiUrls.buildUrl(params.build(), url);
        NetworkWorker.getInstance().get(url,
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int id, String result) {
                        if (id == 200 && !TextUtils.isEmpty(result)) {
                            categories = JsonListParser.parseList(result, PhoneCategory.class);
                            if (categories != null && categories.size() > 0) {
                                // The title bar takes the first category's name, and the page id
                                // is set for tab 0 here directly.
                                setTitleBar(R.drawable.titile_bar_back_icon, categories.get(0).category_name, -1);
                                setPageId("phone_" + getUrlName(0));
                                mainView.setVisibility(View.VISIBLE);
                                // The adapter is built only at this point, once categories holds
                                // at least one entry, because getCount and getItem read from it.
                                setPageAdapter();
                                baseLayout.setLoadStats(0);
                            } else
                                baseLayout.setLoadStats(13);
                        } else {
                            baseLayout.setLoadStats(13);
                        }
                    }
                }
        );
    }

    @Override
    public void finish() {
        // && binds tighter than ||. MainActivity opens when a push id is present, or when the page
        // was launched from the scheme and isGoHomeAfterBack is set. super.finish runs in every
        // case.
        if (!CommonUtils.isEmpty(mPushId) || isFromScheme && isGoHomeAfterBack) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    /**
     * 根据配置选择 pageAdapter
     */
    public final void setPageAdapter() {
        // Both variants give the same pages and titles. setViewPager is called after setAdapter so
        // the indicator sees the pages.
        if (AppConfig.useFragmentPagerAdapter) {
            pageAdapter = new PhoneCategoryFragmentPagerAdapter(this.getSupportFragmentManager());
        } else {
            pageAdapter = new PhoneCategoryStatePagerAdapter(this.getSupportFragmentManager());
        }
        viewPager.setAdapter(pageAdapter);
        pageIndicator.setViewPager(viewPager);
    }

    /**
     * Prefers mobile_url_name and falls back to url_name when it is empty. A null or empty list,
     * or a position past the end, gives "". For example, position 5 with 3 categories returns "".
     */
    public String getUrlName(int position) {
        if (!ListUtils.isEmpty(categories) && position < categories.size()) {
            return CommonUtils.isEmpty(categories.get(position).mobile_url_name) ? categories.get(position).url_name : categories.get(position).mobile_url_name;
        } else {
            return "";
        }
    }

    public class PhoneCategoryStatePagerAdapter extends FragmentStatePagerAdapter {

        public PhoneCategoryStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its own category and the activity's push id.
            return PhoneNearDealsFragment.newInstance(categories.get(position), PhoneNearActivityV2.this.mPushId);
        }

        /**
         * An empty body skips the superclass logic, so the adapter itself never removes the
         * fragments of pages that leave the kept range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).category_name;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The page is recorded before the superclass marks it primary.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    public class PhoneCategoryFragmentPagerAdapter extends FragmentPagerAdapter {
        public FragmentManager fragmentManager;

        public PhoneCategoryFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PhoneNearDealsFragment.newInstance(categories.get(position), PhoneNearActivityV2.this.mPushId);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).category_name;
        }

        /**
         * Builds the same tag format FragmentPagerAdapter gives the fragments it adds. Despite the
         * parameter name, getFragmentFromStack passes the pager's view id as the first argument.
         */
        public String getPageFragmentTag(int position, long id) {
            return "android:switcher:" + position + ":" + id;
        }

        public Fragment getFragmentFromStack(int position) {
            if (viewPager == null)
                return null;
            // getItemId is not overridden, so it returns the position. For pager id V and position
            // 2 the tag is "android:switcher:V:2". The lookup returns null for a page whose
            // fragment has not been added yet.
            return fragmentManager.findFragmentByTag(getPageFragmentTag(viewPager.getId(), getItemId(position)));
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void initScheme(Intent intent) {
        if (intent == null) return;
        Uri uri = intent.getData();
        if (uri == null) return;
        // Only URIs that start with the nearby-deals scheme prefix set isFromScheme and are passed
        // to schemeAnalysis.
        if (uri.toString().startsWith("shopapp://m.shop.example/deal/mobile/nearby")) {
            PhoneNearActivityV2.isFromScheme = true;
            schemeAnalysis(uri, intent);
        }
    }

    @Override
    public void onAgainRefresh() {
        // The retry from the base layout's load-error listener runs the whole category load again,
        // starting from state 1.
        loadCategories();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to instrumentation, then the default handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, PhoneNearActivityV2.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // These lifecycle overrides wrap the super call with the instrumentation begin and end
        // hooks.
        NBSAppInstrumentation.activityRestartBeginIns(PhoneNearActivityV2.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PhoneNearActivityV2.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PhoneNearActivityV2.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PhoneNearActivityV2.class.getName());
        super.onStop();
    }
}
