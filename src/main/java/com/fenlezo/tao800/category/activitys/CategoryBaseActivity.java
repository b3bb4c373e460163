/*
 * Sets up the category page and loads its tabs in onCreate. initExtra picks the category the page
 * was opened for, and initCategoryDataList loads the tabs; banners load alongside when a location
 * is set. Both the local and the online tab loaders end in showCategories, which puts an "all" tab
 * first and rebuilds the pager. The pager adapter records the visible fragment in
 * mCurrentFragment, which the list/grid switch acts on. Page changes keep mCategory, the selector,
 * the filters and the page id in step with the tab shown.
 */
package com.fenlezo.tao800.category.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.category.components.CategoryCommonTitleView;
import com.fenlezo.tao800.category.components.SortAndScreenLayoutV2;
import com.fenlezo.tao800.category.components.SortAndScreenLayoutV2ForBaoyou;
import com.fenlezo.tao800.category.fragments.CategoryBaseFragment;
import com.fenlezo.tao800.share.components.CategorySelector;
import com.fenlezo.tao800.share.components.ControlScrollAbleViewPager;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiUrls;
import unnamed.BannerEvent;
import unnamed.BannerTask;
import unnamed.BaseAsyncTask;
import unnamed.CategoryManager;
import unnamed.CommonUtils;
import unnamed.FilterObservable;
import unnamed.JsonListParser;
import unnamed.ListUtils;
import unnamed.NetworkUtil;
import unnamed.PrefUtil;
import unnamed.RequestParams2;
import unnamed.ShareDialog2;

/**
 * Base of the channel category pages (today, mall, capped): a title bar, a tab per category and a
 * pager of {@link CategoryBaseFragment} lists. Subclasses set url, postType, basePosValue and the
 * other request fields, then call initScheme before super.onCreate.
 */
public abstract class CategoryBaseActivity extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener {

    /** False while a list request of the current page runs; the sort bar ignores taps meanwhile. */
    public static boolean isGetDataOver = true;

    /**
     * url, postType, basePosValue, specialParamMap, static_key_id, item_attribute_id and
     * isSupportedList are read each time the pager builds a fragment, so they must be set before
     * the tabs load.
     */
    public String postType = "";
    public String url = "";
    public String basePosValue = "";
    /**
     * -1 turns banner loading off; any other value is the location passed to BannerTask and to
     * each fragment.
     */
    public int showLocation = -1;
    public Boolean isNeedShare = false;
    public Boolean isNeedAddSkid = false;
    public int entranceType;
    /**
     * Read only once, in onCreate, so it has to be set before super.onCreate runs.
     */
    public boolean isGoneSortChooseLayout = false;
    public String mDealTypeId = "";
    public String mSortId = "";
    public String mMinPrice, mMaxPrice;
    public Category mCategory;
    /**
     * Index i is pager page i and selector entry i; after showCategories, entry 0 is the "全部" tab.
     */
    public List<Category> mCategoryList = new ArrayList<Category>();
    public HashMap<String, String> specialParamMap = new HashMap<String, String>();
    public String static_key_id = "";
    public String item_attribute_id = "";
    public boolean isSupportedList = true;
    /** The list/grid mode chosen with the title switch; -1 until the user switches. */
    public int tag = -1;
    /**
     * Null until a banner response returns at least one banner.
     */
    public List<BannerV1> listBannerData;

    public CategoryCommonTitleView categoryCommonTitleView;
    public CategorySelector mCategorySelector;
    public PageSlidingIndicator mPageIndicatorView;
    public ControlScrollAbleViewPager mViewPager;
    public SortAndScreenLayoutV2ForBaoyou sortAndScreenLayout;
    public View viewPageTopView;
    public CategoryBaseFragment mCurrentFragment;
    /**
     * Kept so that an online load started while another is still running is dropped.
     */
    private BaseAsyncTask<Void, Void, String> categoryTask;

    /** Loads the tabs; subclasses choose the local or the online list. */
    public void initCategoryDataList() {
        initCategoryList(true, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_bao_you_category_base_activity, false);
        categoryCommonTitleView = (CategoryCommonTitleView) findViewById(R.id.category_comment_title);
        mCategorySelector = (CategorySelector) findViewById(R.id.category_selector);
        mPageIndicatorView = (PageSlidingIndicator) findViewById(R.id.page_indicator);
        mViewPager = (ControlScrollAbleViewPager) findViewById(R.id.view_pager_baoyou);
        viewPageTopView = findViewById(R.id.view_page_top_view);
        sortAndScreenLayout = (SortAndScreenLayoutV2ForBaoyou) findViewById(R.id.sort_and_screen_layout_for_baoyou);
        // Collapses the sort and filter bar for pages that set isGoneSortChooseLayout.
        sortAndScreenLayout.setVisibility(isGoneSortChooseLayout ? View.GONE : View.VISIBLE);
        // A load error offers a retry, which comes back through onAgainRefresh and reloads the
        // tabs.
        baseLayout.setOnLoadErrorListener(this);
        // Runs before initCategoryDataList because the loaders read mCategory to decide between
        // parent and child categories.
        initExtra(getIntent());
        setListeners();
        initCategoryDataList();
        initBannerData();
    }

    public void initExtra(Intent intent) {
        if (intent.hasExtra("category")) {
            mCategory = (Category) intent.getSerializableExtra("category");
        }
        // When both extras are present, the category looked up by url name replaces the serialized
        // one.
        if (intent.hasExtra("invoke_url_name")) {
            mCategory = CategoryManager.getInstance().getCategoryByUrlName(intent.getStringExtra("invoke_url_name"));
        }
    }

    /** Reads the static key ids of a link (when the page asks for them) and the common scheme data. */
    public void initScheme(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        if (isNeedAddSkid) {
            static_key_id = uri.getQueryParameter("static_key_id");
            item_attribute_id = uri.getQueryParameter("item_attribute_id");
        }
        schemeAnalysis(uri, intent);
    }

    public void initTitleBar(String pageTitle) {
        categoryCommonTitleView.setTitleContent(pageTitle);
        categoryCommonTitleView.setOnTitleBtnClickListener(new CategoryCommonTitleView.OnTitleBtnClickListener() {
            @Override
            public void onBackBtnClick() {
                finish();
            }

            @Override
            public void onSwitchBtnClick() {
                if (mCurrentFragment == null) {
                    return;
                }
                // A stored 0 flips to 1 and any other value to 0; the choice is saved so later
                // pages open in the same mode.
                tag = PrefUtil.getInt("mode_status") == 0 ? 1 : 0;
                PrefUtil.putInt("mode_status", tag);
                mCurrentFragment.switchMode();
                initIvSwitcher(tag);
            }

            @Override
            public void onShareBtnClick() {
                if (isNeedShare && mShareInfo != null && mShareInfo.isShareable()) {
                    new ShareDialog2(CategoryBaseActivity.this, null, mShareInfo, entranceType,
                            mShareInfo.shareMethodIds()).show();
                }
            }
        });
    }

    private void setListeners() {
        mCategorySelector.setOnCategorySelectListener(new CategorySelector.OnCategorySelectListener() {
            @Override
            public void onSelected(int position) {
                // Selector taps move the pager; the page listener then moves the selector's mark
                // to match.
                mViewPager.setCurrentItem(position, true);
            }
        });
        sortAndScreenLayout.setOnSortAndScreenListener(new SortAndScreenLayoutV2.OnSortAndScreenListener() {
            @Override
            public void onSortScreenOpen() {
            }

            @Override
            public void onFilterBack(String sortId, String dealTypeId, String minPrice, String maxPrice,
                                     String categoryIds, String brandIndexes, boolean isSelectCuXiao) {
                mSortId = sortId;
                mDealTypeId = dealTypeId;
                mMinPrice = minPrice;
                mMaxPrice = maxPrice;
                // The new filters go out with the category of the page now shown, indexed by the
                // pager's current item.
                FilterObservable.getInstance().notifyFilterChanged(mCategoryList.get(mViewPager.getCurrentItem()),
                        mSortId, mMinPrice, mMaxPrice, mDealTypeId);
                showHideTitleBar(true);
            }
        });
        mPageIndicatorView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On each page change the category follows the page, earlier filters are cleared,
                // an open selector is closed and the bars slide back in.
                mCategory = mCategoryList.get(position);
                mCategorySelector.setmSelectedIndex(position);
                sortAndScreenLayout.resetFilters();
                goneSomeViewWhenClickGrayBackGround();
                showHideTitleBar(true);
                // basePosValue "x" and a tab with url name "shoes" give page id "x_shoes".
                setPageId(basePosValue + "_" + get2ndUrlName(mCategory));
            }
        });
    }

    /** Local categories: the parents, or the children of mCategory; "baoyou" and "fengding" may be left out. */
    public void initCategoryList(final boolean isShowParentCategory, final boolean isNeedRemoveBaoyouAndFengding) {
        baseLayout.setLoadStats(1);
        new BaseAsyncTask<Void, Void, List<Category>>() {
            @Override
            public List<Category> doInBackground(Void... params) {
                // Parent categories are used when asked for, or when there is no mCategory to take
                // children of.
                List<Category> list = isShowParentCategory || mCategory == null
                        ? CategoryManager.getInstance().getParentCategories()
                        : CategoryManager.getInstance().getChildCategories(mCategory.urlName);
                // The result is copied into a new list, so the removals below never touch
                // CategoryManager's list; null becomes an empty list.
                list = list == null ? new ArrayList<Category>() : new ArrayList<Category>(list);
                if (isNeedRemoveBaoyouAndFengding) {
                    // Walking backwards means a removal only shifts entries that have already been
                    // checked, so none are skipped.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        String urlName = list.get(i).urlName;
                        if ("baoyou".equals(urlName) || "fengding".equals(urlName)) {
                            list.remove(i);
                        }
                    }
                }
                return list;
            }

            @Override
            public void onPostExecute(List<Category> list) {
                // Runs on the main thread, where the tabs and pager may be changed.
                showCategories(list);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Categories from the server: the top level, or the children of mCategory. */
    public void initCategoryListOnline(final String listUrl, final boolean isGetSecondCategory) {
        // Without a network the error state is set and no request starts.
        if (!NetworkUtil.isNetworkAvailable()) {
            baseLayout.setLoadStats(2);
            return;
        }
        // A second call while a load is running, for example a quick second retry, is ignored.
        if (categoryTask != null && categoryTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        baseLayout.setLoadStats(1);
        categoryTask = new BaseAsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                RequestParams2 requestParams = new RequestParams2();
                CommonUtils.addCommonParams(requestParams);
                requestParams.put("image_model", "webp");
                try {
                    // Gives the response body, or null when the request throws, which
                    // onPostExecute handles as empty.
                    return NetworkWorker.getInstance().getSync(ApiUrls.buildUrl(requestParams.build(), listUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onPostExecute(String response) {
                // An empty response or an empty parse sets load state 9 and leaves the current
                // tabs as they are.
                List<Category> list = TextUtils.isEmpty(response) ? null : JsonListParser.parseList(response, Category.class);
                if (ListUtils.isEmpty(list)) {
                    baseLayout.setLoadStats(9);
                    return;
                }
                List<Category> result = new ArrayList<Category>();
                for (Category category : list) {
                    // Second-level mode keeps children of mCategory; top-level mode keeps entries
                    // with an empty parent. Either way a category also needs now_count above 0 and
                    // must not be "baoyou" or "fengding".
                    boolean wanted = isGetSecondCategory
                            ? mCategory != null && mCategory.urlName.equals(category.parentUrlName)
                            : CommonUtils.isEmpty(category.parentUrlName);
                    if (wanted && category.now_count > 0
                            && !"baoyou".equals(category.urlName) && !"fengding".equals(category.urlName)) {
                        result.add(category);
                    }
                }
                showCategories(result);
            }
        };
        categoryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Puts the "全部" tab first (remembering the category the page was opened with) and shows the tabs. */
    private void showCategories(List<Category> list) {
        Category all = new Category("全部", "", "-1");
        // The "all" tab takes the url name of the category the page was opened for, unless that
        // name is empty or "-1".
        if (mCategory != null && !CommonUtils.isEmpty(mCategory.urlName) && !"-1".equals(mCategory.urlName)) {
            all.parentUrlName = mCategory.urlName;
        }
        mCategoryList = new ArrayList<Category>(list);
        mCategoryList.add(0, all);
        // mCategory now points at the "all" tab, matching page 0 of the new pager.
        mCategory = all;
        baseLayout.setLoadStats(0);
        mCategorySelector.setmSelectedIndex(0);
        mCategorySelector.setCategoryGroupList(mCategoryList);
        // Cleared because the old fragments belong to the replaced adapter; setPrimaryItem fills
        // it again for the new page.
        mCurrentFragment = null;
        mViewPager.setAdapter(new CategoryPagerAdapter());
        mPageIndicatorView.setViewPager(mViewPager);
        setPageId(basePosValue + "_" + get2ndUrlName(mCategory));
    }

    private static String get2ndUrlName(Category category) {
        if (category == null) {
            return "";
        }
        // The "-1" url name is reported as "all" in page ids.
        return "-1".equals(category.urlName) ? "all" : category.urlName;
    }

    private void initBannerData() {
        if (showLocation == -1) {
            return;
        }
        BannerTask task = new BannerTask();
        task.setCallback(new BannerTask.OnBannerResponseListener() {
            @Override
            public void responseSuccess(List<BannerV1> bannerV1s) {
                // An empty or failed response keeps the earlier banners. Others are posted on the
                // EventBus, and getBannerData serves readers that miss the event.
                if (bannerV1s != null && bannerV1s.size() > 0) {
                    listBannerData = bannerV1s;
                    EventBus.getDefault().post(new BannerEvent(listBannerData));
                }
            }

            @Override
            public void responseFailed() {
            }
        });
        task.load(showLocation);
    }

    public List<BannerV1> getBannerData() {
        return listBannerData;
    }

    /** A tap outside the panels closes the open category selector. */
    public void goneSomeViewWhenClickGrayBackGround() {
        if (mCategorySelector.getmCategoryVisibleStatus()) {
            mCategorySelector.setCategoryLayoutVisible(false);
        }
    }

    /** Slides the title, tabs and sort bar out while the list scrolls down, and back in. */
    public void showHideTitleBar(boolean isShow) {
        // Hidden means moved up by the top view's height, for example -150 for a height of 150.
        // The sort bar gets the same offset so both move together, and nothing animates when the
        // top view is already there.
        float target = isShow ? 0f : -viewPageTopView.getHeight();
        if (viewPageTopView.getTranslationY() != target) {
            viewPageTopView.animate().translationY(target).setDuration(300).start();
            sortAndScreenLayout.animate().translationY(target).setDuration(300).start();
        }
    }

    @Override
    public void onAgainRefresh() {
        initCategoryDataList();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open category selector and only leaves the page on the next press.
        if (mCategorySelector.getmCategoryVisibleStatus()) {
            mCategorySelector.setCategoryLayoutVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    /** From a push, or a link asking for it, back leads to the main screen. */
    @Override
    public void finish() {
        // Pages opened from a push, or from a link that asks for it, open the main screen before
        // closing.
        if (!TextUtils.isEmpty(mPushId) || (isFromScheme && isGoHomeAfterBack)) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    private class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        CategoryPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return mCategoryList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built on every call, because the state adapter may destroy pages
            // and ask for them again.
            return CategoryBaseFragment.newInstance(mCategoryList.get(position), url, specialParamMap,
                    showLocation, basePosValue, postType, static_key_id, item_attribute_id, isSupportedList);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCategoryList.get(position).name;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the page the pager now shows, so the mode switch acts on that fragment.
            mCurrentFragment = (CategoryBaseFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }
}
