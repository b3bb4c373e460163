package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtil {
    public static int dpToPx(int dp) {
        // Uses system display metrics. For example, 16 dp at density 2.0 gives 32.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
