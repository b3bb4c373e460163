package unnamed;

import com.fenlezo.zhe800.limitedbuy.model.LbDeal;

/**
 * Reports a tap on a flash-sale deal row: a "deallist" click at the deal's 1-based place, with the
 * deal's statistics key.
 */
public class LbDealTracker {

    public static void trackDealClick(int position, LbDeal deal) {
        if (deal == null) {
            return;
        }
        LbTracker.trackModuleClick("deallist", 1, position + 1, deal.getStatic_key(), "page_exchange");
    }
}
