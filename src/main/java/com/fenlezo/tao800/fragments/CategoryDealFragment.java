/*
 * Shows one category's deal list for a given list type, read from the fragment arguments. The list
 * uses pull-to-refresh and swipe gestures and carries a banner header. onCreate reads the
 * arguments and subscribes to the shared CategoryFragmentRefreshObservable. onCreateView wires the
 * list, banner and adapter. onActivityCreated picks either the generic request (initData) or the
 * age/sex-tailored request (initCustomData). Each builds a query URL on a posted Runnable and
 * hands it to the base class loader, whose callbacks (handlerData and the load* error methods)
 * fill the adapter, set the load-state view and set the static
 * CategoryDealActivityV2.isGetDataOver flag. Filter changes arrive through update(), which
 * compares them with the "Last" snapshots to decide whether to clear and reload.
 */
package com.fenlezo.tao800.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fenlezo.framework.analytics2.AnalyticsCallback;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.CategoryDealActivityV2;
import com.fenlezo.tao800.activities.abstracts.MuYingBaseListFragment;
import com.fenlezo.tao800.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.bll.home.ListModeSwitcher;
import com.fenlezo.tao800.components.AdvertisementView;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.components.FloatToolsController;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.components.Zhe800Filter;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.CategoryActivityType;
import com.fenlezo.tao800.utils.CategoryFragmentRefreshObservable;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.PromoteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 分类列表页面
 * 
 */
public class CategoryDealFragment extends MuYingBaseListFragment implements
		PullToRefreshBase.OnRefreshListener, BaseLayout.OnLoadErrorListener,
		Observer, ListModeSwitcher {
	/**
	 * Set true in handlerData once the recommend sizes have been copied into the adapter, so the
	 * copy happens only once per load; initCustomData and a pull refresh reset it.
	 */
	private boolean isFirstSetPosition = false;
	private Category mCategory;
	/**
	 * List type that selects the endpoint, query parameters, swipe and icon options, exposure
	 * values, banner request and listener notifications.
	 */
	private CategoryActivityType mCurrentType;
	private DealSwipeListAdapter mDealSwipeListAdapter;
	/**
	 * Told whether a load produced no rows, but only for FENGQIANG and the five MUYING_* types,
	 * and only when a listener has been set.
	 */
	private FengQiangLoadNoDataListener fengQiangLoadNoDataListener;
	private String mPushId;
	private int typeValue;
	private String valueId;
	/**
	 * Current filter values pushed in by update(); the request Runnables send them as order,
	 * min_price, max_price and shop_type.
	 */
	private String mSortId = "";
	private String mMinPrice = "";
	private String mMaxPrice = "";
	private String mPlatformId = "";
	/**
	 * Snapshots of the filter values, taken when a request is built; update() compares new filter
	 * values against them to decide whether a reload is needed.
	 */
	private String mSortIdLast = "";
	private String mMinPriceLast = "";
	private String mMaxPriceLast = "";
	private String mPlatformIdLast = "";
	/**
	 * Banner view used as the list header; created once in initAdvertisement and reused across
	 * refreshes.
	 */
	private AdvertisementView mAdvertiseLLayout;
	private List<Banner> mBannerList;
	private AnalyticsCallback mAnalyticsCallback;
	/**
	 * Set by onRefresh on the custom path and consumed by the next handlerData, which then zeroes
	 * the adapter's recommend positions.
	 */
	private boolean isFromRefsh;
	/** 魔影孕婴传参数 **/
	public String mAge = "";
	public String mSex = "";
	/**
	 * True after initCustomData and false after initData; onRefresh and update() use it to repeat
	 * the same kind of request.
	 */
	public boolean mIsCustoom = false;
	/**
	 * Set true only for FENLEI and MUYING_FENLEI while a request is built; it gates the
	 * page-number controls in the scroll listener.
	 */
	private boolean isShowPages = false;
	/**
	 * First visible row at the last page-number update, so setBackTopAndPageNumberStatus runs only
	 * when that row changes.
	 */
	int lastPosition = 0;

	/**
	 * Packs the arguments into a Bundle that initExtra reads back. With no "age" or "sex" keys,
	 * both read as null, so onActivityCreated takes the initData path unless initUserRole fills
	 * them in.
	 */
	public static CategoryDealFragment newInstance(Category mCategory,
			String mPushId, CategoryActivityType type, int typeValue,
			String valueId) {
		CategoryDealFragment f = new CategoryDealFragment();
		Bundle b = new Bundle();
		b.putSerializable("category", mCategory);
		b.putSerializable("activityType", type);
		b.putString("mPushId", mPushId);
		b.putInt("typeValue", typeValue);
		b.putString("valueId", valueId);
		f.setArguments(b);
		return f;
	}

	/**
	 * Same as the other factory, but also stores age and sex under the keys "age" and "sex".
	 */
	public static CategoryDealFragment newInstance(Category mCategory,
			String mPushId, CategoryActivityType type, int typeValue,
			String valueId, String mAge, String mSex) {
		CategoryDealFragment f = new CategoryDealFragment();
		Bundle b = new Bundle();
		b.putSerializable("category", mCategory);
		b.putSerializable("activityType", type);
		b.putString("mPushId", mPushId);
		b.putInt("typeValue", typeValue);
		b.putString("valueId", valueId);
		b.putString("age", mAge);
		b.putString("sex", mSex);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		isNeedWishFooter = true;
		// The type is read here, ahead of initExtra, so that isFromMuying (true only for the five
		// MUYING_* types) is already set when super.onCreate is called.
		mCurrentType = (CategoryActivityType) getArguments().getSerializable(
				"activityType");
		if (mCurrentType == CategoryActivityType.MUYING_SHANGXIN
				|| mCurrentType == CategoryActivityType.MUYING_XIAOLIANG
				|| mCurrentType == CategoryActivityType.MUYING_FENGQIANG
				|| mCurrentType == CategoryActivityType.MUYING_DIJIA
				|| mCurrentType == CategoryActivityType.MUYING_FENLEI) {
			isFromMuying = true;
		}
		super.onCreate(savedInstanceState);
		initExtra();
		// The observable is a shared instance, so onDestroy must call deleteObserver to match this
		// call, or the destroyed fragment would keep receiving filter updates.
		CategoryFragmentRefreshObservable.getInstance().addObserver(this);
	}

	@Override
	public void onDestroy() {
		CategoryFragmentRefreshObservable.getInstance().deleteObserver(this);
		PreferencesUtils.putBoolean("has_change_mode_key", false);
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Nothing is requested while the base loader is busy. Both empty strings or both "0" mean
		// "no baby profile" and use the generic list; any other pair gets the custom list with
		// isAccurate true. For example, initUserRole can turn mAge/mSex into "2"/"4", which leads
		// to initCustomData(false, "2", "4", true).
		if (!isLoading()) {
			initExposeParam();
			initUserRole();
			if (mAge == null && mSex == null) {
				initData(false);
			} else if (mAge.equals("") && mSex.equals("")) {
				initData(false);
			} else if (mAge.equals("0") && mSex.equals("0")) {
				initData(false);
			} else {
				initCustomData(false, mAge, mSex, true);
			}
		}
	}

	/**
	 * Copies every argument into fields; mCurrentType is read again although onCreate already set
	 * it.
	 */
	private void initExtra() {
		mCategory = (Category) getArguments().getSerializable("category");
		mCurrentType = (CategoryActivityType) getArguments().getSerializable(
				"activityType");
		mPushId = getArguments().getString("mPushId");
		typeValue = getArguments().getInt("typeValue");
		valueId = getArguments().getString("valueId");
		mAge = getArguments().getString("age");
		mSex = getArguments().getString("sex");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// setView inflates the layout into baseLayout, so every findViewById below depends on it
		// running first.
		setView(getActivity(), R.layout.layer_category_deal_fragment);
		mPullSwipeListView = (PullSwipeListView) baseLayout
				.findViewById(R.id.list_swip_model_boutique);
		mSwipeListView = mPullSwipeListView.getRefreshableView();
		floatToolsController = (FloatToolsController) baseLayout
				.findViewById(R.id.float_tools_controller);
		floatToolsController.setListView(mSwipeListView);
		// The banner view must exist before initDealAdapter, which adds it as a header; the header
		// is added before setAdapter, which older ListView versions require.
		initAdvertiseData();
		initDealAdapter();
		registerListeners();
		floatToolsController.initMode();
		return baseLayout;
	}

	/**
	 * 设置列表Adapter、滑动开关、头部广告等
	 */
	private void initDealAdapter() {
		mDealSwipeListAdapter = new DealSwipeListAdapter(getActivity());

		// Swipe is turned off only for FENLEI, MUYING_FENLEI, FENGQIANG and MUYING_FENGQIANG;
		// every other type gets swipeable rows.
		if (mCurrentType != CategoryActivityType.FENLEI
				&& mCurrentType != CategoryActivityType.MUYING_FENLEI
				&& mCurrentType != CategoryActivityType.FENGQIANG
				&& mCurrentType != CategoryActivityType.MUYING_FENGQIANG) {
			mDealSwipeListAdapter.setSwipeListView(
					(SwipeListView) mSwipeListView, true);
		} else {
			mDealSwipeListAdapter.setSwipeListView(
					(SwipeListView) mSwipeListView, false);
		}
		// Only the sales and price sort types, plain and MUYING, show the top-deal icon.
		if (mCurrentType == CategoryActivityType.XIAOLIANG
				|| mCurrentType == CategoryActivityType.DIJIA
				|| mCurrentType == CategoryActivityType.MUYING_XIAOLIANG
				|| mCurrentType == CategoryActivityType.MUYING_DIJIA) {
			mDealSwipeListAdapter.setNeedShowTopDealIcon(true);
		}
		mSwipeListView.addHeaderView(mAdvertiseLLayout);
		mSwipeListView.setAdapter(mDealSwipeListAdapter);
		floatToolsController.setAdapter(mDealSwipeListAdapter);
		// At this point mExposePageInfo is whatever the base holds; initExposeParam, which runs
		// later in onActivityCreated, builds a new one and passes it to the adapter again.
		mDealSwipeListAdapter.setExposeParams(mExposePageInfo);
		// Coupon lists use source type 34 with the category url name (or "all"); every other type
		// uses the typeValue and valueId passed to newInstance.
		if (mCurrentType == CategoryActivityType.YOUHUIQUAN) {
			mDealSwipeListAdapter.setSourceType(String.valueOf(34));
			mDealSwipeListAdapter.setSourceTypeId(get2ndUrlName());
		} else {
			mDealSwipeListAdapter.setSourceType(String.valueOf(typeValue));
			mDealSwipeListAdapter.setSourceTypeId(valueId);
		}
	}

	public void clearData() {
		mDealSwipeListAdapter.clear();
		mDealSwipeListAdapter.notifyDataSetChanged();
	}

	/**
	 * Generic request: clears the custom age/sex state to "0" so setExposeValue picks the "_0"
	 * suffix. The loading state is shown only when the list is empty, so a refresh keeps existing
	 * rows visible. isGetDataOver stays false until a callback below sets it.
	 */
	public void initData(final boolean isRenew) {
		mSex = "0";
		mAge = "0";
		mIsCustoom = false;
		haseRecommend = false;
		isShowPages = false;
		mDealSwipeListAdapter.setMuyingCustom(false);
		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(1);
		}
		CategoryDealActivityV2.isGetDataOver = false;
		// A zero delay still defers building and starting the request to a later pass of the
		// calling thread's message loop.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				ParamBuilder param = new ParamBuilder();
				String url = "";
				// Snapshots are taken before the switch below overwrites mSortId. For XIAOLIANG,
				// mSortIdLast keeps the previous order and mSortId then becomes "saled".
				mSortIdLast = mSortId;
				mMinPriceLast = mMinPrice;
				mMaxPriceLast = mMaxPrice;
				mPlatformIdLast = mPlatformId;
				setHttpRequester(Zhe800Filter.getRequester());
				// Chooses the endpoint per type. XIAOLIANG and DIJIA force the order; YOUHUIQUAN
				// forces shop_type "4" and adds deal_type 3. A type not listed leaves url empty.
				switch (mCurrentType) {
				case BAOYOU:
					 url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
					break;
				case FENGDING:
					 url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
					break;
				case FENLEI:
					 url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
					isShowPages = true;
					break;
				case MUYING_FENLEI:
					 url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
					isShowPages = true;
					break;
				case SHANGXIN:
					url = Tao800API.getNetwork().CATEGORY_DEAL_LIST_SHANGXIN_URL;
					break;
				case MUYING_SHANGXIN:
					url = Tao800API.getNetwork().CATEGORY_DEAL_LIST_SHANGXIN_URL;
					break;
				case XIAOLIANG:
					 url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
					mSortId = "saled";
					break;
				case MUYING_XIAOLIANG:
					url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
					mSortId = "saled";
					break;
				case DIJIA:
					 url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
					mSortId = "price";
					break;
				case MUYING_DIJIA:
					url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
					mSortId = "price";
					break;
				case FENGQIANG:
					url = Tao800API.getNetwork().CATEGORY_ZUIHOUFENGQIANG;
					break;
				case MUYING_FENGQIANG:
					url = Tao800API.getNetwork().CATEGORY_ZUIHOUFENGQIANG;
					break;
				case YOUHUIQUAN:
					url = Tao800API.getNetwork().CATEGORY_SHANGCHENG_URL;
					mPlatformId = "4";
					param.append("deal_type", "3");
					break;
				case GENGGXIN:
					url = Tao800API.getNetwork().CATEGORY_DEAL_TODAY_URL;
					break;

				}

				// GENGGXIN sends only tag_url. The SHANGXIN types also send parent_url_name, empty
				// for the "-1" (all) category. Other types send url_name and parent_tag when the
				// category has no query, and category_query_value when it does. Example: BAOYOU
				// with urlName "x" gives url_name "baoyou,x"; with "-1" the prefix is dropped and
				// getUrlName() returns parentUrlName.
				if (mCurrentType == CategoryActivityType.GENGGXIN) {
					param.append("tag_url", getUrlName());
				} else if (mCurrentType == CategoryActivityType.SHANGXIN) {
					param.append("tag_url", getUrlName());
					if (mCategory.urlName.equals("-1")) {
						param.append("parent_url_name", "");
					} else {
						param.append("parent_url_name",
								mCategory.parentUrlName);
					}
				} else if (mCurrentType == CategoryActivityType.MUYING_SHANGXIN) {
					param.append("tag_url", getUrlName());
					if (mCategory.urlName.equals("-1")) {
						param.append("parent_url_name", "");
					} else {
						param.append("parent_url_name",
								mCategory.parentUrlName);
					}
				} else if (Tao800Util.isNull(mCategory.query)) {
					if (mCurrentType == CategoryActivityType.BAOYOU
							&& !"-1"
									.equals(mCategory.urlName)) {
						param.append("url_name", "baoyou," + getUrlName());
					} else if (mCurrentType == CategoryActivityType.FENGDING
							&& !"-1"
									.equals(mCategory.urlName)) {
						param.append("url_name", "fengding,"
								+ getUrlName());
					} else {
						param.append("url_name", getUrlName());
					}
					if (mCategory.urlName.equals("-1")) {
						param.append("parent_tag", "");
					} else {
						param.append("parent_tag",
								mCategory.parentUrlName);
					}
				} else {
					param.append("category_query_value", mCategory.query);
				}
				Tao800Util.addUserIdentityInfo(param);
				// Null prices are sent as empty strings; order and shop_type are sent as they
				// stand.
				param.append("order", mSortId);
				param.append("min_price", mMinPrice == null ? "" : mMinPrice);
				param.append("max_price", mMaxPrice == null ? "" : mMaxPrice);
				param.append("shop_type", mPlatformId);
				param.append("image_type",Tao800Util.getRequestImageType());
				param.append("image_model","webp");
				param.append("super","2");
				setPageCountKey("per_page");
				setRepeateFilter(true);
				// A pull refresh (isRenew) uses immediateLoadData, and first loads and filter
				// changes use reLoadData; both read the rows from the "objects" key with parser
				// type 117.
				if (isRenew) {
					immediateLoadData(
							Tao800API.parseGetUrl(param.getParamList(), url),
							117, "objects");
				} else {
					reLoadData(
							Tao800API.parseGetUrl(param.getParamList(), url),
							117, "objects");
				}
			}
		}, 0);
	}

	/* 魔影孕婴 */
	public void initCustomData(final boolean isRenew, final String age,
			final String sex, final boolean isAccurate) {
		mAge = age;
		mSex = sex;
		isFirstSetPosition = false;
		mIsCustoom = true;
		haseRecommend = false;
		isShowPages = false;
		mDealSwipeListAdapter.setMuyingCustom(true);
		mDealSwipeListAdapter.setHasRecommend(false);
		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(1);
		}
		CategoryDealActivityV2.isGetDataOver = false;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				ParamBuilder param = new ParamBuilder();
				String url = "";
				mSortIdLast = mSortId;
				mMinPriceLast = mMinPrice;
				mMaxPriceLast = mMaxPrice;
				mPlatformIdLast = mPlatformId;
				setHttpRequester(Zhe800Filter.getRequester());
				// Same mapping as initData, except every MUYING_* type goes to CATEGORY_MUYING.
				switch (mCurrentType) {
				case BAOYOU:
					url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
					break;
				case FENGDING:
					url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
					break;
				case FENLEI:
					url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
					isShowPages = true;
					break;
				case MUYING_FENLEI:
					url = Tao800API.getNetwork().CATEGORY_MUYING;
					isShowPages = true;
					break;
				case SHANGXIN:
					url = Tao800API.getNetwork().CATEGORY_DEAL_LIST_SHANGXIN_URL;
					break;
				case MUYING_SHANGXIN:
					url = Tao800API.getNetwork().CATEGORY_MUYING;
					break;
				case XIAOLIANG:
					url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
					mSortId = "saled";
					break;
				case MUYING_XIAOLIANG:
					url = Tao800API.getNetwork().CATEGORY_MUYING;
					mSortId = "saled";
					break;
				case DIJIA:
					url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
					mSortId = "price";
					break;
				case MUYING_DIJIA:
					url = Tao800API.getNetwork().CATEGORY_MUYING;
					mSortId = "price";
					break;
				case FENGQIANG:
					url = Tao800API.getNetwork().CATEGORY_ZUIHOUFENGQIANG;
					break;
				case MUYING_FENGQIANG:
					url = Tao800API.getNetwork().CATEGORY_MUYING;
					break;
				case YOUHUIQUAN:
					url = Tao800API.getNetwork().CATEGORY_SHANGCHENG_URL;
					mPlatformId = "4";
					param.append("deal_type", "3");
					break;
				case GENGGXIN:
					url = Tao800API.getNetwork().CATEGORY_DEAL_TODAY_URL;
					break;

				}

				if (mCurrentType == CategoryActivityType.GENGGXIN) {
					param.append("tag_url", getUrlName());
				} else if (mCurrentType == CategoryActivityType.SHANGXIN) {
					param.append("tag_url", getUrlName());
					if (mCategory.urlName.equals("-1")) {
						param.append("parent_url_name", "");
					} else {
						param.append("parent_url_name",
								mCategory.parentUrlName);
					}
				} else if (mCurrentType == CategoryActivityType.MUYING_SHANGXIN) {
					// MUYING_SHANGXIN sends list_type "today" instead of tag parameters;
					// MUYING_FENGQIANG gets list_type "last" just below.
					param.append("list_type", "today");
				} else if (Tao800Util.isNull(mCategory.query)) {
					if (mCurrentType == CategoryActivityType.BAOYOU
							&& !"-1"
									.equals(mCategory.urlName)) {
						param.append("url_name", "baoyou," + getUrlName());
					} else if (mCurrentType == CategoryActivityType.FENGDING
							&& !"-1"
									.equals(mCategory.urlName)) {
						param.append("url_name", "fengding,"
								+ getUrlName());
					} else {
						// For the "-1" category the url name here is "taomuying" rather than the
						// parent url name.
						param.append("url_name", mCategory.urlName.equals("-1")
								? "taomuying" : getUrlName());
					}
				}
				if (mCurrentType == CategoryActivityType.MUYING_FENGQIANG) {
					param.append("list_type", "last");
				}

				// The empty branch covers categories without a query and types outside
				// GENGGXIN/SHANGXIN/MUYING_SHANGXIN, which already received url_name above. The
				// remaining cases get url_name here as well. For example, GENGGXIN with urlName
				// "-1" sends tag_url set to parentUrlName and url_name "taomuying".
				if (Tao800Util.isNull(mCategory.query)
						&& mCurrentType != CategoryActivityType.GENGGXIN
						&& mCurrentType != CategoryActivityType.SHANGXIN
						&& mCurrentType != CategoryActivityType.MUYING_SHANGXIN) {
				} else if (mCategory.urlName.equals("-1")) {
					param.append("url_name", "taomuying");// 全部
				} else {
					param.append("url_name", getUrlName());
				}
				// Price range and shop type are sent only for MUYING_FENLEI in the custom request.
				if (mCurrentType == CategoryActivityType.MUYING_FENLEI) {
					param.append("min_price", mMinPrice == null ? ""
							: mMinPrice);
					param.append("max_price", mMaxPrice == null ? ""
							: mMaxPrice);
					param.append("shop_type", mPlatformId);
				}

				param.append("order", mSortId);
				// exclude is 0 when isAccurate is true, otherwise 1. onRefresh passes mIsAccurate,
				// which handlerData sets false after an empty first-last-page result.
				if (isAccurate) {
					param.append("exclude", 0);
				} else {
					param.append("exclude", 1);
				}
				param.append("image_type",Tao800Util.getRequestImageType());
				param.append("image_model","webp");
				param.append("age", age + "");
				param.append("gender", sex + "");
				param.append("super","2");

				setPageCountKey("per_page");
				setRepeateFilter(true);
				// Because && binds tighter than ||, this is true when mCategory is non-null and
				// either its urlName or its parentUrlName is "taomuying"; only then do the loaders
				// get the extra true argument.
				if (mCategory != null
						&& "taomuying"
								.equals(mCategory.urlName)
						|| mCategory != null
						&& "taomuying"
								.equals(mCategory.parentUrlName)) {
					if (isRenew) {
						immediateLoadData(
								Tao800API.parseGetUrl(param.getParamList(),
										url), 117,
								"objects", true);
					} else {
						reLoadData(
								Tao800API.parseGetUrl(param.getParamList(), url),
								117,
								"objects", true);
					}
				} else {
					if (isRenew) {
						 immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), url),
								 117, "objects");
					 } else {
						 reLoadData(Tao800API.parseGetUrl(param.getParamList(), url),
								 117, "objects");
					 }
				}


			}
		}, 0);

	}

	/**
	 * Null category gives "", and the "-1" (all) category falls back to parentUrlName. For
	 * example, urlName "-1" with parentUrlName "taomuying" gives "taomuying".
	 */
	private String getUrlName() {
		return mCategory == null ? ""
				: !mCategory.urlName.equals("-1") ? mCategory.urlName
						: mCategory.parentUrlName;
	}

	/**
	 * Builds the exposure info. refer comes from a preference chosen by type, then is replaced by
	 * a scheme refer and then by a push refer, so a push id wins over a scheme. posType is still
	 * "" when passed to those helpers; setExposeType and setExposeValue fill the real values after
	 * the object is created.
	 */
	public void initExposeParam() {
		String posType = "";
		String posValue = "";
		boolean isNeedExpose;
		boolean isNeedListVersion;
		String refer;
		// 设置请求参数，是否需要暴露，是否要listVersion, refer,posType
		if (mCurrentType == CategoryActivityType.GENGGXIN) {
			isNeedExpose = true;
			isNeedListVersion = false;
			refer = Application.getInstance().getRefer(
					PreferencesUtils.getString("today"));
		} else if (mCurrentType != CategoryActivityType.YOUHUIQUAN) {
			isNeedExpose = true;
			isNeedListVersion = true;
			refer = Application.getInstance().getRefer(
					PreferencesUtils.getString("jutag"));
		} else {
			isNeedExpose = true;
			isNeedListVersion = false;
			refer = Application.getInstance().getRefer(
					PreferencesUtils.getString("coupo"));
		}

		// 以下两种情况refer保存为其他的，即例如scheme://toutiao?url=dealdetail?id=xxx
		// 或者push的refer的原值。
		if (getActivity() != null
				&& getActivity() instanceof CategoryDealActivityV2) {
			if (((CategoryDealActivityV2) getActivity()).getIsFromScheme()) {
				refer = Tao800Util.makeSchemeRefer(
						((CategoryDealActivityV2) getActivity()).getScheme(),
						posType);
			}
			if (!Tao800Util.isNull(((CategoryDealActivityV2) getActivity())
					.getPushId())) {
				refer = Tao800Util.makePushRefer(
						((CategoryDealActivityV2) getActivity()).getPushId(),
						posType);
			}
		}

		mExposePageInfo = new ExposePageInfo(isNeedExpose, isNeedListVersion,
				posType, posValue, refer, mPushId);
		mDealSwipeListAdapter.setExposeParams(mExposePageInfo);
		setExposeType();
		setExposeValue();
		// A "taomuying" category or parent resets refer to the jutag one, overriding any scheme or
		// push refer. This requires mCategory and its parentUrlName to be non-null.
		if (mCategory.parentUrlName.equals("taomuying")
				|| mCategory.urlName.equals("taomuying")) {
			mExposePageInfo.refer = Application.getInstance()
					.getRefer(PreferencesUtils.getString("jutag"));
		}
	}

	/**
	 * posType 按照不同的情况赋值
	 */
	private void setExposeType() {
		switch (mCurrentType) {
		case BAOYOU:
		case FENGDING:
		case FENLEI:
		case MUYING_FENLEI:
		case SHANGXIN:
		case MUYING_SHANGXIN:
		case XIAOLIANG:
		case MUYING_XIAOLIANG:
		case DIJIA:
		case MUYING_DIJIA:
		case FENGQIANG:
		case MUYING_FENGQIANG:
			mExposePageInfo.posType = "jutag";
			break;
		case YOUHUIQUAN:
			mExposePageInfo.posType = "coupo";
			break;
		case GENGGXIN:
			mExposePageInfo.posType = "today";
			break;
		}
	}

	/** 根据不同的列表类型设置posValue **/
	private void setExposeValue() {
		switch (mCurrentType) {
		case BAOYOU:
			mExposePageInfo.posValue = "baoyou_" + get2ndUrlName() + "_"
					+ (Tao800Util.isNull(mSortId) ? "default" : mSortId);
			break;
		case FENGDING:
			mExposePageInfo.posValue = "fengding_" + get2ndUrlName() + "_"
					+ (Tao800Util.isNull(mSortId) ? "default" : mSortId);
			break;
		case FENLEI:
			mExposePageInfo.posValue = "jutag_" + get2ndUrlName() + "_"
					+ (Tao800Util.isNull(mSortId) ? "default" : mSortId);
			break;
		case MUYING_FENLEI:
			if (mAge != null && mSex != null) {
				if (mAge.equals("0") && mSex.equals("0")) {
					mExposePageInfo.posValue = "jutag_" + get2ndUrlName() + "_"
							+ (Tao800Util.isNull(mSortId) ? "default_0" : mSortId + "_0");
				} else {
					mExposePageInfo.posValue = "jutag_" + get2ndUrlName() + "_"
							+ (Tao800Util.isNull(mSortId) ? "default_1" : mSortId + "_1");
				}
			}
			break;
		case SHANGXIN:
			mExposePageInfo.posValue = "jttdy_" + get2ndUrlName();
			break;
		case MUYING_SHANGXIN:
			if (mAge != null && mSex != null) {
				if (mAge.equals("0") && mSex.equals("0")) {
					mExposePageInfo.posValue = "jttdy_" + get2ndUrlName() + "_0";
				} else {
					mExposePageInfo.posValue = "jttdy_" + get2ndUrlName() + "_1";
				}
			}
			break;
		case XIAOLIANG:
			mExposePageInfo.posValue = "jtsal_" + get2ndUrlName();
			break;
		case MUYING_XIAOLIANG:
			if (mAge != null && mSex != null) {
			if (mAge.equals("0") && mSex.equals("0") ) {
				mExposePageInfo.posValue = "jtsal_" + get2ndUrlName() + "_0";
			} else {
				mExposePageInfo.posValue = "jtsal_" + get2ndUrlName() + "_1";
			}
		}
			break;
		case DIJIA:
			mExposePageInfo.posValue = "jtprc_" + get2ndUrlName();
			break;
		case MUYING_DIJIA:
			if (mAge != null && mSex != null) {
				if (mAge.equals("0") && mSex.equals("0")) {
					mExposePageInfo.posValue = "jtprc_" + get2ndUrlName() + "_0";
				} else {
					mExposePageInfo.posValue = "jtprc_" + get2ndUrlName() + "_1";
				}
			}
			break;
		case FENGQIANG:
			mExposePageInfo.posValue = "jtlas";
			break;
		case MUYING_FENGQIANG:
			if (mAge != null && mSex != null) {
				if (mAge.equals("0") && mSex.equals("0")) {
					mExposePageInfo.posValue = "jtlas_" + get2ndUrlName() + "_0";
				} else {
					mExposePageInfo.posValue = "jtlas_" + get2ndUrlName() + "_1";
				}
			}
			break;
		case YOUHUIQUAN:
			mExposePageInfo.posValue = "coupo_" + get2ndUrlName() + "_"
					+ (Tao800Util.isNull(mSortId) ? "default" : mSortId);
			break;
		case GENGGXIN:
			mExposePageInfo.posValue = "today_" + get2ndUrlName() + "_"
					+ (Tao800Util.isNull(mSortId) ? "default" : mSortId);
			break;
		}
	}

	/**
	 * Unlike getUrlName, the "-1" category maps to the literal "all" instead of the parent url
	 * name.
	 */
	private String get2ndUrlName() {
		return mCategory == null ? ""
				: !mCategory.urlName.equals("-1") ? mCategory.urlName
						: "all";
	}

	public void setParentPageId(String pageId) {
		if (getActivity() instanceof CategoryDealActivityV2) {
			CategoryDealActivityV2 context = (CategoryDealActivityV2) getActivity();
			context.setPageId(pageId);
		}
	}

	/**
	 * The scroll listener forwards to the base MyOnScrollListener and records
	 * mFirstItem/mVisibleItemCount for onScrollStateChanged. It casts the host to
	 * CategoryDealActivityV2, so the fragment must live in that activity. Page-number controls run
	 * only when isShowPages is set and the activity's box is unchecked; otherwise only the up
	 * button is managed.
	 */
	private void registerListeners() {
		baseLayout.setOnLoadErrorListener(this);
		mPullSwipeListView.setOnRefreshListener(this);
		final MuYingBaseListFragment.MyOnScrollListener myOnScrollListener = new MuYingBaseListFragment.MyOnScrollListener();
		mPullSwipeListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(
							AbsListView absListView, int scrollState) {
						 myOnScrollListener.onScrollStateChanged(absListView,scrollState);
						if (getActivity() != null
								&& !((CategoryDealActivityV2) getActivity())
										.isBoxChecked() && isShowPages) {
							floatToolsController.controlBackAndPageStatus(
									mFirstItem, mVisibleItemCount, scrollState);
						}
					}

					@Override
					public void onScroll(AbsListView absListView,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						 myOnScrollListener.onScroll(absListView,firstVisibleItem,visibleItemCount,totalItemCount);
						mFirstItem = firstVisibleItem;
						mVisibleItemCount = visibleItemCount;
						if (getActivity() != null) {
							if (!((CategoryDealActivityV2) getActivity())
									.isBoxChecked() && isShowPages) {
								floatToolsController
										.controlSwipeAndPageStatus(
												firstVisibleItem,
												visibleItemCount, false);
								// Skips repeated updates while the first visible row stays the
								// same, for example over several onScroll calls within one row.
								if (!(lastPosition == firstVisibleItem)) {
									floatToolsController
									.setBackTopAndPageNumberStatus(
											firstVisibleItem,
											visibleItemCount);
									lastPosition = firstVisibleItem;
								}
							} else {
								floatToolsController.controlUpBtnStatus(
										firstVisibleItem, visibleItemCount);
							}
						}

					}
				});
		((SwipeListView) mSwipeListView)
				.setOnMoveTouchListener(new OnSwipeMoveTouchListener());
	}

	/**
	 * Called from onCreateView and from onRefresh; the view is created once, but the banner
	 * request is repeated on each call.
	 */
	private void initAdvertiseData() {
		initAdvertisement();
		initBannerData();
	}

	private void initAdvertisement() {
		if (mAdvertiseLLayout == null) {
			mAdvertiseLLayout = new AdvertisementView(getActivity());
			// The today list logs banners under "cbt", and every other type under "cb".
			if (mCurrentType == CategoryActivityType.GENGGXIN) {
				mAdvertiseLLayout.setBannerAnalsKey("cbt");
			} else {
				mAdvertiseLLayout.setBannerAnalsKey("cb");
			}
		}
	}

	private void showAdvertisement() {
		if (mAdvertiseLLayout != null) {
			mAdvertiseLLayout.findViewById(R.id.rlayout_total_advertisement)
					.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏Advertisement
	 */
	private void hideAdvertisement() {
		if (mAdvertiseLLayout != null) {
			mAdvertiseLLayout.findViewById(R.id.rlayout_total_advertisement)
					.setVisibility(View.GONE);
		}
	}

	private void initBannerData() {
		// 这些列表类型只在"全部"分类下请求广告
		if (mCurrentType == CategoryActivityType.YOUHUIQUAN
				|| mCurrentType == CategoryActivityType.FENGDING
				|| mCurrentType == CategoryActivityType.FENLEI
				|| (mCurrentType == CategoryActivityType.SHANGXIN
						|| mCurrentType == CategoryActivityType.MUYING_SHANGXIN
						|| mCurrentType == CategoryActivityType.XIAOLIANG
						|| mCurrentType == CategoryActivityType.MUYING_XIAOLIANG
						|| mCurrentType == CategoryActivityType.DIJIA || mCurrentType == CategoryActivityType.MUYING_DIJIA)
				&& !mCategory.urlName.equals("-1")) {
		} else {

			new LowerAsyncTask<Void, Void, String>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// Old banners are dropped before the request, so a failed refresh leaves
					// mBannerList null.
					mBannerList = null;
				}

				@Override
				protected String doInBackground(Void... voids) {
					ParamBuilder pb = new ParamBuilder();
					// Today and BAOYOU use fixed names; otherwise the category url name is used,
					// or "all" when getUrlName() is empty.
					if (mCurrentType == CategoryActivityType.GENGGXIN) {
						pb.append("url_name", "today");
					} else if (mCurrentType == CategoryActivityType.BAOYOU) {
						pb.append("url_name", "baoyou");
					} else if (Tao800Util.isNull(getUrlName())) {
						pb.append("url_name", "all");
					} else {
						pb.append("url_name", getUrlName());
					}
					pb.append("banner_types", "17,1,10,16,99");
					pb.append("platform", "android");
					pb.append("channelid", AppConfig.PARTNER_ID);
					pb.append("productkey", "tao800");
					// Falls back to city id "1" when no city has been chosen.
					pb.append("cityid",
							Settings.city != null ? Settings.city.id : "1");
					pb.append("userType", Tao800Util.isOldUesr() ? 1 : 0);

					pb.append("userRole", Tao800Util.getUserRole());
					pb.append("unlock", "1");
					pb.append("image_model", "webp");

				    if ("1".equals(Tao800Util.getStudentCode())) {
						pb.append("student", "1");
					}

					// Network errors are logged and turned into a null result, which onPostExecute
					// treats like an empty response and hides the banner.
					String result = null;
					try {
						result = NetworkWorker.getInstance().getSync(
								Tao800API.parseGetUrl(pb.getParamList(),
										Tao800API.getNetwork().BANNER_V2_URL));
					} catch (Exception e) {
						LogUtil.w(e);
					}
					return result;
				}

				@Override
				protected void onPostExecute(String data) {
					super.onPostExecute(data);
					if (TextUtils.isEmpty(data)) {
						hideAdvertisement();
					} else {
						// Parsed with model type 108; the banner area is shown only when at least
						// one banner comes back.
						mBannerList = (List<Banner>) ModelParser
								.parseAsJSONArray(data, 108);
						if (!Tao800Util.isEmpty(mBannerList)) {
							mAdvertiseLLayout
									.setDataList(mBannerList, null);
							mAdvertiseLLayout.showAdvertise();
							showAdvertisement();
						} else {
							hideAdvertisement();
						}
					}
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	@Override
	protected void handlerData(List allData, List currentData,
			boolean isLastPage) {
		mPullSwipeListView.onRefreshComplete();
		if (isFirstLastPageFragment && allData.size() <= 0) {
			mIsAccurate = false;
		} else {
			baseLayout.setLoadStats(0);
		}
		CategoryDealActivityV2.isGetDataOver = true;
		if (haseRecommend && !isFirstSetPosition) {
			mDealSwipeListAdapter.setPreRecommendSize(mDealSwipeListAdapter
					.getPreSizeOfListSize());
			mDealSwipeListAdapter.setPreRealPosition(mDealSwipeListAdapter
					.getPreRealPositin());
			isFirstSetPosition = true;
		}
		if (isFromRefsh) {
			mDealSwipeListAdapter.setPreRecommendSize(0);
			mDealSwipeListAdapter.setPreRealPosition(0);
			isFromRefsh = false;
			isFirstSetPosition = false;
			mDealSwipeListAdapter.setHasRecommend(false);
			mDealSwipeListAdapter.setPreRecommendSize(0);
			mDealSwipeListAdapter.setPreRealPosition(0);
			isFirstSetPosition = false;
		} else {
			mDealSwipeListAdapter.setHasRecommend(haseRecommend);
		}
		mDealSwipeListAdapter.setHomeHeadTip(PromoteUtil.tips);
		mDealSwipeListAdapter.setList(allData);
		mDealSwipeListAdapter
				.setHomeHeadTipNonotifyDataSetChanged(PromoteUtil.tips);
		mDealSwipeListAdapter.notifyDataSetChanged();
		if (Tao800Util.isEmpty(allData) && !isFirstLastPageFragment) {
			baseLayout.setLoadStats(4);
		}

		if ((mCurrentType == CategoryActivityType.FENGQIANG
				|| mCurrentType == CategoryActivityType.MUYING_FENLEI
				|| mCurrentType == CategoryActivityType.MUYING_DIJIA
				|| mCurrentType == CategoryActivityType.MUYING_FENGQIANG
				|| mCurrentType == CategoryActivityType.MUYING_SHANGXIN || mCurrentType == CategoryActivityType.MUYING_XIAOLIANG)
				&& fengQiangLoadNoDataListener != null) {
			// The listener gets true when the result is empty, and false otherwise.
			fengQiangLoadNoDataListener.onLoadNoData(Tao800Util.isEmpty(allData));
		}
		floatToolsController.setSwitchImage();
	}

	public interface FengQiangLoadNoDataListener {
		public void onLoadNoData(boolean isNoDate);
	}

	public void setFengQiangLoadNoDataListener(
			FengQiangLoadNoDataListener fengQiangLoadNoDataListener) {
		this.fengQiangLoadNoDataListener = fengQiangLoadNoDataListener;
	}

	/**
	 * Reinitialises the display mode only when the stored mode_status disagrees with isGridMode.
	 * For example, a stored 0 while isGridMode is false triggers initMode.
	 */
	@Override
	public void switchMode() {
		if ((PreferencesUtils.getInteger("mode_status") == 0) != isGridMode) {
			floatToolsController.initMode();
		}
	}

	public void setAnalyticsCallback(AnalyticsCallback analyticsCallback) {
		mAnalyticsCallback = analyticsCallback;
	}

	/**
	 * Network-error callback. The state shown depends on whether rows are already on screen (13
	 * when empty, 14 otherwise). The three callbacks below follow the same pattern with 9/10, 7/8
	 * and 2/3, and each tells the listener there is no data.
	 */
	@Override
	protected void loadError(String message, Throwable error, int failCount) {
		mPullSwipeListView.onRefreshComplete();
		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(13);
		} else {
			baseLayout.setLoadStats(14);
		}
		CategoryDealActivityV2.isGetDataOver = true;
		if ((mCurrentType == CategoryActivityType.FENGQIANG
				|| mCurrentType == CategoryActivityType.MUYING_FENLEI
				|| mCurrentType == CategoryActivityType.MUYING_DIJIA
				|| mCurrentType == CategoryActivityType.MUYING_FENGQIANG
				|| mCurrentType == CategoryActivityType.MUYING_SHANGXIN || mCurrentType == CategoryActivityType.MUYING_XIAOLIANG)
				&& fengQiangLoadNoDataListener != null) {
			fengQiangLoadNoDataListener.onLoadNoData(true);
		}
	}

	@Override
	protected void loadServerError() {
		mPullSwipeListView.onRefreshComplete();
		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(9);
		} else {
			baseLayout
					.setLoadStats(10);
		}
		CategoryDealActivityV2.isGetDataOver = true;
		if ((mCurrentType == CategoryActivityType.FENGQIANG
				|| mCurrentType == CategoryActivityType.MUYING_FENLEI
				|| mCurrentType == CategoryActivityType.MUYING_DIJIA
				|| mCurrentType == CategoryActivityType.MUYING_FENGQIANG
				|| mCurrentType == CategoryActivityType.MUYING_SHANGXIN || mCurrentType == CategoryActivityType.MUYING_XIAOLIANG)
				&& fengQiangLoadNoDataListener != null) {
			fengQiangLoadNoDataListener.onLoadNoData(true);
		}
	}

	@Override
	protected void loadTimeOut(String message, Throwable error) {
		mPullSwipeListView.onRefreshComplete();
		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(7);
		} else {
			baseLayout
					.setLoadStats(8);
		}
		CategoryDealActivityV2.isGetDataOver = true;
		if ((mCurrentType == CategoryActivityType.FENGQIANG
				|| mCurrentType == CategoryActivityType.MUYING_FENLEI
				|| mCurrentType == CategoryActivityType.MUYING_DIJIA
				|| mCurrentType == CategoryActivityType.MUYING_FENGQIANG
				|| mCurrentType == CategoryActivityType.MUYING_SHANGXIN || mCurrentType == CategoryActivityType.MUYING_XIAOLIANG)
				&& fengQiangLoadNoDataListener != null) {
			fengQiangLoadNoDataListener.onLoadNoData(true);
		}
	}

	@Override
	protected void loadNoNet() {
		mPullSwipeListView.onRefreshComplete();
		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(2);
		} else {
			baseLayout
					.setLoadStats(3);
		}
		CategoryDealActivityV2.isGetDataOver = true;
		if ((mCurrentType == CategoryActivityType.FENGQIANG
				|| mCurrentType == CategoryActivityType.MUYING_FENLEI
				|| mCurrentType == CategoryActivityType.MUYING_DIJIA
				|| mCurrentType == CategoryActivityType.MUYING_FENGQIANG
				|| mCurrentType == CategoryActivityType.MUYING_SHANGXIN || mCurrentType == CategoryActivityType.MUYING_XIAOLIANG)
				&& fengQiangLoadNoDataListener != null) {
			fengQiangLoadNoDataListener.onLoadNoData(true);
		}
	}

	/**
	 * Ignored while a load is in flight. Repeats the last kind of request: custom with the current
	 * profile and mIsAccurate, or generic. It also reloads the banners.
	 */
	@Override
	public void onRefresh() {
		if (!isLoading()) {
			if (mIsCustoom) {
				isFromRefsh = true;
				initCustomData(true, mAge, mSex, mIsAccurate);
			} else {
				initData(true);
			}
			initAdvertiseData();

		}
	}

	/**
	 * Retry from the error view: shows the loading state and lets the base class repeat its last
	 * request.
	 */
	@Override
	public void onAgainRefresh() {
		if (!isLoading()) {
			baseLayout.setLoadStats(1);
			againLoadData();
		}
	}

	/** 筛选条件变化时更新列表 **/
	@Override
	public void update(Observable observable, Object data) {

		// Every fragment subscribed to the shared observable gets each change, but only the one
		// whose mCategory is the same instance as the observable's category reloads. A changed
		// order, price bound or platform clears the list and requests again; the custom path
		// always sends isAccurate true. Example: an order change from "" to "price" clears and
		// reloads, while identical values do nothing.
		CategoryFragmentRefreshObservable mObservable = (CategoryFragmentRefreshObservable) observable;
		mSortId = mObservable.getSortId();
		mMinPrice = mObservable.getMinPrice();
		mMaxPrice = mObservable.getMaxPrice();
		mPlatformId = mObservable.getPlatformId();
		setExposeValue();
		if (mCategory == mObservable.getCategory()
				&& !mSortId.equals(mSortIdLast)) {
			mDealSwipeListAdapter.clear();
			mDealSwipeListAdapter.notifyDataSetChanged();
			if (mIsCustoom){
				initCustomData(false, mAge, mSex, true);
			}else {
				initData(false);
			}
		} else if (mCategory == mObservable.getCategory()
				&& (!mMaxPrice.equals(mMaxPriceLast)
						|| !mMinPrice.equals(mMinPriceLast) || !mPlatformId
							.equals(mPlatformIdLast))) {
			mDealSwipeListAdapter.clear();
			mDealSwipeListAdapter.notifyDataSetChanged();
			if (mIsCustoom){
				initCustomData(false, mAge, mSex, true);
			}else {
				initData(false);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdvertiseLLayout != null) {
			// The banner carousel runs only while the fragment is resumed; onPause stops it before
			// super.onPause.
			mAdvertiseLLayout.restartBannerAutoCircle();
		}

	}

	@Override
	public void onPause() {
		if (mAdvertiseLLayout != null) {
			mAdvertiseLLayout.stopBannerAutoCircle();
		}
		super.onPause();
	}
	
	/**
	 * Only for user role "6": derives mAge and mSex from the stored "year,month" birthday and the
	 * baby sex. Example: born one year earlier, three months later in the year than now gives age
	 * 1 and month -3, so 12 - 3 = 9 is at most 36 and mAge is "2". A stored value without two
	 * comma-separated parts leaves both fields untouched.
	 */
	public void initUserRole(){
		String babyInfo = PreferencesUtils.getString("baby_birthday");
		String babySex = PreferencesUtils.getString("baby_sex");
		Tao800Util.getUserRole();
		if (Tao800Util.getUserRole().equals("6")) {
			String[] date = babyInfo.split(",");
			if (date != null && date.length>1) {
				String babyYear = date[0];
				String babyMonth = date[1];
				try {
					int age = DateUtil.getNowYear() - Integer.parseInt(babyYear);
					// DateUtil.getNowMonth() is incremented by 1 before the stored month is
					// subtracted.
					int month = DateUtil.getNowMonth() + 1 - Integer.parseInt(babyMonth);
					StringBuilder sb = new StringBuilder();
					// Same year with a non-negative month gives "1"; a later birth year, or a
					// birth month still ahead this year, gives "-10"; more than 36 months gives
					// "0".
					if (age == 0) {
						if (month >= 0) {
							mAge = "1";
						} else {
							mAge = "-10";
						}
					} else if (age < 0) {
						mAge = "-10";// 预产期
					} else if (age * 12 + month <= 36) {
						mAge = "2";// 小宝
					} else {
						mAge = "0";// 大宝
					}
					
					if (babySex.equals("1")) {// 男宝宝
						mSex = "4";
					} else if (babySex.equals("2")) {// 女宝宝
						mSex = "5";
					} else {// 全部
						mSex = "0";
					}
				} catch (Exception e) {// year/month 无法转换为int
					// A year or month that cannot be parsed falls back to the generic "0"/"0"
					// profile.
					mAge = "0";
					mSex = "0";
				}
			}
		}
	}
}
