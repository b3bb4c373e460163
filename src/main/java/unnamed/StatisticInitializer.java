package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Statistic hooks of screens: a screen coming up becomes the current page; guide and share
 * events are reported.
 */
public class StatisticInitializer {

    public static void init(Activity activity) {
        StatisticContext.setCurrentPage(activity.getClass().getSimpleName());
    }

    public static void logEvent(Context context, String event) {
        ExposeTracker2.track(event);
    }

    public static void onGuideSkipped(Activity activity) {
        ExposeTracker2.track("guide", "skip");
    }

    public static void onGuideCompleted(Activity activity) {
        ExposeTracker2.track("guide", "complete");
    }
}
