/*
 * Converts dp and sp values to pixel counts using the context's display metrics. It rounds to the
 * nearest whole pixel rather than truncating.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** dp/sp to pixels and the display metrics. */
public class DensityUtil2 {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same result as dip2px, under the other names callers use.
     */
    public static int dp2px(Context context, float dp) { return dip2px(context, dp); }
    public static int dpToPx(Context context, float dp) { return dip2px(context, dp); }
    public static int dipToPx(Context context, float dp) { return dip2px(context, dp); }

    public static int sp2px(Context context, float sp) {
        // applyDimension with an SP unit also applies the user's font size setting, so the result
        // can differ from dip2px for the same number.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
