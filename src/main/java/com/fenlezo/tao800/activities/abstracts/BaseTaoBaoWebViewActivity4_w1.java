/*
 * A web-view screen base for subclasses that load shop pages, with a JavaScript bridge back into
 * the activity. A subclass assigns mWebView and calls reLoad, which installs the page and chrome
 * clients and a download handler before loading. onPageFinished drives the per-page work: it
 * records the first page in preferences, fires the empty hook methods, injects scripts on login
 * and coupon pages, and saves cookies. Page scripts call callHandler, which uses reflection to run
 * only the public (String, String) methods named in the subclass's InvokeLocal annotation. Answers
 * go back through nativeCallBackJs as a javascript: URL run on the UI thread.
 */
package com.fenlezo.tao800.activities.abstracts;

import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.components.CommonWebView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Site;
import com.fenlezo.tao800.models.TaoBaoCookie;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.TaoBaoControlUtil;
import com.fenlezo.tao800.utils.WebViewHeadSetting;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseTaoBaoWebViewActivity4_w1 extends BaseContainerActivity3 {
    protected ImageView mBackward;
    protected ImageView mForward;
    protected ImageView mRefresh;
    protected ImageView mFavorDeal;
    protected ImageView mShare;
    protected ProgressBar mPBar;
    protected CommonWebView mWebView;
    /**
     * When a finished page's URL equals this value exactly, the back button is stripped from that
     * page.
     */
    protected String dealCouponUrl;
    /**
     * When true, every finished page either gets its login title rewritten or is probed for a
     * login form.
     */
    protected boolean isNeedTaoBaoLoginTip;
    protected boolean isFromSellTip;
    protected boolean isFromSplash;
    protected String mTitle;
    protected String firstUrl;
    /**
     * Set on every onPageFinished; used as the page whose cookies are saved.
     */
    protected String mCurrentUrl;
    /**
     * Makes loadErrorChange run at most once per activity instance, even if the matching load
     * error repeats.
     */
    private boolean isFirstError = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each screen records its own start page in onPageFinished.
        PreferencesUtils.putString("FirstUrl", "");
    }

    protected void reLoad(String url, boolean isForceLogin) {
        // The subclass must assign mWebView before any load; otherwise this throws instead of
        // failing later inside the clients.
        if (mWebView == null) {
            throw new IllegalArgumentException("mWebView must not be empty");
        }
        // Fresh clients and a download listener are installed on every reload, so each load uses
        // this activity's handlers.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        setDownloadListener();
        mWebView.reLoad(url, isForceLogin);
    }

    protected void reLoad(String url, boolean isForceLogin, TaoBaoCookie taoBaoCookie) {
        if (mWebView == null) {
            throw new IllegalArgumentException("mWebView must not be empty");
        }
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        setDownloadListener();
        // Same as the two-argument reLoad, but the cookie object is handed on to the web view's
        // own reLoad.
        mWebView.reLoad(url, isForceLogin, taoBaoCookie);
    }

    public void notifyOtherSchema(String uri) {
        try {
            // Hands a non-web URL (custom scheme or download) to whatever app handles it; with no
            // handler, the exception is only logged.
            Intent i = new Intent("android.intent.action.VIEW");
            i.setData(Uri.parse(uri));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            LogUtil.w(e);
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void setTaoBaoLoginTitle() {
        runOnUiThread(new Runnable() {

            public void run() {
                // Rewrites the label span inside the element with id "header" on the login page;
                // it runs as a javascript: URL in the current page.
                String changeTilte = "javascript:var tb_html_span = document.getElementById(\"header\").innerHTML;tb_html_span = tb_html_span.replace(/<span>会员登录<\\/span>/g, \"<span>淘宝帐号登录</span>\");document.getElementById(\"header\").innerHTML = tb_html_span;";
                mWebView.loadUrl(changeTilte);
            }
        });
    }

    /**
     * 去除c页面的返回按钮
     */
    public void setGoneTaoBaoLoginBackButton() {
        runOnUiThread(new Runnable() {

            public void run() {
                // Finds the element with id "header" and removes each button whose class name is
                // exactly "back"; nothing happens if the element is missing.
                String goneBackButton = "javascript: function _remove(){ " +
                        "var _x0header1 = document.getElementById(\"header\"); " +
                        "if (typeof _x0header1 == \"object\" && _x0header1 != null) { " +
                        "var tagArray = _x0header1.getElementsByTagName(\"button\"); " +
                        "for (var index in tagArray) { " +
                        "var sObj = tagArray[index]; " +
                        "if (sObj.className == \"back\") { " +
                        "sObj.parentNode.removeChild(sObj); " +
                        "continue; " +
                        "} " +
                        "} " +
                        "}" +
                        "}" +
                        "\n   _remove(); ";

                mWebView.loadUrl(goneBackButton);
            }
        });
    }

    public void setTaoBaoLoginTitleSpecial() {
        runOnUiThread(new Runnable() {

            public void run() {
                // Variant for pages whose header has id "J_header"; it replaces the label text
                // anywhere in that header's HTML, not only inside a span.
                String changeTilte = "javascript:var tb_html_span = document.getElementById(\"J_header\").innerHTML;tb_html_span = tb_html_span.replace(/会员登录/g, \"淘宝帐号登录\");document.getElementById(\"J_header\").innerHTML = tb_html_span;";
                mWebView.loadUrl(changeTilte);
            }
        });
    }

    private void getLoginPage() {
        runOnUiThread(new Runnable() {

            public void run() {
                // Asks the page whether a J_M_login element exists and sends 'true' or 'false'
                // back through the bridge as showTaoBaoLoginTip. callHandler only runs it if the
                // subclass lists that name and defines a public (String, String) method for it.
                mWebView.loadUrl("javascript:window.WebViewJavascriptBridge.callHandler('showTaoBaoLoginTip',document.getElementById('J_M_login') == null ? 'false' : 'true','');");
            }
        });
    }

    /**
     * 去除优惠券的返回按钮
     */
    private void goneBackButtonOnCouponPage() {
        runOnUiThread(new Runnable() {

            public void run() {
                String goneBackButton = "javascript: function _remove(){ " +
                        "var _x0header1 = document.getElementById(\"header\"); " +
                        "if (typeof _x0header1 == \"object\" && _x0header1 != null) { " +
                        "var tagArray = _x0header1.getElementsByTagName(\"button\"); " +
                        "for (var index in tagArray) { " +
                        "var sObj = tagArray[index]; " +
                        "if (sObj.className == \"back\") { " +
                        "sObj.parentNode.removeChild(sObj); " +
                        "continue; " +
                        "} " +
                        "} " +
                        "}" +
                        "}" +
                        "\n   _remove(); ";

                mWebView.loadUrl(goneBackButton);
            }
        });
    }

    protected void setDownloadListener() {
        // Downloads are not saved in the web view; the URL goes to an ACTION_VIEW intent, and any
        // failure is logged rather than thrown.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.w(e);
                }
            }
        });
    }

    @JavascriptInterface
    public void callHandler(String invokeMethod, String param, String callbackMethod) {
        LogUtil.d("----------------" + "invokeMethod = " + invokeMethod + "----" + " param = " + param);
        InvokeLocal invokeAnnotation = getClass().getAnnotation(InvokeLocal.class);
        if (invokeAnnotation != null) {
            List<String> supportMethods = Arrays.asList(invokeAnnotation.method().split(","));
            if (supportMethods.contains(invokeMethod)) {
                try {
                    Method method = getClass().getMethod(invokeMethod, String.class, String.class);
                    method.invoke(this, param, callbackMethod);
                } catch (Exception e) {
                    LogUtil.w(e);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // Assumes mWebView was assigned; clearing history here drops back/forward entries before
        // the activity is torn down.
        mWebView.cancelLongPress();
        mWebView.clearHistory();
        super.onDestroy();
    }

    /**
     * Replies only when a callback name is given and the device has a network: "1" when
     * Tao800Application.netType is 1, "2" for any other type. When offline, no reply is sent at
     * all.
     */
    public void network_status(String json, String callBackMethod) {
        if (!StringUtil.isEmpty(callBackMethod)) {
            boolean hasNet = SuNetEvn.getInstance().isHasNet();
            if (hasNet) {
                if (Tao800Application.netType == 1) {
                    nativeCallBackJs("1", callBackMethod);
                } else {
                    nativeCallBackJs("2", callBackMethod);
                }
            }
        }
    }

    public void toast(String json, String callBackMethod) {
        LogUtil.d("json = " + json + "," + "callBackMethod = " + callBackMethod);
        try {
            // Expects JSON such as {"text":"Saved"}; a missing "text" key gives an empty string,
            // so no toast is shown. Bad JSON is logged.
            if (!StringUtil.isNull(json)) {
                JSONObject obj = new JSONObject(json);
                if (obj != null) {
                    String text = obj.optString("text");
                    if (!StringUtil.isNull(text)) {
                        Tao800Util.showToast(this, text);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Tells the page which bridge methods this screen supports. Each annotation entry becomes a
     * name with the value "true", and that list goes through Tao800API.parseBackJsonValue into the
     * callback.
     */
    public void get_allmethod(String json, String callBackMethod) {
        if (!StringUtil.isEmpty(callBackMethod)) {
            InvokeLocal invokeAnnotation = getClass().getAnnotation(InvokeLocal.class);
            if (invokeAnnotation != null) {
                List<String> supportMethods = Arrays.asList(invokeAnnotation.method().split(","));
                if (!Tao800Util.isEmpty(supportMethods)) {
                    ParamBuilder pbuilder = new ParamBuilder();
                    for (String s : supportMethods) {
                        pbuilder.append(s, "true");
                    }
                    nativeCallBackJs(Tao800API.parseBackJsonValue(pbuilder.getParamList()), callBackMethod);
                }
            }
        }
    }

    /**
     * Builds "javascript: name(quotedMsg)". For example, msg 1 and callback app.onNet give
     * javascript: app.onNet("1"), because JSONObject.quote adds the quotes and escapes. Nothing is
     * sent once the activity is finishing, or when the name or message is null.
     */
    public void nativeCallBackJs(String msg, String callBackMethod) {
        if (!isFinishing()) {
            if (!StringUtil.isNull(callBackMethod) && !StringUtil.isNull(msg)
                    && isCallbackName(callBackMethod)) {
                final String url = "javascript: " + callBackMethod + "(" + JSONObject.quote(msg) + ")";
                LogUtil.d("url == " + url);
                // Bridge callers run off the UI thread, and WebView.loadUrl must be called on it,
                // so the load is posted.
                runOnUiThread(new Runnable() {

                    public void run() {
                        mWebView.loadUrl(url, WebViewHeadSetting.headMap);
                    }
                });
            }
        }
    }

    public void nativeCallBackJs(String callBackMethod) {
        if (!isFinishing()) {
            if (!StringUtil.isNull(callBackMethod) && isCallbackName(callBackMethod)) {
                // Same checks as the message version, but it calls the function with no arguments.
                final String url = "javascript: " + callBackMethod + "()";
                LogUtil.d("url == " + url);
                runOnUiThread(new Runnable() {

                    public void run() {
                        mWebView.loadUrl(url, WebViewHeadSetting.headMap);
                    }
                });
            }
        }
    }

    /**
     * Accepts only dotted identifier chains. "window.cb" passes; "cb()", "a..b" and "a." fail. The
     * -1 limit keeps empty trailing parts, so a trailing dot is caught.
     */
    private static boolean isCallbackName(String name) {
        for (String part : name.trim().split("\\.", -1)) {
            if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                char c = part.charAt(i);
                if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The hooks below are empty; subclasses override the ones they need. loadChange runs on every
     * progress update and every finished page.
     */
    protected void showPriceTip() {
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is shown on every update and hidden only when progress reaches 100.
            mPBar.setVisibility(View.VISIBLE);
            mPBar.setProgress(newProgress);
            if (newProgress == 100) {
                mPBar.setVisibility(View.GONE);
            }
            loadChange();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            // Any console message containing "Uncaught" asks the subclass to close the screen
            // through isNeedCloseThisActivity(true). Messages that also contain "goback" are
            // logged first.
            if (message != null && !Tao800Util.isNull(message.message())
                    && message.message().contains("Uncaught")) {
                if (message.message().contains("goback")) {
                    LogUtil.w("----H5BackClick------" + message.message()
                            + "----------");
                    isNeedCloseThisActivity(true);
                } else {
                    isNeedCloseThisActivity(true);
                }
            }

            return super.onConsoleMessage(message);
        }
    }

    protected void loadChange() {
    }

    protected void setWebViewBack() {
    }

    protected void checkException() {
    }

    protected void loadWebViewError(int errorCode) {
    }

    protected void setFirstPage() {
    }

    protected void setButtom() {
    }

    protected void loadErrorChange() {
    }

    protected void isNeedCloseThisActivity(boolean isNextPage) {

    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * Returns true when loading is stopped; option 1 for the app download URL and http(s) URLs
         * use the default result.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Holds the result for the non-download-URL paths; the download-URL cases return
            // directly.
            boolean resurlt = false;
            LogUtil.d("--------------shouldOverrideUrlLoading----------------" + url);
            Site taoBaoSite = TaoBaoControlUtil.getTaoBaoSite();
            // For the configured download URL, downloadAppControl decides: 0 blocks the load, 1
            // lets the default handle it, and 2 blocks it and calls checkException. Any other
            // value falls through to the general handling below.
            if (taoBaoSite != null && url.equals(taoBaoSite.appDownloadUrl)) {
                switch (taoBaoSite.downloadAppControl) {
                    case 0:
                        mWebView.stopLoading();
                        return true;
                    case 1:
                        return super.shouldOverrideUrlLoading(view, url);
                    case 2:
                        mWebView.stopLoading();
                        checkException();
                        return true;
                }
            }

            // The "http" prefix also matches https, so both load in the web view as usual.
            if (url.startsWith("http")) {
                resurlt = super.shouldOverrideUrlLoading(view, url);
            } else {
                // Any other scheme is never loaded in the page. It is stopped, and then either
                // dropped or passed to notifyOtherSchema.
                mWebView.stopLoading();
                resurlt = true;
                try {
                    if (taoBaoSite != null && taoBaoSite.enableLocalAppControl) {
                        if (!Tao800Util.isEmpty(taoBaoSite.appSchemes)) {
                            if (url.contains("://")) {
                                String innterScheme = url.substring(0,
                                        url.indexOf("://"));
                                if (!taoBaoSite.appSchemes.contains(innterScheme))
                                    notifyOtherSchema(url);
                            } else {
                                notifyOtherSchema(url);
                            }
                        } else {
                            notifyOtherSchema(url);
                        }
                    } else {
                        notifyOtherSchema(url);
                    }
                } catch (Exception e) {
                    LogUtil.w(e);
                }
            }

            return resurlt;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // loadWebViewError runs on every error; loadErrorChange also needs the global flag and
            // a failing URL with the click-redirect prefix.
            loadWebViewError(errorCode);
            if (Tao800Application.isErrorChange && !TextUtils.isEmpty(failingUrl)
                    && !"null".equals(failingUrl)
                    && failingUrl.startsWith("http://s.click.taobao.com")) {
                if (isFirstError) {
                    loadErrorChange();
                    isFirstError = false;
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d("--------------onPageFinished----------------" + url);
            String firtUrl = "";
            firtUrl = PreferencesUtils.getString("FirstUrl");
            // Current URL is stored before the first-page check, so hooks called below can read
            // it.
            mCurrentUrl = url;
            // On the first page to finish after onCreate, its URL becomes the stored start page.
            if (TextUtils.isEmpty(firtUrl)) {
                firtUrl = url;
                PreferencesUtils.putString("FirstUrl", firtUrl);
            }
            if (firtUrl.equals(mCurrentUrl)) {
                // 记录初始页面的url
                PreferencesUtils.putString("FirstUrl", firtUrl);
            }

            if (mCurrentUrl.contains(PreferencesUtils.getString("FirstUrl"))) {
                setFirstPage();
            }

            setWebViewBack();

            String loginUrl = "http://login.m.taobao.com/login.htm";
            String loginUrlHttps = "https://login.m.taobao.com/login.htm";
            // Login pages get their title rewritten; on other pages a probe script reports whether
            // a login form is present.
            if (isNeedTaoBaoLoginTip) {
                if (url.contains(loginUrl) || url.contains(loginUrlHttps)) {
                    setTaoBaoLoginTitle();
                } else {
                    getLoginPage();
                }
            }

            // The back-button removal runs on login pages whether or not the tip flag is set.
            if (url.contains(loginUrl) || url.contains(loginUrlHttps)) {
                setGoneTaoBaoLoginBackButton();
            }

            if (!Tao800Util.isNull(dealCouponUrl) && url.equals(dealCouponUrl)) {
                goneBackButtonOnCouponPage();
            }

            showPriceTip();

            //记录cookies
            mWebView.saveTaoBaoCookie(mCurrentUrl);
            super.onPageFinished(view, url);
            // Called after the default handling so subclasses see the final state for this page.
            loadChange();
        }

    }

}
