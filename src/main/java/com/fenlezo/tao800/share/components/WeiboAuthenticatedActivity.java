/*
 * Runs a WebView login for the Weibo object passed in the intent extra "weibo_extra", and finishes
 * the activity once authentication succeeds. onCreate reads the extra and then calls
 * startAuthenticate. startAuthenticate has the subclass build mWebView through initView and then
 * loads the Weibo auth URL. On each page start, Weibo.authenticated judges the URL and
 * handleAuthResult finishes when it returns true. Subclasses supply initView and handlePageFinish.
 */
package com.fenlezo.tao800.share.components;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.fenlezo.zhe800.framework.share.Weibo;

import unnamed.AuthCallback;
import unnamed.BaseWebViewClient;

public abstract class WeiboAuthenticatedActivity extends Activity implements AuthCallback{
    public WebView mWebView;
    public Weibo mWeibo;
    public boolean isAuthed;
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // This must run before startAuthenticate, which reads mWeibo's auth URL; a missing extra
        // throws during onCreate.
        initIntentExtra();
        startAuthenticate();
    }

    public void finish(){
        super.finish();
    }

    /**
     * 初始化extra参数
     */
    private void initIntentExtra(){
        mWeibo = (Weibo)getIntent().getSerializableExtra("weibo_extra");
        if( mWeibo == null )
            throw new IllegalArgumentException("the weibo extra must be exist");
    }

    /**
     * 开始认证功能
     */
    public final void startAuthenticate(){
        // initView must assign mWebView, otherwise the check below throws
        // IllegalArgumentException.
        initView();
        if( mWebView == null )
            throw new IllegalArgumentException("the webview not initialize for auth");
        mWebView.setWebViewClient(new AuthWebViewClient());
        mWebView.loadUrl(mWeibo.getAuthUrl());
    }

    /**
     * 处理授权返回结果
     */
    private void handleAuthResult(){
        // Finishes only when the latest onPageStarted check set isAuthed.
        if( isAuthed )
            finish();
    }

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 处理webview onPageFinished函数
     * @param view
     * @param url
     */
    public abstract void handlePageFinish(WebView view, String url);

    @Override
    public void onAuthenticationSuccess(String errorMsg) {
        // Skips when the activity is already finishing, so a repeated success report does not call
        // finish a second time.
        if( !isFinishing() ){
            isAuthed = true;
            finish();
        }
    }

    class AuthWebViewClient extends BaseWebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This activity is passed as the AuthCallback, and the returned flag replaces isAuthed
            // on every page start, so a later non-auth URL sets it back to false.
            isAuthed = mWeibo.authenticated(url, WeiboAuthenticatedActivity.this);
            handleAuthResult();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            handlePageFinish(view, url);
        }
    }
}
