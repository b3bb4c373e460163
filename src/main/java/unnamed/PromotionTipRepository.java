package unnamed;

import com.fenlezo.tao800.beans.PromotionTipTable;
import com.fenlezo.zhe800.framework.models.PromotionTip;

/**
 * The promotion reminders the user set, by sale start time ("yyyy-MM-dd HH:mm:ss"): the rows the
 * promotion screen's "remind me" keeps in PromotionTipTable (SignPromotionTipUtil), start time to
 * the promotion's tab value.
 */
public class PromotionTipRepository {

    private static final PromotionTipRepository INSTANCE = new PromotionTipRepository();

    public static PromotionTipRepository getInstance() {
        return INSTANCE;
    }

    /** The reminder set for a sale starting at this time, or null. */
    public PromotionTip getTipByTime(String startTime) {
        com.fenlezo.tao800.models.PromotionTip set = PromotionTipTable.getInstance().getPromotionFromStartTime(startTime);
        return set == null ? null : new PromotionTip(set.mStartTime, set.mValueTime);
    }
}
