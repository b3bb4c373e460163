/*
 * Forwards to ScreenUtil, so a metrics read here also updates ScreenUtil's static width and
 * height. Both dp methods round the same way.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics and dp to px.
 */
public class ScreenUtils {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return ScreenUtil.getDisplayMetrics(context);
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtil.dip2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return ScreenUtil.dip2px(context, dp);
    }
}
