/*
 * Opens in-app pages by building app-scheme URLs and passing them to SchemeHelper. Web addresses
 * are normalized by UrlUtil, then URL-encoded into the url parameter. openWebWithTitle also maps a
 * small request code to the code used to start the page and marks the intent with where it came
 * from.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import java.net.URLEncoder;

/**
 * 自定义跳转
 */
public class SchemeNavigator {

    public static void openWebWithTitle(Activity activity, String webTitle, String webUrl, int requestCode, Intent intent) {
        // A null intent is replaced with a new one; an intent passed in has extras added to it.
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("webview_title", webTitle);
        // Codes 1, 2 and 3 become 1009, 1012 and 1015, and each sets its own origin flag. Any
        // other code becomes -1 and adds no flag.
        if (requestCode == 1) {
            requestCode = 1009;
            intent.putExtra("isFromImService", true);
        } else if (requestCode == 2) {
            requestCode = 1012;
            intent.putExtra("isFromImServiceMyOrder", true);
        } else if (requestCode == 3) {
            requestCode = 1015;
            intent.putExtra("isFromImServiceSmartH5", true);
        } else
            requestCode = -1;
        // An exception from encoding or from starting the scheme is printed and swallowed, so the
        // page simply does not open.
        try {
            String url = "shopapp://m.shop.example/c/web?url="
                    + URLEncoder.encode(UrlUtil.normalizeUrl(webUrl), "UTF-8");
            SchemeHelper.startFromAllScheme(activity, url, intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openH5Web(Activity activity, String webUrl) {
        try {
            String url = "shopapp://m.shop.example/h5/web?url="
                    + URLEncoder.encode(UrlUtil.normalizeUrl(webUrl), "UTF-8");
            SchemeHelper.startFromAllScheme(activity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * scheme跳转
     */
    public static void openScheme(Activity activity, String scheme) {
        SchemeHelper.startFromAllScheme(activity, UrlUtil.normalizeUrl(scheme));
    }

    /**
     * 商品详情
     */
    public static void openDealDetail(Activity activity, String dealId) {
        String url = "shopapp://m.shop.example/mid/zdetail?dealid=" + dealId;
        SchemeHelper.startFromAllScheme(activity, url);
    }

}
