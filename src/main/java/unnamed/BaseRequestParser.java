/*
 * Each loadPage call builds the page URL, stamps the request with a fresh generation number and
 * sends it through HttpClient. The answer is acted on only if no later load or cancel has moved
 * the generation on since. Good pages are copied, filtered and appended to allData, which a page-1
 * answer resets. setUrl must come before any load, since an empty url sends nothing; without a
 * callback, answers only clear the loading flag.
 */
package unnamed;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a list page by page for the list fragments: GET url + pageIndexKey/pageCountKey, parse()
 * turns the answer into a BeanWrapper page, filterList() drops what is not to be shown, and the
 * events go to the BaseResponseCallback with all pages loaded so far. A page shorter than the page
 * size is the last one. cancel() drops the answer of the request in flight.
 */
public abstract class BaseRequestParser {
    public String parserKey;
    public int parserType;
    public boolean insertRecommend;

    private String url;
    private String urlForCancel;
    private String pageIndexKey = "page";
    private String pageCountKey = "per_page";
    private int pageSize = 20;
    /**
     * currentPage is the last page that loaded successfully, while loadingPage is the last page
     * requested, whether or not it succeeded.
     */
    private int currentPage = 1;
    private int loadingPage = 1;
    /**
     * Bumped on every request and every cancel, so each answer can tell whether it is still the
     * latest one.
     */
    private int generation;
    private boolean loading;
    private boolean repeatFilter;
    private boolean immediateLoad;
    private boolean preDisplay;
    private Boolean customInterface = false;
    private long cacheTime;
    private RequestParams httpRequester;
    private BaseResponseCallback callback;
    private BeanWrapper beanWrapper;
    /**
     * Items of every page loaded since the last page 1; this same live list is handed to
     * onLoadSuccess.
     */
    private final List<Object> allData = new ArrayList<Object>();

    protected abstract BeanWrapper parse(String json);

    /** With the repeat filter on, items already loaded are dropped from a new page. */
    protected void filterList(List sourceList) {
        // removeAll matches by equals, so item classes decide what counts as a repeat.
        if (repeatFilter) {
            sourceList.removeAll(allData);
        }
    }

    public void setResponseCallback(BaseResponseCallback callback) {
        this.callback = callback;
    }

    public void setRepeatFilter(boolean repeatFilter) {
        this.repeatFilter = repeatFilter;
    }

    public void setPageIndexKey(String pageIndexKey) {
        this.pageIndexKey = pageIndexKey;
    }

    public void setPageCountKey(String pageCountKey) {
        this.pageCountKey = pageCountKey;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setHttpRequester(RequestParams httpRequester) {
        this.httpRequester = httpRequester;
    }

    public void setImmediateLoad(boolean immediateLoad) {
        this.immediateLoad = immediateLoad;
    }

    public void setPreDisplay(boolean preDisplay) {
        this.preDisplay = preDisplay;
    }

    public void setCustomInterface(Boolean customInterface) {
        this.customInterface = customInterface;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlForCancel(String url) {
        this.urlForCancel = url;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public BeanWrapper getBeanWrapper() {
        return beanWrapper;
    }

    public String getExposeVersion() {
        return beanWrapper == null ? "" : beanWrapper.exposeVersion;
    }

    /** Loads page 1 of the url; a load in flight is dropped. */
    public void load() {
        // Cancelling first moves the generation on, so an older answer that still arrives is
        // ignored.
        cancel();
        loadPage(1);
    }

    public void loadWithRecommend(boolean recommend) {
        insertRecommend = recommend;
        load();
    }

    /** Repeats the page last asked for. */
    public void reload() {
        cancel();
        // If page 3 failed, loadingPage is still 3 while currentPage is 2, so reload asks for page
        // 3 again.
        loadPage(loadingPage);
    }

    public void loadNextPage() {
        // Ignored while a request is running, so repeated end-of-list scrolls send only one
        // request.
        if (!loading) {
            loadPage(currentPage + 1);
        }
    }

    public void loadPrePage() {
        if (!loading) {
            // Clamped at 1: from page 1 this reloads page 1.
            loadPage(Math.max(1, currentPage - 1));
        }
    }

    public boolean cancel() {
        boolean was = loading;
        generation++;
        loading = false;
        return was;
    }

    /** Cancels the load in flight when it is for the given url (the one set by setUrlForCancel). */
    public boolean cancelByUrl(String url) {
        // cancel runs only when the url matches, and the result is false if nothing was loading.
        return url != null && url.equals(urlForCancel) && cancel();
    }

    private void loadPage(final int page) {
        // A veto from onPageStart leaves every field unchanged.
        if (url == null || url.length() == 0 || (callback != null && !callback.onPageStart(page))) {
            return;
        }
        loading = true;
        loadingPage = page;
        final int gen = ++generation;
        // For example, "deals?cat=2" with page 3 gives "deals?cat=2&page=3&per_page=20", and
        // "deals" gives "deals?page=3&per_page=20".
        final String requestUrl = url + (url.indexOf('?') < 0 ? "?" : "&") + pageIndexKey + "=" + page
                + "&" + pageCountKey + "=" + pageSize;
        HttpClient.ResponseCallback answer = new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int status, String body) {
                // A stale answer leaves loading alone, because the newer request owns it.
                if (gen != generation) {
                    return;
                }
                loading = false;
                if (callback == null) {
                    return;
                }
                if (status == 200) {
                    BeanWrapper page1;
                    try {
                        // A parse failure is reported through onError with status 200, and
                        // beanWrapper and allData keep the previous page.
                        page1 = parse(body);
                    } catch (Exception e) {
                        callback.onError(requestUrl, e, status);
                        return;
                    }
                    beanWrapper = page1;
                    // The copy keeps filtering from changing the parsed page's own list.
                    List<Object> data = new ArrayList<Object>(page1.dataList);
                    // Checked before filtering: with 20 items of which 5 are repeats, the page is
                    // not the last one, and 15 items are passed on.
                    boolean lastPage = data.size() < pageSize;
                    filterList(data);
                    if (page == 1) {
                        allData.clear();
                    }
                    allData.addAll(data);
                    // Only a successful page moves currentPage forward.
                    currentPage = page;
                    callback.onLoadSuccess(allData, data, page, lastPage, allData.size());
                } else if (status == 602 || status == 0) {
                    // These two statuses become a timeout when NetworkMonitor reports a
                    // connection, and otherwise onNoNetwork.
                    if (NetworkMonitor.isConnected()) {
                        callback.onTimeout(requestUrl, new SocketTimeoutException(body));
                    } else {
                        callback.onNoNetwork();
                    }
                } else if (status == 401 || status == 403) {
                    callback.onAuthFailed(requestUrl, new Exception("HTTP " + status));
                } else if (status >= 500) {
                    callback.onServerError(requestUrl, new Exception("HTTP " + status));
                } else {
                    // Any other status, such as 404, goes to onError with that code.
                    callback.onError(requestUrl, new Exception("HTTP " + status), status);
                }
            }
        };
        // A configured RequestParams is passed along with the request.
        if (httpRequester != null) {
            HttpClient.getInstance().request(requestUrl, answer, httpRequester);
        } else {
            HttpClient.getInstance().request(requestUrl, answer);
        }
    }
}
