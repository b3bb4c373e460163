/*
 * Records an analytics event on entering the home page, with the application instance as context.
 */
package unnamed;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;

/**
 * Home statistics.
 */
public class HomeStatistics {
    public static void logEnterHome() {
        Analytics.onEvent(Application.getInstance(), "r", "n:chome");
    }
}
