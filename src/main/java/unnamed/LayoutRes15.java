package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LayoutRes15 {
    public static final int user_list_item = R.layout.user_list_item;
    public static final int user_list_item_divider = R.layout.user_list_item_divider;
}
