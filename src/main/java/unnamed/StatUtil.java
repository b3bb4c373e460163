/*
 * Passes a statistic event type and two values to Analytics, always with the Application instance
 * as the context.
 */
package unnamed;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;

/**
 * Statistic events: a type and its values.
 */
public class StatUtil {
    public static void record(String type, String value1, String value2) {
        Analytics.onEvent(Application.getInstance(), type, value1, value2);
    }

    /**
     * Same call as record; both forward identical arguments.
     */
    public static void recordEvent(String type, String value1, String value2) {
        Analytics.onEvent(Application.getInstance(), type, value1, value2);
    }
}
