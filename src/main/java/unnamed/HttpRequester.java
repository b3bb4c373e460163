package unnamed;

import android.os.Handler;

import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's request runner (HttpClient) under the name the brand views use:
 * HttpRequester.getInstance().get(url, listener, params) runs the request in the background and
 * answers the HTTP status and body to the listener.
 * The IM screens' form, new HttpRequester(withCookies, handler, callback).send(url, params, mustFromNet),
 * GETs url with the params (and the login cookies) in the background and hands the answer to the
 * callback on the handler's thread: a JSON object to onSuccess (key 1), no answer to onError (-1),
 * another body to onError (10). Cancel the returned Future to drop the request.
 */
public class HttpRequester extends HttpClient {

    public interface ResponseListener extends HttpClient.ResponseCallback {
    }

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private boolean withCookies;
    private RequestParams3 callback;
    /** Hands the answers to the callback on the handler's thread. */
    private FaceUIHandler answers;

    public HttpRequester() {
    }

    public HttpRequester(boolean withCookies, Handler handler, RequestParams3 callback) {
        this.withCookies = withCookies;
        this.callback = callback;
        this.answers = new FaceUIHandler(withCookies, handler, callback);
    }

    public Future<?> send(final String url, final RequestParams params, boolean mustFromNet) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                com.fenlezo.zhe800.framework.net.HttpRequester requester = new com.fenlezo.zhe800.framework.net.HttpRequester();
                if (withCookies) {
                    requester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
                }
                String body;
                try {
                    body = NetworkWorker.getInstance().getSync(params == null ? url : params.buildQueryUrl(url), requester);
                } catch (Exception e) {
                    reportError(-1, e);
                    return;
                }
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                final JsonObjectWrapper json;
                try {
                    json = new JsonObjectWrapper(body);
                } catch (Exception e) {
                    reportError(10, e);
                    return;
                }
                final String data = body;
                answers.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!callback.onSuccess(1, HttpRequester.this, data, json, System.currentTimeMillis())) {
                            callback.onResponse(1, HttpRequester.this, data, json, System.currentTimeMillis());
                        }
                    }
                });
            }
        });
    }

    /** Hands an error to the callback's onError (or onFailure), on the handler's thread. */
    public void reportError(int code, Object error) {
        answers.notifyError(code, error);
    }
}
