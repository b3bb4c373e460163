/*
 * Wraps a Volley request queue to send GET and POST requests, with string or JSON bodies, either
 * asynchronously through callbacks or synchronously by blocking on a RequestFuture. Each request
 * may carry an HttpRequester as the first params element, which supplies extra headers, cookies,
 * form fields, priority, tag and retry choice. Every request also gets shared default headers and
 * a Cookie header built through CookieManager2. Every response parser keeps HTML out of the cache,
 * imports Set-Cookie into the cookie store and can hand headers back to the requester. Statuses
 * 471 and 410 trigger a report or an activity launch, and the synchronous methods turn error
 * statuses into InternalServerException or UserLoginException.
 */
package com.fenlezo.zhe800.framework.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Request.Priority;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.exception.InternalServerException;
import com.fenlezo.zhe800.framework.exception.UserLoginException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

import unnamed.ClickCountStore;
import unnamed.CookieManager2;
import unnamed.ErrorReporter;
import com.bumptech.glide.Glide;
import unnamed.LogHelper;
import unnamed.StringUtil;
import com.bumptech.glide.load.model.GlideUrl;
import unnamed.UserAgent;
import unnamed.VolleyStreamLoader;

public class NetworkVolleyImpl {
    /**
     * Values for the constructor's switch. Any other value matches no case, so mRequestQueue stays
     * null.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ANALY = 1;
    public static final int TYPE_GLIDE = 2;
    /**
     * Per-attempt timeout for requests whose requester does not ask for retries. It is used only
     * when shouldSlow is false.
     */
    public static final int NETWORK_RETRY_TIMEOUT_MS = 60 * 1000;  //1分钟
    /**
     * How long postSync, postJsonSync and getSync(url, params) wait on their future before
     * future.get throws a TimeoutException.
     */
    public static final int OPERATION_TIMEOUT_S = 30;
    public static final String TAG = "VolleyImpl";
    /**
     * One queue per instance, shared by every request method. handleHtmlCatche also evicts entries
     * from its cache, and for TYPE_GLIDE the queue is handed to Glide.
     */
    public RequestQueue mRequestQueue;
    /**
     * Set only for TYPE_ANALY. When true, setRetry gives every request a 30 s single-attempt
     * policy and ignores the requester's mNeedRetry.
     */
    public boolean shouldSlow = false;

    /**
     * Builds the queue on the application context, so the queue outlives any single screen. The
     * type also decides the retry behaviour and whether Glide is rerouted.
     */
    public NetworkVolleyImpl(int type) {

        switch (type) {
            case TYPE_ANALY:
                // The switch is read once here. Changing OkHttpStackSwitch.isUseOkHttpStack later
                // does not affect a queue that already exists.
                if (OkHttpStackSwitch.isUseOkHttpStack) {
                    Log.i("VolleyImpl", "NetworkVolleyImpl: 使用OKHTTPSTACK");
                    mRequestQueue = Volley.newRequestQueue(Tao800Application.getAppContext(), new OkHttpStack());
                } else {
                    Log.i("VolleyImpl", "NetworkVolleyImpl: 不使用OKHTTPSTACK");
                    mRequestQueue = Volley.newRequestQueue(Tao800Application.getAppContext());
                }
                shouldSlow = true;
                break;
            case TYPE_GLIDE:
                if (OkHttpStackSwitch.isUseOkHttpStack) {
                    Log.i("VolleyImpl", "NetworkVolleyImpl: 使用OKHTTPSTACK");
                    mRequestQueue = Volley.newRequestQueue(Tao800Application.getAppContext(), new OkHttpStack());
                } else {
                    Log.i("VolleyImpl", "NetworkVolleyImpl: 不使用OKHTTPSTACK");
                    mRequestQueue = Volley.newRequestQueue(Tao800Application.getAppContext());
                }
                // The loader replacement happens only when the running package name equals this
                // fixed value. Otherwise Glide keeps its own loader and this queue serves only
                // direct calls.
                if ("com.fenlezo.tao800".equals(Application.getInstance().getPackageName())) {
                    // 图片加载改走当前的 Volley 队列
                    Glide.get(Application.getInstance()).getRegistry().replace(GlideUrl.class, InputStream.class, new VolleyStreamLoader.Factory(mRequestQueue));
                }

                break;
            case TYPE_NORMAL:
                if (OkHttpStackSwitch.isUseOkHttpStack) {
                    Log.i("VolleyImpl", "NetworkVolleyImpl: 使用OKHTTPSTACK");
                    mRequestQueue = Volley.newRequestQueue(Tao800Application.getAppContext(), new OkHttpStack());
                } else {
                    Log.i("VolleyImpl", "NetworkVolleyImpl: 不使用OKHTTPSTACK");
                    mRequestQueue = Volley.newRequestQueue(Tao800Application.getAppContext());
                }
                break;
        }
    }

    /**
     * Cookies carried by the requester take over completely. If they are non-empty, the manager's
     * stored cookie header is not sent at all. With a null or empty list, the manager's header is
     * used instead.
     */
    private String buildCookieString(List<AbstractCookie> cookies) {
        String resultCookieStr = null;
        if (cookies != null && !cookies.isEmpty()) {
            // 手动构建cookie
            resultCookieStr = CookieManager2.getInstance().toCookieString(cookies);
        } else {
            // 使用CookieManager 中的cookie
            resultCookieStr = CookieManager2.getInstance().getCookieHeader();
        }

        return resultCookieStr;
    }

    /**
     * Decodes bytes as UTF-8. If decoding throws, for example on null data, the exception is
     * printed and "" is returned, so callers never receive null from here.
     */
    private String byte2Str(byte[] data) {
        String cell = "";

        try {
            cell = new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cell;
    }

    /**
     * 获取 所有http方法通用的header
     */
    private Map<String, String> getHeadersFromRequester(Object... params) {
        // Order matters here: defaults are put first, the requester's headers come next, and
        // Cookie is put last.
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", UserAgent.getFullInfo());
        headers.put("X-Tuan800-Platform", "Android");
        headers.put("X-Zhe800out", ClickCountStore.getOutCount());
        headers.put("X-Zhe800filter", ClickCountStore.getFilterFlags());
        // getCurrentUser loads the stored user (a guest when none) if none is held yet.
        headers.put("X-Zhe800userid", Tao800Application.getCurrentUser().userId);
        headers.put("Accept-Encoding", "gzip");
        List<AbstractCookie> cookies = null;
        // Only the length is checked, and params[0] is cast directly. Callers that pass params
        // must therefore put an HttpRequester in the first slot.
        if (params != null && params.length > 0) {
            HttpRequester requester = (HttpRequester) params[0];
            cookies = requester.mCookies;
            // Because putAll comes after the defaults, a requester header such as User-Agent
            // replaces the default value.
            headers.putAll(requester.getRequestHeaders());
        }
        // Cookie is written after putAll, so a Cookie header supplied by the requester is always
        // overwritten by the built cookie string.
        String cookieString = buildCookieString(cookies);
        headers.put("Cookie", cookieString);
        return headers;
    }

    /**
     * Tries the exact-case name first, then the all-lowercase name. It returns null when headers
     * is null or neither key has a value, and unzip treats null as not gzip.
     */
    private String getContentEncoding(Map<String, String> headers) {
        String encoding = null;

        if (headers != null) {
            encoding = headers.get("Content-Encoding");
            if (TextUtils.isEmpty(encoding)) {
                encoding = headers.get("content-encoding");
            }
        }

        return encoding;
    }

    /**
     * 设置 所有http方法通用的params
     */
    private Map<String, String> getParamsFromRequester(Object... params) {
        // Every value is turned into text with String.valueOf. For example, 5 becomes "5" and a
        // null value becomes the text "null". With no params, the result is an empty map, so the
        // POST has no form fields.
        Map<String, String> map = new HashMap<String, String>();
        if (params != null && params.length >= 1) {
            Map<String, Object> postParams = ((HttpRequester) params[0]).getParams();
            for (Map.Entry<String, Object> entry : postParams.entrySet()) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));

            }
        }
        return map;
    }

    /**
     * Returns null when params holds no HttpRequester, or when the requester gives no priority.
     * The overriding getPriority methods then fall back to Volley's default.
     */
    private Priority getRequesterPriority(Object[] params) {
        Priority priority = null;
        if (isCanGetRequester(params)) {
            priority = ((HttpRequester) params[0]).getPriority();
        }
        return priority;
    }

    /**
     * 当HTTP Content-Type 含 html 时，清除该 url 的缓存
     */
    private void handleHtmlCatche(NetworkResponse response, String url) {
        // Runs at the start of each parseNetworkResponse, before any call to
        // HttpHeaderParser.parseCacheHeaders. Any Content-Type containing "html" evicts the cached
        // entry keyed by url.
        try {
            Map<String, String> headers = response.headers;
            if (headers == null) {
                return;
            }
            String contentType = headers.get("Content-Type");
            if (!TextUtils.isEmpty(contentType)) {
                if (contentType.contains("html")) {
                    mRequestQueue.getCache().remove(url);
                    // Injecting no-cache makes the later parseCacheHeaders call return no cache
                    // entry, so Volley does not store this HTML response. If the header map
                    // rejects the put, the exception is caught and the response may still be
                    // cached.
                    headers.put("Cache-Control", "no-cache");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存response中的cookie header
     */
    private void handleSaveHeaders(Object[] params, NetworkResponse response, String url) {
        // The cookie import always happens. The raw header map is copied to the requester only
        // when it asks via isSaveHeaders.
        handleSetCookie(response, url);

        if (isCanGetRequester(params)) {
            HttpRequester httpRequester = (HttpRequester) params[0];
            if (httpRequester.isSaveHeaders()) {
                httpRequester.setResponseHeaders(response.headers);
            }
        }
    }

    private void handleSetCookie(NetworkResponse response, String urlFor_report) {
        try {
            String setCookieString = response.headers.get("Set-Cookie");
            // Skips an empty header and also the literal text "null". Any failure, including a
            // null header map, is caught, so cookie problems never fail the response.
            if (!TextUtils.isEmpty(setCookieString) && !"null".equals(setCookieString)) {
                if (LogUtil.isLogOpen()) {
                    LogUtil.d(TAG, "handleSetCookie   url: " + urlFor_report);
                    LogUtil.d("handleSetCookie", "publicResponse: setCookieString     " +
                            setCookieString);
                }
                CookieManager2.importCookie(setCookieString);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used where the requester is optional: priority, tag and header saving. It checks for null
     * and checks the type before any cast.
     */
    private boolean isCanGetRequester(Object[] params) {
        return params != null && params.length > 0 && params[0] != null &&
                params[0] instanceof HttpRequester;
    }

    /**
     * Launches whatever activity handles this action string. Failures such as no matching activity
     * are caught and printed.
     */
    private void process410() {
        try {
            Context appContext = Application.getInstance().getApplicationContext();
            Intent intent = new Intent("action_server_api_gone");
            // An activity started from the application context, not an Activity, needs
            // FLAG_ACTIVITY_NEW_TASK. Without it, startActivity throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads error.networkResponse.data directly, so it needs a response to be present. Every
     * caller reaches it only after reading a 471 status from that response.
     */
    private void process471(VolleyError error, String url, String requestMethod) {
        LogHelper.log(TAG, "doing process471," + error);
        LogHelper.log(TAG, requestMethod + ":" + url);
        ErrorReporter.getInstance().report(error.networkResponse.data);
    }

    /**
     * Shared parse step for getSync and postSync. It unzips the body, saves cookies and headers,
     * then accepts 200 or 304 as success with cache headers. Any other status becomes a
     * VolleyError that carries the response.
     */
    private Response<String> publicResponse(Object[] params, NetworkResponse response,
                                            String url) {
        if (LogUtil.isLogOpen()) {
            LogUtil.d(TAG, "postSync2 resp type: " + response.headers.get("Content-Type") +
                    " status:" + response.statusCode);
        }

        String str = unzip(getContentEncoding(response.headers), response.data);

        if (LogUtil.isLogOpen()) {
            LogUtil.d(TAG, "postSync2 parseNetworkResponse response :" + str);
            LogUtil.d(TAG, "Volley postSync2 parseNetworkResponse: " + response.statusCode);
        }

        handleSaveHeaders(params, response, url);

        // Unlike the callback-based parsers, which accept only 200, this path also treats 304 as
        // success and returns the decoded body.
        if (response.statusCode == 200 ||
                response.statusCode == 304) {
            return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
        }

        return Response.error(new VolleyError(response));
    }

    /**
     * A null tag leaves the request untagged. Such a request cannot be cancelled through
     * cancelRequestByTag.
     */
    private void setRequestTag(Request request, Object[] params) {
        if (isCanGetRequester(params)) {
            String tag = ((HttpRequester) params[0]).getRequestTag();
            if (tag == null) {
                return;
            }
            request.setTag(tag);
        }
    }

    /**
     * Does nothing without params. Otherwise the policy is chosen as follows. shouldSlow gives 30
     * s with no retries. mNeedRetry false gives 60 s with no retries. mNeedRetry true gives 7.5 s
     * with 3 retries at Volley's default backoff multiplier of 1, so each attempt doubles the
     * timeout: 7.5, 15, 30, then 60 s.
     */
    private void setRetry(Request request, Object... params) {
        if (params != null && params.length >= 1) {
            HttpRequester httpRequester = (HttpRequester) params[0];
            if (shouldSlow) {
                request.setRetryPolicy(new DefaultRetryPolicy(30000,
                        0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            } else {
                if (!httpRequester.mNeedRetry) {
                    request.setRetryPolicy(new DefaultRetryPolicy(NETWORK_RETRY_TIMEOUT_MS,
                            0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                } else {
                    request.setRetryPolicy(new DefaultRetryPolicy(7500,
                            3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                }
            }
        }
    }

    /**
     * Gunzips only when the encoding equals "gzip", ignoring case, for example "GZIP". Any other
     * or missing encoding decodes the raw bytes as UTF-8.
     */
    private String unzip(String conentEncoding, byte[] data) {
        String ret;
        try {
            if (conentEncoding != null && "gzip".equalsIgnoreCase(conentEncoding)) {

                InputStream zipIn = new GZIPInputStream(new ByteArrayInputStream(data));

                ret = StringUtil.readStream(zipIn);

                zipIn.close();
            } else {
                ret = byte2Str(data);
            }
        } catch (Exception e) {
            // If gunzipping throws, the raw bytes are decoded instead. The caller still gets a
            // string and parsing continues.
            ret = byte2Str(data);
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Cancels every queued or in-flight request whose tag matches the given value. The value is
     * whatever setRequestTag set from the requester.
     */
    @Deprecated
    public void cancelRequestByTag(String url) {
        try {
            mRequestQueue.cancelAll(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asynchronous GET that reports through callback.onResponse(status, text). A success gives 200
     * and the unzipped body. A response error gives its status and the error text, and no response
     * at all gives 602.
     */
    public void get(final String urlStr, final NetworkWorker.ICallback callback, final Object... params) {
        if (LogUtil.isLogOpen()) {
            LogUtil.d(TAG, ">>>>>>>>> get1: " + urlStr + "  params: " + Arrays.toString(params));
        }
        StringRequest request = new StringRequest(urlStr, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (LogUtil.isLogOpen()) {
                    LogUtil.d(TAG, "Volley get ok: " + response);
                    LogUtil.d(TAG, "Volley get ok from: " + urlStr);
                }
                // Unlike post, an exception thrown by the callback is not caught here.
                callback.onResponse(200, response);

            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (LogUtil.isLogOpen()) {
                    LogUtil.d(TAG, "Volley get error: " + error.toString() + " url:" + urlStr);
                }
                if (error.networkResponse != null) {
                    int statusCode = error.networkResponse.statusCode;
                    if (statusCode == 302) {
                        int idx = urlStr.lastIndexOf("http");

                        if (LogUtil.isLogOpen()) {
                            LogUtil.debug(TAG, "---> redirectedUrl ---> " + urlStr);
                        }

                        if (idx > "http://".length()) {
                            get(urlStr.substring(idx), callback, params);
                            // Returns without calling the callback. The recursive get, which
                            // shares the same callback and params, reports instead.
                            return;
                        }
                    } else if (statusCode == 471) {
                        try {
                            process471(error, urlStr, "get");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (statusCode == 410) {
                        process410();
                    }
                    // Here the callback receives error.toString(), not the response body. Compare
                    // post, which passes the unzipped error body.
                    callback.onResponse(error.networkResponse.statusCode, error.toString());
                } else
                    callback.onResponse(602, error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getHeadersFromRequester(params);
            }

            @Override
            public Priority getPriority() {
                Priority requesterPriority = getRequesterPriority(params);
                if (requesterPriority != null) {
                    return requesterPriority;
                }
                return super.getPriority();
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                // The cache check must come before parseCacheHeaders below, so the injected
                // no-cache is seen.
                handleHtmlCatche(response, urlStr);

                String str = unzip(getContentEncoding(response.headers), response.data);

                handleSaveHeaders(params, response, urlStr);
                // Only 200 counts as success here. Any other status reaching the parser goes to
                // onErrorResponse as a VolleyError.
                if (response.statusCode == 200) {
                    return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
                }

                return Response.error(new VolleyError(response));
            }
        };

        // Retry policy and tag are applied before add, because the queue may start dispatching as
        // soon as the request is added.
        setRetry(request, params);
        setRequestTag(request, params);
        mRequestQueue.add(request);
    }

    /**
     * Blocks for up to OPERATION_TIMEOUT_S. Error statuses are thrown as the exceptions mapped in
     * the private getSync.
     */
    public String getSync(final String url, final Object[] params) throws Exception {
        return getSync(url, OPERATION_TIMEOUT_S, params);
    }

    /**
     * Same as getSync, but the caller chooses the wait in seconds.
     */
    public String getSyncTimeout(String urlStr, long defaultTimeout_S, Object[] params) throws Exception {
        return getSync(urlStr, defaultTimeout_S, params);
    }

    /**
     * Asynchronous form POST. Fields come from the requester's params, and the result reaches
     * callback.onResponse(status, text). Exceptions thrown by the callback on success are caught
     * and printed.
     */
    public void post(final String url, final NetworkWorker.ICallback callback, final Object[] params) {
        if (LogUtil.isLogOpen()) {

            LogUtil.d(TAG, ">>>>>>>>> post2: " + url + "  params: " + Arrays.toString(params));
        }
        StringRequest request = new StringRequest(Method.POST, url, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (LogUtil.isLogOpen()) {
                    LogUtil.d(TAG, "Volley post2 ok: " + response);
                    LogUtil.d(TAG, "Volley post2 ok from: " + url);
                }
                try {
                    callback.onResponse(200, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (LogUtil.isLogOpen()) {
                    LogUtil.d(TAG, "Volley post2 error: " + error.toString());
                }
                if (error.networkResponse != null) {

                    // On a response error, the callback receives the unzipped error body, so a
                    // server error payload can be read.
                    String str = unzip(getContentEncoding(error.networkResponse.headers), error
                            .networkResponse.data);
                    callback.onResponse(error.networkResponse.statusCode, str);
                } else {
                    callback.onResponse(602, error.toString());
                }
                // Runs after the callback has already been told about the error. Failures here are
                // caught, so they cannot affect the callback.
                try {
                    if (error.networkResponse != null && error.networkResponse.statusCode == 471) {
                        process471(error, url, "post");
                    } else if (error.networkResponse != null && error.networkResponse.statusCode == 410) {
                        process410();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getHeadersFromRequester(params);
            }

            @Override
            public Map<String, String> getParams() {
                return getParamsFromRequester(params);
            }

            @Override
            public Priority getPriority() {
                Priority requesterPriority = getRequesterPriority(params);
                if (requesterPriority != null) {
                    return requesterPriority;
                }
                return super.getPriority();
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                handleHtmlCatche(response, url);

                String str = unzip(getContentEncoding(response.headers), response.data);

                if (LogUtil.isLogOpen()) {
                    LogUtil.d(TAG, "Volley post2 parseNetworkResponse: " + response.statusCode);
                }


                handleSaveHeaders(params, response, url);
                if (response.statusCode == 200) {
                    return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
                }

                return Response.error(new VolleyError(response));
            }
        };

        setRetry(request, params);
        setRequestTag(request, params);
        mRequestQueue.add(request);
    }

    /**
     * Blocks the calling thread for up to OPERATION_TIMEOUT_S (30 s). Volley delivers results on
     * the main thread, so calling this from the main thread waits out the full timeout. A timeout
     * throws TimeoutException here, as in getSync.
     */
    public String postSync(final String url, final Object[] params) throws Exception {
        if (LogUtil.isLogOpen()) {
            LogUtil.d(TAG, ">>>>>>>>> postSync2: " + url);
        }
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = new StringRequest(Method.POST, url, future, future) {

            @Override
            public Map<String, String> getHeaders() {
                return getHeadersFromRequester(params);
            }

            @Override
            public Map<String, String> getParams() {
                return getParamsFromRequester(params);
            }

            @Override
            public Priority getPriority() {
                Priority requesterPriority = getRequesterPriority(params);
                if (requesterPriority != null) {
                    return requesterPriority;
                }
                return super.getPriority();
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                handleHtmlCatche(response, url);
                handleSaveHeaders(params, response, url);
                // publicResponse unzips the body and returns success for 200 or 304.
                return publicResponse(params, response, url);
            }
        };

        setRetry(request, params);
        setRequestTag(request, params);

        mRequestQueue.add(request);

        // InterruptedException and TimeoutException are not caught here. They propagate to the
        // caller unchanged.
        try {
            return future.get(OPERATION_TIMEOUT_S, TimeUnit
                    .SECONDS);
        } catch (ExecutionException e) {
            Exception result = e;
            // The listener's failure arrives as the cause. Only a VolleyError that carries a
            // response is mapped to a specific exception.
            VolleyError volleyError = (VolleyError) e.getCause();
            if (volleyError.networkResponse != null) {
                int statusCode = volleyError.networkResponse.statusCode;

                // 500 and above map to InternalServerException, for example 503 gives
                // InternalServerException(503). 401 maps to UserLoginException, and 404 or 304 map
                // to InternalServerException.
                if (statusCode >= 500) {
                    result = new InternalServerException(statusCode);
                } else {
                    switch (statusCode) {
                        case 401:
                            result = new UserLoginException(statusCode);
                            break;
                        case 404:
                        case 304:
                            result = new InternalServerException(statusCode);
                            break;
                        // 471 and 410, like any unlisted status, leave result as the original
                        // ExecutionException. These cases only add their side effect before it is
                        // thrown.
                        case 471:
                            try {
                                process471(volleyError, url, "postSync");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            break;
                        case 410:
                            process410();
                            break;
                    }
                }
            }
            // Always throws. The caller gets either the mapped exception or the untouched
            // ExecutionException.
            throw result;
        }
    }

    /**
     * Synchronous JSON request. Volley's constructor without a method picks POST when jsonRequest
     * is non-null and GET when it is null. The body is the JSON, so no getParams override is
     * needed.
     */
    public JSONObject postJsonSync(final String url, final JSONObject jsonRequest, final Object[] params) throws Exception {
        if (LogUtil.isLogOpen()) {
            LogUtil.d(TAG, ">>>>>>>>> postSync2: " + url);
        }
        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        JsonObjectRequest request = new JsonObjectRequest(url, jsonRequest, future, future) {

            @Override
            public Map<String, String> getHeaders() {
                return getHeadersFromRequester(params);
            }

            @Override
            public Priority getPriority() {
                Priority requesterPriority = getRequesterPriority(params);
                if (requesterPriority != null) {
                    return requesterPriority;
                }
                return super.getPriority();
            }

            @Override
            public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                handleHtmlCatche(response, url);

                String str = unzip(getContentEncoding(response.headers), response.data);

                if (LogUtil.isLogOpen()) {
                    LogUtil.d(TAG, "Volley post2 parseNetworkResponse: " + response.statusCode);
                }

                handleSaveHeaders(params, response, url);
                // A 200 body that is not valid JSON becomes a ParseError. That error has no
                // networkResponse, so the caller below receives the plain ExecutionException.
                if (response.statusCode == 200) {
                    try {
                        return Response.success(new JSONObject(str), HttpHeaderParser
                                .parseCacheHeaders(response));
                    } catch (Exception e) {
                        return Response.error(new ParseError(e));
                    }
                }

                return Response.error(new VolleyError(response));
            }
        };

        setRetry(request, params);
        setRequestTag(request, params);

        mRequestQueue.add(request);

        try {
            return future.get(OPERATION_TIMEOUT_S, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            Exception result = e;
            VolleyError volleyError = (VolleyError) e.getCause();
            if (volleyError.networkResponse != null) {
                int statusCode = volleyError.networkResponse.statusCode;

                if (statusCode >= 500) {
                    result = new InternalServerException(statusCode);
                } else {
                    switch (statusCode) {
                        case 401:
                            result = new UserLoginException(statusCode);
                            break;
                        case 404:
                        case 304:
                            result = new InternalServerException(statusCode);
                            break;
                        case 471:
                            try {
                                process471(volleyError, url, "postSync");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            break;
                        case 410:
                            process410();
                            break;
                    }
                }
            }
            throw result;
        }
    }

    /**
     * Asynchronous JSON POST. On success the callback gets 200 and the parsed object. On failure
     * it gets the status and the error body parsed as JSON, or 602 with an empty object when there
     * is no response.
     */
    public void postJson(final String url, final JSONObject jsonRequest, final NetworkWorker.ICallbackJson callback, final Object[] params) {
        if (LogUtil.isLogOpen()) {
            LogUtil.d(TAG, ">>>>>>>>> post2: " + url + "  params: " + Arrays.toString(params));
        }

        JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, jsonRequest, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (LogUtil.isLogOpen()) {
                    LogUtil.d(TAG, "Volley post2 ok: " + response);
                    LogUtil.d(TAG, "Volley post2 ok from: " + url);
                }
                try {
                    callback.onResponse(200, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (LogUtil.isLogOpen()) {
                    LogUtil.d(TAG, "Volley post2 error: " + error.toString());
                }
                try {

                    // Unlike post, the 471 and 410 handling runs before the callback is invoked.
                    if (error.networkResponse != null && error.networkResponse.statusCode == 471) {
                        process471(error, url, "post");
                    } else if (error.networkResponse != null && error.networkResponse.statusCode == 410) {
                        process410();
                    }
                    if (error.networkResponse != null) {
                        String str = unzip(getContentEncoding(error.networkResponse.headers), error
                                .networkResponse.data);
                        // If the error body is not valid JSON, the JSONException is caught and
                        // printed, and the callback is not invoked for this error.
                        callback.onResponse(error.networkResponse.statusCode, new
                                JSONObject(str));
                    } else {
                        callback.onResponse(602, new JSONObject());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getHeadersFromRequester(params);
            }

            @Override
            public Priority getPriority() {
                Priority requesterPriority = getRequesterPriority(params);
                if (requesterPriority != null) {
                    return requesterPriority;
                }
                return super.getPriority();
            }

            @Override
            public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                handleHtmlCatche(response, url);

                String str = unzip(getContentEncoding(response.headers), response.data);

                if (LogUtil.isLogOpen()) {
                    LogUtil.d(TAG, "Volley post2 parseNetworkResponse: " + response.statusCode);
                }

                handleSaveHeaders(params, response, url);
                if (response.statusCode == 200) {
                    try {
                        return Response.success(new JSONObject(str), HttpHeaderParser
                                .parseCacheHeaders(response));
                    } catch (Exception e) {
                        return Response.error(new ParseError(e));

                    }
                }

                return Response.error(new VolleyError(response));
            }
        };

        setRetry(request, params);
        setRequestTag(request, params);
        mRequestQueue.add(request);
    }

    /**
     * Shared implementation of the synchronous GETs. It is the only synchronous path that follows
     * a 302 by retrying the URL embedded after the last "http".
     */
    @SuppressWarnings("unchecked")
    private String getSync(final String url, final long defaultTimeout_S, final Object[] params) throws Exception {
        if (LogUtil.isLogOpen()) {

            LogUtil.d(TAG, ">>>>>>>>> getSync2: " + url + "  params: " + Arrays.toString(params));
        }
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = new StringRequest(url, future, future) {
            @Override
            public Map<String, String> getHeaders() {
                return getHeadersFromRequester(params);
            }

            @Override
            public Priority getPriority() {
                Priority requesterPriority = getRequesterPriority(params);
                if (requesterPriority != null) {
                    return requesterPriority;
                }
                return super.getPriority();
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                handleHtmlCatche(response, url);
                return publicResponse(params, response, url);
            }
        };
        setRetry(request, params);
        setRequestTag(request, params);
        mRequestQueue.add(request);
        // Reached only when future.get returns. Every failure path either throws or returns early,
        // so result is then the parsed body.
        String result = "";
        try {
            result = future.get(defaultTimeout_S, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            Exception resultE = e;
            VolleyError volleyError = (VolleyError) e.getCause();
            if (volleyError.networkResponse != null) {
                int statusCode = volleyError.networkResponse.statusCode;

                if (statusCode >= 500) {
                    resultE = new InternalServerException(statusCode);
                } else {
                    switch (statusCode) {
                        case 401:
                            resultE = new UserLoginException(statusCode);
                            break;
                        case 404:
                        case 304:
                            resultE = new InternalServerException(statusCode);
                            break;
                        // Same redirect rule as the callback get. The retry goes through
                        // getSync(url, params), so it waits OPERATION_TIMEOUT_S rather than
                        // defaultTimeout_S. An idx of 7 or less falls through and the
                        // ExecutionException is thrown.
                        case 302:
                            int idx = url.lastIndexOf("http");
                            if (idx > "http://".length()) {
                                return getSync(url.substring(idx), params);
                            }
                            break;
                        case 471:
                            try {
                                process471(volleyError, url, "getSync");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            break;
                        case 410:
                            process410();
                            break;
                    }
                }
            }

            throw resultE;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return result;
    }

    /**
     * Fire-and-forget GET. Success is only logged, and errors run only the 471 and 410 handling,
     * with no callback.
     */
    public void get(final String urlStr, final Object... params) {
        if (LogUtil.isLogOpen()) {
            LogUtil.d(TAG, ">>>>>>>>> get2: " + urlStr + "  params: " + Arrays.toString(params));
        }

        StringRequest request = new StringRequest(urlStr, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (LogUtil.isLogOpen()) {
                    LogUtil.d(TAG, "Volley get2 ok: " + response);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (LogUtil.isLogOpen()) {
                    LogUtil.d(TAG, "Volley get2 error: " + (error.networkResponse != null ? error.networkResponse.statusCode : "null"));
                }
                try {
                    if (error.networkResponse != null && error.networkResponse.statusCode == 471) {
                        process471(error, urlStr, "get");
                    } else if (error.networkResponse != null && error.networkResponse.statusCode == 410) {
                        process410();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getHeadersFromRequester(params);
            }

            @Override
            public Priority getPriority() {
                Priority requesterPriority = getRequesterPriority(params);
                if (requesterPriority != null) {
                    return requesterPriority;
                }
                return super.getPriority();
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                handleHtmlCatche(response, urlStr);
                handleSaveHeaders(params, response, urlStr);
                // StringRequest's own parser decodes using the charset from Content-Type and does
                // no gunzip. A gzip body is logged undecoded here.
                return super.parseNetworkResponse(response);
            }
        };
        setRetry(request, params);
        setRequestTag(request, params);
        mRequestQueue.add(request);
    }

    /**
     * Fire-and-forget form POST with the same shared headers and fields. Its outcome is only
     * logged, apart from the 471 and 410 side effects.
     */
    public void post(final String url, final Object[] params) {
        if (LogUtil.isLogOpen()) {

            LogUtil.d(TAG, ">>>>>>>>> post3: " + url + "  params: " + Arrays.toString(params));
        }
        StringRequest request = new StringRequest(Method.POST, url, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (LogUtil.isLogOpen()) {
                    LogUtil.d(TAG, "Volley post3 ok: " + response);
                    LogUtil.d(TAG, "Volley post3 ok from: " + url);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (LogUtil.isLogOpen()) {
                    LogUtil.d(TAG, "Volley post3 error: " + (error.networkResponse != null ? error.networkResponse.statusCode : "null"));
                }
                try {
                    if (error.networkResponse != null && error.networkResponse.statusCode == 471) {
                        process471(error, url, "post");
                    } else if (error.networkResponse != null && error.networkResponse.statusCode == 410) {
                        process410();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getHeadersFromRequester(params);
            }

            @Override
            public Map<String, String> getParams() {
                return getParamsFromRequester(params);
            }

            @Override
            public Priority getPriority() {
                Priority requesterPriority = getRequesterPriority(params);
                if (requesterPriority != null) {
                    return requesterPriority;
                }
                return super.getPriority();
            }

            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                handleHtmlCatche(response, url);
                handleSaveHeaders(params, response, url);
                return super.parseNetworkResponse(response);
            }
        };
        setRetry(request, params);
        setRequestTag(request, params);
        mRequestQueue.add(request);
    }
}
