package unnamed;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

/**
 * Sends a statistic model with the refer of the page (see PageStatistics).
 */
public class StatisticReporter {

    public static void report(StatisticModel model, int type) {
        PageStatistics.sendWithReferInfo(model, type);
    }

    public static void sendWithReferInfo(StatisticModel model, int type) {
        PageStatistics.sendWithReferInfo(model, type);
    }
}
