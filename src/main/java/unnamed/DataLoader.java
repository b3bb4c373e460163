package unnamed;

import com.fenlezo.zhe800.framework.net.NetworkWorker;

/**
 * Loads a URL with its query parameters and hands the answer to a LoadListener on the UI thread, or to a LoadCallback on
 * the calling thread.
 */
public class DataLoader {
    private static volatile DataLoader instance;

    private final boolean withCookies;
    private final android.app.Activity owner;
    private final LoadListener listener;

    private DataLoader() {
        this(true, null, (LoadListener) null);
    }

    /**
     * A loader whose answers go to listener, on the UI thread, as long as owner (when given) is
     * not finishing.
     */
    public DataLoader(boolean withCookies, android.app.Activity owner, LoadListener listener) {
        this.withCookies = withCookies;
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * A loader whose answers go to a page callback: a 200 answer to onSuccess (or onResponse when
     * onSuccess does not take it), anything else to onError (or onFailure).
     */
    public DataLoader(boolean withCookies, android.app.Activity owner, final RequestParams3 callback) {
        this(withCookies, owner, new LoadListener() {
            @Override
            public boolean onLoadSuccess(int status, Object requestUrl, Object body, JsonObjectWrapper json, long loadTime) {
                return callback.onSuccess(status, requestUrl, body, json, loadTime)
                        || callback.onResponse(status, requestUrl, body, json, loadTime);
            }

            @Override
            public boolean onLoadFailed(int status, Object error) {
                return callback.onError(status, error) || callback.onFailure(status, error);
            }
        });
    }

    /** Same as load: GETs url with params and reports to this loader's callback. */
    public void request(String url, RequestParams4 params, boolean useCache) {
        load(url, params, useCache);
    }

    /**
     * GETs url with params appended; the login cookies go along unless the loader was built
     * without them. A 200 answer goes to onLoadSuccess with the body (and the body as a JSON
     * object when it is one) and the time taken; any other status to onLoadFailed.
     */
    public void load(final String url, RequestParams4 params, boolean useCache) {
        final long start = System.currentTimeMillis();
        String fullUrl = params == null ? url : UrlBuilder.appendQueryParams(params.getParams(), url);
        com.fenlezo.zhe800.framework.net.HttpRequester requester = new com.fenlezo.zhe800.framework.net.HttpRequester();
        if (withCookies) {
            requester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
        }
        NetworkWorker.getInstance().get(fullUrl, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (listener == null || (owner != null && owner.isFinishing())) {
                    return;
                }
                if (status == 200) {
                    JsonObjectWrapper json = null;
                    try {
                        if (result != null && result.trim().startsWith("{")) {
                            json = new JsonObjectWrapper(result);
                        }
                    } catch (Exception e) {
                        json = null;
                    }
                    listener.onLoadSuccess(status, url, result, json, System.currentTimeMillis() - start);
                } else {
                    listener.onLoadFailed(status, result);
                }
            }
        }, requester);
    }

    public static DataLoader getInstance() {
        if (instance == null) {
            synchronized (DataLoader.class) {
                if (instance == null) {
                    instance = new DataLoader();
                }
            }
        }
        return instance;
    }

    /**
     * GETs url with params appended, with the login cookies when useCookie is set, on the calling thread (its caller runs it on a
     * worker and reads what the callback added once it returns). A 200 answer goes to onCallBackData with the params as the sender and
     * the body as the data; a failed request goes to onCallBackErr with -1 and the exception. key is passed through to the callback
     * unchanged.
     */
    public void request(String url, RequestParams4 params, final LoadCallback callback, boolean useCookie, final long key) {
        final Object sender = params;
        String fullUrl = params == null ? url : UrlBuilder.appendQueryParams(params.getParams(), url);
        com.fenlezo.zhe800.framework.net.HttpRequester requester = new com.fenlezo.zhe800.framework.net.HttpRequester();
        if (useCookie) {
            requester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
        }
        String result;
        try {
            result = NetworkWorker.getInstance().getSync(fullUrl, requester);
        } catch (Exception e) {
            if (callback != null) {
                callback.onCallBackErr(-1, e);
            }
            return;
        }
        if (callback != null) {
            callback.onCallBackData(200, sender, result, null, key);
        }
    }

    /**
     * Loads a task's source on the calling thread (callers run it on a worker): the task's
     * request parameters, when they are a RequestParams4, are appended to its source name. The
     * answer goes to onCallBackData with the task as the sender, the body as the data and the
     * body parsed as a JSON object when it is one; baseTime is passed through. A failed request
     * goes to onCallBackErr and false is returned.
     */
    public boolean load(AutoLoadTask task, LoadCallback callback, boolean useCache, long baseTime) {
        task.dispatch();
        String url = task.getSourceName();
        Object parameters = task.getParameters();
        if (parameters instanceof RequestParams4) {
            url = UrlBuilder.appendQueryParams(((RequestParams4) parameters).getParams(), url);
        }
        try {
            String body = NetworkWorker.getInstance().getSync(url);
            JsonObject2 json = null;
            if (body != null && body.trim().startsWith("{")) {
                json = new JsonObject2(body);
            }
            if (callback != null) {
                callback.onCallBackData(200, task, body, json, baseTime);
            }
            return true;
        } catch (Exception e) {
            if (callback != null) {
                callback.onCallBackErr(-1, e);
            }
            return false;
        }
    }
}
