/*
 * Bundles string resource ids; each field takes the R.string value of the same name.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StringResourceIds6 {
    public static final int action_done = R.string.action_done;
    /**
     * after_tomorrow, deal_sell_finished, deal_sell_out, ready_to_sell, today and tomorrow also
     * sit in StringRes and StringResIds, all bound to the same R entries, so any of these holders
     * yields an identical id.
     */
    public static final int after_tomorrow = R.string.after_tomorrow;
    public static final int baoyou = R.string.baoyou;
    public static final int common_splash_jump_countdown_txt = R.string.common_splash_jump_countdown_txt;
    public static final int deal_sell_finished = R.string.deal_sell_finished;
    public static final int deal_sell_out = R.string.deal_sell_out;
    public static final int label_data_error = R.string.label_data_error;
    public static final int label_server_error = R.string.label_server_error;
    public static final int ready_to_sell = R.string.ready_to_sell;
    public static final int taokouling = R.string.taokouling;
    public static final int today = R.string.today;
    public static final int tomorrow = R.string.tomorrow;
    public static final int update_coupon_now = R.string.update_coupon_now;
    public static final int update_failure = R.string.update_failure;
    public static final int update_success = R.string.update_success;
}
