package unnamed;

import android.app.Activity;

/**
 * Reports a screen coming in front as the current statistic page.
 */
public class ReportSender {

    public void send(Activity activity) {
        StatisticContext.setCurrentPage(activity.getClass().getSimpleName());
    }
}
