/*
 * A WebView subclass that sets itself up on construction and passes page events to optional
 * listener fields. Every constructor runs initWebView. It applies the WebSettings, appends an app
 * tag and the version name to the user agent, registers jsHandler as WebViewJavascriptBridge, and
 * installs the chrome and view clients. Those clients pass progress, title, page-finished and
 * error events to a listener only when that listener is non-null, and they hand non-http links to
 * SchemeHelper. onOverScrolled and onTouchEvent share the overScrolled flag to decide when the
 * grandparent view may take over a drag.
 */
package com.fenlezo.zhe800.common.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.AccountCleaner;
import unnamed.StringUtil;
import unnamed.PreferenceUtil;
import unnamed.OnScrollChangedCallback;
import unnamed.CommonUtils2;

public class H5WebViewNative extends WebView {
    public static final String TAG = H5WebViewNative.class.getSimpleName();
    public Context context;
    /**
     * Object exposed to page script. initJavascriptInterface or getJsHandler creates it on demand
     * when it is null, and setJsHandler replaces it.
     */
    public JSHandler jsHandler = null;
    public PageFinishedListener pageFinishedListener;
    public ProgressChangeListener progressListener;

    /**
     * 获取页面标题时的回调
     */
    public ReceiveTitleListener receiveTitleListener;

    /**
     * 页面加载失败回调
     */
    public OnReceivedErrorListener errorListener;
    /**
     * Set from the horizontal clamp flag in onOverScrolled and cleared on each touch-down while
     * needHorizontalScroll is on; onTouchEvent reads it on every move.
     */
    public boolean overScrolled = false;
    public boolean needHorizontalScroll = false;
    public OnScrollChangedCallback scrollListener;

    /**
     * All three constructors end with the same initWebView call, so the settings, the bridge and
     * the clients are in place before any caller can load a URL.
     */
    public H5WebViewNative(Context context) {
        super(context);
        initWebView(context);
    }

    public H5WebViewNative(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public H5WebViewNative(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView(context);
    }

    public void notifyPageFinished(WebView webView, String url) {
        if (pageFinishedListener != null) {
            pageFinishedListener.OnPageFinished(webView, url);
        }
    }

    public void initWebView(Context context) {
        this.context = context;
        setInitialScale(70);
        WebSettings settings = getSettings();
        //设置支持缩放
        settings.setSupportZoom(false);
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        //开启javascript
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // The result is the platform default user agent followed by a space, the app tag, a slash
        // and getVersionName(), so servers and page script can tell that a request came from this
        // app.
        settings.setUserAgentString(settings.getUserAgentString() + " ZHE800App/" + Application.getInstance().getVersionName());

        // Third-party cookie control and mixed-content mode only exist from API 21. Compatibility
        // mode lets some insecure subresources load on secure pages, and older releases keep their
        // own defaults.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(this, true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //隐藏水平滚动条
        this.setHorizontalScrollBarEnabled(false);
        //4.4系统下按标志关闭硬件加速
        if (Integer.valueOf(Build.VERSION.SDK) == 19 && Tao800Application.isUpdating) {
            // Reached only on API 19 while Tao800Application.isUpdating is true; the view then
            // renders in software instead of using the hardware layer.
            Log.d("zzh ", "CommonWebView is hardwareoff");
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        initJavascriptInterface();
        AccountCleaner.clean();
        initWebClients();
    }

    /**
     * Reuses an existing jsHandler and binds it to this view only when it has no WebView yet, so a
     * handler that already points at another view keeps that reference.
     */
    public void initJavascriptInterface() {
        LogUtil.d(TAG, "initJavascriptInterface jsHandler == " + (jsHandler == null ? "null" : "not null") + "@" + this + " @" + Thread.currentThread().getId());
        if (jsHandler == null) {
            jsHandler = new JSHandler();
        }
        if (jsHandler.getmWebView() == null) {
            jsHandler.setmWebView(this);
        }
        // setJsHandler removes this fixed name before calling here again, so the page only ever
        // sees the newest handler.
        addJavascriptInterface(jsHandler, "WebViewJavascriptBridge");

    }

    @Deprecated
    public void setmActivity(Activity activity) {
    }

    public void initWebClients() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressListener != null) {
                    progressListener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (receiveTitleListener != null) {
                    receiveTitleListener.OnReceiveTitle(title);
                }
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                notifyPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Both error overloads fire the same argument-less listener, so the listener cannot
            // tell which resource failed or why. This request-based form is also reported for
            // subresources, so one page can trigger it more than once.
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                if (errorListener != null) {
                    errorListener.onReceivedError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The prefix test is case-sensitive and covers both http and https, which keep the
                // default in-view loading. Any other link, such as a custom app scheme, goes to
                // SchemeHelper with the activity found from the view's context, and returning true
                // stops the WebView from loading it.
                if (url.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    SchemeHelper.startFromAllScheme(CommonUtils2.getActivity(view.getContext()), url);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (errorListener != null) {
                    errorListener.onReceivedError();
                }
            }
        });
    }

    public void setPassportCookie() {
        AccountCleaner.clean();
        Tao800Application.initStatInfo();
        Tao800Application.updateClientId();
    }

    public void setPassportCookie(String initUrl) {
        AccountCleaner.clean();
        Tao800Application.initStatInfo();
        Tao800Application.updateClientId();
    }

    public void loadUrlWithCookies(final String initUrl, boolean needReloadCookies) {

        if (!StringUtil.isNullString(initUrl) && -1 != initUrl.toLowerCase().indexOf("file://")) {
            if (!initUrl.toLowerCase().startsWith("file:///android_asset/")) {
                LogUtil.debug("web-test", "url direciton to local file");
                CommonUtils2.showFinishDialog(context, "报警", "不允许读取本地文件，请退出！");
                return;
            }
        }
        LogUtil.debug("web-test", "url not contains file://");
        if (needReloadCookies) {

            String timestamp = PreferenceUtil.getString("taobao_cookie_time");
            if (!StringUtil.isNullString(timestamp)) {
                Math.abs(System.currentTimeMillis() - Long.valueOf(timestamp).longValue());
            }
            CookieManager.getInstance().removeExpiredCookie();
        }

        loadUrl(initUrl);
    }

    /**
     * Creates a handler when none exists, but neither registers it with the page nor binds it to
     * this view; only initJavascriptInterface does that.
     */
    public JSHandler getJsHandler() {
        if (null == jsHandler) {
            jsHandler = new JSHandler();
        }
        return jsHandler;
    }

    /**
     * The old bridge name is removed before initJavascriptInterface registers the new object;
     * passing null makes that call create a fresh JSHandler.
     */
    public void setJsHandler(JSHandler jsHandler) {
        this.jsHandler = jsHandler;
        removeJavascriptInterface("WebViewJavascriptBridge");
        initJavascriptInterface();
    }

    public void setOnPageStartLoadListener(PageStartLoadListener listener) {

    }

    public void setOnPageFinishedListener(PageFinishedListener listener) {
        this.pageFinishedListener = listener;
    }

    public void setOnProgressChangeListener(ProgressChangeListener listener) {
        this.progressListener = listener;
    }

    /**
     * h5页面滑动时的回调
     */
    public void setOnScrollChangedCallback(OnScrollChangedCallback listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        overScrolled = clampedX;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * With needHorizontalScroll on, a touch-down asks the grandparent not to intercept. Each move
     * keeps that request only while the content has not hit a horizontal edge, and up or cancel
     * releases it. For example, dragging past the left edge makes onOverScrolled set overScrolled
     * to true, so the next move passes false and the grandparent may take the gesture. The view
     * must sit at least two levels deep when this runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (needHorizontalScroll) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                overScrolled = false;
                this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                this.getParent().getParent().requestDisallowInterceptTouchEvent(!overScrolled);
            } else {
                this.getParent().getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * 是否允许h5页面左右滑动
     */
    public void setNeedHorizontalScroll(boolean needHorizontalScroll) {
        this.needHorizontalScroll = needHorizontalScroll;
    }

    /**
     * 获取h5页面的title之后回调
     */
    public void setReceiveTitleListener(ReceiveTitleListener listener) {
        this.receiveTitleListener = listener;
    }

    /**
     * webview加载失败的回调接口
     */
    public void setOnReceivedErrorListener(OnReceivedErrorListener listener) {
        this.errorListener = listener;
    }

    public interface PageStartLoadListener {
        void OnPageStartLoadListener(WebView view, String url);
    }

    public interface PageFinishedListener {
        void OnPageFinished(WebView webView, String url);
    }

    public interface ProgressChangeListener {
        void onProgressChanged(int newProgress);
    }

    public interface ReceiveTitleListener {
        void OnReceiveTitle(String title);
    }

    public interface OnReceivedErrorListener {
        void onReceivedError();
    }
}
