/*
 * Repeats some of the app's generated resource ids under nested classes named like R's own (color,
 * dimen, drawable, id, layout, string, style), so code here writes PintuanR.id.x where it would
 * write R.id.x. Each field copies its int from R when the class is initialized, so it works with
 * any API that takes that kind of resource id. A name added here must exist in the resource build,
 * or the assignment does not compile.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder, grouped by type; each one is the value the resource build gives in R. */
public final class PintuanR {
    /**
     * Color resource ids; the int is an id, not a color, and Context.getColor or
     * ContextCompat.getColor turns it into an ARGB value.
     */
    public static final class color {
        public static final int pintuan_home_category_selected = R.color.pintuan_home_category_selected;
        public static final int pintuan_primary_red = R.color.pintuan_primary_red;
        public static final int white = R.color.white;
    }

    /**
     * Dimension ids; getDimensionPixelSize turns them into pixels for the screen density in use.
     */
    public static final class dimen {
        public static final int bottom_tab_height_home = R.dimen.bottom_tab_height_home;
        public static final int home_tab_indicator_height = R.dimen.home_tab_indicator_height;
        public static final int pintuan_float_img_top_margin_main = R.dimen.pintuan_float_img_top_margin_main;
        public static final int pintuan_float_img_top_margin_tab = R.dimen.pintuan_float_img_top_margin_tab;
        public static final int pintuan_product_tab_height = R.dimen.pintuan_product_tab_height;
        public static final int title_bg_height = R.dimen.title_bg_height;
    }

    /**
     * Drawable ids, for setImageResource or getDrawable.
     */
    public static final class drawable {
        public static final int pintuan_app_data_null = R.drawable.pintuan_app_data_null;
        public static final int pintuan_app_net_no = R.drawable.pintuan_app_net_no;
        public static final int pintuan_no_comment = R.drawable.pintuan_no_comment;
        public static final int pintuan_search_nodata = R.drawable.pintuan_search_nodata;
    }

    /**
     * View ids; findViewById returns null when the inflated layout has no view with that id.
     */
    public static final class id {
        public static final int all_buy_ll = R.id.all_buy_ll;
        public static final int all_buy_recycler_view = R.id.all_buy_recycler_view;
        public static final int all_categary_text_tv = R.id.all_categary_text_tv;
        public static final int all_category_bottom_line = R.id.all_category_bottom_line;
        public static final int back_top = R.id.back_top;
        public static final int banner_comment_ll = R.id.banner_comment_ll;
        public static final int base_title_bar = R.id.base_title_bar;
        public static final int comment_tag = R.id.comment_tag;
        public static final int coupon_ll = R.id.coupon_ll;
        public static final int detail_tab_f = R.id.detail_tab_f;
        public static final int empty_img = R.id.empty_img;
        public static final int empty_tv = R.id.empty_tv;
        public static final int empty_view = R.id.empty_view;
        public static final int head = R.id.head;
        public static final int layout_sku = R.id.layout_sku;
        public static final int loading_layout = R.id.loading_layout;
        public static final int loading_view = R.id.loading_view;
        public static final int mat_layout = R.id.mat_layout;
        public static final int notice_content_tv = R.id.notice_content_tv;
        public static final int notice_icon_iv = R.id.notice_icon_iv;
        public static final int page_indicator = R.id.page_indicator;
        public static final int pin_error_data_net = R.id.pin_error_data_net;
        public static final int pin_error_layout = R.id.pin_error_layout;
        public static final int pin_float_tools_controller = R.id.pin_float_tools_controller;
        public static final int pin_product_root = R.id.pin_product_root;
        public static final int pin_tab_root = R.id.pin_tab_root;
        public static final int pin_tab_viewpager = R.id.pin_tab_viewpager;
        public static final int pintuan_tab = R.id.pintuan_tab;
        public static final int product_promise = R.id.product_promise;
        public static final int product_shop_container = R.id.product_shop_container;
        public static final int product_shop_recommend_layout = R.id.product_shop_recommend_layout;
        public static final int recommend_title_layout = R.id.recommend_title_layout;
        public static final int recycler_view = R.id.recycler_view;
        public static final int red_packet_tip_ll = R.id.red_packet_tip_ll;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int root_ll = R.id.root_ll;
        public static final int search_iv = R.id.search_iv;
        public static final int tag_container = R.id.tag_container;
        public static final int title_ll = R.id.title_ll;
        public static final int tv_comment_people = R.id.tv_comment_people;
        public static final int tv_comment_rate = R.id.tv_comment_rate;
        public static final int tv_pintuan_product_params = R.id.tv_pintuan_product_params;
        public static final int tv_pintuan_wanfa_new = R.id.tv_pintuan_wanfa_new;
        public static final int tv_pintuan_wanfa_old = R.id.tv_pintuan_wanfa_old;
        public static final int tv_sku_size = R.id.tv_sku_size;
        public static final int tv_todetail = R.id.tv_todetail;
    }

    /**
     * Layout ids, for LayoutInflater.inflate or setContentView.
     */
    public static final class layout {
        public static final int pintuan_barrage_view = R.layout.pintuan_barrage_view;
        public static final int pintuan_comment_head = R.layout.pintuan_comment_head;
        public static final int pintuan_frag_product_main = R.layout.pintuan_frag_product_main;
        public static final int pintuan_fragment_cate = R.layout.pintuan_fragment_cate;
        public static final int pintuan_fragment_comment = R.layout.pintuan_fragment_comment;
        public static final int pintuan_fragment_home = R.layout.pintuan_fragment_home;
        public static final int pintuan_fragment_search_result = R.layout.pintuan_fragment_search_result;
        public static final int pintuan_fragment_semblable = R.layout.pintuan_fragment_semblable;
        public static final int pintuan_fragment_tab_fragment = R.layout.pintuan_fragment_tab_fragment;
        public static final int pintuan_include_pin_comment_tag_head = R.layout.pintuan_include_pin_comment_tag_head;
        public static final int pintuan_item_all_buy = R.layout.pintuan_item_all_buy;
        public static final int pintuan_item_comment_tag = R.layout.pintuan_item_comment_tag;
    }

    /**
     * String ids; getString finds the text for the current locale.
     */
    public static final class string {
        public static final int pintuan_add_coupon_failed = R.string.pintuan_add_coupon_failed;
        public static final int pintuan_app_no_net_crabs = R.string.pintuan_app_no_net_crabs;
        public static final int pintuan_barrage_view_text = R.string.pintuan_barrage_view_text;
        public static final int pintuan_discount_dialog_expire = R.string.pintuan_discount_dialog_expire;
        public static final int pintuan_pos = R.string.pintuan_pos;
        public static final int pintuan_product_list = R.string.pintuan_product_list;
        public static final int pintuan_product_sku_size_table = R.string.pintuan_product_sku_size_table;
    }

    /**
     * A style id; it can be passed as the theme argument of a Dialog constructor.
     */
    public static final class style {
        public static final int pintuan_custom_dialog = R.style.pintuan_custom_dialog;
    }
}
