/*
 * Holds the settings of one HTTP request and offers two ways to run it. request sends the
 * parameters through NetworkWorker and hands the raw body, optionally parsed as JSON, to an
 * ImMessageStatus, on handler's thread when one is set. The chained setters and execute instead
 * pass the whole task to DataProducerKt.executeInBackground. execute first binds a handler to the
 * calling thread when a callback is set and no handler is, and lowers the priority of slow
 * requests.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.fenlezo.zhe800.framework.net.HttpRequester;

public class RequestTask {
    public HttpRequester requester;
    public DataResponseCallback callback;
    public Object[] params;
    public Class responseClass;
    public Handler handler;
    public String tag;
    public boolean noRetry;
    /** A slow request: sent with low priority so other requests go first. */
    public boolean slow;

    public RequestTask() {
        // The tag defaults to empty and retries are allowed unless noRetry is set.
        this.tag = "";
        this.noRetry = false;
    }

    public boolean parseJson;
    public ImMessageStatus status;

    /** A request whose answer (parsed as JSON when parseJson) goes to status on handler's thread. */
    public RequestTask(boolean parseJson, Handler handler, ImMessageStatus status) {
        this();
        this.parseJson = parseJson;
        this.handler = handler;
        this.status = status;
    }

    /** Sends params to url, as a form POST or appended to a GET. */
    public void request(String url, RequestParams4 params, boolean post) {
        // Taken before sending and passed to onCallBackData as the request's start time.
        final long time = System.currentTimeMillis();
        com.fenlezo.zhe800.framework.net.NetworkWorker.ICallback back = new com.fenlezo.zhe800.framework.net.NetworkWorker.ICallback() {
            @Override
            public void onResponse(final int state, final String result) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        // Any status other than 200, or a null body, goes to onCallBackErr with
                        // that status and body.
                        if (state != 200 || result == null) {
                            status.onCallBackErr(state, result);
                            return;
                        }
                        JsonObjectWrapper json = null;
                        try {
                            // With parseJson false no parsing happens and json stays null; a body
                            // that fails to parse is reported as an error with status 200.
                            json = parseJson ? new JsonObjectWrapper(result) : null;
                        } catch (Exception e) {
                            status.onCallBackErr(state, result);
                            return;
                        }
                        status.onCallBackData(state, null, result, json, time);
                    }
                };
                // Without a handler the result is delivered on whichever thread NetworkWorker
                // calls back on.
                if (handler != null) {
                    handler.post(r);
                } else {
                    r.run();
                }
            }
        };
        if (post) {
            HttpRequester req = new HttpRequester();
            // For POST, each built name-value pair is copied into a fresh requester's parameters.
            for (org.apache.http.NameValuePair pair : params.build()) {
                req.getParams().put(pair.getName(), pair.getValue());
            }
            com.fenlezo.zhe800.framework.net.NetworkWorker.getInstance().post(url, back, req);
        } else {
            // For GET, the pairs are appended to the URL as query parameters.
            com.fenlezo.zhe800.framework.net.NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.build(), url), back);
        }
    }

    public static RequestTask create() {
        return new RequestTask();
    }

    public HttpRequester getRequester() {
        return requester;
    }

    public RequestTask setRequester(HttpRequester requester) {
        this.requester = requester;
        // mNeedRetry is set from noRetry as it stands now, so noRetry must be set before this
        // call; a later change does not reach the requester.
        this.requester.mNeedRetry = !noRetry;
        return this;
    }

    public DataResponseCallback getCallback() {
        return callback;
    }

    public RequestTask setCallback(DataResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    public Object[] getParams() {
        return params;
    }

    public RequestTask setParams(Object... params) {
        this.params = params;
        return this;
    }

    public Class getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
    }

    public Handler getHandler() {
        return handler;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void execute() {
        if(callback != null && handler == null){
            // Callbacks then run on the looper of the thread that calls execute.
            handler = new Handler(Looper.myLooper());
        }
        if (slow && requester != null && requester.mPriority == null) {
            // A slow task lowers the priority to LOW only when the requester has none set, so an
            // explicit priority is kept.
            requester.mPriority = com.android.volley.Request.Priority.LOW;
        }
        DataProducerKt.executeInBackground(this);
    }
}
