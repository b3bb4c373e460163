package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LayoutResourceIds {
    public static final int brand_item_v2_layout = R.layout.brand_item_v2_layout;
    public static final int brand_list_bottom_more_layout = R.layout.brand_list_bottom_more_layout;
    public static final int brand_list_header_layout = R.layout.brand_list_header_layout;
}
