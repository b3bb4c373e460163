package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LbDrawableRes {
    public static final int lb_home_button_selector = R.drawable.lb_home_button_selector;
}
