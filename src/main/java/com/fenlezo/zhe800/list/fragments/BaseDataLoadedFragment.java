/*
 * Base fragment for paged deal lists: it owns a DataRequest loader (mRequest) and a
 * ResponseListener (mResponse), both created and linked in onCreate, so every setter and load
 * method here needs onCreate to have run first. The load methods set URL, parser class and key on
 * mRequest and start a reload. Page results come back through ResponseListener, which records the
 * last-page flag, total count and list, tells the scroll listener, then calls the abstract
 * handlerDataBefore, handlerData and handlerDataAfter hooks in that order. Errors go to the
 * abstract loadError, loadTimeOut, loadNoNet and loadServerError hooks.
 */
package com.fenlezo.zhe800.list.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.share.fragments.base.BaseContainerFragment;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.models.BeanWraper;
import com.fenlezo.zhe800.framework.net.HttpRequester;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountCleaner;
import unnamed.ImageLoadHelper;
import unnamed.ListRequestListener;
import unnamed.ModelParser;
import unnamed.PageListLoader;
import unnamed.ScrollLoadListener;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;

public abstract class BaseDataLoadedFragment extends BaseContainerFragment {

    /**
     * 主分页请求参数
     */
    public DataRequest mRequest;
    /**
     * 列表响应
     */
    public ResponseListener mResponse;
    /**
     * 加载下一页监听
     */
    public NextPageScrollListener loadNextPageOnScrollListener;

    /**
     * Total deal count reported by the latest page response; overwritten on every page.
     */
    public int dealCount = 0;

    /**
     * Holds the list object passed in by the latest page response, assigned by reference rather
     * than copied into this list.
     */
    public List allData = new ArrayList();

    /** 超时重试的次数 */
    public int mTrys;

    /**
     * 列表请求回调，记录结果是否是最后一页
     */
    public class ResponseListener extends ListRequestListener {

        /**
         * Set before the handler hooks run, so isLastPage() already reflects the current page
         * inside handlerDataBefore.
         */
        public boolean lastPage;

        /** True while the request under way loads the recommendation list below the deals. */
        public boolean mIsLoaddingRecomment;

        @Override
        public void onUserLoginError(String msg, Throwable e) {
            SchemeHelper.login(mActivity);
        }

        @Override
        public void onTimeout(String msg, Throwable e) {
            loadTimeOut(msg, e);
        }

        @Override
        public void onError(String msg, Throwable e, int errorCode) {
            // Socket timeouts are retried up to three times: mTrys goes 0→1, 1→2, 2→3 with a
            // reload each time, and the fourth timeout in a row falls through to loadError.
            // onTimeout is a separate path and does not touch the counter.
            if (e instanceof SocketTimeoutException && mTrys < 3) {
                mTrys++;
                againLoadData();
            } else {
                // Clearing the counter here gives the next failing request a fresh three retries.
                resetTrys();
                loadError(msg, e, errorCode);
            }
        }

        @Override
        public void onNoNetwork() {
            loadNoNet();
        }

        @Override
        public void onServiceError(String msg, Throwable e) {
            loadServerError();
        }

        @Override
        public void onCacheLoad(List list) {
            // Cached data is passed to the preDisply hook, which is empty here, so subclasses
            // decide whether to show it.
            preDisply(list);
        }

        @Override
        public boolean onStartRequest(int pageIndex) {
            // Always returns true, so this listener never blocks a page request from starting.
            return true;
        }

        @Override
        public void onPageResponse(List oList, List rList,
                                   int pageIndex, boolean lastPage, int totalDealCount) {
            //上拉刷新watcher
            this.lastPage = lastPage;
            allData = oList;
            dealCount = totalDealCount;
            // The scroll listener learns about each page before the hooks run, so it knows whether
            // another page remains; it is skipped when the list is null.
            if (loadNextPageOnScrollListener != null && oList != null) {
                loadNextPageOnScrollListener.onPageLoaded(oList, lastPage, getExposeVersion());
            }
            // Hook order matters: before-handling, the data itself, retry reset, after-handling,
            // then prefetch of the first images of rList.
            handlerDataBefore(oList, pageIndex, totalDealCount, lastPage);
            handlerData(oList, rList, lastPage);
            resetTrys();
            handlerDataAfter(pageIndex);
            loadCurrentPageDataImageToCache(mActivity, rList);
        }

        /**
         * Variant with a third list; same steps as the two-list version, except it calls the
         * three-list handlerData and prefetches no images.
         */
        @Override
        public void onPageResponse(List oList, List rList, List list3,
                                   int pageIndex, boolean lastPage, int totalDealCount) {

            //上拉刷新watcher
            this.lastPage = lastPage;
            allData = oList;
            dealCount = totalDealCount;
            if (loadNextPageOnScrollListener != null && oList != null) {
                loadNextPageOnScrollListener.onPageLoaded(oList, lastPage, getExposeVersion());
            }
            handlerDataBefore(oList, pageIndex, totalDealCount, lastPage);
            handlerData(oList, rList, list3, lastPage);
            resetTrys();
            handlerDataAfter(pageIndex);

        }

    }

    /**
     * 获取当前接口的来源
     */
    public String getInterfaceSourceType() {
        // Throws if called before onCreate has created mRequest.
        return mRequest.getSourceType();
    }

    public class NextPageScrollListener extends ScrollLoadListener {
        public NextPageScrollListener(Context context) {
            super(context);
        }

        @Override
        public void loadNextPage() {
            // Scrolling near the end asks the shared loader for its next page, and the result
            // comes back through mResponse.
            mRequest.nextPage();
        }

    }

    /** The next-page listener under the name the list screens extend. */
    public class LoadNextPageOnScrollListener extends NextPageScrollListener {
        /**
         * Kept so onScroll can read modelname when reporting the visible range.
         */
        public ExposePageInfo exposePageInfo;
        /** The items seen in the last visible range. */
        public List visibleItems = new java.util.ArrayList();

        public LoadNextPageOnScrollListener(Context context) {
            super(context);
        }

        @Override
        public void setExposePageInfo(ExposePageInfo pageInfo) {
            super.setExposePageInfo(pageInfo);
            exposePageInfo = pageInfo;
        }

        @Override
        public void onScroll(androidx.recyclerview.widget.RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            // exposeEnabled comes from the base scroll listener; the range is reported only when
            // exposure is on and page info has been set.
            if (exposeEnabled && exposePageInfo != null) {
                onVisibleRangeChanged(firstVisibleItem, visibleItemCount, exposePageInfo.modelname);
            }
        }

        /** Told of each new visible range while exposure is on; subclasses expose its items. */
        public void onVisibleRangeChanged(int firstVisibleItem, int visibleItemCount, String modelname) {
            // The base version only empties the list; overrides fill it with the items now on
            // screen.
            visibleItems.clear();
        }
    }

    /** The next-page listener under the names the category lists extend. */
    public class ScrollListenerBase extends NextPageScrollListener {
        public ScrollListenerBase(Context context) {
            super(context);
        }
    }

    public class PagingScrollListener extends NextPageScrollListener {
        public PagingScrollListener(Context context) {
            super(context);
        }
    }

    /**
     * The next-page listener of the search lists: the footer asks for more through onLoadMore, and
     * subclasses report exposure with exposePageInfo.
     */
    public class DealScrollListener extends NextPageScrollListener {
        public ExposePageInfo exposePageInfo;
        public boolean isLastPage;

        public DealScrollListener(Context context) {
            super(context);
        }

        @Override
        public void setPageInfo(ExposePageInfo pageInfo) {
            super.setPageInfo(pageInfo);
            exposePageInfo = pageInfo;
        }

        @Override
        public void onPageLoaded(List list, boolean lastPage, String exposeVersion) {
            super.onPageLoaded(list, lastPage, exposeVersion);
            // Saved so onLoadMore can stop asking once the last page has arrived.
            isLastPage = lastPage;
        }

        public void onLoadMore() {
            if (!isLastPage) {
                loadNextPageData();
            }
        }

        public void loadNextPageData() {
            // Marks the listener busy before requesting, so scroll-driven loading does not start a
            // second request for the same page.
            loading = true;
            loadNextPage();
        }

        /** Reports the deals at the given list positions, both ends included. */
        public void exposeDeals(int startItem, int endItem) {
        }
    }

    public void preDisply(List list) {

    }

    public abstract void handlerDataBefore(List oList, int pageIndex, int totalDealCount,
                                           boolean lastPage);

    public abstract void handlerData(List oList, List rList, boolean lastPage);

    public void handlerData(List oList, List rList, List list3, boolean lastPage) {

    }

    public abstract void handlerDataAfter(int pageIndex);

    public abstract void loadError(String msg, Throwable e, int errorCode);

    public abstract void loadTimeOut(String msg, Throwable e);

    public abstract void loadNoNet();

    public abstract void loadServerError();

    public class DataRequest extends PageListLoader {

        /**
         * Runs the loader's own filtering first, then lets the fragment remove deals through its
         * filterDeleteDeals hook.
         */
        @SuppressWarnings("rawtypes")
        @Override
        public void filterDeletedDeals(List oList) {
            super.filterDeletedDeals(oList);
            filterDeleteDeals(oList);
        }

    }

    public abstract void filterDeleteDeals(List oList);

    public void setLoadPageSize(int pageSize) {
        // Each setter below writes straight to mRequest and so must be called after onCreate.
        mRequest.setPageSize(pageSize);
    }

    public void setCacheTime(long cacheTime) {
        mRequest.setCacheTime(cacheTime);
    }

    public void setIsNeedPageCount(boolean isNeedPageCount) {
        mRequest.setIsAddCountKey(isNeedPageCount);
    }

    public void setPageCountKey(String pageCountKey) {
        mRequest.setPageCountKey(pageCountKey);
    }

    public void setPageIndexKey(String pageIndexKey) {
        mRequest.setPageIndexKey(pageIndexKey);
    }

    public void setRepeateFilter(boolean repeateFilter) {
        mRequest.setRepeateFilter(repeateFilter);
    }

    /**
     * Sets the parser key and class, the URL and clears the custom-interface flag before reload,
     * so the next response uses this configuration.
     */
    public void reLoadData(String url, Class parserClz, String parserKey) {
        mRequest.parserKey = parserKey;
        mRequest.mParserClz = parserClz;
        mRequest.setBaseUrl(url);
        mRequest.setIsMuyingDingZhingJieKou(false);
        mRequest.reload();
    }

    /**
     * Unlike the variant above, this leaves the custom-interface flag as it was and swaps the HTTP
     * requester.
     */
    public void reLoadData(String url, Class parserClz, String parserKey, HttpRequester httpRequester) {
        mRequest.parserKey = parserKey;
        mRequest.mParserClz = parserClz;
        mRequest.setBaseUrl(url);
        mRequest.setHttpRequester(httpRequester);
        mRequest.reload();
    }

    /**
     * Same as reLoadData with the same arguments, but first turns immediate loading on; the flag
     * stays set on mRequest for later loads.
     */
    public void immediateLoadData(String url, Class parserClz, String parserKey) {
        mRequest.setImmediateLoad(true);
        mRequest.setBaseUrl(url);
        mRequest.setIsMuyingDingZhingJieKou(false);
        mRequest.parserKey = parserKey;
        mRequest.mParserClz = parserClz;
        mRequest.reload();
    }

    public void immediateLoadData(String url, Class parserClz, String parserKey, HttpRequester httpRequester) {
        mRequest.setImmediateLoad(true);
        mRequest.setBaseUrl(url);
        mRequest.parserKey = parserKey;
        mRequest.mParserClz = parserClz;
        mRequest.setHttpRequester(httpRequester);
        mRequest.reload();
    }

    /**
     * Two-argument variants change only the parser class and URL; the parser key and flags keep
     * their earlier values.
     */
    public void reLoadData(String url, Class parserClz) {
        mRequest.mParserClz = parserClz;
        mRequest.setBaseUrl(url);
        mRequest.reload();
    }

    public void immediateLoadData(String url, Class parserClz) {
        mRequest.mParserClz = parserClz;
        mRequest.setImmediateLoad(true);
        mRequest.setBaseUrl(url);
        mRequest.reload();
    }

    /**
     * Uses the loader's reloadForBaoYou path in place of the plain reload, passing the brand flag
     * through.
     */
    public void reLoadDataFroBaoYou(String url, Class parserClz, String parserKey, boolean isBaoyouPinpai) {
        mRequest.parserKey = parserKey;
        mRequest.mParserClz = parserClz;
        mRequest.setBaseUrl(url);
        mRequest.setIsMuyingDingZhingJieKou(false);
        mRequest.reloadForBaoYou(isBaoyouPinpai);
    }

    public void loadPrePageData() {
        mRequest.prePage();
    }

    public void setHttpRequesterx(HttpRequester httpRequester) {

    }

    public void preDisply(String url, Class parserClz) {
        // The pre-display flag is set on the loader before an immediate load starts.
        mRequest.setPreDisply(true);
        immediateLoadData(url, parserClz);
    }

    public void preDisply(String url, Class parserClz, String parserKey) {
        mRequest.setPreDisply(true);
        immediateLoadData(url, parserClz, parserKey);
    }

    public boolean cancelRequest(String reqType) {
        return mRequest.cancelRequest(reqType);
    }

    // 初始化类容
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = new DataRequest();
        mResponse = new ResponseListener();
        mRequest.setPageResponseListener(mResponse);
    }

    public void checkLoginStatus() {
        // A user status of 0 in the latest response wrapper clears the saved account and closes
        // the activity.
        if (getBeanWraper().userStatus == 0) {
            AccountCleaner.clearAccount(mActivity);
            mActivity.finish();
        }

    }

    public BeanWraper getBeanWraper() {
        // Returns null before onCreate has created the request.
        if (mRequest == null)
            return null;
        return mRequest.getBeanWraper();
    }

    public void againLoadData() {
        mRequest.againLoad();
    }

    private void resetTrys() {
        mTrys = 0;
    }

    public boolean isLastPage() {
        // Reads the flag the ResponseListener stored from the latest page.
        return mResponse.lastPage;
    }

    public String getExposeVersion() {
        // Returns an empty string before onCreate has created the request.
        return mRequest == null ? "" : mRequest.getExposeVersion();
    }

    /**
     * 使用预取的数据加载列表，数据处理在主线程进行
     */
    public void loadDataWithPrefetch(String url, final Class parserClz, final String parserKey, BeanWraper beanWraper) {
        // All request state, including the loading flag, is set on the calling thread before any
        // data is handled.
        mRequest.setImmediateLoad(true);
        mRequest.parserKey = parserKey;
        mRequest.mParserClz = parserClz;
        mRequest.setBaseUrl(url);
        mRequest.setLastUrl(url);
        mRequest.setIsMuyingDingZhingJieKou(false);
        mRequest.setLoading(true);
        // The prefetched data has to be handled on the main thread, so an off-main call is posted
        // there with no delay.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            loadDataWithPrefetch(parserClz, parserKey, beanWraper);
        } else {
            Application.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    loadDataWithPrefetch(parserClz, parserKey, beanWraper);
                }
            }, 0);
        }
    }

    private void loadDataWithPrefetch(Class parserClz, String parserKey, BeanWraper beanWraper) {
        // A wrapper with at least one bean is fed to the loader as if it were a network response;
        // a null or empty wrapper falls back to a normal reload of the same URL.
        if (beanWraper != null && beanWraper.allBeans.size() > 0) {
            mRequest.onDataResponse(beanWraper);
        } else {
            mRequest.reload();
        }
    }

    public void loadDataWithPrefetch(String url, Class parserClz, String parserKey, String jsonWrapperString) {
        // Parses the JSON text into a wrapper with the given parser class and key, then takes the
        // path above.
        loadDataWithPrefetch(url, parserClz, parserKey, ModelParser.parseWrapper(jsonWrapperString, parserClz, parserKey));
    }

    /**
     * 加载后，将当前页面的前四张图片放到缓存里面，加快页面列表打开速度
     */
    private void loadCurrentPageDataImageToCache(final Context context, final List deals) {
        // The prefetch work is handed to Application.execute so the caller does not wait for it.
        Application.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (deals != null && deals.size() > 0) {
                        for (int i = 0; i < deals.size(); i++) {
                            // Only indexes 0 to 3 are prefetched; the loop still walks the rest of
                            // the list without acting on them.
                            if (i < 4) {//前四张图片放入缓存
                                Object object = deals.get(i);
                                if (object instanceof SimpleDeal) {
                                    SimpleDeal simpleDeal = (SimpleDeal) object;
                                    ImageLoadHelper.prefetchToDiskCache2(simpleDeal.image_url);
                                } else if (object instanceof Deal) {
                                    Deal deal = (Deal) object;
                                    ImageLoadHelper.prefetchToDiskCache2(deal.image_url);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while prefetching is printed and ignored, so it never reaches
                    // the page response.
                    e.printStackTrace();
                }
            }
        });

    }

    public int getCurrentLoadingPage() {
        return mRequest.getCurrentLoadingPage();
    }

    public List getAllData() {
        return allData;
    }

    public boolean isLoading() {
        return mRequest.isLoading();
    }
}
