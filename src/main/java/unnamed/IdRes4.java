/*
 * Gathers twelve view ids from the generated R.id class into one holder; each field just copies
 * the R value.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class IdRes4 {
    public static final int elv_payment_more = R.id.elv_payment_more;
    public static final int fragment_container = R.id.fragment_container;
    public static final int fragment_list = R.id.fragment_list;
    public static final int layout_search_content = R.id.layout_search_content;
    /**
     * ll_container and loading_view copy the same R.id entries as IdResourceIds and IdRes2, so
     * those constants share their values.
     */
    public static final int ll_container = R.id.ll_container;
    public static final int load_failure_img = R.id.load_failure_img;
    public static final int loaded_no_data = R.id.loaded_no_data;
    public static final int loading_view = R.id.loading_view;
    public static final int rl_loading_status = R.id.rl_loading_status;
    public static final int rv_payment_shown = R.id.rv_payment_shown;
    public static final int title_left_rl = R.id.title_left_rl;
    public static final int tv_couponInfo = R.id.tv_couponInfo;
}
