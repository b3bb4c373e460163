/*
 * Keeps colour resource ids as static final ints, each copied from the R.color entry of the same
 * name, so callers can reach them through this class instead of R.color.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ColorResources3 {
    /**
     * These are ids, not ARGB values. Resolve them through the context's resources before using
     * them as a paint or text colour.
     */
    public static final int default_circle_indicator_fill_color = R.color.default_circle_indicator_fill_color;
    public static final int default_circle_indicator_page_color = R.color.default_circle_indicator_page_color;
    public static final int pintuan_detail_bottom_bar_down_title = R.color.pintuan_detail_bottom_bar_down_title;
    public static final int pintuan_detail_shop_recommend_deal_text = R.color.pintuan_detail_shop_recommend_deal_text;
    public static final int pintuan_light_gray = R.color.pintuan_light_gray;
    public static final int pintuan_orange = R.color.pintuan_orange;
    public static final int pintuan_page_num_color = R.color.pintuan_page_num_color;
    public static final int pintuan_primary_red = R.color.pintuan_primary_red;
    public static final int pintuan_v_color_e5 = R.color.pintuan_v_color_e5;
    public static final int white = R.color.white;
}
