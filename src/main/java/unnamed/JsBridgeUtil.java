/*
 * Runs script in a WebView and opens the deal that a page sends as JSON through the scheme router.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

/**
 * WebViewJavascriptBridge 回调页面及打开H5传来的商品
 */
public class JsBridgeUtil {

    // 执行回调页面的js, 以 "javascript:" 开头
    public static void executeJs(WebView webView, String js) {
        evaluateJavascript(webView, js);
    }

    public static void evaluateJavascript(WebView webView, String js) {
        // Null views and empty scripts are silently ignored.
        if (webView == null || TextUtils.isEmpty(js)) {
            return;
        }
        // Trimmed first so leading spaces do not hide the "javascript:" prefix.
        String script = js.trim();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // evaluateJavascript takes bare code, so the prefix is removed; no result callback is
            // passed.
            if (script.startsWith("javascript:")) {
                script = script.substring("javascript:".length());
            }
            webView.evaluateJavascript(script, null);
        } else {
            // Older platforms need the prefix to load script as a url.
            webView.loadUrl(script.startsWith("javascript:") ? script : "javascript:" + script);
        }
    }

    // {"type":"deal","data":{"url":..} 或 {"id":..}}: 打开商品页
    public static void openDealFromJson(Activity activity, JsonObjectWrapper json) {
        JsonObjectWrapper data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        String url = data.optString("url");
        // A url takes precedence; the id is used only when url is empty, for example id "42" gives
        // the detail scheme ending zid=42.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(data.optString("id"))) {
            url = "zhe800://m.zhe800.com/mid/zdetail?zid=" + data.optString("id");
        }
        // With neither url nor id, nothing is opened.
        if (!TextUtils.isEmpty(url)) {
            SchemeHelper.startFromAllScheme(activity, url);
        }
    }
}
