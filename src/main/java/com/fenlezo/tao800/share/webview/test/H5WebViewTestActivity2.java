/*
 * Test screen that loads a hand-built HTML page into an H5WebView2 and exercises its JavaScript
 * bridge. The page's links call WebViewJavascriptBridge.callHandler with the handler names
 * loadpage, loadpage2 and get_nativeinfo, and an anonymous JavascriptInterfaceHandler answers them
 * by reflection. The page also has a plain alert and a direct custom-scheme link. init installs a
 * WebViewClient that intercepts every navigation and a chrome client that restores default alert
 * handling.
 */
package com.fenlezo.tao800.share.webview.test;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import java.net.URLEncoder;

import unnamed.CommonUtils2;
import unnamed.H5InteractionUtil;
import unnamed.JsBridgeUtil;

public class H5WebViewTestActivity2 extends Activity {
    public H5WebView2 web;
    public String html0 = "<div style=\"font-size:64px\"><a onclick=\"javascript:window.WebViewJavascriptBridge.callHandler('loadpage', 'http://www.baidu.com','');\" >跳到baidu</a></div></br></br>" +
            "<div style=\"font-size:64px\"><a onclick='alert(\"弹框\")' >弹框</a></div></br></br>" +
            "<div style=\"font-size:64px\"><a onclick=\"javascript:window.WebViewJavascriptBridge.callHandler('loadpage2', 'zhe800://m.shopapp.example/deal/mobile/nearby','');\" >跳到shopapp</a></div></br></br>" +
            "<div style=\"font-size:64px\"><a href='zhe800://m.shopapp.example/deal/mobile/nearby' >链接直接跳到shopapp（不走H5协议）</a></div></br></br>" +
            "<div style=\"font-size:64px\"><a onclick=\"javascript:window.WebViewJavascriptBridge.callHandler('get_nativeinfo', 'zhe800://m.shopapp.example/deal/mobile/nearby','');\" >js encode test</a></div></br></br>" +
            "";

    public String makehtml() {
        return makehtml(html0);
    }

    public String makehtml(String s) {
        return "<html><body>" + s + "</body></html>";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_web_view_test2);
        init();
    }

    public void init() {
        String data = makehtml();
        web = (H5WebView2) findViewById(R.id.web);
        web.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the WebView never navigates by itself:
                // custom-scheme links are handed to SchemeHelper and all other links are dropped.
                if (url.startsWith("zhe800://")) {
                    SchemeHelper.startFromAllScheme(H5WebViewTestActivity2.this, url);
                }
                return true;
            }
        });
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Replaces whatever chrome client the view had; returning the default false lets the
        // WebView show its own alert dialog.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // setJsHandler registers this object, so its public (String, String) methods become
        // reachable from the page through callHandler.
        web.setJsHandler(new JavascriptInterfaceHandler() {
            @Override
            public void loadpage(String json, String callBackMethod) {
                Log.d("jsHandler2", "method=" + CommonUtils2.getCurrentMethodName() + ", json = " + json + ",callBackMethod = " + callBackMethod);
                super.loadpage(json, callBackMethod);
            }

            // Only logs; reached when the page asks for loadpage2.
            public void loadpage2(String json, String callBackMethod) {
                Log.d("jsHandler2", "method=" + CommonUtils2.getCurrentMethodName() + ", json = " + json + ",callBackMethod = " + callBackMethod);
            }

            public void get_nativeinfo(String json, String callBackMethod) {
                encode(false);
                final String url = "javascript:alert('" + H5InteractionUtil.buildCommonParams() + "')";
                // Bridge methods run off the main thread, so the script is posted to the UI thread
                // before it touches the WebView.
                H5WebViewTestActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (web != null) {
                            JsBridgeUtil.evaluateJavascript(web, url);
                        }
                    }
                });

            }

        });
    }

    public String encode(boolean flag) {
        // Builds {"no":1,"skid":"..."}, where skid holds a small JSON object URL-encoded once, or
        // twice when flag is true. Example: the opening brace becomes %7B after one pass and %257B
        // after two, because the second pass encodes the percent sign.
        StringBuffer js = new StringBuffer();
        js.append("{\"no\":1,");
        String skId = "{\"ff\":23,\"kk\":\"aa\"}";
        try {
            skId = URLEncoder.encode(skId, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (flag) {
            try {
                skId = URLEncoder.encode(skId, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        js.append("\"");
        js.append("skid");
        js.append("\":");
        js.append("\"");
        js.append(skId);
        js.append("\",");
        // Drops the trailing comma left after the last field so the object closes cleanly.
        js.deleteCharAt(js.length() - 1);
        js.append("}");
        return js.toString();
    }


}
