package unnamed;

import android.os.Build;
import android.webkit.WebView;

/**
 * Runs a "javascript:" url in a WebView: evaluated in place where the platform allows it (no page
 * reload, no history entry), else loaded as a url.
 */
public class JsLoader {

    public static void load(WebView webView, String script) {
        if (webView == null || script == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19 && script.startsWith("javascript:")) {
            webView.evaluateJavascript(script.substring("javascript:".length()), null);
        } else {
            webView.loadUrl(script);
        }
    }
}
