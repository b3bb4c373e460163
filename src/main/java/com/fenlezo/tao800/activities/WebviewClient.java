package com.fenlezo.tao800.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps pages in the screen's web view, shows the progress bar while one loads, and sets the back and forward arrows. */
class WebviewClient extends WebViewClient {
    private final WebviewActivity activity;

    WebviewClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        activity.backwardButton.setEnabled(view.canGoBack());
        activity.forwardButton.setEnabled(view.canGoForward());
    }
}
