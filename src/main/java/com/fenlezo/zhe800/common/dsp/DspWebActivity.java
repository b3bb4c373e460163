/*
 * Activity that shows a URL in a DspWebView under a title bar with back and close buttons and a
 * progress bar. start passes the URL in the webview_url extra, and onCreate reads it and loads it
 * through loadUrlSafely. The chrome client drives the progress bar and refreshes the title as
 * titles arrive. The page client refreshes the title and close button when a page finishes and
 * keeps http(s) navigation inside the view. Back, from the button or the system, steps back
 * through web history first and closes the activity only when there is no history left.
 */
package com.fenlezo.zhe800.common.dsp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.LayoutRes9;
import unnamed.ViewIdResources2;

public class DspWebActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "DspWebActivity";

    private ImageView backImage;
    private ImageView closeImage;
    private TextView titleView;
    private DspWebView webView;
    private ProgressBar progressBar;

    /**
     * A null or empty URL starts nothing, so a launch through this method always carries a
     * non-empty extra.
     */
    public static void start(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, DspWebActivity.class);
        intent.putExtra("webview_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes9.activity_dsp_web);

        backImage = findViewById(ViewIdResources2.backImg);
        closeImage = findViewById(ViewIdResources2.closeImg);
        titleView = findViewById(ViewIdResources2.titleTv);
        progressBar = findViewById(ViewIdResources2.progressBar);
        webView = findViewById(ViewIdResources2.webview);
        webView.setWebChromeClient(new ProgressChromeClient());
        // Replaces the client that DspWebView installs in its constructor. It keeps the same
        // http(s) rule and adds title and close-button updates.
        webView.setWebViewClient(new PageViewClient());
        backImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        String url = getIntent().getStringExtra("webview_url");
        LogUtil.d(TAG, "url = " + url);
        webView.loadUrlSafely(url);
    }

    /**
     * Close is visible only when there is history, because back alone would then step through
     * pages instead of leaving.
     */
    private void updateCloseButton() {
        if (webView != null && webView.canGoBack()) {
            closeImage.setVisibility(View.VISIBLE);
        } else {
            closeImage.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        if (webView != null) {
            String title = adjustTitle(webView.getTitle());
            titleView.setText(title);
        }
    }

    private String adjustTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        if (title.contains("http")) {
            return "";
        }
        return title;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back leaves the activity only when the web view has no history; close always leaves.
        if (id == ViewIdResources2.backImg) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (id == ViewIdResources2.closeImg) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Exceptions from navigation are only printed, so a failing back press leaves the activity
        // where it is.
        try {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                // The bar is shown on every progress callback and hidden when progress reaches
                // 100, so each new load shows it again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            updateTitle();
        }
    }

    private class PageViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            updateTitle();
            updateCloseButton();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d(TAG, "shouldOverrideUrlLoading url = " + url);
            // Returning true means the WebView never handles navigation itself. http(s) URLs are
            // reloaded in this view, and any other scheme, such as tel:, is dropped.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
            }
            return true;
        }
    }
}
