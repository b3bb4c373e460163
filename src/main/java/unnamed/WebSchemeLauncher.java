/*
 * Opens web pages through the app's own scheme router. Each open method normalizes the URL and
 * URL-encodes it as UTF-8 into the url parameter of a fixed scheme URI. It puts extras such as the
 * title on an Intent and hands both to SchemeHelper. The c/web routes always carry webview_title,
 * while the h5/web routes add a title or fromwho only when non-empty. Launch failures are caught
 * and printed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import java.net.URLEncoder;

public class WebSchemeLauncher {

    /**
     * Appends keys[i]=values[i] with "?" before the first pair and "&" after, without encoding.
     * For example, prefix "p", keys {a,b} and values {1,2} give "p?a=1&b=2". Null values returns
     * the prefix alone, and values needs at least as many entries as keys.
     */
    public static String buildQueryUrl(String urlPrefix, String[] keys, String... values) {
        StringBuilder sb = new StringBuilder(urlPrefix);
        if (values == null) return sb.toString();
        for (int i = 0; i < keys.length; i++) {
            if (i == 0) sb.append("?").append(keys[i]).append("=").append(values[i]);
            else sb.append("&").append(keys[i]).append("=").append(values[i]);
        }
        return sb.toString();
    }

    public static void openWebPage(Context context, String title, String url) {
        String normalizeUrl = UrlUtil.normalizeUrl(url);
        Intent intent = new Intent();
        intent.putExtra("webview_title", title);

        try {
            // Encoding and launching share one try, so any exception from either is printed and no
            // page opens.
            SchemeHelper.startFromAllScheme(context, "zhe800://m.zhe800.com/c/web?url=" + URLEncoder.encode(normalizeUrl, "UTF-8"), intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openHelpCenter(Context context, String title, String url, boolean isFromHelpCenter) {
        String normalizeUrl = UrlUtil.normalizeUrl(url);
        Intent intent = new Intent();
        intent.putExtra("webview_title", title);
        // The help-center flag is passed on as an extra, beside the title, for the opened page to
        // read.
        intent.putExtra("isFromHelpCenter", isFromHelpCenter);
        try {
            SchemeHelper.startFromAllScheme(context, "zhe800://m.zhe800.com/c/web?url=" + URLEncoder.encode(normalizeUrl, "UTF-8"), intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void openH5Page(Context context, String url,String fromwho) {
        String normalizeUrl = UrlUtil.normalizeUrl(url);
        Intent intent = new Intent();
        if(!TextUtils.isEmpty(fromwho)){
           intent.putExtra("fromwho",fromwho);
        }
        try {
            SchemeHelper.startFromAllScheme(context, "zhe800://m.zhe800.com/h5/web?url=" + URLEncoder.encode(normalizeUrl, "UTF-8"), intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开带标题的h5页面
     */
    public static void openH5WithTitle(Context context, String url, String title) {
        String normalizeUrl = UrlUtil.normalizeUrl(url);
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("webview_title", title);
        }
        try {
            SchemeHelper.startFromAllScheme(context, "zhe800://m.zhe800.com/h5/web?url=" + URLEncoder.encode(normalizeUrl, "UTF-8"), intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
