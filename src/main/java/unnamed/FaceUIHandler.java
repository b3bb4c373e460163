/*
 * Builds the full URL from the params, attaches the site cookies when asked, and issues a GET
 * through NetworkWorker. The body is parsed into a JSON wrapper only when it looks like an object.
 * Results reach the callback through post, which uses the page's handler when one is given. The
 * callback also receives the milliseconds elapsed since the request began.
 */
package unnamed;

import android.os.Handler;

import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

/**
 * Runs a page's GET requests and hands the answers to its callback on the page's handler.
 * A 200 answer goes to onSuccess, or to onResponse when onSuccess does not take it; anything
 * else (and notifyError) goes to onError, or to onFailure when onError does not take it.
 */
public class FaceUIHandler {
    private final boolean withCookies;
    private final Handler handler;
    private final RequestParams3 callback;

    public FaceUIHandler(boolean withCookies, Handler handler, RequestParams3 callback) {
        this.withCookies = withCookies;
        this.handler = handler;
        this.callback = callback;
    }

    public void request(final String url, RequestParams params, boolean useCache) {
        // Taken before the URL is built, and cost is computed inside the posted runnable, so it
        // includes the round trip and the wait for the handler.
        final long start = System.currentTimeMillis();
        String fullUrl = params == null ? url : NetworkUtils.appendQueryParams(params.build(), url);
        HttpRequester requester = new HttpRequester();
        if (withCookies) {
            requester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
        }
        NetworkWorker.getInstance().get(fullUrl, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(final int status, final String body) {
                // A non-200 status goes through notifyError with the body as the error object; for
                // example, 404 calls onError(404, body).
                if (status != 200) {
                    notifyError(status, body);
                    return;
                }
                JsonObjectWrapper json = null;
                try {
                    // Only a body that starts with '{' after trimming is parsed; an array, text or
                    // null body gives a null answer, while the raw body still reaches the
                    // callback.
                    if (body != null && body.trim().startsWith("{")) {
                        json = new JsonObjectWrapper(body);
                    }
                } catch (Exception e) {
                    // A malformed object also gives a null answer rather than failing the request.
                    json = null;
                }
                final JsonObjectWrapper answer = json;
                post(new Runnable() {
                    @Override
                    public void run() {
                        long cost = System.currentTimeMillis() - start;
                        if (!callback.onSuccess(status, url, body, answer, cost)) {
                            callback.onResponse(status, url, body, answer, cost);
                        }
                    }
                });
            }
        }, requester);
    }

    public void notifyError(final int code, final Object error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!callback.onError(code, error)) {
                    callback.onFailure(code, error);
                }
            }
        });
    }

    void post(Runnable r) {
        if (handler != null) {
            handler.post(r);
        } else {
            // Without a handler, the callback runs immediately on the thread that called post.
            r.run();
        }
    }
}
