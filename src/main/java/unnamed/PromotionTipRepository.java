package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.models.PromotionTip;

/**
 * The promotion reminders the user set, by sale start time (DateUtil.dateFormat), kept in the
 * "promotion_tip" preferences: start time to the promotion's tab value.
 */
public class PromotionTipRepository {

    static final String PREFS = "promotion_tip";

    private static final PromotionTipRepository INSTANCE = new PromotionTipRepository();

    public static PromotionTipRepository getInstance() {
        return INSTANCE;
    }

    static SharedPreferences prefs() {
        return Application.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The reminder set for a sale starting at this time, or null. */
    public PromotionTip getTipByTime(String startTime) {
        String value = prefs().getString(startTime, null);
        return value == null ? null : new PromotionTip(startTime, value);
    }
}
