package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LbColorRes {
    public static final int default_circle_indicator_fill_color = R.color.default_circle_indicator_fill_color;
    public static final int default_circle_indicator_page_color = R.color.default_circle_indicator_page_color;
    public static final int lb_coupon_status_done = R.color.lb_coupon_status_done;
    public static final int lb_coupon_status_finish = R.color.lb_coupon_status_finish;
    public static final int lb_coupon_status_going = R.color.lb_coupon_status_going;
    public static final int lb_coupon_status_todo = R.color.lb_coupon_status_todo;
    public static final int lb_page_num_color = R.color.lb_page_num_color;
    public static final int white = R.color.white;
}
