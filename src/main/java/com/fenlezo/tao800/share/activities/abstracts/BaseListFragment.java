/*
 * Provides an abstract fragment base for paged deal lists shown in a ListView, a staggered grid or
 * a RecyclerView. A RequestParser built in onCreate fetches and parses each page and drops deals
 * listed as deleted. It hands results to a ResponseCallback, which swaps loading and end-of-list
 * footers, records paging state and passes the data to the subclass through handlerData. Failures
 * go to the abstract loadTimeOut, loadError, loadServerError and loadNoNet hooks, and socket
 * timeouts reported as errors are retried. The scroll listener classes trigger next-page loads,
 * pause image loading during flings and report newly visible deals as exposure events.
 */
package com.fenlezo.tao800.share.activities.abstracts;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlezo.tao800.R;
import unnamed.HomeAllHelper;
import com.fenlezo.tao800.home.components.FloatToolsController;
import com.fenlezo.tao800.share.SwipeRecyclerView;
import com.fenlezo.tao800.share.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.share.components.BaseRecyclerOnScrollListener;
import com.fenlezo.tao800.share.components.LoadingFooter;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullRefreshRecyclerView;
import com.fenlezo.tao800.share.components.PullStaggeredGridView;
import com.fenlezo.tao800.share.components.SwipeListView;
import com.fenlezo.tao800.share.components.scrollerGridView.StaggeredGridView;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.tao800.userCenter.activities.WishListActivity;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;

import unnamed.BaseRequestParser;
import unnamed.BaseResponseCallback;
import unnamed.BeanWrapper;
import unnamed.ImageLoadController;
import unnamed.ListUtil;
import unnamed.LogUtil2;
import unnamed.LoginNavigator;
import unnamed.PreferenceUtil;
import unnamed.ItemListAdapter;
import unnamed.RequestParams;
import unnamed.AppConfig2;
import unnamed.ToastUtil;
import unnamed.TrackEvent;
import unnamed.TrackManager;
import unnamed.UserSession;

/**
 * The response callbacks null-check each list view field before touching it, so a subclass sets
 * only the views it uses. The footer views these callbacks add are inflated in onCreate, so list
 * setup that relies on them has to come after it.
 */
public abstract class BaseListFragment extends BaseContainerFragment {

    private static final String TAG = "BaseListFragment";
    /**
     * Passed to LoginNavigator.startForResult by each wish-footer login path, so an activity
     * result carrying this code comes from that login screen.
     */
    private static final int REQUEST_CODE_LOGIN = 2;

    /**
     * When set, the ids in its deletedDealIds are stripped from every parsed page in
     * RequestParser.filterList.
     */
    public HomeAllHelper homeAllHelper;
    public PullListView mPullListView;
    public PullStaggeredGridView mPullStaggerGridView;
    public StaggeredGridView mWaterGridView;
    public View mStaggerFootView;
    public ListView mSwipeListView;
    protected DealSwipeListAdapter mDealSwipeListAdapter;
    protected View mFooterView;
    protected View mLoadAllDateView;
    protected View mWaterFooterView;
    protected View mWaterLoadAllDateView;
    private LinearLayout mProTipLayer;
    private LinearLayout mNoDataLayer;
    /**
     * Read in onCreate to choose the footer layout and again in onLoadNextPageEnd, so it must be
     * set before onCreate for the wish layout to be inflated.
     */
    public boolean isNeedWishFooter;
    /**
     * Public copy of ResponseCallback.lastPage, written on each successful load; onLoadNextPageEnd
     * reads this field while isLastPage() reads the callback's copy.
     */
    public boolean isLastPage;
    public PullRefreshRecyclerView mPullRefreshRecyclerView;
    public SwipeRecyclerView mRecyclerView;
    public ItemListAdapter mRecyclerAdapter;
    /**
     * Created in onCreate; every loading, paging and cancel method delegates to it, so calling
     * them before onCreate dereferences null.
     */
    private RequestParser mRequest;
    private ResponseCallback mResponse;
    /**
     * Read by RequestParser.parse on every response; the load methods keep these in step with the
     * parser's own parserKey and parserType fields.
     */
    private String mParserKey;
    private int mParserType;
    /**
     * Raw adapter positions from the latest onScroll, recorded only while exposure is needed; they
     * still count header and footer rows until computeRealItemPosition converts them.
     */
    public int mVisibleItemCount;
    public int mFirstItem;
    public int mTotalItemCount;
    public Boolean haseRecommend = false;//是否有精选
    public Boolean isFromMuying = false;
    /**
     * When true together with the parser's insertRecommend, parse puts a placeholder deal at index
     * 0 of a non-empty page.
     */
    public Boolean isMuyingDingZhingJieKou = false;//是否在Fragment使用了定制接口
    public Boolean isFirstLastPageFragment = false;//是否在第一个或者最后一个page
    public boolean mIsAccurate = true;

    public boolean isGridMode = true;
    public ExposePageInfo mExposePageInfo;
    /**
     * Starts at Long.MAX_VALUE so the stale-data check in onResume cannot pass until a first
     * successful load stores a real time.
     */
    protected long lastRequestTime = Long.MAX_VALUE;
    /**
     * Data-list index of the first visible deal and the number of visible deals, produced by
     * computeRealItemPosition and passed to expose.
     */
    public int realFirstItem = 0;
    public int realVisibleCountItem = 0;
    public boolean isNeedShowLoadFailed = true;
    /**
     * When true, each successful load posts firstExpose, which nudges the list by one pixel so the
     * scroll listeners record positions without a user scroll.
     */
    public boolean needFirstScroll;

    public FloatToolsController floatToolsController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback is attached to the parser here, so every response from any load method
        // below arrives at this one ResponseCallback.
        mRequest = new RequestParser();
        // The repeat filter follows isFromMuying as it stands at creation; setRepeateFilter can
        // change it later.
        mRequest.setRepeatFilter(isFromMuying);
        mResponse = new ResponseCallback();
        mRequest.setResponseCallback(mResponse);
        // Separate footer instances are inflated for the list and the grid because one View cannot
        // have two parents.
        if (!this.isNeedWishFooter) {
            this.mLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer, null);
            this.mWaterLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer, null);
        } else {
            this.mLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer_wish, null);
            this.mWaterLoadAllDateView = LayoutInflater.from(mActivity).inflate(R.layout.list_footer_wish, null);
            // Both wish buttons behave the same: a user who is not logged in is sent to login with
            // REQUEST_CODE_LOGIN, a logged-in user opens the wish list.
            this.mLoadAllDateView.findViewById(R.id.footer_wish_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserSession.isLogin()) {
                        LoginNavigator.startForResult(getActivity(), "com.tao800.tuan800.account", "account_login", REQUEST_CODE_LOGIN);
                    } else {
                        goToWish();
                    }
                }
            });
            this.mWaterLoadAllDateView.findViewById(R.id.footer_wish_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserSession.isLogin()) {
                        LoginNavigator.startForResult(getActivity(), "com.tao800.tuan800.account", "account_login", REQUEST_CODE_LOGIN);
                    } else {
                        goToWish();
                    }
                }
            });
        }
        // Loading-more footers: onPageStart adds mFooterView for pages after the first, and
        // removeAllFooyView takes it off again when a page finishes or fails.
        this.mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.include_list_footer, null);
        this.mWaterFooterView = LayoutInflater.from(mActivity).inflate(R.layout.include_list_footer, null);
        // The grid footer holds two layers, a progress tip shown while a page loads and a no-data
        // layer shown at the end; callbacks toggle their visibility rather than adding or removing
        // the footer.
        this.mStaggerFootView = View.inflate(mActivity, R.layout.include_stag_list_footer, null);

        this.mProTipLayer = (LinearLayout) mStaggerFootView.findViewById(R.id.layer_pro_tip);
        this.mNoDataLayer = (LinearLayout) mStaggerFootView.findViewById(R.id.layer_no_data);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 距上次请求超过30分钟时自动刷新
        if ((System.currentTimeMillis() - 1800000L) > lastRequestTime) {
            autoRefresh();
        }
        // Refreshes the favourite marks on every resume, since they may have changed while the
        // fragment was hidden.
        if (null != mDealSwipeListAdapter) {
            mDealSwipeListAdapter.updateFavoiteView();
        }

    }

    /**
     * Empty hook called from onResume once the data is stale; subclasses override it to reload.
     */
    public void autoRefresh() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    @SuppressWarnings("deprecation")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs in onActivityCreated, so a pull view is configured only if the subclass assigned it
        // before this point; both pull views use the same stored pull image.
        if (mPullListView != null) {
            mPullListView.setPullImage(PreferenceUtil.getString("pull_image_home"));
            mPullListView.setMode(1);
        }
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setPullImage(PreferenceUtil.getString("pull_image_home"));
            mPullRefreshRecyclerView.setMode(1);
        }
    }

    /**
     * Checked by StaggerLoadMoreListener so a new page is not requested while one is in flight.
     */
    public boolean isLoading() {
        return mRequest.isLoading();
    }

    protected void setLoading(boolean loading) {
        mRequest.setLoading(loading);
    }

    /**
     * Reads the callback's flag, the same one onPageStart uses to refuse further pages.
     */
    protected boolean isLastPage() {
        return mResponse.lastPage;
    }


    public void setPageIndexKey(String pageIndexKey) {
        mRequest.setPageIndexKey(pageIndexKey);
    }

    public void setPageCountKey(String pageCountKey) {
        mRequest.setPageCountKey(pageCountKey);
    }

    public void setRepeateFilter(boolean repeateFilter) {
        mRequest.setRepeatFilter(repeateFilter);
    }

    public void setLoadPageSize(int pageSize) {
        mRequest.setPageSize(pageSize);
    }

    public void setHttpRequester(RequestParams httpRequester) {
        mRequest.setHttpRequester(httpRequester);
    }

    public int getCurrentLoadingPage() {
        return mRequest.getCurrentPage();
    }

    /**
     * Returns an empty string when the parser has not been created yet.
     */
    protected String getExposeVersion() {
        return mRequest == null ? "" : mRequest.getExposeVersion();
    }

    /**
     * @param url        接口地址
     * @param parserType 对应的dto
     */
    protected void immediateLoadData(String url, int parserType) {
        mParserType = parserType;
        mRequest.parserType = parserType;
        mRequest.setImmediateLoad(true);
        mRequest.setUrl(url);
        mRequest.load();
    }


    /**
     * @param url        接口地址
     * @param parserType 对应的dto
     * @param parseKey   对应的parseKey
     */
    public void immediateLoadData(String url, int parserType, String parseKey) {
        mParserKey = parseKey;
        mParserType = parserType;
        mRequest.setImmediateLoad(true);
        mRequest.setUrl(url);
        mRequest.parserKey = parseKey;
        mRequest.parserType = parserType;
        mRequest.load();
    }

    /**
     * @param url                 接口地址
     * @param parserType          对应的dto
     * @param parseKey            对应的parseKey
     * @param isMuyingDingZhingJK 是否使用定制接口
     * @param isRecommend         是否推荐
     */
    public void immediateLoadData(String url, int parserType, String parseKey, boolean isMuyingDingZhingJK, boolean isRecommend) {
        isMuyingDingZhingJieKou = isMuyingDingZhingJK;
        mParserKey = parseKey;
        mParserType = parserType;
        mRequest.parserKey = parseKey;
        mRequest.parserType = parserType;
        mRequest.setImmediateLoad(true);
        mRequest.setCustomInterface(Boolean.valueOf(isMuyingDingZhingJK));
        mRequest.setUrl(url);
        mRequest.loadWithRecommend(isRecommend);
    }

    /**
     * Turns on pre-display mode before the immediate load; lists passed to onPreDisplay are
     * forwarded to preDisply(List), which does nothing here.
     */
    protected void preDisply(String url, int parserType) {
        mRequest.setPreDisplay(true);
        immediateLoadData(url, parserType);

    }

    protected void preDisply(String url, int parserType, String parseKey) {
        mRequest.setPreDisplay(true);
        immediateLoadData(url, parserType, parseKey);
    }

    /**
     * Empty hook for the list delivered through onPreDisplay; subclasses override it to show that
     * list.
     */
    protected void preDisply(List infoList) {
    }


    public void setCacheTime(long time) {
        mRequest.setCacheTime(time);
    }

    /**
     * Same setup as immediateLoadData but without immediate-load mode; the parser key is left as
     * it was.
     */
    protected void reLoadData(String url, int parserType) {
        mRequest.parserType = parserType;
        mParserType = parserType;
        mRequest.setUrl(url);
        mRequest.load();
    }

    public void reLoadData(String url, int parserType, String parseKey) {
        mRequest.parserKey = parseKey;
        mRequest.parserType = parserType;
        mParserKey = parseKey;
        mParserType = parserType;
        mRequest.setUrl(url);
        mRequest.load();
    }

    /**
     * Unlike the immediate variant, this always calls load, never loadWithRecommend.
     */
    public void reLoadData(String url, int parserType, String parseKey, boolean isMuYingDingZhing) {
        isMuyingDingZhingJieKou = isMuYingDingZhing;
        mParserKey = parseKey;
        mParserType = parserType;
        mRequest.parserKey = parseKey;
        mRequest.parserType = parserType;
        mRequest.setUrl(url);
        mRequest.setCustomInterface(Boolean.valueOf(isMuYingDingZhing));
        mRequest.load();
    }

    /**
     * Repeats the parser's last request; onError calls it to retry a socket timeout.
     */
    public void againLoadData() {
        mRequest.reload();
    }

    /**
     * 加载下一页数据
     */
    protected void loadNextPageData() {
        mRequest.loadNextPage();
    }

    /**
     * 加载上一页数据
     */
    protected void loadPrePageData() {
        mRequest.loadPrePage();
    }

    protected BeanWrapper getBeanWraper() {
        return mRequest.getBeanWrapper();
    }

    /**
     * 检查登录状态，失效时提示并关闭页面
     */
    public void checkLoginStatus() {
        // A status of 0 in the last parsed wrapper is taken as an expired login: a toast is shown
        // and the host activity is finished.
        if (getBeanWraper().status == 0) {
            ToastUtil.showLoginExpired(mActivity);
            mActivity.finish();
        }
    }


    /**
     * Each of these failure hooks is called by ResponseCallback after it removes the loading
     * footers for the current page.
     */
    public abstract void loadTimeOut(String urlPath, Throwable error);

    public abstract void loadServerError();

    public abstract void loadNoNet();

    public abstract void loadError(String urlPath, Throwable error, int responseCode);

    /**
     * Called after each successful page with the full list, the extra data and the last-page flag,
     * before the end-of-list footer is added.
     */
    public abstract void handlerData(List allData, List otherData, boolean lastPage);


    protected boolean cancelRequest() {
        return mRequest.cancel();
    }

    /**
     * Cancels only the request whose url matches; the no-argument form cancels through the parser
     * without a url.
     */
    public boolean cancelRequest(String url) {
        return mRequest.cancelByUrl(url);
    }

    public void setUrlForCancel(String url) {
        mRequest.setUrlForCancel(url);
    }

    /**
     * Parses responses with the fragment's current key and type and filters out deleted deals
     * before the list reaches the callback.
     */
    class RequestParser extends BaseRequestParser {

        @Override
        protected BeanWrapper parse(String jsonCon) {
            LogUtil.debug("BLFragment", jsonCon);
            BeanWrapper beanTemp;
            // An empty key selects plain parsing by type; otherwise the key picks the part of the
            // JSON to parse.
            if (ToastUtil.isEmpty(mParserKey)) {
                beanTemp = AppConfig2.parse(jsonCon, mParserType);
            } else {
                beanTemp = AppConfig2.parseWithKey(jsonCon, mParserType, mParserKey);
            }
            // insertRecommend is inherited from the base parser. A non-empty page gets a Deal
            // marked IsFake at index 0 as the recommendation slot, shifting every real deal one
            // place; an empty page clears the flag so later pages are not given a slot.
            if (insertRecommend && isMuyingDingZhingJieKou) {
                if (beanTemp.dataList.size() > 0) {  //推荐位数据
                    Deal d = new Deal();
                    d.IsFake = true;
                    beanTemp.dataList.add(0, d);
                } else {
                    insertRecommend = false;
                }
            }
            return beanTemp;
        }

        @Override
        protected void filterList(List sourceList) {
            super.filterList(sourceList);

            // Walks from the end so a removal does not shift entries still to be visited. Example
            // with ids [a, b, c] and b deleted: i=2 keeps c, i=1 removes b, i=0 keeps a. Deals
            // with an empty id are never removed by this filter.
            if (homeAllHelper != null && homeAllHelper.deletedDealIds != null && homeAllHelper.deletedDealIds.size() >= 0) {
                for (int i = sourceList.size() - 1; i >= 0; i--) {
                    Deal deal = (Deal) sourceList.get(i);
                    String dealId = deal.id;
                    if (!ToastUtil.isEmpty(dealId)) {
                        if (homeAllHelper.deletedDealIds.contains(dealId)) {
                            sourceList.remove(sourceList.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives every outcome of the parser's requests and translates it into footer changes, state
     * updates and calls to the abstract hooks.
     */
    class ResponseCallback extends BaseResponseCallback {
        public boolean lastPage;

        @Override
        public boolean onPageStart(int pageIndex) {
            // A first-page load starts fresh, so any end-of-list footer from an earlier load is
            // cleared.
            if (pageIndex == 1) {
                removeSpecialFootView();
            }
            // For a later page after the last page was reached, the end footer is shown and false
            // is returned instead of the true returned when the page may proceed.
            if (pageIndex > 1) {
                if (lastPage) {
                    addSpecailFooterView();
                    return false;
                }
                // Removing before adding keeps a single loading footer; removeFooterView returns
                // false when that view is not present.
                if (mSwipeListView != null) {
                    if (mSwipeListView.getFooterViewsCount() >= 1) {
                        mSwipeListView.removeFooterView(mFooterView);
                    }
                    mSwipeListView.addFooterView(mFooterView);
                }
                // On the grid, the footer is shown with the progress layer visible and the no-data
                // layer hidden.
                if (mWaterGridView != null) {
                    mStaggerFootView.setVisibility(View.VISIBLE);
                    mProTipLayer.setVisibility(View.VISIBLE);
                    mNoDataLayer.setVisibility(View.GONE);
                }
            }
            return true;
        }

        @Override
        public void onLoadSuccess(final List allData, List otherData, int pageIndex, boolean isLastPage, int dealCount) {
            // Stamps the success time that onResume compares against for auto-refresh.
            lastRequestTime = System.currentTimeMillis();
            if (floatToolsController != null) floatToolsController.calculatePageCount(dealCount);
            if (mExposePageInfo != null) {
                mExposePageInfo.exposeVersion = mRequest.getExposeVersion();
            }
            lastPage = isLastPage;
            isFirstLastPageFragment = firstOrLastPage;
            BaseListFragment.this.isLastPage = isLastPage;
            BaseListFragment.this.allData = allData;
            BaseListFragment.this.dealCount = dealCount;
            // The loading footer is taken off before handlerData so the subclass sees a list
            // without it.
            removeAllFooyView(pageIndex);
            // Requests a garbage collection on every 20th page, e.g. pages 20 and 40; page 0 is
            // excluded explicitly.
            if (pageIndex != 0 && (pageIndex % 20) == 0) {
                System.gc();
                LogUtil.d("dev-test gc");
            }

            // An empty first page shows a two-second failure state through showRefreshFailed
            // unless isNeedShowLoadFailed is off; handlerData still runs afterwards.
            if (isNeedShowLoadFailed && pageIndex == 1 && ListUtil.isEmpty(allData)) {
                showRefreshFailed();
            }
            // Any exception from resetting the RecyclerView footer is swallowed so the rest of the
            // success path still runs.
            if (mRecyclerView != null) {
                try {
                    mRecyclerView.setFooterViewState(getActivity(), LoadingFooter.State.Normal, null);
                } catch (Exception e) {
                    //ignore
                }
            }

            // The recommendation slot is confirmed once: haseRecommend is set and recommendPending
            // and the parser's insertRecommend are cleared, so later pages get no placeholder
            // deal.
            if (isMuyingDingZhingJieKou) {//是否为定制接口
                if (isFromMuying && recommendPending) {
                    haseRecommend = true;
                    recommendPending = false;  //要从此置false状态
                    mRequest.insertRecommend = false;
                }
            }
            BaseListFragment.this.handlerData(allData, otherData, isLastPage);
            // A success clears the count of timeout retries kept by onError.
            resetTrys();
            // The end footer is added only when the last page has data; an empty last page gets
            // none.
            if (isLastPage && !ListUtil.isEmpty(allData))
                addSpecailFooterView();
            // Posted rather than called directly so the scroll nudge runs after the current
            // message, once handlerData's list changes have been handled.
            if (needFirstScroll) new Handler().post(new Runnable() {
                @Override
                public void run() {
                    firstExpose();
                }
            });
            // With isScrollToTop set, a first-page load jumps the list back to position 0.
            if (isScrollToTop && pageIndex == 1) {
                if (mSwipeListView != null) mSwipeListView.setSelection(0);
            }
        }

        @Override
        public void onPreDisplay(List allData) {
            BaseListFragment.this.preDisply(allData);
        }

        @Override
        public void onTimeout(String urlPath, Throwable error) {
            // Unlike onError, a timeout reported here is not retried.
            removeAllFooyView(getCurrentLoadingPage());
            loadTimeOut(urlPath, error);
        }

        @Override
        public void onError(String urlPath, Throwable error, int responseCode) {
            // Example: consecutive socket timeouts with mTrys at 0, 1 and 2 each repeat the
            // request, so there are at most three retries; the fourth timeout resets the counter
            // and reaches loadError. Any other error goes straight to loadError.
            if ((error instanceof SocketTimeoutException) && mTrys < 3) {
                mTrys++;
                againLoadData();
            } else {
                resetTrys();
                removeAllFooyView(getCurrentLoadingPage());
                loadError(urlPath, error, responseCode);
            }
        }

        @Override
        public void onServerError(String urlPath, Throwable error) {
            removeAllFooyView(getCurrentLoadingPage());
            loadServerError();
        }

        @Override
        public void onAuthFailed(String urlPath, Throwable error) {
            // Only opens the login screen; footers are not removed and no subclass hook is called.
            LoginNavigator.start(mActivity, "com.tao800.tuan800.account", "account_login");
        }

        @Override
        public void onNoNetwork() {
            removeAllFooyView(getCurrentLoadingPage());
            loadNoNet();
        }
    }

    /**
     *  刷新失败提示用户，2秒消失
     */
    private void showRefreshFailed() {
        // Sets one load state on baseLayout, then after 2000 ms sets another; the TimerTask is
        // used only as a Runnable for the Handler.
        baseLayout.setLoadStats(11);
        new Handler().postDelayed(new TimerTask() {
            @Override
            public void run() {
                baseLayout.setLoadStats(12);
            }
        }, 2000);
    }

    /**
     * 移除“已加载全部”底部视图
     */
    private void removeSpecialFootView() {
        // Removing mLoadAllDateView is skipped when the list has no footers at all.
        if (mSwipeListView != null && mSwipeListView.getFooterViewsCount() >= 1) {
            mSwipeListView.removeFooterView(mLoadAllDateView);
        }
        if (mWaterGridView != null) {
            mStaggerFootView.setVisibility(View.GONE);
            mProTipLayer.setVisibility(View.VISIBLE);
            mNoDataLayer.setVisibility(View.GONE);
        }
    }

    /**
     * 删除所有的加载更多view
     */
    private void removeAllFooyView(int pageIndex) {
        // Clears loading indicators the same way for any page index passed in.
        if (mSwipeListView != null) {
            mSwipeListView.removeFooterView(mFooterView);
        }
        if (mWaterGridView != null) {
            mStaggerFootView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载全部数据布局
     */
    private void addSpecailFooterView() {
        // Removes the all-loaded footer before re-adding it so it appears only once at the end of
        // the list.
        final ListView mListView = mSwipeListView;

        if (mLoadAllDateView != null && mListView != null) {
            if (mListView.getFooterViewsCount() >= 1) {
                mListView.removeFooterView(mLoadAllDateView);
            }
            mListView.addFooterView(mLoadAllDateView);

        }
        if (mWaterGridView != null) {
            // After 50 ms the grid footer is shown with the no-data layer in place of the progress
            // layer.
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

    /**
     * Latest full list from onLoadSuccess; expose indexes into it and isDataEmpty tests it.
     */
    protected List allData = null;
    /**
     * Set by backToTop and cleared 2000 ms later.
     */
    boolean isTop = false;

    /**
     * Pauses the shared image loader while the grid flings and resumes it on touch or when the
     * fling ends.
     */
    public class OnFlingListener implements StaggeredGridView.h {
        @Override
        public void onTouchFling() {
            unnamed.ImageLoader.getInstance().setPaused(false);
        }

        @Override
        public void endFling() {
            unnamed.ImageLoader.getInstance().setPaused(false);
        }

        @Override
        public void onFling() {
            unnamed.ImageLoader.getInstance().setPaused(true);
        }
    }

    /**
     * Starts a next-page load only when no request is in flight, so repeated load-more signals
     * during a load are dropped.
     */
    public class StaggerLoadMoreListener implements StaggeredGridView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            if (!isLoading()) {
                loadNextPageData();
            }
        }
    }

    /**
     * Runs the delayed steps of backToTop.
     */
    private Handler handler = new Handler();
    protected int dealCount = 0;

    /**
     * Couples RecyclerView scrolling to paging and exposure: load-more events go through
     * onLoadNextPageEnd and idle states report visible deals.
     */
    public class RecyclerScrollListener extends BaseRecyclerOnScrollListener {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // After the base handling, onLoadNextPageEnd sets the footer state and loads the next
            // page unless the last page was reached.
            onLoadNextPageEnd();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                // On idle the visible range is reported inclusively: realFirstItem 4 with count 3
                // calls expose(4, 6).
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
                        computeRealItemPosition();
                        if (realVisibleCountItem > 0) {
                            expose(realFirstItem, realFirstItem + realVisibleCountItem - 1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            // Positions are recorded only while exposure is needed, so the stored values can be
            // stale otherwise.
            if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
                mFirstItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        }
    }

    /**
     * Drives paging for the ListView: a next page is requested when scrolling stops near the end,
     * and image loading pauses during flings.
     */
    @Deprecated
    public class ListViewScrollListener implements AbsListView.OnScrollListener {
        private boolean nearEnd;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A next page is requested only if the last onScroll was near the end and the pull
            // view allows load-more, or the fragment has isFromMuying set.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && nearEnd) {
                if (mPullListView != null && mPullListView.isLoadMoreEnabled()) {
                    loadNextPageData();
                } else if (mPullListView != null && isFromMuying) {
                    loadNextPageData();
                }
            }
            switch (scrollState) {
                // Image loading pauses only during a fling and resumes on touch scroll or idle.
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    ImageLoadController.getInstance().setPause(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    ImageLoadController.getInstance().setPause(false);
                    if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
                        computeRealItemPosition();
                        if (realVisibleCountItem > 0) {
                            expose(realFirstItem, realFirstItem + realVisibleCountItem - 1);
                        }
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    ImageLoadController.getInstance().setPause(false);
                    break;
                default:
                    break;
            }
        }

        /**
         * Near-end example: with 100 items, first visible 75 and 6 visible, 81 > 80 sets nearEnd;
         * first visible 74 gives 80 > 80, which is false.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
                mFirstItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
            // 距列表末尾不足20项时视为接近底部
            nearEnd = firstVisibleItem + visibleItemCount > totalItemCount - 20;
        }

    }

    /**
     * Pauses image loading while the staggered grid flings and resumes it on idle or touch scroll.
     */
    public class StaggerScrollListener implements StaggeredGridView.OnScrollStateListener {
        @Override
        public void onScrollIdle() {
            ImageLoadController.getInstance().setPause(false);
        }

        @Override
        public void onScrollFling() {
            ImageLoadController.getInstance().setPause(true);
        }

        @Override
        public void onTouchScroll() {
            ImageLoadController.getInstance().setPause(false);
        }
    }

    /**
     * Consecutive socket-timeout retries; reset on success and when retries run out.
     */
    private int mTrys;

    private void resetTrys() {
        mTrys = 0;
    }

    /**
     * Deals visible at the previous expose call and at the current one; membership uses Deal's
     * equals and hashCode.
     */
    Set<Deal> sameIDCon = new HashSet<>();
    Set<Deal> nowList = new HashSet<>();

    /**
     * Reports each deal in the inclusive range not present in the previous call's visible set,
     * then replaces that set with the current one, so a deal that scrolls away and back is
     * reported again. Example: previous range 2..4, new range 3..5, only index 5 is reported.
     * Indexes beyond allData are skipped.
     */
    private void expose(int firstVisible, int lastVisible) {
        if (allData == null || firstVisible < 0) return;
        // The list version is attached to events only when the page info asks for it.
        String exposeVersion = mExposePageInfo.isNeedListVersion ? mRequest.getExposeVersion() : null;
        LogUtil2.log("expose:" + firstVisible + " " + lastVisible + " " + (lastVisible - firstVisible + 1));
        nowList.clear();
        for (int i = firstVisible; i <= lastVisible; i++) {
            if (allData.size() > i) {
                Deal deal = (Deal) allData.get(i);
                if (deal != null) {
                    nowList.add(deal);
                    if (sameIDCon != null) {
                        if (sameIDCon.contains(deal)) {
                            // 已曝光过的不重复上报
                            continue;
                        }
                    }
                    TrackEvent event = new TrackEvent(exposeVersion, mExposePageInfo.posType, mExposePageInfo.posValue, mExposePageInfo.refer, ((Deal) allData.get(i)).id, i, null);
                    LogUtil2.log(event.toString());
                    TrackManager.getInstance().addEvent(event);
                }
            }
        }
        sameIDCon.clear();
        sameIDCon.addAll(nowList);
    }

    /**
     * Converts raw scroll positions into data indexes by removing header and footer rows. ListView
     * example in grid mode with 1 header and 1 footer: first 3, visible 5, total 20 gives
     * realFirstItem (3-1)*2 = 4 and count 5*2 = 10; first 0 with the same sizes gives count 5-1+0
     * = 4 rows, doubled to 8.
     */
    public void computeRealItemPosition() {
        if (mSwipeListView != null) {
            // Re-read on every call; a stored mode_status of 0 means two deals per row, which
            // doubles the row-based results below.
            isGridMode = PreferenceUtil.getInt("mode_status") == 0;
            boolean firstVisibleIsHeader = mFirstItem < mSwipeListView.getHeaderViewsCount();
            boolean lastVisibleIsFooter = (mFirstItem + mVisibleItemCount) > mTotalItemCount - mSwipeListView.getFooterViewsCount();
            realFirstItem = !firstVisibleIsHeader ? (mFirstItem - mSwipeListView.getHeaderViewsCount()) * (isGridMode ? 2 : 1) : 0;
            if (firstVisibleIsHeader && !lastVisibleIsFooter) {
                realVisibleCountItem = mVisibleItemCount - mSwipeListView.getHeaderViewsCount() + mFirstItem;
            } else if (lastVisibleIsFooter && !firstVisibleIsHeader) {
                // Example: total 20, 1 footer, first 15 gives 20-15-1 = 4 rows before the footer.
                realVisibleCountItem = mTotalItemCount - mFirstItem - mSwipeListView.getFooterViewsCount();
            } else if (lastVisibleIsFooter && firstVisibleIsHeader) {
                realVisibleCountItem = mVisibleItemCount - (mSwipeListView.getHeaderViewsCount() - mFirstItem) - (realFirstItem + mSwipeListView.getFooterViewsCount());
            } else {
                realVisibleCountItem = mVisibleItemCount;
            }
            if (isGridMode) realVisibleCountItem *= 2;
        } else if (mRecyclerView != null) {
            int headerViewCount = mRecyclerView.getHeaderViewCount();
            int footerViewCount = mRecyclerView.getFooterViewCount();
            boolean firstVisibleIsHeader = mFirstItem < headerViewCount;
            boolean lastVisibleIsFooter = (mFirstItem + mVisibleItemCount) > mTotalItemCount - footerViewCount;
            realFirstItem = !firstVisibleIsHeader ? (mFirstItem - headerViewCount) * 1 : 0;
            if (firstVisibleIsHeader && !lastVisibleIsFooter) {
                realVisibleCountItem = mVisibleItemCount - headerViewCount + mFirstItem;
            } else if (lastVisibleIsFooter && !firstVisibleIsHeader) {
                realVisibleCountItem = mTotalItemCount - mFirstItem - footerViewCount;
            } else if (lastVisibleIsFooter && firstVisibleIsHeader) {
                realVisibleCountItem = mVisibleItemCount - (headerViewCount - mFirstItem) - (realFirstItem + footerViewCount);
            } else {
                realVisibleCountItem = mVisibleItemCount;
            }
        }
    }

    /**
     * Only acts on the ListView; the one-pixel scroll makes the list fire scroll callbacks.
     */
    public void firstExpose() {
        if (mExposePageInfo != null && mExposePageInfo.isNeedExpose && mSwipeListView != null) {
            mSwipeListView.smoothScrollBy(1, 1);
        }
    }

    /**
     * True before any successful load as well as after one that delivered no data.
     */
    public boolean isDataEmpty() {
        return allData == null || allData.isEmpty();
    }

    /**
     * Shows or hides the floating mode-switch control with animation as the list reports the
     * switch.
     */
    @Deprecated
    public class FloatToolsSwitchListener implements SwipeListView.OnSwitchModelListener {

        @Override
        public void onSwitchModelHide() {
            if (floatToolsController != null)
                floatToolsController.setSwitchModelStatusWithAnim(false, true);
        }

        @Override
        public void onSwitchModelShow() {
            if (floatToolsController != null)
                floatToolsController.setSwitchModelStatusWithAnim(true, true);
        }
    }
    public boolean isScrollToTop=false;
    /**
     * Returns true for an empty list, or when position 0 is on screen and its top is not above the
     * list's top; needs mSwipeListView to be set.
     */
    public boolean isFirstItemVisible() {
        if (mSwipeListView.getCount() == 0) {
            return true;
        } else if (mSwipeListView.getFirstVisiblePosition() == 0) {
            final View firstVisibleChild = mSwipeListView.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= mSwipeListView.getTop();
            }
        }
        return false;
    }

    /**
     * A smooth scroll is followed after 250 ms by an instant setSelection(0), so the list ends at
     * the top even if the animation stops short; isTop stays true for 2000 ms.
     */
    public void backToTop() {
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

    private void goToWish() {
        WishListActivity.start(getActivity());
    }

    /**
     * Uses the isLastPage field: while more pages remain it shows the loading footer and requests
     * the next page, otherwise it shows the wish footer or the end footer; mRecyclerView must be
     * set.
     */
    public void onLoadNextPageEnd() {
        if (!isLastPage) {
            mRecyclerView.setFooterViewState(getActivity(), LoadingFooter.State.Loading, null);
            loadNextPageData();
        } else if (isNeedWishFooter) {
            mRecyclerView.setFooterViewState(getActivity(), LoadingFooter.State.Wish, new WishLoginClickListener(getActivity()));
        } else {
            mRecyclerView.setFooterViewState(getActivity(), LoadingFooter.State.TheEnd, null);
        }
    }

    /**
     * Same login-or-wish-list behaviour as the footer buttons in onCreate, bound to the activity
     * given at construction instead of calling getActivity at click time.
     */
    public class WishLoginClickListener implements View.OnClickListener {

        private Activity activity;

        public WishLoginClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (!UserSession.isLogin()) {
                LoginNavigator.startForResult(activity, "com.tao800.tuan800.account", "account_login", REQUEST_CODE_LOGIN);
            } else {
                WishListActivity.start(activity);
            }
        }
    }

}
