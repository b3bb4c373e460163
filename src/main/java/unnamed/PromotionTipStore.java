package unnamed;

import com.fenlezo.tao800.beans.PromotionTipTable;
import com.fenlezo.zhe800.framework.models.PromotionTip;

/**
 * Marks a promotion reminder as given: it leaves the set reminders.
 */
public class PromotionTipStore {

    public static void markShown(PromotionTip tip) {
        if (tip != null && tip.mStartTime != null) {
            PromotionTipTable.getInstance().removeByStartTime(tip.mStartTime);
        }
    }
}
