/*
 * Shows a pager of deal lists with one CategoryDealFragment per entry in mCategoryList. onCreate
 * reads intent extras and an optional deep-link Uri to choose currentType, and it must call
 * findViews after initExtra because initExtra inflates the layout. It then fills mCategoryList in
 * one of three ways: from the single passed category, from the local CategoryTable, or from a
 * background request whose callback builds the adapter. The sort bar, the filter panel
 * (mFilterView), the category dropdown (mCategoryViewV2) and a dimming mask share the flags
 * isCategoryVisible and isChooseVisible. Sort and filter changes reach the pages through
 * CategoryFragmentRefreshObservable. For "taomuying" categories an age/sex selector sets LOCAL_AGE
 * and LOCAL_SEX and reloads the current fragment, and analytics page ids are rebuilt from
 * currentType, the current tab and mSortId.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.analytics2.AnalyticsCallback;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.develop.DevRunningTime;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.home.ListModeSwitcher;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.category.components.CategoryFengQiangCountDown;
import com.fenlezo.tao800.components.CategoryLeftViewV2;
import com.fenlezo.tao800.components.CategoryRightView;
import com.fenlezo.tao800.share.components.ControlScrollAbleViewPager;
import com.fenlezo.tao800.components.MuYingAgeSelsectView;
import com.fenlezo.tao800.components.MuYingAgeSexSelect;
import com.fenlezo.tao800.components.MuYingSexSelectView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.fragments.CategoryDealFragment;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.CategoryActivityType;
import com.fenlezo.tao800.utils.CategoryFragmentRefreshObservable;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Fragments report "no data" through onLoadNoData, and baseLayout's error view calls
 * onAgainRefresh to retry loading.
 */
public class CategoryDealActivityV2 extends BaseContainerActivity3 implements CategoryDealFragment.FengQiangLoadNoDataListener, BaseLayout.OnLoadErrorListener {
	private static final String TAG = CategoryDealActivityV2.class.getSimpleName();
	/**
	 * Age filter code passed to fragments as a string: 0 means all, -10 is shown as 孕育中, 1 as 0-1岁
	 * and 2 as 1-3岁, going by the labels set beside each value.
	 */
	private int LOCAL_AGE;
	/**
	 * Sex filter code: 0 means all, 4 is shown as 男孩 and 5 as 女孩. Only the "taomuying" path sets
	 * it to anything but 0.
	 */
	private int LOCAL_SEX;
	/**
	 * True while the age (or sex) dropdown is open. The selector callback sets it 200 ms after
	 * starting the slide, and closeSomething or showMaskView(false) clears it, so the next tap on
	 * the label decides between opening and closing.
	 */
	private boolean ageClick = false;
	private boolean sexClick = false;
	/**
	 * Age and sex codes from the intent extras. When both stay empty, initMuyingViews derives them
	 * from the stored baby profile through initUserRole.
	 */
	private String mAge = "";
	private String mSex = "";
	private boolean IsHasBaby = false;// 是否有宝宝
	/**
	 * Name of the last age/sex option applied. Tapping the same option again only closes the
	 * panels and does not reload the list.
	 */
	private String mCurrentType = "";// 判断当前点击的是哪一个 点击的类型是否在变化
	/**
	 * True when LOCAL_AGE or LOCAL_SEX is non-zero. It picks the "_1" or "_0" page-id suffix, and
	 * agesexSet uses it to choose between initCustomData and initData.
	 */
	private Boolean IsMuYingDingZhi = false;
	// 排序ID
	public String mSortId = "";
	// 平台ID
	public String mPlatformId = "";
	/**
	 * Price bounds from the filter panel. resetSort sets them back to null, and they go unchanged
	 * into every refresh broadcast.
	 */
	public String mMaxPrice;
	public String mMinPrice;
	// 当前分类
	private Category mCategory;
	/**
	 * Indexes into mSortEntityList and the values lastSortPosition takes. generateSorts inserts at
	 * exactly these indexes, so they must stay 0 to 4 with no gaps.
	 */
	private static final int SORT_ID_DEFAULT = 0;
	private static final int SORT_ID_PRICE_FROM_LOW_TO_HIGH = 1;
	private static final int SORT_ID_PRICE_FROM_HIGH_TO_LOW = 2;
	private static final int SORT_ID_LATEST = 3;
	private static final int SORT_ID_SALES = 4;
	/**
	 * Sort index last applied. sortData does nothing when asked for the same index again, and
	 * resetSort puts it back to 0.
	 */
	private int lastSortPosition;
	private RelativeLayout mCategoryIndicatorLayout;
	/**
	 * Static and shared by every instance of this screen. Sort and filter taps in onClick return
	 * early while it is false.
	 */
	public static boolean isGetDataOver = true;
	private MuYingAgeSelsectView rl_muying_age;
	private MuYingSexSelectView rl_muying_sex;
	private MuYingAgeSexSelect rl_muying_view_top;
	private RelativeLayout rl_muying;
	private RelativeLayout rl_muyingtop;
	private RelativeLayout rl_viewpager_containter;
	private PagerAdapter mPageAdapter;
	private CategoryFengQiangCountDown mCountDownView;
	private LinearLayout mSortTitleCountDownLayout;
	private LinearLayout mSortTitleSortLayout;
	/**
	 * Backing list of the pager: page i shows mCategoryList.get(i), and onPageSelected copies that
	 * entry into mCategory. Every list built here starts with the "全部" entry, except in the
	 * single-category modes.
	 */
	private List<Category> mCategoryList;
	private ControlScrollAbleViewPager mViewPager;
	/**
	 * Page the pager currently shows, stored by the adapters' setPrimaryItem. setPageAdapter sets
	 * it to null, and agesexSet dereferences it.
	 */
	private CategoryDealFragment mCurrentCategoryDealFragment;
	private RelativeLayout mCategoryTabAll;
	private RelativeLayout mSortTitleLayout;
	private CategoryRightView mFilterView;
	private CategoryLeftViewV2 mCategoryViewV2;
	private TextView mSortPriceTv;
	private TextView mSortSalesTv;
	private TextView mSortDefaultTv;
	private TextView mSortChooseTv;
	private LinearLayout mSortDefaultRl;
	private LinearLayout mSortPriceRl;
	private LinearLayout mSortSalesRl;
	private LinearLayout mSortChooseRl;
	private LinearLayout mSortLatestRl;
	private TextView mSortLatestTv;
	/**
	 * Sort choices built by generateSorts; each index holds the server sort key sent as mSortId.
	 */
	private ArrayList<SortEntity> mSortEntityList;
	private int mSortPriceIndicator = R.drawable.ic_sort_down;
	private PageSlidingIndicator mPageIndicatorView;
	private TextView mCategorySelectMore;
	private View mMaskView;
	private TextView mCategoryTabAllBottomLineRed;
	private TextView mCategoryTabAllBottomLineWhite;
	private RelativeLayout mCategoryChangeLayout;
	/**
	 * The price tab cycles between LowToHigh and HighToLow. Normal is restored whenever any other
	 * sort tab is chosen.
	 */
	enum PriceStatus {
		Normal, LowToHigh, HighToLow
	}

	private PriceStatus currentPriceStatus = PriceStatus.Normal;
	/**
	 * 是否是优惠券使用专区
	 */
	private boolean isFromUserCoupon = false;
	/**
	 * 判断是否来自今日更新
	 */
	private boolean isFromTodayUpdate;
	private ImageView mCategoryIndicatorUp;
	private ImageView mCategoryIndicatorDown;
	private ImageView mSortPriceTopIv;
	private ImageView mSortPriceBottomIv;
	private ImageView mSortChooseBottomIv;
	private TextView mCategoryTabAllTitle;

	/**
	 * 是否来自首页促销活动
	 */
	private boolean isFromPromotion = false;

	private String mCategoryParentName;

	/**
	 * 当前活动类型
	 */
	private CategoryActivityType currentType = CategoryActivityType.FENLEI;
	/**
	 * 来源
	 */
	private int mSourceFrom;

	/**
	 * Loaded in initAnimation, which runs after findViews. Until then setCategoryVisible has to
	 * use its non-animated branch.
	 */
	Animation alphaPageIn;
	Animation alphaMoreIn;

	Animation translateAnimationTopOut;
	Animation translateAnimationTopIn;

	Animation translateAnimationTopInFilter ;
	Animation translateAnimationTopOutFilter ;

	Animation translateAnimationTopInMask ;
	Animation translateAnimationTopOutMask ;

	private String mSourceId;
	/**
	 * True while the category dropdown is shown. setCategoryLayoutVisible sets it after each
	 * change, whether or not the change is animated.
	 */
	private boolean isCategoryVisible;
	/**
	 * True while the filter panel is shown; setChooseLayoutVisible keeps it current.
	 */
	private boolean isChooseVisible;
	/**
	 * True when the filter holds a price or platform value. It keeps the filter label red after
	 * the panel closes.
	 */
	private boolean isChooseDateChanged;
	/**
	 * Source type and source id handed to every fragment created by the adapters; setSourceType
	 * and setNormalSourceType set them.
	 */
	private int typeValue;
	private String valueId = "";
	/**
	 * Set when the "全部" tab is tapped away from page 0, and cleared 300 ms after the pager or
	 * strip settles. While it is set, the strip's touch listener consumes touches.
	 */
	private boolean isClickCategoryAll;


	/**
	 * Re-running initViewStatus rebuilds the category list for currentType, reloading online where
	 * the type needs it, and resets the sort bar to default.
	 */
	@Override
	public void onAgainRefresh() {
		initViewStatus();
	}
	/**
	 * 分类专场入口
	 */
	public static Intent invokeIntent(Context context, Category category, int sourceFrom, String bannerId) {
		// Only builds the intent and leaves starting it to the caller. Unlike the invoke
		// overloads, it adds no "activity_type" extra.
		Intent intent = new Intent(context, CategoryDealActivityV2.class);
		intent.putExtra("category", category);
		intent.putExtra("source_from", sourceFrom);
		intent.putExtra("source_id", bannerId);
		return intent;
	}

	/**
	 * RESULT_OK is returned only for a logged-in session, so a caller started for a result can
	 * tell whether a login happened.
	 */
	@Override
	public void finish() {
		if(Session2.isLogin()){
			setResult(Activity.RESULT_OK);
		}
		// mPushId and isFromScheme come from the base class. A screen opened from a push or a deep
		// link launches MainActivity before closing.
		if (!TextUtils.isEmpty(mPushId) || isFromScheme) {
			MainActivity.invoke(this);
		}
		super.finish();
	}


	/**
	 * Runs every time focus changes, so the layout params below are set again on each focus
	 * change.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		LogUtil.d("dbg 当前时间： onWindowFocusChanged" + System.currentTimeMillis());
		// rl_viewpager_containter is found only for "taomuying" categories. Posting defers the
		// update until the view is attached and laid out, then sets a 50 dp top margin that leaves
		// room for the 51 dp selector bar set below.
		if (rl_viewpager_containter != null) {
			// 下面这个是线程可以获取到height和宽的值 
			rl_viewpager_containter.post(new Runnable() {

				@Override
				public void run() {
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					layoutParams.topMargin = ScreenUtil.dip2px(CategoryDealActivityV2.this, 50);
					layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
					layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
					rl_viewpager_containter.setLayoutParams(layoutParams);
				}
			});
		}
		if (rl_muying_view_top != null) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.height = ScreenUtil.dip2px(this, 51);
			layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			rl_muying_view_top.setLayoutParams(layoutParams);
		}
	}


	public CategoryActivityType getCurrentType() {
		return currentType;
	}

	/**
	 * Call order matters. initExtra sets currentType and inflates the layout, findViews needs that
	 * layout, initMuyingViews and initViewStatus need the views, and generateSorts must run before
	 * any resetSort call.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// isNotShowView is a base-class flag; when it is set, none of the setup below runs.
		if (!isNotShowView) {
			// The intent is parsed first because currentType and mCategory decide the layout, the
			// list source and the title.
			initExtra(getIntent());
			findViews();
			initMuyingViews();
			initViewStatus();
			setSourceType();
			generateSorts();
			initScrollListener();
			initAnimation();
			setListeners();
			// These four types fill mCategoryList online, and their task callback calls
			// setPageAdapter once the list arrives, so no adapter is set here for them.
			if (currentType != CategoryActivityType.BAOYOU && currentType != CategoryActivityType.FENGDING
					&& currentType != CategoryActivityType.SHANGXIN && currentType != CategoryActivityType.MUYING_SHANGXIN) {
				setPageAdapter();
			}
			// Load errors shown by baseLayout call back into onAgainRefresh.
			baseLayout.setOnLoadErrorListener(this);
			// Returns early unless the adapter is a FragmentPagerAdapter that already holds page
			// 0.
			firstExpose(0);
		}
	}

	/**
	 * Each listener applies the final visibility when its animation ends, so the views keep their
	 * shown or hidden state after the animation finishes.
	 */
	private void initAnimation() {
		alphaPageIn = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_in_quick);
		alphaMoreIn = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_in_quick);
		// Both alpha fades make the category indicator unclickable while they run. This stops a
		// second tap from starting an overlapping toggle.
		alphaPageIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mCategoryIndicatorLayout.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mPageIndicatorView.setVisibility(View.VISIBLE);
				mCategoryTabAll.setVisibility(View.VISIBLE);
				mLeftDivider.setVisibility(View.VISIBLE);
				mCategoryIndicatorLayout.setClickable(true);
			}
		});
		alphaMoreIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mCategoryIndicatorLayout.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mCategorySelectMore.setVisibility(View.VISIBLE);
				mLeftDivider.setVisibility(View.INVISIBLE);
				mCategoryIndicatorLayout.setClickable(true);
			}
		});
		// The dropdown becomes VISIBLE only once the slide-in ends, and INVISIBLE once the
		// slide-out ends.
		translateAnimationTopIn = AnimationUtils.loadAnimation(this, R.anim.anim_top_in);
		translateAnimationTopIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mCategoryViewV2.setVisibility(View.VISIBLE);
			}
		});
		translateAnimationTopOut = AnimationUtils.loadAnimation(this, R.anim.anim_top_out);
		translateAnimationTopOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mCategoryViewV2.setVisibility(View.INVISIBLE);
			}
		});
		translateAnimationTopInFilter = AnimationUtils.loadAnimation(this, R.anim.anim_top_in);
		translateAnimationTopInFilter.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mFilterView.setVisibility(View.VISIBLE);
			}
		});
		translateAnimationTopOutFilter = AnimationUtils.loadAnimation(this, R.anim.anim_top_out);
		translateAnimationTopOutFilter.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// Closing the filter panel also closes its input, so no word input stays open behind
			// the hidden panel.
			@Override
			public void onAnimationEnd(Animation animation) {
				mFilterView.setVisibility(View.INVISIBLE);
				mFilterView.closeInputWord();
			}
		});
		translateAnimationTopInMask = AnimationUtils.loadAnimation(this, R.anim.category_black_alpha_in);
		translateAnimationTopInMask.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mMaskView.setVisibility(View.VISIBLE);
			}
		});
		// The mask ends GONE rather than INVISIBLE, so it stops taking touches once it has faded
		// out.
		translateAnimationTopOutMask = AnimationUtils.loadAnimation(this, R.anim.category_black_alpha_out);
		translateAnimationTopOutMask.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mMaskView.setVisibility(View.GONE);
			}
		});
	}

	private void initMarginTop() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.topMargin = rl_muying_age.getHeight() - ScreenUtil.dip2px(this, 30);
		layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		rl_muyingtop.setLayoutParams(layoutParams);
	}

	/**
	 * Builds the age/sex selector only when the category or its parent has urlName "taomuying".
	 * Other categories leave the selector fields null, and code that touches them checks the
	 * category first.
	 */
	private void initMuyingViews() {
		// The same two-part "taomuying" test is repeated in closeSomething, addAllCategory,
		// onClick and onPageSelected, so those places all see the same set of categories.
		if ((mCategory != null && "taomuying".equals(mCategory.urlName)) || (mCategory != null && "taomuying".equals(mCategory.parentUrlName))) {
			rl_muying_age = (MuYingAgeSelsectView) baseLayout.findViewById(R.id.muying_age_view);
			rl_muying_sex = (MuYingSexSelectView) baseLayout.findViewById(R.id.muying_sex_view);
			rl_muying_view_top = (MuYingAgeSexSelect) baseLayout.findViewById(R.id.rl_muying_view_top);
			baseLayout.findViewById(R.id.ll_header).setVisibility(View.GONE);
			rl_viewpager_containter = (RelativeLayout) baseLayout.findViewById(R.id.rl_viewpager_containter);
			// With no age or sex in the intent, the selection comes from the saved baby profile
			// instead.
			if (mAge.equals("") && mSex.equals("")) {
				initUserRole();
			} else {
				// Any age value other than "-10", "1" or "2" falls back to 0 (全部). For example,
				// "3" shows 年龄：全部.
				if (mAge.equals("-10")) {
					rl_muying_view_top.setAgeText("年龄：孕育中");
					LOCAL_AGE = -10;
				} else if (mAge.equals("1")) {
					rl_muying_view_top.setAgeText("年龄：0-1岁");
					LOCAL_AGE = 1;
				} else if (mAge.equals("2")) {
					rl_muying_view_top.setAgeText("年龄：1-3岁");
					LOCAL_AGE = 2;
				} else {
					LOCAL_AGE = 0;
					rl_muying_view_top.setAgeText("年龄：全部");
				}
				// Sex values other than "4" or "5" fall back to 0 (全部).
				if (mSex.equals("4")) {
					rl_muying_view_top.setSexText("性别：男孩");
					LOCAL_SEX = 4;
				} else if (mSex.equals("5")) {
					rl_muying_view_top.setSexText("性别：女孩");
					LOCAL_SEX = 5;
				} else {
					LOCAL_SEX = 0;
					rl_muying_view_top.setSexText("性别：全部");
				}
			}
			// Customised mode means at least one of the two filters is set. With age "1" and sex
			// "" it is true.
			if (LOCAL_SEX == 0 && LOCAL_AGE == 0) {
				IsMuYingDingZhi = false;
			} else {
				IsMuYingDingZhi = true;
			}
			rl_muying = (RelativeLayout) baseLayout.findViewById(R.id.rl_muying);
			rl_muyingtop = (RelativeLayout) baseLayout.findViewById(R.id.rl_muyingtop);
			mMaskView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMaskView(false);
					mMaskView.setVisibility(View.GONE);
					sexClick = false;
					ageClick = false;
					rl_muying_sex.setVisibility(View.GONE);
					rl_muying_age.setVisibility(View.GONE);
				}
			});
			// One callback serves the top bar and both dropdowns. args[0] names what was tapped:
			// "age" and "sex" open or close a dropdown, and the option names set a filter value.
			FaceCommCallBack mFaceCommCallBack = new FaceCommCallBack() {
				@Override
				public boolean callBack(Object[] args) {
					// args must hold a String at index 0, or this cast throws.
					String name = (String) args[0];
					if (!StringUtil.isEmpty(name)) {
						if (name.equals("age")) {
							rl_muying_age.clearAnimation();
							rl_muying_age.setVisibility(View.VISIBLE);
							sexClick = false;
							// Opening the age dropdown snaps the sex dropdown back and hides it.
							// Then, after 50 ms, it slides the age panel down by its own height
							// over 300 ms, and at 200 ms it shows the mask and marks the panel
							// open.
							if (!ageClick) {
								rl_muying_age.setSelectedAll(LOCAL_AGE);
								rl_muying_view_top.setAgeTextSelect(true);
								rl_muying_view_top.setSexTextSelect(false);
								// Duration 0 puts the sex panel back at its resting offset at
								// once, before the age panel starts to move.
								ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0f).setDuration(0).start();
								rl_muying_sex.setVisibility(View.GONE);
								// The 50 ms delay gives the panel time to become visible and
								// measured, so getHeight returns its real height for the slide
								// distance.
								rl_muying_age.postDelayed(new Runnable() {

									@Override
									public void run() {
										ObjectAnimator.ofFloat(rl_muying_age, "translationY", rl_muying_age.getHeight()).setDuration(300).start();
									}
								}, 50);
								// ageClick changes only after 200 ms, so a second tap during the
								// slide still takes the opening path.
								rl_muying_age.postDelayed(new Runnable() {
									@Override
									public void run() {
										setChooseLayoutVisible(false, false);
										showMaskView(true);
										ageClick = true;
									}
								}, 200);
							} else {
								// Closing slides the age panel back to offset 0 and, at 200 ms,
								// hides the mask and clears ageClick.
								rl_muying_age.postDelayed(new Runnable() {
									@Override
									public void run() {
										ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0f).setDuration(300).start();
									}
								}, 50);
								rl_muying_view_top.setAgeTextSelect(false);
								rl_muying_view_top.setSexTextSelect(false);
								rl_muying_age.postDelayed(new Runnable() {
									@Override
									public void run() {
										setChooseLayoutVisible(false, false);
										showMaskView(false);
										ageClick = false;
									}
								}, 200);
							}
						} else if (name.equals("sex")) {
							// Opening sex clears ageClick first, so the next age tap opens the age
							// panel instead of closing it.
							ageClick = false;
							rl_muying_sex.clearAnimation();
							rl_muying_sex.setVisibility(View.VISIBLE);
							if (!sexClick) {
								rl_muying_view_top.setAgeTextSelect(false);
								rl_muying_view_top.setSexTextSelect(true);
								ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0f).setDuration(0).start();
								rl_muying_sex.setSelectedAll(LOCAL_SEX);
								rl_muying_age.setVisibility(View.GONE);
								rl_muying_sex.postDelayed(new Runnable() {
									@Override
									public void run() {
										ObjectAnimator.ofFloat(rl_muying_sex, "translationY", rl_muying_sex.getHeight()).setDuration(300).start();
									}
								}, 50);
								rl_muying_sex.postDelayed(new Runnable() {
									@Override
									public void run() {
										setChooseLayoutVisible(false, false);
										showMaskView(true);
										sexClick = true;
									}
								}, 200);
							} else {
								rl_muying_sex.postDelayed(new Runnable() {
									@Override
									public void run() {
										ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0f).setDuration(300).start();
									}
								}, 50);
								rl_muying_view_top.setAgeTextSelect(false);
								rl_muying_view_top.setSexTextSelect(false);
								rl_muying_sex.postDelayed(new Runnable() {
									@Override
									public void run() {
										setChooseLayoutVisible(false, false);
										showMaskView(false);
										sexClick = false;
									}
								}, 200);
							}
						}
					}
					// Option taps are handled separately from the label taps above. A different
					// option reloads through agesexSet, and the same option as mCurrentType only
					// closes the panels. For example, tapping "man" twice sets LOCAL_SEX 4 and
					// reloads once; the second tap just closes.
					if (!StringUtil.isEmpty(name)) {
						if (name.equals("age_all")) {
							LOCAL_AGE = 0;
							rl_muying_age.setSelectedAll(LOCAL_AGE);
							rl_muying_view_top.setAgeText("年龄：全部");
							// agesexSet sets mCurrentType to "" before the new name is stored on
							// the next line, so the stored name is always the option just applied.
							if (!mCurrentType.equals("age_all")) {
								agesexSet();
							} else {
								closeSomething();
							}
							mCurrentType = "age_all";
						} else if (name.equals("sex_all")) {
							rl_muying_view_top.setSexText("性别：全部");
							LOCAL_SEX = 0;
							rl_muying_sex.setSelectedAll(LOCAL_SEX);
							if (!mCurrentType.equals("sex_all")) {
								agesexSet();
							} else {
								closeSomething();
							}
							mCurrentType = "sex_all";
						} else if (name.equals("man")) {
							rl_muying_view_top.setSexText("性别：男孩");
							LOCAL_SEX = 4;
							rl_muying_sex.setSelectedAll(LOCAL_SEX);
							if (!mCurrentType.equals("man")) {
								agesexSet();
							} else {
								closeSomething();
							}
							mCurrentType = "man";
						} else if (name.equals("woman")) {
							rl_muying_view_top.setSexText("性别：女孩");
							LOCAL_SEX = 5;
							rl_muying_sex.setSelectedAll(LOCAL_SEX);
							if (!mCurrentType.equals("woman")) {
								agesexSet();
							} else {
								closeSomething();
							}
							mCurrentType = "woman";
						} else if (name.equals("inbody")) {
							rl_muying_view_top.setAgeText("年龄：孕育中");
							LOCAL_AGE = -10;
							rl_muying_age.setSelectedAll(LOCAL_AGE);
							if (!mCurrentType.equals("inbody")) {
								agesexSet();
							} else {
								closeSomething();
							}
							mCurrentType = "inbody";
						} else if (name.equals("belowone")) {
							LOCAL_AGE = 1;
							rl_muying_age.setSelectedAll(LOCAL_AGE);
							rl_muying_view_top.setAgeText("年龄：0-1岁");
							if (!mCurrentType.equals("belowone")) {
								agesexSet();
							} else {
								closeSomething();
							}
							mCurrentType = "belowone";
						} else if (name.equals("upone")) {
							rl_muying_view_top.setAgeText("年龄：1-3岁");
							LOCAL_AGE = 2;
							rl_muying_age.setSelectedAll(LOCAL_AGE);
							if (!mCurrentType.equals("upone")) {
								agesexSet();
							} else {
								closeSomething();
							}
							mCurrentType = "upone";
						}
					}
					return false;
				}
			};
			// All three selector views share this one callback.
			rl_muying_view_top.setClikeCallBack(mFaceCommCallBack);
			rl_muying_sex.setClikeCallBack(mFaceCommCallBack);
			rl_muying_age.setClikeCallBack(mFaceCommCallBack);
		} else {
			LOCAL_SEX = 0;
			LOCAL_SEX = 0;
		}
	}

	private void setAnalysisParam(String pageName, String pageId) {
		setPageName(pageName);
		setPageId(pageId);
	}

	/**
	 * Resets both open flags. Then, on API 11 and later and only for "taomuying" categories whose
	 * selector views exist, it snaps both panels back, hides the mask at once and clears both
	 * label highlights.
	 */
	public void closeSomething() {
		sexClick = false;
		ageClick = false;
		// A "全部" tab built by addAllCategory carries the original urlName as parentUrlName, so it
		// still passes this test under "taomuying".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && mMaskView != null && rl_muying_view_top != null && rl_muying_sex != null && rl_muying_age != null
				&& ((mCategory != null && "taomuying".equals(mCategory.urlName)) || (mCategory != null && "taomuying".equals(mCategory.parentUrlName)))) {
			ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0f).setDuration(0).start();
			ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0f).setDuration(0).start();
			mMaskView.setVisibility(View.GONE);
			rl_muying_view_top.setAgeTextSelect(false);
			rl_muying_view_top.setSexTextSelect(false);
		}
	}

	/**
	 * Collapses the selector only when a sort tab other than the current one is tapped. Unlike the
	 * overload without a position, it leaves ageClick and sexClick unchanged.
	 */
	public void closeSomething(int position) {
		// Compares against lastSortPosition before sortData updates it, so tapping the active tab
		// keeps an open selector open.
		if (lastSortPosition != position)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && mMaskView != null && rl_muying_view_top != null && rl_muying_sex != null && rl_muying_age != null
					&& ((mCategory != null && "taomuying".equals(mCategory.urlName)) || (mCategory != null && "taomuying".equals(mCategory.parentUrlName)))) {
				ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0f).setDuration(0).start();
				ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0f).setDuration(0).start();
				mMaskView.setVisibility(View.GONE);
				rl_muying_view_top.setAgeTextSelect(false);
				rl_muying_view_top.setSexTextSelect(false);
			}
	}

	/**
	 * Applies LOCAL_AGE and LOCAL_SEX to the current page. It needs mCurrentCategoryDealFragment
	 * to be set, which happens only after the pager has chosen a primary item.
	 */
	public void agesexSet() {
		// Cleared here, then set to the chosen option name by the callback once this returns.
		mCurrentType = "";
		ObjectAnimator.ofFloat(rl_muying_sex, "translationY", 0f).setDuration(0).start();
		ObjectAnimator.ofFloat(rl_muying_age, "translationY", 0f).setDuration(0).start();
		showMaskView(false);
		rl_muying_view_top.setAgeTextSelect(false);
		rl_muying_view_top.setSexTextSelect(false);
		// Both codes 0 reload the plain list with the "_0" suffix. Otherwise, say age 2 and sex 5,
		// the custom load gets "2" and "5" and the suffix is "_1". Either way the data is cleared
		// before the reload and the exposure state is reset after it.
		if (LOCAL_AGE == 0 && LOCAL_SEX == 0) {
			IsMuYingDingZhi = false;
			setAnalysisPageID("_0");
			mCurrentCategoryDealFragment.clearData();
			mCurrentCategoryDealFragment.initData(false);
			mCurrentCategoryDealFragment.initExposeParam();
		} else {
			IsMuYingDingZhi = true;
			mCurrentCategoryDealFragment.clearData();
			// The codes go in as strings, such as "-10" or "4", the same form the adapters pass to
			// new fragments.
			mCurrentCategoryDealFragment.initCustomData(false, "" + LOCAL_AGE, "" + LOCAL_SEX, true);
			setAnalysisPageID("_1");
			mCurrentCategoryDealFragment.initExposeParam();
		}
	}

	/**
	 * Builds the analytics page id from a type prefix, the current tab (get2ndUrlName) and often
	 * the sort key, which becomes "default" when empty. FENLEI on the "全部" tab sorted by "price"
	 * gives "jutag_all_price". MUYING_FENLEI with suffix "_1" and no sort gives
	 * "jutag_<tab>_default_1".
	 */
	private void setAnalysisPageID(String isMuyingDingZhi) {
		// Only the MUYING_ cases append the argument; every other case ignores it.
		switch (currentType) {
			case BAOYOU:
				setPageId("baoyou_" + get2ndUrlName() + "_" + (Tao800Util.isNull(mSortId) ? "default" : mSortId));
				break;
			case FENGDING:
				setPageId("fengding_" + get2ndUrlName() + "_" + (Tao800Util.isNull(mSortId) ? "default" : mSortId));
				break;
			case FENLEI:// 分类
				setPageId("jutag_" + get2ndUrlName() + "_" + (Tao800Util.isNull(mSortId) ? "default" : mSortId));
				break;
			case MUYING_FENLEI:// 母婴分类
				setPageId("jutag_" + get2ndUrlName() + "_" + (Tao800Util.isNull(mSortId) ? "default" : mSortId) + isMuyingDingZhi);
				break;
			case SHANGXIN:// 今日上新
				setPageId("jttdy_" + get2ndUrlName());
				break;
			case MUYING_SHANGXIN:
				setPageId("jttdy_" + get2ndUrlName() + isMuyingDingZhi);
				break;
			case XIAOLIANG:// 销量排行
				setPageId("jtsal_" + get2ndUrlName());
				break;
			case MUYING_XIAOLIANG:
				setPageId("jtsal_" + get2ndUrlName() + isMuyingDingZhi);
				break;
			case DIJIA:// 低价排行
				setPageId("jtprc_" + get2ndUrlName());
				break;
			case MUYING_DIJIA:
				setPageId("jtprc_" + get2ndUrlName() + isMuyingDingZhi);
				break;
			case FENGQIANG:// 分类疯抢
				setPageId("jtlas");
				break;
			case MUYING_FENGQIANG:// 母婴疯抢
				setPageId("jtlas_" + get2ndUrlName() + isMuyingDingZhi);
				break;
			case YOUHUIQUAN:// 优惠券使用专区
				setPageId("coupo_" + get2ndUrlName() + "_" + (Tao800Util.isNull(mSortId) ? "default" : mSortId));
				break;
			case GENGGXIN:
				setPageId("today_" + get2ndUrlName() + "_" + (Tao800Util.isNull(mSortId) ? "default" : mSortId));
				break;
			// Any unlisted type leaves the previous page id unchanged.
			default:
				break;
		}
	}

	/**
	 * 联网获取分类列表，返回为空时回落到本地分类。
	 *
	 * @param isNeedSortByNum 是否只取当前分类的子分类并按商品数量排序
	 */
	private void initCategoryListOnline(final String url, final boolean isNeedSortByNum) {
		// Without a network connection no request starts and the load state is set to 2 directly.
		if (!SuNetEvn.getInstance().isHasNet())
			baseLayout.setLoadStats(2);
		else {
			baseLayout.setLoadStats(1);
			// While a previous task is still RUNNING this call only changes the load state, so at
			// most one category request runs at a time.
			if (categoryTask == null || categoryTask.getStatus() != AsyncTask.Status.RUNNING) {
				// doInBackground returns one of the three CODE_ strings, or null when the request
				// or parse throws. onPostExecute maps each result to a load state on the main
				// thread.
				categoryTask = new LowerAsyncTask<Void, Void, String>() {
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}

					@Override
					protected String doInBackground(Void... voids) {
						// A fresh list is assigned before the request, and
						// parseCategoryListOnlineResponse fills it.
						mCategoryList = new ArrayList<Category>();
						ParamBuilder param = new ParamBuilder();
						// The query carries the user identity fields plus image_model=webp.
						Tao800Util.addUserIdentityInfo(param);
						param.append("image_model", "webp");
						String parseCode = null;
						// getSync blocks, which is acceptable here because this runs on the task's
						// worker thread.
						try {
							String response = NetworkWorker.getInstance().getSync(Tao800API.parseGetUrl(param.getParamList(), url));
							parseCode = parseCategoryListOnlineResponse(response, isNeedSortByNum);
						} catch (Exception e) {
							// Any exception is logged and parseCode stays null, which
							// onPostExecute shows as the error state.
							LogUtil.w(e);
						}
						return parseCode;
					}

					@Override
					protected void onPostExecute(final String result) {
						super.onPostExecute(result);
						// CODE_LOCAL falls back to the local table, with isNeedSortByNum inverted
						// into isShowParentCategory, so both paths pick children or top-level
						// entries alike. CODE_NO_DATA leaves the pager without an adapter. A null
						// result from a failed request shows the same state as having no network.
						if (CODE_ONLINE.equals(result)) {
							baseLayout.setLoadStats(0);
							mCategoryViewV2.setCategoryGroupList(mCategoryList);
							setPageAdapter();
						} else if (CODE_LOCAL.equals(result)) {
							baseLayout.setLoadStats(0);
							initCategoryList(!isNeedSortByNum);
							setPageAdapter();
						} else if (CODE_NO_DATA.equals(result)) {
							baseLayout.setLoadStats(9);
						} else {
							baseLayout.setLoadStats(2);
						}
					}
				};
				// THREAD_POOL_EXECUTOR runs the task at once instead of queueing it behind other
				// AsyncTasks on the default serial executor.
				categoryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	/**
	 * Fills mCategoryList from a JSON response and returns CODE_NO_DATA for an empty body,
	 * CODE_LOCAL when the parsed list is empty, and CODE_ONLINE otherwise. When isNeedSortByNum is
	 * set, mCategory must be non-null.
	 */
	public String parseCategoryListOnlineResponse(String response, boolean isNeedSortByNum) {
		String parseCode;
		// An empty or null response gives CODE_NO_DATA without parsing.
		if (!TextUtils.isEmpty(response)) {
			ArrayList<Category> responseCategoryList = (ArrayList<Category>) ModelParser.parseAsJSONArray(response, 109);
			// A response that parses to no categories sends the caller to the local table instead.
			if (Tao800Util.isEmpty(responseCategoryList)) {
				parseCode = CODE_LOCAL;
			} else {
				// Sorted mode keeps only children of the current category, matched on
				// parentUrlName against mCategory.urlName.
				if (isNeedSortByNum) {
					int i, len = responseCategoryList.size();
					for (i = 0; i < len; i++) {
						if (mCategory.urlName.equals(responseCategoryList.get(i).parentUrlName))
							mCategoryList.add(responseCategoryList.get(i));
					}
				} else {
					// Otherwise only top-level entries are kept, meaning those whose parentUrlName
					// is null or empty by Tao800Util.isNull.
					int i, len = responseCategoryList.size();
					for (i = 0; i < len; i++) {
						if (Tao800Util.isNull(responseCategoryList.get(i).parentUrlName))
							mCategoryList.add(responseCategoryList.get(i));
					}
				}

				// Walking backwards lets remove(i) run without skipping the entry that slides into
				// index i. Entries named "baoyou" or "fengding" go, and so does any entry with
				// now_count 0 or less.
				for (int i = mCategoryList.size() - 1; i >= 0; i--) {
					String urlName = mCategoryList.get(i).urlName;
					int countNum = mCategoryList.get(i).now_count;
					if (urlName.equals("baoyou") || urlName.equals("fengding") || countNum <= 0)
						mCategoryList.remove(i);
				}

				// Orders by now_count from high to low. For example, counts 3, 7, 5 become 7, 5,
				// 3. Entries with equal counts return 0, and Collections.sort is stable, so they
				// keep their response order.
				if (isNeedSortByNum) {
					// 按商品数量从多到少排序
					Collections.sort(mCategoryList, new Comparator<Category>() {
						@Override
						public int compare(Category obj1, Category obj2) {
							// Returns 1 when obj1 has the smaller count, which moves larger counts
							// to the front.
							if (obj1.now_count <= obj2.now_count) {
								if (obj1.now_count == obj2.now_count) {
									return 0;
								} else {
									return 1;
								}
							} else {
								return -1;
							}
						}
					});
				}
				// Runs even when filtering left nothing, so a successful result always has at
				// least the "全部" page.
				addAllCategory();
				parseCode = CODE_ONLINE;
			}
		} else {
			parseCode = CODE_NO_DATA;
		}
		return parseCode;
	}

	/**
	 * Only a RUNNING task is cancelled, with interruption allowed; a finished or pending task
	 * stays referenced.
	 */
	public void cancelCategoryTask() {
		if (categoryTask != null && categoryTask.getStatus() == AsyncTask.Status.RUNNING) {
			// Setting the field to null lets the next initCategoryListOnline call start a new
			// task.
			categoryTask.cancel(true);
			categoryTask = null;
		}
	}

	/**
	 * Puts a "全部" entry at index 0 of mCategoryList and makes it mCategory, so the first page and
	 * the current tab both refer to it. It then sets the page id using the same "taomuying" rule
	 * as the rest of the screen.
	 */
	private void addAllCategory() {
		Category cate = new Category("全部", "", "-1");
		// When the incoming category has a real urlName, meaning not empty and not "-1", the new
		// entry records it as its parent and copies its query. getUrlName then falls back to that
		// parent on the "全部" tab.
		if (mCategory != null && !Tao800Util.isNull(mCategory.urlName) && !mCategory.urlName.equals("-1")) {
			cate.parentUrlName = mCategory.urlName;
			if (!Tao800Util.isNull(mCategory.query)) {
				cate.query = mCategory.query;
			}
			mCategoryList.add(0, cate);
			// mCategory is replaced in both branches, so later code that reads mCategory.urlName
			// sees the "全部" entry, not the category from the intent.
			mCategory = cate;
		} else {
			mCategoryList.add(0, cate);
			mCategory = cate;
		}
		// Checked on the new "全部" entry. Its parentUrlName holds the original urlName, so a
		// "taomuying" category still takes the suffix branch.
		if (mCategory.parentUrlName.equals("taomuying") || mCategory.urlName.equals("taomuying")) {
			if (IsMuYingDingZhi) {
				setAnalysisPageID("_1");
			} else {
				setAnalysisPageID("_0");
			}
		} else {
			setAnalysisPageID(null);
		}
	}

	/**
	 * Loads categories from the local table. true gives the top-level list and false gives the
	 * children of mCategory.urlName, so mCategory must be set for false. The result gets a "全部"
	 * entry and goes to the dropdown.
	 */
	private void initCategoryList(boolean isShowParentCategory) {
		if (isShowParentCategory) {
			mCategoryList = CategoryTable.getInstance().getCategoryList();
		} else {
			mCategoryList = CategoryTable.getInstance().getCategoryByParentUrlName(mCategory.urlName);
		}
		// A null table result becomes an empty list, so addAllCategory and the adapters always
		// have a list to work on.
		if (mCategoryList == null)
			mCategoryList = new ArrayList<Category>();
		// mCategory is still the incoming category on the line above, but it is the "全部" entry
		// after this call.
		addAllCategory();
		// Only the GENGGXIN type keeps "baoyou" and "fengding" entries. Removal walks backwards,
		// and index 0 ("全部") is never one of those names.
		if (currentType != CategoryActivityType.GENGGXIN) {
			for (int i = mCategoryList.size() - 1; i >= 0; i--) {
				String urlName = mCategoryList.get(i).urlName;
				if (urlName.equals("baoyou") || urlName.equals("fengding"))
					mCategoryList.remove(i);
			}
		}
		// The dropdown gets the same list instance the pager uses, so dropdown positions and page
		// indexes match.
		mCategoryViewV2.setCategoryGroupList(mCategoryList);
	}

	/**
	 * The category task is cancelled and the countdown scheduler stopped before super.onDestroy
	 * runs.
	 */
	@Override
	public void onDestroy() {
		cancelCategoryTask();
		stopCountDownView();
		// Removes countdown messages already queued, so none call setTime on the countdown view
		// after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		// resetSort reads mSortEntityList, which exists only if onCreate reached generateSorts.
		if (mSortEntityList != null) {
			resetSort();
		}
		// Clears the preference marker that initScheme wrote for this screen's mode. Coupon and
		// today-update modes clear their own key, and every other mode clears "jutag".
		if (!isFromUserCoupon && !isFromTodayUpdate) {
			PreferencesUtils.putString("jutag", null);
		}
		if (isFromUserCoupon) {
			PreferencesUtils.putString("coupo", null);
		}
		if (isFromTodayUpdate) {
			PreferencesUtils.putString("today", null);
		}
	}

	/**
	 * Each case calls initTitleBar, which inflates the screen layout, and sets the analytics page
	 * name. Types with false get no title bar; the ones with a fixed title show it in Chinese.
	 */
	private void initActivityTitle() {
		switch (currentType) {
			case BAOYOU:
				initTitleBar(false, "");
				setPageName("jutag");
				break;
			case FENGDING:
				initTitleBar(false, "");
				setPageName("jutag");
				break;
			case FENLEI:// 分类
				// The title bar is shown only when the category has a name; otherwise the layout
				// is inflated without one.
				if (mCategory == null || Tao800Util.isNull(mCategory.name))
					initTitleBar(false, "");
				else
					initTitleBar(true, mCategory.name);
				setPageName("jutag");
				break;
			case MUYING_FENLEI:// 母婴分类
				if (mCategory == null || Tao800Util.isNull(mCategory.name))
					initTitleBar(false, "");
				else
					initTitleBar(true, mCategory.name);
				setPageName("jutag");
				break;
			case SHANGXIN:// 今日上新
			case MUYING_SHANGXIN:// 母婴上新
				initTitleBar(true, "今日上新");
				setPageName("jutag");
				break;
			case XIAOLIANG:// 销量排行
			case MUYING_XIAOLIANG:// 母婴销量排行
				initTitleBar(true, "销量排行");
				setPageName("jutag");
				break;
			case DIJIA:// 低价排行
			case MUYING_DIJIA:// 母婴   低价排行
				initTitleBar(true, "低价排行");
				setPageName("jutag");
				break;
			case FENGQIANG:// 分类疯抢
			case MUYING_FENGQIANG:// 母婴疯抢
				initTitleBar(true, "最后疯抢");
				setPageName("jutag");
				break;
			case YOUHUIQUAN:// 优惠券使用专区
				initTitleBar(false, "");
				setPageName("coupo");
				break;

			case GENGGXIN:
				initTitleBar(false, "");
				setPageName("today");
				break;
			default:
				break;
		}
	}

	/**
	 * Called exactly once per launch from initActivityTitle. It sets the content layout, with the
	 * title bar when isTitle is true.
	 */
	private void initTitleBar(boolean isTitle, String title) {
		// This inflates R.layout.layer_category_deal_v2, so every findViewById in findViews
		// depends on this call running first.
		super.setView(R.layout.layer_category_deal_v2, isTitle);
		LogUtil.d("dbg 当前时间： initTitleBar" + System.currentTimeMillis());
		if (isTitle) {
			super.setTitleBar(-1, title, -1);
		}
	}

	/**
	 * Reads every launch extra, switches the five base types to their MUYING_ variants for
	 * "taomuying" categories, and lets a deep link override the result before the title and layout
	 * are set.
	 */
	private void initExtra(Intent intent) {
		if (intent != null) {
			mCategory = (Category) intent.getSerializableExtra("category");
			mCategoryParentName = intent.getStringExtra("categoryParentName");

			mSortId = intent.getStringExtra("sort");
			mSourceFrom = intent.getIntExtra("source_from", 0);
			mSourceId = intent.getStringExtra("source_id");
			isFromPromotion = intent.getBooleanExtra("fromPromote", false);
			// Each invoke overload puts this extra. Intents built by invokeIntent do not, and
			// neither do deep-link intents, unless the Uri matches one of the prefixes in
			// initScheme.
			currentType = (CategoryActivityType) intent.getSerializableExtra("activity_type");
			// hasExtra keeps mAge and mSex at "" when the keys are absent, which initMuyingViews
			// reads as "use the stored profile".
			if (intent.hasExtra("age")) {
				mAge = intent.getStringExtra("age");
			}
			if (intent.hasExtra("sex")) {
				mSex = intent.getStringExtra("sex");
			}
			// The taomuying remap covers only FENGQIANG, FENLEI, SHANGXIN, XIAOLIANG and DIJIA;
			// other types are left as they are.
			if ((mCategory != null && "taomuying".equals(mCategory.urlName) && currentType == CategoryActivityType.FENGQIANG)
					|| (mCategory != null && "taomuying".equals(mCategory.parentUrlName) && currentType == CategoryActivityType.FENGQIANG)) {
				currentType = CategoryActivityType.MUYING_FENGQIANG;
			} else if ((mCategory != null && "taomuying".equals(mCategory.urlName) && currentType == CategoryActivityType.FENLEI)
					|| (mCategory != null && "taomuying".equals(mCategory.parentUrlName) && currentType == CategoryActivityType.FENLEI)) {
				currentType = CategoryActivityType.MUYING_FENLEI;
			} else if ((mCategory != null && "taomuying".equals(mCategory.urlName) && currentType == CategoryActivityType.SHANGXIN)
					|| (mCategory != null && "taomuying".equals(mCategory.parentUrlName) && currentType == CategoryActivityType.SHANGXIN)) {
				currentType = CategoryActivityType.MUYING_SHANGXIN;
			} else if ((mCategory != null && "taomuying".equals(mCategory.urlName) && currentType == CategoryActivityType.XIAOLIANG)
					|| (mCategory != null && "taomuying".equals(mCategory.parentUrlName) && currentType == CategoryActivityType.XIAOLIANG)) {
				currentType = CategoryActivityType.MUYING_XIAOLIANG;
			} else if ((mCategory != null && "taomuying".equals(mCategory.urlName) && currentType == CategoryActivityType.DIJIA)
					|| (mCategory != null && "taomuying".equals(mCategory.parentUrlName) && currentType == CategoryActivityType.DIJIA)) {
				currentType = CategoryActivityType.MUYING_DIJIA;
			}
			// Runs after the remap, so a recognised deep link replaces both currentType and
			// mCategory.
			initScheme(intent);
			initActivityTitle();
		}
	}

	/**
	 * Handles intents that carry a Uri. After the base-class schemeAnalysis, it checks three path
	 * prefixes: one for today's updates, one for the coupon area and one for a tag list. Each
	 * writes a marker that onDestroy clears.
	 */
	private void initScheme(Intent intent) {
		Uri data = intent.getData();
		if (data != null) {
			String value = data.toString().trim();
			// schemeAnalysis runs for every Uri, even ones that match none of the prefixes below.
			schemeAnalysis(data);
			// A Uri matching none of the three prefixes leaves currentType and mCategory as read
			// from the extras.
			if (value.startsWith("dealapp://m.shop.example/deal/newly")) {
				currentType = CategoryActivityType.GENGGXIN;
				PreferencesUtils.putString("today", "scheme");
			} else if (value.startsWith("dealapp://m.shop.example/deal/mall")) {
				currentType = CategoryActivityType.YOUHUIQUAN;
				mCategory = new Category("优惠券使用专区", "", "-1");
				PreferencesUtils.putString("coupo", "scheme");
			} else if (value.startsWith("dealapp://m.shop.example/deal/tag/list")) {
				currentType = CategoryActivityType.FENLEI;
				mCategory = new Category();
				// The tag list builds its category from the query parameters tag_name, tag_url and
				// tag_parent_url, and any missing one becomes "".
				String tag_name = data.getQueryParameter("tag_name");
				String tag_parent_url = data.getQueryParameter("tag_parent_url");
				String tag_url = data.getQueryParameter("tag_url");
				mCategory.name = (Tao800Util.isNull(tag_name) ? "" : tag_name);
				mCategory.urlName = (Tao800Util.isNull(tag_url) ? "" : tag_url);
				mCategory.parentUrlName = (Tao800Util.isNull(tag_parent_url) ? "" : tag_parent_url);
				PreferencesUtils.putString("jutag", "scheme");
			}
		}
	}

	/**
	 * Chooses the list source and hides parts of the UI per type, then resets the sort bar. The
	 * flags set here (isFromUserCoupon, isFromTodayUpdate) are read by setSourceType, which
	 * onCreate calls after this method.
	 */
	private void initViewStatus() {
		switch (currentType) {
			case BAOYOU:
				initCategoryListOnline(Tao800API.getNetwork().CATEGORY_LIST_DATA_BAOYOU, false);
				break;
			case FENGDING:
				initCategoryListOnline(Tao800API.getNetwork().CATEGORY_LIST_DATA_FENGDING, false);
				break;
			case FENLEI:// 分类
				// Single-category mode: one page with no tab row, and swiping is turned off
				// because there is nowhere to swipe to.
				mCategoryList = new ArrayList<Category>();
				mCategoryList.add(mCategory);
				setAnalysisPageID(null);
				goneCategoryChangeLayout();
				// setScanScroll(false) is a ControlScrollAbleViewPager switch; here it stops
				// swiping between pages.
				mViewPager.setScanScroll(false);
				mCategoryViewV2.setCategoryGroupList(mCategoryList);
				break;
			case MUYING_FENLEI:// 母婴分类
				mCategoryList = new ArrayList<Category>();
				mCategoryList.add(mCategory);
				// 母婴中点击进入 分类进入为_1,取消进入为_0
				if (IsMuYingDingZhi) {
					setAnalysisPageID("_1");
				} else {
					setAnalysisPageID("_0");
				}
				goneCategoryChangeLayout();
				mViewPager.setScanScroll(false);
				mCategoryViewV2.setCategoryGroupList(mCategoryList);
				break;
			case SHANGXIN:// 今日上新
				// true asks for the children of mCategory ordered by item count; the sort bar and
				// the dropdown button are hidden for these types.
				initCategoryListOnline(Tao800API.getNetwork().CATEGORY_LIST_DATA_SHANGXIN, true);
				goneSortView();
				goneMoreCategoryButton();
				break;
			case MUYING_SHANGXIN:// 母婴上新
				initCategoryListOnline(Tao800API.getNetwork().CATEGORY_LIST_DATA_SHANGXIN, true);
				goneSortView();
				goneMoreCategoryButton();
				break;
			case XIAOLIANG:// 销量排行
				// The rankings use the local children of mCategory and hide the sort bar and the
				// dropdown button.
				initCategoryList(false);
				goneSortView();
				goneMoreCategoryButton();
				break;
			case MUYING_XIAOLIANG:// 母婴销量排行
				initCategoryList(false);
				goneSortView();
				goneMoreCategoryButton();
				break;
			case DIJIA:// 低价排行
				initCategoryList(false);
				goneSortView();
				goneMoreCategoryButton();
				break;
			case MUYING_DIJIA:// 母婴低价排行
				initCategoryList(false);
				goneSortView();
				goneMoreCategoryButton();
				break;
			case FENGQIANG:// 分类疯抢
				mCategoryList = new ArrayList<Category>();
				mCategoryList.add(mCategory);
				setAnalysisPageID(null);
				goneCategoryChangeLayout();
				// The rush mode swaps the sort row for a countdown that refreshes every 50 ms.
				showCountdownView();
				mCategoryViewV2.setCategoryGroupList(mCategoryList);
				mViewPager.setScanScroll(false);
				break;
			case MUYING_FENGQIANG:// 母婴疯抢
				initCategoryList(false);
				goneSortView();
				goneMoreCategoryButton();
				break;
			case YOUHUIQUAN:// 优惠券使用专区
				// Marks coupon mode for onDestroy, so the "coupo" key is cleared there instead of
				// "jutag".
				isFromUserCoupon = true;
				// Coupon and today-update modes show top-level categories from the local table.
				initCategoryList(true);
				mSortChooseRl.setVisibility(View.GONE);
				findViewById(R.id.sort_layout_last_line).setVisibility(View.GONE);
				break;
			case GENGGXIN:
				isFromTodayUpdate = true;
				initCategoryList(true);
				break;
			default:
				break;
		}
		// Runs for every type, and for retries too, so each reload starts with an empty sort key
		// and the default tab highlighted. refreshSortUI touches only views, so it is fine that
		// mSortEntityList may not exist yet.
		mSortId = "";
		refreshSortUI(SORT_ID_DEFAULT);
	}

	private void goneCategoryChangeLayout() {
		mCategoryChangeLayout.setVisibility(View.GONE);
	}

	/**
	 * shutdown() lets the current run finish and stops all later runs.
	 */
	public void stopCountDownView() {
		if (mScheduleService != null && !mScheduleService.isShutdown()) {
			mScheduleService.shutdown();
		}
	}

	/**
	 * Stopping first ensures there is only one timer; a second call replaces the old scheduler
	 * with a new one.
	 */
	public void startCountDownView() {
		stopCountDownView();
		mScheduleService = Executors.newSingleThreadScheduledExecutor();
		// First run after 50 ms, then every 50 ms on the scheduler's own thread, not the UI
		// thread.
		mScheduleService.scheduleAtFixedRate(new MyTask(), 50, 50, TimeUnit.MILLISECONDS);
	}

	private ScheduledExecutorService mScheduleService;

	/**
	 * Catching every exception matters because a periodic task that throws is never run again by
	 * the scheduler.
	 */
	private final class MyTask implements Runnable {
		@Override
		public void run() {
			try {
				calculateTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * touch the countdown view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj must be the comma-separated String from DateUtil; it is split into parts for
			// setTime.
			mCountDownView.setTime(((String) msg.obj).split(","));
		}
	};
	LowerAsyncTask<Void, Void, String> categoryTask;
	/**
	 * Results of the background category request; onPostExecute compares them with equals, so a
	 * null result matches none of them.
	 */
	public final String CODE_ONLINE = "new";
	public final String CODE_NO_DATA = "NULL";
	public final String CODE_LOCAL = "local";
	private ImageView mLeftDivider;

	/**
	 * Runs on the scheduler thread and only hands the result to the main-thread handler; a null
	 * result sends no message.
	 */
	private void calculateTime() {
		DateUtil.DateResult result = DateUtil.getRestTimeCatgoryFengQiang();
		if (result != null) {
			Message message = new Message();
			message.obj = result.getResult();
			handler.sendMessage(message);
		}
	}

	/**
	 * Swaps the sort row for the countdown row and starts the timer that updates it.
	 */
	private void showCountdownView() {
		mSortTitleSortLayout.setVisibility(View.GONE);
		mSortTitleCountDownLayout.setVisibility(View.VISIBLE);
		startCountDownView();
	}

	private void goneSortView() {
		mSortTitleLayout.setVisibility(View.GONE);
	}

	private void goneMoreCategoryButton() {
		mCategoryIndicatorLayout.setVisibility(View.GONE);
	}

	/**
	 * Looks up every view in the inflated layout, so it must follow initExtra. Only the
	 * latest-sort label depends on currentType; it reads 上新 in the two taomuying types.
	 */
	private void findViews() {
		mSortDefaultRl = (LinearLayout) findViewById(R.id.rl_sort_default);
		mSortSalesRl = (LinearLayout) findViewById(R.id.rl_sort_sales);
		mSortPriceRl = (LinearLayout) findViewById(R.id.rl_sort_price);
		mSortLatestRl = (LinearLayout) findViewById(R.id.rl_sort_latest);
		mSortChooseRl = (LinearLayout) findViewById(R.id.rl_sort_choose);

		mSortPriceTopIv = (ImageView) findViewById(R.id.img_sort_price_top);
		mSortPriceBottomIv = (ImageView) findViewById(R.id.img_sort_price_bottom);
		mSortChooseBottomIv = (ImageView) findViewById(R.id.img_sort_choose_bottom);

		mSortDefaultTv = (TextView) findViewById(R.id.tv_sort_default);
		mSortPriceTv = (TextView) findViewById(R.id.tv_sort_price);
		mSortLatestTv = (TextView) findViewById(R.id.tv_sort_latest);
		// Only the MUYING_FENGQIANG and MUYING_FENLEI types get the relabel; the other types keep
		// the layout's text.
		if (currentType == CategoryActivityType.MUYING_FENGQIANG || currentType == CategoryActivityType.MUYING_FENLEI)
			mSortLatestTv.setText("上新");
		mSortSalesTv = (TextView) findViewById(R.id.tv_sort_sales);
		mSortChooseTv = (TextView) findViewById(R.id.tv_sort_choose);

		mCategoryIndicatorLayout = (RelativeLayout) findViewById(R.id.rl_category_indicator);
		mCategoryViewV2 = (CategoryLeftViewV2) findViewById(R.id.left_view_v2);
		mCategoryViewV2.initShowMoreCategoryButton(false);
		mFilterView = (CategoryRightView) findViewById(R.id.right_view);

		mMaskView = findViewById(R.id.view_wrap_sp);

		mCategoryIndicatorUp = (ImageView) findViewById(R.id.iv_category_indicator_up);
		mCategoryIndicatorDown = (ImageView) findViewById(R.id.iv_category_indicator_down);

		mViewPager = (ControlScrollAbleViewPager) findViewById(R.id.view_pager);
		mPageIndicatorView = (PageSlidingIndicator) findViewById(R.id.page_indicator);
		mCategorySelectMore = (TextView) findViewById(R.id.tv_select_category);
		// ViewPager raises any limit below 1 to 1, so one page on each side of the current page is
		// still kept.
		mViewPager.setOffscreenPageLimit(0);
		mCategoryTabAll = (RelativeLayout) findViewById(R.id.layout_category_all);
		mCategoryTabAllBottomLineRed = (TextView) findViewById(R.id.category_all_line_red);
		mCategoryTabAllBottomLineWhite = (TextView) findViewById(R.id.category_all_line_white);
		mCategoryTabAllTitle = (TextView) findViewById(R.id.category_tab_all_title);
		mCategoryChangeLayout = (RelativeLayout) findViewById(R.id.category_tab_title);
		mSortTitleLayout = (RelativeLayout) findViewById(R.id.sort_title_layout);
		mSortTitleSortLayout = (LinearLayout) findViewById(R.id.sort_title_sort_layout);
		mSortTitleCountDownLayout = (LinearLayout) findViewById(R.id.sort_title_countdown_layout);
		mCountDownView = (CategoryFengQiangCountDown) findViewById(R.id.count_down_layout);
		mLeftDivider = (ImageView) findViewById(R.id.iv_left_divider);
		// Shows the tab strip without animation; the animations are loaded later in initAnimation.
		setCategoryVisible(true, false);
	}

	/**
	 * Keeps the "全部" tab's red and white underlines in step with the strip's scroll and the
	 * pager's page changes. Taps on "全部" set isClickCategoryAll, and these listeners clear it 300
	 * ms after the move settles.
	 */
	private void initScrollListener() {
		mPageIndicatorView.setOnScrollChangedListener(new PageSlidingIndicator.OnScrollChangedListener() {// 滚动之后显示小横线或者再次滚到最左侧是显示
					@Override
					public void OnScrollChangedListener(int dx, int y, int oldX, int oldY) {
						// When a "全部" tap has scrolled the strip back to its start (dx 0), the
						// white line turns translucent and the flag clears after 300 ms.
						if (isClickCategoryAll && dx == 0) {
							mCategoryTabAllBottomLineWhite.setBackgroundResource(R.color.translucent_background);
							new Handler(getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									isClickCategoryAll = false;
								}
							}, 300);
						}
					}
				}
		);

		mPageIndicatorView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {// 选中之后出现小红线或者滚动之后显示小横线
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Once the strip is scrolled away from the left edge by the user, not by a "全部"
				// tap, the "全部" tab stays visible and its white line turns translucent.
				if (!isClickCategoryAll && mPageIndicatorView.getScrollX() > 0) {// mViewPaper.setCurrentItem(0)导致滚动时所作处理;
					mCategoryTabAll.setVisibility(View.VISIBLE);
					mCategoryTabAllBottomLineWhite.setBackgroundResource(R.color.translucent_background);
				}
			}

			@Override
			public void onPageSelected(int index) {
				if (index == 0) {
					//点击左侧"全部",全部变成红色
					mCategoryTabAllTitle.setTextColor(getResources().getColor(R.color.app_title_text_select_red));
				} else {
					mCategoryTabAllTitle.setTextColor(getResources().getColor(R.color.v_title_black_color));
				}
				// The selected page's entry becomes mCategory, so analytics, sorting and the
				// dropdown all follow the visible tab.
				mCategory = mCategoryList.get(index);
				// Any open overlay closes when the page changes, so no filter or dropdown stays
				// open over the new page.
				if (isChooseVisible)
					setChooseLayoutVisible(false, true);
				if (isCategoryVisible)
					setCategoryLayoutVisible(false, true);
				if (isClickCategoryAll) {
					mCategoryTabAllBottomLineWhite.setBackgroundResource(R.color.translucent_background);
					new Handler(getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							isClickCategoryAll = false;
						}
					}, 300);
				}
				// Each tab starts with the default sort and an empty filter, and the filter panel
				// is reset too.
				resetSort();// 重置排序
				// 母婴中点击进入 分类进入为_1,取消进入为_0
				if (mCategory.parentUrlName.equals("taomuying") || mCategory.urlName.equals("taomuying")) {
					if (IsMuYingDingZhi) {
						mCurrentCategoryDealFragment.initExposeParam();
						setAnalysisPageID("_1");
					} else {
						mCurrentCategoryDealFragment.initExposeParam();
						setAnalysisPageID("_0");
					}
				} else {
					setAnalysisPageID(null);
				}
				firstExpose(index);
				// A pending list-mode change, stored as the boolean preference
				// "has_change_mode_key", is applied to the newly selected page and then cleared.
				// This happens only with PagerIndicatorAdapter, and only if that page implements
				// ListModeSwitcher.
				if (PreferencesUtils.getBoolean("has_change_mode_key") && mPageAdapter instanceof PagerIndicatorAdapter) {
					PagerIndicatorAdapter pageAdapter = (PagerIndicatorAdapter) CategoryDealActivityV2.this.mPageAdapter;
					if (pageAdapter.getFragmentFromStack(index) instanceof ListModeSwitcher) {
						((ListModeSwitcher) pageAdapter.getFragmentFromStack(index)).switchMode();
						PreferencesUtils.putBoolean("has_change_mode_key", false);
					}

				}
				// Tab positions are reported starting at 1, so page index 0 ("全部") is sent as "1".
				Analytics2.onEvent2("tab", "" + (index + 1), get2ndUrlName());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 1 and 2 are ViewPager's dragging and settling states; the red line under "全部" is
				// hidden while the pager moves.
				if (state == 1 || state == 2) {
					mCategoryTabAllBottomLineRed.setVisibility(View.GONE);// 标题栏移动时对"全部"下的那条横线的处理
				}
			}
		});

		mPageIndicatorView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes touches on the strip while a "全部" jump is still running.
				if (isClickCategoryAll)
					return true;
				// A touch shows the red line only when page 0 is current.
				if (mViewPager.getCurrentItem() == 0)
					mCategoryTabAllBottomLineRed.setVisibility(View.VISIBLE);
				else
					mCategoryTabAllBottomLineRed.setVisibility(View.GONE);
				if (mPageIndicatorView.getScrollX() >= 0)
					mCategoryTabAllBottomLineWhite.setBackgroundResource(R.color.white);
				return false;
			}
		});
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While the strip sits at x 0, a touch on the pager makes the white line
				// translucent.
				if (mPageIndicatorView.getScrollX() == 0) // mViewPaper.setCurrentItem(0)是触发该事件
					mCategoryTabAllBottomLineWhite.setBackgroundResource(R.color.translucent_background);
				return false;
			}
		});
	}

	/**
	 * The activity itself handles clicks on the mask, the indicator, the sort tabs and "全部";
	 * onClick tells them apart by view identity.
	 */
	private void setListeners() {
		mMaskView.setOnClickListener(this);
		mCategoryIndicatorLayout.setOnClickListener(this);
		mSortDefaultRl.setOnClickListener(this);
		mSortPriceRl.setOnClickListener(this);
		mSortLatestRl.setOnClickListener(this);
		mSortSalesRl.setOnClickListener(this);
		mSortChooseRl.setOnClickListener(this);
		// Stores the three filter values and sets isChooseDateChanged to false only when all three
		// are empty. It then closes the panel, and 300 ms later broadcasts a refresh for the
		// current page with the current sort key.
		mFilterView.setOnFilterListener(new CategoryRightView.onFilterListener() {
			@Override
			public void onFilterBack(String platformId, String minPrice, String maxPrice) {
				mMinPrice = minPrice;
				mMaxPrice = maxPrice;
				mPlatformId = platformId;

				// Set to true first, then set back to false only when min price, max price and
				// platform are all empty.
				isChooseDateChanged = true;
				if (Tao800Util.isNull(mMinPrice) && Tao800Util.isNull(mMaxPrice) && Tao800Util.isNull(mPlatformId)) {
					isChooseDateChanged = false;
				}

				if (isChooseVisible) {
					setChooseLayoutVisible(false, true);
				}

				// A Handler made with no arguments posts to the main looper here, because this
				// callback runs on the UI thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						CategoryFragmentRefreshObservable.getInstance().doRefresh(mCategoryList.get(mViewPager.getCurrentItem()), mSortId, mMinPrice, mMaxPrice, mPlatformId);
					}
				}, 300);
			}
		});
		mCategoryViewV2.setOnCategorySelectListener(new CategoryLeftViewV2.onCategorySelect() {
			@Override
			public void onCategoryBack(Category category) {
				// Choosing the category that is already current only closes the dropdown; the
				// pager does not move.
				if (mCategory != null && !Tao800Util.isNull(mCategory.urlName) && mCategory.urlName.equals(category.urlName)) {
					setCategoryLayoutVisible(false, true);// 钩选的是当前分类
				} else {
					setCategoryLayoutVisible(false, true);
					if(isChooseVisible)
						setChooseLayoutVisible(false, true);
					mCategory = category;
					// After 300 ms the pager moves to the chosen entry's index in mCategoryList,
					// found with indexOf, and onPageSelected then takes over.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							int index = mCategoryList.indexOf(mCategory);
							mViewPager.setCurrentItem(index, true);// 参数为true时，有动画效果， 为false时，没有动画效果
						}
					}, 300);
				}
			}
		});
		mCategoryTabAll.setOnClickListener(this);
	}

	public void closeRightDrawer() {
		// 点灰色区域关闭时将筛选恢复
		if (Tao800Util.isNull(mMinPrice) && Tao800Util.isNull(mMaxPrice) && Tao800Util.isNull(mPlatformId))
			isChooseDateChanged = false;
		// The filter label keeps its red state only while some filter value is still set.
		if (isChooseVisible)
			setChooseLayoutVisible(false, true);
	}

	/**
	 * Puts the sort and filter back to their defaults: no prices, no platform, sort entry 0 and
	 * the default tab. It needs generateSorts to have run first.
	 */
	private void resetSort() {
		mMaxPrice = null;
		mMinPrice = null;
		mPlatformId = "";

		isChooseDateChanged = false;

		// Entry 0 holds the empty sort key, so mSortId becomes "".
		mSortId = mSortEntityList.get(0).sortId;
		refreshSortUI(SORT_ID_DEFAULT);
		setSortViewTextColor(mSortChooseTv, false);
		lastSortPosition = 0;
		// The filter panel's own fields are reset too, so what it shows matches the cleared values
		// above.
		mFilterView.resetFilter();
	}

	/**
	 * For the "全部" entry (urlName "-1") it returns the parent urlName, so under a category named
	 * "shoes" it returns "shoes". With no category it returns "".
	 */
	private String getUrlName() {
		if (mCategory == null) {
			return "";
		} else {
			// mCategory.urlName must not be null, or equals throws here.
			return !mCategory.urlName.equals("-1") ? mCategory.urlName : mCategory.parentUrlName;
		}
	}

	/**
	 * Same as getUrlName, except the "全部" entry maps to "all"; every analytics page id and tab
	 * event uses this value.
	 */
	private String get2ndUrlName() {//获取当前tab的urlName
		if (mCategory == null) {
			return "";
		} else {
			return !mCategory.urlName.equals("-1") ? mCategory.urlName : "all";
		}
	}

	/**
	 * Sets typeValue and valueId, which every fragment created later receives.
	 */
	private void setSourceType() {
		// 0 and 7 go to setNormalSourceType. The listed special values pass straight through with
		// mSourceId, and any other value leaves the defaults of 0 and "".
		switch (mSourceFrom) {
			case 0:
			case 7:
				setNormalSourceType();
				break;
			case 2:
			case 3:
			case 15:
			case 16:
			case 17:
				setSpecialSourceType(mSourceFrom, mSourceId);
				break;
		}
	}

	/**
	 * Checks in order: today-update mode, then promotion, then the main-tab preference, then the
	 * plain case. The id is the current urlName, or "0" when it is empty.
	 */
	private void setNormalSourceType() {
		// isFromTodayUpdate is already set here because initViewStatus runs before setSourceType
		// in onCreate.
		if (isFromTodayUpdate) {
			setSpecialSourceType(7, "0");
		} else if (isFromPromotion) {
			setSpecialSourceType(25, mSourceId);
		} else if (PreferencesUtils.getBoolean(IntentBundleFlag.MAIN_TAB_CATEGORY_CHECKED)) {
			setSpecialSourceType(26, TextUtils.isEmpty(getUrlName()) ? "0" : getUrlName());
		} else {
			setSpecialSourceType(0, TextUtils.isEmpty(getUrlName()) ? "0" : getUrlName());
		}
	}

	/**
	 * The only writer of typeValue and valueId.
	 */
	private void setSpecialSourceType(int type, String id) {
		typeValue = type;
		this.valueId = id;
	}

	/**
	 * Tab position reported after a click; onClick sets it to -1 at entry, and -1 means no event
	 * is sent.
	 */
	int position = -1;

	private void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Handles the click targets registered in setListeners; any other view goes to the base class.
	 * Sort and filter taps report positions 1 to 5 after the branch runs.
	 */
	@Override
	public void onClick(View view) {
		// Reset on every click, so only the sort and filter branches below send a "tab" event.
		setPosition(-1);
		if (view == mCategoryIndicatorLayout) {
			if (isChooseVisible)
				setChooseLayoutVisible(false, true);
			if (isCategoryVisible)
				setCategoryLayoutVisible(false, true);
			else
				setCategoryLayoutVisible(true, true);
		} else if (view == mMaskView) {
			// Only "taomuying" categories have the age/sex panels to close. For every category the
			// dropdown and the filter close below.
			if ((mCategory != null && "taomuying".equals(mCategory.urlName)) || (mCategory != null && "taomuying".equals(mCategory.parentUrlName))) {
				showMaskView(false);
				closeSomething();
			}
			goneSomeViewWhenClickGrayBackGround();
		} else if (view == mSortDefaultRl) {
			// The selector collapses before the isGetDataOver check, so it closes even when the
			// sort itself is ignored.
			closeSomething(SORT_ID_DEFAULT);
			setPosition(1);
			// Sort taps are ignored while isGetDataOver is false.
			if (!isGetDataOver)
				return;
			sortData(SORT_ID_DEFAULT);
		} else if (view == mSortSalesRl) {
			closeSomething(SORT_ID_SALES);
			setPosition(2);
			if (!isGetDataOver)
				return;
			sortData(SORT_ID_SALES);
		} else if (view == mSortPriceRl) {
			// The index passed to closeSomething is the one this tap will apply: Normal and
			// HighToLow go to low-to-high, and LowToHigh goes to high-to-low.
			if (currentPriceStatus == PriceStatus.Normal || currentPriceStatus == PriceStatus.HighToLow) {
				closeSomething(SORT_ID_PRICE_FROM_LOW_TO_HIGH);
			} else {
				closeSomething(SORT_ID_PRICE_FROM_HIGH_TO_LOW);
			}
			setPosition(3);
			if (!isGetDataOver)
				return;
			// Successive taps alternate "price" and "priced". Starting from Normal, the first tap
			// sorts low to high, the second high to low and the third low to high again.
			if (currentPriceStatus == PriceStatus.Normal || currentPriceStatus == PriceStatus.HighToLow) {
				sortData(SORT_ID_PRICE_FROM_LOW_TO_HIGH);
				currentPriceStatus = PriceStatus.LowToHigh;
				setSortPriceImage();
			} else {
				sortData(SORT_ID_PRICE_FROM_HIGH_TO_LOW);
				currentPriceStatus = PriceStatus.HighToLow;
				setSortPriceImage();
			}
		} else if (view == mSortLatestRl) {
			closeSomething(SORT_ID_LATEST);
			setPosition(4);
			if (!isGetDataOver)
				return;
			sortData(SORT_ID_LATEST);
		} else if (view == mSortChooseRl) {
			// Opening the filter closes the category dropdown first, so the two overlays are never
			// open together.
			closeSomething();
			setPosition(5);
			if (!isGetDataOver)
				return;
			// Dropdown and filter exclude each other; the filter then toggles.
			if (isCategoryVisible)
				setCategoryLayoutVisible(false, true);

			if (isChooseVisible) {
				setChooseLayoutVisible(false, true);
			} else {
				setChooseLayoutVisible(true, true);
			}
		}
		//分类，全部
		else if (view == mCategoryTabAll) {
			setPosition(-1);
			// Away from page 0 the tap flags the jump and animates to page 0. On page 0 it only
			// scrolls the strip back to its start.
			if (mViewPager.getCurrentItem() != 0) { //没在全部页面的情况下
				isClickCategoryAll = true;
				mCategoryTabAll.setVisibility(View.VISIBLE);
				mCategoryTabAllTitle.setTextColor(getResources().getColor(R.color.v_title_bg));
				mCategoryTabAllBottomLineWhite.setBackgroundResource(R.color.translucent_background);
				mViewPager.setCurrentItem(0, true); //参数为true时，有动画效果， 为false时，没有动画效果
			} else{
				// scrollTo(0, 0) scrolls the strip back to its left edge.
				mPageIndicatorView.scrollTo(0,0);
			}
		} else {
			// Title-bar views and any other unmatched views are handled by the base class.
			super.onClick(view);
		}
		// Sends the position chosen in the branch together with the current tab's analytics name.
		if (position != -1) {
			Analytics2.onEvent2("tab", "" + position, get2ndUrlName());
		}
	}

	/**
	 * Selected labels use the red title colour and all others the unchecked sort colour.
	 */
	private void setSortViewTextColor(TextView v, boolean isChecked) {
		if (isChecked) {
			v.setTextColor(getResources().getColor(R.color.app_title_text_select_red));
		} else {
			v.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
		}
	}

	/**
	 * Each state sets both arrows, so neither arrow keeps a stale checked image.
	 */
	private void setSortPriceImage() {
		switch (currentPriceStatus) {
			case Normal:
				mSortPriceTopIv.setImageResource(R.drawable.bg_sort_price_top_unchecked);
				mSortPriceBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
				break;
			case LowToHigh:
				mSortPriceTopIv.setImageResource(R.drawable.bg_sort_price_top_checked);
				mSortPriceBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
				break;
			case HighToLow:
				mSortPriceTopIv.setImageResource(R.drawable.bg_sort_price_top_unchecked);
				mSortPriceBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_checked);
				break;
		}
	}

	/**
	 * Clears all four sort labels and then highlights the one for position. Only the two price
	 * positions keep currentPriceStatus; every other position returns the arrows to Normal. The
	 * filter label is not changed here.
	 */
	private void refreshSortUI(int position) {
		setSortViewTextColor(mSortDefaultTv, false);
		setSortViewTextColor(mSortPriceTv, false);
		setSortViewTextColor(mSortLatestTv, false);
		setSortViewTextColor(mSortSalesTv, false);

		// Unknown positions leave every label unselected and the price arrows as they were.
		if (position == SORT_ID_DEFAULT) {
			setSortViewTextColor(mSortDefaultTv, true);
			restorePriceStatus();
		} else if (position == SORT_ID_PRICE_FROM_LOW_TO_HIGH) {
			setSortViewTextColor(mSortPriceTv, true);
		} else if (position == SORT_ID_PRICE_FROM_HIGH_TO_LOW) {
			setSortViewTextColor(mSortPriceTv, true);
		} else if (position == SORT_ID_LATEST) {
			setSortViewTextColor(mSortLatestTv, true);
			restorePriceStatus();
		} else if (position == SORT_ID_SALES) {
			setSortViewTextColor(mSortSalesTv, true);
			restorePriceStatus();
		}
	}

	public boolean isBoxChecked() {
		return mFilterView != null ? mFilterView.isBoxChecked() : false;
	}

	/**
	 * Used whenever a non-price sort is chosen, so both price arrows show unchecked.
	 */
	private void restorePriceStatus() {
		currentPriceStatus = PriceStatus.Normal;
		setSortPriceImage();
	}

	/**
	 * Applies a sort index: it updates the labels and mSortId, rebuilds the page id, closes the
	 * overlays and broadcasts a refresh for the current page. Repeating the current index does
	 * nothing, but the price tab alternates between 1 and 2, so every price tap refreshes.
	 */
	private void sortData(int position) {
		// Compared with lastSortPosition, which resetSort sets back to 0. Tapping "default" right
		// after a tab change therefore does nothing.
		if (lastSortPosition != position) {
			refreshSortUI(position);
			// mSortEntityList must hold index position; generateSorts fills 0 to 4, matching the
			// SORT_ID_ constants.
			mSortId = mSortEntityList.get(position).sortId;
			// 母婴中点击进入 分类进入为_1,取消进入为_0
			if (mCategory.parentUrlName.equals("taomuying") || mCategory.urlName.equals("taomuying")) {
				if (IsMuYingDingZhi) {
					setAnalysisPageID("_1");
				} else {
					setAnalysisPageID("_0");
				}
			} else {
				setAnalysisPageID(null);
			}
			if (isCategoryVisible)
				setCategoryLayoutVisible(false, true);
			if (isChooseVisible)
				setChooseLayoutVisible(false, true);
			// Refreshes the page under the pager's current item and passes along the current
			// filter values, so a sort change keeps the active filter.
			CategoryFragmentRefreshObservable.getInstance().doRefresh(mCategoryList.get(mViewPager.getCurrentItem()), mSortId, mMinPrice, mMaxPrice, mPlatformId);
			// Recorded only after the refresh is sent, so the comparison above always sees the
			// last sort that was applied.
			lastSortPosition = position;
		}
	}

	/**
	 * Back closes one layer per press: the filter input first, then the filter panel, then the
	 * category dropdown, and only then the screen.
	 */
	@Override
	public void onBackPressed() {
		// Checks visibility rather than isChooseVisible, because animated hiding sets INVISIBLE
		// only when the animation ends.
		if (mFilterView.getVisibility() == View.VISIBLE) {
			if (mFilterView.isInputWordActive()) {
				mFilterView.closeInputWord();
			} else {
				setChooseLayoutVisible(false, true);
			}
		} else if (mCategoryViewV2.getVisibility() == View.VISIBLE) {
			setCategoryLayoutVisible(false, true);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Swaps the tab row (strip, "全部" tab and divider) with the "select more" label; isVisiable
	 * true shows the tab row.
	 */
	private void setCategoryVisible(boolean isVisiable, boolean isAnim) {
		// Returns quietly when the views are not found yet, so an early call does nothing.
		if (mCategorySelectMore == null || mPageIndicatorView == null || mCategoryTabAll == null) {
			return;
		}
		// In the animated branch, the fade listeners in initAnimation set the final visibility and
		// re-enable clicks when the fades end.
		if (isAnim) {
			if (isVisiable) {
				mCategorySelectMore.setVisibility(View.INVISIBLE);
				mLeftDivider.startAnimation(alphaPageIn);
				mPageIndicatorView.startAnimation(alphaPageIn);
				mCategoryTabAll.startAnimation(alphaPageIn);
			} else {
				mCategorySelectMore.startAnimation(alphaMoreIn);
				mPageIndicatorView.setVisibility(View.INVISIBLE);
				mCategoryTabAll.setVisibility(View.INVISIBLE);
				mLeftDivider.setVisibility(View.INVISIBLE);
			}
		} else {
			if (isVisiable) {
				mCategorySelectMore.setVisibility(View.INVISIBLE);
				mPageIndicatorView.setVisibility(View.VISIBLE);
				mCategoryTabAll.setVisibility(View.VISIBLE);
				mLeftDivider.setVisibility(View.VISIBLE);
			} else {
				mCategorySelectMore.setVisibility(View.VISIBLE);
				mPageIndicatorView.setVisibility(View.INVISIBLE);
				mCategoryTabAll.setVisibility(View.INVISIBLE);
				mLeftDivider.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 设置分类控件的可见性。<br>
	 * 控制其、阴影、左侧分类列表以及右上方的分类名称切换入口的可见性。
	 */
	public void setCategoryLayoutVisible(boolean isVisible, boolean isAnimation) {
		// The non-animated branch switches the views at once. The animated branch also rotates the
		// arrow, fades the mask and slides the list, and leaves the final visibility to the
		// animation listeners.
		if (!isAnimation) {
			if (isVisible) {
				setCategoryVisible(false, true);
				mCategoryIndicatorDown.setVisibility(View.INVISIBLE);
				mCategoryIndicatorUp.setVisibility(View.VISIBLE);
				mCategoryViewV2.setVisibility(View.VISIBLE);
			} else {
				setCategoryVisible(true, true);
				showMaskView(false);
				mCategoryIndicatorDown.setVisibility(View.VISIBLE);
				mCategoryIndicatorUp.setVisibility(View.INVISIBLE);
				mCategoryViewV2.setVisibility(View.INVISIBLE);
			}
		} else {
			// Opening marks the current category in the list and logs the "cc" event.
			if (isVisible) {
				showCategoryIndicatorShowUp(true);
				showMaskView(true);
				setCategoryVisible(false, true);
				mCategoryViewV2.startAnimation(translateAnimationTopIn);
				// Highlights mCategory in the dropdown, so the list opens at the current tab's
				// category.
				mCategoryViewV2.setSelection(mCategory);
				Analytics.onEvent(this, "cc");
			} else {
				showMaskView(false);
				showCategoryIndicatorShowUp(false);
				setCategoryVisible(true, true);
				mCategoryViewV2.startAnimation(translateAnimationTopOut);
			}
		}
		// Updated whichever branch runs, so the flag follows the request even while an animation
		// is still running.
		isCategoryVisible = isVisible;
	}

	/**
	 * 设置筛选控件的可见性。
	 * 控制其、阴影以及筛选入口的选中状态。
	 */
	public void setChooseLayoutVisible(boolean isVisible, boolean isAnimation) {
		// The filter label turns red while the panel is open. On close it stays red only if
		// isChooseDateChanged shows a filter is set.
		if (!isAnimation) {
			if (isVisible) {
				mFilterView.setVisibility(View.VISIBLE);
				mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_top_checked);
				setSortViewTextColor(mSortChooseTv, true);
			} else {
				mFilterView.setVisibility(View.GONE);
				mFilterView.closeInputWord();
				showMaskView(false);
				mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
				// The non-animated close also fades out the mask, so both branches leave the mask
				// hidden.
				setSortViewTextColor(mSortChooseTv, isChooseDateChanged);
			}
		} else {
			if (isVisible) {
				showMaskView(true);
				mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_top_checked);
				setSortViewTextColor(mSortChooseTv, true);
				mFilterView.startAnimation(translateAnimationTopInFilter);
			} else {
				showMaskView(false);
				mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
				setSortViewTextColor(mSortChooseTv, isChooseDateChanged);
				mFilterView.startAnimation(translateAnimationTopOutFilter);
			}
		}
		// As with the category flag, this changes at once, before any animation ends.
		isChooseVisible = isVisible;
	}

	/**
	 * Fades the mask in or out. The mask's final visibility comes from the mask animation
	 * listeners.
	 */
	private void showMaskView(boolean isVisible) {
		if (isVisible)
			mMaskView.startAnimation(translateAnimationTopInMask);
		else {
			// Hiding the mask also clears both selector flags, so the next age or sex tap opens
			// its panel.
			sexClick = false;
			ageClick = false;
			mMaskView.startAnimation(translateAnimationTopOutMask);
		}
	}

	/**
	 * Tapping the grey mask closes whichever of the dropdown and the filter panel is open.
	 */
	private void goneSomeViewWhenClickGrayBackGround() {
		if (isCategoryVisible)
			setCategoryLayoutVisible(false, true);
		if (isChooseVisible)
			setChooseLayoutVisible(false, true);
	}

	/**
	 * Title-bar events need no handling on this screen, so this override is empty.
	 */
	@Override
	protected void handleTitleBarEvent(int type) {
	}

	/**
	 * Builds a new adapter over mCategoryList and links the pager and strip to it. It is called
	 * once the list is ready, either from onCreate or from the online task.
	 */
	private void setPageAdapter() {
		// Cleared so that the new adapter's setPrimaryItem stores its own fragment and not one
		// left over from a previous adapter.
		mCurrentCategoryDealFragment = null;
		// With DevRunningTime.isCacheFull set, the FragmentPagerAdapter is used, which tags
		// fragments so that firstExpose and the list-mode switch can find them. Otherwise the
		// state adapter is used, and both of those steps are skipped.
		if (DevRunningTime.isCacheFull) {
			mPageAdapter = new PagerIndicatorAdapter(getSupportFragmentManager());
		} else {
			mPageAdapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
		}
		mViewPager.setAdapter(mPageAdapter);
		// The strip takes its tabs from the pager's adapter, so it must be linked after
		// setAdapter.
		mPageIndicatorView.setViewPager(mViewPager);
	}

	/**
	 * Creates one fragment per category, passing along the current source and age/sex codes. The
	 * count follows mCategoryList, so it is 0 when that list is null or empty.
	 */
	private class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
		public MyFragmentStatePagerAdapter(FragmentManager fm) {
			super(fm);
			mFm = fm;
		}

		@Override
		public int getCount() {
			// Tao800Util.isEmpty covers both a null and an empty list here.
			return Tao800Util.isEmpty(mCategoryList) ? 0 : mCategoryList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mCategoryList.get(position).name;
		}

		@Override
		public Fragment getItem(int i) {
			// Filters are read when the fragment is created, so pages built after an age/sex
			// change start with the new codes.
			CategoryDealFragment fragment = CategoryDealFragment.newInstance(mCategoryList.get(i), mPushId, currentType, typeValue, valueId, "" + LOCAL_AGE, "" + LOCAL_SEX);
			fragment.setFengQiangLoadNoDataListener(CategoryDealActivityV2.this);
			fragment.setAnalyticsCallback(mAnalyticsCallback);
			// needFirstScroll is set on every new fragment, because this adapter is never used
			// with firstExpose.
			fragment.needFirstScroll = true;  //每次getItem都将needFirstScroll置为true.
			return fragment;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// Forwards to super only when the primary page changes, which also keeps
			// mCurrentCategoryDealFragment pointing at the visible page.
			if (object != null && mCurrentCategoryDealFragment != object) {
				mCurrentCategoryDealFragment = (CategoryDealFragment) object;
				super.setPrimaryItem(container, position, object);
			}
		}

		/**
		 * The body is empty, so pages that leave the offscreen range are neither removed nor
		 * saved, and the fragments created stay in the container.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	AnalyticsCallback mAnalyticsCallback = new AnalyticsCallback() {

		@Override
		public void onItemClickCallback(ViewGroup adapter, int position, Object object) {
		}

		@Override
		public void onClickCallback(View v, Object object) {
		}
	};

	/**
	 * FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<item id>".
	 * getFragmentFromStack rebuilds that tag to find the fragment already created for a page.
	 */
	private class PagerIndicatorAdapter extends FragmentPagerAdapter {
		public PagerIndicatorAdapter(FragmentManager fm) {
			super(fm);
			mFm = fm;
		}

		@Override
		public int getCount() {
			return Tao800Util.isEmpty(mCategoryList) ? 0 : mCategoryList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mCategoryList.get(position).name;
		}

		@Override
		public Fragment getItem(int i) {
			CategoryDealFragment fragment = CategoryDealFragment.newInstance(mCategoryList.get(i), mPushId, currentType, typeValue, valueId, "" + LOCAL_AGE, "" + LOCAL_SEX);
			fragment.setFengQiangLoadNoDataListener(CategoryDealActivityV2.this);
			fragment.setAnalyticsCallback(mAnalyticsCallback);
			return fragment;
		}
		
		
		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			if (object != null && mCurrentCategoryDealFragment != object) {
				mCurrentCategoryDealFragment = (CategoryDealFragment) object;
				super.setPrimaryItem(container, position, object);
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		/**
		 * getItemId defaults to the position, so this finds the same fragment as the activity's
		 * getFragmentFromStack.
		 */
		public Fragment getFragmentFromStack(int position) {
			return mViewPager == null ? null : mFm.findFragmentByTag(getPageFragmentTag(mViewPager.getId(), getItemId(position)));
		}

		/**
		 * Must match the tag format FragmentPagerAdapter uses, or the lookup returns null.
		 */
		public String getPageFragmentTag(int viewId, long id) {
			return "android:switcher:" + viewId + ":" + id;
		}
	}

	/**
	 * 生成排序数据。
	 */
	private void generateSorts() {
		// Called from onCreate; resetSort and sortData index this list, so they must not run
		// before it.
		mSortEntityList = new ArrayList<SortEntity>();
		// Inserting at indexes 0 to 4 in order is the same as appending, so each SORT_ID_ constant
		// is also its entry's index. For example, SORT_ID_SALES (4) maps to "saled".
		mSortEntityList.add(SORT_ID_DEFAULT, new SortEntity("默认排序", ""));
		mSortEntityList.add(SORT_ID_PRICE_FROM_LOW_TO_HIGH, new SortEntity("价格最低", "price"));
		mSortEntityList.add(SORT_ID_PRICE_FROM_HIGH_TO_LOW, new SortEntity("价格最高", "priced"));
		mSortEntityList.add(SORT_ID_LATEST, new SortEntity("今日最新", "publishTime"));
		mSortEntityList.add(SORT_ID_SALES, new SortEntity("销量", "saled"));
	}

	/**
	 * Pairs a display name with the sort key sent to the server; sortData and resetSort read only
	 * sortId.
	 */
	private class SortEntity {
		public String sortName;
		public String sortId;

		public SortEntity(String sortName, String sortId) {
			this.sortName = sortName;
			this.sortId = sortId;
		}
	}

	/**
	 * Opens the today-update list (GENGGXIN) with an empty sort key and the given source code.
	 */
	public static void invoke(Context context, String sortId, int sourceFrom) {
		Intent intent = new Intent(context, CategoryDealActivityV2.class);
		intent.putExtra("sort", "");
		intent.putExtra("source_from", sourceFrom);
		intent.putExtra("activity_type", CategoryActivityType.GENGGXIN);
		context.startActivity(intent);
	}

	/**
	 * Opens a category in an explicit mode; initExtra may still switch it to a MUYING_ type.
	 */
	public static void invoke(Context context, Category category, CategoryActivityType type) {
		Intent browse = new Intent(context, CategoryDealActivityV2.class);
		browse.putExtra("category", category);
		browse.putExtra("activity_type", type);
		context.startActivity(browse);
	}

	/**
	 * Also passes age and sex codes, which skips the stored-profile lookup in initMuyingViews.
	 */
	public static void invoke(Activity context, Category category, CategoryActivityType type, String age, String sex) {
		Intent browse = new Intent(context, CategoryDealActivityV2.class);
		browse.putExtra("category", category);
		browse.putExtra("activity_type", type);
		browse.putExtra("age", age);
		browse.putExtra("sex", sex);
		context.startActivity(browse);
	}

	/**
	 * Opens plain category mode with the promotion flag. sourceId is sent as a string, and
	 * setNormalSourceType turns the flag into source type 25.
	 */
	public static void invoke(Context context, Category category, boolean fromPromote, int sourceId) {
		Intent intent = new Intent(context, CategoryDealActivityV2.class);
		intent.putExtra("category", category);
		intent.putExtra("fromPromote", fromPromote);
		intent.putExtra("source_id", String.valueOf(sourceId));
		intent.putExtra("activity_type", CategoryActivityType.FENLEI);
		context.startActivity(intent);
	}

	/**
	 * Opens plain category mode with a parent name and age/sex codes.
	 */
	public static void invoke(Context context, String parent, Category category, String age, String sex) {
		Intent intent = new Intent(context, CategoryDealActivityV2.class);
		intent.putExtra("categoryParentName", parent);
		intent.putExtra("age", age);
		intent.putExtra("sex", sex);
		intent.putExtra("category", category);
		intent.putExtra("activity_type", CategoryActivityType.FENLEI);
		context.startActivity(intent);
	}

	/**
	 * Same as the overload above, without age/sex codes, so a taomuying category falls back to the
	 * stored profile.
	 */
	public static void invoke(Context context, String parent, Category category) {
		Intent intent = new Intent(context, CategoryDealActivityV2.class);
		intent.putExtra("categoryParentName", parent);
		intent.putExtra("category", category);
		intent.putExtra("activity_type", CategoryActivityType.FENLEI);
		context.startActivity(intent);
	}

	/**
	 * Opens plain category mode with an explicit source code and id, which setSourceType uses
	 * directly for codes 2, 3, 15, 16 and 17.
	 */
	public static void invoke(Context context, Category category, int sourceFrom, String sourceId) {
		Intent intent = new Intent(context, CategoryDealActivityV2.class);
		intent.putExtra("category", category);
		intent.putExtra("source_from", sourceFrom);
		intent.putExtra("source_id", sourceId);
		intent.putExtra("activity_type", CategoryActivityType.FENLEI);
		context.startActivity(intent);
	}

	/**
	 * Rotates the dropdown arrow and swaps the up and down images when the rotation ends; flag
	 * true turns the arrow to point up.
	 */
	private void showCategoryIndicatorShowUp(boolean flag) {
		if (flag) {
			Animation translateAnimationRotatingCounterClockWise = AnimationUtils.loadAnimation(this, R.anim.rotating_counterclockwise_by_center);
			mCategoryIndicatorDown.startAnimation(translateAnimationRotatingCounterClockWise);
			// The listener is attached right after startAnimation but still receives
			// onAnimationEnd, because the animation runs on later frames.
			translateAnimationRotatingCounterClockWise.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mCategoryIndicatorDown.setVisibility(View.INVISIBLE);
					mCategoryIndicatorUp.setVisibility(View.VISIBLE);
				}
			});
		} else {
			Animation translateAnimationRotatingClockWise = AnimationUtils.loadAnimation(this, R.anim.rotating_clockwise_by_center);
			mCategoryIndicatorUp.startAnimation(translateAnimationRotatingClockWise);
			translateAnimationRotatingClockWise.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mCategoryIndicatorDown.setVisibility(View.VISIBLE);
					mCategoryIndicatorUp.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	/**
	 * 首部曝光。<br>
	 * 仅在使用FragmentPagerAdapter时，曝光指定位置的页面。<br>
	 * 数据为空时标记needFirstScroll，等数据加载后再曝光；否则投递到消息队列中曝光。
	 */
	private void firstExpose(final int position) {
		// Only the FragmentPagerAdapter path tags its fragments, so the state adapter cannot be
		// searched and the method returns. This check also ensures mFm has been set before the
		// lookup below.
		if (mViewPager == null || !(mViewPager.getAdapter() instanceof FragmentPagerAdapter))
			return;
		// A page the pager has not created yet gives null and is skipped.
		final CategoryDealFragment curFragment = (CategoryDealFragment) getFragmentFromStack(position);
		if (curFragment == null)
			return;
		if (curFragment.isDataEmpty()) {  //如果数据为空，则将curFragment的needFirstScroll置为true，补一次首部曝光
			curFragment.needFirstScroll = true;
			return;
		} else {  //如果数据不为空，则放到handler队列中执行curFragment.firstExpose()。
			// Posting runs the exposure after the current main-thread work, such as a page
			// selection, has finished.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					curFragment.firstExpose();
				}
			});
		}
	}

	/**
	 * Same tag format as PagerIndicatorAdapter.getPageFragmentTag.
	 */
	public String getPageFragmentTag(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}

	/**
	 * Uses the position directly as the item id, which matches FragmentPagerAdapter's default
	 * getItemId.
	 */
	public Fragment getFragmentFromStack(int position) {
		return mViewPager == null ? null : mFm.findFragmentByTag(getPageFragmentTag(mViewPager.getId(), position));
	}

	/**
	 * Set only by the adapter constructors, so it stays null until setPageAdapter has run.
	 */
	private FragmentManager mFm;

	/**
	 * A fragment reports whether it loaded no data. In rush mode this hides or shows the sort row;
	 * in the MUYING_ modes it hides or shows the selector bar and moves the list up or down.
	 */
	@Override
	public void onLoadNoData(boolean flag) {
		// Only FENGQIANG and the five MUYING_ types react; every other type ignores the call.
		if (currentType == CategoryActivityType.FENGQIANG) {
			if (flag)
				mSortTitleLayout.setVisibility(View.GONE);
			else
				mSortTitleLayout.setVisibility(View.VISIBLE);
		} else if (currentType == CategoryActivityType.MUYING_FENLEI || currentType == CategoryActivityType.MUYING_DIJIA || currentType == CategoryActivityType.MUYING_FENGQIANG || currentType == CategoryActivityType.MUYING_SHANGXIN || currentType == CategoryActivityType.MUYING_XIAOLIANG) {
			// The MUYING_ types always come with "taomuying" categories, so the selector fields
			// these lines use were set in initMuyingViews.
			if (flag) {
				rl_muying_view_top.setVisibility(View.GONE);
				rl_muying_age.setVisibility(View.GONE);
				rl_muying_sex.setVisibility(View.GONE);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				// With the selector hidden the list moves to a 0 top margin; when the selector is
				// shown again it returns to 50 dp, the same value onWindowFocusChanged sets.
				layoutParams.topMargin = ScreenUtil.dip2px(this, 0);
				layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
				layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				rl_viewpager_containter.setLayoutParams(layoutParams);
			} else {
				rl_muying_view_top.setVisibility(View.VISIBLE);
				rl_muying_age.setVisibility(View.VISIBLE);
				rl_muying_sex.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				layoutParams.topMargin = ScreenUtil.dip2px(this, 50);
				layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
				layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				rl_viewpager_containter.setLayoutParams(layoutParams);
			}
		}
	}

	//母婴角色信息
	public void initUserRole() {
		// The stored birthday is a "year,month" string and the sex is a code; both are read before
		// the role check.
		String babyInfo = PreferencesUtils.getString("baby_birthday");
		String babySex = PreferencesUtils.getString("baby_sex");
		Tao800Util.getUserRole();
		// Only role "6" changes the selection; other roles keep LOCAL_AGE and LOCAL_SEX at 0.
		if (Tao800Util.getUserRole().equals("6")) {
			// With fewer than two parts nothing changes, and the age and sex codes stay at 0.
			String[] date = babyInfo.split(",");
			if (date != null && date.length > 1) {
				String babyYear = date[0];
				String babyMonth = date[1];
				// A bad number in the year or month lands in the catch below, which sets both
				// filters to all.
				try {
					int age = DateUtil.getNowYear() - Integer.parseInt(babyYear);
					int month = DateUtil.getNowMonth() + 1 - Integer.parseInt(babyMonth);
					StringBuilder ageStr = new StringBuilder();
					// In the current birth year, a month difference of 0 or more gives 0-1岁 and a
					// negative one gives 孕育中. For example, 3 gives 0-1岁 and -2 gives 孕育中.
					if (age == 0) {
						if (month >= 0) {
							IsHasBaby = true;
							rl_muying_view_top.setAgeText("年龄：0-1岁");
							mAge = "1";
							LOCAL_AGE = 1;
						} else {
							IsHasBaby = true;
							rl_muying_view_top.setAgeText("年龄：孕育中");
							mAge = "-10";
							LOCAL_AGE = -10;
						}
					} else {
						// In the same year, a non-negative month difference gives 0-1岁 and a
						// negative one gives 孕育中; a later year also gives 孕育中. For example, one
						// year back with month difference -3 gives 12 - 3 = 9, which lands in
						// 0-1岁. Two years and 4 gives 28, which is 1-3岁. Three years and 1 gives 37,
						// which falls to all.
						if (age < 0) {
							IsHasBaby = true;
							rl_muying_view_top.setAgeText("年龄：孕育中");
							mAge = "-10";
							LOCAL_AGE = -10;
						} else if ((age * 12 + month) < 12) {
							IsHasBaby = true;
							rl_muying_view_top.setAgeText("年龄：0-1岁");
							mAge = "1";
							LOCAL_AGE = 1;
						} else if ((age * 12 + month) <= 36) {
							IsHasBaby = true;
							rl_muying_view_top.setAgeText("年龄：1-3岁");
							mAge = "2";
							LOCAL_AGE = 2;
						} else {
							IsHasBaby = false;
							rl_muying_view_top.setAgeText("年龄：全部");
							mAge = "0";
							LOCAL_AGE = 0;
						}
					}
					// Stored sex "1" becomes code 4 (男孩), "2" becomes 5 (女孩), and anything else
					// becomes 0 (全部).
					if (babySex.equals("1")) {
						rl_muying_view_top.setSexText("性别：男孩");
						mSex = "4";
						LOCAL_SEX = 4;
					} else if (babySex.equals("2")) {
						rl_muying_view_top.setSexText("性别：女孩");
						mSex = "5";
						LOCAL_SEX = 5;
					} else {
						rl_muying_view_top.setSexText("性别：全部");
						mSex = "0";
						LOCAL_SEX = 0;
					}
				} catch (Exception e) {
					// Any exception in the parsing sets both labels and codes to all, so the
					// selector always shows a valid state.
					rl_muying_view_top.setSexText("性别：全部");
					rl_muying_view_top.setAgeText("年龄：全部");
					mAge = "0";
					mSex = "0";
					LOCAL_SEX = 0;
					LOCAL_AGE = 0;
				}
			}
		}
	}

}
