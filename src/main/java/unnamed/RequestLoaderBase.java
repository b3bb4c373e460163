/*
 * Keeps paging state between calls. The page field counts pages delivered, busy allows one request
 * in flight, and lastUrl lets reload repeat the last request. startLoad builds the next url. load
 * either hands over a matching prefetched page or issues a GET, whose answer passes through parse
 * and complete to deliver, which advances page and calls the callback. prefetch keeps a parsed
 * page with its url so that the next load can skip the network.
 */
package unnamed;

import com.fenlezo.zhe800.framework.net.NetworkWorker;

/**
 * Loads a list page by page: GET url + the loader's params + page/per_page, parse() turns the
 * answer into a ListResult, and the events go to the callback. setFirstPage(true) restarts at
 * page 1; otherwise each startLoad() asks for the page after the last one loaded.
 */
public abstract class RequestLoaderBase {
    /**
     * Handed to callback.accept and onLoaded; the loader itself does not branch on it.
     */
    public int parseType;
    public String dataKey;

    public RequestCallbackBase callback;
    public RequestParams params;
    public int pageSize = 20;
    /**
     * Pages delivered since the last restart; the next request asks for page + 1, so the first one
     * asks for page 1.
     */
    public int page = 0;
    public boolean firstPage = true;
    public String url;
    public String lastUrl;
    /**
     * Set in load before the GET and cleared in its answer; while it is set, startLoad and reload
     * do nothing.
     */
    public boolean busy;
    /**
     * The last delivered page; prefetch reads its hasMore.
     */
    public ListResult result;

    /** A page fetched ahead by prefetch(), with the url it answers. */
    public ListResult prefetched;
    public String prefetchedUrl;
    public boolean prefetching;

    /** Turns the answer text into models. */
    protected abstract ListResult parse(String json);

    public void setCallback(RequestCallbackBase callback) {
        this.callback = callback;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ListResult getResult() {
        return result;
    }

    public String getExposeVersion() {
        return result == null ? "" : result.exposeVersion;
    }

    /** True while a page request or a prefetch is in flight. */
    public boolean isPending() {
        return busy || prefetching;
    }

    public boolean isBusy() {
        return busy;
    }

    public void startLoad() {
        if (busy) {
            return;
        }
        if (firstPage) {
            page = 0;
            // A restart drops any prefetched page, since it belongs to the old sequence of pages.
            prefetched = null;
            prefetchedUrl = null;
        }
        // Cleared so that the following startLoad pages on instead of restarting.
        firstPage = false;
        load(buildUrl(page + 1));
    }

    /** Repeats the last request. */
    public void reload() {
        if (lastUrl != null && !busy) {
            load(lastUrl);
        }
    }

    /** Fetches the next page ahead; the following startLoad() uses it without a new request. */
    public void prefetch() {
        // Fetches ahead only when idle and the last page came back full, e.g. 20 items with
        // pageSize 20.
        if (busy || prefetching || result == null || !result.hasMore) {
            return;
        }
        final String next = buildUrl(page + 1);
        prefetching = true;
        NetworkWorker.getInstance().get(next, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String response) {
                prefetching = false;
                // A non-200 answer leaves any earlier prefetch in place; a parse failure clears
                // it.
                if (status == 200) {
                    try {
                        // complete is applied here too, so a prefetched page carries count and
                        // hasMore like a loaded one.
                        prefetched = complete(parse(response));
                        prefetchedUrl = next;
                    } catch (Exception e) {
                        prefetched = null;
                    }
                }
            }
        });
    }

    public String buildUrl(int pageNo) {
        // When params are set they build the base from url; the page fields then follow after & or
        // ?, depending on whether a query is already there. With no params, url a/list and
        // pageSize 20, pageNo 1 gives a/list?page=1&per_page=20.
        StringBuilder sb = new StringBuilder(params != null ? params.buildQueryUrl(url) : url);
        sb.append(sb.indexOf("?") >= 0 ? "&" : "?");
        sb.append("page=").append(pageNo).append("&per_page=").append(pageSize);
        return sb.toString();
    }

    public ListResult complete(ListResult r) {
        if (r == null) {
            r = new ListResult();
        }
        // A count of 0 from parse is replaced by the item count, so a page of 7 items reports 7.
        if (r.count == 0) {
            r.count = r.size();
        }
        // A full page is taken to mean more may follow: with pageSize 20, 20 items gives true and
        // 19 gives false.
        r.hasMore = r.size() >= pageSize;
        return r;
    }

    public void load(final String requestUrl) {
        // Set before the prefetch check, so reload repeats this url even when the page came from a
        // prefetch.
        lastUrl = requestUrl;
        // A matching prefetch is used once and delivered at once, without setting busy.
        if (prefetched != null && requestUrl.equals(prefetchedUrl)) {
            ListResult r = prefetched;
            prefetched = null;
            prefetchedUrl = null;
            deliver(r);
            return;
        }
        busy = true;
        NetworkWorker.getInstance().get(requestUrl, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String response) {
                // Cleared before the callback check, so a loader with no callback is not left
                // busy.
                busy = false;
                if (callback == null) {
                    return;
                }
                if (status == 200) {
                    ListResult r;
                    try {
                        r = complete(parse(response));
                    } catch (Exception e) {
                        callback.onError(requestUrl, e);
                        callback.onComplete();
                        return;
                    }
                    deliver(r);
                } else if (status == 600 || status == 602 || status == 0) {
                    callback.onNetworkFailure(requestUrl, new Exception(response));
                    callback.onComplete();
                } else {
                    callback.onErrorWithCode(requestUrl, new Exception("HTTP " + status), status);
                    callback.onComplete();
                }
            }
        });
    }

    public void deliver(ListResult r) {
        result = r;
        // page advances only on delivery, so after a failed request the next startLoad asks for
        // the same page again.
        page++;
        // A callback that rejects this parseType gets no events, but result and page still
        // advance.
        if (callback != null && callback.accept(parseType)) {
            // The ListResult itself is passed as the item list, here and to onListData.
            callback.onLoaded(r, r.extra, r.count, r.hasMore, parseType);
            callback.onListData(r);
        }
    }
}
