/*
 * Holds the R.dimen ids for the text sizes and margins of the deal cells, one set prefixed grid_
 * and one list_; each id resolves through a Context's Resources to a size for the current screen.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class DimenResIds {
    public static final int float_view_margin_top = R.dimen.float_view_margin_top;
    public static final int font_size_11sp = R.dimen.font_size_11sp;
    public static final int font_size_14sp = R.dimen.font_size_14sp;
    /**
     * Most grid_ fields have a list_ field with the same suffix further down;
     * grid_first_line_deal_margin_top and grid_margin_left_right have none, so code that picks a
     * size by prefix cannot assume every pair exists.
     */
    public static final int grid_first_line_activity_text_size = R.dimen.grid_first_line_activity_text_size;
    public static final int grid_first_line_deal_margin_left = R.dimen.grid_first_line_deal_margin_left;
    public static final int grid_first_line_deal_margin_top = R.dimen.grid_first_line_deal_margin_top;
    public static final int grid_first_line_deal_title_text_size = R.dimen.grid_first_line_deal_title_text_size;
    public static final int grid_img_footer_text_size = R.dimen.grid_img_footer_text_size;
    public static final int grid_margin_left_right = R.dimen.grid_margin_left_right;
    /**
     * Price sizes come as a big id and a small id per layout, and each resolves on its own, so
     * their ratio depends only on the resource values.
     */
    public static final int grid_second_line_price_big_text_size = R.dimen.grid_second_line_price_big_text_size;
    public static final int grid_second_line_price_small_text_size = R.dimen.grid_second_line_price_small_text_size;
    /**
     * Margin ids are resolved with getDimensionPixelOffset or getDimensionPixelSize before being
     * written to MarginLayoutParams, which takes pixels.
     */
    public static final int grid_second_line_promotion_margin_bottom = R.dimen.grid_second_line_promotion_margin_bottom;
    public static final int grid_second_line_promotion_margin_left = R.dimen.grid_second_line_promotion_margin_left;
    public static final int grid_second_line_promotion_text_size = R.dimen.grid_second_line_promotion_text_size;
    public static final int grid_second_line_text_size = R.dimen.grid_second_line_text_size;
    /**
     * The seond spelling is part of the R field name, so it must stay as it is on the right side.
     */
    public static final int grid_seond_line_youpin_text_size = R.dimen.grid_seond_line_youpin_text_size;
    public static final int grid_third_line_left_right_text_size = R.dimen.grid_third_line_left_right_text_size;
    public static final int grid_third_line_text_size = R.dimen.grid_third_line_text_size;
    public static final int list_first_line_activity_text_size = R.dimen.list_first_line_activity_text_size;
    public static final int list_first_line_deal_margin_left = R.dimen.list_first_line_deal_margin_left;
    public static final int list_first_line_deal_title_text_size = R.dimen.list_first_line_deal_title_text_size;
    public static final int list_img_footer_text_size = R.dimen.list_img_footer_text_size;
    /**
     * A resolved text size goes to TextView.setTextSize with TypedValue.COMPLEX_UNIT_PX, since the
     * plain form reads its value as sp.
     */
    public static final int list_second_line_price_big_text_size = R.dimen.list_second_line_price_big_text_size;
    public static final int list_second_line_price_small_text_size = R.dimen.list_second_line_price_small_text_size;
    public static final int list_second_line_promotion_margin_bottom = R.dimen.list_second_line_promotion_margin_bottom;
    public static final int list_second_line_promotion_margin_left = R.dimen.list_second_line_promotion_margin_left;
    public static final int list_second_line_promotion_text_size = R.dimen.list_second_line_promotion_text_size;
    public static final int list_second_line_text_size = R.dimen.list_second_line_text_size;
    public static final int list_seond_line_youpin_text_size = R.dimen.list_seond_line_youpin_text_size;
    public static final int list_third_line_left_right_text_size = R.dimen.list_third_line_left_right_text_size;
    public static final int list_third_line_text_size = R.dimen.list_third_line_text_size;
}
