// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), which no registry serves: Taobao is never installed here; an opened URL is kept in lastUrl and answered with onFailure "not installed".
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import java.util.Map;

public class AlibcTrade {
    public static final int ERROR_NOT_INSTALLED = -1;

    /** The last URL handed to openByUrl, for tests to read. */
    public static volatile String lastUrl;

    public static int openByUrl(Activity activity, String title, String url, WebView webView,
            WebViewClient webViewClient, WebChromeClient webChromeClient, AlibcShowParams showParams,
            AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        lastUrl = url;
        if (callback != null) {
            callback.onFailure(ERROR_NOT_INSTALLED, "Taobao is not installed");
        }
        return ERROR_NOT_INSTALLED;
    }
}
