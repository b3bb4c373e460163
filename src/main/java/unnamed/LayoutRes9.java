/*
 * Keeps the layout ids for web and image-selector activities, dialogs, banners, share sheets,
 * pull-to-refresh headers, SKU views and the native_template family as static ints. Each field
 * copies the R.layout entry of the same name. The class has no state or behaviour of its own, so
 * using a field only requires that the layout is still built into R.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LayoutRes9 {
    /**
     * Fields are listed alphabetically by layout name, and the field name always equals the layout
     * name, so a search for either finds the other.
     */
    public static final int activity_dsp_web = R.layout.activity_dsp_web;
    public static final int activity_image_selector_photo_grid = R.layout.activity_image_selector_photo_grid;
    public static final int activity_scheme_test = R.layout.activity_scheme_test;
    public static final int anti_attack_dialog = R.layout.anti_attack_dialog;
    public static final int auto_loop_banner = R.layout.auto_loop_banner;
    public static final int baby_info_filter = R.layout.baby_info_filter;
    public static final int base_layout = R.layout.base_layout;
    public static final int common_dis_splash = R.layout.common_dis_splash;
    public static final int cost_performance_fire = R.layout.cost_performance_fire;
    public static final int customselectview = R.layout.customselectview;
    public static final int dialog_address_choose_item_default = R.layout.dialog_address_choose_item_default;
    public static final int dialog_evaluationim = R.layout.dialog_evaluationim;
    public static final int header_pulltorefresh_home = R.layout.header_pulltorefresh_home;
    public static final int home_banner_view = R.layout.home_banner_view;
    public static final int layer_action_password_dialog = R.layout.layer_action_password_dialog;
    public static final int layer_exceed_max_num_dialog = R.layout.layer_exceed_max_num_dialog;
    public static final int layer_home_deal_brand_selector = R.layout.layer_home_deal_brand_selector;
    public static final int layer_image_share_dialog = R.layout.layer_image_share_dialog;
    public static final int layer_image_share_dialog_item = R.layout.layer_image_share_dialog_item;
    public static final int layer_share_item = R.layout.layer_share_item;
    public static final int layer_v4110_share_dialog = R.layout.layer_v4110_share_dialog;
    public static final int layer_webview_more_layout_item = R.layout.layer_webview_more_layout_item;
    public static final int load_data_stats = R.layout.load_data_stats;
    public static final int login_slip_button = R.layout.login_slip_button;
    /**
     * The native_template ids are named only by number, and no t15 entry appears here; t10 to t14
     * and t16 sort before t6 because the order is alphabetical.
     */
    public static final int native_template_t10 = R.layout.native_template_t10;
    public static final int native_template_t11 = R.layout.native_template_t11;
    public static final int native_template_t12 = R.layout.native_template_t12;
    public static final int native_template_t13 = R.layout.native_template_t13;
    public static final int native_template_t14 = R.layout.native_template_t14;
    public static final int native_template_t16 = R.layout.native_template_t16;
    public static final int native_template_t6 = R.layout.native_template_t6;
    /**
     * t6 and t7 carry extra item layouts next to their parent entries: two item types for t6, and
     * a deal item plus an end item for t7.
     */
    public static final int native_template_t6_item_type1 = R.layout.native_template_t6_item_type1;
    public static final int native_template_t6_item_type2 = R.layout.native_template_t6_item_type2;
    public static final int native_template_t7 = R.layout.native_template_t7;
    public static final int native_template_t7_deal_item = R.layout.native_template_t7_deal_item;
    public static final int native_template_t7_deal_item_end = R.layout.native_template_t7_deal_item_end;
    public static final int native_template_t8 = R.layout.native_template_t8;
    public static final int native_template_t9 = R.layout.native_template_t9;
    public static final int popup_item_layout = R.layout.popup_item_layout;
    public static final int pre_framelayout_header_view = R.layout.pre_framelayout_header_view;
    public static final int ptr_gif = R.layout.ptr_gif;
    public static final int pull_to_refresh_scrolling = R.layout.pull_to_refresh_scrolling;
    public static final int sku_count_v2 = R.layout.sku_count_v2;
    public static final int sku_new = R.layout.sku_new;
    public static final int t2_home_banner_layout = R.layout.t2_home_banner_layout;
    public static final int template_banner_view = R.layout.template_banner_view;
    public static final int two_baby_view_top = R.layout.two_baby_view_top;
    public static final int view_actionsheet = R.layout.view_actionsheet;
    public static final int view_horiz_end = R.layout.view_horiz_end;
    /**
     * Removing a layout file breaks its line here at compile time, which points to every holder
     * that still names it.
     */
    public static final int zhe_dialog = R.layout.zhe_dialog;
}
