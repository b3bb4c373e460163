/*
 * Handles the search-bubble query that HomeAllFragmentNative.showSearchBubbleView starts. It keeps
 * the fragment, the request start time and the keyword, and on a 200 response with a non-empty
 * objects array it posts a ShowSearchBubbleRunnable to the activity's UI thread.
 */
package com.fenlezo.tao800.home.fragments;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.ApiUrls;
import unnamed.JsonResponse;
import unnamed.Logger;

public class SearchBubbleCallback implements NetworkWorker.ICallback {

    public final HomeAllFragmentNative owner;

    public final long time;

    public final String keyword;

    public SearchBubbleCallback(HomeAllFragmentNative homeAllFragmentNative, long time, String keyword) {
        this.owner = homeAllFragmentNative;
        this.time = time;
        this.keyword = keyword;
    }

    @Override
    public void onResponse(final int statusCode, String response) {
        Logger.log("" + time, ApiUrls.getInstance().DEAL_SEARCH_LIST_V2);
        // A non-200 status, an empty body or a body without objects shows nothing.
        if (200 == statusCode && !TextUtils.isEmpty(response)) {
            JsonResponse json = new JsonResponse(response);
            if (!json.has("objects")) {
                return;
            }
            if (json.optJSONArray("objects").length() > 0) {
                final Activity activity = owner.getActivity();
                // Skipped when the fragment is detached or its activity is finishing.
                if (null != activity && !activity.isFinishing()) {
                    activity.runOnUiThread(new ShowSearchBubbleRunnable(this));
                }
            }
        }

    }
}
