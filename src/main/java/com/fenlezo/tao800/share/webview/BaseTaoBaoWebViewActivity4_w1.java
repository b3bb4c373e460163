/*
 * Abstract base activity for a CommonWebView screen that must be set into mWebView before either
 * reLoad is called. Each reLoad attaches fresh instances of the two inner clients. Those clients
 * send page start, finish, progress, title and error events to overridable hooks, inject page
 * scripts on login and coupon pages, and filter URL overrides and JS prompts. Page scripts reach
 * native code through callHandler, which uses reflection to call only the public (String, String)
 * methods named in the runtime class's InvokeLocal annotation. Those methods answer through
 * nativeCallBackJs, which runs a named JS function on the UI thread.
 */
package com.fenlezo.tao800.share.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.mobstat.StatService;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.webview.CommonWebView;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.Site;
import com.fenlezo.zhe800.framework.util.TaoBaoCookie;
import com.fenlezo.zhe800.user.annotations.InvokeLocal;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils2;
import unnamed.CommonWebChromeClient;
import unnamed.CommonWebViewClient;
import unnamed.DateUtil;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.KeyValueStore;
import unnamed.ListUtil;
import unnamed.NetworkUtil;
import unnamed.NetworkUtils;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.RootUtil;
import unnamed.SiteHolder;
import unnamed.StringUtil;
import unnamed.SwitchConfig;
import unnamed.WebViewUtil;

public abstract class BaseTaoBaoWebViewActivity4_w1 extends BaseContainerActivity3 {
    public String mTitle = "";
    public ImageView mFavorDeal;
    public ImageView mBackward;
    public ImageView mForward;
    public ImageView mRefresh;
    public ImageView mShare;
    public CommonWebView mWebView;
    public ProgressBar mPBar;
    /**
     * When true, every finished page is checked: the login page gets its header text rewritten,
     * and any other page is asked through the JS bridge whether its login element exists.
     */
    public boolean isNeedTaoBaoLoginTip;
    /**
     * Used only as the key for saveTaoBaoCookie after each finished page; it is never assigned in
     * this class, so it holds whatever a subclass last stored.
     */
    public String mCurrentUrl;
    public boolean isFromSplash;
    public boolean isFromSellTip;
    /**
     * When non-empty, a finished page whose URL equals it exactly has its header back button
     * removed.
     */
    public String dealCouponUrl;
    /**
     * When true, shouldOverrideUrlLoading skips the app-download check and sends every non-http
     * URL to SchemeHelper.startFromAllScheme.
     */
    public boolean isCommonWebViewContainer;
    public String firstUrl;
    /**
     * Cleared after the first click-redirect load error and never set back to true here, so
     * loadErrorChange runs once for such errors.
     */
    public boolean isFirstError = true;

    /**
     * Hook that runs when a URL matches the site's app download URL with download control 2, right
     * after loading stops.
     */
    public void checkException() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // mWebView is only ever set by a subclass; any exception here is logged so that
        // super.onDestroy still runs.
        try {
            mWebView.cancelLongPress();
            mWebView.clearHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     *   根据参数重新加载
     */
    public void reLoad(String url, boolean isLoadFromCache) {
        // New client instances are attached on every reload, so this class's page callbacks only
        // fire after a reLoad. The load itself is delegated with the cache flag passed through
        // unchanged.
        if (mWebView == null) throw new IllegalArgumentException("mWebView must not be empty");
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        setDownloadListener();
        mWebView.loadUrlWithCookieSync(url, isLoadFromCache);

    }

    /**
     * 使用是传入的cookie重新加载
     *
     * @param url
     * @param isLoadFromCache
     */
    public void reLoad(String url, boolean isLoadFromCache, TaoBaoCookie cookie) {
        // Same setup as the two-argument reLoad, but the caller's cookie object goes to
        // loadUrlWithCookie.
        if (mWebView == null) throw new IllegalArgumentException("mWebView must not be empty");
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        setDownloadListener();
        mWebView.loadUrlWithCookie(url, isLoadFromCache, cookie);

    }

    public void setDownloadListener() {
        // Downloads are not handled in the WebView: each download URL becomes an ACTION_VIEW
        // intent, and if no app can take it the exception is only logged.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {

                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The private constructor means only the outer class creates it, which happens in the reLoad
     * methods.
     */
    public class MyWebViewClient extends CommonWebViewClient {
        private MyWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView webView, final String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // The subclass hook runs after the base client has handled the page start.
            onPageStartCallback(webView, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.d("--------------onPageFinished----------------" + url);
            // Order matters: the back-state hook runs first, then script injection, cookie saving,
            // loadChange and finally the subclass callback.
            setWebViewBack();

            // The login page is matched by substring on both its http and https URLs, so query
            // strings and fragments still match.
            if (isNeedTaoBaoLoginTip) {
                if (url.contains("http://login.m.taobao.com/login.htm")|| url.contains("https://login.m.taobao.com/login.htm")) {
                    setTaoBaoLoginTitle();
                } else {
                    getLoginPage();
                }
            }
            // Independent of isNeedTaoBaoLoginTip, the login page always has its header back
            // button removed.
            if (url.contains("http://login.m.taobao.com/login.htm")|| url.contains("https://login.m.taobao.com/login.htm")) {
                setGoneTaoBaoLoginBackButton();
            }

            if (!CommonUtils2.isEmptyOrNull(dealCouponUrl)) {
                if (url.equals(dealCouponUrl)) {
                    goneBackButtonOnCouponPage();
                }
            }

            // Cookies are saved for mCurrentUrl, not for the url that just finished loading.
            mWebView.saveTaoBaoCookie(mCurrentUrl);

            loadChange();

            //执行完毕后的回调
            onPageFinishedCallback(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Every error code goes to loadWebViewError; the extra step below only applies to
            // click-redirect URLs once the application is initialized.
            loadWebViewError(errorCode);

            if (Tao800Application.isInitialized) {
                if (!TextUtils.isEmpty(failingUrl) && !"null".equals(failingUrl)) {
                    if (failingUrl.startsWith("http://s.click.taobao.com")) {
                        if (isFirstError) {
                            loadErrorChange();
                            isFirstError = false;
                        }
                    }
                }
            }
        }

        /**
         * Opens the URL in whichever external app handles it; when none does,
         * ActivityNotFoundException is logged and nothing else happens.
         */
        public void notifyOtherSchema(String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }


        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            LogUtil.d("--------------shouldOverrideUrlLoading----------------" + url);

            // The subclass gets first say; true here means the WebView does not load the URL.
            if (interceptUrlLoading(url)) {
                return true;
            }

            Site site = SiteHolder.getSite();

            // Example: a URL equal to site.appDownloadUrl with control 0 just stops loading; with
            // 1 it goes to the base client; with 2 it stops and calls checkException. Any other
            // value falls through to the checks below.
            if (!isCommonWebViewContainer && site != null && url.equals(site.appDownloadUrl)) {
                int downloadAppControl = site.downloadAppControl;
                if (downloadAppControl == 0) {
                    mWebView.stopLoading();
                    return true;
                } else if (downloadAppControl == 1) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (downloadAppControl == 2) {
                    mWebView.stopLoading();
                    checkException();
                    return true;
                }
            }

            // This prefix test also covers https, so all web URLs go to the base client.
            if (url.startsWith("http")) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Every non-http URL returns true, so the WebView never tries to load a custom scheme
            // itself.
            if (isCommonWebViewContainer) {
                SchemeHelper.startFromAllScheme(BaseTaoBaoWebViewActivity4_w1.this, url);
                return true;
            } else {
                try {
                    if (SchemeHelper.isSupportSchemeUrl(url)) {
                        SchemeHelper.startFromAllScheme(BaseTaoBaoWebViewActivity4_w1.this, url);
                        return true;
                    } else if (!(site != null && site.enableLocalAppControl && !ListUtil.isEmpty(site.appSchemes) &&
                            url.contains("://") && site.appSchemes.contains(url.substring(0, url.indexOf("://"))))) {
                        //打开系统己安链接
                        notifyOtherSchema(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
    }

    /**
     * Its constructor is private, so only reLoad creates it.
     */
    public class MyWebChromeClient extends CommonWebChromeClient {
        private MyWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is shown on every progress tick and hidden at 100; loadChange also runs on
            // each tick, as well as after each page finishes.
            mPBar.setVisibility(View.VISIBLE);
            mPBar.setProgress(newProgress);
            if (newProgress == 100) {
                mPBar.setVisibility(View.GONE);
            }
            loadChange();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.debug("devlog", "TAOBAO 收到的title: " + title);
            handleNewTitleReceived(view, title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            // Any console message containing "Uncaught" asks to close the activity; the "goback"
            // branch differs only in its extra warning log. The base client's result is returned
            // in all cases.
            if (null != cm) {
                if (!CommonUtils2.isEmptyOrNull(cm.message())) {
                    if (cm.message().contains("Uncaught")) {
                        if (cm.message().contains("goback")) {
                            LogUtil.w("----H5BackClick------" + cm.message() + "----------");
                            isNeedCloseThisActivity(true);
                        } else {
                            isNeedCloseThisActivity(true);
                        }
                    }
                }
            }
            return super.onConsoleMessage(cm);
        }

        //拦截弹窗
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Prompts are matched by prefix, first on the page URL against popupBlockUrls, then on
            // the message against popupBlockValues. A match cancels the prompt and returns true so
            // no dialog shows. Null or empty arrays skip that check.
            if (!CommonUtils2.isEmptyOrNull(url) && null != SwitchConfig.popupBlockUrls && SwitchConfig.popupBlockUrls.length > 0) {
                for (int i = 0; i < SwitchConfig.popupBlockUrls.length; i++) {
                    if (url.startsWith(SwitchConfig.popupBlockUrls[i])) {
                        result.cancel();
                        return true;
                    }
                }
            }

            if (!CommonUtils2.isEmptyOrNull(message) && null != SwitchConfig.popupBlockValues && SwitchConfig.popupBlockValues.length > 0) {
                for (int i = 0; i < SwitchConfig.popupBlockValues.length; i++) {
                    if (message.startsWith(SwitchConfig.popupBlockValues[i])) {
                        result.cancel();
                        return true;
                    }
                }
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * 是否需要关闭此页面
     *
     * @param flag
     */
    public void isNeedCloseThisActivity(boolean flag) {
    }

    /**
     * 加载时可能需要根据加载状态切换界面布局状态，视各自状态而定
     */
    public void loadChange() {
    }

    /**
     * 加载完成后处理逻辑
     */
    public abstract void onPageFinishedCallback(WebView view, String url);

    /**
     * 开始加载时的处理逻辑
     */
    public void onPageStartCallback(WebView view, String url) {
    }

    /**
     * 加载webview异常后做的一些处理
     */
    public void loadErrorChange() {
    }

    /**
     * webview中是否拦截url的加载
     */
    public boolean interceptUrlLoading(String url) {
        // By default no URL is intercepted; subclasses return true for URLs they have already
        // handled.
        return false;
    }

    public void setFirstPage() {

    }

    public void loadWebViewError(int code) {
    }

    /**
     * Hook that runs at the start of every onPageFinished, before any script is injected.
     */
    public void setWebViewBack() {
    }

    /**
     * 处理标题。
     */
    public abstract void handleNewTitleReceived(WebView webView, String title);

    //===========================================================================================
    //淘宝登录相关接口
    //============================================================================================

    public void setButtom() {

    }

    private void getLoginPage() {
        LogUtil.debug("taobao-test", "getLoginPage");
        // runOnUiThread runs at once when already on the main thread, as in onPageFinished, and
        // posts otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends the string 'true' or 'false' to the bridge handler showTaoBaoLoginTip,
                // depending on whether an element with id J_M_login exists.
                String js = "javascript:window.WebViewJavascriptBridge.callHandler('showTaoBaoLoginTip',document.getElementById('J_M_login') == null ? 'false' : 'true','');";
                evaluateJs(mWebView,js);
            }
        });
    }

    public void setTaoBaoLoginTitle() {
        LogUtil.debug("taobao-test", "setTaoBaoLoginTitle");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rewrites the innerHTML of the element with id header, replacing one span label
                // with another.
                String js = "javascript: function _replacetitle(){var tb_html_span = document.getElementById(\"header\").innerHTML;tb_html_span = tb_html_span.replace(/<span>会员登录<\\/span>/g, \"<span>淘宝帐号登录</span>\");document.getElementById(\"header\").innerHTML = tb_html_span; }\n _replacetitle(); ";
                evaluateJs(mWebView,js);
            }
        });
    }

    public void setGoneTaoBaoLoginBackButton() {
        LogUtil.debug("taobao-test", "setGoneTaoBaoLoginBackButton");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes each button with class back inside the header element; the null check
                // makes the script do nothing on pages without a header.
                String js = "javascript: function _remove(){ var _x0header1 = document.getElementById(\"header\"); if (typeof _x0header1 == \"object\" && _x0header1 != null) { var tagArray = _x0header1.getElementsByTagName(\"button\"); for (var index in tagArray) { var sObj = tagArray[index]; if (sObj.className == \"back\") { sObj.parentNode.removeChild(sObj); continue; } } }}\n   _remove(); ";
                evaluateJs(mWebView,js);
            }
        });

    }

    private void goneBackButtonOnCouponPage() {
        LogUtil.debug("taobao-test", "goneBackButtonOnCouponPage");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same removal script as setGoneTaoBaoLoginBackButton, applied to the deal
                // coupon page.
                String js = "javascript: function _remove(){ var _x0header1 = document.getElementById(\"header\"); if (typeof _x0header1 == \"object\" && _x0header1 != null) { var tagArray = _x0header1.getElementsByTagName(\"button\"); for (var index in tagArray) { var sObj = tagArray[index]; if (sObj.className == \"back\") { sObj.parentNode.removeChild(sObj); continue; } } }}\n   _remove(); ";
                evaluateJs(mWebView,js);
            }
        });
    }

    private void getPageContent() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:window.WebViewJavascriptBridge.callHandler('getPageContent', document.body.innerHTML,'');");
            }
        });
    }

    /**
     * 通过反射执行相应的方法
     *
     * @param invokeMethod    执行的方法名 如toast
     * @param params          方法传递的参数
     * @param callBackMethod  回调的方法名
     */
    @JavascriptInterface
    public void callHandler(String invokeMethod, String params, String callBackMethod) {
        // As a JavascriptInterface method this runs on a WebView background thread, so invoked
        // methods run there too and reply through nativeCallBackJs, which switches to the UI
        // thread.
        LogUtil.d("callHandler" + "----------------" + "invokeMethod = " + invokeMethod + "---- param = " + params);

        // The annotation is read from the runtime subclass; without it, no bridge call does
        // anything.
        InvokeLocal invokeLocal = getClass().getAnnotation(InvokeLocal.class);
        if (invokeLocal == null) {
            return;
        }
        String methodFromAnnotation = invokeLocal.method();

        // Names are split on commas and compared exactly. Example: method = "toast,network_status"
        // permits toast, but "toast, network_status" would not permit network_status because of
        // the space.
        List<String> methodList = Arrays.asList(methodFromAnnotation.split(","));
        if (!methodList.contains(invokeMethod)) {
            return;
        }

        try {
            // getMethod only finds public methods, inherited ones included, that take exactly
            // (String, String). A missing method or any exception it throws is logged.
            Method method = getClass().getMethod(invokeMethod, String.class, String.class);
            method.invoke(BaseTaoBaoWebViewActivity4_w1.this, params, callBackMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getSearchKeys() {
        // Returns "" when no history is stored.
        String search_strings = KeyValueStore.getInstance().getString("search_string");
        if (StringUtil.isEmptyString(search_strings)) {
            return "";
        }
        String[] split = search_strings.split(";");
        int length = split.length;
        JsonArrayWrapper jsonArray = new JsonArrayWrapper();
        // Iterating backwards makes the last stored entry come first: "a;b;c" becomes
        // ["c","b","a"].
        for (int i = length - 1; i >= 0; i--) {
            jsonArray.addString(split[i]);
        }
        String result = jsonArray.toString();
        // Every single quote is removed from the JSON text, including quotes inside the entries
        // themselves.
        return result.replaceAll("'", "");
    }

    public void evaluateJs(WebView webView, String js) {
        if (webView == null || TextUtils.isEmpty(js)) {
            return;
        }
        try {
            // From KitKat the script runs through evaluateJavascript with a no-op result callback.
            // There, a leading "javascript:" parses as a JS statement label, so the same strings
            // work on both paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            } else {
                // Older versions load the script as a URL, adding the "javascript:" scheme only
                // when it is not already there.
                if (js.trim().startsWith("javascript:") || js.trim().startsWith("javascript :")) {
                    webView.loadUrl(js);
                } else {
                    webView.loadUrl("javascript:" + js);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭硬件加速
     *
     * @param body
     * @param callBackMethod 回调the js method
     */
    public void close_webview_hardware_accelerate(String body, String callBackMethod) {
        try {
            if (mWebView != null) {
                // Switches the WebView to a software layer; both arguments are ignored.
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到所有可调用的方法
     *
     * @param params
     * @param callBackMethod the js method
     */
    public void get_allmethod(String params, String callBackMethod) {
        // Without a callback name there is nobody to answer, so nothing is done.
        if (StringUtil.isEmptyString(callBackMethod)) {
            return;
        }
        InvokeLocal invokeLocal = getClass().getAnnotation(InvokeLocal.class);
        if (invokeLocal == null) {
            return;
        }

        String methodFromAnnotation = invokeLocal.method();

        List<String> methodList = Arrays.asList(methodFromAnnotation.split(","));

        if (ListUtil.isEmpty(methodList)) {
            return;
        }

        RequestParams4 jsonParams = new RequestParams4();
        // Replies with one key per allowed name, each set to "true". Example:
        // "toast,network_status" gives {"toast":"true","network_status":"true"}, assuming
        // NetworkUtils.toJson serializes the map that way.
        for (String key : methodList) {
            jsonParams.put(key, "true");
        }
        String json = NetworkUtils.toJson(jsonParams.toMap());
        nativeCallBackJs(json, callBackMethod);
    }

    /**
     * 给js返回搜索历史记录
     *
     * @param params
     * @param callBackMethod
     */
    public void get_keywords_search_history(String params, String callBackMethod) {
        try {
            // The history array is wrapped in a keywords object; exceptions are ignored.
            nativeCallBackJs("{\"keywords\":" + getSearchKeys() + "}", callBackMethod);
        } catch (Exception e) {
        }
    }

    /**
     * 是否root
     *
     * @param params the params
     * @param callBackMethod the js method
     */
    public void is_app_rooted(String params, String callBackMethod) {
        try {
            // Replies {"root":"1"} when RootUtil reports root, otherwise {"root":"0"}.
            nativeCallBackJs("{\"root\":\"" + String.valueOf(RootUtil.isRooted() ? 1 : 0) + "\"}", callBackMethod);
        } catch (Exception e) {
        }
    }

    /**
     * 返回网络状态
     *
     * @param params
     * @param callBackMethod
     */
    public void network_status(String params, String callBackMethod) {
        if (StringUtil.isEmptyString(callBackMethod)) {
            return;
        }
        // Replies "1" when Tao800Application.appState is 1 and "2" otherwise; when no connection
        // is cached, the callback is never called.
        if (NetworkUtil.isConnectedCached()) {
            if (Tao800Application.appState == 1) {
                nativeCallBackJs("1", callBackMethod);
            } else {
                nativeCallBackJs("2", callBackMethod);
            }
        }
    }

    public void nativeCallBackJs(final String responseBody, String callBackMethod) {
        // A finishing activity gets no callback, so scripts are not run into a WebView that is
        // being torn down.
        if (isFinishing()) {
            return;
        }
        if (!StringUtil.isNullString(callBackMethod) && !StringUtil.isNullString(responseBody)) {
            // Example: the body {"a":1} with callback cb becomes "javascript: cb('…')", where the
            // body is escaped by escapeJsString to fit inside the single-quoted argument.
            final String url = "javascript: " + callBackMethod + "('" + StringUtil.escapeJsString(responseBody) + "')";
            LogUtil.d("url == " + url);
            // Posted to the UI thread because bridge methods reach here from the WebView's
            // background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebViewUtil.loadUrl(mWebView,url);
                }
            });
        }
    }

    /**
     * 回调无参的js函数
     *
     * @param callBackMethod
     */
    public void nativeCallBackJs(final String callBackMethod) {
        if (isFinishing()) {
            return;
        }
        if (!StringUtil.isNullString(callBackMethod)) {
            // Same rules as the two-argument form, but the function is called with no arguments.
            final String url = "javascript: " + callBackMethod + "()";
            LogUtil.d("url == " + url);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebViewUtil.loadUrl(mWebView,url);
                }
            });
        }
    }

    /**
     * 负责吐吐司
     *
     * @param params
     * @param callBackMethod
     */
    public void toast(String params, String callBackMethod) {
        LogUtil.d("json = " + params + ",callBackMethod = " + callBackMethod);
        try {
            String text;
            if (!StringUtil.isNullString(params)) {
                // params must be a JSON object with a "text" field; a missing or empty text shows
                // nothing, and the callback name is ignored.
                JsonObjectWrapper jsonObj = new JsonObjectWrapper(params);
                text = jsonObj.optString("text");
                if (!StringUtil.isNullString(text)) {
                    CommonUtils2.showToast(this, text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上报统计事件，uv事件按记录的时间判断是否再次上报
     *
     * @param params json格式的参数
     * @param callBackMethod
     */
    public void upload_event(String params, String callBackMethod) {
        try {
            JsonObjectWrapper jsonObj = new JsonObjectWrapper(params);
            String event_id = jsonObj.optString("event_id");
            String event_name = jsonObj.optString("event_name");
            // Of the event attributes, only "page" is forwarded to StatService.
            JsonObjectWrapper eventAttr = jsonObj.optJSONObject("event_attributes");
            String page = eventAttr.optString("page");
            Map<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("page", page);
            if (!TextUtils.isEmpty(event_id) && !TextUtils.isEmpty(page)) {
                // Both uv ids are sent at most once per page per day: a stored timestamp for the
                // page that DateUtil.isToday accepts suppresses the event. Otherwise the current
                // time is stored and the event is sent. Events with any other id are always sent
                // once the id and page are non-empty.
                if ("zhe_h5uv".equals(event_id) || "zhe_nativeuv".equals(event_id)) {
                    if (!(!TextUtils.isEmpty(PreferenceUtil.getString(PrefKeys.PAGE_UV_RECORD, page)) && DateUtil.isToday(PreferenceUtil.getString(PrefKeys.PAGE_UV_RECORD, page)))) {
                        PreferenceUtil.putString(PrefKeys.PAGE_UV_RECORD, page, String.valueOf(System.currentTimeMillis()));
                        StatService.onEvent(this, event_id, event_name, 1, eventMap);
                    }
                } else {
                    StatService.onEvent(this, event_id, event_name, 1, eventMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
