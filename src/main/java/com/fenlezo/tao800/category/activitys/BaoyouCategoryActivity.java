/*
 * Shows deal lists as a tabbed ViewPager with one page per category, with tabs that mirror a
 * category selector. onCreate sets fixed configuration, reads scheme and intent extras, wires the
 * views and loads the category list on a background task. That task prepends a synthetic first tab
 * via addAllCategory, and setPageAdapter then builds a BaoYouFragment for each entry. Tab changes
 * and filter changes update shared filter fields and broadcast them through FilterObservable after
 * a 300 ms delay, logging exposure events along the way. Share info comes from a cache or a
 * network request, and two value animators slide the top views by rewriting their top margins.
 */
package com.fenlezo.tao800.category.activitys;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.fenlezo.tao800.category.components.CategoryCommonTitleView;
import com.fenlezo.tao800.category.components.SortAndScreenLayoutV2;
import com.fenlezo.tao800.category.components.SortAndScreenLayoutV2ForBaoyou;
import com.fenlezo.tao800.category.fragments.BaoYouFragment;
import com.fenlezo.tao800.share.components.CategorySelector;
import com.fenlezo.tao800.share.components.ControlScrollAbleViewPager;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.ShareDialog2;
import unnamed.JsonListParser;
import unnamed.ShareInfo;
import unnamed.AnalyticsLogger;
import unnamed.BannerEvent;
import unnamed.ClientInfo;
import unnamed.FilterObservable;
import unnamed.AppConfig;
import unnamed.EventLogger;
import unnamed.RequestParams2;
import unnamed.BaseAsyncTask;
import unnamed.ExposeTracker;
import unnamed.NetworkUtil;
import unnamed.CommonUtils;
import unnamed.AnimationEndListener;
import unnamed.BannerTask;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.ClickGuard;
import unnamed.PrefUtil;
import unnamed.ModeSwitchable;
import unnamed.CategoryManager;
import unnamed.ListUtils;

/**
 * Fields are shared between the UI thread and the background category tasks; mCategoryList and
 * mCategory are rewritten inside doInBackground and read afterwards by the UI-thread callbacks.
 */
@NBSInstrumented
public class BaoyouCategoryActivity extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener {

    /**
     * Pager adapter used when AppConfig.useFragmentPagerAdapter is false. Its constructor stores
     * the fragment manager into the activity's mFm field. Pages built by this adapter are not
     * tagged, which is why firstExpose skips them.
     */
    public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
            mFm = fm;
        }

        @Override
        public int getCount() {
            // A list that is empty, or whose first slot is null, reports no pages. After a load, a
            // list such as [all tab, A, B] reports 3.
            if (ListUtils.isEmpty(mCategoryList) || mCategoryList.get(0) == null) {
                return 0;
            }
            return mCategoryList.size();

        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment on every call; the pager decides when to ask.
            return getFragment(position);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be within mCategoryList, or get throws.
            return mCategoryList.get(position).name;

        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // A null page is ignored so mCurrentCategoryDealFragment keeps its last value.
            if (object == null) {
                return;
            }
            // Records the visible page so the list/grid switch in the title bar can reach it. The
            // cast holds because getFragment only returns BaoYouFragment.
            mCurrentCategoryDealFragment = (BaoYouFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        /**
         * With an empty body, the superclass never removes or saves the state of the page's
         * fragment when the pager drops it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    /**
     * Pager adapter used when AppConfig.useFragmentPagerAdapter is true. Its fragments are tagged
     * by the library, so they can be found again by tag; firstExpose and the mode switch in
     * onPageSelected rely on this.
     */
    public class PagerIndicatorAdapter extends FragmentPagerAdapter {

        public PagerIndicatorAdapter(FragmentManager fm) {
            super(fm);
            mFm = fm;
        }

        @Override
        public int getCount() {
            if (ListUtils.isEmpty(mCategoryList) || mCategoryList.get(0) == null) {
                return 0;
            }
            return mCategoryList.size();

        }

        public Fragment getFragmentFromStack(int position) {
            if (mViewPager == null) {
                return null;
            }

            // The tag is built from the pager's view id and getItemId, which defaults to the
            // position. For example, view id 100 and page 3 give "android:switcher:100:3".
            return mFm.findFragmentByTag(getPageFragmentTag(mViewPager.getId(),
                    getItemId(position)));

        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);

        }

        public String getPageFragmentTag(int fragmetnContainerId, long itemId) {
            return "android:switcher:" + fragmetnContainerId + ":" + itemId;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCategoryList.get(position).name;

        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Same null guard and current-page tracking as the state adapter.
            if (object == null) {
                return;
            }
            mCurrentCategoryDealFragment = (BaoYouFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Result code from parseCategoryListOnlineResponse that tells onPostExecute the list was
     * filled.
     */
    public final String CODE_ONLINE = "new";

    /**
     * Result code for an empty response or an empty parsed list; onPostExecute switches the layout
     * to its error state.
     */
    public final String CODE_NO_DATA = "NULL";

    /**
     * 分类title
     */
    public CategoryCommonTitleView categoryCommonTitleView;

    public CategorySelector mCategorySelector;

    public PageSlidingIndicator mPageIndicatorView;

    public static boolean isGetDataOver = true;

    public PagerAdapter mPageAdapter;

    public ControlScrollAbleViewPager mViewPager;

    public View mMaskView;

    public Animation translateAnimationTopInMask;
    public Animation translateAnimationTopOutMask;

    public FragmentManager mFm;

    public RelativeLayout mCategoryTabAll;

    public TextView mCategoryTabAllTitle;

    public TextView mCategoryTabAllBottomLineWhite;

    public TextView mCategoryTabAllBottomLineRed;

    public SortAndScreenLayoutV2ForBaoyou sortAndScreenLayoutForBaoyou;

    public ImageView ivInvisibleArrow;

    /**
     * Set while a tap on the fixed first tab scrolls the pager back to page 0. It blocks indicator
     * touches and onPageScrolled handling, and it is cleared 300 ms after page 0 or indicator x =
     * 0 is reached.
     */
    public boolean isClickCategoryAll;

    /**
     * The current category. It is first taken from the intent, then replaced by the synthetic
     * first tab in addAllCategory, and then by the selected page in onPageSelected.
     */
    public Category mCategory;
    public RelativeLayout mCategoryChangeLayout;
    /**
     * Filter fields are filled by onFilterBack and cleared by resetSort on every tab change.
     */
    public String mSortId = "";
    public String mDealTypeId = "";
    public BannerTask task;
    public List<BannerV1> listBannerData;
    public String mMinPrice, mMaxPrice;
    public boolean mIsSelectCuXiao;
    /**
     * Null after setPageAdapter until the pager reports a primary page. The title-bar switch calls
     * it directly, so a page must have become primary first.
     */
    public BaoYouFragment mCurrentCategoryDealFragment;
    public Context mContext;
    /**
     * After either load path finishes, index 0 holds the entry added by addAllCategory. The online
     * path appends to this list rather than replacing it.
     */
    public List<Category> mCategoryList = new ArrayList<Category>();
    public boolean isGoneCategoryChangeLayout = false;
    public View viewPageTopView;
    public boolean isGoneSortChooseLayout = false;

    /**
     * 顶部视图收起/展开的动画
     */
    public ValueAnimator animDown, animUp;
    /**
     * Kept so initCategoryListOnline can refuse to start a second request while one is RUNNING.
     */
    public BaseAsyncTask<Void, Void, String> categoryTask;
    public boolean isBaoyou = false;
    /**
     * postType, url, basePosValue and showLocation are set by initSomeData; a showLocation of -1
     * skips the banner request.
     */
    public String postType = "";
    public String url = "";
    public String basePosValue = "";
    public int showLocation = -1;
    public Boolean isNeedShare;
    /**
     * The chained assignment sets both isNeedShare and isNeedAddSkid to false during construction;
     * initSomeData later sets both to true.
     */
    public Boolean isNeedAddSkid = isNeedShare = false;
    /**
     * Passed unchanged to every fragment by getFragment.
     */
    public HashMap<String, String> specialParamMap = new HashMap();
    /**
     * Used as the share type for initShareData and ShareDialog2. checkShareInfoForMoneyIcon shows
     * its icon only when this is 20.
     */
    public int entranceType;

    /**
     * 选中的tab
     */
    public int position = -1;
    /**
     * 静态key
     */
    public String static_key_id = "";
    public String item_attribute_id = "";

    /**
     * onCreate sets this to false before super.onCreate; every fragment receives it.
     */
    public boolean isSupportedList = true;

    /**
     * Latest result of switchListGrid, handed to initIvSwitcher to update the switcher icon.
     */
    public int tag = -1;

    /**
     * Prepends a synthetic first tab and makes it the current mCategory, then logs a page_view
     * exposure for index 0. Both load paths call this from doInBackground.
     */
    private void addAllCategory() {
        Category category = new Category("全部", "", "-1");
        // When there is no usable incoming category (null, empty urlName or "-1"), the new tab has
        // no parent link. Otherwise it takes the incoming urlName as parentUrlName and copies a
        // non-empty query.
        if (mCategory == null || CommonUtils.isEmpty(mCategory.urlName)
                || mCategory.urlName.equals("-1")) {
            mCategoryList.add(0, category);
            mCategory = category;
        } else {
            category.parentUrlName = mCategory.urlName;
            if (!CommonUtils.isEmpty(mCategory.query)) {
                category.query = mCategory.query;
            }
            mCategoryList.add(0, category);
            mCategory = category;
        }
        // Safe to index 0 here because the add above just filled it.
        setAnalysisPageID(0);
        ExposeBean eb = new ExposeBean();
        eb.posType = getPageName();
        eb.posValue = getPageId();
        eb.modelname = "";
        eb.modelItemIndex = "0";
        eb.modelId = "";
        eb.modelIndex = "0";
        eb.visit_type = "page_view";
        ExposeTracker.track(eb);
    }

    private void checkShareInfoForMoneyIcon() {
        // The money icon needs complete share info, a logged-in user and entranceType 20; every
        // other case leaves the title bar unchanged.
        if (mShareInfo != null && mShareInfo.isShareable() && Tao800Application.isLogin()) {
            if (entranceType == 20) {
                categoryCommonTitleView.showMoneyIcon();
                return;
            }
        }
    }

    /**
     * Must run after setView has inflated the layout. initAnim is called last because it reads the
     * layout params of views found here.
     */
    private void findViews() {
        mCategorySelector = (CategorySelector) this.findViewById(R.id.category_selector);
        mMaskView = this.findViewById(R.id.view_wrap_sp);
        mViewPager = (ControlScrollAbleViewPager) this.findViewById(R.id.view_pager_baoyou);
        mPageIndicatorView = (PageSlidingIndicator) this
                .findViewById(R.id.page_indicator);
        // ViewPager raises limits below 1 to 1, so one neighbour on each side is still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        mCategoryTabAll = (RelativeLayout) this
                .findViewById(R.id.layout_category_all);
        mCategoryTabAllBottomLineRed = (TextView) this
                .findViewById(R.id.category_all_line_red);
        mCategoryTabAllBottomLineWhite = (TextView) this
                .findViewById(R.id.category_all_line_white);
        mCategoryTabAllTitle = (TextView) this
                .findViewById(R.id.category_tab_all_title);
        mCategoryChangeLayout = (RelativeLayout) this
                .findViewById(R.id.category_tab_title);
        viewPageTopView = (View) this
                .findViewById(R.id.view_page_top_view);
        sortAndScreenLayoutForBaoyou = (SortAndScreenLayoutV2ForBaoyou) findViewById(R.id.sort_and_screen_layout_for_baoyou);
        sortAndScreenLayoutForBaoyou.setVisibility(View.VISIBLE);
        viewPageTopView.setVisibility(View.VISIBLE);

        categoryCommonTitleView = (CategoryCommonTitleView) findViewById(R.id.category_comment_title);
        ivInvisibleArrow = (ImageView) findViewById(R.id.iv_invisible_arrow);
        initAnim();
    }

    /**
     * 第一次曝光
     */
    private void firstExpose(final int selected) {
        // Sends the first exposure for the page at selected, but only with PagerIndicatorAdapter,
        // since lookup by tag works only for its fragments.
        if (mViewPager == null) {
            return;
        }
        if (!(mViewPager.getAdapter() instanceof FragmentPagerAdapter)) {
            return;
        }
        final BaoYouFragment curFragment = (BaoYouFragment) getFragmentFromStack(selected);
        if (curFragment == null) {
            return;
        }
        // A page with no data yet is flagged so it exposes on its first scroll. Otherwise the
        // exposure is posted to the current thread's handler so it runs after the ongoing UI pass.
        if (curFragment.isDataEmpty()) {
            curFragment.setIsFirstScroll(true);
        } else {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    curFragment.firstExpose();
                }
            });
        }
    }

    /**
     * 二级分类的URLName，“全部”页签返回all
     */
    private String get2ndUrlName() {
        return get2ndUrlName(mCategory);
    }

    /**
     * Creates the page with its index, its category and the activity's configuration fields. The
     * position must be a valid index into mCategoryList.
     */
    private BaoYouFragment getFragment(int position) {
        BaoYouFragment dealFragment = BaoYouFragment.newInstance(
                position, mCategoryList.get(position), url, specialParamMap, showLocation,
                basePosValue, postType, static_key_id, item_attribute_id, isSupportedList);
        return dealFragment;

    }

    /**
     * 一级分类的URLName
     */
    private String getUrlName() {
        return getUrlName(mCategory);
    }

    /**
     * Takes the title from CategoryManager and uses postType as the page name, so initSomeData
     * must already have run, as onCreate ensures.
     */
    private void initActivityTitle() {
        CategoryManager manager = CategoryManager.getInstance();
        String title = manager.getTitle("baoyou");
        initTitleBar(title);
        setPageName(postType);

    }

    private void initAnim() {
        // customDimens and topViewHegiht come from dimension resources and replace their defaults
        // of 1 and 0.
        customDimens = getResources().getDimensionPixelSize(R.dimen.home_hide_top_custom_dimens);
        topViewHegiht = getResources().getDimensionPixelOffset(R.dimen.new_sort_title_height);
        // animDown runs progress from 1 to 0, moving the margin up to 0 and revealing the top
        // views. animUp runs from 0 to 1, pushing the margin to minus the height plus 1 and hiding
        // them.
        animDown = ValueAnimator.ofFloat(1f, 0f);
        animUp = ValueAnimator.ofFloat(0f, 1f);
        animDown.setDuration(300);
        animUp.setDuration(300);

        // These are the views' live layout params, so setMargins changes them in place and
        // requestLayout applies the change.
        params = (RelativeLayout.LayoutParams) viewPageTopView.getLayoutParams();

        params2 = (RelativeLayout.LayoutParams) sortAndScreenLayoutForBaoyou.getLayoutParams();
        animDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float progress = (Float) animDown.getAnimatedValue();
                // For a top view 120 px high at progress 0.5, the margin is -(int)(0.5 * 121) =
                // -60.
                newHeight = -(int) (progress * (viewPageTopView.getHeight() + 1));

                if (Math.abs(newHeight - lastHeight) / customDimens >= 0) {
                    // Relayout happens only when the margin changed since the last frame;
                    // lastHeight is updated either way.
                    if (newHeight != lastHeight) {
                        params.setMargins(0, newHeight, 0, 0);
                        viewPageTopView.requestLayout();

                        params2.setMargins(0, newHeight, 0, 0);
                        sortAndScreenLayoutForBaoyou.requestLayout();
                    }
                }

                lastHeight = newHeight;
            }
        });

        animUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float progress = (Float) animUp.getAnimatedValue();
                // Same formula as animDown, but progress rises, so the margin falls toward
                // -(height + 1).
                newHeight = -(int) (progress * (viewPageTopView.getHeight() + 1));

                if (Math.abs(newHeight - lastHeight) / customDimens >= 0) {
                    if (newHeight != lastHeight) {
                        params.setMargins(0, newHeight, 0, 0);
                        viewPageTopView.requestLayout();

                        params2.setMargins(0, newHeight, 0, 0);
                        sortAndScreenLayoutForBaoyou.requestLayout();
                    }
                }

                lastHeight = newHeight;
            }
        });
    }

    /**
     * Loads the mask fade animations. The mask's visibility is switched only when each animation
     * ends, so it stays in its old state while fading.
     */
    private void initAnimation() {
        translateAnimationTopInMask = AnimationUtils
                .loadAnimation(this, R.anim.category_black_alpha_in);
        translateAnimationTopInMask
                .setAnimationListener(new AnimationEndListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mMaskView.setVisibility(View.VISIBLE);
                    }
                });

        translateAnimationTopOutMask = AnimationUtils
                .loadAnimation(this, R.anim.category_black_alpha_out);
        translateAnimationTopOutMask
                .setAnimationListener(new AnimationEndListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mMaskView.setVisibility(View.GONE);
                    }
                });
    }

    private void initBannerData() {
        // initSomeData sets showLocation to 3, so the request runs on the normal path.
        if (showLocation != -1) {
            task = new BannerTask();
            task.setCallback(new BannerTask.OnBannerResponseListener() {
                @Override
                public void responseSuccess(List<BannerV1> bannerV1s) {
                    // Empty or null results and failures leave listBannerData unchanged, which is
                    // null if no load ever succeeded. Non-empty results are stored for
                    // getBannerData and posted on the default EventBus.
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
    }

    /**
     * 设置ViewPager Indicator的监听器
     */
    private void initScrollListener() {
        // When a tap on the first tab scrolls the indicator back to x = 0, its white underline
        // turns translucent and the flag is cleared after 300 ms.
        mPageIndicatorView.setOnScrollChangedListener(new PageSlidingIndicator.ScrollChangedListener() {
            @Override
            public void OnScrollChangedListener(int l, int t, int oldl, int oldt) {
                if (isClickCategoryAll && 0 == l) {
                    /**
                     * 特殊处理点击全部，算在一起如果直接到第一个就只需要隐藏
                     * */
                    mCategoryTabAllBottomLineWhite
                            .setBackgroundResource(R.color.translucent_background);
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClickCategoryAll = false;
                        }
                    }, 300);
                }
            }
        });

        mPageIndicatorView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Hides the first tab's red underline while the pager is being dragged or is
                // settling.
                if (state == ViewPager.SCROLL_STATE_DRAGGING
                        || state == ViewPager.SCROLL_STATE_SETTLING) {
                    mCategoryTabAllBottomLineRed.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                if (isClickCategoryAll) {
                    return;
                }
                // Skipped during a tap on the first tab; otherwise, once the indicator has
                // scrolled right, the fixed first tab is shown with a translucent underline.
                if (mPageIndicatorView.getScrollX() > 0) {
                    mCategoryTabAll.setVisibility(View.VISIBLE);
                    mCategoryTabAllBottomLineWhite
                            .setBackgroundResource(R.color.translucent_background);
                }
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position,this);
                // Stored for onResume, which refreshes fragment index selectedTab - 1.
                BaoyouCategoryActivity.this.selectedTab = position;
                showHideTitleBar(true);
                // Page 0 is the synthetic tab, so the fixed first-tab title turns red and bold
                // only there.
                if (position == 0) {
                    mCategoryTabAllTitle
                            .setTextColor(getResources().getColor(R.color.app_title_text_select_red));
                    setCategoryAllNeedBold(true);
                } else {
                    mCategoryTabAllTitle.setTextColor(getResources().getColor(R.color.v_title_black_color));
                    setCategoryAllNeedBold(false);
                }

                // Updated before the analytics and delayed notify below, which read mCategory.
                mCategory = mCategoryList.get(position);

                mCategorySelector.setmSelectedIndex(position);
                if (sortAndScreenLayoutForBaoyou != null) {
                    sortAndScreenLayoutForBaoyou.resetFilters();
                }
                if (mCategorySelector.getmCategoryVisibleStatus()) {
                    mCategorySelector.setCategoryLayoutVisible(false);
                }
                if (isClickCategoryAll) {
                    /**
                     * 特殊处理点击全部，算在一起如果直接到第一个就只需要隐藏
                     * */
                    mCategoryTabAllBottomLineWhite
                            .setBackgroundResource(R.color.translucent_background);
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClickCategoryAll = false;
                        }
                    }, 300);
                }
                // Filters are cleared on every tab change. The delayed notify then carries null
                // prices, empty ids and false, unless onFilterBack writes new values within the
                // 300 ms wait, since the runnable reads the fields when it runs.
                resetSort();
                setAnalysisPageID(position);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FilterObservable.getInstance().notifyTabSelected
                                (mCategory, mSortId, mMinPrice, mMaxPrice, mDealTypeId, mIsSelectCuXiao);
                    }
                }, 300);


                // For a page not yet created, getFragmentFromStack returns null and firstExpose
                // does nothing.
                firstExpose(position);

                // Only tagged fragments can be looked up. A page implementing ModeSwitchable
                // switches mode, and the stored mode-change flag is reset to false.
                if (mPageAdapter instanceof PagerIndicatorAdapter) {
                    if (((PagerIndicatorAdapter) mPageAdapter).getFragmentFromStack(position) instanceof ModeSwitchable) {
                        ((ModeSwitchable) ((PagerIndicatorAdapter) mPageAdapter).getFragmentFromStack(position)).switchMode();
                        PrefUtil.putBoolean("has_change_mode_key", false);
                    }
                }

                ExposeBean eb = new ExposeBean();
                eb.posType = getPageName();
                eb.posValue = getPageId();
                eb.modelname = "";
                // The exposure uses the 0-based index while EventLogger gets a 1-based one; for
                // page 2 they are "2" and "3".
                eb.modelItemIndex = position + "";
                eb.modelId = "";
                eb.modelIndex = "0";
                eb.visit_type = "page_view";
                ExposeTracker.track(eb);
                EventLogger.log("tab", (position + 1) + "", "", "page_clicks",
                        ClientInfo.getCategoryParam(mCategory.id, "baoyou"));

                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

        mPageIndicatorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches on the indicator while a tap on the first tab is
                // still scrolling.
                if (isClickCategoryAll) {
                    return true;
                }
                // The red underline under the fixed first tab follows whether page 0 is current.
                // Returning false below lets the indicator still handle the touch.
                if (mViewPager.getCurrentItem() == 0) {
                    mCategoryTabAllBottomLineRed.setVisibility(View.VISIBLE);
                } else {
                    mCategoryTabAllBottomLineRed.setVisibility(View.GONE);
                }
                if (mPageIndicatorView.getScrollX() >= 0) {
                    mCategoryTabAllBottomLineWhite
                            .setBackgroundResource(R.color.white);
                }
                return false;
            }
        });

        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Never consumes the touch; it only makes the white underline translucent when the
                // indicator is at its start.
                if (mPageIndicatorView.getScrollX() == 0) {
                    mCategoryTabAllBottomLineWhite
                            .setBackgroundResource(R.color.translucent_background);
                }
                return false;
            }
        });
    }

    /**
     * Fixed configuration for this screen. It must precede initScheme (isNeedAddSkid),
     * initBannerData (showLocation), initShareData (entranceType) and initActivityTitle
     * (postType), as onCreate orders them.
     */
    private void initSomeData() {
        postType = "jutag";
        url = ApiUrls.getInstance().GET_SIMPLE_DEALS_BAOYOU_V2;
        basePosValue = "baoyou";
        showLocation = 3;
        isNeedShare = true;
        entranceType = 20;
        isNeedAddSkid = true;
        isBaoyou = true;
        setActivityNameForABTest("3");

    }

    private void initSomeViews() {
        // The selector follows isGoneCategoryChangeLayout, but the final line below sets the
        // change layout visible in both branches.
        if (isGoneCategoryChangeLayout) {
            mCategoryChangeLayout.setVisibility(View.GONE);
            mCategorySelector.setVisibility(View.GONE);
        } else {
            mCategoryChangeLayout.setVisibility(View.VISIBLE);
            mCategorySelector.setVisibility(View.VISIBLE);
        }
        mCategoryChangeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The category travels as a Serializable extra, which initExtra reads back.
     */
    public static void invoke(Context context, Category category) {
        Intent intent = new Intent(context, BaoyouCategoryActivity.class);
        intent.putExtra("category", category);
        context.startActivity(intent);

    }

    /**
     * Clears every filter field that notifyTabSelected sends.
     */
    private void resetSort() {
        mMaxPrice = null;
        mMinPrice = null;
        mDealTypeId = "";
        mSortId = "";
        mIsSelectCuXiao = false;
    }

    /**
     * 第一个页签进行粗体处理
     */
    private void setCategoryAllNeedBold(boolean isNeedBold) {
        // The fixed first-tab title is bolded only when the indicator itself bolds tab text on
        // scroll, so both stay in the same style.
        if (mPageIndicatorView.getTextChangeBoldOnScroll()) {
            mCategoryTabAllTitle.getPaint().setFakeBoldText(isNeedBold);
        }
    }

    private void setListeners() {
        // The mask and the fixed first tab route their clicks to onClick.
        mMaskView.setOnClickListener(this);
        if (sortAndScreenLayoutForBaoyou != null) {
            sortAndScreenLayoutForBaoyou
                    .setOnSortAndScreenListener(new SortAndScreenLayoutV2.OnSortAndScreenListener() {
                        @Override
                        public void onSortScreenOpen() {

                        }

                        @Override
                        public void onFilterBack(String sortId, String dealTypeId,
                                                 String minPrice, String maxPrice, String categoryIds,
                                                 String brandIndexes, boolean isSelectCuXiao) {
                            // Stores the chosen filters. After 300 ms, they are sent with the
                            // category of the current page, and the top views are shown again.
                            mMinPrice = minPrice;
                            mMaxPrice = maxPrice;
                            mDealTypeId = dealTypeId;
                            mSortId = sortId;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    FilterObservable.getInstance().notifyFilterChanged(mCategoryList.get(mViewPager.getCurrentItem()), mSortId, mMinPrice, mMaxPrice, mDealTypeId);
                                    showHideTitleBar(true);

                                }
                            }, 300);

                        }
                    });
        }

        mCategorySelector
                .setOnCategorySelectListener(new CategorySelector.OnCategorySelectListener() {

                    @Override
                    public void onSelected(int position) {
                        // A smooth scroll to the chosen tab; onPageSelected does the remaining
                        // updates.
                        mViewPager.setCurrentItem(position, true);
                    }
                });

        mCategorySelector
                .setOnClickCategoryLayoutVisible(new CategorySelector.OnCategoryLayoutVisibleListener() {
                    @Override
                    public void onCategoryLayoutVisible() {

                    }
                });

        mCategoryTabAll.setOnClickListener(this);
    }

    private void setPosition(int position) {
        this.position = position;
    }

    private void showMaskView(boolean isShow) {
        if (isShow) {
            mMaskView.startAnimation(translateAnimationTopInMask);

        } else {
            mMaskView.startAnimation(translateAnimationTopOutMask);

        }
    }

    // 从推送或scheme进入时，返回后回到首页
    @Override
    public void finish() {
        // Opening from a push (non-empty mPushId), or from a scheme with isGoHomeAfterBack set,
        // starts MainActivity before this screen closes.
        if (!TextUtils.isEmpty(mPushId) || (isFromScheme && isGoHomeAfterBack)) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    public List<BannerV1> getBannerData() {
        return listBannerData;
    }

    /**
     * Uses the position as the item id, which matches FragmentPagerAdapter's default getItemId.
     * mFm is set by the adapter constructor, so setPageAdapter must have run first.
     */
    public Fragment getFragmentFromStack(int position) {
        if (mViewPager == null) {
            return null;
        }
        return mFm.findFragmentByTag(getPageFragmentTag(mViewPager.getId(), position));
    }

    public String getPageFragmentTag(int fragmetnContainerId, long itemId) {
        return "android:switcher:" + fragmetnContainerId + ":" + itemId;
    }

    //点击非include内布局的其他区域时收起选择器
    public void goneSomeViewWhenClickGrayBackGround() {
        // Closes the category selector panel if it is open.
        if (mCategorySelector.getmCategoryVisibleStatus()) {
            mCategorySelector.setCategoryLayoutVisible(false);
        }
    }

    // 7：返回，8：列表/网格切换，9：分享
    @Override
    public void handleTitleBarEvent(int eventName) {
        switch (eventName) {
            case 7:
                finish();
                break;
            case 9:
                // Sharing requires isNeedShare and share info whose title, url, desc and content
                // are all non-empty; otherwise the tap does nothing.
                if (isNeedShare && (null != mShareInfo)
                        && !CommonUtils.isEmpty(mShareInfo.title)
                        && !CommonUtils.isEmpty(mShareInfo.getUrl())
                        && !CommonUtils.isEmpty(mShareInfo.getDesc())
                        && !CommonUtils.isEmpty(mShareInfo.content)) {
                    ShareDialog2 shareDialog = new ShareDialog2(mContext, null, mShareInfo,
                            entranceType, mShareInfo.shareMethodIds());
                    shareDialog.show();
                }
                break;
            case 8:
                // Calls the current page directly, so a page must already have been set as
                // primary.
                tag = mCurrentCategoryDealFragment.switchListGrid();
                initIvSwitcher(tag);
                break;
        }
    }

    /**
     * Local load: it starts from parent categories and drops the "baoyou" and "fengding" entries.
     */
    public void initCategoryDataList() {
        initCategoryList(true, true);
    }

    /**
     * 初始化CategoryList
     */
    public void initCategoryList(final boolean isShowParentCategory, final boolean isNeedRemoveBaoyouAndFengding) {

        // Sets the load state before the work starts; onPostExecute sets it back to 0.
        baseLayout.setLoadStats(1);
        new BaseAsyncTask<Void, Void, String>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public String doInBackground(Void... params) {
                // The child branch reads mCategory.urlName, so mCategory must be non-null there; a
                // null result from the manager becomes an empty list.
                if (isShowParentCategory) {
                    mCategoryList = CategoryManager.getInstance()
                            .getParentCategories();
                } else {
                    mCategoryList = CategoryManager.getInstance()
                            .getChildCategories(mCategory.urlName);
                }
                if (mCategoryList == null) {
                    mCategoryList = new ArrayList<Category>();
                }
                //手动添加“全部”页签
                addAllCategory();

                //从分类中去掉 baoyou 和 fengding
                if (isNeedRemoveBaoyouAndFengding) {
                    // Iterates from the end so each removal shifts only indexes already visited.
                    // With 5 entries, removing index 3 leaves index 2 next and unaffected.
                    for (int index = mCategoryList.size() - 1; index >= 0; index--) {
                        String urlName = mCategoryList.get(index).urlName;
                        // The synthetic first tab is kept, so index 0 still holds it afterwards.
                        if (urlName.equals("baoyou") || urlName.equals("fengding")) {
                            mCategoryList.remove(index);
                        }
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                // Runs on the UI thread. It resets the selector to tab 0, hands it the final list
                // and rebuilds the pager before the first exposure.
                initSomeViews();
                baseLayout.setLoadStats(0);
                mCategorySelector.setmSelectedIndex(0);
                mCategorySelector.setCategoryGroupList(mCategoryList);
                setPageAdapter();
                firstExpose(0);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Online load of categories from url. Without a network it sets load state 2 and returns; it
     * also returns without starting anything while an earlier request is still RUNNING.
     */
    public void initCategoryListOnline(final String url, final boolean isGetSecondCategory) {
        if (!NetworkUtil.isNetworkAvailable()) {
            baseLayout.setLoadStats(2);
            return;
        }
        baseLayout.setLoadStats(1);

        if (categoryTask != null && categoryTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        categoryTask = new BaseAsyncTask<Void, Void, String>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public String doInBackground(Void... params) {
                // The request adds the common params plus image_model=webp, and the response is
                // parsed here on the background thread.
                String result = null;
                RequestParams2 requestParams2 = new RequestParams2();
                CommonUtils.addCommonParams(requestParams2);
                requestParams2.put("image_model", "webp");
                try {
                    String response = NetworkWorker.getInstance().getSync(
                            ApiUrls.buildUrl(requestParams2.build(), url));
                    result = parseCategoryListOnlineResponse(response, isGetSecondCategory);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            baseLayout.setLoadStats(9);
                        }
                    });
                }
                return result;
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                initSomeViews();
                // A null result from a failed request matches neither code, so only initSomeViews
                // runs and the error state from the catch remains.
                if (CODE_ONLINE.equals(result)) {
                    baseLayout.setLoadStats(0);
                    mCategorySelector.setmSelectedIndex(0);
                    mCategorySelector.setCategoryGroupList(mCategoryList);
                    setPageAdapter();
                    firstExpose(0);
                } else if (CODE_NO_DATA.equals(result)) {
                    baseLayout.setLoadStats(9);
                }
            }
        };

        categoryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    public void initExtra(Intent intent) {
        // A category extra is read first and then overridden by an invoke_url_name lookup; if both
        // leave it null, the "baoyou" category is looked up.
        if (intent.hasExtra("category")) {
            mCategory = (Category) intent.getSerializableExtra("category");
        }

        if (intent.hasExtra("invoke_url_name")) {
            mCategory = CategoryManager.getInstance().getCategoryByUrlName(intent.getStringExtra("invoke_url_name"));
        }

        if (mCategory == null) {
            mCategory = CategoryManager.getInstance().getCategoryByUrlName("baoyou");
        }
    }

    public void initScheme(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // Only read when initSomeData has set isNeedAddSkid. Missing query parameters come back
        // null and replace the empty-string defaults.
        if (isNeedAddSkid) {
            static_key_id = uri.getQueryParameter("static_key_id");
            item_attribute_id = uri.getQueryParameter("item_attribute_id");
        }
        schemeAnalysis(uri, intent);
    }


    /**
     * Cached share info for this type is used first. If it parses and has a non-empty title, url,
     * desc and content, the share icon and money check run and no request is made.
     */
    @Override
    public void initShareData(int type) {
        String shareInfo = CommonUtils.readShareInfo(type);
        if (!TextUtils.isEmpty(shareInfo)) {
            try {
                mShareInfo = new ShareInfo(new JSONObject(shareInfo));
                if ((null != mShareInfo)
                        && !CommonUtils.isEmpty(mShareInfo.title)
                        && !CommonUtils.isEmpty(mShareInfo.getUrl())
                        && !CommonUtils.isEmpty(mShareInfo.getDesc())
                        && !CommonUtils.isEmpty(mShareInfo.content)) {
                    categoryCommonTitleView.showShareIcon();
                    checkShareInfoForMoneyIcon();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Falls through here when the cache is absent, unparsable or incomplete. Nothing more
        // happens without a network.
        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }
        RequestParams2 param = new RequestParams2();
        param.put("share_type", type);
        NetworkWorker.getInstance().get(
                ApiUrls.buildUrl(param.build(), ApiUrls
                        .getInstance().GET_SOCIAL_SHARE_CONTENT),
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int code, String content) {
                        // Only a 200 response with a non-blank body whose fields are all complete
                        // shows the icon and is written back to the cache for the next visit.
                        if (200 == code && !StringUtil.isBlank(content)) {
                            try {
                                mShareInfo = new ShareInfo(new JSONObject(content));
                                if ((null != mShareInfo)
                                        && !CommonUtils.isEmpty(mShareInfo.title)
                                        && !CommonUtils.isEmpty(mShareInfo.getUrl())
                                        && !CommonUtils.isEmpty(mShareInfo.getDesc())
                                        && !CommonUtils.isEmpty(mShareInfo.content)) {
                                    categoryCommonTitleView.showShareIcon();
                                    checkShareInfoForMoneyIcon();
                                    CommonUtils.saveShareInfo(content, type);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Sets the title and wires the title-bar buttons. The switch and share buttons follow the same
     * rules as codes 8 and 9 in handleTitleBarEvent.
     */
    public void initTitleBar(String pageTitle) {
        categoryCommonTitleView.setTitleContent(pageTitle);
        ivListGridSwithcer = (ImageView) categoryCommonTitleView.findViewById(R.id.title_right_switcher_iv);
        categoryCommonTitleView.setOnTitleBtnClickListener(new CategoryCommonTitleView.OnTitleBtnClickListener() {

            @Override
            public void onBackBtnClick() {
                finish();
            }

            @Override
            public void onSwitchBtnClick() {
                tag = mCurrentCategoryDealFragment.switchListGrid();
                initIvSwitcher(tag);
            }

            @Override
            public void onShareBtnClick() {
                if (isNeedShare && (null != mShareInfo)
                        && !CommonUtils.isEmpty(mShareInfo.title)
                        && !CommonUtils.isEmpty(mShareInfo.getUrl())
                        && !CommonUtils.isEmpty(mShareInfo.getDesc())
                        && !CommonUtils.isEmpty(mShareInfo.content)) {
                    ShareDialog2 shareDialog = new ShareDialog2(mContext, null, mShareInfo, entranceType, mShareInfo.shareMethodIds());
                    shareDialog.show();
                }
            }
        });
    }

    @Override
    public void onAgainRefresh() {
        // A retry after a load error repeats the local category load.
        initCategoryDataList();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open category selector and leaves the screen only on the next
        // press.
        if (mCategorySelector.getmCategoryVisibleStatus()) {
            mCategorySelector.setCategoryLayoutVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Fast repeat clicks are dropped, but the instrumentation exit call still runs before
        // returning.
        if (ClickGuard.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v == mMaskView) {
            showMaskView(false);
            goneSomeViewWhenClickGrayBackGround();
        } else if (v == mCategoryTabAll) {
            // When not on page 0, the flag is set and the pager smooth-scrolls to page 0;
            // listeners clear the flag 300 ms after arrival. When already on page 0, only the
            // indicator is scrolled back to its start.
            setPosition(-1);
            if (mViewPager.getCurrentItem() != 0) {
                isClickCategoryAll = true;
                mCategoryTabAll.setVisibility(View.VISIBLE);
                mCategoryTabAllTitle.setTextColor(getResources().getColor(R.color.v_title_bg));
                mCategoryTabAllBottomLineWhite.setBackgroundResource(R.color.translucent_background);
                mViewPager.setCurrentItem(0, true);
            } else {
                mPageIndicatorView.scrollTo(0, 0);
            }
        } else {
            super.onClick(v);
        }
        // Logs the tab with the second-level urlName, where the synthetic tab becomes "all".
        if (position != -1) {
            AnalyticsLogger.logEvent("tab", "" + position, get2ndUrlName());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The order matters: isSupportedList is set before super, setView comes before findViews, and
     * initSomeData precedes everything that reads its fields. isOnCreate makes the first onResume
     * skip the refresh.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(com.fenlezo.tao800.category.activitys.BaoyouCategoryActivity.class.getName());
        isSupportedList = false;
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setView(R.layout.layer_bao_you_category_base_activity, false);
        initSomeData();
        initScheme(this.getIntent());
        setShowPopupWindow(true);
        mContext = this;
        findViews();
        initExtra(this.getIntent());
        initScrollListener();
        initAnimation();
        setListeners();
        initCategoryDataList();
        baseLayout.setOnLoadErrorListener(this);
        setCategoryAllNeedBold(true);
        initBannerData();
        initShareData(entranceType);
        initActivityTitle();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(com.fenlezo.tao800.category.activitys.BaoyouCategoryActivity.class.getName());
        super.onResume();
        // The resume that directly follows creation returns early. Later resumes refresh the
        // fragment at selectedTab - 1, so tab 3 passes 2.
        if (isOnCreate) {
            isOnCreate = false;
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        ClientInfo.refreshFragment("com.fenlezo.tao800.category.fragments.BaoYouFragment",
                selectedTab - 1);

        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Parses on the background thread and appends to mCategoryList. Second-level mode keeps
     * entries whose parentUrlName equals mCategory.urlName; top-level mode keeps entries with an
     * empty parentUrlName. An empty response or list yields CODE_NO_DATA.
     */
    public String parseCategoryListOnlineResponse(String response, boolean isGetSecondCategory) {
        if (!TextUtils.isEmpty(response)) {
            ArrayList<Category> list = (ArrayList<Category>) JsonListParser.parse(response, Category.class);
            if (ListUtils.isEmpty(list)) {
                return CODE_NO_DATA;
            }

            if (isGetSecondCategory) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (mCategory.urlName.equals(list.get(i).parentUrlName)) {
                        mCategoryList.add(list.get(i));
                    }
                }
            } else {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (CommonUtils.isEmpty(list.get(i).parentUrlName)) {
                        mCategoryList.add(list.get(i));
                    }
                }
            }

            // Backward removal of "baoyou", "fengding" and any entry whose now_count is 0 or
            // below. For example, with counts [5, 0, 2], only the middle entry goes.
            for (int index = mCategoryList.size() - 1; index >= 0; index--) {
                String urlName = mCategoryList.get(index).urlName;
                int needRemove = mCategoryList.get(index).now_count;

                if (urlName.equals("baoyou") || urlName.equals("fengding") || needRemove <= 0) {
                    mCategoryList.remove(index);
                }

            }
            //手动添加“全部”页签
            addAllCategory();
            return CODE_ONLINE;
        }
        return CODE_NO_DATA;
    }

    /**
     * Builds the page id from basePosValue and the tab's urlName; the synthetic tab gives
     * "baoyou_all", and a tab with urlName "shoes" gives "baoyou_shoes".
     */
    public void setAnalysisPageID(int index) {
        setPageId(basePosValue + "_" + get2ndUrlName(mCategoryList.get(index)));
    }

    public void setPageAdapter() {
        // Cleared so no page from the old adapter stays current; the new adapter sets it again
        // through setPrimaryItem.
        mCurrentCategoryDealFragment = null;
        if (AppConfig.useFragmentPagerAdapter) {
            mPageAdapter = new PagerIndicatorAdapter(getSupportFragmentManager());
        } else {
            mPageAdapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
        }
        mViewPager.setAdapter(mPageAdapter);
        mPageIndicatorView.setViewPager(mViewPager);
    }

    /**
     * 显示/隐藏顶部视图
     *
     * @param isShow 是否显示
     */
    public void showHideTitleBar(boolean isShow) {
        if (isShow) {
            // Shows only when the top view is hidden to within 10 px of topViewHegiht and not
            // already marked shown. With a height of 120, a margin of -115 gives 115 >= 110, so
            // animDown starts.
            if (animDown != null && (-params.topMargin >= topViewHegiht - 10 && !isTopShow)) {
                animDown.start();
                isTopShow = true;
            }
        } else {
            // Hides only when the margin is above -10 and the view is marked shown. isTopShow
            // flips as soon as an animation starts, not when it ends.
            if (animUp != null && (-params.topMargin < 10 && isTopShow)) {
                animUp.start();
                isTopShow = false;
            }
        }
    }

    // “全部”页签返回all
    private String get2ndUrlName(Category category) {
        if (category == null) {
            return "";
        }
        // The synthetic tab maps to "all", a null category to an empty string, and any other
        // category to its own urlName.
        if (category.urlName.equals("-1")) {
            return "all";
        } else {
            return category.urlName;
        }

    }

    // “全部”页签返回父分类的URLName
    private String getUrlName(Category category) {
        if (category == null) {
            return "";
        }
        // For the synthetic tab this returns the parentUrlName set in addAllCategory, which stays
        // unset when there was no parent.
        if (category.urlName.equals("-1")) {
            return category.parentUrlName;
        } else {
            return category.urlName;
        }
    }

    /**
     * initExtra resolves this urlName through CategoryManager, and it takes precedence over a
     * category extra.
     */
    public static void invoke(Context context, String urlName) {
        Intent intent = new Intent(context, BaoyouCategoryActivity.class);
        intent.putExtra("invoke_url_name", urlName);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Instrumentation hooks wrap each lifecycle call and leave the default behaviour
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,com.fenlezo.tao800.category.activitys.BaoyouCategoryActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(com.fenlezo.tao800.category.activitys.BaoyouCategoryActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(com.fenlezo.tao800.category.activitys.BaoyouCategoryActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(com.fenlezo.tao800.category.activitys.BaoyouCategoryActivity.class.getName());
        super.onStop();
    }

    /**
     * Bound in initAnim to the live layout params of the top view and of the sort layout;
     * showHideTitleBar reads params.topMargin.
     */
    public RelativeLayout.LayoutParams params;
    public RelativeLayout.LayoutParams params2;
    /**
     * Shared by both animator listeners, so each frame compares against the margin the last frame
     * set, whichever animator ran.
     */
    public int lastHeight = 0;
    public int newHeight = 0;

    public int selectedTab = 0;
    /**
     * 参数：自定义动画改变高度的也即视图向上移动的值
     */
    public int customDimens = 1;
    /**
     * 参数：topBar的高度
     */
    public int topViewHegiht = 0;

    public boolean isOnCreate = false;
    /**
     * Starts true, matching the top views' initial shown state.
     */
    public boolean isTopShow = true;

}
