/*
 * Shows a web page in the brand header, with an error view as fallback. loadUrl2 first fetches the
 * resolved address with a plain GET. Only a 200 response with a non-empty body makes the web view
 * load that same address; otherwise the error view replaces it. Either outcome is reported through
 * the callback set with setLoadResultCallBack, and tapping the error view retries the last
 * address. destroyWebView detaches and tears down the web view when the host is done with it.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenlezo.zhe800.common.webview.H5WebViewNative;
import com.fenlezo.zhe800.common.webview.JSHandler;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.ClickCallBack;
import unnamed.CommonUtils2;
import unnamed.LayoutRes6;
import unnamed.StringUtil;
import unnamed.UrlUtil;
import unnamed.ViewIds8;

public class BrandHeaderBanPinView extends RelativeLayout {

    public H5WebViewNative webView;

    public View errorView;

    /**
     * Holds the resolved address of the latest load request, set before the response arrives, so
     * the error view retries it.
     */
    public String url = "";


    /**
     * Result of the most recent response, also passed to loadResultCallback.
     */
    public boolean loadSuccess;

    public ClickCallBack loadResultCallback;

    public BrandHeaderBanPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, LayoutRes6.brand_header_banpin_view, this);
        initViews();
        initExtra();
    }

    public final void initViews() {
        webView = (H5WebViewNative) findViewById(ViewIds8.brand_header_banpin);
        // Video requests from the page get a toast instead of playback.
        webView.setJsHandler(new JSHandler() {

            @Override
            public void open_video(String id, String videoUrl) {
                CommonUtils2.showToast(getContext(), "暂不支持播放视频！");
            }
        });
        errorView = findViewById(ViewIds8.brand_header_banpin_error);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty url, as before any load, shows a toast instead of retrying.
                if (!TextUtils.isEmpty(url)) {
                    loadUrl2(url);
                } else {
                    Toast.makeText(getContext(), "无效的半品购url", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void initExtra() {
    }

    /**
     * load url
     */
    public void loadUrl2(String rawUrl) {
        // The retry path passes this already-resolved value back through buildSchemeUrl.
        final String resolvedUrl = UrlUtil.buildSchemeUrl(rawUrl);
        url = resolvedUrl;
        NetworkWorker.getInstance().get(resolvedUrl, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int i, String s) {
                // The GET only checks that the address answers with content; the web view then
                // requests it again itself.
                if (i == 200 && !StringUtil.isEmptyString(s)) {
                    url = resolvedUrl;
                    loadSuccess = true;
                    webView.loadUrl(resolvedUrl);
                    errorView.setVisibility(GONE);
                    webView.setVisibility(VISIBLE);
                } else {
                    loadSuccess = false;
                    errorView.setVisibility(VISIBLE);
                    webView.setVisibility(GONE);
                }

                // The callback fires for both success and failure.
                if (loadResultCallback != null) {
                    loadResultCallback.callBack(loadSuccess);
                }
            }
        }, new Object[0]);
    }

    /**
     * destroy webview
     */
    public void destroyWebView() {
        if (webView != null) {
            // The view is detached from its parent before being destroyed, and any exception
            // during teardown is printed and ignored so the caller's cleanup goes on.
            try {
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLoadResultCallBack(ClickCallBack clickCallBack) {
        this.loadResultCallback = clickCallBack;
    }
}
