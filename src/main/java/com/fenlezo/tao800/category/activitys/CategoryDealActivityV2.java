/*
 * Shows deal lists split into category tabs, one CategoryDealFragment per tab, with a sort bar, a
 * filter drawer and, for categories whose special_tag is "1", an age and sex bar. The launch
 * intent decides a CategoryActivityType and a category. That type then picks how mCategoryList is
 * built: a single tab, tabs from CategoryManager, or tabs fetched online whose adapter is
 * installed when the fetch returns. Sort, price, platform and category changes are published
 * through FilterObservable.notifyFilterChanged, while age and sex picks are pushed straight into
 * the current page. onCreate has to run initExtra before findViews, because the title setup inside
 * initExtra is what installs the layout the views come from.
 */
package com.fenlezo.tao800.category.activitys;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.fenlezo.tao800.category.components.CategoryFengQiangCountDown;
import com.fenlezo.tao800.category.components.CategoryRightView;
import com.fenlezo.tao800.category.fragments.CategoryDealFragment;
import com.fenlezo.tao800.share.components.CategorySelector;
import com.fenlezo.tao800.share.components.ControlScrollAbleViewPager;
import com.fenlezo.tao800.share.components.MuYingAgeSelsectView;
import com.fenlezo.tao800.share.components.MuYingSexSelectView;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.components.MuYingAgeSexSelect;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.enums.CategoryActivityType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AnalyticsCallback;
import unnamed.AnalyticsLogger;
import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.BaseAsyncTask;
import unnamed.Callback;
import unnamed.CategoryManager;
import unnamed.ClickGuard;
import unnamed.CommonUtils;
import unnamed.DateUtil;
import unnamed.FilterObservable;
import unnamed.JsonListParser;
import unnamed.ListUtils;
import unnamed.ModeSwitchable;
import unnamed.NetworkUtil;
import unnamed.PrefUtil;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Implements LoadNoDataListener so pages can report an empty or non-empty result to onLoadNoData.
 * Implements OnLoadErrorListener so a retry from the base layout's error state calls
 * onAgainRefresh, which rebuilds the tabs for the current type.
 */
@NBSInstrumented
public class CategoryDealActivityV2 extends BaseContainerActivity3 implements CategoryDealFragment.LoadNoDataListener, BaseLayout.OnLoadErrorListener {
    /** Periodically refreshes the flash-sale countdown. */
    public final class MyTask implements Runnable {
        private MyTask() {
        }

        @Override
        public void run() {
            try {
                // Runs on the scheduler's worker thread every 50 ms. The catch matters: an
                // exception escaping a scheduleAtFixedRate task would cancel all of its later runs
                // and freeze the countdown.
                calculateTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used when AppConfig.useIndicatorAdapter is false. Each page is built from its tab's Category
     * plus the activity's source type, source id and age and sex codes at the moment the page is
     * first created. Unlike PagerIndicatorAdapter, it marks every new page needFirstScroll.
     */
    public class MyFragmentStatePagerAdapter extends FragmentPagerAdapter {
        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
            // Keeps the manager so getFragmentFromStack can find added pages by tag.
            CategoryDealActivityV2.this.mFm = fm;
        }

        @Override
        public int getCount() {
            // An empty list, or a null first entry, gives zero pages. FENGQIANG puts mCategory in
            // as the only entry, so a null mCategory there leaves the pager empty instead of
            // failing in getItem.
            if (ListUtils.isEmpty(mCategoryList) || mCategoryList.get(0) == null) {
                return 0;
            }
            return mCategoryList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The int codes go in as strings: LOCAL_AGE -10 and LOCAL_SEX 4 become "-10" and "4".
            // FragmentPagerAdapter calls getItem only when no page with that tag exists yet, so
            // later age and sex changes reach a page through agesexSet, not through this call.
            CategoryDealFragment fragment = CategoryDealFragment.newInstance(mCategoryList.get(position), mPushId, currentType, typeValue, valueId, LOCAL_AGE + "", LOCAL_SEX + "");
            fragment.setFengQiangLoadNoDataListener(CategoryDealActivityV2.this);
            fragment.setAnalyticsCallback(mAnalyticsCallback);
            // Asks the new page to do its first exposure itself, the same flag firstExpose sets on
            // a page that has no data yet.
            fragment.needFirstScroll = true;
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCategoryList.get(position).name;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Switches only when a different page becomes primary. This keeps
            // mCurrentCategoryDealFragment on the visible page for agesexSet and onPageSelected.
            // Repeat calls with the same page skip super.
            if (object != null && mCurrentCategoryDealFragment != object) {
                mCurrentCategoryDealFragment = (CategoryDealFragment) object;
                super.setPrimaryItem(container, position, object);
            }
        }
    }

    /**
     * Static, so every instance shares it. This class only reads it: while it is false, the sort
     * and filter taps in onClick stop after recording their analytics code, and nothing is logged.
     */
    public static boolean isGetDataOver = true;
    /**
     * Same values as the three results parseCategoryListOnlineResponse returns and
     * initCategoryListOnline compares against.
     */
    public final String CODE_LOCAL = "local";
    public final String CODE_NO_DATA = "NULL";
    public final String CODE_ONLINE = "new";
    /**
     * Age filter code. 0 means all, -10 expecting (孕育中), 1 the 0-1 year range, 2 the 1-3 year
     * range. Set from intent extras, from the stored baby profile or from the age panel.
     */
    public int LOCAL_AGE;
    /**
     * Sex filter code: 0 all, 4 boy, 5 girl. Same sources as LOCAL_AGE.
     */
    public int LOCAL_SEX;
    public static final String TAG = CategoryDealActivityV2.class.getSimpleName();
    /**
     * The online tab fetch. While it is running, a second fetch is not started. onDestroy cancels
     * it.
     */
    public BaseAsyncTask<Void, Void, String> categoryTask;
    /**
     * True while a price bound or platform is set. When the drawer closes, the filter label stays
     * red only if this is true.
     */
    public boolean isChooseDateChanged;
    /**
     * The drawer state as last requested through setChooseLayoutVisible. During a slide it already
     * holds the target state.
     */
    public boolean isChooseVisible;
    /**
     * Set when the pinned all tab is tapped while another page is shown. Cleared 300 ms after the
     * indicator is back at its start or a page is selected. While it is set, touches on the
     * indicator are swallowed.
     */
    public boolean isClickCategoryAll;
    public boolean isFromTodayUpdate;
    /**
     * Index into mSortEntityList of the applied sort. sortData does nothing when asked for this
     * same index again.
     */
    public int lastSortPosition;
    /**
     * The category of the shown tab. onPageSelected replaces it with the selected list entry, and
     * the analytics url name and page id are derived from it.
     */
    public Category mCategory;
    public RelativeLayout mCategoryBaseView;
    public RelativeLayout mCategoryChangeLayout;
    public CategorySelector mCategorySelector;
    public RelativeLayout mCategoryTabAll;
    public TextView mCategoryTabAllBottomLineRed;
    public TextView mCategoryTabAllBottomLineWhite;
    public TextView mCategoryTabAllTitle;
    public CategoryFengQiangCountDown mCountDownView;
    /**
     * Set by the adapters' setPrimaryItem and cleared by setPageAdapter. agesexSet calls into it,
     * so age and sex picks need a page that has already become primary.
     */
    public CategoryDealFragment mCurrentCategoryDealFragment;
    public FragmentManager mFm;
    public ImageView mLeftDivider;
    public View mMaskView;
    /**
     * Price bounds from the filter drawer, null when unset. resetSort clears them on every tab
     * change.
     */
    public String mMaxPrice;
    public String mMinPrice;
    public PagerAdapter mPageAdapter;
    public PageSlidingIndicator mPageIndicatorView;
    /**
     * A new single-thread scheduler each time the countdown starts. stopCountDownView shuts it
     * down.
     */
    public ScheduledExecutorService mScheduleService;
    /**
     * Indexed by sort position: 0 default, 1 price low first, 2 price high first, 3 latest, 4
     * sales. sortData turns a position into mSortId through this list.
     */
    public ArrayList<SortEntity> mSortEntityList;
    public LinearLayout mSortLatestRl;
    public TextView mSortLatestTv;
    public ImageView mSortPriceBottomIv;
    public LinearLayout mSortPriceRl;
    public ImageView mSortPriceTopIv;
    public TextView mSortPriceTv;
    public LinearLayout mSortSalesRl;
    public TextView mSortSalesTv;
    public LinearLayout mSortTitleCountDownLayout;
    public RelativeLayout mSortTitleLayout;
    public LinearLayout mSortTitleSortLayout;
    /**
     * Launch source: mSourceFrom picks the branch in setSourceType, and mSourceId is passed on for
     * some source values.
     */
    public int mSourceFrom;
    public String mSourceId;
    public ControlScrollAbleViewPager mViewPager;
    public RelativeLayout rl_muying;
    public MuYingAgeSelsectView rl_muying_age;
    public MuYingSexSelectView rl_muying_sex;
    public MuYingAgeSexSelect rl_muying_view_top;
    public RelativeLayout rl_muyingtop;
    public RelativeLayout rl_viewpager_containter;
    public NBSTraceUnit _nbs_trace;
    public Animation translateAnimationTopInFilter;
    public Animation translateAnimationTopInMask;
    public Animation translateAnimationTopOutFilter;
    public Animation translateAnimationTopOutMask;
    /**
     * Source type and id handed to every new page. Written only by setSpecialSourceType, which
     * setSourceType reaches before any adapter is installed.
     */
    public int typeValue;
    public String valueId = "";

    /**
     * Used when AppConfig.useIndicatorAdapter is true. It builds pages the same way as
     * MyFragmentStatePagerAdapter but leaves needFirstScroll alone. It can also return a page it
     * already added, which onPageSelected uses for the mode switch.
     */
    public class PagerIndicatorAdapter extends FragmentPagerAdapter {
        public PagerIndicatorAdapter(FragmentManager fm) {
            super(fm);
            CategoryDealActivityV2.this.mFm = fm;
        }

        @Override
        public int getCount() {
            if (ListUtils.isEmpty(mCategoryList) || mCategoryList.get(0) == null) {
                return 0;
            }
            return mCategoryList.size();
        }

        /**
         * Returns null with no pager, or when the page at that position has not been added yet.
         * getItemId is not overridden, so it returns the position: page 3 of a pager with id V is
         * looked up under "android:switcher:V:3".
         */
        public Fragment getFragmentFromStack(int position) {
            if (mViewPager == null) {
                return null;
            }
            return CategoryDealActivityV2.this.mFm.findFragmentByTag(getPageFragmentTag(mViewPager.getId(), getItemId(position)));
        }

        @Override
        public Fragment getItem(int position) {
            CategoryDealFragment fragment = CategoryDealFragment.newInstance(mCategoryList.get(position), mPushId, currentType, typeValue, valueId, LOCAL_AGE + "", LOCAL_SEX + "");
            fragment.setFengQiangLoadNoDataListener(CategoryDealActivityV2.this);
            fragment.setAnalyticsCallback(mAnalyticsCallback);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCategoryList.get(position).name;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (object != null && CategoryDealActivityV2.this.mCurrentCategoryDealFragment != object) {
                CategoryDealActivityV2.this.mCurrentCategoryDealFragment = (CategoryDealFragment) object;
                super.setPrimaryItem(container, position, object);
            }
        }

        /**
         * Has to match the tag FragmentPagerAdapter gives the pages it adds. Any other format
         * makes every lookup return null.
         */
        public String getPageFragmentTag(int viewId, long id) {
            return "android:switcher:" + viewId + ":" + id;
        }
    }

    /**
     * State of the price toggle. Normal after a reset or after another sort is applied, then
     * LowToHigh on the first price tap, then HighToLow, then LowToHigh again.
     */
    public enum PriceStatus {
        Normal,
        LowToHigh,
        HighToLow
    }

    /**
     * A sort label and the id that goes into mSortId and the page id. The default entry's id is
     * empty.
     */
    public class SortEntity {
        public String sortName;
        public String sortId;

        public SortEntity(String sortName, String sortId) {
            this.sortName = sortName;
            this.sortId = sortId;
        }
    }

    /**
     * Positions in mSortEntityList. onClick and sortData pass the same numbers as plain literals.
     */
    public static final int SORT_ID_DEFAULT = 0;
    public static final int SORT_ID_LATEST = 3;
    public static final int SORT_ID_PRICE_FROM_HIGH_TO_LOW = 2;
    public static final int SORT_ID_PRICE_FROM_LOW_TO_HIGH = 1;
    public static final int SORT_ID_SALES = 4;
    /**
     * Id of the applied sort: "" for default, "price" after position 1, "saled" after position 4.
     * Published with every filter notification.
     */
    public String mSortId = "";
    public CategoryRightView mFilterView;
    public LinearLayout mSortChooseRl;
    public TextView mSortChooseTv;
    public ImageView mSortChooseBottomIv;
    public LinearLayout mSortDefaultRl;
    public TextView mSortDefaultTv;
    /**
     * Platform chosen in the filter drawer; "" when none.
     */
    public String mPlatformId = "";
    /**
     * Analytics code of the last sort bar tap: 1 default, 2 sales, 3 price, 4 latest, 5 filter. -1
     * means the tap is not logged.
     */
    public int position = -1;
    /**
     * Handed to every page. Both callbacks are empty here.
     */
    public AnalyticsCallback mAnalyticsCallback = new AnalyticsCallback() {
        @Override
        public void onClickCallback(View view, Object object) {
        }

        public void onItemClickCallback(ViewGroup parentView, int position, Object object) {
        }
    };
    /**
     * Whether the age or sex panel is open. The picker callback uses them to choose between
     * opening and closing, and showMaskView(false) clears both.
     */
    public boolean ageClick = false;
    public boolean sexClick = false;
    /**
     * Raw codes from the intent or from the stored profile. When both are empty, initMuyingViews
     * falls back to initUserRole.
     */
    public String mAge = "";
    public String mSex = "";
    public boolean IsHasBaby = false;
    /**
     * Name of the last picked age or sex option, such as "man". Picking the same option again only
     * closes the panels instead of reloading the page.
     */
    public String mCurrentType = "";
    /**
     * True when LOCAL_AGE or LOCAL_SEX is not 0. Chooses the "_1" or "_0" suffix of the analytics
     * page id.
     */
    public Boolean IsMuYingDingZhi = Boolean.valueOf(false);
    /**
     * Direction of the price sort. Controls which price sort the next price tap applies and which
     * arrow is highlighted.
     */
    public PriceStatus currentPriceStatus = PriceStatus.Normal;
    /**
     * Set by initViewStatus for YOUHUIQUAN and GENGGXIN. onDestroy uses them to decide which page
     * name preference to clear. setNormalSourceType reads isFromTodayUpdate.
     */
    public boolean isFromUserCoupon = false;
    public boolean isFromPromotion = false;
    /**
     * Tab list shared by both adapters, the selector and filter notifications; index i is page i.
     * initViewStatus and initCategoryList replace the list, while parseCategoryListOnlineResponse
     * adds to the current one.
     */
    public List<Category> mCategoryList = new ArrayList<>();
    /**
     * FENLEI is also what initExtra uses when the intent has no type.
     */
    public CategoryActivityType currentType = CategoryActivityType.FENLEI;
    // Receives the comma-separated countdown parts and shows them.
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            CategoryDealActivityV2.this.mCountDownView.setTime(((String) message.obj).split(","));
        }
    };

    /**
     * For callers that know the age and sex codes, for example "-10" and "4". Non-empty values
     * take priority over the stored baby profile in initMuyingViews.
     */
    public static void invoke(Activity activity, Category category, CategoryActivityType type, String age, String sex) {
        Intent intent = new Intent(activity, CategoryDealActivityV2.class);
        intent.putExtra("category", category);
        intent.putExtra("activity_type", type);
        intent.putExtra("age", age);
        intent.putExtra("sex", sex);
        activity.startActivity(intent);
    }

    /** The legacy category screens' forms: a channel (free shipping, price cap) and a child category. */
    public static void invoke(Context context, Category category, CategoryActivityType type) {
        // Uses source_from 0 and no source id, so setSourceType goes through setNormalSourceType.
        context.startActivity(invokeIntent(context, category, 0, null).putExtra("activity_type", type));
    }

    public static void invoke(Context context, String sortId, int sourceFrom) {
        // Opens the GENGGXIN list with no category, so initViewStatus builds tabs for every
        // category from CategoryManager.
        context.startActivity(invokeIntent(context, null, sourceFrom, null).putExtra("sort", "").putExtra("activity_type", CategoryActivityType.GENGGXIN));
    }

    public static void invoke(Context context, String parent, Category category) {
        // Sets no activity_type, so initExtra falls back to FENLEI, or to MUYING_FENLEI when the
        // category's special_tag is "1".
        context.startActivity(invokeIntent(context, category, 0, null).putExtra("categoryParentName", parent));
    }

    /**
     * Base intent that callers add extras to. A null category leaves mCategory null unless
     * invoke_url_name or a deep link supplies one.
     */
    public static Intent invokeIntent(Context context, Category category, int sourceFrom, String sourceId) {
        Intent intent = new Intent(context, CategoryDealActivityV2.class);
        intent.putExtra("category", category);
        intent.putExtra("source_from", sourceFrom);
        intent.putExtra("source_id", sourceId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CategoryDealActivityV2.class.getName());
        super.onCreate(savedInstanceState);
        // isNotShowView comes from the base class. When it is set, no view setup runs here, and
        // onDestroy skips resetSort, which would need views and the sort list.
        if (this.isNotShowView) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Must come first. It decides currentType and mCategory and, through initActivityTitle and
        // initTitleBar, installs the layout that findViews searches.
        initExtra(getIntent());
        findViews();
        // Runs after findViews because it uses mMaskView. Runs before initViewStatus so that
        // LOCAL_AGE, LOCAL_SEX and IsMuYingDingZhi are set before any page or page id is built.
        initMuyingViews();
        initViewStatus();
        // After initViewStatus, which sets isFromTodayUpdate for setNormalSourceType, and before
        // setPageAdapter, so new pages get the right typeValue and valueId.
        setSourceType();
        // Has to run before anything that indexes mSortEntityList, such as resetSort on a page
        // change or sortData on a tap.
        generateSorts();
        initScrollListener();
        initAnimation();
        setListeners();
        // The four online types skip this. Their adapter is installed in onPostExecute once the
        // fetch returns.
        if (!(this.currentType == CategoryActivityType.BAOYOU || this.currentType == CategoryActivityType.FENGDING || this.currentType == CategoryActivityType.SHANGXIN || this.currentType == CategoryActivityType.MUYING_SHANGXIN)) {
            setPageAdapter();
        }
        this.baseLayout.setOnLoadErrorListener(this);
        // Does nothing unless page 0 is already in the fragment manager. Otherwise the page relies
        // on the needFirstScroll flag.
        firstExpose(0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // Stops the fetch and the countdown scheduler first, so neither keeps working after the
        // activity ends.
        cancelCategoryTask();
        stopCountDownView();
        super.onDestroy();
        if (!this.isNotShowView) {
            resetSort();
        }
        // Clears the page name preferences initScheme writes: "jutag" for the other lists, and
        // "coupo" or "today" for the coupon and today lists.
        if (!(this.isFromUserCoupon || this.isFromTodayUpdate)) {
            PrefUtil.putString("jutag", null);
        }
        if (this.isFromUserCoupon) {
            PrefUtil.putString("coupo", null);
        }
        if (this.isFromTodayUpdate) {
            PrefUtil.putString("today", null);
        }
    }

    @Override
    public void onLoadNoData(boolean isNoData) {
        // For FENGQIANG, an empty result hides the sort and countdown title. For the five MUYING
        // types it hides the age and sex bar and panels and moves the pager's top margin from 50
        // dp to 0. Other types ignore the call.
        if (this.currentType == CategoryActivityType.FENGQIANG) {
            if (isNoData) {
                this.mSortTitleLayout.setVisibility(View.GONE);
            } else {
                this.mSortTitleLayout.setVisibility(View.VISIBLE);
            }
        } else if (!(this.currentType != CategoryActivityType.MUYING_FENLEI && this.currentType != CategoryActivityType.MUYING_DIJIA && this.currentType != CategoryActivityType.MUYING_FENGQIANG && this.currentType != CategoryActivityType.MUYING_SHANGXIN && this.currentType != CategoryActivityType.MUYING_XIAOLIANG)) {
            if (isNoData) {
                this.rl_muying_view_top.setVisibility(View.GONE);
                this.rl_muying_age.setVisibility(View.GONE);
                this.rl_muying_sex.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParameter.topMargin = ScreenUtil.dip2px(this, 0.0f);
                layoutParameter.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParameter.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                this.rl_viewpager_containter.setLayoutParams(layoutParameter);
                return;
            }
            // Data arrived: the bar comes back and the pager sits 50 dp down, below the 51 dp bar
            // set in onWindowFocusChanged.
            this.rl_muying_view_top.setVisibility(View.VISIBLE);
            this.rl_muying_age.setVisibility(View.VISIBLE);
            this.rl_muying_sex.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParameter2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParameter2.topMargin = ScreenUtil.dip2px(this, 50.0f);
            layoutParameter2.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParameter2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            this.rl_viewpager_containter.setLayoutParams(layoutParameter2);
        }
    }

    /**
     * Inserts an all entry at index 0 and makes it mCategory, so the first tab and the analytics
     * always start on the all view.
     */
    private void addAllCategory() {
        Category allCategory = new Category("全部", "", "-1");
        // The entry gets no parent when mCategory is null, has no urlName, or is itself an all
        // entry ("-1").
        if (this.mCategory == null || CommonUtils.isEmpty(this.mCategory.urlName) || this.mCategory.urlName.equals("-1")) {
            this.mCategoryList.add(0, allCategory);
            this.mCategory = allCategory;
        } else {
            // Under a real category the all entry keeps that category's urlName as its parent and
            // inherits its query. getUrlName then reports the parent, so for parent "shoes" the
            // source id stays "shoes".
            allCategory.parentUrlName = this.mCategory.urlName;
            if (!CommonUtils.isEmpty(this.mCategory.query)) {
                allCategory.query = this.mCategory.query;
            }
            this.mCategoryList.add(0, allCategory);
            this.mCategory = allCategory;
        }
        // special_tag "1" marks the age and sex aware categories. Their page id gets "_1" when an
        // age or sex filter is active, otherwise "_0".
        if (this.mCategory.special_tag.equals("1")) {
            if (this.IsMuYingDingZhi.booleanValue()) {
                setAnalysisPageID("_1");
            } else {
                setAnalysisPageID("_0");
            }
        } else {
            setAnalysisPageID(null);
        }
    }

    private void calculateTime() {
        // Runs on the scheduler thread and only builds the text before posting it, because views
        // may only be touched on the main thread. A null countdown skips that tick.
        DateUtil.Countdown timeInfo = DateUtil.getCountdown();
        if (timeInfo != null) {
            Message message = new Message();
            message.obj = timeInfo.format();
            this.handler.sendMessage(message);
        }
    }

    public void cancelCategoryTask() {
        // Only a RUNNING task is cancelled and forgotten; a pending or finished task is left
        // alone. After cancel, AsyncTask calls onCancelled instead of onPostExecute, so no tabs
        // are installed.
        if (this.categoryTask == null || this.categoryTask.getStatus() != AsyncTask.Status.RUNNING) {
            return;
        }
        this.categoryTask.cancel(true);
        this.categoryTask = null;
    }

    public void closeRightDrawer() {
        // With no price bounds and no platform set, the changed flag is cleared first, so the
        // filter label turns grey as the drawer closes.
        if (CommonUtils.isEmpty(this.mMinPrice) && CommonUtils.isEmpty(this.mMaxPrice) && CommonUtils.isEmpty(this.mPlatformId)) {
            this.isChooseDateChanged = false;
        }
        if (this.isChooseVisible) {
            setChooseLayoutVisible(false, true);
        }
    }

    public void closeSomething() {
        // Clears both panel flags. The views are touched only for a special_tag "1" category whose
        // views exist, because initMuyingViews looks them up only then. A 0 ms translationY
        // animation to 0 snaps both panels back immediately.
        this.sexClick = false;
        this.ageClick = false;
        if (this.mMaskView != null && this.rl_muying_view_top != null && this.rl_muying_sex != null && this.rl_muying_age != null && this.mCategory != null && this.mCategory.special_tag.equals("1")) {
            ObjectAnimator animsex = ObjectAnimator.ofFloat(this.rl_muying_sex, "translationY", new float[]{0.0f});
            animsex.setDuration(0);
            animsex.start();
            ObjectAnimator animst = ObjectAnimator.ofFloat(this.rl_muying_age, "translationY", new float[]{0.0f});
            animst.setDuration(0);
            animst.start();
            this.mMaskView.setVisibility(View.GONE);
            this.rl_muying_view_top.setAgeTextSelect(false);
            this.rl_muying_view_top.setSexTextSelect(false);
        }
    }

    public void closeSomething(int sortPosition) {
        // Same reset, except that the flags are kept, and it happens only when the tapped sort
        // differs from lastSortPosition. Tapping sales (4) while default (0) is applied closes the
        // panels; tapping default again leaves them as they are.
        if (this.lastSortPosition != sortPosition) {
            if (this.mMaskView != null && this.rl_muying_view_top != null && this.rl_muying_sex != null && this.rl_muying_age != null && this.mCategory != null && this.mCategory.special_tag.equals("1")) {
                ObjectAnimator animsex = ObjectAnimator.ofFloat(this.rl_muying_sex, "translationY", new float[]{0.0f});
                animsex.setDuration(0);
                animsex.start();
                ObjectAnimator animst = ObjectAnimator.ofFloat(this.rl_muying_age, "translationY", new float[]{0.0f});
                animst.setDuration(0);
                animst.start();
                this.mMaskView.setVisibility(View.GONE);
                this.rl_muying_view_top.setAgeTextSelect(false);
                this.rl_muying_view_top.setSexTextSelect(false);
            }
        }
    }

    @Override
    public void finish() {
        if (Tao800Application.isLogin()) {
            // -1 is Activity.RESULT_OK, reported only when the user is logged in.
            setResult(-1);
        }
        // A launch from a push, or from a deep link flagged to go home, opens MainActivity before
        // this screen finishes.
        if (!TextUtils.isEmpty(this.mPushId) || (this.isFromScheme && this.isGoHomeAfterBack)) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    public CategoryActivityType getCurrentType() {
        return this.currentType;
    }

    /**
     * Uses the index as the item id, which equals the position because neither adapter overrides
     * getItemId. Returns null with no pager or before the page is added.
     */
    public Fragment getFragmentFromStack(int index) {
        if (this.mViewPager == null) {
            return null;
        }
        return this.mFm.findFragmentByTag(getPageFragmentTag(this.mViewPager.getId(), index));
    }

    public String getPageFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void handleTitleBarEvent(int i) {
        // Only title bar event 7 is handled. It goes through finish(), so the result and home
        // rules there apply.
        if (i == 7) {
            finish();
        }
    }

    /**
     * Sets age and sex codes from the stored baby profile, but only when ListUtils.getUserRole()
     * returns "6" and baby_birthday holds at least a year and a month separated by a comma.
     * Otherwise the codes keep their current values.
     */
    public void initUserRole() {
        String beby_birthday = PrefUtil.getString("baby_birthday");
        String baby_sex = PrefUtil.getString("baby_sex");
        ListUtils.getUserRole();
        if (ListUtils.getUserRole().equals("6") && beby_birthday.split(",") != null && beby_birthday.split(",").length > 1) {
            String[] beby_birthday_array = beby_birthday.split(",");
            String beby_birthday_year = beby_birthday_array[0];
            String beby_birthday_month = beby_birthday_array[1];
            try {
                // Example: if getCurrentMonth() + 1 is 3 and the birthday is two years back in
                // month 5, difference_year is 2 and difference_month is -2. That is 22 months, so
                // the age code is 2 (1-3 years).
                int difference_year = DateUtil.getCurrentYear() - Integer.parseInt(beby_birthday_year);
                int difference_month = (DateUtil.getCurrentMonth() + 1) - Integer.parseInt(beby_birthday_month);
                // Same year: a current month at or past the birth month means 0-1 years. An
                // earlier month means the birth month is still ahead, shown as expecting (-10).
                if (difference_year == 0) {
                    if (difference_month >= 0) {
                        this.IsHasBaby = true;
                        this.rl_muying_view_top.setAgeText("年龄：0-1岁");
                        this.mAge = "1";
                        this.LOCAL_AGE = 1;
                    } else {
                        this.IsHasBaby = true;
                        this.rl_muying_view_top.setAgeText("年龄：孕育中");
                        this.mAge = "-10";
                        this.LOCAL_AGE = -10;
                    }
                } else if (difference_year < 0) {
                    this.IsHasBaby = true;
                    this.rl_muying_view_top.setAgeText("年龄：孕育中");
                    this.mAge = "-10";
                    this.LOCAL_AGE = -10;
                } else {
                    // Age in whole months. Up to 36 counts as 1-3 years; anything older falls back
                    // to all with IsHasBaby false.
                    int difference_age_month = (difference_year * 12) + difference_month;
                    if (difference_age_month <= 36) {
                        this.IsHasBaby = true;
                        this.rl_muying_view_top.setAgeText("年龄：1-3岁");
                        this.mAge = "2";
                        this.LOCAL_AGE = 2;
                    } else {
                        this.IsHasBaby = false;
                        this.rl_muying_view_top.setAgeText("年龄：全部");
                        this.mAge = "0";
                        this.LOCAL_AGE = 0;
                    }
                }
                // The stored sex "1" maps to code 4 and "2" to code 5. Anything else, including an
                // empty value, maps to 0.
                if (baby_sex.equals("1")) {
                    this.rl_muying_view_top.setSexText("性别：男孩");
                    this.mSex = "4";
                    this.LOCAL_SEX = 4;
                } else if (baby_sex.equals("2")) {
                    this.rl_muying_view_top.setSexText("性别：女孩");
                    this.mSex = "5";
                    this.LOCAL_SEX = 5;
                } else {
                    this.rl_muying_view_top.setSexText("性别：全部");
                    this.mSex = "0";
                    this.LOCAL_SEX = 0;
                }
            } catch (Exception e) {
                this.rl_muying_view_top.setSexText("性别：全部");
                this.rl_muying_view_top.setAgeText("年龄：全部");
                this.mAge = "0";
                this.mSex = "0";
                this.LOCAL_SEX = 0;
                this.LOCAL_AGE = 0;
            }
        }
    }

    public boolean isBoxChecked() {
        // False before the filter view exists.
        return this.mFilterView != null ? this.mFilterView.isChanged() : false;
    }

    @Override
    public void onAgainRefresh() {
        // Retry from the error state rebuilds the tabs for the current type, which for the online
        // types means a new fetch.
        initViewStatus();
    }

    @Override
    public void onBackPressed() {
        // Back closes things in order: the filter drawer first, then the category selector, and
        // only after that leaves the screen. When isKeyboardAlwaysHidden() is true, this press
        // only calls hideKeyboardDelayed and the drawer stays open.
        if (this.mFilterView.getVisibility() == View.VISIBLE) {
            if (this.mFilterView.isKeyboardAlwaysHidden()) {
                this.mFilterView.hideKeyboardDelayed();
            } else {
                setChooseLayoutVisible(false, true);
            }
        } else if (this.mCategorySelector.getmCategoryVisibleStatus()) {
            this.mCategorySelector.setCategoryLayoutVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Fast repeat taps are dropped before any state changes. Every early return calls
        // onClickEventExit to pair the enter call.
        if (ClickGuard.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        this.position = -1;
        // The mask tap snaps the age and sex panels shut on special_tag "1" categories, then
        // closes the category selector and the filter drawer.
        if (v == this.mMaskView) {
            if (this.mCategory != null && this.mCategory.special_tag.equals("1")) {
                showMaskView(false);
                closeSomething();
            }
            goneSomeViewWhenClickGrayBackGround();
        } else if (v == this.mSortDefaultRl) {
            // Each sort tab closes the age and sex panels if it changes the sort and records its
            // analytics code. It then stops while isGetDataOver is false; otherwise sortData
            // applies the sort at its position.
            closeSomething(0);
            this.position = 1;
            if (!isGetDataOver) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            sortData(0);
        } else if (v == this.mSortSalesRl) {
            closeSomething(4);
            this.position = 2;
            if (!isGetDataOver) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            sortData(4);
        } else if (v == this.mSortPriceRl) {
            // The price tab alternates. From Normal or HighToLow it applies sort 1 and moves to
            // LowToHigh; from LowToHigh it applies sort 2 and moves to HighToLow. So the first tap
            // after a reset sorts low first, and the second sorts high first.
            if (this.currentPriceStatus == PriceStatus.Normal || this.currentPriceStatus == PriceStatus.HighToLow) {
                closeSomething(1);
            } else {
                closeSomething(2);
            }
            this.position = 3;
            if (!isGetDataOver) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (this.currentPriceStatus == PriceStatus.Normal || this.currentPriceStatus == PriceStatus.HighToLow) {
                sortData(1);
                this.currentPriceStatus = PriceStatus.LowToHigh;
                setSortPriceImage();
            } else {
                sortData(2);
                this.currentPriceStatus = PriceStatus.HighToLow;
                setSortPriceImage();
            }
        } else if (v == this.mSortLatestRl) {
            closeSomething(3);
            this.position = 4;
            if (!isGetDataOver) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            sortData(3);
        } else if (v == this.mSortChooseRl) {
            closeSomething();
            this.position = 5;
            if (!isGetDataOver) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The filter tab first hides the category selector, then toggles the drawer with its
            // slide animation.
            if (this.mCategorySelector.getmCategoryVisibleStatus()) {
                this.mCategorySelector.setCategoryLayoutVisible(false);
            }
            if (this.isChooseVisible) {
                setChooseLayoutVisible(false, true);
            } else {
                setChooseLayoutVisible(true, true);
            }
        } else if (v == this.mCategoryTabAll) {
            // Jumps to page 0 and sets the flag that makes the indicator ignore touches while it
            // scrolls back. When page 0 is already shown, only the indicator is scrolled to its
            // start.
            this.position = -1;
            if (this.mViewPager.getCurrentItem() != 0) {
                this.isClickCategoryAll = true;
                this.mCategoryTabAll.setVisibility(View.VISIBLE);
                this.mCategoryTabAllTitle.setTextColor(getResources().getColor(R.color.v_title_bg));
                this.mCategoryTabAllBottomLineWhite.setBackgroundResource(R.color.translucent_background);
                this.mViewPager.setCurrentItem(0, true);
            } else {
                this.mPageIndicatorView.scrollTo(0, 0);
            }
        } else {
            super.onClick(v);
        }
        // Logs the tap's code with the analytics url name; a price tap on the all tab logs "3" and
        // "all". Taps outside the sort bar leave position at -1 and log nothing.
        if (this.position != -1) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.position);
            sb.append("");
            AnalyticsLogger.logEvent("tab", sb.toString(), get2ndUrlName());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides only wrap the base calls in the tracing library's begin and end
        // markers.
        NBSAppInstrumentation.activityRestartBeginIns(CategoryDealActivityV2.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CategoryDealActivityV2.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CategoryDealActivityV2.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CategoryDealActivityV2.class.getName());
        super.onStop();
    }

    /**
     * On every focus change, re-applies the 50 dp pager top margin after layout while the age and
     * sex bar is shown, and sets the age and sex bar to 51 dp high.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.d("dbg 当前时间： onWindowFocusChanged" + System.currentTimeMillis());
        if (this.rl_viewpager_containter != null) {
            // Posted so it runs after the pending layout pass. It reads rl_muying_view_top inside,
            // which is only safe because initMuyingViews assigns rl_viewpager_containter only
            // together with it.
            this.rl_viewpager_containter.post(new Runnable() {
                @Override
                public void run() {
                    if (CategoryDealActivityV2.this.rl_muying_view_top.getVisibility() == View.GONE) {
                        return;
                    }
                    RelativeLayout.LayoutParams layoutParameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParameter.topMargin = ScreenUtil.dip2px(CategoryDealActivityV2.this, 50.0f);
                    layoutParameter.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParameter.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    CategoryDealActivityV2.this.rl_viewpager_containter.setLayoutParams(layoutParameter);
                }
            });
        }
        if (this.rl_muying_view_top != null) {
            // The new params object sets only width and height, so layout rules the bar had before
            // are replaced by this object.
            RelativeLayout.LayoutParams layoutParameter2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParameter2.height = ScreenUtil.dip2px(this, 51.0f);
            layoutParameter2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            this.rl_muying_view_top.setLayoutParams(layoutParameter2);
        }
    }

    /**
     * Called from onPostExecute. Returns "NULL" for an empty response, which leads to the error
     * state. Returns "local" when the parsed list is empty, and the caller then falls back to
     * CategoryManager. Returns "new" after the parsed tabs are added to mCategoryList.
     */
    public String parseCategoryListOnlineResponse(String response, boolean z) {
        if (TextUtils.isEmpty(response)) {
            return "NULL";
        }
        ArrayList<Category> list = JsonListParser.parseList(response, Category.class);
        if (ListUtils.isEmpty(list)) {
            return "local";
        }
        // With z set, only children of mCategory are kept, meaning entries whose parentUrlName
        // equals its urlName; for mCategory "home", an entry with parent "home" stays. Without z,
        // only top-level entries with no parent are kept. A null mCategory throws here, and the
        // caller turns that into load state 9.
        if (z) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (this.mCategory.urlName.equals(list.get(i).parentUrlName)) {
                    this.mCategoryList.add(list.get(i));
                }
            }
        } else {
            int size2 = list.size();
            for (int i2 = 0; i2 < size2; i2++) {
                if (CommonUtils.isEmpty(list.get(i2).parentUrlName)) {
                    this.mCategoryList.add(list.get(i2));
                }
            }
        }
        // Walks backwards so a removal does not shift entries still to be checked. Drops the
        // "baoyou" and "fengding" entries and every entry whose now_count is 0 or less.
        for (int i3 = this.mCategoryList.size() - 1; i3 >= 0; i3--) {
            String categoryUrlName = this.mCategoryList.get(i3).urlName;
            int nowCount = this.mCategoryList.get(i3).now_count;
            if (categoryUrlName.equals("baoyou") || categoryUrlName.equals("fengding") || nowCount <= 0) {
                this.mCategoryList.remove(i3);
            }
        }
        // Collections.sort is stable, so tabs with equal counts keep the order the response gave
        // them.
        if (z) {
            // Sort by now_count, largest first.
            Collections.sort(this.mCategoryList, new Comparator<Category>() {
                @Override
                public int compare(Category category1, Category category2) {
                    if (category1.now_count > category2.now_count) {
                        return -1;
                    }
                    return category1.now_count == category2.now_count ? 0 : 1;
                }
            });
        }
        // Added after filtering and sorting so the all tab always ends up at index 0.
        addAllCategory();
        return "new";
    }

    public void setChooseLayoutVisible(boolean visible, boolean withAnimation) {
        // Without animation the drawer changes at once; only closing touches the mask and the
        // keyboard. With animation the mask fades and the drawer slides, and the listeners in
        // initAnimation set its final visibility. On close the filter label stays red only if
        // isChooseDateChanged is true.
        if (!withAnimation) {
            if (visible) {
                this.mFilterView.setVisibility(View.VISIBLE);
                this.mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_top_checked);
                setSortViewTextColor(this.mSortChooseTv, true);
            } else {
                this.mFilterView.setVisibility(View.GONE);
                this.mFilterView.hideKeyboardDelayed();
                showMaskView(false);
                this.mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
                setSortViewTextColor(this.mSortChooseTv, this.isChooseDateChanged);
            }
        } else if (visible) {
            showMaskView(true);
            this.mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_top_checked);
            setSortViewTextColor(this.mSortChooseTv, true);
            this.mFilterView.startAnimation(this.translateAnimationTopInFilter);
        } else {
            showMaskView(false);
            this.mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
            setSortViewTextColor(this.mSortChooseTv, this.isChooseDateChanged);
            this.mFilterView.startAnimation(this.translateAnimationTopOutFilter);
        }
        // Recorded last, whichever path ran, so toggles read the requested state even while a
        // slide is still running.
        this.isChooseVisible = visible;
    }

    public void startCountDownView() {
        // Stops any previous scheduler so two are never running. The first tick comes after 50 ms
        // and then every 50 ms, so about 20 text updates a second reach the handler.
        stopCountDownView();
        this.mScheduleService = Executors.newSingleThreadScheduledExecutor();
        this.mScheduleService.scheduleAtFixedRate(new MyTask(), 50, 50, TimeUnit.MILLISECONDS);
    }

    public void stopCountDownView() {
        // shutdown starts no further ticks but lets a running one finish. A message already posted
        // still reaches the handler.
        if (this.mScheduleService != null && !this.mScheduleService.isShutdown()) {
            this.mScheduleService.shutdown();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CategoryDealActivityV2.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the current age and sex codes to the visible page. It snaps both panels shut and
     * fades the mask. With both codes 0 it reloads the plain list under suffix "_0"; otherwise it
     * loads custom data with the codes as strings, so LOCAL_AGE 2 and LOCAL_SEX 5 send "2" and
     * "5", under suffix "_1".
     */
    public void agesexSet() {
        this.mCurrentType = "";
        ObjectAnimator.ofFloat(this.rl_muying_sex, "translationY", new float[]{0.0f}).setDuration(0).start();
        ObjectAnimator.ofFloat(this.rl_muying_age, "translationY", new float[]{0.0f}).setDuration(0).start();
        showMaskView(false);
        this.rl_muying_view_top.setAgeTextSelect(false);
        this.rl_muying_view_top.setSexTextSelect(false);
        if (this.LOCAL_AGE == 0 && this.LOCAL_SEX == 0) {
            this.IsMuYingDingZhi = Boolean.valueOf(false);
            setAnalysisPageID("_0");
            // The page's data is cleared before reloading, and initExposeParam is called after
            // each reload.
            this.mCurrentCategoryDealFragment.clearData();
            this.mCurrentCategoryDealFragment.initData(false);
            this.mCurrentCategoryDealFragment.initExposeParam();
            return;
        }
        this.IsMuYingDingZhi = Boolean.valueOf(true);
        this.mCurrentCategoryDealFragment.clearData();
        this.mCurrentCategoryDealFragment.initCustomData(false, this.LOCAL_AGE + "", this.LOCAL_SEX + "", true);
        setAnalysisPageID("_1");
        this.mCurrentCategoryDealFragment.initExposeParam();
    }

    private void findViews() {
        // Has to run after setView in initTitleBar, because these lookups search the layout set
        // there.
        this.mSortDefaultRl = (LinearLayout) findViewById(R.id.rl_sort_default);
        this.mSortSalesRl = (LinearLayout) findViewById(R.id.rl_sort_sales);
        this.mSortPriceRl = (LinearLayout) findViewById(R.id.rl_sort_price);
        this.mSortLatestRl = (LinearLayout) findViewById(R.id.rl_sort_latest);
        this.mSortChooseRl = (LinearLayout) findViewById(R.id.rl_sort_choose);
        this.mSortPriceTopIv = (ImageView) findViewById(R.id.img_sort_price_top);
        this.mSortPriceBottomIv = (ImageView) findViewById(R.id.img_sort_price_bottom);
        this.mSortChooseBottomIv = (ImageView) findViewById(R.id.img_sort_choose_bottom);
        this.mSortDefaultTv = (TextView) findViewById(R.id.tv_sort_default);
        this.mSortPriceTv = (TextView) findViewById(R.id.tv_sort_price);
        this.mSortLatestTv = (TextView) findViewById(R.id.tv_sort_latest);
        // The two MUYING types relabel the latest tab as 上新.
        if (this.currentType == CategoryActivityType.MUYING_FENGQIANG || this.currentType == CategoryActivityType.MUYING_FENLEI) {
            this.mSortLatestTv.setText("上新");
        }
        this.mSortSalesTv = (TextView) findViewById(R.id.tv_sort_sales);
        this.mSortChooseTv = (TextView) findViewById(R.id.tv_sort_choose);
        this.mCategorySelector = (CategorySelector) findViewById(R.id.category_selector);
        this.mFilterView = (CategoryRightView) findViewById(R.id.right_view);
        this.mMaskView = findViewById(R.id.view_wrap_sp);
        this.mViewPager = (ControlScrollAbleViewPager) findViewById(R.id.view_pager);
        this.mPageIndicatorView = (PageSlidingIndicator) findViewById(R.id.page_indicator);
        // ViewPager raises any limit below 1 to 1, so the pages next to the current one are still
        // created.
        this.mViewPager.setOffscreenPageLimit(0);
        this.mCategoryTabAll = (RelativeLayout) findViewById(R.id.layout_category_all);
        this.mCategoryTabAllBottomLineRed = (TextView) findViewById(R.id.category_all_line_red);
        this.mCategoryTabAllBottomLineWhite = (TextView) findViewById(R.id.category_all_line_white);
        this.mCategoryTabAllTitle = (TextView) findViewById(R.id.category_tab_all_title);
        this.mCategoryChangeLayout = (RelativeLayout) findViewById(R.id.category_tab_title);
        this.mSortTitleLayout = (RelativeLayout) findViewById(R.id.sort_title_layout);
        this.mSortTitleSortLayout = (LinearLayout) findViewById(R.id.sort_title_sort_layout);
        this.mSortTitleCountDownLayout = (LinearLayout) findViewById(R.id.sort_title_countdown_layout);
        this.mCountDownView = (CategoryFengQiangCountDown) findViewById(R.id.count_down_layout);
        this.mLeftDivider = (ImageView) findViewById(R.id.iv_left_divider);
        this.mCategoryBaseView = (RelativeLayout) findViewById(R.id.choose_and_category_title_bottom_layout);
    }

    private void firstExpose(int index) {
        // Only acts on an added page. A page with no data yet is told to do the exposure itself
        // through needFirstScroll. A page that already has data gets firstExpose posted to the
        // main thread queue, so it runs after the current message finishes. Both adapters only
        // create CategoryDealFragment, which makes the cast hold.
        if (this.mViewPager != null && (this.mViewPager.getAdapter() instanceof FragmentPagerAdapter)) {
            final CategoryDealFragment curFragment = (CategoryDealFragment) getFragmentFromStack(index);
            if (curFragment != null) {
                if (curFragment.isDataEmpty()) {
                    curFragment.needFirstScroll = true;
                } else {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            curFragment.firstExpose();
                        }
                    });
                }
            }
        }
    }

    private void generateSorts() {
        // The list index is the sort position used by onClick, sortData and lastSortPosition.
        this.mSortEntityList = new ArrayList<>();
        this.mSortEntityList.add(0, new SortEntity("默认排序", ""));
        this.mSortEntityList.add(1, new SortEntity("价格最低", "price"));
        this.mSortEntityList.add(2, new SortEntity("价格最高", "priced"));
        this.mSortEntityList.add(3, new SortEntity("今日最新", "publishTime"));
        this.mSortEntityList.add(4, new SortEntity("销量", "saled"));
    }

    /**
     * Analytics name: the urlName, "all" for an all entry ("-1"), and "" with no category.
     */
    private String get2ndUrlName() {
        if (this.mCategory == null) {
            return "";
        }
        if (!this.mCategory.urlName.equals("-1")) {
            return this.mCategory.urlName;
        }
        return "all";
    }

    /**
     * Source name: like get2ndUrlName, except that an all entry reports its parent's urlName.
     * setNormalSourceType turns an empty result into "0".
     */
    private String getUrlName() {
        if (this.mCategory == null) {
            return "";
        }
        if (!this.mCategory.urlName.equals("-1")) {
            return this.mCategory.urlName;
        }
        return this.mCategory.parentUrlName;
    }

    private void goneCategoryChangeLayout() {
        this.mCategoryChangeLayout.setVisibility(View.GONE);
        this.mCategorySelector.setVisibility(View.GONE);
    }

    private void goneMoreCategoryButton() {
        this.mCategorySelector.setVisibility(View.GONE);
        // With the selector hidden, the indicator's margins are cleared so it no longer leaves
        // room for the selector.
        RelativeLayout.LayoutParams pageLayoutParams = (RelativeLayout.LayoutParams) this.mPageIndicatorView.getLayoutParams();
        pageLayoutParams.setMargins(0, 0, 0, 0);
        this.mPageIndicatorView.setLayoutParams(pageLayoutParams);
    }

    private void goneSomeViewWhenClickGrayBackGround() {
        if (this.mCategorySelector.getmCategoryVisibleStatus()) {
            this.mCategorySelector.setCategoryLayoutVisible(false);
        }
        if (this.isChooseVisible) {
            setChooseLayoutVisible(false, true);
        }
    }

    private void goneSortView() {
        this.mSortTitleLayout.setVisibility(View.GONE);
    }

    private void initActivityTitle() {
        // Sets the layout, the title and the page name for the type. The page names match the
        // preference keys onDestroy clears. FENLEI and MUYING_FENLEI without a category name get
        // the layout without a back button or title bar setup.
        switch (this.currentType) {
            case FENGQIANG:
                initTitleBar(true, "最后疯抢");
                setPageName("jutag");
                return;
            case DIJIA:
                initTitleBar(true, "低价排行");
                setPageName("jutag");
                return;
            case XIAOLIANG:
                initTitleBar(true, "销量排行");
                setPageName("jutag");
                return;
            case SHANGXIN:
                initTitleBar(true, "今日上新");
                setPageName("jutag");
                return;
            case FENLEI:
                if (this.mCategory == null || CommonUtils.isEmpty(this.mCategory.name)) {
                    initTitleBar(false, "");
                } else {
                    initTitleBar(true, this.mCategory.name);
                }
                setPageName("jutag");
                return;
            case FENGDING:
                // These two titles come from CategoryManager by urlName rather than being fixed
                // text.
                initTitleBar(true, CategoryManager.getInstance().getCategoryName("fengding"));
                setPageName("jutag");
                return;
            case BAOYOU:
                initTitleBar(true, CategoryManager.getInstance().getCategoryName("baoyou"));
                setPageName("jutag");
                return;
            case YOUHUIQUAN:
                initTitleBar(true, "特卖商城专区");
                setPageName("coupo");
                return;
            case GENGGXIN:
                initTitleBar(true, "今日更新");
                setPageName("today");
                return;
            case MUYING_FENLEI:
                if (this.mCategory == null || CommonUtils.isEmpty(this.mCategory.name)) {
                    initTitleBar(false, "");
                } else {
                    initTitleBar(true, this.mCategory.name);
                }
                setPageName("jutag");
                return;
            case MUYING_SHANGXIN:
                initTitleBar(true, "今日上新");
                setPageName("jutag");
                return;
            case MUYING_XIAOLIANG:
                initTitleBar(true, "销量排行");
                setPageName("jutag");
                return;
            case MUYING_DIJIA:
                initTitleBar(true, "低价排行");
                setPageName("jutag");
                return;
            case MUYING_FENGQIANG:
                initTitleBar(true, "最后疯抢");
                setPageName("jutag");
                return;
            default:
                return;
        }
    }

    private void initAnimation() {
        // Loads the four animations once. A view animation only moves pixels, so each listener
        // sets the real visibility when the animation ends: the drawer is VISIBLE after sliding in
        // and INVISIBLE, with the keyboard hidden, after sliding out; the mask becomes VISIBLE or
        // GONE.
        this.translateAnimationTopInFilter = AnimationUtils.loadAnimation(this, R.anim.anim_top_in);
        this.translateAnimationTopInFilter.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                CategoryDealActivityV2.this.mFilterView.setVisibility(View.VISIBLE);
            }
        });
        this.translateAnimationTopOutFilter = AnimationUtils.loadAnimation(this, R.anim.anim_top_out);
        this.translateAnimationTopOutFilter.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                CategoryDealActivityV2.this.mFilterView.setVisibility(View.INVISIBLE);
                CategoryDealActivityV2.this.mFilterView.hideKeyboardDelayed();
            }
        });
        this.translateAnimationTopInMask = AnimationUtils.loadAnimation(this, R.anim.category_black_alpha_in);
        this.translateAnimationTopInMask.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                CategoryDealActivityV2.this.mMaskView.setVisibility(View.VISIBLE);
            }
        });
        this.translateAnimationTopOutMask = AnimationUtils.loadAnimation(this, R.anim.category_black_alpha_out);
        this.translateAnimationTopOutMask.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                CategoryDealActivityV2.this.mMaskView.setVisibility(View.GONE);
            }
        });
    }

    private void initCategoryList(boolean isAllCategory) {
        // Builds tabs from CategoryManager: every category, or only the children of mCategory's
        // urlName. A null result becomes an empty list, so addAllCategory still leaves a single
        // all tab.
        if (isAllCategory) {
            this.mCategoryList = CategoryManager.getInstance().getAllCategories();
        } else {
            this.mCategoryList = CategoryManager.getInstance().getChildCategories(this.mCategory.urlName);
        }
        if (this.mCategoryList == null) {
            this.mCategoryList = new ArrayList<>();
        }
        addAllCategory();
        // The "baoyou" and "fengding" tabs are kept only for GENGGXIN. The loop walks backwards so
        // removals do not skip entries.
        if (this.currentType != CategoryActivityType.GENGGXIN) {
            for (int i = this.mCategoryList.size() - 1; i >= 0; i--) {
                String query = this.mCategoryList.get(i).urlName;
                if (query.equals("baoyou") || query.equals("fengding")) {
                    this.mCategoryList.remove(i);
                }
            }
        }
        // The selector starts on index 0, matching the all tab that addAllCategory puts first.
        this.mCategorySelector.setmSelectedIndex(0);
        this.mCategorySelector.setCategoryGroupList(this.mCategoryList);
    }

    private void initCategoryListOnline(final String url, final boolean isNeedSortByNum, final boolean isShangXin) {
        // Without a network it sets load state 2 and stops, leaving no adapter. Otherwise it sets
        // state 1 and starts a fetch unless one is already running. The response is parsed on the
        // main thread in onPostExecute, and the tabs, selector and adapter are set there.
        if (!NetworkUtil.isNetworkAvailable()) {
            this.baseLayout.setLoadStats(2);
        } else {
            this.baseLayout.setLoadStats(1);
            if (this.categoryTask == null || this.categoryTask.getStatus() != AsyncTask.Status.RUNNING) {
                this.categoryTask = new BaseAsyncTask<Void, Void, String>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    public String doInBackground(Void... params) {
                        RequestParams2 requestParams = new RequestParams2();
                        CommonUtils.addCommonParams(requestParams);
                        // The request always asks for webp images. new_tag "1" is added only for
                        // the two SHANGXIN types.
                        requestParams.put("image_model", "webp");
                        if (isShangXin) {
                            requestParams.put("new_tag", "1");
                        }
                        String result = null;
                        try {
                            // A blocking call, which is allowed because doInBackground runs on a
                            // pool thread. On failure, state 9 is set on the main thread and null
                            // is returned; the parser maps null to "NULL", which sets state 9
                            // again.
                            String returnData = NetworkWorker.getInstance().getSync(ApiUrls.buildUrl(requestParams.getParamString(), url));
                            result = returnData;
                        } catch (Exception e) {
                            e.printStackTrace();
                            CategoryDealActivityV2.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CategoryDealActivityV2.this.baseLayout.setLoadStats(9);
                                }
                            });
                        }
                        return result;
                    }

                    @Override
                    public void onPostExecute(String returnData) {
                        super.onPostExecute(returnData);
                        String result;
                        try {
                            result = CategoryDealActivityV2.this.parseCategoryListOnlineResponse(returnData, isNeedSortByNum);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CategoryDealActivityV2.this.baseLayout.setLoadStats(9);
                            return;
                        }
                        if ("new".equals(result)) {
                            CategoryDealActivityV2.this.baseLayout.setLoadStats(0);
                            // Tabs from the response go into the selector and a new adapter, with
                            // index 0 selected.
                            CategoryDealActivityV2.this.mCategorySelector.setmSelectedIndex(0);
                            CategoryDealActivityV2.this.mCategorySelector.setCategoryGroupList(CategoryDealActivityV2.this.mCategoryList);
                            CategoryDealActivityV2.this.setPageAdapter();
                        } else if ("local".equals(result)) {
                            CategoryDealActivityV2.this.baseLayout.setLoadStats(0);
                            // Fallback to local tabs with the sort flag inverted. The SHANGXIN
                            // types (true) get child tabs, and BAOYOU and FENGDING (false) get all
                            // tabs.
                            CategoryDealActivityV2.this.initCategoryList(!isNeedSortByNum);
                            CategoryDealActivityV2.this.setPageAdapter();
                        } else if ("NULL".equals(result)) {
                            CategoryDealActivityV2.this.baseLayout.setLoadStats(9);
                        }
                    }
                };
                // Runs on the shared thread pool, so it does not wait behind other AsyncTasks on
                // the default serial executor.
                this.categoryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    }

    private void initExtra(Intent intent) {
        if (intent != null) {
            // invoke_url_name is read after category, so when both are present the CategoryManager
            // lookup wins.
            if (intent.hasExtra("category")) {
                this.mCategory = (Category) intent.getSerializableExtra("category");
            }
            if (intent.hasExtra("invoke_url_name")) {
                this.mCategory = CategoryManager.getInstance().getCategoryByUrlName(intent.getStringExtra("invoke_url_name"));
            }
            this.mSortId = intent.getStringExtra("sort");
            this.mSourceFrom = intent.getIntExtra("source_from", 0);
            this.mSourceId = intent.getStringExtra("source_id");
            this.isFromPromotion = intent.getBooleanExtra("fromPromote", false);
            this.currentType = (CategoryActivityType) intent.getSerializableExtra("activity_type");
            // A missing type defaults to FENLEI.
            if (this.currentType == null) {
                this.currentType = CategoryActivityType.FENLEI;
            }
            if (intent.hasExtra("age")) {
                this.mAge = intent.getStringExtra("age");
            }
            if (intent.hasExtra("sex")) {
                this.mSex = intent.getStringExtra("sex");
            }
            // A special_tag "1" category moves each of the five base types to its MUYING twin;
            // XIAOLIANG, for example, becomes MUYING_XIAOLIANG. Other types stay unchanged.
            if (this.mCategory != null && this.mCategory.special_tag.equals("1") && this.currentType == CategoryActivityType.FENGQIANG) {
                this.currentType = CategoryActivityType.MUYING_FENGQIANG;
            } else if (this.mCategory != null && this.mCategory.special_tag.equals("1") && this.currentType == CategoryActivityType.FENLEI) {
                this.currentType = CategoryActivityType.MUYING_FENLEI;
            } else if (this.mCategory != null && this.mCategory.special_tag.equals("1") && this.currentType == CategoryActivityType.SHANGXIN) {
                this.currentType = CategoryActivityType.MUYING_SHANGXIN;
            } else if (this.mCategory != null && this.mCategory.special_tag.equals("1") && this.currentType == CategoryActivityType.XIAOLIANG) {
                this.currentType = CategoryActivityType.MUYING_XIAOLIANG;
            } else if (this.mCategory != null && this.mCategory.special_tag.equals("1") && this.currentType == CategoryActivityType.DIJIA) {
                this.currentType = CategoryActivityType.MUYING_DIJIA;
            }
            // Runs after the mapping, so a deep link can still replace type and category with a
            // non-MUYING value. The title comes last so it reflects the final type and category.
            initScheme(intent);
            initActivityTitle();
        }
    }

    private void initMuyingViews() {
        // Only special_tag "1" categories get the age and sex bar. For every other category both
        // codes stay 0 and nothing more is set up.
        if (this.mCategory == null || !this.mCategory.special_tag.equals("1")) {
            this.LOCAL_SEX = 0;
            this.LOCAL_SEX = 0;
            return;
        }
        this.rl_muying_age = (MuYingAgeSelsectView) this.baseLayout.findViewById(R.id.muying_age_view);
        this.rl_muying_sex = (MuYingSexSelectView) this.baseLayout.findViewById(R.id.muying_sex_view);
        this.rl_muying_view_top = (MuYingAgeSexSelect) this.baseLayout.findViewById(R.id.rl_muying_view_top);
        this.baseLayout.findViewById(R.id.ll_header).setVisibility(View.GONE);
        this.rl_viewpager_containter = (RelativeLayout) this.baseLayout.findViewById(R.id.rl_viewpager_containter);
        // The bar starts hidden and only appears when a page reports data through
        // onLoadNoData(false).
        this.rl_muying_view_top.setVisibility(View.GONE);
        // Codes passed in the intent take priority. Only when neither was passed does the stored
        // profile decide.
        if (this.mAge.equals("") && this.mSex.equals("")) {
            initUserRole();
        } else {
            // Unknown age or sex codes show as all and map to 0.
            if (this.mAge.equals("-10")) {
                this.rl_muying_view_top.setAgeText("年龄：孕育中");
                this.LOCAL_AGE = -10;
            } else if (this.mAge.equals("1")) {
                this.rl_muying_view_top.setAgeText("年龄：0-1岁");
                this.LOCAL_AGE = 1;
            } else if (this.mAge.equals("2")) {
                this.rl_muying_view_top.setAgeText("年龄：1-3岁");
                this.LOCAL_AGE = 2;
            } else {
                this.LOCAL_AGE = 0;
                this.rl_muying_view_top.setAgeText("年龄：全部");
            }
            if (this.mSex.equals("4")) {
                this.rl_muying_view_top.setSexText("性别：男孩");
                this.LOCAL_SEX = 4;
            } else if (this.mSex.equals("5")) {
                this.rl_muying_view_top.setSexText("性别：女孩");
                this.LOCAL_SEX = 5;
            } else {
                this.LOCAL_SEX = 0;
                this.rl_muying_view_top.setSexText("性别：全部");
            }
        }
        // Any non-zero code counts as an active filter for the "_1" page id suffix.
        this.IsMuYingDingZhi = this.LOCAL_SEX != 0 || this.LOCAL_AGE != 0;
        this.rl_muying = (RelativeLayout) this.baseLayout.findViewById(R.id.rl_muying);
        this.rl_muyingtop = (RelativeLayout) this.baseLayout.findViewById(R.id.rl_muyingtop);
        this.mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CategoryDealActivityV2.this.showMaskView(false);
                CategoryDealActivityV2.this.mMaskView.setVisibility(View.GONE);
                CategoryDealActivityV2.this.sexClick = false;
                CategoryDealActivityV2.this.ageClick = false;
                CategoryDealActivityV2.this.rl_muying_sex.setVisibility(View.GONE);
                CategoryDealActivityV2.this.rl_muying_age.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Handles the age/sex panels opening and the age/sex option picks.
        Callback clikeCallBack = new Callback() {
            @Override
            public boolean callBack(Object[] param) {
                // param[0] names the event. "age" and "sex" toggle a panel; the other names pick
                // an option. An empty value does nothing and the call returns false.
                String age_sex = (String) param[0];
                if (!StringUtil.isEmpty(age_sex)) {
                    if (age_sex.equals("age")) {
                        CategoryDealActivityV2.this.rl_muying_age.clearAnimation();
                        CategoryDealActivityV2.this.rl_muying_age.setVisibility(View.VISIBLE);
                        CategoryDealActivityV2.this.sexClick = false;
                        // Opening the age panel: it marks the current code, highlights the age
                        // label, and snaps the sex panel shut and hides it. After 50 ms it slides
                        // the age panel down by its own height, measured once layout has run.
                        // After 200 ms it closes the drawer, shows the mask and sets ageClick.
                        if (!CategoryDealActivityV2.this.ageClick) {
                            CategoryDealActivityV2.this.rl_muying_age.setSelectedAll(CategoryDealActivityV2.this.LOCAL_AGE);
                            CategoryDealActivityV2.this.rl_muying_view_top.setAgeTextSelect(true);
                            CategoryDealActivityV2.this.rl_muying_view_top.setSexTextSelect(false);
                            ObjectAnimator anim = ObjectAnimator.ofFloat(CategoryDealActivityV2.this.rl_muying_sex, "translationY", new float[]{0.0f});
                            anim.setDuration(0);
                            anim.start();
                            CategoryDealActivityV2.this.rl_muying_sex.setVisibility(View.GONE);
                            CategoryDealActivityV2.this.rl_muying_age.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ObjectAnimator anim = ObjectAnimator.ofFloat(CategoryDealActivityV2.this.rl_muying_age, "translationY", new float[]{CategoryDealActivityV2.this.rl_muying_age.getHeight()});
                                    anim.setDuration(300);
                                    anim.start();
                                }
                            }, 50);
                            CategoryDealActivityV2.this.rl_muying_age.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CategoryDealActivityV2.this.setChooseLayoutVisible(false, false);
                                    CategoryDealActivityV2.this.showMaskView(true);
                                    CategoryDealActivityV2.this.ageClick = true;
                                }
                            }, 200);
                        } else {
                            // Closing: after 50 ms the age panel slides back to 0, both labels
                            // lose their highlight, and after 200 ms the mask fades and ageClick
                            // is cleared.
                            CategoryDealActivityV2.this.rl_muying_age.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ObjectAnimator animate = ObjectAnimator.ofFloat(CategoryDealActivityV2.this.rl_muying_age, "translationY", new float[]{0.0f});
                                    animate.setDuration(300);
                                    animate.start();
                                }
                            }, 50);
                            CategoryDealActivityV2.this.rl_muying_view_top.setAgeTextSelect(false);
                            CategoryDealActivityV2.this.rl_muying_view_top.setSexTextSelect(false);
                            CategoryDealActivityV2.this.rl_muying_age.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CategoryDealActivityV2.this.setChooseLayoutVisible(false, false);
                                    CategoryDealActivityV2.this.showMaskView(false);
                                    CategoryDealActivityV2.this.ageClick = false;
                                }
                            }, 200);
                        }
                    } else if (age_sex.equals("sex")) {
                        // Mirror of the age branch for the sex panel; opening it snaps the age
                        // panel shut and hides it.
                        CategoryDealActivityV2.this.ageClick = false;
                        CategoryDealActivityV2.this.rl_muying_sex.clearAnimation();
                        CategoryDealActivityV2.this.rl_muying_sex.setVisibility(View.VISIBLE);
                        if (!CategoryDealActivityV2.this.sexClick) {
                            CategoryDealActivityV2.this.rl_muying_view_top.setAgeTextSelect(false);
                            CategoryDealActivityV2.this.rl_muying_view_top.setSexTextSelect(true);
                            ObjectAnimator anim2 = ObjectAnimator.ofFloat(CategoryDealActivityV2.this.rl_muying_age, "translationY", new float[]{0.0f});
                            anim2.setDuration(0);
                            anim2.start();
                            CategoryDealActivityV2.this.rl_muying_sex.setSelectedAll(CategoryDealActivityV2.this.LOCAL_SEX);
                            CategoryDealActivityV2.this.rl_muying_age.setVisibility(View.GONE);
                            CategoryDealActivityV2.this.rl_muying_sex.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ObjectAnimator anim = ObjectAnimator.ofFloat(CategoryDealActivityV2.this.rl_muying_sex, "translationY", new float[]{CategoryDealActivityV2.this.rl_muying_sex.getHeight()});
                                    anim.setDuration(300);
                                    anim.start();
                                }
                            }, 50);
                            CategoryDealActivityV2.this.rl_muying_sex.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CategoryDealActivityV2.this.setChooseLayoutVisible(false, false);
                                    CategoryDealActivityV2.this.showMaskView(true);
                                    CategoryDealActivityV2.this.sexClick = true;
                                }
                            }, 200);
                        } else {
                            CategoryDealActivityV2.this.rl_muying_sex.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ObjectAnimator animate = ObjectAnimator.ofFloat(CategoryDealActivityV2.this.rl_muying_sex, "translationY", new float[]{0.0f});
                                    animate.setDuration(300);
                                    animate.start();
                                }
                            }, 50);
                            CategoryDealActivityV2.this.rl_muying_view_top.setAgeTextSelect(false);
                            CategoryDealActivityV2.this.rl_muying_view_top.setSexTextSelect(false);
                            CategoryDealActivityV2.this.rl_muying_sex.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CategoryDealActivityV2.this.setChooseLayoutVisible(false, false);
                                    CategoryDealActivityV2.this.showMaskView(false);
                                    CategoryDealActivityV2.this.sexClick = false;
                                }
                            }, 200);
                        }
                    }
                }
                if (!StringUtil.isEmpty(age_sex)) {
                    // Each option sets its code, marks it in the panel and updates the label, then
                    // reloads through agesexSet unless it was also the previous pick, in which
                    // case closeSomething only closes. Picking "man" twice gives LOCAL_SEX 4 and a
                    // reload the first time, and only a close the second.
                    if (age_sex.equals("age_all")) {
                        CategoryDealActivityV2.this.LOCAL_AGE = 0;
                        CategoryDealActivityV2.this.rl_muying_age.setSelectedAll(CategoryDealActivityV2.this.LOCAL_AGE);
                        CategoryDealActivityV2.this.rl_muying_view_top.setAgeText("年龄：全部");
                        if (!CategoryDealActivityV2.this.mCurrentType.equals("age_all")) {
                            CategoryDealActivityV2.this.agesexSet();
                        } else {
                            CategoryDealActivityV2.this.closeSomething();
                        }
                        CategoryDealActivityV2.this.mCurrentType = "age_all";
                    } else if (age_sex.equals("sex_all")) {
                        CategoryDealActivityV2.this.rl_muying_view_top.setSexText("性别：全部");
                        CategoryDealActivityV2.this.LOCAL_SEX = 0;
                        CategoryDealActivityV2.this.rl_muying_sex.setSelectedAll(CategoryDealActivityV2.this.LOCAL_SEX);
                        if (!CategoryDealActivityV2.this.mCurrentType.equals("sex_all")) {
                            CategoryDealActivityV2.this.agesexSet();
                        } else {
                            CategoryDealActivityV2.this.closeSomething();
                        }
                        CategoryDealActivityV2.this.mCurrentType = "sex_all";
                    } else if (age_sex.equals("man")) {
                        CategoryDealActivityV2.this.rl_muying_view_top.setSexText("性别：男孩");
                        CategoryDealActivityV2.this.LOCAL_SEX = 4;
                        CategoryDealActivityV2.this.rl_muying_sex.setSelectedAll(CategoryDealActivityV2.this.LOCAL_SEX);
                        if (!CategoryDealActivityV2.this.mCurrentType.equals("man")) {
                            CategoryDealActivityV2.this.agesexSet();
                        } else {
                            CategoryDealActivityV2.this.closeSomething();
                        }
                        CategoryDealActivityV2.this.mCurrentType = "man";
                    } else if (age_sex.equals("woman")) {
                        CategoryDealActivityV2.this.rl_muying_view_top.setSexText("性别：女孩");
                        CategoryDealActivityV2.this.LOCAL_SEX = 5;
                        CategoryDealActivityV2.this.rl_muying_sex.setSelectedAll(CategoryDealActivityV2.this.LOCAL_SEX);
                        if (!CategoryDealActivityV2.this.mCurrentType.equals("woman")) {
                            CategoryDealActivityV2.this.agesexSet();
                        } else {
                            CategoryDealActivityV2.this.closeSomething();
                        }
                        CategoryDealActivityV2.this.mCurrentType = "woman";
                    } else if (age_sex.equals("inbody")) {
                        CategoryDealActivityV2.this.rl_muying_view_top.setAgeText("年龄：孕育中");
                        CategoryDealActivityV2.this.LOCAL_AGE = -10;
                        CategoryDealActivityV2.this.rl_muying_age.setSelectedAll(CategoryDealActivityV2.this.LOCAL_AGE);
                        if (!CategoryDealActivityV2.this.mCurrentType.equals("inbody")) {
                            CategoryDealActivityV2.this.agesexSet();
                        } else {
                            CategoryDealActivityV2.this.closeSomething();
                        }
                        CategoryDealActivityV2.this.mCurrentType = "inbody";
                    } else if (age_sex.equals("belowone")) {
                        CategoryDealActivityV2.this.LOCAL_AGE = 1;
                        CategoryDealActivityV2.this.rl_muying_age.setSelectedAll(CategoryDealActivityV2.this.LOCAL_AGE);
                        CategoryDealActivityV2.this.rl_muying_view_top.setAgeText("年龄：0-1岁");
                        if (!CategoryDealActivityV2.this.mCurrentType.equals("belowone")) {
                            CategoryDealActivityV2.this.agesexSet();
                        } else {
                            CategoryDealActivityV2.this.closeSomething();
                        }
                        CategoryDealActivityV2.this.mCurrentType = "belowone";
                    } else if (age_sex.equals("upone")) {
                        CategoryDealActivityV2.this.rl_muying_view_top.setAgeText("年龄：1-3岁");
                        CategoryDealActivityV2.this.LOCAL_AGE = 2;
                        CategoryDealActivityV2.this.rl_muying_age.setSelectedAll(CategoryDealActivityV2.this.LOCAL_AGE);
                        if (!CategoryDealActivityV2.this.mCurrentType.equals("upone")) {
                            CategoryDealActivityV2.this.agesexSet();
                        } else {
                            CategoryDealActivityV2.this.closeSomething();
                        }
                        CategoryDealActivityV2.this.mCurrentType = "upone";
                    }
                }
                return false;
            }
        };
        // One callback is shared by the bar and both panels, so they all read and write the same
        // flags and codes.
        this.rl_muying_view_top.setClikeCallBack(clikeCallBack);
        this.rl_muying_sex.setClikeCallBack(clikeCallBack);
        this.rl_muying_age.setClikeCallBack(clikeCallBack);
    }

    private void initScheme(Intent intent) {
        // Deep links override type and category. schemeAnalysis runs first, then the link prefix
        // picks the list. The newly path gives GENGGXIN; the mall path gives YOUHUIQUAN with a
        // fixed category; the tag list path gives FENLEI with a category built from tag_name,
        // tag_url and tag_parent_url, each "" when missing. Each one stores "scheme" under the
        // preference key onDestroy clears.
        Uri data = intent.getData();
        if (data != null) {
            String scheme = data.toString().trim();
            schemeAnalysis(data, intent);
            if (scheme.startsWith("dealapp://m.deals.example/deal/newly")) {
                this.currentType = CategoryActivityType.GENGGXIN;
                PrefUtil.putString("today", "scheme");
            } else if (scheme.startsWith("dealapp://m.deals.example/deal/mall")) {
                this.currentType = CategoryActivityType.YOUHUIQUAN;
                this.mCategory = new Category("优惠券使用专区", "", "-1");
                PrefUtil.putString("coupo", "scheme");
            } else if (scheme.startsWith("dealapp://m.deals.example/deal/tag/list")) {
                this.currentType = CategoryActivityType.FENLEI;
                this.mCategory = new Category();
                String tagName = data.getQueryParameter("tag_name");
                String parentUrl = data.getQueryParameter("tag_parent_url");
                String tagUrl = data.getQueryParameter("tag_url");
                this.mCategory.name = CommonUtils.isEmpty(tagName) ? "" : tagName;
                this.mCategory.urlName = CommonUtils.isEmpty(tagUrl) ? "" : tagUrl;
                this.mCategory.parentUrlName = CommonUtils.isEmpty(parentUrl) ? "" : parentUrl;
                PrefUtil.putString("jutag", "scheme");
            }
        }
    }

    private void initScrollListener() {
        this.mPageIndicatorView.setOnScrollChangedListener(new PageSlidingIndicator.OnScrollChangedCallback() {
            @Override
            public void OnScrollChangedListener(int l, int t, int oldl, int oldt) {
                // After a tap on the all tab, once the indicator is back at its start, the white
                // line is cleared and the flag drops 300 ms later, letting indicator touches
                // through again.
                if (CategoryDealActivityV2.this.isClickCategoryAll && l == 0) {
                    CategoryDealActivityV2.this.mCategoryTabAllBottomLineWhite.setBackgroundResource(R.color.translucent_background);
                    new Handler(CategoryDealActivityV2.this.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CategoryDealActivityV2.this.isClickCategoryAll = false;
                        }
                    }, 300);
                }
            }
        });
        this.mPageIndicatorView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager states 1 and 2 are dragging and settling; both hide the red underline
                // of the pinned all tab.
                if (state == 1 || state == 2) {
                    CategoryDealActivityV2.this.mCategoryTabAllBottomLineRed.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // When the indicator is scrolled past its start, the pinned all tab is shown so
                // page 0 stays reachable.
                if (!CategoryDealActivityV2.this.isClickCategoryAll && CategoryDealActivityV2.this.mPageIndicatorView.getScrollX() > 0) {
                    CategoryDealActivityV2.this.mCategoryTabAll.setVisibility(View.VISIBLE);
                    CategoryDealActivityV2.this.mCategoryTabAllBottomLineWhite.setBackgroundResource(R.color.translucent_background);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Makes the selected entry the current category and syncs the selector. It closes
                // the drawer and selector, resets sort and filter, and updates the page id. It
                // then posts the filter notification with a 300 ms delay, runs exposure, applies
                // any pending mode switch and logs the tab as position + 1.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (position == 0) {
                    CategoryDealActivityV2.this.mCategoryTabAllTitle.setTextColor(CategoryDealActivityV2.this.getResources().getColor(R.color.app_title_text_select_red));
                } else {
                    CategoryDealActivityV2.this.mCategoryTabAllTitle.setTextColor(CategoryDealActivityV2.this.getResources().getColor(R.color.v_title_black_color));
                }
                CategoryDealActivityV2.this.mCategory = CategoryDealActivityV2.this.mCategoryList.get(position);
                CategoryDealActivityV2.this.mCategorySelector.setmSelectedIndex(position);
                if (CategoryDealActivityV2.this.isChooseVisible) {
                    CategoryDealActivityV2.this.setChooseLayoutVisible(false, true);
                }
                if (CategoryDealActivityV2.this.mCategorySelector.getmCategoryVisibleStatus()) {
                    CategoryDealActivityV2.this.mCategorySelector.setCategoryLayoutVisible(false);
                }
                if (CategoryDealActivityV2.this.isClickCategoryAll) {
                    CategoryDealActivityV2.this.mCategoryTabAllBottomLineWhite.setBackgroundResource(R.color.translucent_background);
                    new Handler(CategoryDealActivityV2.this.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CategoryDealActivityV2.this.isClickCategoryAll = false;
                        }
                    }, 300);
                }
                // Clears price, platform and sort before the delayed notification reads them, so
                // every new tab starts with the default sort and no filter.
                CategoryDealActivityV2.this.resetSort();
                if (CategoryDealActivityV2.this.mCategory.special_tag.equals("1")) {
                    if (CategoryDealActivityV2.this.IsMuYingDingZhi.booleanValue()) {
                        if (CategoryDealActivityV2.this.mCurrentCategoryDealFragment != null) {
                            CategoryDealActivityV2.this.mCurrentCategoryDealFragment.initExposeParam();
                        }
                        CategoryDealActivityV2.this.setAnalysisPageID("_1");
                    } else {
                        if (CategoryDealActivityV2.this.mCurrentCategoryDealFragment != null) {
                            CategoryDealActivityV2.this.mCurrentCategoryDealFragment.initExposeParam();
                        }
                        CategoryDealActivityV2.this.setAnalysisPageID("_0");
                    }
                } else {
                    CategoryDealActivityV2.this.setAnalysisPageID(null);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FilterObservable.getInstance().notifyFilterChanged(CategoryDealActivityV2.this.mCategory, CategoryDealActivityV2.this.mSortId, CategoryDealActivityV2.this.mMinPrice, CategoryDealActivityV2.this.mMaxPrice, CategoryDealActivityV2.this.mPlatformId);
                    }
                }, 300);
                CategoryDealActivityV2.this.firstExpose(position);
                // has_change_mode_key is a one-shot preference: the selected page switches mode if
                // it supports it, and the key is cleared. This only happens with
                // PagerIndicatorAdapter, the one that can look up added pages.
                if (PrefUtil.getBoolean("has_change_mode_key") && (CategoryDealActivityV2.this.mPageAdapter instanceof PagerIndicatorAdapter) && (((PagerIndicatorAdapter) CategoryDealActivityV2.this.mPageAdapter).getFragmentFromStack(position) instanceof ModeSwitchable)) {
                    ((ModeSwitchable) ((PagerIndicatorAdapter) CategoryDealActivityV2.this.mPageAdapter).getFragmentFromStack(position)).switchMode();
                    PrefUtil.putBoolean("has_change_mode_key", false);
                }
                StringBuilder sb = new StringBuilder();
                sb.append(position + 1);
                sb.append("");
                AnalyticsLogger.logEvent("tab", sb.toString(), CategoryDealActivityV2.this.get2ndUrlName());
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
        this.mPageIndicatorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the indicator ignores touches while the
                // jump to the all tab is in progress.
                if (CategoryDealActivityV2.this.isClickCategoryAll) {
                    return true;
                }
                if (CategoryDealActivityV2.this.mViewPager.getCurrentItem() == 0) {
                    CategoryDealActivityV2.this.mCategoryTabAllBottomLineRed.setVisibility(View.VISIBLE);
                } else {
                    CategoryDealActivityV2.this.mCategoryTabAllBottomLineRed.setVisibility(View.GONE);
                }
                if (CategoryDealActivityV2.this.mPageIndicatorView.getScrollX() >= 0) {
                    CategoryDealActivityV2.this.mCategoryTabAllBottomLineWhite.setBackgroundResource(R.color.white);
                }
                return false;
            }
        });
        this.mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the pager while the indicator is at its start clears the white line
                // under the all tab.
                if (CategoryDealActivityV2.this.mPageIndicatorView.getScrollX() == 0) {
                    CategoryDealActivityV2.this.mCategoryTabAllBottomLineWhite.setBackgroundResource(R.color.translucent_background);
                }
                return false;
            }
        });
    }

    private void initTitleBar(boolean isBack, String title) {
        // setView installs the layout for every type, so views only exist after this call. The
        // title bar is only set up when isBack is true.
        setView(R.layout.layer_category_deal_v2, isBack);
        LogUtil.d("dbg 当前时间： initTitleBar" + System.currentTimeMillis());
        if (isBack) {
            setTitleBar(R.drawable.titile_bar_back_icon, title, -1);
        }
    }

    private void initViewStatus() {
        // Builds the tab list per type. FENGQIANG, FENLEI and MUYING_FENLEI use mCategory as the
        // single tab and call setScanScroll(false). The other local types use initCategoryList,
        // and the online types start a fetch whose result arrives later.
        switch (this.currentType) {
            case FENGQIANG:
                this.mCategoryList = new ArrayList<>();
                this.mCategoryList.add(this.mCategory);
                setAnalysisPageID(null);
                goneCategoryChangeLayout();
                // Only FENGQIANG swaps the sort bar for the countdown and starts the 50 ms
                // scheduler.
                showCountdownView();
                this.mCategorySelector.setmSelectedIndex(0);
                this.mCategorySelector.setCategoryGroupList(this.mCategoryList);
                this.mViewPager.setScanScroll(false);
                break;
            case DIJIA:
            case XIAOLIANG:
                initCategoryList(false);
                goneSortView();
                goneMoreCategoryButton();
                break;
            case SHANGXIN:
                initCategoryListOnline(ApiUrls.getInstance().CATEGORY_LIST_DATA_SHANGXIN, true, true);
                goneSortView();
                goneMoreCategoryButton();
                break;
            case FENGDING:
                initCategoryListOnline(ApiUrls.getInstance().CATEGORY_LIST_DATA_FENGDING, false, false);
                break;
            case FENLEI:
                this.mCategoryList = new ArrayList<>();
                if (this.mCategory == null) {
                    // FENLEI with no category gets an all entry, so there is always one tab.
                    this.mCategory = new Category("全部", "", "-1");
                }
                this.mCategoryList.add(this.mCategory);
                setAnalysisPageID(null);
                goneCategoryChangeLayout();
                this.mViewPager.setScanScroll(false);
                this.mCategorySelector.setmSelectedIndex(0);
                this.mCategorySelector.setCategoryGroupList(this.mCategoryList);
                break;
            case MUYING_FENLEI:
                this.mCategoryList = new ArrayList<>();
                this.mCategoryList.add(this.mCategory);
                if (this.IsMuYingDingZhi.booleanValue()) {
                    setAnalysisPageID("_1");
                } else {
                    setAnalysisPageID("_0");
                }
                goneCategoryChangeLayout();
                this.mViewPager.setScanScroll(false);
                this.mCategorySelector.setmSelectedIndex(0);
                this.mCategorySelector.setCategoryGroupList(this.mCategoryList);
                break;
            case MUYING_SHANGXIN:
                initCategoryListOnline(ApiUrls.getInstance().CATEGORY_LIST_DATA_SHANGXIN, true, true);
                goneSortView();
                goneMoreCategoryButton();
                break;
            case MUYING_XIAOLIANG:
                initCategoryList(false);
                goneSortView();
                goneMoreCategoryButton();
                break;
            case MUYING_DIJIA:
                initCategoryList(false);
                goneSortView();
                goneMoreCategoryButton();
                break;
            case MUYING_FENGQIANG:
                initCategoryList(false);
                goneSortView();
                goneMoreCategoryButton();
                break;
            case YOUHUIQUAN:
                // The flag makes onDestroy clear the "coupo" preference instead of "jutag". The
                // filter tab and its divider are hidden for this list.
                this.isFromUserCoupon = true;
                initCategoryList(true);
                this.mSortChooseRl.setVisibility(View.GONE);
                findViewById(R.id.sort_layout_last_line).setVisibility(View.GONE);
                break;
            case GENGGXIN:
                this.isFromTodayUpdate = true;
                initCategoryList(true);
                break;
            case BAOYOU:
                initCategoryListOnline(ApiUrls.getInstance().CATEGORY_LIST_DATA_BAOYOU, false, false);
                break;
        }
        // Back to the default sort: mSortId "" is the default entry's id, and refreshSortUI(0)
        // also resets the price arrows to Normal.
        this.mSortId = "";
        refreshSortUI(0);
    }

    private void refreshSortUI(int sort) {
        // Greys all four sort labels, then turns the one for sort red. Price (1 or 2) keeps
        // currentPriceStatus so the arrow set by onClick stays; the other sorts reset it to
        // Normal.
        setSortViewTextColor(this.mSortDefaultTv, false);
        setSortViewTextColor(this.mSortPriceTv, false);
        setSortViewTextColor(this.mSortLatestTv, false);
        setSortViewTextColor(this.mSortSalesTv, false);
        if (sort == 0) {
            setSortViewTextColor(this.mSortDefaultTv, true);
            restorePriceStatus();
        } else if (sort == 1) {
            setSortViewTextColor(this.mSortPriceTv, true);
        } else if (sort == 2) {
            setSortViewTextColor(this.mSortPriceTv, true);
        } else if (sort == 3) {
            setSortViewTextColor(this.mSortLatestTv, true);
            restorePriceStatus();
        } else if (sort == 4) {
            setSortViewTextColor(this.mSortSalesTv, true);
            restorePriceStatus();
        }
    }

    private void resetSort() {
        // Default sort and no filter. lastSortPosition 0 means the next tap on a non-default sort
        // is applied, and the filter view is reset too. Needs mSortEntityList and mFilterView to
        // exist.
        this.mMaxPrice = null;
        this.mMinPrice = null;
        this.mPlatformId = "";
        this.isChooseDateChanged = false;
        this.mSortId = this.mSortEntityList.get(0).sortId;
        refreshSortUI(0);
        setSortViewTextColor(this.mSortChooseTv, false);
        this.lastSortPosition = 0;
        this.mFilterView.reset();
    }

    private void restorePriceStatus() {
        this.currentPriceStatus = PriceStatus.Normal;
        setSortPriceImage();
    }

    private void setAnalysisPageID(String isSpecial) {
        // Builds the page id from a prefix per type, the analytics url name, and for some types
        // the sort id ("default" when empty) and/or the suffix. FENLEI on the all tab sorted by
        // price gives "jutag_all_price"; MUYING_FENLEI on the all tab with "_1" and no sort gives
        // "jutag_all_default_1". FENGQIANG always uses a fixed id.
        String str = "default";
        switch (this.currentType) {
            case FENGQIANG:
                setPageId("jtlas");
                return;
            case DIJIA:
                StringBuilder sb = new StringBuilder();
                sb.append("jtprc");
                sb.append("_");
                sb.append(get2ndUrlName());
                setPageId(sb.toString());
                return;
            case XIAOLIANG:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("jtsal");
                sb2.append("_");
                sb2.append(get2ndUrlName());
                setPageId(sb2.toString());
                return;
            case SHANGXIN:
                StringBuilder sb3 = new StringBuilder();
                sb3.append("jttdy");
                sb3.append("_");
                sb3.append(get2ndUrlName());
                setPageId(sb3.toString());
                return;
            case FENGDING:
                StringBuilder sb4 = new StringBuilder();
                sb4.append("fengding");
                sb4.append("_");
                sb4.append(get2ndUrlName());
                sb4.append("_");
                if (!CommonUtils.isEmpty(this.mSortId)) {
                    str = this.mSortId;
                }
                sb4.append(str);
                setPageId(sb4.toString());
                return;
            case FENLEI:
                StringBuilder sb5 = new StringBuilder();
                sb5.append("jutag");
                sb5.append("_");
                sb5.append(get2ndUrlName());
                sb5.append("_");
                if (!CommonUtils.isEmpty(this.mSortId)) {
                    str = this.mSortId;
                }
                sb5.append(str);
                setPageId(sb5.toString());
                return;
            case MUYING_FENLEI:
                StringBuilder sb6 = new StringBuilder();
                sb6.append("jutag");
                sb6.append("_");
                sb6.append(get2ndUrlName());
                sb6.append("_");
                if (!CommonUtils.isEmpty(this.mSortId)) {
                    str = this.mSortId;
                }
                sb6.append(str);
                sb6.append(isSpecial);
                setPageId(sb6.toString());
                return;
            case MUYING_SHANGXIN:
                StringBuilder sb7 = new StringBuilder();
                sb7.append("jttdy");
                sb7.append("_");
                sb7.append(get2ndUrlName());
                sb7.append(isSpecial);
                setPageId(sb7.toString());
                return;
            case MUYING_XIAOLIANG:
                StringBuilder sb8 = new StringBuilder();
                sb8.append("jtsal");
                sb8.append("_");
                sb8.append(get2ndUrlName());
                sb8.append(isSpecial);
                setPageId(sb8.toString());
                return;
            case MUYING_DIJIA:
                StringBuilder sb9 = new StringBuilder();
                sb9.append("jtprc");
                sb9.append("_");
                sb9.append(get2ndUrlName());
                sb9.append(isSpecial);
                setPageId(sb9.toString());
                return;
            case MUYING_FENGQIANG:
                StringBuilder sb10 = new StringBuilder();
                sb10.append("jtlas");
                sb10.append("_");
                sb10.append(get2ndUrlName());
                sb10.append(isSpecial);
                setPageId(sb10.toString());
                return;
            case YOUHUIQUAN:
                StringBuilder sb11 = new StringBuilder();
                sb11.append("coupo");
                sb11.append("_");
                sb11.append(get2ndUrlName());
                sb11.append("_");
                if (!CommonUtils.isEmpty(this.mSortId)) {
                    str = this.mSortId;
                }
                sb11.append(str);
                setPageId(sb11.toString());
                return;
            case GENGGXIN:
                StringBuilder sb12 = new StringBuilder();
                sb12.append("today");
                sb12.append("_");
                sb12.append(get2ndUrlName());
                sb12.append("_");
                if (!CommonUtils.isEmpty(this.mSortId)) {
                    str = this.mSortId;
                }
                sb12.append(str);
                setPageId(sb12.toString());
                return;
            case BAOYOU:
                StringBuilder sb13 = new StringBuilder();
                sb13.append("baoyou");
                sb13.append("_");
                sb13.append(get2ndUrlName());
                sb13.append("_");
                if (!CommonUtils.isEmpty(this.mSortId)) {
                    str = this.mSortId;
                }
                sb13.append(str);
                setPageId(sb13.toString());
                return;
            default:
                return;
        }
    }

    private void setAnalysisParam(String pageName, String pageId) {
        setPageName(pageName);
        setPageId(pageId);
    }

    private void setListeners() {
        // The sort tabs, the filter tab, the mask and the all tab all route their taps to onClick.
        this.mMaskView.setOnClickListener(this);
        this.mSortDefaultRl.setOnClickListener(this);
        this.mSortPriceRl.setOnClickListener(this);
        this.mSortLatestRl.setOnClickListener(this);
        this.mSortSalesRl.setOnClickListener(this);
        this.mSortChooseRl.setOnClickListener(this);
        this.mFilterView.setOnFilterListener(new CategoryRightView.FilterCallback() {
            @Override
            public void onFilterBack(String platformId, String minPrice, String maxPrice) {
                CategoryDealActivityV2.this.mMinPrice = minPrice;
                CategoryDealActivityV2.this.mMaxPrice = maxPrice;
                CategoryDealActivityV2.this.mPlatformId = platformId;
                CategoryDealActivityV2.this.isChooseDateChanged = (!CommonUtils.isEmpty(minPrice) || !CommonUtils.isEmpty(CategoryDealActivityV2.this.mMaxPrice) || !CommonUtils.isEmpty(CategoryDealActivityV2.this.mPlatformId)) ? true : false;
                if (CategoryDealActivityV2.this.isChooseVisible) {
                    CategoryDealActivityV2.this.setChooseLayoutVisible(false, true);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FilterObservable.getInstance().notifyFilterChanged(CategoryDealActivityV2.this.mCategoryList.get(CategoryDealActivityV2.this.mViewPager.getCurrentItem()), CategoryDealActivityV2.this.mSortId, CategoryDealActivityV2.this.mMinPrice, CategoryDealActivityV2.this.mMaxPrice, CategoryDealActivityV2.this.mPlatformId);
                    }
                }, 300);
            }
        });
        this.mCategorySelector.setOnCategorySelectListener(new CategorySelector.OnCategorySelectListener() {
            @Override
            public void onSelected(int positon) {
                // A selector pick only moves the pager; onPageSelected does the rest of the tab
                // change.
                CategoryDealActivityV2.this.mViewPager.setCurrentItem(positon, true);
            }
        });
        this.mCategoryTabAll.setOnClickListener(this);
    }

    private void setNormalSourceType() {
        // Priority order: the today list (7 with "0"), then a promotion (25 with mSourceId), then
        // the special source preference (26 with the url name), else 0 with the url name. An empty
        // url name becomes "0". A plain FENLEI launch for "shoes" gives typeValue 0 and valueId
        // "shoes".
        String str = "0";
        if (this.isFromTodayUpdate) {
            setSpecialSourceType(7, str);
        } else if (this.isFromPromotion) {
            setSpecialSourceType(25, this.mSourceId);
        } else if (PrefUtil.getBoolean(AppConstants.SPECIAL_SOURCE_KEY)) {
            if (!TextUtils.isEmpty(getUrlName())) {
                str = getUrlName();
            }
            setSpecialSourceType(26, str);
        } else {
            if (!TextUtils.isEmpty(getUrlName())) {
                str = getUrlName();
            }
            setSpecialSourceType(0, str);
        }
    }

    private void setPageAdapter() {
        // The previous page reference is dropped before the new adapter goes in; setPrimaryItem
        // sets it again. The indicator is bound after the pager has its adapter.
        this.mCurrentCategoryDealFragment = null;
        if (AppConfig.useIndicatorAdapter) {
            this.mPageAdapter = new PagerIndicatorAdapter(getSupportFragmentManager());
        } else {
            this.mPageAdapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
        }
        this.mViewPager.setAdapter(this.mPageAdapter);
        this.mPageIndicatorView.setViewPager(this.mViewPager);
    }

    private void setPosition(int i) {
        this.position = i;
    }

    private void setSortPriceImage() {
        // LowToHigh lights the top arrow, HighToLow lights the bottom one, and Normal lights
        // neither.
        switch (this.currentPriceStatus) {
            case LowToHigh:
                this.mSortPriceTopIv.setImageResource(R.drawable.bg_sort_price_top_checked);
                this.mSortPriceBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
                return;
            case HighToLow:
                this.mSortPriceTopIv.setImageResource(R.drawable.bg_sort_price_top_unchecked);
                this.mSortPriceBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_checked);
                return;
            case Normal:
                this.mSortPriceTopIv.setImageResource(R.drawable.bg_sort_price_top_unchecked);
                this.mSortPriceBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
                return;
            default:
                return;
        }
    }

    private void setSortViewTextColor(TextView textView, boolean check) {
        if (check) {
            textView.setTextColor(getResources().getColor(R.color.app_title_text_select_red));
        } else {
            textView.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        }
    }

    private void setSourceType() {
        // mSourceFrom 0 or 7 goes through setNormalSourceType. 2, 3, 15, 16 and 17 pass
        // mSourceFrom and mSourceId through unchanged. Any other value leaves typeValue 0 and
        // valueId "".
        int i = this.mSourceFrom;
        if (i == 0 || i == 7) {
            setNormalSourceType();
        } else if (i == 2 || i == 3 || i == 15 || i == 16 || i == 17) {
            setSpecialSourceType(this.mSourceFrom, this.mSourceId);
        }
    }

    private void setSpecialSourceType(int typeValue, String valueId) {
        this.typeValue = typeValue;
        this.valueId = valueId;
    }

    private void showCountdownView() {
        // Swaps the sort bar for the countdown and starts its scheduler.
        this.mSortTitleSortLayout.setVisibility(View.GONE);
        this.mSortTitleCountDownLayout.setVisibility(View.VISIBLE);
        startCountDownView();
    }

    private void showMaskView(boolean show) {
        // Showing only starts the fade-in; hiding also clears both panel flags. initAnimation's
        // listeners set the mask's visibility when each fade ends.
        if (show) {
            this.mMaskView.startAnimation(this.translateAnimationTopInMask);
            return;
        }
        this.sexClick = false;
        this.ageClick = false;
        this.mMaskView.startAnimation(this.translateAnimationTopOutMask);
    }

    private void sortData(int sortPositon) {
        // Does nothing when the position equals lastSortPosition. Otherwise it updates the labels,
        // takes the sort id (2 gives "priced"), refreshes the page id and closes the selector and
        // drawer. It then publishes immediately for the page the pager currently shows.
        if (this.lastSortPosition != sortPositon) {
            refreshSortUI(sortPositon);
            this.mSortId = this.mSortEntityList.get(sortPositon).sortId;
            if (this.mCategory.special_tag.equals("1")) {
                if (this.IsMuYingDingZhi.booleanValue()) {
                    setAnalysisPageID("_1");
                } else {
                    setAnalysisPageID("_0");
                }
            } else {
                setAnalysisPageID(null);
            }
            if (this.mCategorySelector.getmCategoryVisibleStatus()) {
                this.mCategorySelector.setCategoryLayoutVisible(false);
            }
            if (this.isChooseVisible) {
                setChooseLayoutVisible(false, true);
            }
            FilterObservable.getInstance().notifyFilterChanged(this.mCategoryList.get(this.mViewPager.getCurrentItem()), this.mSortId, this.mMinPrice, this.mMaxPrice, this.mPlatformId);
            this.lastSortPosition = sortPositon;
        }
    }
}
