package unnamed;

import com.fenlezo.zhe800.common.statistic.FragmentStatistic;

/**
 * Page views of fragments: a fragment coming in front becomes the current statistic page.
 */
public class PageViewStatistics {

    public static void onPageShow(FragmentStatistic fragment) {
        StatisticContext.setObjectName(fragment.getObjectName());
        StatisticContext.setCurrentPage(fragment.getPosType());
    }

    public static void onPageHide(FragmentStatistic fragment) {
        StatisticContext.setObjectName("");
    }

    public static void onPageDestroy(FragmentStatistic fragment) {
        onPageHide(fragment);
    }
}
