/*
 * Gathers layout resource ids in one class so callers refer to LayoutIds rather than R; each field
 * is final, and nothing here computes or changes the values.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LayoutIds {
    /**
     * Each right-hand side must name an existing R.layout entry, which follows a layout file name,
     * so renaming that file means renaming the reference here or compilation fails.
     */
    public static final int activity_tao_sort = R.layout.activity_tao_sort;
    public static final int distribution_express_item_layout = R.layout.distribution_express_item_layout;
    public static final int home_banner_view = R.layout.home_banner_view;
    public static final int home_brand_item_deal = R.layout.home_brand_item_deal;
    public static final int im_chat_records = R.layout.im_chat_records;
    public static final int im_item_association_view = R.layout.im_item_association_view;
    public static final int im_item_association_view_item = R.layout.im_item_association_view_item;
    public static final int pintuan_activity_static_type = R.layout.pintuan_activity_static_type;
    public static final int pintuan_image_preview_item = R.layout.pintuan_image_preview_item;
    public static final int pintuan_layer_product_banner_more = R.layout.pintuan_layer_product_banner_more;
    public static final int push_notification_big = R.layout.push_notification_big;
    public static final int push_notification_nomal = R.layout.push_notification_nomal;
    /**
     * The fields are kept in alphabetical order of name, so a new one can be placed by its name.
     */
    public static final int tao_back_top = R.layout.tao_back_top;
    public static final int tao_check_default = R.layout.tao_check_default;
    public static final int tao_check_item = R.layout.tao_check_item;
    /**
     * If a layout is removed from the resources, this class fails at compile time rather than at
     * run time.
     */
    public static final int tao_float_layer_layout = R.layout.tao_float_layer_layout;
    public static final int tao_head_title_view = R.layout.tao_head_title_view;
    public static final int tao_home_banner_layout = R.layout.tao_home_banner_layout;
    /**
     * The three numbered variants are separate resources; their ids need not be consecutive, so
     * one cannot be reached by adding an index to another.
     */
    public static final int tao_operate_item0 = R.layout.tao_operate_item0;
    public static final int tao_operate_item1 = R.layout.tao_operate_item1;
    public static final int tao_operate_item2 = R.layout.tao_operate_item2;
    public static final int tao_operate_update_item = R.layout.tao_operate_update_item;
    public static final int tao_sort_check_container = R.layout.tao_sort_check_container;
    public static final int tao_tag_fragment_layout = R.layout.tao_tag_fragment_layout;
    public static final int tao_tag_operate_active_item = R.layout.tao_tag_operate_active_item;
    public static final int tao_title_container_layout = R.layout.tao_title_container_layout;
    public static final int tao_title_item = R.layout.tao_title_item;
    /**
     * Each value is fixed once this class is initialized and does not change for the rest of the
     * process.
     */
    public static final int tmail_item_big_img = R.layout.tmail_item_big_img;
    public static final int tmail_item_cate_deal = R.layout.tmail_item_cate_deal;
    public static final int tmail_item_deal = R.layout.tmail_item_deal;
    public static final int tmail_item_guesss_like = R.layout.tmail_item_guesss_like;
    public static final int tmail_item_shop_group = R.layout.tmail_item_shop_group;
    public static final int tmail_today_biqiang = R.layout.tmail_today_biqiang;
    public static final int tmail_today_biqiang_item = R.layout.tmail_today_biqiang_item;
    public static final int tmail_today_biqiang_more = R.layout.tmail_today_biqiang_more;
}
