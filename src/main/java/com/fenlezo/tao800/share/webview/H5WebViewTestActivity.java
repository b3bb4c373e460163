package com.fenlezo.tao800.share.webview;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fenlezo.tao800.R;

import unnamed.SchemeRouter;

public class H5WebViewTestActivity extends Activity {
    H5WebView web;

    /**
     * Each bridge link passes a bare URL as the param and an empty string as the callback id.
     */
    String html0 = "<div style=\"font-size:64px\"><a onclick=\"javascript:window.WebViewJavascriptBridge.callHandler('loadpage', 'http://www.baidu.com','');\" >跳到baidu</a></div></br></br>" +
            "<div style=\"font-size:64px\"><a onclick='alert(\"弹框\")' >弹框</a></div></br></br>" +
            "<div style=\"font-size:64px\"><a onclick=\"javascript:window.WebViewJavascriptBridge.callHandler('loadpage', 'zhe800://m.shop.example/deal/mobile/nearby','');\" >跳到zhe800</a></div></br></br>" +
            "<div style=\"font-size:64px\"><a href='zhe800://m.shop.example/deal/mobile/nearby' >链接直接跳到zhe800（不走H5协议）</a></div></br></br>";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_web_view_test);
        init();
    }

    void init() {
        web = (H5WebView) findViewById(R.id.web);
        String html = makehtml();
        web.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true keeps the web view from trying to load the custom scheme itself;
                // other URLs return false and load normally.
                if (s.startsWith("zhe800://")) {
                    SchemeRouter.route(H5WebViewTestActivity.this, s);
                    return true;
                }
                return false;
            }
        });
    }

    String makehtml() {
        return "<html><body>" + html0 +
                "</body></html>";
    }
}
