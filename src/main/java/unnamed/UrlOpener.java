/*
 * Both methods hand the context and link unchanged to SchemeHelper.startFromAllScheme and return
 * its boolean as is.
 */
package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

/**
 * 打开一个链接: zhe800:// 链接走路由, http(s) 链接打开WebView页面。
 */
public class UrlOpener {

    public static boolean open(Context context, String url) {
        return SchemeHelper.startFromAllScheme(context, url);
    }

    public static boolean openUrl(Context context, String url) {
        return SchemeHelper.startFromAllScheme(context, url);
    }
}
