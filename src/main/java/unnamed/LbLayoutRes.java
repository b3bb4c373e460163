package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LbLayoutRes {
    public static final int lb_item_coupon = R.layout.lb_item_coupon;
    public static final int lb_item_showcase = R.layout.lb_item_showcase;
    public static final int lb_middle_item_banner = R.layout.lb_middle_item_banner;
    public static final int lb_session_item = R.layout.lb_session_item;
}
