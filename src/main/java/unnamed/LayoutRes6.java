/*
 * Collects thirty-four layout ids in one final class whose constants are only read; every name
 * except module_footer_list contains brand.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LayoutRes6 {
    /**
     * Each right-hand side must resolve in R.layout, so renaming a layout file means renaming the
     * reference here, or compilation stops.
     */
    public static final int activity_brand_category_main = R.layout.activity_brand_category_main;
    public static final int activity_brand_detail_v2 = R.layout.activity_brand_detail_v2;
    public static final int brand_category_change_grid_item = R.layout.brand_category_change_grid_item;
    public static final int brand_category_fragment_layout = R.layout.brand_category_fragment_layout;
    public static final int brand_category_selector_layout = R.layout.brand_category_selector_layout;
    public static final int brand_cus_group_label_layout = R.layout.brand_cus_group_label_layout;
    /**
     * The list header and footer layouts are separate resources with independent ids.
     */
    public static final int brand_deal_list_footer_layout = R.layout.brand_deal_list_footer_layout;
    public static final int brand_deal_list_header_layout = R.layout.brand_deal_list_header_layout;
    public static final int brand_default_deal_item_layout = R.layout.brand_default_deal_item_layout;
    public static final int brand_detail_dicountinfo_layout = R.layout.brand_detail_dicountinfo_layout;
    public static final int brand_detail_header_category_layout = R.layout.brand_detail_header_category_layout;
    public static final int brand_detail_header_introduce_layout = R.layout.brand_detail_header_introduce_layout;
    public static final int brand_detail_header_sort_layout = R.layout.brand_detail_header_sort_layout;
    public static final int brand_detail_list_bottom_more_layout = R.layout.brand_detail_list_bottom_more_layout;
    /**
     * The no-data and placeholder layouts are distinct files; each reference keeps the resource
     * name exactly as written, since that name is what R exposes.
     */
    public static final int brand_detail_no_data_layout = R.layout.brand_detail_no_data_layout;
    public static final int brand_detail_recommend_item_layout = R.layout.brand_detail_recommend_item_layout;
    public static final int brand_header_banpin_view = R.layout.brand_header_banpin_view;
    public static final int brand_list_goods_item_layout = R.layout.brand_list_goods_item_layout;
    public static final int brand_null_deal_placehodler_layout = R.layout.brand_null_deal_placehodler_layout;
    public static final int brand_onsaled_empty_layout = R.layout.brand_onsaled_empty_layout;
    public static final int brand_rectags_deal_placeholder_layout = R.layout.brand_rectags_deal_placeholder_layout;
    public static final int brand_template_layout = R.layout.brand_template_layout;
    /**
     * The ids are plain ints and can be used anywhere a layout id is taken, such as when inflating
     * a view or setting an activity's content.
     */
    public static final int brand_time_downcount_layout = R.layout.brand_time_downcount_layout;
    /**
     * The module_brand_ entries follow the same rule as the rest; the prefix is only part of the
     * resource name and groups nothing in code.
     */
    public static final int module_brand_banpin_loading_view = R.layout.module_brand_banpin_loading_view;
    public static final int module_brand_category_sort_detail = R.layout.module_brand_category_sort_detail;
    public static final int module_brand_coupon_fragment = R.layout.module_brand_coupon_fragment;
    public static final int module_brand_detail_coupon_share_v2 = R.layout.module_brand_detail_coupon_share_v2;
    public static final int module_brand_float_tool_switcher = R.layout.module_brand_float_tool_switcher;
    public static final int module_brand_recommend_deal_item = R.layout.module_brand_recommend_deal_item;
    public static final int module_brand_sort_item = R.layout.module_brand_sort_item;
    public static final int module_brand_tab_category_layout = R.layout.module_brand_tab_category_layout;
    /**
     * module_footer_list is the one entry here without brand in its name, so a search by that word
     * alone will miss it.
     */
    public static final int module_footer_list = R.layout.module_footer_list;
    /**
     * The v2 suffix, like the one on activity_brand_detail_v2, is part of the resource name and
     * does not select a version at run time.
     */
    public static final int rec_brand_item_v2_layout = R.layout.rec_brand_item_v2_layout;
    public static final int recommend_brand_list_layout = R.layout.recommend_brand_list_layout;
}
