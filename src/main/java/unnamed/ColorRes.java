/*
 * Collects colour resource ids under one final class, so callers in this package read them as
 * ColorRes.x rather than through R.color. Each field is a static final int copied from the R.color
 * entry of the same name. No colour value is resolved or cached here.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ColorRes {
    /**
     * Each value is a resource id, not an ARGB colour. Resolve it through the context's resources,
     * for example with ContextCompat.getColor, before passing it to a call that takes a colour int
     * such as setTextColor(int); otherwise an unrelated colour is drawn.
     */
    public static final int DEFAULT_BORDER_COLOR = R.color.DEFAULT_BORDER_COLOR;
    public static final int app_red_by_120 = R.color.app_red_by_120;
    public static final int black = R.color.black;
    public static final int category_deal_sort_unchecked = R.color.category_deal_sort_unchecked;
    public static final int deal_item_promotion_color = R.color.deal_item_promotion_color;
    public static final int deal_type_text_color_jd = R.color.deal_type_text_color_jd;
    public static final int deal_type_text_color_pdd = R.color.deal_type_text_color_pdd;
    public static final int deal_type_text_color_taobao = R.color.deal_type_text_color_taobao;
    public static final int deal_type_text_color_tianmao = R.color.deal_type_text_color_tianmao;
    public static final int deal_type_text_color_youping = R.color.deal_type_text_color_youping;
    public static final int detail_red = R.color.detail_red;
    public static final int half_translucent_white = R.color.half_translucent_white;
    public static final int item_second_line_right_color = R.color.item_second_line_right_color;
    public static final int lb_session_pink_color = R.color.lb_session_pink_color;
    public static final int loading_first_color = R.color.loading_first_color;
    public static final int loading_second_color = R.color.loading_second_color;
    public static final int loading_static_text_color = R.color.loading_static_text_color;
    public static final int loading_third_color = R.color.loading_third_color;
    public static final int material_green = R.color.material_green;
    /**
     * search_filter_red and search_filter_text also appear in ColorIds and read the same R
     * entries, so both holders give equal ids and either can be used.
     */
    public static final int search_filter_red = R.color.search_filter_red;
    public static final int search_filter_text = R.color.search_filter_text;
    public static final int sell_tip_finish = R.color.sell_tip_finish;
    public static final int sell_tip_selling = R.color.sell_tip_selling;
    public static final int translucent_background = R.color.translucent_background;
    public static final int white = R.color.white;
}
