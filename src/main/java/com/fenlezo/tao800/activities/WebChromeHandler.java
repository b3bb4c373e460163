package com.fenlezo.tao800.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's load progress on the screen's progress bar. */
class WebChromeHandler extends WebChromeClient {
    private final WebviewActivity activity;

    WebChromeHandler(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }
}
