package com.fenlezo.tao800.activities;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** Hands a file the page links to to an app that opens it. */
class WebDownloadListener implements DownloadListener {
    private final WebviewActivity activity;

    WebDownloadListener(WebviewActivity activity) {
        this.activity = activity;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
