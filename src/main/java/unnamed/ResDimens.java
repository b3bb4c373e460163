package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ResDimens {
    public static final int bottom_tab_height = R.dimen.bottom_tab_height;
    public static final int float_view_margin_top = R.dimen.float_view_margin_top;
    public static final int float_width_height = R.dimen.float_width_height;
    public static final int login_button_scroll = R.dimen.login_button_scroll;
    public static final int user_float_view_margin_top = R.dimen.user_float_view_margin_top;
}
