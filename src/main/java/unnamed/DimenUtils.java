/*
 * Converts between dp, sp and pixels using the context's display metrics.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/** dp, sp and px conversion and the display metrics. */
public class DimenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, which
        // becomes 28.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) { return dip2px(context, dp); }

    public static int px2sp(Context context, float px) {
        return (int) (px / getDisplayMetrics(context).scaledDensity + 0.5f);
    }
}
