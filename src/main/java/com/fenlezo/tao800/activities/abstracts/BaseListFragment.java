/*
 * Abstract base for fragments that show a paged list of deals. In onCreate it pairs a
 * DataPageRequest, which fetches and parses each page, with a DataPageResponse, which receives
 * that request's callbacks. Subclasses assign the list views, start loading with
 * immediateLoadData, reLoadData or preDisply, and implement handlerData and the error hooks. The
 * response callbacks swap loading and end-of-list footers on whichever list, grid or waterfall
 * view is set, then pass the data on. Scroll listeners request the next page when the user flings
 * to the bottom. When exposure is enabled, they report newly visible deals to ExposeManger.
 */
package com.fenlezo.tao800.activities.abstracts;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.activities.WishListActivity;
import com.fenlezo.tao800.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.components.FloatToolsController;
import com.fenlezo.tao800.components.PageListRequest;
import com.fenlezo.tao800.components.PageListResponse;
import com.fenlezo.tao800.components.PullGridView;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.share.components.scrollerGridView.PullToRefreshStaggeredGridView;
import com.fenlezo.tao800.share.components.scrollerGridView.StaggeredGridView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.models.BeanWraper;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.expose.faceExpose.ExposeItem;
import com.fenlezo.tao800.utils.expose.faceExpose.ExposeManger;

import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;

/**
 * 分页加载列表
 */
public abstract class BaseListFragment extends BaseContainerFragment {

	private static final String TAG = "BaseListFragment";

	/**
	 * 加载完毕footerView
	 */
	protected View mLoadAllDateView;

	/**
	 * 显示加载footerView
	 */
	protected View mFooterView;

	/**
	 * Consecutive socket-timeout retries. onError re-requests while it is below 3, and resetTrys
	 * clears it after a success or a final failure, so one page gets at most three automatic
	 * retries.
	 */
	private int mTrys;

	/**
	 * When true, onPageResponse posts firstExpose after each page, so the first screen is reported
	 * without waiting for the user to scroll.
	 */
	public boolean needFirstScroll;

	protected ListView mListView;

	protected PullListView mPullRefreshListView;

	protected PullGridView mPullRefreshGridView;

	protected ListView mSwipeListView;

	protected PullSwipeListView mPullSwipeListView;

	protected DealSwipeListAdapter mDealSwipeListAdapter;

	/**
	 * Created in onCreate. Every load, paging call and state query goes through it, so none of
	 * those methods may run before onCreate.
	 */
	private DataPageRequest mRequest;

	/**
	 * Registered as mRequest's listener. Its isLastPage flag is what isLastPage() returns.
	 */
	private DataPageResponse mResponse;

	/**
	 * Read by DataPageRequest.parseData. Every loader overload sets it before calling reload, so
	 * the new response is parsed with it.
	 */
	private int mParserType;

	/**
	 * Set only by the three-argument loaders, so a key set once stays in force for later
	 * two-argument loads.
	 */
	private String mParserKey;

	/**
	 * 是否需要添加心愿列表footer
	 */
	protected boolean isNeedWishFooter;

	/**
	 * Null disables exposure. When set, isNeedExpose gates tracking, and its posType, posValue and
	 * refer go into each ExposeItem.
	 */
	protected ExposePageInfo mExposePageInfo;

	/**
	 * Raw adapter positions from the last onScroll, header and footer rows included.
	 * computeRealItemPosition turns them into data indices.
	 */
	protected int mFirstItem;

	protected int mVisibleItemCount;

	private int mTotalItemCount;

	public Boolean isFromMuying = false;

	/**
	 * Optional. When set, it receives the total count from each response, drives the mode check in
	 * onResume, and is driven by OnSwipeMoveTouchListener.
	 */
	protected FloatToolsController floatToolsController;

	protected PullToRefreshStaggeredGridView mPullStaggerGridView;

	/*** 瀑布流格式 */
	protected boolean isGridMode;

	/*** 瀑布流 */
	protected StaggeredGridView mWaterGridView;

	protected View mWaterFooterView;

	/**
	 * The accumulated list from the last onPageResponse. expose indexes into it by data position
	 * and casts each element to Deal.
	 */
	private List allData = null;

	protected View mWaterLoadAllDateView;

	protected View mStaggerFootView;

	/**
	 * Two layers inside mStaggerFootView: the loading tip shown while a page is requested, and the
	 * no-data layer shown after the last page.
	 */
	private LinearLayout mProTipLayer;

	private LinearLayout mNoDataLayer;

	/**
	 * Deals visible at the previous exposure. expose skips them, so a deal that stays on screen
	 * across two idle events is reported only once.
	 */
	Set<Deal> sameIDCon = new HashSet<Deal>();

	// 当前可见的deal
	Set<Deal> nowList = new HashSet<Deal>();

	/** 上次请求返回的时间 */
	protected long lastRequestTime = Long.MAX_VALUE;

	/**
	 * 计算真正的第一位
	 */
	private int realFirstItem = 0;
	/**
	 * 计算真正的item显示数
	 */
	private int realVisibleCountItem = 0;

	/**
	 * Smooth-scrolls the swipe list toward the top. 250 ms later, setSelection lands exactly on
	 * row 0 even if the smooth scroll is still running. isTop stays true for the 2 seconds after
	 * the call.
	 */
	protected void backToTop() {
		isTop = true;
		mSwipeListView.smoothScrollToPosition(0);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mSwipeListView.setSelection(0);
			}
		}, 250);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				isTop = false;
			}
		}, 2000);
	}

	boolean isTop = false;

	/**
	 * Bound to the looper of the thread that constructs the fragment. backToTop's delayed
	 * runnables run there.
	 */
	private Handler handler = new Handler();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRequest = new DataPageRequest();
		mResponse = new DataPageResponse();
		// This link is the only path by which page results and failures reach the fragment. It
		// must be in place before any load.
		mRequest.setPageResponseListener(mResponse);
		// The end-of-list footers are inflated only here, so isNeedWishFooter must be set before
		// onCreate runs. Changing it afterwards does not swap the footers.
		if (!isNeedWishFooter) {
			mLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer, null);
			mWaterLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer, null);
		} else {
			mLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer_wish, null);
			mWaterLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer_wish, null);
			// Both wish footers share this behaviour: logged-out users are sent to login with
			// REQUEST_CODE_LOGIN, and logged-in users open the wish list.
			mLoadAllDateView.findViewById(R.id.footer_wish_btn).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!Session2.isLogin()) {
						UserLoginActivity.invoke(getActivity(), REQUEST_CODE_LOGIN);
					} else {
						goToWish();
					}
				}
			});
			mWaterLoadAllDateView.findViewById(R.id.footer_wish_btn).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!Session2.isLogin()) {
						UserLoginActivity.invoke(getActivity(), REQUEST_CODE_LOGIN);
					} else {
						goToWish();
					}
				}
			});
		}
		// Separate inflated copies are kept for the list and waterfall views, because one View
		// instance can have only one parent.
		mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.include_list_footer, null);
		mWaterFooterView = LayoutInflater.from(mActivity).inflate(R.layout.include_list_footer, null);
		mStaggerFootView = View.inflate(mActivity, R.layout.include_stag_list_footer, null);
		mProTipLayer = (LinearLayout) mStaggerFootView.findViewById(R.id.layer_pro_tip);
		mNoDataLayer = (LinearLayout) mStaggerFootView.findViewById(R.id.layer_no_data);
	}

	private static final int REQUEST_CODE_LOGIN = 2;

	private void goToWish() {
		WishListActivity.invoke(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();

		/*** 自动刷新,回到首页时间超过5分钟刷新 */
		if ((System.currentTimeMillis() - 5 * 60 * 1000) > lastRequestTime) {
			// Runs when the current time minus 300000 ms is later than lastRequestTime, for
			// example a response at t and a resume at t+301 s. lastRequestTime starts at
			// Long.MAX_VALUE, so this never fires before the first page arrives.
			autoRefresh();
		}

		if (floatToolsController != null) {/*** 切换模式后 */
			// Re-reads the mode from the controller. Then it calls initMode when the stored
			// mode_status disagrees with it; by this comparison, a stored 0 matches grid mode.
			isGridMode = floatToolsController.isGridMode();
			if ((PreferencesUtils.getInteger("mode_status") == 0) != isGridMode)
				floatToolsController.initMode();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Empty hook. onResume calls it when the last response is more than five minutes old.
	 */
	public void autoRefresh() {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each pull view that is present gets mode 1 once the activity exists, so subclasses must
		// assign these fields before this point.
		if (mPullRefreshListView != null) {
			mPullRefreshListView.setMode(1);
		}
		if (mPullRefreshGridView != null) {
			mPullRefreshGridView.setMode(1);
		}
		if (mPullSwipeListView != null) {
			mPullSwipeListView.setMode(1);
		}
	}

	/**
	 * 页面加载完成后处理数据
	 */
	protected abstract void handlerData(List allData, List currentPageData, boolean isLastPage);

	/**
	 * 是否在加载中
	 * 
	 * @return
	 */
	protected boolean isLoading() {
		return mRequest.isLoading();
	}

	/**
	 * 是否是最后一页
	 * 
	 * @return
	 */
	protected boolean isLastPage() {
		// Reflects the flag from the latest onPageResponse. It is false until a page has arrived.
		return mResponse.isLastPage;
	}

	public void setPageIndexKey(String key) {
		mRequest.setPageIndexKey(key);
	}

	public void setPageCountKey(String key) {
		mRequest.setPageCountKey(key);
	}

	public void setRepeateFilter(boolean isNeedFilter) {
		mRequest.setRepeateFilter(isNeedFilter);
	}

	protected void setLoadPageSize(int pageSize) {
		mRequest.setPageSize(pageSize);
	}

	protected void setHttpRequester(HttpRequester requester) {
		mRequest.setHttpRequester(requester);
	}

	protected int getCurrentLoadingPage() {
		return mRequest.getCurrentLoadingPage();
	}

	/**
	 * 立即加载页面数据
	 * 
	 * @param url
	 * @param parserType
	 */
	protected void immediateLoadData(String url, int parserType) {
		mParserType = parserType;
		mRequest.setImmediateLoad(true);
		mRequest.setBaseUrl(url);
		mRequest.reload();
	}

	/**
	 * 立即加载页面数据
	 * 
	 * @param url
	 * @param parserType
	 */
	protected void immediateLoadData(String url, int parserType, String parserKey) {
		mParserKey = parserKey;
		mParserType = parserType;
		mRequest.setImmediateLoad(true);
		mRequest.setBaseUrl(url);
		mRequest.reload();
	}

	protected void preDisply(String url, int parserType) {
		// Sets the pre-display flag and then loads immediately. onCacheLoad forwards any cached
		// list to preDisply(List).
		mRequest.setPreDisply(true);
		this.immediateLoadData(url, parserType);
	}

	protected void preDisply(String url, int parserType, String parserKey) {
		mRequest.setPreDisply(true);
		this.immediateLoadData(url, parserType, parserKey);
	}

	protected void setCacheTime(long cacheTime) {
		mRequest.setCacheTime(cacheTime);
	}

	/**
	 * 重新加载数据
	 * 
	 * @param url
	 * @param parserType
	 */
	protected void reLoadData(String url, int parserType) {
		// Unlike immediateLoadData, this leaves the immediate-load flag as it was.
		mParserType = parserType;
		mRequest.setBaseUrl(url);
		mRequest.reload();
	}

	protected void reLoadData(String url, int parserType, String parserKey) {
		mParserKey = parserKey;
		mParserType = parserType;
		mRequest.setBaseUrl(url);
		mRequest.reload();
	}

	/**
	 * 再次加载页面数据
	 */
	protected void againLoadData() {
		// Re-requests the current page. onError uses it for socket-timeout retries.
		mRequest.againLoad();
	}

	/**
	 * 加载下一页数据
	 */
	protected void loadNextPageData() {
		// Called from the scroll and load-more listeners. For pages after the first,
		// onStartRequest returns false once isLastPage is set.
		mRequest.nextPage();
	}

	/**
	 * 加载前一页数据
	 */
	protected void loadPrePageData() {
		mRequest.prePage();
	}

	/**
	 * 获取数据封装对象
	 * 
	 * @return
	 */
	protected BeanWraper getBeanWraper() {
		return mRequest.getBeanWraper();
	}

	/**
	 * 加载超时
	 * 
	 * @param message
	 * @param ex
	 */
	protected abstract void loadTimeOut(String message, Throwable ex);

	protected abstract void loadError(String message, Throwable ex, int page);

	protected abstract void loadServerError();

	protected abstract void loadNoNet();

	protected void checkLoginStatus() {
		// Needs a wrapper from a completed request. A userStatus of 0 clears the local user
		// record, the HTTP client's cookies and the stored cookies for ParamBuilder.DOMAIN. It
		// then opens login and finishes the host activity.
		if (getBeanWraper().userStatus == 0) {
			UserTable.getInstance().update(true);
			NetworkWorker.getInstance().getHttpClient().getCookieStore().clear();
			CookieTable.getInstance().removeCookieByDomain(ParamBuilder.DOMAIN);
			UserLoginActivity.invoke(mActivity);
			mActivity.finish();
		}
	}

	protected boolean cancelRequest() {
		return mRequest.cancelRequest();
	}

	/**
	 * Empty hook that receives the cached list from onCacheLoad, so a subclass can show it before
	 * the network page arrives.
	 */
	protected void preDisply(List mAllData) {

	}

	/**
	 * Picks the parse by mParserKey. When Tao800Util.isNull reports no key, the body is parsed as
	 * a wrapped array; otherwise it is parsed as an object under that key. Both use mParserType.
	 */
	class DataPageRequest extends PageListRequest {
		@Override
		protected BeanWraper parseData(String data) {
			if (Tao800Util.isNull(mParserKey)) {
				return ModelParser.parseAsWrapperArray(data, mParserType);
			} else {
				return ModelParser.parseAsWraperObject(data, mParserType, mParserKey);
			}
		}
	}

	/**
	 * Sets baseLayout to state 11, then switches it to 12 after 2 seconds. The TimerTask is only
	 * posted as a Runnable on a Handler bound to the calling thread.
	 */
	private void showRefreshSuccess() {
		baseLayout.setLoadStats(11);

		Handler handler = new Handler();
		TimerTask task = new TimerTask() {
			public void run() {
				baseLayout.setLoadStats(12);
			}
		};
		handler.postDelayed(task, 2 * 1000);
	}

	/**
	 * Callback side of mRequest. Its methods keep the footers in step with the load state and
	 * forward results and failures to the abstract hooks.
	 */
	class DataPageResponse extends PageListResponse {

		public boolean isLastPage;

		@Override
		public boolean onStartRequest(int page) {
			// Page 1 is a fresh load, so any end-of-list footer left from an earlier run is
			// removed first.
			if (page == 1) {
				removeSpecialFootView();
			}

			if (page > 1) {
				// Past the last page, the end footer is shown again and false is returned.
				if (isLastPage) {
					addSpecailFooterView();
					return false;
				}
				if (mListView != null) {
					// Removing before adding keeps a single loading footer instead of stacking a
					// copy per page. If mFooterView is not attached, the removal does nothing.
					if (mListView.getFooterViewsCount() >= 1) {
						mListView.removeFooterView(mFooterView);
					}
					mListView.addFooterView(mFooterView);
				}

				if (mSwipeListView != null) {
					if (mSwipeListView.getFooterViewsCount() >= 1) {
						mSwipeListView.removeFooterView(mFooterView);
					}
					mSwipeListView.addFooterView(mFooterView);
				}
				if (mPullRefreshGridView != null) {
					// The pull grid shows its own loading footer and has pull-to-refresh switched
					// off.
					mPullRefreshGridView.setFooterLoading();
					mPullRefreshGridView.setPullToRefreshEnabled(false);
				}
				if (mWaterGridView != null) {
					mStaggerFootView.setVisibility(View.VISIBLE);
					mProTipLayer.setVisibility(View.VISIBLE);
					mNoDataLayer.setVisibility(View.GONE);
				}

			}
			return true;
		}

		@Override
		public void onPageResponse(List allData, List currentPageData, int page, boolean isLastPage, int conut) {
			// Stamped first, so onResume's five-minute check counts from this response.
			lastRequestTime = System.currentTimeMillis();
			if (floatToolsController != null) {
				floatToolsController.getAllPages(conut);
			}

			if (mExposePageInfo != null) {
				mExposePageInfo.exposeVersion = mRequest.getExposeVersion();
			}
			this.isLastPage = isLastPage;
			BaseListFragment.this.allData = allData;

			// The loading footer goes before the subclass sees the data. Page 1 also shows the
			// refresh-success state.
			removeAllFooyView(page);
			if (page == 1) {
				showRefreshSuccess();
			}
			handlerData(allData, currentPageData, isLastPage);
			resetTrys();
			// Added only after handlerData, and only when data exists, so an empty result gets no
			// end-of-list footer.
			if (isLastPage && !Tao800Util.isEmpty(allData)) {
				addSpecailFooterView();
			}
			if (needFirstScroll) {
				// Posted rather than called directly, so firstExpose runs after the current
				// callback returns.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						firstExpose();
					}
				});
			}
		}

		@Override
		public void onCacheLoad(List allData) {
			preDisply(allData);

		}

		@Override
		public void onTimeout(String message, Throwable ex) {
			// Clears the loading footer for the page in flight before the subclass reacts.
			removeAllFooyView(getCurrentLoadingPage());
			loadTimeOut(message, ex);
		}

		@Override
		public void onError(String message, Throwable ex, int pageNum) {
			// Only SocketTimeoutException is retried. With mTrys at 0, 1 and 2 the page is
			// requested again; a fourth timeout resets mTrys and falls through to loadError. Any
			// other error fails at once.
			if (ex instanceof SocketTimeoutException && mTrys < 3) {
				mTrys++;
				againLoadData();
			} else {
				resetTrys();
				removeAllFooyView(getCurrentLoadingPage());
				BaseListFragment.this.loadError(message, ex, pageNum);
			}
		}

		@Override
		public void onServiceError(String message, Throwable ex) {
			removeAllFooyView(getCurrentLoadingPage());
			BaseListFragment.this.loadServerError();
		}

		@Override
		public void onUserLoginError(String message, Throwable ex) {
			// Opens login without touching footers or calling a subclass hook.
			UserLoginActivity.invoke(mActivity);
		}

		@Override
		public void onNoNetwork() {
			removeAllFooyView(getCurrentLoadingPage());
			loadNoNet();
		}
	}

	private void removeSpecialFootView() {
		// Takes the end-of-list footer off whichever lists exist. It hides the waterfall footer
		// and sets it back to showing the loading tip rather than the no-data layer.
		if (mListView != null && mListView.getFooterViewsCount() >= 1) {
			mListView.removeFooterView(mLoadAllDateView);
		}
		if (mSwipeListView != null && mSwipeListView.getFooterViewsCount() >= 1) {
			mSwipeListView.removeFooterView(mLoadAllDateView);
		}
		if (mWaterGridView != null) {
			mStaggerFootView.setVisibility(View.GONE);
			mProTipLayer.setVisibility(View.VISIBLE);
			mNoDataLayer.setVisibility(View.GONE);
		}
	}

	private void removeAllFooyView(int page) {
		if (mListView != null) {
			mListView.removeFooterView(mFooterView);
		}

		if (mSwipeListView != null) {
			mSwipeListView.removeFooterView(mFooterView);
		}
		if (mWaterGridView != null) {
			mStaggerFootView.setVisibility(View.GONE);
		}
	}

	private void addSpecailFooterView() {
		// Prefers mListView and falls back to mSwipeListView, so at most one list gets the end
		// footer. Remove-then-add keeps a single copy.
		ListView mListView = null;
		if (this.mListView != null) {
			mListView = this.mListView;
		} else {
			mListView = mSwipeListView;
		}
		if (mLoadAllDateView != null && mListView != null) {
			if (mListView.getFooterViewsCount() >= 1) {
				mListView.removeFooterView(mLoadAllDateView);
			}
			mListView.addFooterView(mLoadAllDateView);
		}

		if (mWaterGridView != null) {
			// After a 50 ms delay, the waterfall footer is made visible with its no-data layer in
			// place of the loading tip.
			mStaggerFootView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mStaggerFootView.setVisibility(View.VISIBLE);
					mProTipLayer.setVisibility(View.GONE);
					mNoDataLayer.setVisibility(View.VISIBLE);
				}
			}, 50);
		}
	}

	private void resetTrys() {
		mTrys = 0;
	}

	/**
	 * Forwards vertical moves to the float tools: false for upward moves and true for downward
	 * ones, both with the second flag true.
	 */
	public class OnSwipeMoveTouchListener implements SwipeListView.OnMoveTouchListener {

		@Override
		public void onMoveUp() {
			if (floatToolsController != null)
				floatToolsController.setSwitchModelStatusWithAnim(false, true);
		}

		@Override
		public void onMoveDown() {
			if (floatToolsController != null)
				floatToolsController.setSwitchModelStatusWithAnim(true, true);
		}
	}

	public class OnGridMoveTouchListener implements StaggeredGridView.OnMoveTouchListener {

		@Override
		public void onMoveUp() {
		}

		@Override
		public void onMoveDown() {
		}

	}

	public class MyOnScrollListener implements AbsListView.OnScrollListener {

		/**
		 * True when the last adapter row, footers included, is on screen. For example, first 20
		 * plus 10 visible equals 30 total. onScrollStateChanged loads the next page only then.
		 */
		private boolean isScrollEnd;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
				mFirstItem = firstVisibleItem;
				mVisibleItemCount = visibleItemCount;
				mTotalItemCount = totalItemCount;
			}
			isScrollEnd = firstVisibleItem + visibleItemCount == totalItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads the next page only when scrolling stops at the end after an upward fling. The
			// fling is checked on the pull view for the current mode; the swipe list counts in
			// either mode.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isScrollEnd
					&& ((isGridMode && mPullRefreshGridView != null && mPullRefreshGridView.isFlingUp())
					|| (!isGridMode && mPullRefreshListView != null && mPullRefreshListView.isFlingUp()) || (mPullSwipeListView != null && mPullSwipeListView
					.isFlingUp()))) {
				loadNextPageData();
			}
			switch (scrollState) {
				// 0 is SCROLL_STATE_IDLE: image loading resumes and the visible items are exposed.
				// 1 (touch scroll) keeps loading on, and 2 (fling) pauses it.
				case 0:
					Image13lLoader.getInstance().setPauseWork(false);
					if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
						computeRealItemPosition();
						if (realVisibleCountItem > 0) {
							// Turns the count into an inclusive range. For example, first 4 and
							// count 6 exposes data indices 4 to 9.
							expose(realFirstItem, realFirstItem + realVisibleCountItem - 1);
						}
					}
					break;

				case 1:
					Image13lLoader.getInstance().setPauseWork(false);
					break;
				case 2:
					Image13lLoader.getInstance().setPauseWork(true);
					break;
			}
		}

		@TargetApi(11)
		private void setFastScrollAlwaysVisible(boolean fastAble) {
			// Applies only in list mode on API 11 or later, to both pull list views when present.
			if (!isGridMode && Build.VERSION.SDK_INT >= 11) {
				if (mPullRefreshListView != null) {
					mPullRefreshListView.getRefreshableView().setFastScrollAlwaysVisible(fastAble);
				}
				if (mPullSwipeListView != null) {
					mPullSwipeListView.getRefreshableView().setFastScrollAlwaysVisible(fastAble);
				}
			}
		}

	}

	public class LoadMoreListener implements StaggeredGridView.OnLoadmoreListener {
		@Override
		public void onLoadmore() {
			// 防止多次加载到底部后的多次加载
			if (!isLoading()) {
				loadNextPageData();
			}
		}
	}

	/**
	 * Reports each non-null Deal at data positions from..to, inclusive and clipped to allData's
	 * size, unless it was in the previous visible set. Then it replaces sameIDCon with the current
	 * set. A deal scrolled away and back is reported again. Which deals count as the same is
	 * decided by Deal's equality.
	 */
	private void expose(int from, int to) {
		// 曝光每个到页面数据
		if (allData == null || from < 0) {
			return;
		}
		// Stays null unless the page info asks for the list version.
		String listVersion = null;
		if (mExposePageInfo.isNeedListVersion) {
			listVersion = mRequest.getExposeVersion();
		}
		Su.logPullView("expose:" + from + " " + to + " " + (to - from + 1));
		// 记录现在可见的ID集合
		nowList.clear();
		for (int i = from; i <= to; i++) {
			if (allData.size() > i) {
				Deal deal = (Deal) allData.get(i);
				if (deal != null) {
					nowList.add(deal);
					// 该条数据不是重复的
					if (null == sameIDCon || !sameIDCon.contains(deal)) {
						ExposeItem mExposeItem = new ExposeItem(listVersion, mExposePageInfo.posType,
								mExposePageInfo.posValue, mExposePageInfo.refer, (Deal) allData.get(i), i);
						Su.logPullView(mExposeItem.toString());
						ExposeManger.getInstance().addExposeItem(mExposeItem);
					}
				}

			}
		}
		// 在添加玩之后，把现在的list，赋值到上次之后数据
		sameIDCon.clear();
		sameIDCon.addAll(nowList);
	}

	/**
	 * Maps raw positions to data positions using mSwipeListView's header and footer counts, so
	 * that list must be set whenever exposure runs. Example with 1 header, 1 footer and 22 total
	 * rows: first 0, visible 5 gives start 0, count 4. First 3, visible 5 gives start 2, count 5;
	 * in grid mode it gives start 4, count 10. First 18, visible 4 hits the footer and gives start
	 * 17, count 3.
	 */
	private void computeRealItemPosition() {
		// 计算真实的列表展示索引以及展示个数
		boolean isShowHead = false;
		boolean isShowFooter = false;
		if (mFirstItem < mSwipeListView.getHeaderViewsCount()) {
			isShowHead = true;
		}
		if ((mFirstItem + mVisibleItemCount) > (mTotalItemCount - mSwipeListView.getFooterViewsCount())) {
			isShowFooter = true;
		}

		realFirstItem = isShowHead ? 0 : (mFirstItem - mSwipeListView.getHeaderViewsCount()) * (isGridMode ? 2 : 1);

		if (isShowHead && !isShowFooter) {
			realVisibleCountItem = mVisibleItemCount - mSwipeListView.getHeaderViewsCount() + mFirstItem;
		} else if (isShowFooter && !isShowHead) {
			realVisibleCountItem = mTotalItemCount - mSwipeListView.getFooterViewsCount() - mFirstItem;
		} else if (isShowFooter && isShowHead) {
			realVisibleCountItem = mVisibleItemCount
					- (mSwipeListView.getHeaderViewsCount() - mFirstItem)
					- (realFirstItem + mSwipeListView.getFooterViewsCount());
		} else {
			realVisibleCountItem = mVisibleItemCount;
		}

		if (isGridMode) {
			realVisibleCountItem = realVisibleCountItem * 2;
		}
	}

	/**
	 * Nudges the swipe list by one pixel so its scroll listener callbacks run for the first
	 * screen, where exposure happens.
	 */
	public void firstExpose() {
		// 通过底部滑动来起到首次曝光的效果
		if (mExposePageInfo != null && mExposePageInfo.isNeedExpose && mSwipeListView != null) {
			mSwipeListView.smoothScrollBy(1, 1);
		}
	}

	/**
	 * Also true before any response has arrived.
	 */
	public boolean isDataEmpty() {
		return allData == null || allData.isEmpty();
	}

	/**
	 * True for an empty list, or when row 0 is first and its top is not above the list's top.
	 * False when the first child is missing or a later row is first.
	 */
	public boolean isFirstItemVisible() {
		boolean result = true;
		if (mSwipeListView.getCount() == 0) {
			return true;
		} else if (mSwipeListView.getFirstVisiblePosition() == 0) {
			final View firstVisibleChild = mSwipeListView.getChildAt(0);
			if (firstVisibleChild != null) {
				result = firstVisibleChild.getTop() < mSwipeListView.getTop() ? false : true;
			} else {
				return false;
			}
		} else {
			return false;
		}
		return result;
	}

	/**
	 * Pauses Image13lLoader only while a fling runs and resumes it on touch or when the fling
	 * ends, matching the list scroll states.
	 */
	public class OnFlingListener implements StaggeredGridView.OnFlingListener {
		@Override
		public void onTouchFling() {
			Image13lLoader.getInstance().setPauseWork(false);
		}

		@Override
		public void onFling() {
			Image13lLoader.getInstance().setPauseWork(true);
		}

		@Override
		public void endFling() {
			Image13lLoader.getInstance().setPauseWork(false);
		}
	}
}
