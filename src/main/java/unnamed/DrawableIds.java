/*
 * Holds integer drawable resource ids as static final fields, listed in name order. Most fields
 * get a literal value where they are declared. Forty-four are blank finals that get their values
 * in the static block near the end. The last eleven copy their values from R.drawable when the
 * class is initialized. The class has no methods, so nothing here reads or changes these values.
 */
package unnamed;

/**
 * The literal values rise along with the alphabetical order of the names but skip many integers.
 * Check for clashes before giving a new entry an in-between value, because Java does not reject
 * two fields that hold the same int.
 */
public final class DrawableIds {
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  public static final int abc_btn_check_material_anim = 2131230731;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_material_anim = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  public static final int abc_ic_star_black_16dp = 2131230760;

  public static final int abc_ic_star_black_36dp = 2131230761;

  public static final int abc_ic_star_black_48dp = 2131230762;

  public static final int abc_ic_star_half_black_16dp = 2131230763;

  public static final int abc_ic_star_half_black_36dp = 2131230764;

  public static final int abc_ic_star_half_black_48dp = 2131230765;

  public static final int abc_ic_voice_search_api_material = 2131230766;

  public static final int abc_item_background_holo_dark = 2131230767;

  public static final int abc_item_background_holo_light = 2131230768;

  public static final int abc_list_divider_material = 2131230769;

  public static final int abc_list_divider_mtrl_alpha = 2131230770;

  public static final int abc_list_focused_holo = 2131230771;

  public static final int abc_list_longpressed_holo = 2131230772;

  public static final int abc_list_pressed_holo_dark = 2131230773;

  public static final int abc_list_pressed_holo_light = 2131230774;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

  public static final int abc_list_selector_background_transition_holo_light = 2131230776;

  public static final int abc_list_selector_disabled_holo_dark = 2131230777;

  public static final int abc_list_selector_disabled_holo_light = 2131230778;

  public static final int abc_list_selector_holo_dark = 2131230779;

  public static final int abc_list_selector_holo_light = 2131230780;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

  public static final int abc_popup_background_mtrl_mult = 2131230782;

  public static final int abc_ratingbar_indicator_material = 2131230783;

  public static final int abc_ratingbar_material = 2131230784;

  public static final int abc_ratingbar_small_material = 2131230785;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

  public static final int abc_seekbar_thumb_material = 2131230791;

  public static final int abc_seekbar_tick_mark_material = 2131230792;

  public static final int abc_seekbar_track_material = 2131230793;

  public static final int abc_spinner_mtrl_am_alpha = 2131230794;

  public static final int abc_spinner_textfield_background_material = 2131230795;

  public static final int abc_switch_thumb_material = 2131230796;

  public static final int abc_switch_track_mtrl_alpha = 2131230797;

  public static final int abc_tab_indicator_material = 2131230798;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

  public static final int abc_text_cursor_material = 2131230800;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

  public static final int abc_textfield_default_mtrl_alpha = 2131230808;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

  public static final int abc_textfield_search_material = 2131230811;

  public static final int abc_vector_test = 2131230812;

  public static final int action_btn = 2131230819;

  public static final int actionsheet_bottom_normal = 2131230821;

  public static final int actionsheet_bottom_pressed = 2131230822;

  public static final int actionsheet_bottom_selector = 2131230823;

  public static final int actionsheet_middle_normal = 2131230824;

  public static final int actionsheet_middle_pressed = 2131230825;

  public static final int actionsheet_middle_selector = 2131230826;

  public static final int actionsheet_single_normal = 2131230827;

  public static final int actionsheet_single_pressed = 2131230828;

  public static final int actionsheet_single_selector = 2131230829;

  public static final int actionsheet_top_normal = 2131230830;

  public static final int actionsheet_top_pressed = 2131230831;

  public static final int actionsheet_top_selector = 2131230832;

  public static final int activity_banner_label_hot = 2131230833;

  public static final int activity_banner_label_jx = 2131230834;

  public static final int activity_banner_label_recommend = 2131230835;

  public static final int aliuser_bg_send_sms_btn_new = 2131230884;

  public static final int aliuser_btn_lucency = 2131230885;

  public static final int aliuser_send_sms_bg_btn_round = 2131230886;

  public static final int app_close_sel = 2131230899;

  public static final int app_data_null = 2131230904;

  public static final int app_load_all_data_new = 2131230916;

  public static final int app_net_no = 2131230918;

  public static final int app_server_error = 2131230928;

  public static final int asy = 2131230946;

  public static final int avd_hide_password = 2131230947;

  public static final int avd_show_password = 2131230948;

  public static final int baby_add = 2131230949;

  public static final int baby_add_border = 2131230950;

  public static final int baby_goto = 2131230954;

  public static final int baby_info_add = 2131230955;

  public static final int baby_remove = 2131230958;

  public static final int banner_next_title_bg = 2131230982;

  public static final int bg_bottom_circle_red_all = 2131231002;

  public static final int bg_bottom_circle_red_normal = 2131231003;

  public static final int bg_bottom_circle_red_pressed = 2131231004;

  public static final int bg_btn_cancel_normal = 2131231020;

  public static final int bg_btn_cancel_pressed = 2131231021;

  public static final int bg_btn_ok_normal = 2131231022;

  public static final int bg_btn_ok_pressed = 2131231023;

  public static final int bg_btn_one_normal = 2131231024;

  public static final int bg_btn_one_pressed = 2131231025;

  public static final int bg_circle_red_right_bottom = 2131231048;

  public static final int bg_circle_white = 2131231051;

  public static final int bg_corner_cover_black = 2131231065;

  public static final int bg_corner_shape_white = 2131231069;

  public static final int bg_custom_toast_textview = 2131231077;

  public static final int bg_deal_finished = 2131231081;

  public static final int bg_deal_right_bottom_count_title = 2131231084;

  public static final int bg_deal_will_start = 2131231086;

  public static final int bg_grid_brand_template_type = 2131231130;

  public static final int bg_home_bubble = 2131231137;

  public static final int bg_home_bubble_black = 2131231138;

  public static final int bg_home_message_50 = 2131231141;

  public static final int bg_home_search = 2131231142;

  public static final int bg_list_brand_template_type = 2131231158;

  public static final int bg_model_home_big_top = 2131231192;

  public static final int bg_model_home_list_top = 2131231194;

  public static final int bg_new_home_search = 2131231211;

  public static final int bg_new_home_search_btn_bg = 2131231212;

  public static final int bg_photo_selector = 2131231224;

  public static final int bg_pop_shoppingcart = 2131231228;

  public static final int bg_pull_img_default = 2131231235;

  public static final int bg_search_cancel = 2131231261;

  public static final int bg_search_title_edittextbg = 2131231271;

  public static final int bg_selltip_notify_dlg = 2131231276;

  public static final int bg_selltip_white = 2131231277;

  public static final int bg_sku_default = 2131231301;

  public static final int bg_sku_default_viewpager = 2131231302;

  public static final int bg_sku_selected = 2131231303;

  public static final int bg_toast_dialog = 2131231335;

  public static final int bg_update_dialog_not_notice = 2131231343;

  public static final int bg_update_dialog_notnotice_checked = 2131231344;

  public static final int bg_update_dialog_notnotice_normal = 2131231345;

  public static final int btn_add_wish = 2131231471;

  public static final int btn_back = 2131231472;

  public static final int btn_checkbox_checked_mtrl = 2131231475;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231476;

  public static final int btn_checkbox_unchecked_mtrl = 2131231477;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231478;

  public static final int btn_radio_off_mtrl = 2131231485;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231486;

  public static final int btn_radio_on_mtrl = 2131231487;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231488;

  public static final int btn_reload = 2131231490;

  public static final int btn_selected = 2131231492;

  public static final int btn_unselected = 2131231494;

  public static final int cart_bg_btn_left_bottom_corner = 2131231506;

  public static final int cart_bg_btn_right_bottom_corner = 2131231509;

  public static final int cart_corner_shape_white = 2131231515;

  public static final int cart_dialog_textview_grey = 2131231520;

  public static final int child_baby_custom_btn_bg = 2131231567;

  public static final int child_baby_custom_btn_bg_v2 = 2131231568;

  public static final int child_baby_custom_btn_normal = 2131231569;

  public static final int child_baby_custom_btn_normal_v2 = 2131231570;

  public static final int child_baby_custom_btn_pressed = 2131231571;

  public static final int child_baby_custom_btn_pressed_v2 = 2131231572;

  public static final int circle_advance_list_item_button_gray_bg = 2131231576;

  public static final int circle_advance_list_item_button_red_bg = 2131231577;

  public static final int circle_item_top_nor = 2131231583;

  public static final int circle_item_top_sel = 2131231585;

  public static final int close = 2131231593;

  public static final int collection_toast_bg = 2131231596;

  public static final int com_alibaba_bc_auth_cancle_btn = 2131231597;

  public static final int com_alibaba_bc_auth_ll_bg = 2131231598;

  public static final int com_alibaba_bc_auth_success_btn = 2131231599;

  public static final int com_alibc_trade_auth_close = 2131231600;

  public static final int com_taobao_nb_sdk_web_view_title_bar_back = 2131231601;

  public static final int com_taobao_nb_sdk_web_view_title_bar_close = 2131231602;

  public static final int com_taobao_tae_sdk_web_view_title_bar_back = 2131231603;

  public static final int com_taobao_tae_sdk_web_view_title_bar_close = 2131231604;

  public static final int common_arrow_right = 2131231614;

  public static final int common_bg_corner_stroke_dsp = 2131231615;

  public static final int common_ic_ad_small = 2131231616;

  public static final int common_ic_dsp_ad = 2131231617;

  public static final int common_progress_horizontal_bar = 2131231619;

  public static final int common_start_advertise_bg = 2131231624;

  public static final int confirm_dialog_btn_bg = 2131231625;

  public static final int confirm_dialog_button = 2131231626;

  public static final int deal_cpc_tab_shape_bg_selected = 2131231641;

  public static final int deal_item_bg = 2131231647;

  public static final int deal_item_promotion_bg = 2131231648;

  public static final int deal_item_promotion_bg_green = 2131231649;

  public static final int deal_item_promotion_bg_v2 = 2131231650;

  public static final int deal_sell_out = 2131231651;

  public static final int deal_type_before_title_jd = 2131231652;

  public static final int deal_type_before_title_pdd = 2131231653;

  public static final int deal_type_before_title_pintuan = 2131231654;

  public static final int deal_type_before_title_taobao = 2131231655;

  public static final int deal_type_before_title_tianmao = 2131231656;

  public static final int deal_type_before_title_youping = 2131231657;

  public static final int default_banner_bg = 2131231658;

  public static final int default_check = 2131231660;

  public static final int default_dialog_btn_bg = 2131231664;

  public static final int default_dialog_button = 2131231665;

  public static final int default_error = 2131231666;

  public static final int default_icon = 2131231668;

  public static final int default_icon_round = 2131231669;

  public static final int default_img_banner = 2131231670;

  public static final int default_img_big_img_grid = 2131231671;

  public static final int default_img_big_img_list = 2131231672;

  /**
   * Declared without a value; the static block assigns it 2131231673. Removing that assignment
   * breaks compilation, because a blank static final must be definitely assigned.
   */
  public static final int default_img_deal_grid;

  public static final int default_img_deal_list = 2131231674;

  public static final int default_img_every_ten_deals = 2131231675;

  public static final int default_img_hot_logo = 2131231676;

  public static final int default_img_item_list = 2131231677;

  public static final int default_top_logo = 2131231681;

  public static final int deleted_view_bg_png = 2131231685;

  public static final int design_bottom_navigation_item_background = 2131231687;

  public static final int design_fab_background = 2131231688;

  public static final int design_ic_visibility = 2131231689;

  public static final int design_ic_visibility_off = 2131231690;

  public static final int design_password_eye = 2131231691;

  public static final int design_snackbar_background = 2131231692;

  public static final int detail_placeholder = 2131231766;

  public static final int dialog_btn = 2131231874;

  public static final int dialog_btn_address_delete = 2131231875;

  public static final int dialog_cancel_btn = 2131231876;

  public static final int dialog_notificaiton_state_img = 2131231878;

  public static final int dialog_ok_btn = 2131231879;

  public static final int dialog_one_btn = 2131231880;

  public static final int dialog_textview = 2131231881;

  public static final int download_failed = 2131231899;

  public static final int download_failedbig = 2131231900;

  public static final int download_sucess = 2131231901;

  public static final int download_sucessbig = 2131231902;

  public static final int downloading = 2131231903;

  public static final int downloadingbig = 2131231904;

  public static final int fastscroll_thumb_default_holo = 2131231954;

  public static final int fastscroll_thumb_holo = 2131231955;

  public static final int fastscroll_thumb_pressed_holo = 2131231956;

  public static final int favor_to_right = 2131231960;

  public static final int fire_0 = 2131231983;

  public static final int fire_10 = 2131231985;

  public static final int float_backview_bg = 2131231996;

  public static final int float_backview_hide_img = 2131231997;

  public static final int float_backview_hiding_img = 2131231998;

  public static final int gif3 = 2131232010;

  public static final int home_brand_banner_bg = 2131232036;

  public static final int home_brand_line = 2131232037;

  public static final int home_brand_no_banner_bg = 2131232038;

  public static final int home_delete_view_bg = 2131232045;

  public static final int home_favor_view_bg = 2131232046;

  public static final int home_tag_bg = 2131232057;

  public static final int home_tag_bg_gray = 2131232058;

  public static final int home_top_msg = 2131232060;

  public static final int home_top_search = 2131232061;

  public static final int hot_category_dialog_bg = 2131232064;

  public static final int hot_category_left_right_view = 2131232065;

  public static final int hot_category_text_bg = 2131232066;

  public static final int ic_back_schemer = 2131232093;

  public static final int ic_broken_image_black_48dp = 2131232109;

  public static final int ic_calendar_black_24dp = 2131232110;

  public static final int ic_clear_black_24dp = 2131232182;

  public static final int ic_deal_big_favor_nor = 2131232191;

  public static final int ic_edit_black_24dp = 2131232211;

  public static final int ic_grid_brand_hongbao = 2131232240;

  public static final int ic_h5_set_notification_dialog = 2131232244;

  public static final int ic_hot_category_caceld = 2131232248;

  public static final int ic_image_share_dialog_close = 2131232252;

  public static final int ic_keyboard_arrow_left_black_24dp = 2131232260;

  public static final int ic_keyboard_arrow_right_black_24dp = 2131232261;

  public static final int ic_menu_arrow_down_black_24dp = 2131232291;

  public static final int ic_menu_arrow_up_black_24dp = 2131232292;

  public static final int ic_mtrl_checked_circle = 2131232295;

  public static final int ic_mtrl_chip_checked_black = 2131232296;

  public static final int ic_mtrl_chip_checked_circle = 2131232297;

  public static final int ic_mtrl_chip_close_circle = 2131232298;

  public static final int ic_page_number_bg = 2131232325;

  public static final int ic_password = 2131232326;

  public static final int ic_photo_black_48dp = 2131232329;

  public static final int ic_search = 2131232339;

  public static final int ic_search_cancel = 2131232340;

  public static final int ic_search_cancel_pressed = 2131232344;

  public static final int ic_search_new = 2131232346;

  public static final int ic_share_image = 2131232371;

  public static final int ic_share_password = 2131232374;

  public static final int ic_share_qq = 2131232375;

  public static final int ic_share_qq_zone = 2131232376;

  public static final int ic_share_save = 2131232377;

  public static final int ic_share_sina = 2131232378;

  public static final int ic_share_url = 2131232380;

  public static final int ic_share_weixin = 2131232381;

  public static final int ic_share_wx_friends = 2131232384;

  public static final int ic_sku_close = 2131232400;

  public static final int ic_sku_close_new = 2131232401;

  public static final int ic_toptab_brands_grid = 2131232440;

  public static final int ic_toptab_brands_list = 2131232441;

  public static final int ic_toptab_new_grid = 2131232442;

  public static final int ic_toptab_new_list = 2131232443;

  public static final int ic_toptab_phone_grid = 2131232444;

  public static final int ic_toptab_phone_list = 2131232445;

  public static final int ic_toptab_topics_grid = 2131232446;

  public static final int ic_toptab_topics_list = 2131232447;

  public static final int ic_toptab_youpin_grid = 2131232448;

  public static final int ic_toptab_youpin_list = 2131232449;

  public static final int ic_update = 2131232456;

  public static final int icon = 2131232499;

  public static final int icon_history = 2131232505;

  public static final int icon_pop_shopping_cart = 2131232521;

  public static final int icon_shopping_cart = 2131232533;

  public static final int imageviewerr = 2131232625;

  public static final int img_captcha_edit_bg = 2131232632;

  public static final int img_title_indicator_selected_new = 2131232642;

  public static final int img_title_indicator_unselected_new = 2131232643;

  public static final int integral_screen_null_data = 2131232652;

  public static final int item = 2131232654;

  public static final int jd_dialog_jump_jd_bottom = 2131232677;

  public static final int jd_dialog_jump_jd_close = 2131232678;

  public static final int jd_dialog_jump_jd_top = 2131232679;

  public static final int kepler_back_normal = 2131232682;

  public static final int kepler_back_pressed = 2131232683;

  public static final int kepler_btn_back = 2131232684;

  public static final int kepler_btn_select_more = 2131232685;

  public static final int kepler_dialog_bk = 2131232686;

  public static final int kepler_dialog_button_ne = 2131232687;

  public static final int kepler_dialog_button_po = 2131232688;

  public static final int kepler_selcet_more_normal = 2131232689;

  public static final int kepler_selcet_more_pressed = 2131232690;

  public static final int list_action_down = 2131232750;

  public static final int list_action_up = 2131232751;

  public static final int list_divider = 2131232753;

  public static final int list_item_brand_coupon_grid_bg = 2131232757;

  public static final int list_item_brand_coupon_list_bg = 2131232758;

  public static final int list_item_line = 2131232761;

  public static final int list_item_similar_point = 2131232763;

  public static final int load_refresh_progress_new = 2131232767;

  public static final int load_view_circle = 2131232769;

  public static final int load_view_point = 2131232770;

  public static final int load_view_text = 2131232771;

  public static final int loading = 2131232772;

  public static final int logo_item_bg = 2131232791;

  public static final int mipush_small_notification = 2131232809;

  public static final int mtrl_dialog_background = 2131232822;

  public static final int mtrl_dropdown_arrow = 2131232823;

  public static final int mtrl_ic_arrow_drop_down = 2131232824;

  public static final int mtrl_ic_arrow_drop_up = 2131232825;

  public static final int mtrl_ic_cancel = 2131232826;

  public static final int mtrl_ic_error = 2131232827;

  public static final int mtrl_popupmenu_background = 2131232828;

  public static final int mtrl_popupmenu_background_dark = 2131232829;

  public static final int mtrl_tabs_default_indicator = 2131232830;

  public static final int muyingbutton = 2131232832;

  public static final int muyingbuttonpress = 2131232833;

  public static final int muyingselect = 2131232835;

  public static final int native_tample_t7_arrow = 2131232837;

  public static final int native_tample_t7_more = 2131232838;

  public static final int native_tample_t7_xiangliangqianggou = 2131232839;

  public static final int native_template_t6_0 = 2131232840;

  public static final int native_template_t6_1 = 2131232841;

  public static final int native_template_t6_2 = 2131232842;

  public static final int native_template_t6_3 = 2131232843;

  public static final int native_template_t6_bg = 2131232844;

  public static final int navigation_empty_icon = 2131232845;

  public static final int neterror = 2131232846;

  public static final int new_home_top_msg = 2131232848;

  public static final int new_home_top_search = 2131232849;

  public static final int new_input_border = 2131232850;

  public static final int new_input_border_process = 2131232851;

  public static final int notification_action_background = 2131232869;

  public static final int notification_bg = 2131232870;

  public static final int notification_bg_low = 2131232871;

  public static final int notification_bg_low_normal = 2131232872;

  public static final int notification_bg_low_pressed = 2131232873;

  public static final int notification_bg_normal = 2131232874;

  public static final int notification_bg_normal_pressed = 2131232875;

  public static final int notification_icon_background = 2131232877;

  public static final int notification_setting_dialog_bg = 2131232878;

  public static final int notification_setting_dialog_bg_shape = 2131232879;

  public static final int notification_setting_dialog_btn_close_shape = 2131232880;

  public static final int notification_setting_dialog_btn_open_shape = 2131232881;

  public static final int notification_template_icon_bg = 2131232882;

  public static final int notification_template_icon_low_bg = 2131232883;

  public static final int notification_tile_bg = 2131232884;

  public static final int notify_panel_notification_icon_bg = 2131232885;

  public static final int pdd_dialog_jump_pdd_bottom = 2131232995;

  public static final int pdd_dialog_jump_pdd_top = 2131232996;

  public static final int permission_dialog_bg = 2131232999;

  public static final int permission_dialog_bg_bottomhalf_btn = 2131233000;

  public static final int permission_dialog_bg_full_btn = 2131233001;

  public static final int permission_dialog_bg_left_btn = 2131233002;

  public static final int permission_dialog_bg_right_btn = 2131233003;

  public static final int permission_ic_lock = 2131233004;

  public static final int permission_layout_left_btn = 2131233005;

  public static final int permission_layout_right_btn = 2131233006;

  public static final int phone_number = 2131233008;

  public static final int photo_selector_catrgory_arrow = 2131233010;

  public static final int pintuan_about_express = 2131233023;

  public static final int pintuan_all_buy = 2131233024;

  public static final int pintuan_app_close_sel = 2131233025;

  public static final int pintuan_app_data_null = 2131233026;

  public static final int pintuan_app_list_item_bg = 2131233027;

  /**
   * Blank final; set to 2131233028 in the static block, which keeps it between its neighbours
   * 2131233027 and 2131233029.
   */
  public static final int pintuan_app_net_no;

  public static final int pintuan_app_server_error = 2131233029;

  /**
   * Blank final; the static block assigns 2131233030.
   */
  public static final int pintuan_app_white_bg;

  public static final int pintuan_arrow_down_grey = 2131233031;

  public static final int pintuan_arrow_down_up_grey_selector = 2131233032;

  public static final int pintuan_arrow_up_grey = 2131233033;

  /**
   * Blank final; the static block assigns 2131233034.
   */
  public static final int pintuan_ask_everyone_icon;

  public static final int pintuan_ask_everyone_tip_icon = 2131233035;

  public static final int pintuan_back_to_top = 2131233036;

  /**
   * Blank final; the static block assigns 2131233037.
   */
  public static final int pintuan_background_tab;

  public static final int pintuan_banner_comment_arrow = 2131233038;

  public static final int pintuan_banner_comment_back = 2131233039;

  public static final int pintuan_banner_comment_icon = 2131233040;

  public static final int pintuan_barrow_back = 2131233041;

  public static final int pintuan_bg_all_comment_normal = 2131233042;

  public static final int pintuan_bg_all_comment_press = 2131233043;

  public static final int pintuan_bg_city_search_box = 2131233044;

  /**
   * Blank final; the static block assigns 2131233045.
   */
  public static final int pintuan_bg_comment_tag_normal;

  /**
   * Blank final; the static block assigns 2131233046.
   */
  public static final int pintuan_bg_comment_tag_selected;

  public static final int pintuan_bg_comment_tag_selector = 2131233047;

  public static final int pintuan_bg_corner_grey = 2131233048;

  public static final int pintuan_bg_corner_grey_2 = 2131233049;

  public static final int pintuan_bg_corner_grey_bottom_4 = 2131233050;

  public static final int pintuan_bg_corner_red_2 = 2131233051;

  public static final int pintuan_bg_corner_white_2 = 2131233052;

  public static final int pintuan_bg_corner_white_top_4 = 2131233053;

  public static final int pintuan_bg_cursor = 2131233054;

  public static final int pintuan_bg_detail_imgnum = 2131233055;

  public static final int pintuan_bg_go_pin_tuan = 2131233056;

  public static final int pintuan_bg_go_pin_tuan_grey = 2131233057;

  public static final int pintuan_bg_home_message_50 = 2131233058;

  public static final int pintuan_bg_home_sale_back = 2131233059;

  public static final int pintuan_bg_item_quan = 2131233060;

  public static final int pintuan_bg_more_left = 2131233061;

  public static final int pintuan_bg_more_right = 2131233062;

  /**
   * Blank final; the static block assigns 2131233063.
   */
  public static final int pintuan_bg_pin_all_comment;

  public static final int pintuan_bg_pintuan_toast_dialog = 2131233064;

  public static final int pintuan_bg_product_title = 2131233065;

  public static final int pintuan_bg_search_cancel = 2131233066;

  public static final int pintuan_bg_search_title_edittextbg = 2131233067;

  public static final int pintuan_bg_semi_circle = 2131233068;

  /**
   * Blank final; the static block assigns 2131233069.
   */
  public static final int pintuan_bg_stroke_grey;

  public static final int pintuan_bg_stroke_grey_grid_back = 2131233070;

  public static final int pintuan_bg_stroke_grey_square = 2131233071;

  /**
   * Blank final; the static block assigns 2131233072.
   */
  public static final int pintuan_bg_stroke_orange;

  /**
   * Blank final; the static block assigns 2131233073.
   */
  public static final int pintuan_bg_stroke_red;

  public static final int pintuan_bg_to_lottery_rule = 2131233074;

  public static final int pintuan_bg_two_corner_red = 2131233075;

  public static final int pintuan_city_arrow_down = 2131233076;

  public static final int pintuan_clear_history = 2131233077;

  public static final int pintuan_close_dialog = 2131233078;

  public static final int pintuan_close_dialog2 = 2131233079;

  /**
   * Blank final; the static block assigns 2131233080.
   */
  public static final int pintuan_comment_good;

  public static final int pintuan_comment_list_item_reply_content_bg = 2131233081;

  public static final int pintuan_comment_list_item_user_icon = 2131233082;

  public static final int pintuan_comment_list_reply_arrow = 2131233083;

  public static final int pintuan_comment_list_user_level_0 = 2131233084;

  /**
   * Blank final; the static block assigns 2131233085.
   */
  public static final int pintuan_comment_star_gray;

  /**
   * Blank final; the static block assigns 2131233086.
   */
  public static final int pintuan_comment_star_red;

  /**
   * Blank final; the static block assigns 2131233087.
   */
  public static final int pintuan_couple_item_state0;

  /**
   * Blank final; the static block assigns 2131233088.
   */
  public static final int pintuan_couple_item_state1;

  public static final int pintuan_coupon_dialog_itemback = 2131233089;

  /**
   * Blank final; the static block assigns 2131233090.
   */
  public static final int pintuan_coupon_enter_itemback;

  /**
   * Blank final; the static block assigns 2131233091.
   */
  public static final int pintuan_coupon_enter_itemback2;

  public static final int pintuan_coupon_entry = 2131233092;

  public static final int pintuan_cover_mian_dan = 2131233093;

  public static final int pintuan_cover_te_hui = 2131233094;

  public static final int pintuan_deal_item_promotion_bg = 2131233095;

  public static final int pintuan_detail_arrow_top = 2131233096;

  public static final int pintuan_detail_colorgallary_highlight = 2131233097;

  public static final int pintuan_detail_recommend_bottom = 2131233098;

  public static final int pintuan_detail_recommend_center = 2131233099;

  /**
   * Blank final; the static block assigns 2131233100.
   */
  public static final int pintuan_detail_recommend_down;

  public static final int pintuan_detail_recommend_left = 2131233101;

  public static final int pintuan_detail_recommend_right = 2131233102;

  public static final int pintuan_detail_recommend_title = 2131233103;

  /**
   * Blank final; the static block assigns 2131233104.
   */
  public static final int pintuan_detail_recommend_up;

  public static final int pintuan_dialog_btn = 2131233105;

  public static final int pintuan_discount = 2131233106;

  /**
   * Blank final; the static block assigns 2131233107.
   */
  public static final int pintuan_divider_coupon_dialog;

  public static final int pintuan_divider_f6 = 2131233108;

  public static final int pintuan_divider_grey = 2131233109;

  public static final int pintuan_divider_grey_e5 = 2131233110;

  /**
   * Blank final; the static block assigns 2131233111.
   */
  public static final int pintuan_divider_grey_f1;

  /**
   * Blank final; the static block assigns 2131233112.
   */
  public static final int pintuan_divider_grey_thick_f6;

  public static final int pintuan_divider_product_recommend = 2131233113;

  public static final int pintuan_divider_vertical_line_grey = 2131233114;

  /**
   * Blank final; the static block assigns 2131233115.
   */
  public static final int pintuan_divider_white;

  public static final int pintuan_fastscroll_thumb_default_holo = 2131233116;

  public static final int pintuan_fastscroll_thumb_holo = 2131233117;

  public static final int pintuan_fastscroll_thumb_pressed_holo = 2131233118;

  public static final int pintuan_favor_to_right = 2131233119;

  /**
   * Blank final; the static block assigns 2131233120.
   */
  public static final int pintuan_favorite;

  /**
   * Blank final; the static block assigns 2131233121.
   */
  public static final int pintuan_favorite_not;

  public static final int pintuan_fire_0 = 2131233122;

  public static final int pintuan_fire_10 = 2131233123;

  public static final int pintuan_ib_showkefu_detail = 2131233124;

  public static final int pintuan_ic_arrow_right_grey_with_circle = 2131233125;

  public static final int pintuan_ic_arrow_right_white = 2131233126;

  public static final int pintuan_ic_deal_big_favor_nor = 2131233127;

  public static final int pintuan_ic_h5_set_notification_dialog = 2131233128;

  public static final int pintuan_ic_location = 2131233129;

  /**
   * Blank final; the static block assigns 2131233130.
   */
  public static final int pintuan_ic_page_number_bg;

  public static final int pintuan_ic_search = 2131233131;

  public static final int pintuan_ic_search_cancel = 2131233132;

  public static final int pintuan_ic_search_cancel_pressed = 2131233133;

  public static final int pintuan_ic_search_grey = 2131233134;

  public static final int pintuan_ic_search_new = 2131233135;

  public static final int pintuan_ic_server = 2131233136;

  public static final int pintuan_ic_sku_close = 2131233137;

  public static final int pintuan_ic_toptab_brands_grid = 2131233138;

  public static final int pintuan_ic_toptab_brands_list = 2131233139;

  public static final int pintuan_ic_toptab_new_grid = 2131233140;

  public static final int pintuan_ic_toptab_new_list = 2131233141;

  public static final int pintuan_ic_toptab_phone_grid = 2131233142;

  public static final int pintuan_ic_toptab_phone_list = 2131233143;

  public static final int pintuan_ic_toptab_topics_grid = 2131233144;

  public static final int pintuan_ic_toptab_topics_list = 2131233145;

  public static final int pintuan_ic_toptab_youpin_grid = 2131233146;

  public static final int pintuan_ic_toptab_youpin_list = 2131233147;

  public static final int pintuan_icon = 2131233148;

  public static final int pintuan_icon_history = 2131233149;

  public static final int pintuan_icon_shopping_cart = 2131233150;

  /**
   * Blank final; the static block assigns 2131233151.
   */
  public static final int pintuan_imageviewerr;

  public static final int pintuan_img_captcha_edit_bg = 2131233152;

  public static final int pintuan_img_title_indicator_selected_new = 2131233153;

  public static final int pintuan_img_title_indicator_unselected_new = 2131233154;

  public static final int pintuan_iv_recommend_left = 2131233155;

  public static final int pintuan_list_item_line = 2131233156;

  public static final int pintuan_load_refresh_progress = 2131233157;

  public static final int pintuan_load_refresh_sel = 2131233158;

  public static final int pintuan_loading = 2131233159;

  public static final int pintuan_lottery = 2131233160;

  public static final int pintuan_mine = 2131233161;

  public static final int pintuan_new = 2131233162;

  public static final int pintuan_new_input_border_process = 2131233163;

  /**
   * Blank final; the static block assigns 2131233164.
   */
  public static final int pintuan_no_comment;

  public static final int pintuan_product_avatar = 2131233165;

  public static final int pintuan_product_down_arrow = 2131233166;

  public static final int pintuan_product_join_tuan = 2131233167;

  public static final int pintuan_product_red_packet1 = 2131233168;

  public static final int pintuan_product_share = 2131233169;

  public static final int pintuan_product_to_detail = 2131233170;

  public static final int pintuan_product_to_detail1 = 2131233171;

  public static final int pintuan_progress = 2131233172;

  public static final int pintuan_progress_sta = 2131233173;

  public static final int pintuan_progressloading = 2131233174;

  public static final int pintuan_promise_big = 2131233175;

  /**
   * Blank final; the static block assigns 2131233176.
   */
  public static final int pintuan_promise_left;

  /**
   * Blank final; the static block assigns 2131233177.
   */
  public static final int pintuan_promise_left_notsupport;

  public static final int pintuan_promise_picc = 2131233178;

  /**
   * Blank final; the static block assigns 2131233179.
   */
  public static final int pintuan_pull_loading_view_0;

  /**
   * Blank final; the static block assigns 2131233180.
   */
  public static final int pintuan_pull_loading_view_20;

  public static final int pintuan_rank = 2131233181;

  public static final int pintuan_rect_red_bg = 2131233182;

  public static final int pintuan_red_label = 2131233183;

  public static final int pintuan_redpacket_dialog_icon = 2131233184;

  public static final int pintuan_refresh_verify = 2131233185;

  public static final int pintuan_round_rect_bg = 2131233186;

  public static final int pintuan_round_rect_red_bg = 2131233187;

  public static final int pintuan_round_rect_red_bg2 = 2131233188;

  public static final int pintuan_sales_number_back = 2131233189;

  public static final int pintuan_search = 2131233190;

  public static final int pintuan_search_back = 2131233191;

  public static final int pintuan_search_clear = 2131233192;

  public static final int pintuan_search_edit_back = 2131233193;

  /**
   * Blank final; the static block assigns 2131233194.
   */
  public static final int pintuan_search_nodata;

  public static final int pintuan_search_small = 2131233195;

  public static final int pintuan_second_des = 2131233196;

  /**
   * Blank final; the static block assigns 2131233197.
   */
  public static final int pintuan_selector_gray_tag;

  public static final int pintuan_selector_pin = 2131233198;

  /**
   * Blank final; the static block assigns 2131233199.
   */
  public static final int pintuan_selector_tag;

  public static final int pintuan_semblable_more = 2131233200;

  public static final int pintuan_shape_jion_tuan = 2131233201;

  public static final int pintuan_shape_oval_gray = 2131233202;

  public static final int pintuan_shape_white = 2131233203;

  public static final int pintuan_shop_logo = 2131233205;

  public static final int pintuan_sku_arrow = 2131233206;

  /**
   * Blank final; the static block assigns 2131233207.
   */
  public static final int pintuan_sku_number_add;

  /**
   * Blank final; the static block assigns 2131233208.
   */
  public static final int pintuan_sku_number_add_unable;

  /**
   * Blank final; the static block assigns 2131233209.
   */
  public static final int pintuan_sku_number_minus;

  /**
   * Blank final; the static block assigns 2131233210.
   */
  public static final int pintuan_sku_number_minus_unable;

  /**
   * Blank final; the static block assigns 2131233211.
   */
  public static final int pintuan_state_0;

  public static final int pintuan_state_1 = 2131233212;

  public static final int pintuan_state_3 = 2131233213;

  /**
   * Blank final; the static block assigns 2131233214.
   */
  public static final int pintuan_switch_grid;

  /**
   * Blank final; the static block assigns 2131233215.
   */
  public static final int pintuan_switch_list;

  public static final int pintuan_tab_indicator = 2131233216;

  public static final int pintuan_tab_indicator_btn_bg = 2131233217;

  public static final int pintuan_titile_bar_back_icon = 2131233218;

  public static final int pintuan_titlebar_exit = 2131233219;

  public static final int pintuan_topbar_back_dark = 2131233220;

  public static final int pintuan_topbar_back_simple = 2131233221;

  public static final int pintuan_topbar_share_simple = 2131233222;

  public static final int pintuan_tuan_discount = 2131233223;

  /**
   * Blank final; the static block assigns 2131233224.
   */
  public static final int pintuan_tuwen_bottom;

  public static final int pintuan_user_head_back = 2131233225;

  public static final int pintuan_vpi__tab_indicator = 2131233226;

  public static final int pintuan_vpi__tab_selected_holo = 2131233227;

  public static final int pintuan_vpi__tab_unselected_holo = 2131233228;

  public static final int popup_bg = 2131233229;

  public static final int pressbar_color = 2131233233;

  public static final int progress_bg_slash = 2131233240;

  public static final int progressloading = 2131233242;

  /**
   * Starts a run through ptr_loading_00106 whose values rise by exactly one per step. Each value
   * equals 2131233193 plus the number in the name: 00050 gives 2131233243 and 00106 gives
   * 2131233299.
   */
  public static final int ptr_loading_00050 = 2131233243;

  public static final int ptr_loading_00051 = 2131233244;

  public static final int ptr_loading_00052 = 2131233245;

  public static final int ptr_loading_00053 = 2131233246;

  public static final int ptr_loading_00054 = 2131233247;

  public static final int ptr_loading_00055 = 2131233248;

  public static final int ptr_loading_00056 = 2131233249;

  public static final int ptr_loading_00057 = 2131233250;

  public static final int ptr_loading_00058 = 2131233251;

  public static final int ptr_loading_00059 = 2131233252;

  public static final int ptr_loading_00060 = 2131233253;

  public static final int ptr_loading_00061 = 2131233254;

  public static final int ptr_loading_00062 = 2131233255;

  public static final int ptr_loading_00063 = 2131233256;

  public static final int ptr_loading_00064 = 2131233257;

  public static final int ptr_loading_00065 = 2131233258;

  public static final int ptr_loading_00066 = 2131233259;

  public static final int ptr_loading_00067 = 2131233260;

  public static final int ptr_loading_00068 = 2131233261;

  public static final int ptr_loading_00069 = 2131233262;

  public static final int ptr_loading_00070 = 2131233263;

  public static final int ptr_loading_00071 = 2131233264;

  public static final int ptr_loading_00072 = 2131233265;

  public static final int ptr_loading_00073 = 2131233266;

  public static final int ptr_loading_00074 = 2131233267;

  public static final int ptr_loading_00075 = 2131233268;

  public static final int ptr_loading_00076 = 2131233269;

  public static final int ptr_loading_00077 = 2131233270;

  public static final int ptr_loading_00078 = 2131233271;

  public static final int ptr_loading_00079 = 2131233272;

  public static final int ptr_loading_00080 = 2131233273;

  public static final int ptr_loading_00081 = 2131233274;

  public static final int ptr_loading_00082 = 2131233275;

  public static final int ptr_loading_00083 = 2131233276;

  public static final int ptr_loading_00084 = 2131233277;

  public static final int ptr_loading_00085 = 2131233278;

  public static final int ptr_loading_00086 = 2131233279;

  public static final int ptr_loading_00087 = 2131233280;

  public static final int ptr_loading_00088 = 2131233281;

  public static final int ptr_loading_00089 = 2131233282;

  public static final int ptr_loading_00090 = 2131233283;

  public static final int ptr_loading_00091 = 2131233284;

  public static final int ptr_loading_00092 = 2131233285;

  public static final int ptr_loading_00093 = 2131233286;

  public static final int ptr_loading_00094 = 2131233287;

  public static final int ptr_loading_00095 = 2131233288;

  public static final int ptr_loading_00096 = 2131233289;

  public static final int ptr_loading_00097 = 2131233290;

  public static final int ptr_loading_00098 = 2131233291;

  public static final int ptr_loading_00099 = 2131233292;

  public static final int ptr_loading_00100 = 2131233293;

  public static final int ptr_loading_00101 = 2131233294;

  public static final int ptr_loading_00102 = 2131233295;

  public static final int ptr_loading_00103 = 2131233296;

  public static final int ptr_loading_00104 = 2131233297;

  public static final int ptr_loading_00105 = 2131233298;

  public static final int ptr_loading_00106 = 2131233299;

  /**
   * Takes the value just after the last loading frame, 2131233299, so the run continues unbroken.
   */
  public static final int ptr_loading_image = 2131233300;

  /**
   * Starts a run through ptr_pull_00048 in which each value is 2131233301 plus the number in the
   * name: 00000 gives 2131233301 and 00048 gives 2131233349. ptr_pull_image follows at 2131233350.
   */
  public static final int ptr_pull_00000 = 2131233301;

  public static final int ptr_pull_00001 = 2131233302;

  public static final int ptr_pull_00002 = 2131233303;

  public static final int ptr_pull_00003 = 2131233304;

  public static final int ptr_pull_00004 = 2131233305;

  public static final int ptr_pull_00005 = 2131233306;

  public static final int ptr_pull_00006 = 2131233307;

  public static final int ptr_pull_00007 = 2131233308;

  public static final int ptr_pull_00008 = 2131233309;

  public static final int ptr_pull_00009 = 2131233310;

  public static final int ptr_pull_00010 = 2131233311;

  public static final int ptr_pull_00011 = 2131233312;

  public static final int ptr_pull_00012 = 2131233313;

  public static final int ptr_pull_00013 = 2131233314;

  public static final int ptr_pull_00014 = 2131233315;

  public static final int ptr_pull_00015 = 2131233316;

  public static final int ptr_pull_00016 = 2131233317;

  public static final int ptr_pull_00017 = 2131233318;

  public static final int ptr_pull_00018 = 2131233319;

  public static final int ptr_pull_00019 = 2131233320;

  public static final int ptr_pull_00020 = 2131233321;

  public static final int ptr_pull_00021 = 2131233322;

  public static final int ptr_pull_00022 = 2131233323;

  public static final int ptr_pull_00023 = 2131233324;

  public static final int ptr_pull_00024 = 2131233325;

  public static final int ptr_pull_00025 = 2131233326;

  public static final int ptr_pull_00026 = 2131233327;

  public static final int ptr_pull_00027 = 2131233328;

  public static final int ptr_pull_00028 = 2131233329;

  public static final int ptr_pull_00029 = 2131233330;

  public static final int ptr_pull_00030 = 2131233331;

  public static final int ptr_pull_00031 = 2131233332;

  public static final int ptr_pull_00032 = 2131233333;

  public static final int ptr_pull_00033 = 2131233334;

  public static final int ptr_pull_00034 = 2131233335;

  public static final int ptr_pull_00035 = 2131233336;

  public static final int ptr_pull_00036 = 2131233337;

  public static final int ptr_pull_00037 = 2131233338;

  public static final int ptr_pull_00038 = 2131233339;

  public static final int ptr_pull_00039 = 2131233340;

  public static final int ptr_pull_00040 = 2131233341;

  public static final int ptr_pull_00041 = 2131233342;

  public static final int ptr_pull_00042 = 2131233343;

  public static final int ptr_pull_00043 = 2131233344;

  public static final int ptr_pull_00044 = 2131233345;

  public static final int ptr_pull_00045 = 2131233346;

  public static final int ptr_pull_00046 = 2131233347;

  public static final int ptr_pull_00047 = 2131233348;

  public static final int ptr_pull_00048 = 2131233349;

  public static final int ptr_pull_image = 2131233350;

  public static final int pullup_bottom_arrow_up = 2131233395;

  public static final int red_little_point = 2131233420;

  /**
   * Starts the numbered run 0 to 9, where each value is 2131233421 plus the suffix, so 9 gives
   * 2131233430. The bg1, bg2 and x entries continue at 2131233431 to 2131233433.
   */
  public static final int red_package_count_0 = 2131233421;

  public static final int red_package_count_1 = 2131233422;

  public static final int red_package_count_2 = 2131233423;

  public static final int red_package_count_3 = 2131233424;

  public static final int red_package_count_4 = 2131233425;

  public static final int red_package_count_5 = 2131233426;

  public static final int red_package_count_6 = 2131233427;

  public static final int red_package_count_7 = 2131233428;

  public static final int red_package_count_8 = 2131233429;

  public static final int red_package_count_9 = 2131233430;

  public static final int red_package_count_bg1 = 2131233431;

  public static final int red_package_count_bg2 = 2131233432;

  public static final int red_package_count_x = 2131233433;

  public static final int red_package_explode = 2131233434;

  public static final int red_package_search_coupon_bg_left = 2131233435;

  public static final int red_package_search_coupon_bg_right = 2131233436;

  public static final int red_package_search_coupon_center_line = 2131233437;

  public static final int red_packet_back = 2131233438;

  public static final int red_packet_close = 2131233439;

  public static final int red_packet_content = 2131233440;

  public static final int red_packet_content_no_line_bg = 2131233441;

  public static final int red_packet_flash_circle = 2131233442;

  public static final int red_packet_flower = 2131233443;

  public static final int red_packet_front = 2131233444;

  public static final int red_packet_header = 2131233445;

  public static final int red_packet_header_back = 2131233446;

  public static final int red_packet_header_bg = 2131233447;

  public static final int red_packet_header_front = 2131233448;

  public static final int red_packet_open_btn = 2131233449;

  public static final int red_packet_rule_style = 2131233450;

  public static final int redpackage = 2131233456;

  public static final int redpackage_close = 2131233457;

  public static final int redpacket_award_bg = 2131233458;

  public static final int redpacket_noaward_bg = 2131233459;

  public static final int redpacket_nochance = 2131233460;

  public static final int refresh_verify = 2131233462;

  public static final int retry_btn_default = 2131233476;

  public static final int retry_btn_press = 2131233477;

  public static final int retry_btn_selector = 2131233478;

  public static final int round_white_solid = 2131233484;

  public static final int sdk_title_bg_with_shadow = 2131233490;

  public static final int search_red_packets_default_bg = 2131233497;

  public static final int searchresult_feedback_lyl = 2131233502;

  public static final int seclect_item_has_message = 2131233503;

  public static final int seclect_item_history = 2131233504;

  public static final int seclect_item_logout = 2131233505;

  public static final int seclect_item_no_has_message = 2131233506;

  public static final int seclect_item_orderlist = 2131233507;

  public static final int seclect_item_serch = 2131233508;

  public static final int select_bg = 2131233515;

  public static final int shape_black_circle_border = 2131233546;

  public static final int shape_grey_circle = 2131233557;

  public static final int shape_left_bottom_red = 2131233563;

  public static final int shape_left_bottom_white = 2131233564;

  public static final int shape_little_circle_yellow = 2131233570;

  public static final int shape_right_bottom_red = 2131233586;

  public static final int shape_right_bottom_white = 2131233587;

  public static final int shape_verify = 2131233595;

  public static final int shape_white = 2131233596;

  public static final int share_dialog_top_pic = 2131233599;

  public static final int sku_number_add = 2131233665;

  public static final int sku_number_add_unable = 2131233666;

  public static final int sku_number_minus = 2131233667;

  public static final int sku_number_minus_unable = 2131233668;

  public static final int sku_tip_background = 2131233669;

  public static final int sku_tip_close = 2131233670;

  public static final int switcher_grid_guide = 2131233701;

  public static final int swticher_list_guide = 2131233702;

  public static final int t13_more = 2131233703;

  public static final int t13_slide = 2131233704;

  public static final int t2_price = 2131233705;

  public static final int t2_price_bg = 2131233706;

  public static final int tab_indicator = 2131233707;

  public static final int tab_indicator_btn_bg = 2131233708;

  public static final int test_custom_background = 2131233753;

  public static final int text_color_dialog_bg = 2131233756;

  public static final int titile_bar_back_icon = 2131233762;

  public static final int title_item_bg = 2131233763;

  public static final int titlebar_exit = 2131233765;

  public static final int tmail_deal_coupon_bg = 2131233771;

  public static final int tooltip_frame_dark = 2131233783;

  public static final int tooltip_frame_light = 2131233784;

  public static final int topbar_more_pw_arrow = 2131233787;

  public static final int topbar_more_pw_collect = 2131233788;

  public static final int topbar_more_pw_container = 2131233789;

  public static final int topbar_more_pw_errorcorrection = 2131233790;

  public static final int topbar_more_pw_foot = 2131233791;

  public static final int topbar_more_pw_home = 2131233792;

  public static final int topbar_more_pw_msg = 2131233793;

  public static final int transparent = 2131233795;

  public static final int ttj_deal_type_before_title_jd = 2131233797;

  public static final int ttj_deal_type_before_title_taobao = 2131233798;

  public static final int ttj_deal_type_before_title_tianmao = 2131233799;

  public static final int update_cancel_bg = 2131233812;

  public static final int update_confirm_bg = 2131233813;

  public static final int update_dialog_bg = 2131233814;

  public static final int user_center_notify_dialog_bg = 2131233837;

  public static final int user_center_notify_dialog_bg_shape = 2131233838;

  public static final int user_center_notify_dialog_btn_close_shape = 2131233839;

  public static final int user_center_notify_dialog_btn_open_shape = 2131233840;

  public static final int verify_close = 2131233931;

  public static final int verify_icon = 2131233932;

  public static final int vpi__tab_indicator = 2131233948;

  public static final int vpi__tab_selected_focused_holo = 2131233949;

  public static final int vpi__tab_selected_holo = 2131233950;

  public static final int vpi__tab_selected_holo_top = 2131233951;

  public static final int vpi__tab_selected_pressed_holo = 2131233952;

  public static final int vpi__tab_unselected_focused_holo = 2131233953;

  public static final int vpi__tab_unselected_holo = 2131233954;

  public static final int vpi__tab_unselected_pressed_holo = 2131233955;

  public static final int weibosdk_common_shadow_top = 2131233973;

  public static final int weibosdk_empty_failed = 2131233974;

  public static final int white = 2131233977;

  public static final int yw_1222 = 2131233986;

  public static final int zhe_dialog_window = 2131234002;

  static {
    // Runs once at class initialization and supplies the values left blank above. These fields
    // have no constant initializer, so they are not compile-time constants. Other classes
    // therefore read them at run time instead of inlining them, and they cannot be used as switch
    // case labels.
    default_img_deal_grid = 2131231673;
    pintuan_app_net_no = 2131233028;
    pintuan_app_white_bg = 2131233030;
    pintuan_ask_everyone_icon = 2131233034;
    pintuan_background_tab = 2131233037;
    pintuan_bg_comment_tag_normal = 2131233045;
    pintuan_bg_comment_tag_selected = 2131233046;
    pintuan_bg_pin_all_comment = 2131233063;
    pintuan_bg_stroke_grey = 2131233069;
    pintuan_bg_stroke_orange = 2131233072;
    pintuan_bg_stroke_red = 2131233073;
    pintuan_comment_good = 2131233080;
    pintuan_comment_star_gray = 2131233085;
    pintuan_comment_star_red = 2131233086;
    pintuan_couple_item_state0 = 2131233087;
    pintuan_couple_item_state1 = 2131233088;
    pintuan_coupon_enter_itemback = 2131233090;
    pintuan_coupon_enter_itemback2 = 2131233091;
    pintuan_detail_recommend_down = 2131233100;
    pintuan_detail_recommend_up = 2131233104;
    pintuan_divider_coupon_dialog = 2131233107;
    pintuan_divider_grey_f1 = 2131233111;
    pintuan_divider_grey_thick_f6 = 2131233112;
    pintuan_divider_white = 2131233115;
    pintuan_favorite = 2131233120;
    pintuan_favorite_not = 2131233121;
    pintuan_ic_page_number_bg = 2131233130;
    pintuan_imageviewerr = 2131233151;
    pintuan_no_comment = 2131233164;
    pintuan_promise_left = 2131233176;
    pintuan_promise_left_notsupport = 2131233177;
    pintuan_pull_loading_view_0 = 2131233179;
    pintuan_pull_loading_view_20 = 2131233180;
    pintuan_search_nodata = 2131233194;
    pintuan_selector_gray_tag = 2131233197;
    pintuan_selector_tag = 2131233199;
    pintuan_sku_number_add = 2131233207;
    pintuan_sku_number_add_unable = 2131233208;
    pintuan_sku_number_minus = 2131233209;
    pintuan_sku_number_minus_unable = 2131233210;
    pintuan_state_0 = 2131233211;
    pintuan_switch_grid = 2131233214;
    pintuan_switch_list = 2131233215;
    pintuan_tuwen_bottom = 2131233224;
  }
    /**
     * Unlike the literal fields, this copies the id held in R.drawable, so its value follows that
     * class and is not written here. The ten fields after it work the same way.
     */
    public static final int bg_receivecoupon_dialog_item_btn_unclickable = R.drawable.bg_receivecoupon_dialog_item_btn_unclickable;
    public static final int bg_sort_price_bottom_checked = R.drawable.bg_sort_price_bottom_checked;
    public static final int bg_sort_price_bottom_unchecked = R.drawable.bg_sort_price_bottom_unchecked;
    public static final int bg_sort_price_top_checked = R.drawable.bg_sort_price_top_checked;
    public static final int bg_sort_price_top_unchecked = R.drawable.bg_sort_price_top_unchecked;
    public static final int cart_add_num = R.drawable.cart_add_num;
    public static final int cart_add_num_gray = R.drawable.cart_add_num_gray;
    public static final int cart_delete_num = R.drawable.cart_delete_num;
    public static final int cart_delete_num_gray = R.drawable.cart_delete_num_gray;
    public static final int default_user_header = R.drawable.default_user_header;
    public static final int hot_problem_icon = R.drawable.hot_problem_icon;
}
