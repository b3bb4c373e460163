package unnamed;

import com.fenlezo.zhe800.limitedbuy.model.LbDeal;

/**
 * Reports a tap on a flash-sale deal row.
 */
public class DealStatisticsHelper {

    public static void recordClick(int position, LbDeal deal) {
        LbStatistic.report("deallist", 1, position + 1, deal == null ? null : deal.getStatic_key(), "page_exchange");
    }
}
