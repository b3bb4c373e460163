/*
 * Runs one page load per LoadContext. load refuses a context that has no url or is already marked
 * loading; otherwise it sets the mark, sends the request and returns at once. The answer then
 * clears the mark and goes either to the context's item for parsing or, on failure, to the status.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.dataFaceLoadView.faceDomain.abstractDomain.BaseAutoLoadCache_2;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.apache.http.NameValuePair;

/**
 * Loads a page of a chat list: requests the load context's url with its parameters (as a form
 * POST, or appended to a GET) and hands the answer to the context's item, which parses it.
 */
public class HttpLoader {

    /**
     * volatile, so the double-checked lazy creation in getInstance never hands another thread a
     * half-built object.
     */
    private static volatile HttpLoader instance;

    public static HttpLoader getInstance() {
        if (instance == null) {
            synchronized (HttpLoader.class) {
                if (instance == null) {
                    instance = new HttpLoader();
                }
            }
        }
        return instance;
    }

    /** @return false when the context has no url or is loading already. */
    public boolean load(final LoadContext loadContext, final ImMessageStatus status, boolean post, final long time) {
        if (loadContext == null || TextUtils.isEmpty(loadContext.url) || loadContext.loading) {
            return false;
        }
        loadContext.loading = true;
        NetworkWorker.ICallback callback = new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int state, String result) {
                // Cleared before parsing on every answer, success or not, so the context can be
                // loaded again, including from within parse.
                loadContext.loading = false;
                // A 200 with an empty body counts as a failure; a successful answer whose item is
                // neither parser type is ignored.
                if (state == 200 && !TextUtils.isEmpty(result)) {
                    if (loadContext.item instanceof BaseAutoLoadCache_2) {
                        ((BaseAutoLoadCache_2) loadContext.item).parse(loadContext, status, result, time);
                    } else if (loadContext.item instanceof MessageValue) {
                        ((MessageValue) loadContext.item).parse(loadContext, status, result, time);
                    }
                } else if (status != null) {
                    status.onCallBackErr(state, result);
                }
            }
        };
        Object params = loadContext.getParams();
        // For POST each pair becomes a form parameter of the requester. Params of any other type
        // send an empty form, and for GET they leave the url unchanged.
        if (post) {
            HttpRequester requester = new HttpRequester();
            if (params instanceof RequestParams4) {
                for (NameValuePair pair : ((RequestParams4) params).build()) {
                    requester.getParams().put(pair.getName(), pair.getValue());
                }
            }
            NetworkWorker.getInstance().post(loadContext.url, callback, requester);
        } else {
            String url = loadContext.url;
            if (params instanceof RequestParams4) {
                url = NetworkUtils.appendQueryParams(((RequestParams4) params).build(), url);
            }
            NetworkWorker.getInstance().get(url, callback);
        }
        return true;
    }
}
