/*
 * Sends a GET for a load context's url, with any RequestParams4 parameters appended. The answer
 * goes either to parse or to the status's error callback. loadSettingByJson then sets the
 * context's hasNext from the parsed json. The context's loading flag keeps a second request from
 * starting while one is in flight.
 */
package com.fenlezo.zhe800.dataFaceLoadView.faceDomain.abstractDomain;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.io.Serializable;

import unnamed.ImMessageStatus;
import unnamed.JsonObjectWrapper;
import unnamed.LoadContext;
import unnamed.NetworkUtils;
import unnamed.RequestParams4;

/**
 * Loads the list of its load context over http and reads from each answer whether another page
 * follows.
 */
public abstract class BaseAutoLoadCache_2 extends BaseInViewGroup_1 implements Serializable {

    public BaseAutoLoadCache_2(int viewKey) {
        super(viewKey);
    }

    /** Requests the context's url with its parameters; the answer goes through parse. */
    public boolean loadTrueByHttp(final LoadContext loadContext, final ImMessageStatus status, final long time) {
        // Returns false without sending a request when there is no context or url, or when this
        // context is already loading.
        if (loadContext == null || TextUtils.isEmpty(loadContext.url) || loadContext.loading) {
            return false;
        }
        String url = loadContext.url;
        if (loadContext.getParams() instanceof RequestParams4) {
            url = NetworkUtils.appendQueryParams(((RequestParams4) loadContext.getParams()).build(), url);
        }
        // Set before the call and cleared first in the callback whatever the state, so a failed
        // request does not leave the context blocked.
        loadContext.loading = true;
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int state, String result) {
                loadContext.loading = false;
                // Only a 200 with a non-empty body is parsed; a 200 with an empty body goes to
                // onCallBackErr just as a 500 does.
                if (state == 200 && !TextUtils.isEmpty(result)) {
                    parse(loadContext, status, result, time);
                } else if (status != null) {
                    status.onCallBackErr(state, result);
                }
            }
        });
        return true;
    }

    /** Mode 3 reads the inverse of isLastPage; any other mode reads has_next. */
    public void loadSettingByJson(LoadContext loadContext, Object data, ImMessageStatus status, JsonObjectWrapper json) {
        if (loadContext == null) {
            return;
        }
        if (json == null) {
            loadContext.hasNext = false;
        } else if (loadContext.loadMode == 3) {
            // isLastPage defaults to true and has_next to false, so in either mode a missing key
            // stops paging.
            loadContext.hasNext = !json.getBoolean("isLastPage", true);
        } else {
            loadContext.hasNext = json.getBoolean("has_next", false);
        }
    }
}
