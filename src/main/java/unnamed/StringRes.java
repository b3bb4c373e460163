/*
 * Holds string resource ids under one class so callers can refer to them without R; each field
 * equals the matching R.string field.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StringRes {
    /**
     * after_tomorrow, today, tomorrow, the deal_sell_ ids and ready_to_sell also appear in
     * StringResIds and StringResourceIds6 with the same R value, so renaming a resource means
     * editing each holder.
     */
    public static final int after_tomorrow = R.string.after_tomorrow;
    public static final int app_no_net_crabs = R.string.app_no_net_crabs;
    public static final int deal_sell_finished = R.string.deal_sell_finished;
    public static final int deal_sell_out = R.string.deal_sell_out;
    public static final int deal_sell_publish_false = R.string.deal_sell_publish_false;
    /**
     * Ids are plain ints with no resource-type annotation, so nothing stops one from reaching a
     * call that expects another resource type.
     */
    public static final int lb_activity_stock = R.string.lb_activity_stock;
    public static final int lb_final_buy = R.string.lb_final_buy;
    public static final int lb_middle_buy = R.string.lb_middle_buy;
    public static final int lb_middle_end_buy = R.string.lb_middle_end_buy;
    public static final int lb_middle_none = R.string.lb_middle_none;
    public static final int lb_middle_remind = R.string.lb_middle_remind;
    public static final int lb_middle_remind_cancel = R.string.lb_middle_remind_cancel;
    public static final int lb_unit_RMB = R.string.lb_unit_RMB;
    public static final int lb_unit_limit = R.string.lb_unit_limit;
    public static final int lb_unit_middle_buy = R.string.lb_unit_middle_buy;
    public static final int lb_unit_middle_end_none = R.string.lb_unit_middle_end_none;
    public static final int lb_unit_middle_remind = R.string.lb_unit_middle_remind;
    public static final int ready_to_sell = R.string.ready_to_sell;
    public static final int today = R.string.today;
    public static final int tomorrow = R.string.tomorrow;
    public static final int webview_tittle = R.string.webview_tittle;
}
