package com.fenlezo.zhe800.common.dsp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.StringUtil;

public class DspWebView extends WebView {

    public DspWebView(Context context) {
        super(context);
        initSettings(context);
    }

    public DspWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public DspWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initSettings(Context context) {
        setInitialScale(70);
        WebSettings webSetting = getSettings();
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setHorizontalScrollBarEnabled(false);// 水平不显示

        // Fall back to software rendering when the application flag is set
        if (Build.VERSION.SDK_INT >= 19 && Tao800Application.isUpdating) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        initWebViewClient();
    }

    public void loadUrlSafely(String url) {
        if (!StringUtil.isEmptyString(url) && -1 != url.toLowerCase().indexOf("file://")) {
            if (!url.toLowerCase().startsWith("file:///android_asset/")) {
                LogUtil.debug("web-test", "url direciton to local file");
                return;
            }
        }
        loadUrl(url);
    }

    /**
     * 使用默认的webview 进行加载
     */
    public void initWebViewClient() {
        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true takes every navigation away from the default handling: http(s)
                // links load in this view, and other schemes go nowhere.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }
}
