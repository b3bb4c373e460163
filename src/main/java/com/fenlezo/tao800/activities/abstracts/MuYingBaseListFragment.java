/*
 * Base fragment for paged deal lists that drives one page request and reacts to its callbacks
 * across a plain list, a swipe list, a pull grid and a staggered grid. A subclass assigns the view
 * fields, then calls immediateLoadData or reLoadData; DataPageRequest parses each page and
 * DataPageResponse swaps the loading and "all loaded" footers, retries socket timeouts, stores the
 * accumulated list and passes it to the abstract handlerData. MyOnScrollListener records visible
 * positions, loads the next page when an idle scroll ends at the bottom, and reports newly visible
 * deals to ExposeManger. onCreate must run before any load helper, because it creates the request
 * and response pair they all use.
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
 * 列表的容器
 */
public abstract class MuYingBaseListFragment extends BaseContainerFragment {
    private static final String TAG = "BaseListFragment";
    /**
     * Set true once a Muying recommendation page has been received in onPageResponse.
     */
    public Boolean haseRecommend = false;
    public Boolean isFromMuying = false;
    public Boolean isMuyingDingZhingJieKou = false;
    public Boolean isFirstLastPageFragment = false;
    public boolean mIsAccurate = true;
    /**
     * The pull wrappers start null. Each one a subclass assigns is given mode 1 in
     * onActivityCreated and is checked by the scroll listener's fling test.
     */
    protected PullListView mPullRefreshListView;
    protected PullGridView mPullRefreshGridView;
    protected PullSwipeListView mPullSwipeListView;
    /**
     * Loading footer. It is added before each request for page 2 or later and removed by
     * removeAllFooyView when a response or failure arrives.
     */
    protected View mFooterView;
    protected View mWaterFooterView;
    /**
     * When non-null with isNeedExpose set, scroll positions are recorded and visible deals are
     * reported on idle.
     */
    protected ExposePageInfo mExposePageInfo;

    protected StaggeredGridView mWaterGridView;
    protected PullToRefreshStaggeredGridView mPullStaggerGridView;
    /**
     * Staggered grid footer. Its two layers switch between the loading tip (mProTipLayer) and the
     * no-more-data notice (mNoDataLayer).
     */
    protected View mStaggerFootView;

    /**
     * Raw adapter positions from the last onScroll, including header and footer rows. They are
     * only updated while exposure is enabled, and computeRealItemPosition turns them into data
     * indices.
     */
    protected int mFirstItem;
    protected int mVisibleItemCount;
    /**
     * Refreshed from floatToolsController in onResume. In grid mode each row is counted as two
     * deals, so index math is doubled.
     */
    protected boolean isGridMode;
    /**
     * "All loaded" footer. The wish variant is chosen in onCreate, so isNeedWishFooter must be set
     * before then.
     */
    protected View mLoadAllDateView;
    protected View mWaterLoadAllDateView;
    private LinearLayout mNoDataLayer;
    private LinearLayout mProTipLayer;
    protected DealSwipeListAdapter mDealSwipeListAdapter;
    protected ListView mSwipeListView;
    protected ListView mListView;
    protected FloatToolsController floatToolsController;
    protected boolean isNeedWishFooter;
    /**
     * When true, firstExpose is posted after every page response.
     */
    public boolean needFirstScroll;
    private int mTotalItemCount;
    /**
     * Created in onCreate. Every load helper below delegates to mRequest and would fail if called
     * earlier.
     */
    private DataPageRequest mRequest;
    private DataPageResponse mResponse;

    /**
     * Selects the parser in parseData. If Tao800Util.isNull reports it empty, the content is
     * parsed as an array; otherwise parseAsWraperObject is used with this key. It keeps its value
     * across loads unless an overload sets it.
     */
    private String mParserKey;
    private int mParserType;
    /**
     * The accumulated list from the latest page response, read by expose and isDataEmpty.
     */
    private List allData = null;
    /**
     * Counts consecutive SocketTimeoutException retries in onError. It is capped at 3 and reset by
     * resetTrys on success or when giving up.
     */
    private int mTrys;  //重发次数

    /**
     * 单次曝光的dealid 记录
     */
    Set<Deal> sameIDCon = new HashSet<Deal>();
    /**
     * Deals in the current visible range. After each expose call it replaces sameIDCon, so a deal
     * is reported once while it stays on screen and again after it scrolls away and back.
     * Membership depends on Deal's equals and hashCode.
     */
    Set<Deal> nowList = new HashSet<Deal>();

    /**
     * Stays at Long.MAX_VALUE until the first response, so the five-minute check in onResume
     * cannot pass before any data has loaded.
     */
    protected long lastRequestTime = Long.MAX_VALUE;

    /**
     * Request code used when the wish footer sends a logged-out user to login.
     */
    private static final int REQUEST_CODE_LOGIN = 2;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the request is created, then the Muying flag is handed over, then the
        // response is attached as its listener. isFromMuying is passed once here, so it must be
        // set before onCreate.
        super.onCreate(savedInstanceState);
        mRequest = new DataPageRequest();
        //母婴列表标志给DataPageRequest 用来判断是否是母婴列表
        mRequest.setIsFromMuying(isFromMuying);
        mResponse = new DataPageResponse();
        mRequest.setPageResponseListener(mResponse);
        // Each footer is inflated twice, one copy for the list and one for the water grid, because
        // a view can only have one parent.
        if (!isNeedWishFooter) {
            mLoadAllDateView = LayoutInflater.from(mActivity).inflate(
                    R.layout.list_footer, null);
            mWaterLoadAllDateView = LayoutInflater.from(mActivity).inflate(
                    R.layout.list_footer, null);
        } else {
            mLoadAllDateView = LayoutInflater.from(mActivity).inflate(
                    R.layout.list_footer_wish, null);
            mWaterLoadAllDateView = LayoutInflater.from(mActivity).inflate(
                    R.layout.list_footer_wish, null);
            // Both wish buttons behave alike: a logged-out user is sent to login with
            // REQUEST_CODE_LOGIN, and a logged-in user goes to the wish list.
            mLoadAllDateView.findViewById(R.id.footer_wish_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Session2.isLogin()) {
                        UserLoginActivity.invoke(getActivity(), REQUEST_CODE_LOGIN);
                    } else {
                        goToWish();    // 跳到许愿页面
                    }
                }
            });
            mWaterLoadAllDateView.findViewById(R.id.footer_wish_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Session2.isLogin()) {
                        UserLoginActivity.invoke(getActivity(), REQUEST_CODE_LOGIN);
                    } else {
                        goToWish();    // 跳到许愿页面
                    }
                }
            });
        }
        mFooterView = LayoutInflater.from(mActivity).inflate(
                R.layout.include_list_footer, null);
        mWaterFooterView = LayoutInflater.from(mActivity).inflate(
                R.layout.include_list_footer, null);
        mStaggerFootView = View.inflate(mActivity, R.layout.include_stag_list_footer, null);
        // The two layers toggled by the footer helpers below are looked up once here.
        mProTipLayer = (LinearLayout) mStaggerFootView.findViewById(R.id.layer_pro_tip);
        mNoDataLayer = (LinearLayout) mStaggerFootView.findViewById(R.id.layer_no_data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 距上次请求超过5分钟则自动刷新
        if (System.currentTimeMillis() - 300000L > lastRequestTime) {
            autoRefresh();
        }
        if (floatToolsController != null) {
            isGridMode = floatToolsController.isGridMode();
            // initMode runs when the stored mode_status disagrees with the controller. This
            // comparison treats status 0 as grid mode and any other value as list mode.
            if ((PreferencesUtils.getInteger("mode_status") == 0) != isGridMode) {
                floatToolsController.initMode();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Hook called from onResume once the data is over five minutes old. It does nothing by
     * default.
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

        // Applied only to the wrappers a subclass has assigned by this point.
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

    protected boolean isLoading() {
        return mRequest.isLoading();
    }

    /**
     * Mirrors the isAccurate flag of the latest page response.
     */
    protected boolean isLastPage() {
        return mResponse.isLastPage;
    }


    public void setPageIndexKey(String pageIndexKey) {
        mRequest.setPageIndexKey(pageIndexKey);
    }

    public void setPageCountKey(String pageCountKey) {
        mRequest.setPageCountKey(pageCountKey);
    }

    public void setRepeateFilter(boolean isNeedFilter) {
        mRequest.setRepeateFilter(isNeedFilter);
    }

    protected void setLoadPageSize(int pageNumber) {
        mRequest.setPageSize(pageNumber);
    }

    protected void setHttpRequester(HttpRequester requester) {
        mRequest.setHttpRequester(requester);
    }

    protected int getCurrentLoadingPage() {
        return mRequest.getCurrentLoadingPage();
    }

    /**
     * Unlike reLoadData, this sets the immediate-load flag. This overload leaves mParserKey as it
     * was.
     */
    protected void immediateLoadData(String url, int parseType) {
        mParserType = parseType;
        mRequest.setImmediateLoad(true);
        mRequest.setBaseUrl(url);
        mRequest.reload();
    }

    protected void immediateLoadData(String url, int parseType, String parserKey) {
        mParserKey = parserKey;
        mParserType = parseType;
        mRequest.setImmediateLoad(true);
        mRequest.setBaseUrl(url);
        mRequest.reload();
    }

    /**
     * The Muying custom-interface flag is stored both here and on the request. parseData reads the
     * fragment's copy.
     */
    protected void immediateLoadData(String url, int parseType, String parserKey, boolean MuyingDingZhingJieKou) {
        isMuyingDingZhingJieKou = MuyingDingZhingJieKou;
        mParserKey = parserKey;
        mParserType = parseType;
        mRequest.setImmediateLoad(true);
        mRequest.setIsMuyingDingZhingJieKou(MuyingDingZhingJieKou);
        mRequest.setBaseUrl(url);
        mRequest.reload();
    }

    /**
     * Sets pre-display before loading. A cached list that the request delivers through onCacheLoad
     * reaches the preDisply(List) hook.
     */
    protected void preDisply(String url, int parseType) {
        mRequest.setPreDisply(true);
        immediateLoadData(url, parseType);
    }

    protected void preDisply(String url, int parseType, String parserKey) {
        mRequest.setPreDisply(true);
        immediateLoadData(url, parseType, parserKey);
    }

    protected void setCacheTime(long time) {
        mRequest.setCacheTime(time);
    }

    /**
     * Reloads from the given URL without the immediate-load flag.
     */
    protected void reLoadData(String url, int parseType) {
        mParserType = parseType;
        mRequest.setBaseUrl(url);
        mRequest.reload();
    }

    protected void reLoadData(String url, int parseType, String parserKey) {
        mParserKey = parserKey;
        mParserType = parseType;
        mRequest.setBaseUrl(url);
        mRequest.reload();
    }

    protected void reLoadData(String url, int parseType, String parserKey, boolean ismuyingjiekou) {
        isMuyingDingZhingJieKou = ismuyingjiekou;
        mParserKey = parserKey;
        mParserType = parseType;
        mRequest.setBaseUrl(url);
        mRequest.setIsMuyingDingZhingJieKou(ismuyingjiekou);
        mRequest.reload();
    }

    /**
     * Repeats the current request; used by onError for timeout retries.
     */
    protected void againLoadData() {
        mRequest.againLoad();
    }

    protected void loadNextPageData() {
        mRequest.nextPage();
    }

    protected BeanWraper getBeanWraper() {
        return mRequest.getBeanWraper();
    }

    protected void loadPrePageData() {
        mRequest.prePage();
    }

    /**
     * A userStatus of 0 in the last parsed wrapper ends the session. Cookies are cleared both in
     * the HTTP client and in CookieTable for ParamBuilder.DOMAIN, then login opens and this
     * activity finishes.
     */
    protected void checkLoginStatus() {
        if (getBeanWraper().userStatus == 0) {
            UserTable.getInstance().update(true);
            // 清除所有的Cookie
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
     * Receives the full accumulated list, the page just loaded, and the isAccurate flag that is
     * used as the last-page marker.
     */
    protected abstract void handlerData(List allData, List currentPageData, boolean isLastPage);

    protected abstract void loadTimeOut(String errorMsg, Throwable throwable);

    /**
     * Cache hook, empty by default.
     */
    protected void preDisply(List allData) {
    }

    protected abstract void loadError(String errorMsg, Throwable throwable,
                                      int serviceErrorCode);

    protected abstract void loadServerError();

    protected abstract void loadNoNet();

    /**
     * Sets load state 11, then 12 after 2000 ms. The TimerTask is only used as a Runnable on a
     * Handler bound to the calling thread's Looper, so that thread must have one.
     */
    private void showRefreshSuccess() {
        // 刷新成功
        baseLayout.setLoadStats(11);
        Handler handler = new Handler();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                baseLayout.setLoadStats(12);

            }
        };
        handler.postDelayed(task, 2000);
    }

    /**
     * Picks the parser by mParserKey. While a recommendation is loading through the Muying custom
     * interface, a fake Deal is inserted at index 0 of a non-empty result; for example, 5 beans
     * become 6. An empty result clears the recommendation flag instead.
     */
    class DataPageRequest extends PageListRequest {
        @Override
        protected BeanWraper parseData(String content) {
            BeanWraper beanWraper;
            if (Tao800Util.isNull(mParserKey)) {
                beanWraper = ModelParser.parseAsWrapperArray(content, mParserType);
            } else {
                beanWraper = ModelParser.parseAsWraperObject(content, mParserType, mParserKey);
            }
            if (mIsLoaddingRecomment && isMuyingDingZhingJieKou) {
                if (beanWraper.allBeans.size() > 0) {
                    Deal deal = new Deal();
                    deal.IsFake = true;
                    beanWraper.allBeans.add(0, deal);
                } else {
                    mIsLoaddingRecomment = false;
                }
            }
            return beanWraper;
        }
    }

    /**
     * isLastPage holds the isAccurate value of the last response and gates further page requests.
     */
    class DataPageResponse extends PageListResponse {

        public boolean isLastPage;

        @Override
        public boolean onStartRequest(int page) {
            boolean isContinue = false;
            if (page == 1) {
                removeSpecialFootView();
            }
            if (page > 1) {
                if (isLastPage && !mIsLoaddingRecomment) {
                    addSpecailFooterView();
                    isContinue = false;
                } else {
                    if (mListView != null) {
                        // The footer is removed before it is added so it never appears twice.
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
                        mPullRefreshGridView.setFooterLoading();
                        mPullRefreshGridView.setPullToRefreshEnabled(false);
                    }
                    if (mWaterGridView != null) {
                        mStaggerFootView.setVisibility(View.VISIBLE);
                        mProTipLayer.setVisibility(View.VISIBLE);
                        mNoDataLayer.setVisibility(View.GONE);
                    }
                    isContinue = true;
                }
            } else {
                isContinue = true;
            }
            return isContinue;
        }

        @Override
        public void onPageResponse(List allData, List currentPageData, int page, boolean isAccurate, int allPageCount) {

            // Timestamp for the five-minute refresh check in onResume.
            lastRequestTime = System.currentTimeMillis();
            if (floatToolsController != null) {
                floatToolsController.getAllPages(allPageCount);
            }
            if (mExposePageInfo != null) {
                mExposePageInfo.exposeVersion = mRequest.getExposeVersion();
            }

            isLastPage = isAccurate;
            isFirstLastPageFragment = isFirstLastPage;

            MuYingBaseListFragment.this.allData = allData;
            // The loading footer goes before subclasses see the data.
            removeAllFooyView(page);

            if (page == 1 && !mIsLoaddingRecomment) { // 只对第一页的正常访问情况，显示刷新成功
                showRefreshSuccess();
            }

            // 处理母婴定制接口带有专题特征的第一个deal
            if (isFromMuying && mIsLoaddingRecomment) {
                // The flag is cleared both here and on the request, so the next load is an
                // ordinary page.
                haseRecommend = true;
                mIsLoaddingRecomment = false;
                mRequest.mIsLoaddingRecomment = false;
            }

            handlerData(allData, currentPageData, isAccurate);
            // A successful page ends any timeout retry run.
            resetTrys();
            // The "all loaded" footer is shown only when there is data to follow.
            if (isLastPage && !Tao800Util.isEmpty(allData)) {
                // 添加加载完毕表述
                addSpecailFooterView();
            }

            // Posted so firstExpose runs after this callback and handlerData's list update have
            // returned.
            if (needFirstScroll) {
                Handler handler = new Handler();
                handler.post(new Runnable() {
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
        public void onTimeout(String errorMsg, Throwable throwable) {
            // A timeout reported here is not retried, unlike a SocketTimeoutException arriving in
            // onError.
            removeAllFooyView(getCurrentLoadingPage());
            loadTimeOut(errorMsg, throwable);
        }

        @Override
        public void onError(String errorMsg, Throwable throwable,
                            int serviceErrorCode) {
            // Example: the first three socket timeouts retry with mTrys at 1, 2 and 3. The fourth
            // resets the count and calls loadError.
            if (throwable instanceof SocketTimeoutException) {
                if (mTrys < 3) {
                    mTrys++;
                    againLoadData();
                } else {
                    // 超过3次，不在尝试。
                    resetTrys();
                    removeAllFooyView(getCurrentLoadingPage());
                    loadError(errorMsg, throwable, serviceErrorCode);
                }
            } else {
                resetTrys();
                removeAllFooyView(getCurrentLoadingPage());
                loadError(errorMsg, throwable, serviceErrorCode);
            }
        }

        @Override
        public void onServiceError(String errorMsg, Throwable throwable) {
            removeAllFooyView(getCurrentLoadingPage());
            loadServerError();
        }

        /**
         * Opens login only. Footers are left in place and the activity is not finished.
         */
        @Override
        public void onUserLoginError(String errorMsg, Throwable throwable) {
            UserLoginActivity.invoke(mActivity);
        }

        @Override
        public void onNoNetwork() {
            removeAllFooyView(getCurrentLoadingPage());
            loadNoNet();
        }

    }

    /**
     * Called for page 1. It takes the "all loaded" footer off both lists and hides the stagger
     * footer, with the loading tip reset to visible.
     */
    private void removeSpecialFootView() {
        // 针对母嬰 移除两个footview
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

    /**
     * Removes the loading footer from both lists and hides the stagger footer, whatever page is
     * passed.
     */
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

    /**
     * Only one list gets the footer: mListView if set, otherwise mSwipeListView. The stagger
     * footer switches to its no-data layer 50 ms later.
     */
    private void addSpecailFooterView() {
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
     * 请求失败，重发次数设置
     */
    private void resetTrys() {
        mTrys = 0;
    }

    /**
     * 图钉曝光
     */
    private void expose(int firstPos, int lastPos) {
        // Reports deals in the inclusive range firstPos..lastPos. Indices past the end of allData
        // and null entries are skipped. Example: the previous range was 2..5 and the new range is
        // 4..7, so deals 4 and 5 are skipped, 6 and 7 are reported, and sameIDCon becomes 4..7.
        if (allData == null || firstPos < 0) {
            return;
        }
        String version = null;
        if (mExposePageInfo.isNeedListVersion) {
            version = mRequest.getExposeVersion();
        }
        Su.logPullView("expose:" + firstPos + " " + lastPos + " "
                + (lastPos - firstPos + 1));
        nowList.clear();
        for (int i = firstPos; i <= lastPos; i++) {
            if (allData.size() <= i)
                continue;
            Deal deal = (Deal) allData.get(i);
            // 去除为空对象的曝光
            if (deal == null) {
                continue;
            }
            nowList.add(deal);
            if (sameIDCon != null && sameIDCon.contains(deal)) {
                continue;
            }
            // The version is passed only when isNeedListVersion is set, and the item carries its
            // list index i.
            ExposeItem mExposeItem = new ExposeItem(version,
                    mExposePageInfo.posType, mExposePageInfo.posValue,
                    mExposePageInfo.refer, (Deal) allData.get(i), i);
            Su.logPullView(mExposeItem.toString());
            ExposeManger.getInstance().addExposeItem(mExposeItem);
        }
        sameIDCon.clear();
        sameIDCon.addAll(nowList);
    }

    /**
     * Outputs of computeRealItemPosition, consumed by the idle branch of the scroll listener.
     */
    private int realFirstItem = 0;
    private int realVisibleCountItem = 0;

    /**
     * Requires mSwipeListView. Example: 1 header, 1 footer, first 0, visible 5, total 20 in list
     * mode gives showHead true and showFoot false (5 > 19 fails), so realFirstItem is 0 and the
     * count is 5-1+0=4, or 8 in grid mode. With first 3 in grid mode, realFirstItem is (3-1)*2=4.
     */
    private void computeRealItemPosition() {
        boolean showHead = mFirstItem < mSwipeListView.getHeaderViewsCount();
        boolean showFoot = mFirstItem + mVisibleItemCount > mTotalItemCount
                - mSwipeListView.getFooterViewsCount();

        realFirstItem = showHead ? 0 : (mFirstItem - mSwipeListView
                .getHeaderViewsCount()) * (isGridMode ? 2 : 1);
        if (showHead && !showFoot) {
            realVisibleCountItem = mVisibleItemCount
                    - mSwipeListView.getHeaderViewsCount() + mFirstItem;
        } else if (showFoot && !showHead) {
            realVisibleCountItem = mTotalItemCount - mFirstItem
                    - mSwipeListView.getFooterViewsCount();
        } else if (showFoot && showHead) {
            realVisibleCountItem = mVisibleItemCount
                    - (mSwipeListView.getHeaderViewsCount() - mFirstItem)
                    - (realFirstItem + mSwipeListView.getFooterViewsCount());
        } else {
            realVisibleCountItem = mVisibleItemCount;
        }
        if (isGridMode) {
            realVisibleCountItem *= 2;
        }
    }

    /**
     * A 1-pixel smooth scroll over 1 ms triggers the scroll callbacks, so the idle branch reports
     * the first screen without user input.
     */
    public void firstExpose() {
        if (mExposePageInfo != null && mExposePageInfo.isNeedExpose
                && mSwipeListView != null) {
            mSwipeListView.smoothScrollBy(1, 1);
        }
    }

    public boolean isDataEmpty() {
        return allData == null || allData.isEmpty() ? true : false;
    }

    /**
     * An empty list counts as at the top. Otherwise the first child's top is compared with the
     * list's top.
     */
    public boolean isFirstItemVisible() {
        if (mSwipeListView.getCount() == 0) {
            return true;
        } else if (mSwipeListView.getFirstVisiblePosition() == 0) {
            View firstVisibleChild = mSwipeListView.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= mSwipeListView.getTop();
            }
        }
        return false;
    }

    public class MyOnScrollListener implements AbsListView.OnScrollListener {

        private boolean isScrollEnd; // 是否已滚动到列表底部

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
                mFirstItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
            // True when the last visible position reaches the total count, headers and footers
            // included.
            isScrollEnd = (firstVisibleItem + visibleItemCount == totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // At idle at the bottom, the next page loads if the active pull wrapper is flinging
            // up. Grid or list mode picks which wrapper is checked, and the swipe wrapper is
            // checked in either mode. Muying lists load even without a fling.
            if (scrollState == SCROLL_STATE_IDLE && isScrollEnd) {
                if ((isGridMode && mPullRefreshGridView != null && mPullRefreshGridView
                        .isFlingUp())
                        || (!isGridMode && mPullRefreshListView != null && mPullRefreshListView
                        .isFlingUp())
                        || (mPullSwipeListView != null && mPullSwipeListView
                        .isFlingUp())) {
                    loadNextPageData();
                } else if ((isGridMode && mPullRefreshGridView != null && isFromMuying)
                        || (!isGridMode && mPullRefreshListView != null && isFromMuying)
                        || (mPullSwipeListView != null && isFromMuying)) {
                    loadNextPageData();

                }
            }

            // Image loading pauses only during a fling and resumes on idle or touch scrolling.
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    Image13lLoader.getInstance().setPauseWork(false);
                    if (mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
                        computeRealItemPosition();
                        Su.logPush("mFirstItem" + mFirstItem
                                + " mVisibleItemCount" + mVisibleItemCount);
                        // Exposure is skipped when nothing but header or footer rows are visible.
                        if (realVisibleCountItem > 0) {
                            expose(realFirstItem, realFirstItem
                                    + realVisibleCountItem - 1);
                        }
                    }
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    Image13lLoader.getInstance().setPauseWork(false);
                    break;
                case SCROLL_STATE_FLING:
                    Image13lLoader.getInstance().setPauseWork(true);
                    break;
                default:
                    break;
            }
        }

        @TargetApi(11)
        private void setFastScrollAlwaysVisible(boolean able) {
            // Only applies in list mode on API 11 and later.
            if (!isGridMode && Build.VERSION.SDK_INT >= 11) {
                if (mPullRefreshListView != null) {
                    mPullRefreshListView.getRefreshableView()
                            .setFastScrollAlwaysVisible(able);
                }
                if (mPullSwipeListView != null) {
                    mPullSwipeListView.getRefreshableView()
                            .setFastScrollAlwaysVisible(able);
                }
            }

        }

    }

    /**
     * Moving up calls setSwitchModelStatusWithAnim(false, true) on the float tools, and moving
     * down calls it with (true, true).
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

    public class OnGridMoveTouchListener implements
            com.fenlezo.tao800.components.scrollerGridView.StaggeredGridView.OnMoveTouchListener {

        @Override
        public void onMoveUp() {

        }

        @Override
        public void onMoveDown() {

        }

    }

    public class LoadMoreListener implements
            com.fenlezo.tao800.components.scrollerGridView.StaggeredGridView.OnLoadmoreListener {

        /**
         * The isLoading check keeps overlapping next-page requests from starting.
         */
        @Override
        public void onLoadmore() {
            if (!isLoading()) {
                loadNextPageData();
            }
        }
    }

    /**
     * Mirrors the scroll-state handling: images pause while flinging and resume on touch or when
     * the fling ends.
     */
    public class OnFlingListener implements
            com.fenlezo.tao800.components.scrollerGridView.StaggeredGridView.OnFlingListener {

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


    /**
     * Opens the wish list from this fragment's host activity.
     */
    private void goToWish() {
        WishListActivity.invoke(this.getActivity());
    }
}
