package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Small helpers of the order and search screens: toasts, statistic values and page links.
 */
public class StatHelper {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Activity activity, int messageRes) {
        Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
    }

    /** The value cut to at most max characters. */
    public static String formatStatValue(String value, int max) {
        if (value == null) return "";
        return value.length() > max ? value.substring(0, max) : value;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    public static void clearSearchHistory() {
        KeyValueStore.getInstance().putString("search_string", "");
    }

    /** The web page of an app page name ("order_list" is the order list). */
    public static String getPageUrl(String page) {
        if ("order_list".equals(page)) {
            return ApiUrls.getInstance().orderListUrl;
        }
        return ApiUrls.getInstance().wapUrl + "/" + page;
    }

    /** The link with the pos type and value of the page in front. */
    public static String addStatParams(String url) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("pos_type", StatisticContext.getPosType())
                .appendQueryParameter("pos_value", StatisticContext.getPosValue())
                .build().toString();
    }
}
