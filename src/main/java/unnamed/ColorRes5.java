/*
 * Gathers colour resource ids for this package's callers as static final fields, each taken from
 * the R.color entry of the same name. No colour value is resolved here.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ColorRes5 {
    /**
     * black and white read the same R.color entries as the fields of the same names in ColorRes,
     * ColorRes3 and ColorResIds, so any of those holders yields equal ids.
     */
    public static final int black = R.color.black;
    public static final int color_E11010 = R.color.color_E11010;
    /**
     * The two circle-indicator ids match those in ColorResources3, so editing either resource
     * changes what both holders point to.
     */
    public static final int default_circle_indicator_fill_color = R.color.default_circle_indicator_fill_color;
    public static final int default_circle_indicator_page_color = R.color.default_circle_indicator_page_color;
    public static final int home_loading_color = R.color.home_loading_color;
    public static final int home_search_btn_bg_color = R.color.home_search_btn_bg_color;
    public static final int home_search_btn_text_color = R.color.home_search_btn_text_color;
    public static final int home_search_text_color = R.color.home_search_text_color;
    public static final int item_title_baoyou_color = R.color.item_title_baoyou_color;
    public static final int item_title_sales_color = R.color.item_title_sales_color;
    public static final int tag_tv_color = R.color.tag_tv_color;
    public static final int third_line_left_right = R.color.third_line_left_right;
    public static final int ttj_deal_type_text_color_jd = R.color.ttj_deal_type_text_color_jd;
    public static final int ttj_deal_type_text_color_taobao = R.color.ttj_deal_type_text_color_taobao;
    public static final int ttj_deal_type_text_color_tianmao = R.color.ttj_deal_type_text_color_tianmao;
    public static final int user_center_red = R.color.user_center_red;
    public static final int v_hint_color = R.color.v_hint_color;
    public static final int white = R.color.white;
}
