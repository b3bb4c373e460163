package unnamed;

import android.app.Activity;

/**
 * Screen-derived sizes of the flash-sale pages, from the shared LayoutMetrics.
 */
public class ScreenHelper {
    private final LayoutMetrics metrics;

    private ScreenHelper(LayoutMetrics metrics) {
        this.metrics = metrics;
    }

    public static ScreenHelper from(Activity activity) {
        return new ScreenHelper(LayoutMetrics.getInstance(activity));
    }

    public int getBannerHeight() {
        return metrics.getBannerHeight();
    }
}
