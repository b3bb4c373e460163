/*
 * Gives WebView activities a shared base: a subclass assigns mWebView, and optionally mPBar, then
 * calls reLoad. reLoad installs the inner NativeWebViewClient and NativeWebChromeClient and loads
 * the URL. Those clients report back through hook methods that subclasses override:
 * tryInterceptOverrideUrl, setStatusLoadedComplete, onPageFinishedCallBack and the abstract
 * handleNewTitleReceived. When the page asks for a fullscreen view, the chrome client stores it in
 * customView and customViewCallback and lays it over the window, and hideCustomView undoes this.
 * callHandler is exposed to JavaScript and uses reflection to call a public method of the same
 * name that the concrete class lists in its @InvokeLocal annotation.
 */
package com.fenlezo.tao800.share.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.webview.CommonWebView;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.user.annotations.InvokeLocal;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import unnamed.CommonWebChromeClient;
import unnamed.CommonWebViewClient;

/**
 * 商城H5页面(自营)的WebView容器: 加载页面, 进度条, 全屏视频,
 * 以及 WebViewJavascriptBridge.callHandler 到本页面同名方法的分发。
 */
public abstract class BaseNativeWebViewActivity4_w1 extends BaseContainerActivity3 {
    public CommonWebView mWebView;
    public ProgressBar mPBar;
    public String mCurrentUrl;
    // 顶部线形进度条
    public boolean isLineProgressLoading;
    // 页面请求的全屏视图(视频)
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        try {
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.clearHistory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 根据参数重新加载
     */
    public void reLoad(String url, boolean isLoadFromCache) {
        // Throws before any state changes, so a subclass must assign mWebView before its first
        // reLoad.
        if (mWebView == null) throw new IllegalArgumentException("mWebView must not be empty");
        mCurrentUrl = url;
        // Each reLoad installs fresh client instances, replacing any set earlier.
        mWebView.setWebViewClient(new NativeWebViewClient());
        mWebView.setWebChromeClient(new NativeWebChromeClient());
        mWebView.loadUrlWithCookieSync(url, isLoadFromCache);
    }

    public void hideCustomView() {
        // Returns early when no fullscreen view is showing, so repeated calls do nothing.
        if (customView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        decor.removeView(customView);
        customView = null;
        if (customViewCallback != null) {
            // Tells the WebView that its fullscreen view is gone before the callback reference is
            // dropped.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        // Shows again the WebView that onShowCustomView hid.
        mWebView.setVisibility(View.VISIBLE);
    }

    public class NativeWebViewClient extends CommonWebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Redirects and followed links overwrite mCurrentUrl, so it holds the last started
            // page rather than the URL given to reLoad.
            mCurrentUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.d("--------------onPageFinished----------------" + url);
            // The loaded-state hook runs before the subclass's per-page callback.
            setStatusLoadedComplete();
            onPageFinishedCallBack(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("--------------shouldOverrideUrlLoading----------------" + url);
            // The subclass hook gets the first look; returning true means the WebView loads
            // nothing for this URL.
            if (tryInterceptOverrideUrl(url)) {
                return true;
            }
            // The "http" prefix also covers https; any other scheme goes to SchemeHelper, and
            // returning true keeps the WebView from loading it.
            if (url.startsWith("http")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            // zhe800:// 等站内链接交给路由
            SchemeHelper.startFromAllScheme(BaseNativeWebViewActivity4_w1.this, url);
            return true;
        }
    }

    public class NativeWebChromeClient extends CommonWebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is updated only when a bar exists and line progress mode is on.
            if (mPBar == null || !isLineProgressLoading) {
                return;
            }
            // For example, 40 shows the bar at 40, and 100 hides it.
            mPBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            mPBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            handleNewTitleReceived(view, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second request while one view is showing is refused at once through its own
            // callback, so at most one fullscreen view exists.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            customViewCallback = callback;
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mWebView.setVisibility(View.GONE);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }
    }

    /**
     * H5 调用 window.WebViewJavascriptBridge.callHandler(method, params, callback):
     * 只分发到本页面 @InvokeLocal 中列出的同名方法 (String params, String callback)
     */
    @JavascriptInterface
    public void callHandler(String invokeMethod, String params, String callBackMethod) {
        LogUtil.d("callHandler" + "----------------" + "invokeMethod = " + invokeMethod + "---- param = " + params);

        // getClass() is the concrete subclass, so both the annotation and the target method are
        // looked up on it.
        InvokeLocal invokeLocal = getClass().getAnnotation(InvokeLocal.class);
        if (invokeLocal == null) {
            return;
        }
        // Names are compared exactly as split: with "share,close", "close" is dispatched and
        // "login" returns silently.
        List<String> methodList = Arrays.asList(invokeLocal.method().split(","));
        if (!methodList.contains(invokeMethod)) {
            return;
        }

        try {
            // getMethod finds only public methods taking exactly (String, String). The invoked
            // method runs on the JavaScript bridge thread, not the UI thread, and any lookup or
            // invocation exception is printed and swallowed.
            Method method = getClass().getMethod(invokeMethod, String.class, String.class);
            method.invoke(BaseNativeWebViewActivity4_w1.this, params, callBackMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否需要关闭此页面(页面js出错或返回)
     */
    public void isNeedCloseThisActivity(boolean flag) {
    }

    /**
     * 页面加载完成, 显示标题栏等
     */
    public void setStatusLoadedComplete() {
    }

    /**
     * 加载完成后处理逻辑
     */
    public void onPageFinishedCallBack(WebView view, String url) {
    }

    /**
     * 是否拦截url的加载, 返回 true 表示已处理
     */
    public boolean tryInterceptOverrideUrl(String url) {
        // By default no URL is intercepted.
        return false;
    }

    /**
     * 处理标题
     */
    public abstract void handleNewTitleReceived(WebView webView, String title);
}
