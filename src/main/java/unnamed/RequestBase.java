package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.models.BeanWraper;
import com.fenlezo.zhe800.framework.net.HttpRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list request of the deal list fragments: a PageListLoader whose pages are parsed into
 * deals (itemClass) from the answer key (order, else extraParam), reported to a ResponseBase, and
 * filtered by preProcess before they are added. The first page of each url is kept for cacheTime
 * so that it can be shown again before (or instead of) a new request.
 */
public class RequestBase extends PageListLoader<Object> {

    /** The list's data type tag given with the load. */
    public int dataType;
    /** The answer key that holds the items, e.g. "objects"; empty when the answer is the array. */
    public String extraParam = "";
    /** The same answer key and data type tag as given by the recycler fragments. */
    public String order;
    public int page;
    /** Cleared when the list must not page on; set again by each first page. */
    public boolean canLoadMore = true;
    /** The model each item is parsed into. */
    public Class itemClass = com.fenlezo.tao800.share.models.Deal.class;

    private boolean forceLoad;
    private boolean isRefresh;
    private String cancelUrl;
    /** Set when the request under way was cancelled: its answer is dropped. */
    private boolean dropNext;

    private List<Object> cachedFirstPage;
    private String cachedUrl;
    private long cachedAt;

    public void setResponseHandler(ResponseBase handler) {
        setPageResponseListener(handler);
    }

    /** Base filtering of each page: drops empty entries. */
    protected void preProcess(List data) {
        if (data != null) {
            while (data.remove(null)) {
                // removes every null entry
            }
        }
    }

    @Override
    public void filterDeletedDeals(List<Object> data) {
        preProcess(data);
    }

    public void setRepeatFilter(boolean repeatFilter) {
        setRepeateFilter(repeatFilter);
    }

    public void setLoadPageSize(int size) {
        setPageSize(size);
    }

    /** Sends the given parameters and cookies with every page request. */
    public void setHttpRequester(RequestParams params) {
        if (params == null) {
            setHttpRequester((HttpRequester) null);
            return;
        }
        HttpRequester requester = new HttpRequester();
        requester.setParams(params.getParams());
        if (params.cookies != null) {
            requester.setCookie(params.cookies);
        }
        setHttpRequester(requester);
    }

    public void setUrl(String url) {
        setBaseUrl(url);
    }

    /** A forced load drops the answer of a request still under way and starts anew. */
    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    /** A refresh, like a forced load, does not wait for a request under way. */
    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public void setPreDisplay(boolean preDisplay) {
        setPreDisply(preDisplay);
    }

    public void setDingZhi(Boolean dingZhi) {
        isMuyingDingZhingJieKou = dingZhi != null && dingZhi;
    }

    public void setCancelUrl(String url) {
        cancelUrl = url;
    }

    /** Loads the first page; with pre-display on, the kept first page is shown first. */
    public void startLoad() {
        if ((forceLoad || isRefresh) && loading) {
            cancel();
        }
        if (isPreDisply) {
            deliverCache();
        }
        reload();
    }

    /** Loads the first page; with cacheOnly, a kept first page of this url is shown instead. */
    public void loadFirstPage(boolean cacheOnly) {
        if (cacheOnly && deliverCache()) {
            return;
        }
        startLoad();
    }

    /** Loads the page last asked for again. */
    public void reLoad() {
        againLoad();
    }

    public void loadPrePage() {
        prePage();
    }

    public void loadNextPage() {
        if (canLoadMore) {
            nextPage();
        }
    }

    /** Drops the answer of the request under way; true when there was one. */
    public boolean cancel() {
        if (!loading) {
            return false;
        }
        dropNext = true;
        loading = false;
        return true;
    }

    @Override
    public boolean cancelRequest(String url) {
        if (url != null && (url.equals(baseUrl) || url.equals(cancelUrl))) {
            return cancel();
        }
        return false;
    }

    /** The last answer's login state: status and code are 0 when the user is not logged in. */
    public BeanWrapper getBeanWrapper() {
        BeanWrapper wrapper = new BeanWrapper();
        BeanWraper answer = getBeanWraper();
        if (answer != null) {
            wrapper.status = answer.userStatus;
            wrapper.code = answer.userStatus;
            wrapper.dataList.addAll(answer.allBeans);
        }
        return wrapper;
    }

    @Override
    public void loadPage(int pageIndex) {
        parserKey = order != null ? order : (extraParam == null ? "" : extraParam);
        if (page != 0) {
            dataType = page;
        }
        if (mParserClz == null) {
            mParserClz = itemClass;
        }
        if (pageIndex == 1) {
            canLoadMore = true;
        }
        super.loadPage(pageIndex);
    }

    @Override
    public void onDataResponse(BeanWraper data) {
        if (dropNext) {
            dropNext = false;
            return;
        }
        super.onDataResponse(data);
        isRefresh = false;
        if (currentPage == 1) {
            cachedFirstPage = new ArrayList<Object>(pageData);
            cachedUrl = lastUrl;
            cachedAt = System.currentTimeMillis();
        }
    }

    @Override
    public void onDataError(String url, Throwable e) {
        if (dropNext) {
            dropNext = false;
            return;
        }
        super.onDataError(url, e);
    }

    private boolean deliverCache() {
        if (cachedFirstPage == null || pageResponseListener == null || !TextUtils.equals(cachedUrl, baseUrl)
                || System.currentTimeMillis() - cachedAt > cacheTime) {
            return false;
        }
        pageResponseListener.onCacheLoad(new ArrayList<Object>(cachedFirstPage));
        return true;
    }
}
