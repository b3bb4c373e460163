/*
 * Base for WebView authorization screens. onCreate reads the required weibo_extra and calls
 * startAuthenticate. startAuthenticate has the subclass build its views in initView, attaches
 * AuthWebViewClient and loads mWeibo's auth URL. At each page start mWeibo decides from the URL
 * whether authorization is done. handleAuthResult finishes the screen once isAuthed is true, and
 * onAuthenticationSuccess reaches the same end through the callback path.
 */
package com.fenlezo.zhe800.user.components;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.share.Weibo;

import unnamed.AuthCallback;
import unnamed.BaseWebViewClient;

@NBSInstrumented
public abstract class WeiboAuthenticatedActivity extends Activity implements AuthCallback {

    protected Weibo mWeibo;
    protected boolean isAuthed;
    protected WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tao800Application.registerActivity(this);
        initIntentExtra();
        startAuthenticate();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Throws when the extra is missing, so callers must set weibo_extra, as the subclass invoke
     * helpers do.
     */
    private void initIntentExtra() {
        mWeibo = (Weibo) getIntent().getSerializableExtra("weibo_extra");
        if (mWeibo == null) {
            throw new IllegalArgumentException("the weibo extra must be exist");
        }
    }

    /**
     * Final, so the order is fixed. initView must assign mWebView before the client is attached
     * and the URL is loaded, or this throws.
     */
    public final void startAuthenticate(){
        initView();

        WebView wb = mWebView;
        if (wb == null) {
            throw new IllegalArgumentException("the webview not initialize for auth");
        }

        wb.getSettings().setUseWideViewPort(true);

        if (!(wb instanceof WebView)) {
            wb.setWebViewClient(new AuthWebViewClient());
        } else {
            NBSWebLoadInstrument.setWebViewClient((WebView)wb, new AuthWebViewClient());
        }
        wb.loadUrl(mWeibo.getAuthUrl());
    }

    public abstract void initView();

    class AuthWebViewClient extends BaseWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Checked at the start of every page load, with this activity passed as the callback.
            // A true result finishes the screen immediately.
            isAuthed = mWeibo.authenticated(url, WeiboAuthenticatedActivity.this);
            handleAuthResult();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            handlePageFinish(view, url);
        }
    }

    protected void handleAuthResult() {
        if (isAuthed) {
            finish();
        }
    }

    protected abstract void handlePageFinish(WebView view, String url);

    /**
     * Returns early once the screen is finishing, so a repeated success report does not set the
     * flag and call finish again.
     */
    @Override
    public void onAuthenticationSuccess(String url) {
        if(isFinishing())
            return;

        isAuthed = true;
        finish();
    }
}
