/*
 * Wraps NetworkWorker in one stateless shared instance with several alias methods. Every callback
 * form ends in get or post, which convert the extra parameters first. The blocking forms catch any
 * exception, print it and return null.
 */
package unnamed;

import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

/**
 * Requests through the app's NetworkWorker: the callback forms run asynchronously and answer the
 * HTTP status and body; the forms without a callback block and return the body (null on failure).
 * Extra parameters are passed on as NetworkWorker takes them; a RequestParams becomes the form
 * parameters of an HttpRequester.
 */
public class HttpClient {

    public interface ResponseCallback extends NetworkWorker.ICallback {
    }

    /**
     * Created eagerly when the class loads; getInstance() and get() both return this same object.
     */
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public static HttpClient get() {
        return INSTANCE;
    }

    /**
     * Returns an empty array for null; otherwise it works on a shallow clone, so the caller's
     * array keeps its RequestParams. Each RequestParams is replaced by a new HttpRequester that
     * holds its params, its cookies and, when they are non-null, a copied HashMap of its headers.
     * Other elements pass through unchanged, so {requestParams, "x"} becomes {requester, "x"}.
     */
    static Object[] convert(Object[] params) {
        if (params == null) return new Object[0];
        Object[] out = params.clone();
        for (int i = 0; i < out.length; i++) {
            if (out[i] instanceof RequestParams) {
                HttpRequester requester = new HttpRequester();
                requester.setParams(((RequestParams) out[i]).params);
                requester.setCookie(((RequestParams) out[i]).cookies);
                if (((RequestParams) out[i]).headers != null) {
                    requester.setRequestHeaders(new java.util.HashMap<String, String>(((RequestParams) out[i]).headers));
                }
                out[i] = requester;
            }
        }
        return out;
    }

    public void get(String url, ResponseCallback callback, Object... params) {
        NetworkWorker.getInstance().get(url, callback, convert(params));
    }

    public void request(String url, ResponseCallback callback, Object... params) {
        get(url, callback, params);
    }

    public void getAsync(String url, ResponseCallback callback, Object... params) {
        get(url, callback, params);
    }

    /** Fires a GET whose answer nobody reads. */
    public void send(String url) {
        NetworkWorker.getInstance().get(url);
    }

    public void send(String url, ResponseCallback callback, Object... params) {
        get(url, callback, params);
    }

    public void post(String url, ResponseCallback callback, Object... params) {
        NetworkWorker.getInstance().post(url, callback, convert(params));
    }

    public String getSync(String url, Object... params) {
        try {
            return NetworkWorker.getInstance().getSync(url, convert(params));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * When the second argument's static type is ResponseCallback, overload resolution picks the
     * asynchronous get; any other type picks this blocking one, whose null result can mean a
     * failure.
     */
    public String get(String url, Object... params) {
        return getSync(url, params);
    }

    public String request(String url, Object... params) {
        return getSync(url, params);
    }

    public String post(String url, Object... params) {
        try {
            return NetworkWorker.getInstance().postSync(url, convert(params));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
