/*
 * Gathers layout resource ids for inflating under one holder. Each field copies the R.layout field
 * of the same name, and the class adds no logic of its own. These are layout ids, not view ids;
 * both are plain ints, so passing one where the other is expected compiles without complaint.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class RLayout {
    /**
     * A name removed or renamed in the layout resources makes this reference fail at compile time,
     * so an unused layout cannot be deleted without dropping its field here too.
     */
    public static final int include_list_footer = R.layout.include_list_footer;
    public static final int item_order_horizontal = R.layout.item_order_horizontal;
    public static final int item_order_horizontal_brand = R.layout.item_order_horizontal_brand;
    public static final int item_order_horizontal_cart = R.layout.item_order_horizontal_cart;
    public static final int layer_detail_footer_pay_info_item = R.layout.layer_detail_footer_pay_info_item;
    public static final int layer_img_captcha = R.layout.layer_img_captcha;
    public static final int layer_order_detail_item_shop_deal = R.layout.layer_order_detail_item_shop_deal;
    public static final int layer_orderdetail = R.layout.layer_orderdetail;
    public static final int order_activity_layer = R.layout.order_activity_layer;
    public static final int order_cancel_order_popu = R.layout.order_cancel_order_popu;
    public static final int order_detail_footview = R.layout.order_detail_footview;
    /**
     * The plain footer and the _v2 footer are separate constants, each pointing at its own layout
     * file; which one is inflated is decided wherever the constant is used.
     */
    public static final int order_detail_footview_v2 = R.layout.order_detail_footview_v2;
    public static final int order_detail_freght_dialog = R.layout.order_detail_freght_dialog;
    public static final int order_detail_headview_addr = R.layout.order_detail_headview_addr;
    public static final int order_detail_headview_location = R.layout.order_detail_headview_location;
    public static final int order_detail_headview_message = R.layout.order_detail_headview_message;
    public static final int order_detail_headview_notice = R.layout.order_detail_headview_notice;
    public static final int order_detail_headview_state = R.layout.order_detail_headview_state;
    public static final int order_im_popup_content_view = R.layout.order_im_popup_content_view;
    public static final int order_item_expandable_order_children = R.layout.order_item_expandable_order_children;
    public static final int order_item_expandable_order_group = R.layout.order_item_expandable_order_group;
    public static final int order_layout_other_order_tip = R.layout.order_layout_other_order_tip;
    public static final int order_list_footer = R.layout.order_list_footer;
    public static final int order_more_list_footer = R.layout.order_more_list_footer;
    public static final int order_recycler_view = R.layout.order_recycler_view;
    public static final int order_state_dialog = R.layout.order_state_dialog;
    public static final int tab_order_list_fragment = R.layout.tab_order_list_fragment;
    public static final int tao_tag_fragment_layout = R.layout.tao_tag_fragment_layout;
}
