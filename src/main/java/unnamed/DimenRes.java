/*
 * Collects R.dimen ids of the app module under short static names, so code in this package can
 * read them without importing R; each value is a resource handle that a Context's Resources turns
 * into a size for the current screen.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class DimenRes {
    /**
     * An id becomes pixels through Resources.getDimensionPixelSize, which rounds and keeps a
     * non-zero size at least 1 px, or through getDimensionPixelOffset, which truncates; using the
     * int itself as a width or height gives a meaningless length.
     */
    public static final int abc_action_bar_stacked_max_height = R.dimen.abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width = R.dimen.abc_action_bar_stacked_tab_max_width;
    /**
     * DimenRes3 and DimenResources hold this same R entry under the same name, so all three fields
     * hold one id and resolve to one size.
     */
    public static final int default_circle_indicator_radius = R.dimen.default_circle_indicator_radius;
    /**
     * No code reads the number in a dp_ name; the size comes only from the resource value, which
     * can be overridden per configuration.
     */
    public static final int dp_2 = R.dimen.dp_2;
    public static final int dp_3 = R.dimen.dp_3;
    public static final int dp_6 = R.dimen.dp_6;
    public static final int dp_8 = R.dimen.dp_8;
    /**
     * For TextView.setTextSize, pass a resolved text size with TypedValue.COMPLEX_UNIT_PX; the
     * one-argument form reads its value as sp and would scale the pixels a second time.
     */
    public static final int font_size_10sp = R.dimen.font_size_10sp;
    public static final int font_size_11sp = R.dimen.font_size_11sp;
    public static final int font_size_12sp = R.dimen.font_size_12sp;
    public static final int font_size_14sp = R.dimen.font_size_14sp;
    public static final int grid_first_line_activity_background_text_size = R.dimen.grid_first_line_activity_background_text_size;
    public static final int grid_item_left_top_height = R.dimen.grid_item_left_top_height;
    public static final int grid_item_left_top_width = R.dimen.grid_item_left_top_width;
    public static final int grid_margin_left_right = R.dimen.grid_margin_left_right;
    public static final int grid_price_performance_margin_top = R.dimen.grid_price_performance_margin_top;
    public static final int home_tab_indicator_height = R.dimen.home_tab_indicator_height;
    public static final int home_top_indicator_height_more = R.dimen.home_top_indicator_height_more;
    public static final int item_label_padding = R.dimen.item_label_padding;
    public static final int item_label_padding_left_v2 = R.dimen.item_label_padding_left_v2;
    public static final int item_label_padding_top_v2 = R.dimen.item_label_padding_top_v2;
    public static final int item_label_text_size = R.dimen.item_label_text_size;
    public static final int item_price_big_size = R.dimen.item_price_big_size;
    public static final int item_price_small_size = R.dimen.item_price_small_size;
    public static final int list_first_line_activity_background_text_size = R.dimen.list_first_line_activity_background_text_size;
    public static final int list_item_bottom_brand_width_height = R.dimen.list_item_bottom_brand_width_height;
    public static final int list_item_bottom_icon_height = R.dimen.list_item_bottom_icon_height;
    public static final int list_item_bottom_icon_width = R.dimen.list_item_bottom_icon_width;
    public static final int list_item_bottom_margin_bottom = R.dimen.list_item_bottom_margin_bottom;
    public static final int list_item_left_top_height = R.dimen.list_item_left_top_height;
    public static final int list_item_left_top_width = R.dimen.list_item_left_top_width;
    public static final int list_item_pic_margin = R.dimen.list_item_pic_margin;
    public static final int list_price_performance_margin_top = R.dimen.list_price_performance_margin_top;
    public static final int list_second_line_price_small_text_size = R.dimen.list_second_line_price_small_text_size;
    public static final int loading_radius = R.dimen.loading_radius;
    public static final int loading_static_divider_radius = R.dimen.loading_static_divider_radius;
    public static final int loading_static_horizontal_divider = R.dimen.loading_static_horizontal_divider;
    public static final int loading_static_text_size = R.dimen.loading_static_text_size;
    public static final int loading_static_vertical_divider = R.dimen.loading_static_vertical_divider;
    public static final int new_home_search_icon_width = R.dimen.new_home_search_icon_width;
    public static final int new_sort_title_text_drawable_padding = R.dimen.new_sort_title_text_drawable_padding;
    /**
     * The right side must name an existing R field, so renaming or deleting the resource breaks
     * compilation here; the field name on the left can change freely.
     */
    public static final int si_default_radius_min = R.dimen.si_default_radius_min;
    public static final int tmail_grid_second_line_price_small_text_size = R.dimen.tmail_grid_second_line_price_small_text_size;
}
