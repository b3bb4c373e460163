/*
 * Forwards WebView work to other helpers: URL loading goes to WebViewJsUtil, which skips a null
 * view or URL, while script evaluation and opening a deal from JSON go to JsBridgeUtil.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;

/**
 * WebView 执行js / 打开H5传来的商品
 */
public class WebViewUtil {

    public static void loadUrl(WebView webView, String url) {
        WebViewJsUtil.loadUrl(webView, url);
    }

    public static void evaluateJavascript(WebView webView, String js) {
        JsBridgeUtil.evaluateJavascript(webView, js);
    }

    public static void openDealFromJson(Activity activity, JsonObjectWrapper json) {
        JsBridgeUtil.openDealFromJson(activity, json);
    }
}
