/*
 * Web view that exposes a JavascriptInterfaceHandler to page scripts under the name
 * WebViewJavascriptBridge and turns a JSON request into navigation. loadpage reads url and title
 * from the JSON. URLs with the custom scheme prefix go to SchemeHelper, and anything else opens
 * DealCommonWebViewActivity6_w3 and finishes the hosting activity. Its chrome client silently
 * cancels page alerts. Both navigation paths cast mContext to Activity, so the view must be hosted
 * by an activity.
 */
package com.fenlezo.tao800.share.webview.test;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.webview.BaseCommonWebView;

import unnamed.CommonUtils2;
import unnamed.JsonObjectWrapper;
import unnamed.StringUtil;

public class H5WebView2 extends BaseCommonWebView {

    public static final String TAG = H5WebView2.class.getSimpleName();
    /**
     * Object registered with the page; null until initJavascriptInterface or setJsHandler runs.
     */
    public JavascriptInterfaceHandler jsHandler = null;

    public H5WebView2(Context context) {
        super(context);
    }

    public H5WebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public H5WebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initJavascriptInterface() {
        // Creates a default handler only when none was supplied, so a handler passed through
        // setJsHandler is kept rather than overwritten.
        if (jsHandler == null) {
            jsHandler = new JavascriptInterfaceHandler();
        }
        addJavascriptInterface(jsHandler, "WebViewJavascriptBridge");
    }

    public void loadpage(final String json, final String callBackMethod) {
        Log.d(TAG, "json = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper o = new JsonObjectWrapper(json);
                String url = "";
                String title = "";
                if (o.has("url")) {
                    url = o.optString("url");
                }
                if (o.has("title")) {
                    title = o.optString("title");
                }
                if (url.startsWith("zhe800://")) {
                    SchemeHelper.startFromAllScheme(mContext, url);
                } else {
                    startWebViewUrl(url, title);
                }
            }
        } catch (Exception e) {
            // Malformed JSON and failures while starting the target are only printed, never
            // reported back to the page.
            e.printStackTrace();
        }
    }

    @Override
    public void otherSetting() {
        setWebChromeClient(new WebChromeClient() {       // 设置客户端页面请求
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                Log.d("jsHandler2", "method=" + CommonUtils2.getCurrentMethodName() + ", url = " + url + ",message = " + message + " ,result:" + result);
                // Cancelling settles the JsResult so the page's script can continue, and returning
                // true stops the WebView from showing its own dialog.
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }

    public void setJsHandler(JavascriptInterfaceHandler jsHandler) {
        // Registering again under the same bridge name replaces the object the page sees, taking
        // effect for the page on its next load.
        this.jsHandler = jsHandler;
        initJavascriptInterface();
    }

    public void startWebViewUrl(String url, String title) {
        DealCommonWebViewActivity6_w3.invoke((Activity) mContext, url, title, -1);
        ((Activity) mContext).finish();
    }

}
