/*
 * Holds colour resource ids, each a static final int copied from the R.color entry of the same
 * name, for callers to read in place of R.color. Nothing here turns an id into a colour.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ColorResIds {
    public static final int black = R.color.black;
    public static final int default_activity_bg_color = R.color.default_activity_bg_color;
    public static final int default_img_footer_bg_color = R.color.default_img_footer_bg_color;
    public static final int default_img_footer_text_color = R.color.default_img_footer_text_color;
    public static final int default_promotion_bg_color = R.color.default_promotion_bg_color;
    public static final int default_youpinhui_border_color = R.color.default_youpinhui_border_color;
    public static final int first_line_deal_title = R.color.first_line_deal_title;
    public static final int second_line_price = R.color.second_line_price;
    public static final int third_line_left_right = R.color.third_line_left_right;
    /**
     * unified_red, v_color_ee and white read the same R entries as the fields of those names in
     * Colors, so the two holders are interchangeable for these three ids.
     */
    public static final int unified_red = R.color.unified_red;
    public static final int v_color_ee = R.color.v_color_ee;
    public static final int white = R.color.white;
}
