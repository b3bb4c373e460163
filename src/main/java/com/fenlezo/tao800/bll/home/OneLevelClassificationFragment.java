/*
 * Shows one category's deals in a pull-to-refresh swipe list, with a category header above it, and
 * implements the list-mode switch callback. Arguments packed by newInstance are read back in
 * onCreate. onCreateView builds or reuses the layout, then wires the float tools, adapter,
 * exposure parameters and scroll listeners in that order. initData builds the category request and
 * hands it to the base class, whose callbacks (handlerData and the load* methods) fill the adapter
 * or set a load state. The fragment at index 1 defers its first load and header until it becomes
 * visible, other indexes load in onActivityCreated, and isNew keeps either path from loading
 * twice.
 */
package com.fenlezo.tao800.bll.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.category.OneLevelCategoryActivity;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.components.FloatToolsController;
import com.fenlezo.tao800.components.OneLevelClassificationHeader;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.components.Zhe800Filter;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.utils.PromoteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

/**
 * 一级分类商品列表
 */
public class OneLevelClassificationFragment extends BaseListFragment implements PullToRefreshBase.OnRefreshListener, BaseLayout.OnLoadErrorListener, ListModeSwitcher {
	private Category mCategory;
	private OneLevelClassificationHeader mHeader;
	private boolean isHome;
	private String mPushId;
	/**
	 * Index passed to newInstance; the value 1 switches to loading on visibility and delays adding
	 * the header, while any other value loads on activity creation.
	 */
	private int mIndex = 0;

	/**
	 * Overload that passes index 0, so the fragment loads eagerly.
	 */
	public static OneLevelClassificationFragment newInstance(Category category, String pushId, boolean isHome) {
		return newInstance(category, pushId, isHome, 0);
	}

	/**
	 * Stores every argument in a Bundle under the keys initExtra reads back, so the values survive
	 * the system re-creating the fragment.
	 */
	public static OneLevelClassificationFragment newInstance(Category category, String pushId, boolean isHome, int index) {
		OneLevelClassificationFragment f = new OneLevelClassificationFragment();
		Bundle b = new Bundle();
		b.putSerializable("category", category);
		b.putString("mPushId", pushId);
		b.putBoolean("isHome", isHome);
		b.putInt("mIndex", index);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		isNeedWishFooter = true;
		super.onCreate(savedInstanceState);
		initExtra();
		IntentFilter filter = new IntentFilter();
		filter.addAction("broad_favor_status_and_role_changed");
		filter.addAction("favor_status_change");
		// The receiver stays registered until onDestroy, which unregisters it only when the flag
		// below is set.
		getActivity().registerReceiver(mBroadcastReceiver, filter);
		bmBroadcastReceiverRegistered = true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LogUtil.debug("pwg-test", "OneLevelClassificationFragment-onActivityCreateed");
		super.onActivityCreated(savedInstanceState);
		// On first creation, index 1 waits for lazyLoad and keeps isNew true; other indexes load
		// now and clear isNew.
		if (isNew) {
			if (1 != mIndex) {
				initData(false);
				isNew = false;
			}
		} else {
			// On re-creation, restores the loading state if a request is still running and nothing
			// is shown yet.
			if (isLoading() && (mDealSwipeListAdapter == null || mDealSwipeListAdapter.getCount() == 0))
				baseLayout.setLoadStats(1);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	private void initExtra() {
		mCategory = (Category) getArguments().getSerializable("category");
		mPushId = getArguments().getString("mPushId");
		isHome = getArguments().getBoolean("isHome");
		mIndex = getArguments().getInt("mIndex");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.debug("pwg-test", "OneLevelClassificationFragment-onCreateView");
		// Reuses the existing view tree by detaching it from its previous parent and returning it,
		// skipping all setup; a cached layout that has no parent is rebuilt below.
		if (baseLayout != null) {
			ViewGroup parent = (ViewGroup) baseLayout.getParent();
			if (parent != null) {
				parent.removeView(baseLayout);
				return baseLayout;
			}
		}
		setView(getActivity(), R.layout.layer_one_classification_fragment);
		mPullSwipeListView = (PullSwipeListView) baseLayout.findViewById(R.id.list_swip_model_boutique);
		mSwipeListView = mPullSwipeListView.getRefreshableView();
		mHeader = new OneLevelClassificationHeader(getActivity());
		if (isHome) {
			mPullSwipeListView.doSupportMultiPull();
		}
		// Index 1 adds the header only in lazyLoad, once the fragment is visible.
		if (1 != mIndex) {
			mSwipeListView.addHeaderView(mHeader);
		}
		((SwipeListView) mSwipeListView).setRightViewWidth(0);
		// Float tools must be found before initDealAdapter, which gives them the adapter;
		// initExposeParam in turn needs that adapter.
		floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
		floatToolsController.setListView(mSwipeListView);
		initDealAdapter();
		initExposeParam();
		registerListeners();
		mHeader.initHeader(mCategory, isHome, false);
		floatToolsController.initMode();
		if (1 != mIndex) {
			mHeader.initHeader(mCategory, isHome, false);
		} else {
			// Stays hidden until lazyLoad makes it visible.
			mHeader.setVisibility(View.GONE);
		}
		return baseLayout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the loading view and stops the header's pending tasks when the view goes away.
		baseLayout.showLoadingView(false);
		if (mHeader != null) {
			mHeader.cancelAllTask();
		}
	}

	/**
	 * Refreshes the visible rows when either action arrives; broadcasts that arrive before the
	 * adapter exists are ignored.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (mDealSwipeListAdapter != null) {
				if (action.equals("favor_status_change")) {
					mDealSwipeListAdapter.notifyDataSetChanged();
				}
				if (action.equals("broad_favor_status_and_role_changed")) {
					mDealSwipeListAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		// Unregisters only if onCreate registered the receiver, so it never unregisters a receiver
		// that was not added.
		if (mBroadcastReceiver != null && bmBroadcastReceiverRegistered) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
		}
		super.onDestroy();
	}

	private void initDealAdapter() {
		mDealSwipeListAdapter = new DealSwipeListAdapter(getActivity());
		mDealSwipeListAdapter.setSwipeListView((SwipeListView) mSwipeListView, isHome);
		mSwipeListView.setAdapter(mDealSwipeListAdapter);
		floatToolsController.setAdapter(mDealSwipeListAdapter);
	}

	/**
	 * isRenew true calls immediateLoadData (refresh paths), false calls reLoadData (first load);
	 * both get the same URL built from the category.
	 */
	private void initData(boolean isRenew) {
		LogUtil.debug("pwg-test", "OneLevelClassificationFragment-initData isRenew" + isRenew);
		// Shows the loading state only when the list is empty, so a refresh keeps the current rows
		// on screen.
		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(1);
		}
		setHttpRequester(Zhe800Filter.getRequester());
		ParamBuilder param = new ParamBuilder();
		// Without a category query, the request filters by url name and parent tag; otherwise it
		// sends only the query value.
		if (Tao800Util.isNull(mCategory.query)) {
			param.append("url_name", getUrlName());
			// For urlName "-1", getUrlName already sends parentUrlName, so parent_tag is left
			// empty.
			if (mCategory.urlName.equals("-1")) {
				param.append("parent_tag", "");
			} else {
				param.append("parent_tag", mCategory.parentUrlName);
			}
		} else {
			param.append("category_query_value", mCategory.query);
		}
		param.append("order", "");
		param.append("deal_type", "");
		param.append("min_price", "");
		param.append("max_price", "");
		// User type is "1" when Tao800Util.isOldUesr returns true, else "0".
		param.append("user_type", Tao800Util.isOldUesr() ? "1" : "0");
		param.append("user_role", Tao800Util.getUserRole());
		// 是否是学生身份
		param.append("student", PreferencesUtils.getBoolean("isstudent") ? 1 : 0);
		param.append("shop_type", "");
		param.append("image_type", Tao800Util.getRequestImageType());
		param.append("image_model", "webp");
		param.append("super", "2");
		// The page-size key and repeat filtering are set on the base class before the request
		// starts.
		setPageCountKey("per_page");
		setRepeateFilter(true);
		String url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
		if (isRenew) {
			immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), url), 117, "objects");
		} else {
			reLoadData(Tao800API.parseGetUrl(param.getParamList(), url), 117, "objects");
		}
	}

	/**
	 * 根据分类名获取对应请求参数urlName
	 *
	 * @return 字符串
	 */
	private String getUrlName() {
		if (mCategory == null)
			return "";
		// A urlName of "-1" falls back to the parent: urlName "-1" with parentUrlName "abc"
		// returns "abc"; any other urlName is returned unchanged.
		return mCategory.urlName.equals("-1") ? mCategory.parentUrlName : mCategory.urlName;
	}

	/**
	 * 统计界面参数初始化
	 */
	protected void initExposeParam() {
		// posType ends up "jutag" on every branch; only refer differs between them.
		String posType = "jutag";
		String refer = "";

		if (isHome) {
			posType = "jutag";
		} else {
			posType = "jutag";
			// Outside home, refer comes from the stored "home" preference.
			refer = Application.getInstance().getRefer(PreferencesUtils.getString("home"));
		}

		// Example: urlName "abc" gives posValue "jutag_abc"; a null category gives "jutag_".
		String posValue = "jutag" + "_" + (mCategory == null ? "" : mCategory.urlName);

		// A scheme launch overrides refer, and a push id overrides both because it is checked
		// last.
		if (getActivity() != null) {
			if (getActivity() instanceof MainActivity) {
				if (((MainActivity) getActivity()).getIsFromScheme()) {
					refer = Tao800Util.makeSchemeRefer(((MainActivity) getActivity()).getScheme(), posType);
				}
				if (!Tao800Util.isNull(((MainActivity) getActivity()).getPushId())) {
					refer = Tao800Util.makePushRefer(((MainActivity) getActivity()).getPushId(), posType);
				}
			} else if (getActivity() instanceof OneLevelCategoryActivity) {
				if (((OneLevelCategoryActivity) getActivity()).getIsFromScheme()) {
					refer = Tao800Util.makeSchemeRefer(((OneLevelCategoryActivity) getActivity()).getScheme(), posType);
				}
				if (!Tao800Util.isNull(((OneLevelCategoryActivity) getActivity()).getPushId())) {
					refer = Tao800Util.makePushRefer(((OneLevelCategoryActivity) getActivity()).getPushId(), posType);
				}
			}
		}

		mExposePageInfo = new ExposePageInfo(true, true, posType, posValue, refer, mPushId);

		mDealSwipeListAdapter.setExposeParams(mExposePageInfo);
		mDealSwipeListAdapter.setSourceType(String.valueOf(0));
		// The source type id is the user role, or "0" when the role is empty.
		mDealSwipeListAdapter.setSourceTypeId(StringUtil.isNull(Tao800Util.getUserRole()) ? "0" : Tao800Util.getUserRole());
	}

	/**
	 * First visible index at the last back-to-top update, so that update runs only when the first
	 * visible item changes.
	 */
	int lastPosition = 0;

	private void registerListeners() {
		baseLayout.setOnLoadErrorListener(this);
		mPullSwipeListView.setOnRefreshListener(this);
		final MyOnScrollListener myOnScrollListener = new MyOnScrollListener();
		// Wraps MyOnScrollListener so the float tools and the parent home tab also receive scroll
		// events.
		mPullSwipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				myOnScrollListener.onScrollStateChanged(view, scrollState);
				// 控制回到顶部的按钮显示隐藏
				floatToolsController.controlBackAndPageStatus(mFirstItem, mVisibleItemCount, scrollState);
				// Tells the parent whether the list is moving: idle sets false, touch scroll and
				// fling set true; the cast assumes the parent is a HomeTabFragment.
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						if (getParentFragment() != null) {
							((HomeTabFragment) getParentFragment()).setIsListScroll(false);
						}
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						if (getParentFragment() != null) {
							((HomeTabFragment) getParentFragment()).setIsListScroll(true);
						}
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						if (getParentFragment() != null) {
							((HomeTabFragment) getParentFragment()).setIsListScroll(true);
						}
						break;
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				myOnScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
				mFirstItem = firstVisibleItem;
				mVisibleItemCount = visibleItemCount;
				// Grid mode counts 5 deals per page, list mode 10.
				int perPageDeals = 10;
				if (isGridMode) {
					perPageDeals = 5;
				}
				// With integer division, this passes in list mode only from 30 items and in grid
				// mode from 25. Example: total 30, first 15, visible 8 gives 15 + 8 = 23 > 20, so
				// a float view in status 1 is auto-hidden.
				if ((totalItemCount - 20) / perPageDeals < 1) {
					// 列表没超过两页
				} else if ((firstVisibleItem + visibleItemCount) > 20) {
					if (getParentFragment() != null && ((HomeTabFragment) getParentFragment()).getFloatViewStatus() == 1) {
						((HomeTabFragment) getParentFragment()).autoHideImg();
					}
				}
				floatToolsController.controlSiwpeAndPagesStatus(firstVisibleItem, visibleItemCount);
				if (lastPosition != firstVisibleItem) {
					floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
					lastPosition = firstVisibleItem;
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void handlerData(List allData, List currentData, boolean isLastPage) {
		// Ends the pull animation, clears the load state and replaces the adapter's list with
		// allData rather than only the current page.
		mPullSwipeListView.onRefreshComplete();
		baseLayout.setLoadStats(0);
		mDealSwipeListAdapter.setHomeHeadTip(PromoteUtil.tips);
		mDealSwipeListAdapter.setList(allData);
		mDealSwipeListAdapter.notifyDataSetChanged();
		floatToolsController.setSwitchImage();
	}

	@Override
	protected void loadError(String message, Throwable throwable, int page) {
		mPullSwipeListView.onRefreshComplete();
		// The error handlers choose one state code for an empty list and another when rows are
		// already shown, so existing data stays visible; a timeout uses a single code either way.
		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(13);
		} else {
			baseLayout.setLoadStats(14);
		}
	}

	@Override
	protected void loadServerError() {
		mPullSwipeListView.onRefreshComplete();
		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(9);
		} else {
			baseLayout.setLoadStats(10);
		}
	}

	@Override
	protected void loadTimeOut(String message, Throwable throwable) {
		mPullSwipeListView.onRefreshComplete();
		baseLayout.setLoadStats(8);
	}

	@Override
	protected void loadNoNet() {
		mPullSwipeListView.onRefreshComplete();
		if (mDealSwipeListAdapter.getCount() == 0) {
			baseLayout.setLoadStats(2);
		} else {
			baseLayout.setLoadStats(3);
		}
	}

	/* 刷新 */
	@Override
	public void onRefresh() {
		// Ignored while a load is running; posting the work moves the reload and header refresh
		// after the current UI event.
		if (!isLoading()) {
			mSwipeListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					initData(true);
					mHeader.initHeader(mCategory, isHome, true);
				}
			}, 0);
		}
	}

	@Override
	public void onAgainRefresh() {
		// Shows the loading state and retries through againLoadData.
		if (!isLoading()) {
			baseLayout.setLoadStats(1);
			againLoadData();
		}
	}

	/**
	 * 点击切换滚动或刷新
	 */
	public void onTabClick(int state) {
		// State 1 smooth-scrolls to the top, then after 250 ms calls setSelection so the list ends
		// exactly at the top; state 2 shows the header refresh and reloads after 200 ms; any other
		// value does nothing.
		if (state == 1) {
			mSwipeListView.smoothScrollToPosition(0);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mSwipeListView.setSelection(0);
				}
			}, 250);
		} else if (state == 2) {
			if (!isLoading()) {
				mPullSwipeListView.setHeadRefresh(true);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						initData(true);
					}
				}, 200);

			}
		}
	}

	@Override
	public void autoRefresh() {
		if (!isLoading()) {
			// Same as onRefresh, but posted with a 1 ms delay.
			mSwipeListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					initData(true);
					mHeader.initHeader(mCategory, isHome, true);
				}
			}, 1);
		}
	}

	@Override
	public void switchMode() {
		// A stored mode_status of 0 pairs with grid mode, and a mismatch makes the float tools
		// re-initialise the mode. Example: stored 0 while isGridMode is false, so initMode runs.
		if ((PreferencesUtils.getInteger("mode_status") == 0) != isGridMode) {
			floatToolsController.initMode();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Skipped while there is no fragment manager; only index 1 reacts, loading lazily once it
		// is shown.
		if (getFragmentManager() != null) {
			super.setUserVisibleHint(isVisibleToUser);
			if (mIndex == 1) {
				boolean bVisible = getUserVisibleHint();
				setOnVisiblity(bVisible);
			}
		}
	}

	private void setOnVisiblity(boolean bVisible) {
		if (bVisible) {
			lazyLoad();
		}
	}

	protected void lazyLoad() {
		LogUtil.debug("pwg-test", "OneLevelClassificationFragment-lazyLoad");
		// Runs once: isNew is cleared after the first load, and other indexes already cleared it
		// in onActivityCreated.
		if (isNew) {
			initData(false);
			if (mHeader != null) {
				mHeader.initHeader(mCategory, isHome, false);
				mHeader.setVisibility(View.VISIBLE);
				// The header is added here for index 1, because onCreateView skipped it.
				mSwipeListView.addHeaderView(mHeader);
			}
			isNew = false;
		}
	}

	/**
	 * Set once onCreate registers the receiver.
	 */
	private boolean bmBroadcastReceiverRegistered = false;
	/**
	 * True until the first load; checked by onActivityCreated and lazyLoad.
	 */
	private boolean isNew = true;
}
