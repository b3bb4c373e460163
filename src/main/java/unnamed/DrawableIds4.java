/*
 * Mirrors R.drawable ids as constants of this class. Each field is set from the R.drawable field
 * of the same name, so a field here compiles only while a drawable resource of that name exists.
 * Renaming or removing such a resource makes the build fail at the matching line here. Adding an
 * entry needs the drawable resource first.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class DrawableIds4 {
    public static final int app_server_error = R.drawable.app_server_error;
    public static final int bg_deal_finished = R.drawable.bg_deal_finished;
    public static final int bg_deal_will_start = R.drawable.bg_deal_will_start;
    public static final int bg_sort_price_bottom_checked = R.drawable.bg_sort_price_bottom_checked;
    public static final int bg_sort_price_bottom_unchecked = R.drawable.bg_sort_price_bottom_unchecked;
    public static final int bg_sort_price_top_checked = R.drawable.bg_sort_price_top_checked;
    public static final int bg_sort_price_top_unchecked = R.drawable.bg_sort_price_top_unchecked;
    public static final int brand_detail_share_coupon_has_bg = R.drawable.brand_detail_share_coupon_has_bg;
    public static final int brand_detail_share_coupon_out_bg = R.drawable.brand_detail_share_coupon_out_bg;
    public static final int brand_empty_icon_v2 = R.drawable.brand_empty_icon_v2;
    public static final int brand_first_tab_bg_selector = R.drawable.brand_first_tab_bg_selector;
    public static final int brand_last_tab_bg_selector = R.drawable.brand_last_tab_bg_selector;
    public static final int brand_library_logo_icon_v2 = R.drawable.brand_library_logo_icon_v2;
    public static final int brand_normal_tab_bg_selector = R.drawable.brand_normal_tab_bg_selector;
    public static final int collected_icon_v2 = R.drawable.collected_icon_v2;
    public static final int default_deal_grid_img = R.drawable.default_deal_grid_img;
    public static final int first_tab_halfround_shape_bg_selected = R.drawable.first_tab_halfround_shape_bg_selected;
    public static final int first_tab_halfround_shape_bg_unselected = R.drawable.first_tab_halfround_shape_bg_unselected;
    public static final int ic_page_number_bg = R.drawable.ic_page_number_bg;
    public static final int icon_shopping_cart = R.drawable.icon_shopping_cart;
    public static final int img_default_list = R.drawable.img_default_list;
    public static final int last_tab_halfround_shape_bg_selected = R.drawable.last_tab_halfround_shape_bg_selected;
    public static final int last_tab_halfround_shape_bg_unselected = R.drawable.last_tab_halfround_shape_bg_unselected;
    public static final int normal_tab_halfround_shape_bg_selected = R.drawable.normal_tab_halfround_shape_bg_selected;
    public static final int normal_tab_halfround_shape_bg_unselected = R.drawable.normal_tab_halfround_shape_bg_unselected;
    public static final int uncollect_icon_v2 = R.drawable.uncollect_icon_v2;
}
