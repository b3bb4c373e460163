/*
 * Hosts a deals screen that shows one or more categories as pages of a ViewPager with a sliding
 * tab strip, each page a CategoryDealFragment. Intent extras and an optional scheme URI choose a
 * CategoryActivityType, which sets the title, the analytics page name, where the category list
 * comes from (the passed category alone, the local CategoryTable, or a network list), and which
 * sort, filter, dropdown or countdown views show. The sort bar, the filter drawer and the category
 * dropdown share mSortId, mMinPrice, mMaxPrice and mPlatformId, and every change is broadcast
 * through FilterObservable along with the category of the current page. onCreate's call order
 * matters: the layout is inflated inside initExtra, views are found next, and initViewStatus sets
 * the flags that setSourceType reads.
 */
package com.fenlezo.tao800.activities.faceAc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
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

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.DevRunningTime;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.tao800.category.components.CategoryFengQiangCountDown;
import com.fenlezo.tao800.components.CategoryLeftViewV2;
import com.fenlezo.tao800.category.components.CategoryRightView;
import com.fenlezo.tao800.share.components.ControlScrollAbleViewPager;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.category.fragments.CategoryDealFragment;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.zhe800.list.enums.CategoryActivityType;
import unnamed.FilterObservable;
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

//使用PagerAdapte来加载Fragment,所有Fragement均不销毁
public class MuYingCategoryDealActivity extends BaseContainerActivity3
		implements CategoryDealFragment.LoadNoDataListener, BaseLayout.OnLoadErrorListener {
	private static final String TAG = MuYingCategoryDealActivity.class
			.getSimpleName();
	/**
	 * Sort ids are positions both in mSortEntityList and in refreshSortUI's branches, so these
	 * values and the order in generateSorts must stay in step.
	 */
	private static final int SORT_ID_DEFAULT = 0;
	private static final int SORT_ID_PRICE_FROM_LOW_TO_HIGH = 1;
	private static final int SORT_ID_PRICE_FROM_HIGH_TO_LOW = 2;
	private static final int SORT_ID_LATEST = 3;
	private static final int SORT_ID_SALES = 4;

	private PageSlidingIndicator mPageIndicatorView;
	private LinearLayout mSortTitleCountDownLayout, mSortTitleSortLayout;
	private RelativeLayout mSortTitleLayout;
	private LinearLayout mSortDefaultRl, mSortPriceRl, mSortLatestRl,
			mSortChooseRl, mSortSalesRl;
	private CategoryRightView mFilterView;
	private ImageView mSortPriceTopIv, mSortPriceBottomIv, mSortChooseBottomIv;
	private TextView mSortDefaultTv, mSortPriceTv, mSortLatestTv,
			mSortSalesTv, mSortChooseTv;
	private RelativeLayout mCategoryIndicatorLayout;
	private PagerAdapter mPageAdapter;
	private ControlScrollAbleViewPager mViewPager;
	private RelativeLayout mCategoryChangeLayout;
	private View mMaskView;
	private ImageView mCategoryIndicatorUp;
	private TextView mCategoryTabAllBottomLineRed,
			mCategoryTabAllBottomLineWhite, mCategoryTabAllTitle;
	private RelativeLayout mCategoryTabAll;
	private ImageView mCategoryIndicatorDown;
	private int mSortPriceIndicator = R.drawable.ic_sort_down;

	private CategoryLeftViewV2 mCategoryViewV2;
	private CategoryFengQiangCountDown mCountDownView;

	private List<Category> mCategoryList;
	private Category mCategory;
	private ScheduledExecutorService mScheduleService;

	private String mCategoryParentName;
	private boolean isCategoryVisible, isChooseVisible,
			isChooseDateChanged = false;
	/**
	 * Holds the server sort key of the selected sort entry; "" is the default sort, and
	 * initViewStatus and resetSort both set it back to that.
	 */
	public String mSortId = "";

	/**
	 * Every sort and filter click in onClick checks this first and is ignored while it is false;
	 * it is static, so all instances share it.
	 */
	public static boolean isGetDataOver = true;

	/**
	 * Tracks the two-state price toggle; Normal means price sorting is not selected.
	 */
	enum PriceStatus {
		Normal, LowToHigh, HighToLow
	};

	private PriceStatus currentPriceStatus = PriceStatus.Normal;

	/**
	 * Filled by generateSorts; resetSort and sortData index into it, so it must be built before
	 * any page change or sort click.
	 */
	private ArrayList<SortEntity> mSortEntityList;
	// 点击全部分类时不让分类title滑动
	private boolean isClickCategoryAll;

	// 渠道id
	public String mPlatformId = "";

	/**
	 * 最小价格
	 */
	public String mMinPrice;
	/**
	 * 最大价格
	 */
	public String mMaxPrice;
	/**
	 * mSourceFrom and mSourceId come from the intent; setSourceType turns them into typeValue and
	 * valueId, which are handed to every fragment the adapters create.
	 */
	private int mSourceFrom;
	private String mSourceId;
	private int typeValue;
	private String valueId = "";

	private boolean isFromUserCoupon = false;
	private boolean isFromTodayUpdate;
	private boolean isFromPromotion = false;
	/**
	 * Set by either adapter's constructor and used by getFragmentFromStack to look fragments up by
	 * tag.
	 */
	private FragmentManager mFm;
	private CategoryActivityType currentType = CategoryActivityType.FENLEI;

	/**
	 * @param mContext
	 *            上下文
	 * @param mCategory
	 *            分类
	 */
	public static void invoke(Context mContext, Category mCategory,
			boolean fromPromote, int sourceId) {
		// Starts the screen in FENLEI mode with the promotion flag; source_id is written here as
		// an int.
		Intent intent = new Intent(mContext, MuYingCategoryDealActivity.class);
		intent.putExtra("category", mCategory);
		intent.putExtra("fromPromote", fromPromote);
		intent.putExtra("source_id", sourceId);
		intent.putExtra("activity_type", CategoryActivityType.FENLEI);
		mContext.startActivity(intent);
	}

	public static void invoke(Context mContext, String categoryParentName,
			Category mCategory) {
		// Starts the screen in FENLEI mode for one category; the parent name is stored in
		// mCategoryParentName.
		Intent intent = new Intent(mContext, MuYingCategoryDealActivity.class);
		intent.putExtra("categoryParentName", categoryParentName);
		intent.putExtra("category", mCategory);
		intent.putExtra("activity_type", CategoryActivityType.FENLEI);
		mContext.startActivity(intent);
	}

	public static void invoke(Context mContext, Category mCategory,
			int sourceFrom, String sourceId) {
		// Starts the screen in FENLEI mode with a numeric source and a string source id, which
		// setSourceType maps to the fragments' typeValue and valueId.
		Intent intent = new Intent(mContext, MuYingCategoryDealActivity.class);
		intent.putExtra("category", mCategory);
		intent.putExtra("source_from", sourceFrom);
		intent.putExtra("source_id", sourceId);
		intent.putExtra("activity_type", CategoryActivityType.FENLEI);
		mContext.startActivity(intent);
	}

	public static Intent invokeIntent(Context mContext, Category mCategory,
			int sourceFrom, String sourceId) {
		// Builds the intent without starting it and sets no activity_type, so unless a scheme URI
		// overrides it the screen opens in the default FENLEI mode.
		Intent intent = new Intent(mContext, MuYingCategoryDealActivity.class);
		intent.putExtra("category", mCategory);
		intent.putExtra("source_from", sourceFrom);
		intent.putExtra("source_id", sourceId);
		return intent;
	}

	public static void invoke(Context mContext, Category mCategory,
			CategoryActivityType type) {
		// Starts the screen in the given mode, which picks the title, the list source and which
		// controls are visible.
		Intent intent = new Intent(mContext, MuYingCategoryDealActivity.class);
		intent.putExtra("category", mCategory);
		intent.putExtra("activity_type", type);
		mContext.startActivity(intent);
	}

	public static void invoke(Context mContext, String sort, int sourceFrom) {
		// Opens the "today update" (GENGGXIN) mode, which needs no category.
		Intent intent = new Intent(mContext, MuYingCategoryDealActivity.class);
		intent.putExtra("sort", "");
		intent.putExtra("source_from", sourceFrom);
		intent.putExtra("activity_type", CategoryActivityType.GENGGXIN);
		mContext.startActivity(intent);
	}

	@Override
	public void finish() {
		// A logged-in user always returns RESULT_OK to the caller.
		if (Session2.isLogin()) {
			setResult(RESULT_OK);
		}
		// When the screen was opened from a push (mPushId set) or a scheme link, the main screen
		// is started before this one finishes.
		if (!TextUtils.isEmpty(mPushId) || isFromScheme) {
			MainActivity.invoke(this);
		}
		super.finish();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// isNotShowView comes from the base class; when it is true none of the setup below runs.
		if (!isNotShowView) {
			initExtra(getIntent());
			findViews();
			initViewStatus();
			setSourceType();
			generateSorts();
			initScrollListener();
			setListeners();
			// For these three modes the list comes from the network, and initCategoryListOnline
			// sets the adapter once the response arrives; every other mode already has its list at
			// this point.
			if (currentType != CategoryActivityType.BAOYOU
					&& currentType != CategoryActivityType.FENGDING
					&& currentType != CategoryActivityType.SHANGXIN) {
				setPageAdapter();
			}
			firstExpose(0);
		}
	}

	private void setAnalysisParam(String pageName, String pageId) {
		setPageName(pageName);
		setPageId(pageId);
	}

	/**
	 * Builds the analytics page id from a mode prefix, the second-level url name and, in some
	 * modes, the sort id. For example, FENLEI on the all entry with mSortId "price" gives
	 * "jutag_all_price", and with an unset sort id it gives "jutag_all_default".
	 */
	private void setAnalysisPageID() {
		switch (currentType) {
		case BAOYOU:
			setPageId("baoyou_" + get2ndUrlName() + "_"
					+ (Tao800Util.isNull(mSortId) ? "default" : mSortId));
			// 包邮标签分类页
			break;
		case FENGDING:
			setPageId("fengding_" + get2ndUrlName() + "_"
					+ (Tao800Util.isNull(mSortId) ? "default" : mSortId));
			// 封顶
			break;
		case FENLEI:
			setPageId("jutag_" + get2ndUrlName() + "_"
					+ (Tao800Util.isNull(mSortId) ? "default" : mSortId));
			// 推广标签分类页
			break;
		case SHANGXIN:
			setPageId("jttdy_" + get2ndUrlName());
			// 上新
			break;
		case XIAOLIANG:
			setPageId("jtsal_" + get2ndUrlName());
			// 销量排行
			break;
		case DIJIA:
			setPageId("jtprc_" + get2ndUrlName());
			// 低价排行
			break;
		case FENGQIANG:
			setPageId("jtlas_" + get2ndUrlName());
			// 最后疯抢
			break;
		case YOUHUIQUAN:
			setPageId("coupo_" + get2ndUrlName() + "_"
					+ (Tao800Util.isNull(mSortId) ? "default" : mSortId));
			// 优惠券
			break;
		case GENGGXIN:
			setPageId("today_" + get2ndUrlName() + "_"
					+ (Tao800Util.isNull(mSortId) ? "default" : mSortId));
			// 今日更新
			break;
		}
	}

	/**
	 * Fetches the category list for BAOYOU, FENGDING or SHANGXIN. When isNeedSortByNum is false,
	 * it keeps the top-level entries (no parentUrlName) and sends user type, role and student
	 * flags. When it is true, it keeps the children of mCategory and orders them by now_count,
	 * largest first. Either way, the "all" entry is prepended before the list reaches the dropdown
	 * and the pager.
	 */
	private void initCategoryListOnline(String url, final boolean isNeedSortByNum) {
		baseLayout.setLoadStats(1);
		// With no network, state 2 is set and no request is sent, so the pager gets no adapter
		// until onAgainRefresh retries.
		if (!(SuNetEvn.getInstance().isHasNet()))
			baseLayout.setLoadStats(2);
		else {
			// The list is replaced before the request, so the callback always fills a fresh list.
			mCategoryList = new ArrayList<Category>();
			ParamBuilder param = new ParamBuilder();
			if (!isNeedSortByNum) {
				param.append("user_type", Tao800Util.isOldUesr() ? "1" : "0");
				param.append("user_role", Tao800Util.getUserRole());
				param.append("student", PreferencesUtils.getBoolean("isstudent") ? 1 : 0);
			}
			param.append("image_model", "webp");
			NetworkWorker.getInstance().get(
					Tao800API.parseGetUrl(param.getParamList(), url),
					new NetworkWorker.ICallback() {
						@Override
						public void onResponse(int code, String returnData) {
							if (code == 200 && !TextUtils.isEmpty(returnData)) {
								ArrayList<Category> list = (ArrayList<Category>) ModelParser
										.parseAsJSONArray(returnData, 109);
								// An empty parsed list falls back to the local CategoryTable:
								// SHANGXIN gets mCategory's children and the other two modes get
								// the top-level list, then the adapter is set.
								if (Tao800Util.isEmpty(list)) {
									initCategoryList(!isNeedSortByNum);
									setPageAdapter();
								} else {
									if (isNeedSortByNum) {
										for (int i = 0, len = list.size(); i < len; i++) {
											if (mCategory.urlName.equals(list
													.get(i).parentUrlName)) {
												mCategoryList.add(list.get(i));
											}
										}
									} else {
										for (int i = 0, len = list.size(); i < len; i++) {
											if (Tao800Util.isNull(list.get(i).parentUrlName)) {
												mCategoryList.add(list.get(i));
											}
										}
									}

									// Walks backward so a removal does not shift the next index to
									// be checked. Entries with these url names, or with now_count
									// of zero or less, are dropped.
									for (int i = mCategoryList.size() - 1; i >= 0; i--) {
										String mUrlName = mCategoryList.get(i).urlName;
										int mNowCount = mCategoryList.get(i).now_count;
										if (mUrlName.equals("baoyou")
												|| mUrlName.equals("fengding")
												|| mNowCount <= 0) {
											mCategoryList.remove(i);
										}
									}

									if (isNeedSortByNum) {
										// Sorts in descending order: compare(5, 9) returns 1, so 9
										// comes before 5; equal counts return 0, and a larger left
										// value returns -1.
										Collections.sort(mCategoryList, new Comparator<Category>() {
											public int compare(Category arg0,Category arg1) {
												return arg0.now_count <= arg1.now_count?(arg0.now_count == arg1.now_count?0:1):-1;
											}
										});
									}

									baseLayout
											.setLoadStats(0);
									addAllCategory();
									mCategoryViewV2
											.setCategoryGroupList(mCategoryList);
									setPageAdapter();
								}
							} else {
								// A non-200 code or an empty body sets state 9 and leaves the
								// pager untouched.
								baseLayout
										.setLoadStats(9);
							}
						}
					});
		}
	}

	/**
	 * Prepends a synthetic "全部" entry built with "-1", which getUrlName and get2ndUrlName treat as
	 * the all entry. When the current category has a real urlName, the all entry takes it as
	 * parentUrlName, along with its query, so the all page stays within that parent. In every case
	 * mCategory becomes the all entry and the page id is rebuilt.
	 */
	private void addAllCategory() {
		Category allCategory = new Category("全部", "", "-1");
		if (mCategory != null && !Tao800Util.isNull(mCategory.urlName)
				&& !mCategory.urlName.equals("-1")) {
			allCategory.parentUrlName = mCategory.urlName;
			if (!Tao800Util.isNull(mCategory.query)) {
				allCategory.query = mCategory.query;
			}
			mCategoryList.add(0, allCategory);
			mCategory = allCategory;
		} else {
			mCategoryList.add(0, allCategory);
			mCategory = allCategory;
		}
		setAnalysisPageID();
	}

	/**
	 * Fills the list from the local CategoryTable, either the top-level list or mCategory's
	 * children; the second branch needs mCategory to be non-null. A null result becomes an empty
	 * list, so the all entry is always added.
	 */
	private void initCategoryList(boolean isShowParentCategory) {
		if (isShowParentCategory) {
			mCategoryList = CategoryTable.getInstance().getCategoryList();
		} else {
			mCategoryList = CategoryTable.getInstance()
					.getCategoryByParentUrlName(mCategory.urlName);
		}
		if (mCategoryList == null) {
			mCategoryList = new ArrayList<Category>();
		}
		addAllCategory();
		// 今日更新跟其他页面更新渲染方式不一样,今日更新下的全部数据请求与二级分类请求在同一接口中，不需要上新,销量排行,底价排行具有相同逻辑
		if (currentType != CategoryActivityType.GENGGXIN) {
			// Walks backward so removals do not skip entries.
			for (int i = mCategoryList.size() - 1; i >= 0; i--) {
				String mUrlName = mCategoryList.get(i).urlName;
				if (mUrlName.equals("baoyou") || mUrlName.equals("fengding")) {
					mCategoryList.remove(i);
				}
			}
		}
		mCategoryViewV2.setCategoryGroupList(mCategoryList);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Shuts down the countdown thread so it stops posting to the handler after the screen is
		// gone.
		stopCountDownView();
		resetSort();
		// Clears the preference key that initScheme writes when the screen was opened by a scheme
		// link, chosen by the mode flags set in initViewStatus.
		if (!isFromUserCoupon && !isFromTodayUpdate)
			PreferencesUtils.putString("jutag", null);
		if (isFromUserCoupon)
			PreferencesUtils.putString("coupo", null);
		if (isFromTodayUpdate)
			PreferencesUtils.putString("today", null);
	}

	private void initActivityTitle() {
		// Chooses the title bar and the analytics page name for each mode; this runs from
		// initExtra, before findViews, because initTitleBar inflates the layout those views live
		// in.
		switch (currentType) {
		case BAOYOU:
			initTitleBar(false, "");
			setPageName("jutag");
			break;
		case FENGDING:
			initTitleBar(false, "");
			setPageName("jutag");
			break;
		case FENLEI:
			// FENLEI shows the category name as the title only when one is present; otherwise the
			// title bar is hidden.
			if (mCategory != null && !Tao800Util.isNull(mCategory.name)) {
				initTitleBar(true, mCategory.name);
			} else {
				initTitleBar(false, "");
			}
			setPageName("jutag");
			break;
		case SHANGXIN:
			initTitleBar(true, "今日上新");
			setPageName("jttdy");
			break;
		case XIAOLIANG:
			initTitleBar(true, "销量排行");
			setPageName("jtsal");
			break;
		case DIJIA:
			initTitleBar(true, "低价排行");
			setPageName("jtprc");
			break;
		case FENGQIANG:
			initTitleBar(true, "最后疯抢");
			setPageName("jtlas");
			break;
		case YOUHUIQUAN:
			initTitleBar(false, "");
			setPageName("coupo");
			break;
		case GENGGXIN:
			initTitleBar(false, "");
			setPageName("today");
			break;
		}
	}

	private void initTitleBar(boolean islTitleBar, String aTitle) {
		// The layout is set here, so any findViewById call before this point would find nothing.
		setView(R.layout.layer_category_deal_v2, islTitleBar);
		if (islTitleBar) {
			setTitleBar(-1, aTitle, -1);
		}
	}

	private void initExtra(Intent intent) {
		if (intent != null) {
			mCategory = (Category) intent.getSerializableExtra("category");
			mCategoryParentName = intent.getStringExtra("categoryParentName");
			// mSortId read here is replaced with "" at the end of initViewStatus.
			mSortId = intent.getStringExtra("sort");
			mSourceFrom = intent.getIntExtra("source_from", 0);
			mSourceId = intent.getStringExtra("source_id");
			isFromPromotion = intent.getBooleanExtra("fromPromote", false);
			// 获得activityType
			CategoryActivityType type = (CategoryActivityType) intent
					.getSerializableExtra("activity_type");
			// With no activity_type extra the mode stays at the FENLEI default.
			if (type != null) {
				currentType = type;
			}
			// The scheme is parsed before the title is chosen, because it can replace both
			// currentType and mCategory.
			initScheme(intent);
			initActivityTitle();
		}
	}

	private void initScheme(Intent intent) {
		Uri schemeUri = intent.getData();
		if(schemeUri != null){
			String scheme = schemeUri.toString().trim();
			// schemeAnalysis comes from the base class and runs for every URI, whatever its
			// prefix.
			schemeAnalysis(schemeUri, intent);
			// Three scheme prefixes switch the mode: today update, the coupon area with a fixed
			// category, and a tag list whose category is built from query parameters. Each one
			// writes "scheme" under a preference key that onDestroy clears.
			if (scheme.startsWith("shopapp://m.shop.example/deal/newly")) {
				currentType = CategoryActivityType.GENGGXIN;
				PreferencesUtils.putString("today", "scheme");
			} else if (scheme.startsWith("shopapp://m.shop.example/deal/mall")) {
				currentType = CategoryActivityType.YOUHUIQUAN;
				mCategory = new Category("优惠券使用专区", "", "-1");
				// 优惠券频道
				PreferencesUtils.putString("coupo", "scheme");
			} else if (scheme.startsWith("shopapp://m.shop.example/deal/tag/list")) {
				currentType = CategoryActivityType.FENLEI;
				mCategory = new Category();
				String tag_name = schemeUri.getQueryParameter("tag_name");
				String tag_parent_url = schemeUri.getQueryParameter("tag_parent_url");
				String tag_url = schemeUri.getQueryParameter("tag_url");
				// 缺少的参数置为空串
				mCategory.name = Tao800Util.isNull(tag_name)?"":tag_name;
				mCategory.urlName = Tao800Util.isNull(tag_url)?"":tag_url;
				mCategory.parentUrlName = Tao800Util.isNull(tag_parent_url)?"":tag_parent_url;
				// 推广标签
				PreferencesUtils.putString("jutag", "scheme");
			}
		}
	}

	/**
	 * title bar click event
	 */
	@Override
	public void handleTitleBarEvent(int ids) {
	}

	/**
	 * view status
	 */
	private void initViewStatus() {
		// Sets each mode's list source and visible controls. It runs at create time and again from
		// onAgainRefresh, and it always ends by setting the sort back to default.
		switch (currentType) {
		case BAOYOU:
			initCategoryListOnline(Tao800API.getNetwork().CATEGORY_LIST_DATA_BAOYOU,false);
			break;
		case FENGDING:
			initCategoryListOnline(Tao800API.getNetwork().CATEGORY_LIST_DATA_FENGDING,false);
			// FENGDING turns off swiping between pages; its list still loads from the network.
			mViewPager.setScanScroll(false);
			break;
		case FENLEI:
			// FENLEI shows only the passed category as a single page, with the tab row hidden and
			// swiping turned off.
			mCategoryList = new ArrayList<Category>();
			mCategoryList.add(mCategory);
			setAnalysisPageID();
			goneCategoryChangeLayout();
			// 不允许滑动
			mViewPager.setScanScroll(false);
			mCategoryViewV2.setCategoryGroupList(mCategoryList);
			break;
		case SHANGXIN:
			initCategoryListOnline(Tao800API.getNetwork().CATEGORY_LIST_DATA_SHANGXIN,true);
			goneSortView();
			goneMoreCategoryButton();
			break;
		case XIAOLIANG:
			initCategoryList(false);
			goneSortView();
			goneMoreCategoryButton();
			break;
		case DIJIA:
			initCategoryList(false);
			goneSortView();
			goneMoreCategoryButton();
			break;
		case FENGQIANG:
			// FENGQIANG also uses a single page, and swaps the sort buttons for the countdown
			// view, which starts its timer.
			mCategoryList = new ArrayList<Category>();
			// 添加隐藏分类和隐藏加号
			mCategoryList.add(mCategory);
			setAnalysisPageID();
			goneCategoryChangeLayout();
			showCountdownView();
			mCategoryViewV2.setCategoryGroupList(mCategoryList);
			break;
		case YOUHUIQUAN:
			// This flag and isFromTodayUpdate below decide what onDestroy clears, and
			// setSourceType reads isFromTodayUpdate, so it must be set before setSourceType runs.
			isFromUserCoupon = true;
			initCategoryList(true);
			mSortChooseRl.setVisibility(View.GONE);
			// 优惠券下面下滑线
			findViewById(R.id.sort_layout_last_line).setVisibility(View.GONE);

			break;
		case GENGGXIN:
			isFromTodayUpdate = true;
			initCategoryList(true);
			break;
		}

		// Any "sort" extra is dropped here, so every mode opens with the default sort highlighted.
		mSortId = "";
		refreshSortUI(0);
	}

	private void goneCategoryChangeLayout() {
		mCategoryChangeLayout.setVisibility(View.GONE);
	}

	// 这个页面销毁倒计时线程
	public void stopCountDownView() {
		// Shutting down stops new runs; startCountDownView then makes a fresh executor.
		if (mScheduleService != null && !mScheduleService.isShutdown()) {
			mScheduleService.shutdown();
		}
	}

	/**
	 * 初始化时间显示
	 */
	public void startCountDownView() {
		// The old executor is shut down first, so only one timer posts ticks.
		stopCountDownView();
		mScheduleService = Executors.newSingleThreadScheduledExecutor();
		// Ticks every 50 ms after a 50 ms delay on a single background thread.
		mScheduleService.scheduleAtFixedRate(new MyTask(), 50, 50,
				TimeUnit.MILLISECONDS);
	}

	private final class MyTask implements Runnable {
		public void run() {
			// 取倒计时时间
			try {
				calculateTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the remaining time on the timer thread and hands it to the main-thread handler,
	 * because views may only be changed on the main thread; a null result skips that tick.
	 */
	private void calculateTime() {
		DateUtil.DateResult r = DateUtil.getRestTimeCatgoryFengQiang();
		if (r != null) {
			Message msg = new Message();
			msg.obj = r.getResult();
			handler.sendMessage(msg);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The result string is comma-separated, and its parts are passed to the countdown view
			// in order.
			String[] time = ((String) msg.obj).split(",");
			mCountDownView.setTime(time);
		}
	};

	private void showCountdownView() {
		mSortTitleSortLayout.setVisibility(View.GONE);
		mSortTitleCountDownLayout.setVisibility(View.VISIBLE);
		// 启动倒计时线程
		startCountDownView();
	}

	private void goneSortView() {
		mSortTitleLayout.setVisibility(View.GONE);
	}

	private void goneMoreCategoryButton() {
		mCategoryIndicatorLayout.setVisibility(View.GONE);
	}

	/**
	 * 初始化views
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
		mSortSalesTv = (TextView) findViewById(R.id.tv_sort_sales);
		mSortChooseTv = (TextView) findViewById(R.id.tv_sort_choose);
		mCategoryIndicatorLayout = (RelativeLayout) findViewById(R.id.rl_category_indicator);
		mCategoryViewV2 = (CategoryLeftViewV2) findViewById(R.id.left_view);
		mCategoryViewV2.initShowMoreCategoryButton(false);
		mFilterView = (CategoryRightView) findViewById(R.id.right_view);
		mMaskView = findViewById(R.id.view_wrap_sp);
		mCategoryIndicatorUp = (ImageView) findViewById(R.id.iv_category_indicator_up);
		mCategoryIndicatorDown = (ImageView) findViewById(R.id.iv_category_indicator_down);
		mViewPager = (ControlScrollAbleViewPager) findViewById(R.id.view_pager);
		mPageIndicatorView = (PageSlidingIndicator) findViewById(R.id.page_indicator);
		// ViewPager raises any limit below 1 to 1, so neighbouring pages are still created.
		mViewPager.setOffscreenPageLimit(0);
		mCategoryTabAll = (RelativeLayout) findViewById(R.id.layout_category_all);
		mCategoryTabAllBottomLineRed = (TextView) findViewById(R.id.category_all_line_red);
		mCategoryTabAllBottomLineWhite = (TextView) findViewById(R.id.category_all_line_white);
		mCategoryTabAllTitle = (TextView) findViewById(R.id.category_tab_all_title);
		mCategoryChangeLayout = (RelativeLayout) findViewById(R.id.category_tab_title);
		// The shared layout's category selector is CategoryDealActivityV2's; this screen has its own 分类 row.
		findViewById(R.id.category_selector).setVisibility(View.GONE);
		mSortTitleLayout = (RelativeLayout) findViewById(R.id.sort_title_layout);

		// 倒计时页面
		mSortTitleSortLayout = (LinearLayout) findViewById(R.id.sort_title_sort_layout);
		mSortTitleCountDownLayout = (LinearLayout) findViewById(R.id.sort_title_countdown_layout);
		mCountDownView = (CategoryFengQiangCountDown) findViewById(R.id.count_down_layout);
	}

	/**
	 * 该methods主要功能是对分类的滑动的不同状态进行初始化
	 */
	private void initScrollListener() {
		// The fixed "all" tab overlays the start of the tab strip, and its red and white bottom
		// lines mimic the strip's own selection state, so these listeners keep the overlay in step
		// with scrolling, paging and touches.
		mPageIndicatorView
				.setOnScrollChangedListener(new PageSlidingIndicator.OnScrollChangedCallback() {
					@Override
					public void OnScrollChangedListener(int l, int t, int oldl,
							int oldt) {
						// After a tap on the all tab, the flag is cleared 300 ms after the strip
						// reaches x = 0; touches on the strip stay blocked until then.
						if (isClickCategoryAll && l == 0) {
							mCategoryTabAllBottomLineWhite
									.setBackgroundResource(R.color.translucent_background);
							new Handler(getMainLooper()).postDelayed(
									new Runnable() {
										@Override
										public void run() {
											isClickCategoryAll = false;
										}
									}, 300);
						}
					}
				});
		mPageIndicatorView
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						// Once the strip has scrolled away from its start through normal swiping,
						// the overlay all tab is shown with a transparent underline.
						if (!isClickCategoryAll
								&& mPageIndicatorView.getScrollX() > 0) {
							mCategoryTabAll.setVisibility(View.VISIBLE);
							mCategoryTabAllBottomLineWhite
									.setBackgroundResource(R.color.translucent_background);
						}
					}

					@Override
					public void onPageSelected(int position) {
						if (position == 0) {
							mCategoryTabAllTitle
									.setTextColor(getResources()
											.getColor(
													R.color.app_title_text_select_red));
						} else {
							mCategoryTabAllTitle
									.setTextColor(getResources()
											.getColor(R.color.v_title_black_color));
						}
						// The page position indexes mCategoryList directly, so the adapter's pages
						// and the list must stay in the same order.
						mCategory = mCategoryList.get(position);
						if (isChooseVisible)
							setChooseLayoutVisible(false, true);
						if (isCategoryVisible)
							setCategoryLayoutVisible(false, true);
						// Filters and sorting reset on every page change, so each page starts with
						// the default sort.
						resetSort();
						setAnalysisPageID();
						// The page's filter broadcast is sent after a 300 ms delay rather than
						// right away.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								FilterObservable.getInstance().notifyFilterChanged(Category.toCommon(mCategory),
												mSortId,
												mMinPrice,
												mMaxPrice,
												mPlatformId);
							}
						}, 300);
						firstExpose(position);
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
						// 1 and 2 are ViewPager's dragging and settling states; the red underline
						// under the all tab hides during those.
						if (arg0 == 1 || arg0 == 2) {
							mCategoryTabAllBottomLineRed
									.setVisibility(View.GONE);
						}
					}
				});
		mPageIndicatorView
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View arg0,
							MotionEvent arg1) {
						// Returning true swallows touches while an all-tab jump is still settling.
						if (isClickCategoryAll) {
							return true;
						} else {
							// Otherwise the all tab's red underline shows only while page 0 is
							// current, and false lets the strip handle the touch as usual.
							if (mViewPager.getCurrentItem() == 0) {
								mCategoryTabAllBottomLineRed
										.setVisibility(View.VISIBLE);
							} else {
								mCategoryTabAllBottomLineRed
										.setVisibility(View.GONE);
							}
							if (mPageIndicatorView.getScrollX() >= 0) {
								mCategoryTabAllBottomLineWhite
										.setBackgroundResource(R.color.white);
							}
						}
						return false;
					}
				});
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Returning false leaves swipe handling to the pager; only the underline colour is
				// changed here.
				if (mPageIndicatorView.getScrollX() == 0) {
					mCategoryTabAllBottomLineWhite
							.setBackgroundResource(R.color.translucent_background);
				}
				return false;
			}
		});
	}

	/**
	 * 添加事件
	 */
	private void setListeners() {
		mMaskView.setOnClickListener(this);
		mCategoryIndicatorLayout.setOnClickListener(this);
		mSortDefaultRl.setOnClickListener(this);
		mSortPriceRl.setOnClickListener(this);
		mSortLatestRl.setOnClickListener(this);
		mSortSalesRl.setOnClickListener(this);
		mSortChooseRl.setOnClickListener(this);
		// Stores the filter values and marks the filter as changed unless all three are empty,
		// which keeps the "choose" label highlighted. It then closes the drawer and broadcasts
		// with the current page's category after 300 ms.
		mFilterView.setOnFilterListener(new CategoryRightView.FilterCallback() {
			@Override
			public void onFilterBack(String aPlatformId, String minPrice,
					String maxprice) {
				mMinPrice = minPrice;
				mMaxPrice = maxprice;
				mPlatformId = aPlatformId;
				isChooseDateChanged = true;
				if (Tao800Util.isNull(mMinPrice) && Tao800Util.isNull(mMaxPrice)
						&& Tao800Util.isNull(mPlatformId)) {
					isChooseDateChanged = false;
				}
				if (isChooseVisible)
					setChooseLayoutVisible(false, true);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						FilterObservable.getInstance().notifyFilterChanged(Category.toCommon(mCategoryList.get(mViewPager
												.getCurrentItem())), mSortId,
										mMinPrice, mMaxPrice, mPlatformId);
					}
				}, 300);
			}
		});
		mCategoryViewV2.setOnCategorySelectListener(new CategoryLeftViewV2.onCategorySelect() {
			@Override
			public void onCategoryBack(Category mCategory2) {
				// Re-selecting the category already shown does nothing; otherwise both panels
				// close and the pager moves to the chosen entry's index in mCategoryList after 300
				// ms.
				if (mCategory == null || Tao800Util.isNull(mCategory.urlName)
						|| !mCategory.urlName.equals(mCategory2.urlName)) {
					setCategoryLayoutVisible(false, true);
					if (isChooseVisible) {
						setChooseLayoutVisible(false, true);
					}
					mCategory = mCategory2;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							int index = mCategoryList.indexOf(mCategory);
							mViewPager.setCurrentItem(index, true);
						}
					}, 300);
				}
			}
		});
		mCategoryTabAll.setOnClickListener(this);
	}

	/**
	 * Closes the filter drawer; the "choose" label stays highlighted only if a price or platform
	 * value is still set.
	 */
	public void closeRightDrawer() {
		if (Tao800Util.isNull(mMinPrice) && Tao800Util.isNull(mMaxPrice) && Tao800Util.isNull(mPlatformId)) {
			isChooseDateChanged = false;
		}
		if (isChooseVisible)
			setChooseLayoutVisible(false, true);
	}

	/**
	 * Clears the price and platform filters, selects sort entry 0 and sets lastSortPosition to 0,
	 * so the next tap on any non-default sort goes through sortData's change check. It needs
	 * mSortEntityList, so it must not run before generateSorts.
	 */
	private void resetSort() {
		mMaxPrice = null;
		mMinPrice = null;
		mPlatformId = "";
		isChooseDateChanged = false;
		mSortId = mSortEntityList.get(0).sortId;
		refreshSortUI(0);
		setSortViewTextColor(mSortChooseTv, false);
		lastSortPosition = 0;
		mFilterView.reset();
	}

	/**
	 * For the all entry (urlName "-1") this returns the parent's url name; otherwise it returns
	 * the category's own. It expects urlName to be non-null.
	 */
	private String getUrlName() {
		return mCategory == null ? "" : (mCategory.urlName.equals("-1") ? mCategory.parentUrlName
				: mCategory.urlName);
	}

	/**
	 * Gives "all" for the all entry, so analytics ids read, for example, "jutag_all_default".
	 */
	private String get2ndUrlName() {
		return mCategory == null ? "" : (mCategory.urlName.equals("-1") ? "all"
				: mCategory.urlName);
	}

	private void setSourceType() {
		// Maps the source: 2, 3, 15, 16 and 17 pass mSourceId through, 0 and 7 go to
		// setNormalSourceType, and 1 or any other value leaves typeValue at 0 and valueId at "".
		switch (mSourceFrom) {
		case 1:
			break;
		case 2:
			setSpecialSourceType(mSourceFrom, mSourceId);
			break;
		case 3:
			setSpecialSourceType(mSourceFrom, mSourceId);
			break;
		case 7:
			setNormalSourceType();
			break;
		case 16:
			setSpecialSourceType(mSourceFrom, mSourceId);
			break;
		case 17:
			setSpecialSourceType(mSourceFrom, mSourceId);
			break;
		case 0:
			setNormalSourceType();
			break;
		case 15:
			setSpecialSourceType(15, mSourceId);
			break;
		}
	}

	private void setNormalSourceType() {
		// Checked in order: today update gives (7, "0"), promotion gives (25, mSourceId), the
		// main-tab category preference gives (26, url name), and otherwise (0, url name). An empty
		// url name becomes "0"; for an all entry whose parent is "x", valueId is "x".
		if (isFromTodayUpdate)
			setSpecialSourceType(7, 0 + "");
		else if (isFromPromotion)
			setSpecialSourceType(25, mSourceId);
		else if (PreferencesUtils.getBoolean(IntentBundleFlag.MAIN_TAB_CATEGORY_CHECKED)) {
			setSpecialSourceType(26,
					TextUtils.isEmpty(getUrlName()) ? 0 + "" : getUrlName());
		} else
			setSpecialSourceType(0, TextUtils.isEmpty(getUrlName()) ? 0 + "" : getUrlName());
	}

	private void setSpecialSourceType(int aType, String aValueId) {
		typeValue = aType;
		valueId = aValueId;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Each toggle closes the other panel first, so the dropdown and the filter drawer are
		// never both opened by a tap.
		if (v == mCategoryIndicatorLayout) {
			if (isChooseVisible)
				setChooseLayoutVisible(false, true);
			if (isCategoryVisible)
				setCategoryLayoutVisible(false, true);
			else
				setCategoryLayoutVisible(true, true);
		} else if (v == mMaskView) {
			goneSomeViewWhenClickGrayBackGround();
		} else if (v == mSortDefaultRl) {
			if (isGetDataOver)
				sortData(SORT_ID_DEFAULT);
		} else if (v == mSortSalesRl) {
			if (isGetDataOver)
				sortData(SORT_ID_SALES);
		} else if (v == mSortPriceRl) {
			// The price button alternates: from Normal or HighToLow it sorts low to high, and from
			// LowToHigh it sorts high to low. So taps give low, high, low. The arrows are redrawn
			// after sortData has already highlighted the label.
			if (isGetDataOver) {
				if (currentPriceStatus == PriceStatus.Normal
						|| currentPriceStatus == PriceStatus.HighToLow) {
					sortData(SORT_ID_PRICE_FROM_LOW_TO_HIGH);
					currentPriceStatus = PriceStatus.LowToHigh;
					setSortPriceImage();
				} else if (currentPriceStatus == PriceStatus.LowToHigh) {
					sortData(SORT_ID_PRICE_FROM_HIGH_TO_LOW);
					currentPriceStatus = PriceStatus.HighToLow;
					setSortPriceImage();
				}
			}
		} else if (v == mSortLatestRl) {
			if (isGetDataOver)
				sortData(SORT_ID_LATEST);
		} else if (v == mSortChooseRl) {
			if (isGetDataOver) {
				if (isCategoryVisible)
					setCategoryLayoutVisible(false, true);
				if (isChooseVisible)
					setChooseLayoutVisible(false, true);
				else
					setChooseLayoutVisible(true, true);
			}
		} else if (v == mCategoryTabAll) {
			// Away from page 0 it sets the flag and jumps to page 0; already on page 0 it only
			// scrolls the tab strip back to its start.
			if (mViewPager.getCurrentItem() != 0) {
				isClickCategoryAll = true;
				mCategoryTabAll.setVisibility(View.VISIBLE);
				mCategoryTabAllTitle.setTextColor(getResources().getColor(
						R.color.v_title_bg));
				mCategoryTabAllBottomLineWhite
						.setBackgroundResource(R.color.translucent_background);
				mViewPager.setCurrentItem(0, true);
			} else {
				mPageIndicatorView.scrollTo(0, 0);
			}
		} else {
			super.onClick(v);
		}
	}

	/**
	 * setTextcolor
	 */
	private void setSortViewTextColor(TextView aTextView, boolean isSelected) {
		if (isSelected)
			aTextView.setTextColor(getResources().getColor(
					R.color.app_title_text_select_red));// 获得颜色
		else
			aTextView.setTextColor(getResources().getColor(
					R.color.category_deal_sort_unchecked));
	}

	private void setSortPriceImage() {
		switch (currentPriceStatus) {
		case Normal: // 未选中的时候
			mSortPriceTopIv.setImageResource(R.drawable.bg_sort_price_top_unchecked);
			mSortPriceBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
			break;
		case LowToHigh: // 从低到高的时候
			mSortPriceTopIv.setImageResource(R.drawable.bg_sort_price_top_checked);
			mSortPriceBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
			break;
		case HighToLow: // 从高到低的时候
			mSortPriceTopIv.setImageResource(R.drawable.bg_sort_price_top_unchecked);
			mSortPriceBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_checked);
			break;
		}
	}

	/**
	 * Positions 0, 3 and 4 also set the price toggle back to Normal; 1 and 2 leave the arrows to
	 * the caller in onClick.
	 */
	private void refreshSortUI(int position) {
		setSortViewTextColor(mSortDefaultTv, false);
		setSortViewTextColor(mSortPriceTv, false);
		setSortViewTextColor(mSortLatestTv, false);
		setSortViewTextColor(mSortSalesTv, false);

		if (position == 0/* SORT_ID_DEFAULT */) {
			setSortViewTextColor(mSortDefaultTv, true);
			restorePriceStatus();
		} else if (position == 1/* SORT_ID_PRICE_FROM_LOW_TO_HIGH */) {
			setSortViewTextColor(mSortPriceTv, true);
		} else if (position == 2/* SORT_ID_PRICE_FROM_HIGH_TO_LOW */) {
			setSortViewTextColor(mSortPriceTv, true);
		} else if (position == 3/* SORT_ID_LATEST */) {
			setSortViewTextColor(mSortLatestTv, true);
			restorePriceStatus();
		} else if (position == 4/* SORT_ID_SALES */) {
			setSortViewTextColor(mSortSalesTv, true);
			restorePriceStatus();
		}
	}

	private void restorePriceStatus() {
		currentPriceStatus = PriceStatus.Normal;
		setSortPriceImage();
	}

	/**
	 * The sort position last applied; sortData ignores a tap on the same position, and resetSort
	 * sets it back to 0.
	 */
	private int lastSortPosition;

	/**
	 * Applies a new sort: highlights it, stores its sort id, refreshes the page id, closes any
	 * open panel and broadcasts with the current page's category right away. The two price
	 * directions are separate positions, so each tap on price is a change.
	 */
	private void sortData(int position) {
		if (lastSortPosition != position) {
			refreshSortUI(position);
			mSortId = mSortEntityList.get(position).sortId;
			setAnalysisPageID();

			if (isCategoryVisible)
				setCategoryLayoutVisible(false, true);
			if (isChooseVisible)
				setChooseLayoutVisible(false, true);

			FilterObservable.getInstance().notifyFilterChanged(Category.toCommon(mCategoryList.get(mViewPager.getCurrentItem())), mSortId,
					mMinPrice, mMaxPrice, mPlatformId);
			lastSortPosition = position;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the filter drawer, or only hides its keyboard when the view reports it
		// that way, then the category dropdown, and only then leaves the screen.
		if (mFilterView.getVisibility() == View.VISIBLE) {
			if (mFilterView.isKeyboardAlwaysHidden())
				mFilterView.hideKeyboardDelayed();
			else
				setChooseLayoutVisible(false, true);
		} else if (mCategoryViewV2.getVisibility() == View.VISIBLE) {
			setCategoryLayoutVisible(false, true);
		} else
			super.onBackPressed();

	}

	/**
	 * Without animation, visibility changes at once. With animation, the arrow rotates, the mask
	 * fades and the dropdown slides, and its final visibility is set when the animation ends. The
	 * flag is set at the end of the call to the target state, not when the animation finishes.
	 */
	public void setCategoryLayoutVisible(boolean visible,
			boolean needAnimation) {
		if (!needAnimation) {
			if (visible) {
				mCategoryIndicatorDown.setVisibility(View.INVISIBLE);
				mCategoryIndicatorUp.setVisibility(View.VISIBLE);
				mCategoryViewV2.setVisibility(View.VISIBLE);
			} else {
				showMaskView(false);
				mCategoryIndicatorDown.setVisibility(View.VISIBLE);
				mCategoryIndicatorUp.setVisibility(View.INVISIBLE);
				mCategoryViewV2.setVisibility(View.INVISIBLE);
			}
		} else {
			if (visible) {
				showCategoryIndicatorShowUp(true);
				showMaskView(true);
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.anim_top_in);
				mCategoryViewV2.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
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
				// The dropdown highlights the current category each time it opens.
				mCategoryViewV2.setSelection(mCategory);
				Analytics.onEvent(this, "cc");
			} else {
				showMaskView(false);
				showCategoryIndicatorShowUp(false);
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.anim_top_out);
				mCategoryViewV2.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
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
			}
		}
		isCategoryVisible = visible;
	}

	/**
	 * Same pattern as the category dropdown: with animation, the final visibility is set when the
	 * animation ends, while isChooseVisible records the target state straight away. On close, the
	 * label stays highlighted only if isChooseDateChanged is true, and the keyboard is hidden.
	 */
	public void setChooseLayoutVisible(boolean visible, boolean needAnimation) {
		if (!needAnimation) {
			if (visible) {
				mFilterView.setVisibility(View.VISIBLE);
				mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_top_checked);
				setSortViewTextColor(mSortChooseTv, true);
			} else {
				mFilterView.setVisibility(View.GONE);
				mFilterView.hideKeyboardDelayed();
				showMaskView(false);
				mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
				setSortViewTextColor(mSortChooseTv, isChooseDateChanged);
			}
		} else {
			if (visible) {
				showMaskView(true);
				mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_top_checked);
				setSortViewTextColor(mSortChooseTv, true);
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.anim_top_in);
				mFilterView.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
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
			} else {
				showMaskView(false);
				mSortChooseBottomIv.setImageResource(R.drawable.bg_sort_price_bottom_unchecked);
				setSortViewTextColor(mSortChooseTv, isChooseDateChanged);
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.anim_top_out);
				mFilterView.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mFilterView.setVisibility(View.INVISIBLE);
						mFilterView.hideKeyboardDelayed();
					}
				});
			}
		}
		isChooseVisible = visible;
	}

	/**
	 * Fades the dim mask in or out; it becomes VISIBLE or GONE only when its animation ends.
	 */
	private void showMaskView(boolean isShowView) {

		if (isShowView) {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.category_black_alpha_in);
			mMaskView.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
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
		} else {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.category_black_alpha_out);
			mMaskView.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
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
	}

	private void goneSomeViewWhenClickGrayBackGround() {
		if (isCategoryVisible)
			setCategoryLayoutVisible(false, true);
		if (isChooseVisible)
			setChooseLayoutVisible(false, true);
	}

	/**
	 * Used when DevRunningTime.isCacheFull is false. destroyItem does nothing, so pages are never
	 * removed, and each new fragment is flagged for a first scroll.
	 */
	private class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
		public MyFragmentStatePagerAdapter(FragmentManager fm) {
			super(fm);
			mFm = fm;
		}

		@Override
		public int getCount() {
			// The count is read straight from mCategoryList, so setPageAdapter must run again
			// after the list is replaced.
			return mCategoryList.size();
		}

		public CharSequence getPageTitle(int position) {
			return mCategoryList.get(position).name;
		}

		@Override
		public Fragment getItem(int arg0) {
			CategoryDealFragment f = CategoryDealFragment.newInstance(
					Category.toCommon(mCategoryList.get(arg0)), mPushId, currentType,
					typeValue, valueId);
			f.setFengQiangLoadNoDataListener(MuYingCategoryDealActivity.this);
			// 每个加载的Fragment需要执行刷新
			f.needFirstScroll = true;
			return f;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// 让父类的销毁方法空执行，这样就可以使得每次刷新后Fragment不用自动销毁
		}
	}

	/**
	 * Used when DevRunningTime.isCacheFull is true. FragmentPagerAdapter tags its fragments with
	 * the pager id and item id, which is what lets getFragmentFromStack and firstExpose find them;
	 * destroyItem does nothing here either.
	 */
	private class PagerIndicatorAdapter extends FragmentPagerAdapter {
		public PagerIndicatorAdapter(FragmentManager fm) {
			super(fm);
			mFm = fm;
		}

		@Override
		public int getCount() {
			return mCategoryList.size();
		}

		public CharSequence getPageTitle(int position) {
			return mCategoryList.get(position).name;
		}

		@Override
		public Fragment getItem(int arg0) {
			CategoryDealFragment f = CategoryDealFragment.newInstance(
					Category.toCommon(mCategoryList.get(arg0)), mPushId, currentType,
					typeValue, valueId);
			f.setFengQiangLoadNoDataListener(MuYingCategoryDealActivity.this);
			return f;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	private class SortEntity {
		public String sortName;
		public String sortId;

		public SortEntity(String sortName, String sortId) {
			this.sortName = sortName;
			this.sortId = sortId;
		}
	}

	/**
	 * Builds a new adapter each time and attaches the tab strip to the pager; it is called again
	 * after an online list arrives.
	 */
	private void setPageAdapter() {
		if (DevRunningTime.isCacheFull) {
			mPageAdapter = new PagerIndicatorAdapter(getSupportFragmentManager());
		} else {
			mPageAdapter = new MyFragmentStatePagerAdapter(
					getSupportFragmentManager());
		}
		mViewPager.setAdapter(mPageAdapter);
		mPageIndicatorView.setViewPager(mViewPager);
	}

	private void generateSorts() {
		mSortEntityList = new ArrayList<SortEntity>();
		// The order here must match the SORT_ID constants: position 2, for example, is "priced",
		// which sortData stores in mSortId.
		mSortEntityList.add(0, new SortEntity("默认排序", ""));
		mSortEntityList.add(1, new SortEntity("价格最低", "price"));
		mSortEntityList.add(2, new SortEntity("价格最高", "priced"));
		mSortEntityList.add(3, new SortEntity("今日最新", "publishTime"));
		mSortEntityList.add(4, new SortEntity("销量", "saled"));
	}

	// category滑到新位置时，第一次默认触发滚动事件
	private void firstExpose(int aNewPosition) {
		// Only fragments from a FragmentPagerAdapter can be found by tag, so with the state
		// adapter this returns early and the needFirstScroll flag set in getItem is relied on
		// instead.
		if (mViewPager == null
				|| !(mViewPager.getAdapter() instanceof FragmentPagerAdapter))
			return;
		final CategoryDealFragment curFragment = (CategoryDealFragment) getFragmentFromStack(aNewPosition);
		if (curFragment == null)
			return;
		if (curFragment.isDataEmpty())// 如果是空，置标识位，让onCreateView执行时调用
			curFragment.needFirstScroll = true;
		else// 如果有数据，则直接调用
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					curFragment.firstExpose();
				}
			});
	}

	/**
	 * Rebuilds the tag FragmentPagerAdapter gives its fragments; with the default item id the id
	 * is the page position.
	 */
	public String getPageFragmentTag(int viewPagerId, long id) {
		return "android:switcher:" + viewPagerId + ":" + id;
	}

	public Fragment getFragmentFromStack(int position) {
		return mViewPager == null ? null : mFm
				.findFragmentByTag(getPageFragmentTag(mViewPager.getId(),
						position));
	}

	/**
	 * Rotates whichever arrow is showing and swaps the up and down arrows once the rotation ends.
	 */
	private void showCategoryIndicatorShowUp(boolean isShowMoreCategory) {
		if (isShowMoreCategory) {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.rotating_counterclockwise_by_center);
			mCategoryIndicatorDown.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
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
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.rotating_clockwise_by_center);
			mCategoryIndicatorUp.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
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

	// 最后疯抢无数据时隐藏排序栏
	@Override
	public void onLoadNoData(boolean isLoadNoData) {
		// Only FENGQIANG reacts: the sort and countdown bar hides while the page reports no data
		// and shows again when it does.
		if (currentType == CategoryActivityType.FENGQIANG) {
			if (isLoadNoData)
				mSortTitleLayout.setVisibility(View.GONE);
			else
				mSortTitleLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAgainRefresh() {
		// Retrying after a load error reruns the whole mode setup, including the network request
		// and the reset to default sort.
		initViewStatus();
	}
}
