/*
 * Re-injects a CommonWebView's JavaScript interfaces on page start, on each resource load, on
 * history update and on page finish. Each time it does this before passing the event on to the
 * default WebViewClient handling. Other WebView types get only the default behaviour.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlezo.zhe800.common.webview.CommonWebView;

public class CommonWebViewClient extends WebViewClient {

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // The instanceof check lets this client also serve a plain WebView; the cast and injection
        // are skipped then.
        if (view instanceof CommonWebView) {
            ((CommonWebView) view).injectJavascriptInterfaces(view);
        }
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (view instanceof CommonWebView) {
            ((CommonWebView) view).injectJavascriptInterfaces(view);
        }
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view instanceof CommonWebView) {
            ((CommonWebView) view).injectJavascriptInterfaces(view);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view instanceof CommonWebView) {
            ((CommonWebView) view).injectJavascriptInterfaces(view);
        }
        super.onPageStarted(view, url, favicon);
    }
}
