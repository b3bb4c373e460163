/*
 * Converts dp to px by delegating to ScreenUtil.dip2px.
 */
package unnamed;

import android.content.Context;

/** Density-independent pixels to pixels. */
public class DpUtils {

    public static int dpToPx(Context context, float dp) {
        return ScreenUtil.dip2px(context, dp);
    }
}
