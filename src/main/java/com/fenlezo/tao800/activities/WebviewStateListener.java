package com.fenlezo.tao800.activities;

import com.fenlezo.tao800.share.components.BaseLayout;

/** Tapping the failure panel loads the page again. */
class WebviewStateListener implements BaseLayout.LoadErrorListener {
    private final WebviewActivity activity;

    WebviewStateListener(WebviewActivity activity) {
        this.activity = activity;
    }

    public void onAgainRefresh() {
        activity.webView.reload();
    }
}
