package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

public class SchemeUtils {

    /**
     * Treats uri as a package name and is true only if the package manager resolves it.
     */
    public static boolean isAppInstalled(Context context, String uri) {
    PackageManager pm = context.getPackageManager();
    boolean installed;
    try {
        pm.getApplicationInfo(uri, PackageManager.GET_META_DATA);
        installed = true;
    } catch (PackageManager.NameNotFoundException e) {
        installed = false;
    }
    return installed;

}

    public static boolean isBlank(String str) {
        // The literal "null" and a lone "/" also count as blank.
        return (str == null) || (str.length() == 0) || ("null".equals(str)) || ("".equals(str)) || (String.valueOf('/').equals(str));
    }

    public static void openScheme(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
        } else {
            // Title is encoded and appended as a query parameter. An empty url does nothing.
            url = url + (url.contains("?") ? "&" : "?") + "webview_title=" + Uri.encode(title);
        }
        SchemeHelper.startFromAllScheme(context, url);
    }

    /** A page's to_detail: opens the deal its JSON names. */
    public static void toDetail(Activity activity, String json) {
        H5InteractionUtil.openDealByScheme(activity, json);
    }

    /** A page's issupport_scheme: answers "0" when the router has the link key's route, else "1". */
    public static void isSupportScheme(String json, String callBackMethod, Activity activity, WebView webView) {
        H5InteractionUtil.checkSchemeSupported(json, callBackMethod, activity, webView);
    }
}
