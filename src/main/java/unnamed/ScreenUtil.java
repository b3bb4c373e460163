/*
 * Reads display metrics from the context's resources and converts between dp and px, rounding to
 * the nearest pixel.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size and dp/px conversion. */
public class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Each metrics read refreshes these statics, so they hold the last values read and stay 0
        // before the first call.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        return dm;
    }

    public static int getScreenWidth(Context context) { return getDisplayMetrics(context).widthPixels; }
    public static int getScreenHeight(Context context) { return getDisplayMetrics(context).heightPixels; }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values: 10 dp at density 2.75 gives 27.5 +
        // 0.5, which is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
