/*
 * Holds R.dimen ids for the tab, page number and title sizes and for the pintuan screens; each id
 * is resolved with a Context's Resources before use.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class DimenResources {
    public static final int bottom_tab_height = R.dimen.bottom_tab_height;
    public static final int default_circle_indicator_radius = R.dimen.default_circle_indicator_radius;
    public static final int page_back_top_margin = R.dimen.page_back_top_margin;
    public static final int page_demo_size = R.dimen.page_demo_size;
    public static final int page_divider_margin = R.dimen.page_divider_margin;
    public static final int page_divider_size = R.dimen.page_divider_size;
    public static final int page_numer_size = R.dimen.page_numer_size;
    /**
     * The pintuan_ entries are separate resources from the unprefixed ones with the same suffix,
     * such as pull_to_refresh_hegiht and si_default_radius_min in DimenRes3, so the two can
     * resolve to different sizes.
     */
    public static final int pintuan_brand_sale_item_gap_horizontal = R.dimen.pintuan_brand_sale_item_gap_horizontal;
    public static final int pintuan_detail_recommend_item_border = R.dimen.pintuan_detail_recommend_item_border;
    public static final int pintuan_float_img_size = R.dimen.pintuan_float_img_size;
    public static final int pintuan_float_img_top_margin = R.dimen.pintuan_float_img_top_margin;
    public static final int pintuan_float_img_top_margin_main = R.dimen.pintuan_float_img_top_margin_main;
    public static final int pintuan_product_tab_height = R.dimen.pintuan_product_tab_height;
    public static final int pintuan_pull_to_refresh_hegiht = R.dimen.pintuan_pull_to_refresh_hegiht;
    public static final int pintuan_si_default_radius_min = R.dimen.pintuan_si_default_radius_min;
    /**
     * DimenRes3 also holds title_bg_height, so both fields hold the same id.
     */
    public static final int title_bg_height = R.dimen.title_bg_height;
}
