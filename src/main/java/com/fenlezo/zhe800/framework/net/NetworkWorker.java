package com.fenlezo.zhe800.framework.net;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Entry point of the app's HTTP calls. Requests go through Volley (NetworkVolleyImpl): the normal
 * queue for page data, a second queue for slow, fire-and-forget statistics requests. The optional
 * trailing argument of every call is an HttpRequester carrying params, headers and cookies.
 * Callbacks get the HTTP status (200 on success, 602 when no response arrived) and the body.
 */
public class NetworkWorker {

    /** Multipart boundary for hand-built uploads. */
    public static final String BOUNDARY = "----" + UUID.randomUUID().toString();

    public interface ICallback {
        void onResponse(int status, String result);
    }

    public interface ICallbackJson {
        void onResponse(int status, JSONObject result);
    }

    private static volatile NetworkWorker instance;

    private NetworkVolleyImpl normal;
    private NetworkVolleyImpl slow;

    private NetworkWorker() {
    }

    public static NetworkWorker getInstance() {
        if (instance == null) {
            synchronized (NetworkWorker.class) {
                if (instance == null) {
                    instance = new NetworkWorker();
                }
            }
        }
        return instance;
    }

    private synchronized NetworkVolleyImpl normal() {
        if (normal == null) {
            normal = new NetworkVolleyImpl(NetworkVolleyImpl.TYPE_NORMAL);
        }
        return normal;
    }

    private synchronized NetworkVolleyImpl slow() {
        if (slow == null) {
            slow = new NetworkVolleyImpl(NetworkVolleyImpl.TYPE_ANALY);
        }
        return slow;
    }

    public void get(String url, ICallback callback, Object... params) {
        normal().get(url, callback, params);
    }

    /** GET whose answer nobody waits for. */
    public void get(String url, Object... params) {
        normal().get(url, params);
    }

    /** Fire-and-forget GET on the statistics queue. */
    public void getSlow(String url, Object... params) {
        slow().get(url, params);
    }

    public String getSync(String url, Object... params) throws Exception {
        return normal().getSync(url, params);
    }

    public String getSyncNoConvert(String url, Object... params) throws Exception {
        return normal().getSync(url, params);
    }

    public String getSyncTimeout(String url, long timeoutSeconds, Object... params) throws Exception {
        return normal().getSyncTimeout(url, timeoutSeconds, params);
    }

    public void post(String url, ICallback callback, Object... params) {
        normal().post(url, callback, params);
    }

    public void post(String url, Object... params) {
        normal().post(url, params);
    }

    public void postx(String url, ICallback callback, Object... params) {
        normal().post(url, callback, params);
    }

    public String postSync(String url, Object... params) throws Exception {
        return normal().postSync(url, params);
    }

    public void postJson(String url, JSONObject json, ICallbackJson callback, Object... params) {
        normal().postJson(url, json, callback, params);
    }

    public JSONObject postJsonSync(String url, JSONObject json, Object... params) throws Exception {
        return normal().postJsonSync(url, json, params);
    }
}
