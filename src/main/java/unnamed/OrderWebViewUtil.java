/*
 * Opens a URL by first resolving it through UrlUtil, then passing it with a "webview_title" intent
 * extra to SchemeHelper, and logging the title and URL. openUrl and openDealUrl catch any
 * exception and log the URL under different tags, while openUrlDirect lets exceptions reach the
 * caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.develop.LogUtil;

public class OrderWebViewUtil {

  //直接跳转页面，地址经过 UrlUtil 转化处理，不会抛异常
  public static void openUrl(Context context, String url) {
    try {
      openWebView(context, "", url);
    } catch (Exception e) {
      LogUtil.d("order_jump_commonweb", "url " + url);
      e.printStackTrace();
    }
  }

  public static void openDealUrl(Activity activity, String url) {
    try {
      openWebView(activity, "", url);
    } catch (Exception e) {
      LogUtil.d("order_jump_DealCommonweb", "url " + url);
      e.printStackTrace();
    }
  }

  //直接跳转页面，地址经过 UrlUtil 转化处理
  public static void openUrlDirect(Context context, String url) {
    openWebView(context, "", url);
  }

  public static void openWebView(Context context, String title, String url) {
    // The resolved form is used both for launching and for the log line.
    url = UrlUtil.resolve(url);
    Intent intent = new Intent();
    intent.putExtra("webview_title", title);
    SchemeHelper.startFromAllScheme(context, url, intent);
    LogUtil.d("OrderWebViewUtil", String.format("toWebView: title: %s url: %s", title, url));
  }
}
