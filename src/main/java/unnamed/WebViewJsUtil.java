/*
 * Loads a URL into the WebView, doing nothing when the view or URL is null.
 */
package unnamed;

import android.webkit.WebView;

/**
 * 在WebView中执行 "javascript:" 链接
 */
public class WebViewJsUtil {

    public static void loadUrl(WebView webView, String url) {
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }
}
