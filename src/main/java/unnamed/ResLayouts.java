package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ResLayouts {
    public static final int user_header_item = R.layout.user_header_item;
    public static final int user_list_view = R.layout.user_list_view;
    public static final int user_notify_item = R.layout.user_notify_item;
    public static final int user_null_item = R.layout.user_null_item;
    public static final int user_order_item = R.layout.user_order_item;
    public static final int usercenter_item_layout_490 = R.layout.usercenter_item_layout_490;
}
