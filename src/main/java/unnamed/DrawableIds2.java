/*
 * Gives names to int values: every field is a public static final int whose value shares the high
 * half 0x7F08 and differs in the low half. Code elsewhere can then refer to a number by name. No
 * method computes or looks up a value, and nothing changes after the class is initialized. A field
 * with an initializer is a constant expression in Java, so a class that reads it is compiled with
 * a copy of the number and must be recompiled if that number changes here. The eight fields
 * without an initializer get their values in the static block at the end, and reading any of them
 * first makes the JVM initialize this class, which runs that block.
 */
package unnamed;

/**
 * Final and without methods or nested types, so nothing can subclass it and every member is a
 * field read through the class name. Java still supplies an implicit public no-argument
 * constructor, but an instance would carry no state of its own, because every field is static. For
 * example DrawableIds2.close yields 0x7F080369 whether or not an instance exists.
 */
public final class DrawableIds2 {
  /**
   * From here through abc_vector_test, 86 names hold the 86 values 0x7F080007 to 0x7F08005C, each
   * one greater than the line above. A name's value is therefore 0x7F080007 plus its position in
   * this run: abc_btn_check_material_anim is the fifth name and gets 0x7F080007 + 4 = 0x7F08000B.
   * Every value in that span is taken, so a new name placed here needs a value outside it.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7F080007;
  public static final int abc_action_bar_item_background_material = 0x7F080008;
  public static final int abc_btn_borderless_material = 0x7F080009;
  public static final int abc_btn_check_material = 0x7F08000A;
  public static final int abc_btn_check_material_anim = 0x7F08000B;
  /**
   * The digits in these names are not offsets: the 000 and 015 names sit on adjacent values
   * 0x7F08000C and 0x7F08000D, and the switch names ending 00001 and 00012 sit on 0x7F080014 and
   * 0x7F080015. No value can be worked out from the number inside a name.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7F08000C;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7F08000D;
  public static final int abc_btn_colored_material = 0x7F08000E;
  public static final int abc_btn_default_mtrl_shape = 0x7F08000F;
  public static final int abc_btn_radio_material = 0x7F080010;
  public static final int abc_btn_radio_material_anim = 0x7F080011;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F080012;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F080013;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F080014;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F080015;
  public static final int abc_cab_background_internal_bg = 0x7F080016;
  public static final int abc_cab_background_top_material = 0x7F080017;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7F080018;
  public static final int abc_control_background_material = 0x7F080019;
  public static final int abc_dialog_material_background = 0x7F08001A;
  public static final int abc_edit_text_material = 0x7F08001B;
  public static final int abc_ic_ab_back_material = 0x7F08001C;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F08001D;
  public static final int abc_ic_clear_material = 0x7F08001E;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F08001F;
  public static final int abc_ic_go_search_api_material = 0x7F080020;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F080021;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F080022;
  public static final int abc_ic_menu_overflow_material = 0x7F080023;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F080024;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F080025;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7F080026;
  public static final int abc_ic_search_api_material = 0x7F080027;
  /**
   * Size suffixes do not show in the values either: the 16, 36 and 48 variants take 0x7F080028,
   * 0x7F080029 and 0x7F08002A, and the half variants continue at 0x7F08002B to 0x7F08002D in the
   * same size order.
   */
  public static final int abc_ic_star_black_16dp = 0x7F080028;
  public static final int abc_ic_star_black_36dp = 0x7F080029;
  public static final int abc_ic_star_black_48dp = 0x7F08002A;
  public static final int abc_ic_star_half_black_16dp = 0x7F08002B;
  public static final int abc_ic_star_half_black_36dp = 0x7F08002C;
  public static final int abc_ic_star_half_black_48dp = 0x7F08002D;
  public static final int abc_ic_voice_search_api_material = 0x7F08002E;
  public static final int abc_item_background_holo_dark = 0x7F08002F;
  public static final int abc_item_background_holo_light = 0x7F080030;
  public static final int abc_list_divider_material = 0x7F080031;
  public static final int abc_list_divider_mtrl_alpha = 0x7F080032;
  public static final int abc_list_focused_holo = 0x7F080033;
  public static final int abc_list_longpressed_holo = 0x7F080034;
  public static final int abc_list_pressed_holo_dark = 0x7F080035;
  public static final int abc_list_pressed_holo_light = 0x7F080036;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7F080037;
  public static final int abc_list_selector_background_transition_holo_light = 0x7F080038;
  public static final int abc_list_selector_disabled_holo_dark = 0x7F080039;
  public static final int abc_list_selector_disabled_holo_light = 0x7F08003A;
  public static final int abc_list_selector_holo_dark = 0x7F08003B;
  public static final int abc_list_selector_holo_light = 0x7F08003C;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F08003D;
  public static final int abc_popup_background_mtrl_mult = 0x7F08003E;
  public static final int abc_ratingbar_indicator_material = 0x7F08003F;
  public static final int abc_ratingbar_material = 0x7F080040;
  public static final int abc_ratingbar_small_material = 0x7F080041;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F080042;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F080043;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F080044;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7F080045;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7F080046;
  public static final int abc_seekbar_thumb_material = 0x7F080047;
  public static final int abc_seekbar_tick_mark_material = 0x7F080048;
  public static final int abc_seekbar_track_material = 0x7F080049;
  public static final int abc_spinner_mtrl_am_alpha = 0x7F08004A;
  public static final int abc_spinner_textfield_background_material = 0x7F08004B;
  public static final int abc_switch_thumb_material = 0x7F08004C;
  public static final int abc_switch_track_mtrl_alpha = 0x7F08004D;
  public static final int abc_tab_indicator_material = 0x7F08004E;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7F08004F;
  public static final int abc_text_cursor_material = 0x7F080050;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7F080051;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7F080052;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7F080053;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7F080054;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7F080055;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7F080056;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7F080057;
  public static final int abc_textfield_default_mtrl_alpha = 0x7F080058;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F080059;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7F08005A;
  public static final int abc_textfield_search_material = 0x7F08005B;
  /**
   * Ends the abc_ run at 0x7F08005C; the next name, action_btn, holds 0x7F080063, seven higher, so
   * values are not consecutive across name groups.
   */
  public static final int abc_vector_test = 0x7F08005C;
  public static final int action_btn = 0x7F080063;
  /**
   * Twelve names in four groups of three (normal, pressed, selector) for bottom, middle, single
   * and top, taking 0x7F080065 through 0x7F080070 in that order. Within every group the selector
   * is two above its normal value, e.g. top_normal 0x7F08006E and top_selector 0x7F080070.
   */
  public static final int actionsheet_bottom_normal = 0x7F080065;
  public static final int actionsheet_bottom_pressed = 0x7F080066;
  public static final int actionsheet_bottom_selector = 0x7F080067;
  public static final int actionsheet_middle_normal = 0x7F080068;
  public static final int actionsheet_middle_pressed = 0x7F080069;
  public static final int actionsheet_middle_selector = 0x7F08006A;
  public static final int actionsheet_single_normal = 0x7F08006B;
  public static final int actionsheet_single_pressed = 0x7F08006C;
  public static final int actionsheet_single_selector = 0x7F08006D;
  public static final int actionsheet_top_normal = 0x7F08006E;
  public static final int actionsheet_top_pressed = 0x7F08006F;
  public static final int actionsheet_top_selector = 0x7F080070;
  /**
   * Three adjacent values, 0x7F080071 to 0x7F080073, directly after actionsheet_top_selector's
   * 0x7F080070.
   */
  public static final int activity_banner_label_hot = 0x7F080071;
  public static final int activity_banner_label_jx = 0x7F080072;
  public static final int activity_banner_label_recommend = 0x7F080073;
  /**
   * Declared without an initializer, so it is not a constant expression and cannot be used as a
   * case label in a switch statement; its value, 0x7F0800A7, comes from the static block. The same
   * applies to the other seven fields declared this way.
   */
  public static final int all_gray;
  /**
   * Declared after all_gray but holding a lower value, 0x7F0800A4 against 0x7F0800A7, so
   * declaration order and value order differ around the blank finals. The three names starting
   * here take 0x7F0800A4 to 0x7F0800A6.
   */
  public static final int aliuser_bg_send_sms_btn_new = 0x7F0800A4;
  public static final int aliuser_btn_lucency = 0x7F0800A5;
  public static final int aliuser_send_sms_bg_btn_round = 0x7F0800A6;
  public static final int app_close_sel = 0x7F0800B3;
  public static final int app_data_null = 0x7F0800B8;
  public static final int app_load_all_data_new = 0x7F0800C4;
  /**
   * Both are blank finals; the static block gives them 0x7F0800C6 and 0x7F0800D0, which fall
   * between app_load_all_data_new at 0x7F0800C4 and asy at 0x7F0800E2.
   */
  public static final int app_net_no;
  public static final int app_server_error;
  /**
   * asy through baby_add_border take the five consecutive values 0x7F0800E2 to 0x7F0800E6;
   * baby_goto then jumps to 0x7F0800EA.
   */
  public static final int asy = 0x7F0800E2;
  public static final int avd_hide_password = 0x7F0800E3;
  public static final int avd_show_password = 0x7F0800E4;
  public static final int baby_add = 0x7F0800E5;
  public static final int baby_add_border = 0x7F0800E6;
  public static final int baby_goto = 0x7F0800EA;
  public static final int baby_info_add = 0x7F0800EB;
  public static final int baby_remove = 0x7F0800EE;
  public static final int banner_next_title_bg = 0x7F080106;
  /**
   * The all, normal and pressed variants take 0x7F08011A, 0x7F08011B and 0x7F08011C.
   */
  public static final int bg_bottom_circle_red_all = 0x7F08011A;
  public static final int bg_bottom_circle_red_normal = 0x7F08011B;
  public static final int bg_bottom_circle_red_pressed = 0x7F08011C;
  /**
   * Three normal/pressed pairs for cancel, ok and one, filling 0x7F08012C to 0x7F080131; in each
   * pair the pressed value is the normal value plus one, e.g. ok gives 0x7F08012E and 0x7F08012F.
   */
  public static final int bg_btn_cancel_normal = 0x7F08012C;
  public static final int bg_btn_cancel_pressed = 0x7F08012D;
  public static final int bg_btn_ok_normal = 0x7F08012E;
  public static final int bg_btn_ok_pressed = 0x7F08012F;
  public static final int bg_btn_one_normal = 0x7F080130;
  public static final int bg_btn_one_pressed = 0x7F080131;
  public static final int bg_circle_red_right_bottom = 0x7F080148;
  public static final int bg_circle_white = 0x7F08014B;
  public static final int bg_corner_cover_black = 0x7F080159;
  public static final int bg_corner_shape_white = 0x7F08015D;
  public static final int bg_custom_toast_textview = 0x7F080165;
  public static final int bg_deal_finished = 0x7F080169;
  public static final int bg_deal_right_bottom_count_title = 0x7F08016C;
  public static final int bg_deal_will_start = 0x7F08016E;
  public static final int bg_good_num_edit = 0x7F080197;
  public static final int bg_grid_brand_template_type = 0x7F08019A;
  public static final int bg_home_bubble = 0x7F0801A1;
  public static final int bg_home_bubble_black = 0x7F0801A2;
  public static final int bg_home_message_50 = 0x7F0801A5;
  public static final int bg_home_search = 0x7F0801A6;
  public static final int bg_list_brand_template_type = 0x7F0801B6;
  public static final int bg_model_home_big_top = 0x7F0801D8;
  public static final int bg_model_home_list_top = 0x7F0801DA;
  public static final int bg_new_home_search = 0x7F0801EB;
  public static final int bg_new_home_search_btn_bg = 0x7F0801EC;
  public static final int bg_photo_selector = 0x7F0801F8;
  public static final int bg_pop_shoppingcart = 0x7F0801FC;
  public static final int bg_pull_img_default = 0x7F080203;
  /**
   * The clickable and unclickable variants are adjacent, 0x7F080205 and 0x7F080206.
   */
  public static final int bg_receivecoupon_dialog_item_btn_clickable = 0x7F080205;
  public static final int bg_receivecoupon_dialog_item_btn_unclickable = 0x7F080206;
  public static final int bg_search_cancel = 0x7F08021D;
  public static final int bg_search_title_edittextbg = 0x7F080227;
  public static final int bg_selltip_notify_dlg = 0x7F08022C;
  public static final int bg_selltip_white = 0x7F08022D;
  public static final int bg_sku_default = 0x7F080245;
  public static final int bg_sku_default_viewpager = 0x7F080246;
  public static final int bg_sku_selected = 0x7F080247;
  /**
   * Blank final set to 0x7F080248 by the static block. That value follows bg_sku_selected's
   * 0x7F080247, so with the three sort_price names after it the four sort_price values are
   * 0x7F080248 to 0x7F08024B.
   */
  public static final int bg_sort_price_bottom_checked;
  public static final int bg_sort_price_bottom_unchecked = 0x7F080249;
  public static final int bg_sort_price_top_checked = 0x7F08024A;
  public static final int bg_sort_price_top_unchecked = 0x7F08024B;
  public static final int bg_toast_dialog = 0x7F080267;
  /**
   * The three bg_update_dialog names take the consecutive values 0x7F08026F to 0x7F080271.
   */
  public static final int bg_update_dialog_not_notice = 0x7F08026F;
  public static final int bg_update_dialog_notnotice_checked = 0x7F080270;
  public static final int bg_update_dialog_notnotice_normal = 0x7F080271;
  public static final int black_right_arrow = 0x7F0802A2;
  public static final int blue_down_arrow = 0x7F0802A5;
  public static final int blue_up_arrow = 0x7F0802A6;
  public static final int btn_add_wish = 0x7F0802EF;
  public static final int btn_back = 0x7F0802F0;
  /**
   * Four checkbox names take 0x7F0802F3 to 0x7F0802F6 in the order checked, checked-to-unchecked,
   * unchecked, unchecked-to-checked.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7F0802F3;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F0802F4;
  public static final int btn_checkbox_unchecked_mtrl = 0x7F0802F5;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F0802F6;
  /**
   * The radio names follow the same four-step pattern, starting at 0x7F0802FD and ending at
   * 0x7F080300.
   */
  public static final int btn_radio_off_mtrl = 0x7F0802FD;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7F0802FE;
  public static final int btn_radio_on_mtrl = 0x7F0802FF;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7F080300;
  /**
   * These three are spaced two apart: 0x7F080302, 0x7F080304 and 0x7F080306.
   */
  public static final int btn_reload = 0x7F080302;
  public static final int btn_selected = 0x7F080304;
  public static final int btn_unselected = 0x7F080306;
  /**
   * From here through cart_white_red_text_color, 58 names hold the 58 values 0x7F08030F to
   * 0x7F080348, one apart in declaration order. For example cart_icon is 27 places after
   * cart_add_icon and holds 0x7F08030F + 27 = 0x7F08032A.
   */
  public static final int cart_add_icon = 0x7F08030F;
  /**
   * The gray variant is one above its base name: cart_add_num 0x7F080310 and cart_add_num_gray
   * 0x7F080311. The _dis names further down follow the same +1 step, e.g. 0x7F080321 and
   * 0x7F080322.
   */
  public static final int cart_add_num = 0x7F080310;
  public static final int cart_add_num_gray = 0x7F080311;
  public static final int cart_bg_btn_left_bottom_corner = 0x7F080312;
  public static final int cart_bg_btn_left_right_bottom_corner = 0x7F080313;
  public static final int cart_bg_btn_no_corner_default_red = 0x7F080314;
  public static final int cart_bg_btn_right_bottom_corner = 0x7F080315;
  public static final int cart_bg_btn_text_default_white = 0x7F080316;
  public static final int cart_bg_similar = 0x7F080317;
  public static final int cart_cart = 0x7F080318;
  public static final int cart_choose = 0x7F080319;
  public static final int cart_choose_bg = 0x7F08031A;
  public static final int cart_corner_shape_white = 0x7F08031B;
  public static final int cart_delete_num = 0x7F08031C;
  public static final int cart_delete_num_gray = 0x7F08031D;
  public static final int cart_dialog_expired_clear = 0x7F08031E;
  public static final int cart_dialog_text_view = 0x7F08031F;
  public static final int cart_dialog_textview_grey = 0x7F080320;
  public static final int cart_diect_num_add = 0x7F080321;
  public static final int cart_diect_num_add_dis = 0x7F080322;
  public static final int cart_diect_num_jian = 0x7F080323;
  public static final int cart_diect_num_jian_dis = 0x7F080324;
  public static final int cart_dowm_arrow = 0x7F080325;
  public static final int cart_edit = 0x7F080326;
  public static final int cart_expired = 0x7F080327;
  public static final int cart_gift_choose_bg = 0x7F080328;
  public static final int cart_gift_out = 0x7F080329;
  public static final int cart_icon = 0x7F08032A;
  public static final int cart_icon_showmore_down = 0x7F08032B;
  public static final int cart_icon_showmore_up = 0x7F08032C;
  public static final int cart_item_num_edit_line = 0x7F08032D;
  /**
   * The nor/sel pair here is one apart, 0x7F08032E and 0x7F08032F, whereas the circle_item pair
   * below is two apart.
   */
  public static final int cart_item_top_nor = 0x7F08032E;
  public static final int cart_item_top_sel = 0x7F08032F;
  public static final int cart_newuser_coupon = 0x7F080330;
  public static final int cart_num_dialog_bg = 0x7F080331;
  public static final int cart_promotion_coupon_bg_gray = 0x7F080332;
  public static final int cart_promotion_coupon_bg_red = 0x7F080333;
  public static final int cart_promotion_dialog_item_btnbg = 0x7F080334;
  public static final int cart_promotion_dialog_item_btnbg_v2 = 0x7F080335;
  public static final int cart_promotion_dialog_item_helpicon = 0x7F080336;
  public static final int cart_promotion_dialog_itembg = 0x7F080337;
  public static final int cart_receivecoupon_ic = 0x7F080338;
  public static final int cart_right_arrow = 0x7F080339;
  public static final int cart_right_arrow_qiaoxuan = 0x7F08033A;
  public static final int cart_right_arrow_shop = 0x7F08033B;
  public static final int cart_selected = 0x7F08033C;
  public static final int cart_shape_red_rect = 0x7F08033D;
  public static final int cart_shop_delete = 0x7F08033E;
  public static final int cart_shop_gold = 0x7F08033F;
  public static final int cart_shop_normal = 0x7F080340;
  public static final int cart_sum_money_tip_close = 0x7F080341;
  public static final int cart_taobao = 0x7F080342;
  public static final int cart_title_back = 0x7F080343;
  public static final int cart_u_like = 0x7F080344;
  public static final int cart_unchoose = 0x7F080345;
  public static final int cart_unenable = 0x7F080346;
  public static final int cart_unselected = 0x7F080347;
  public static final int cart_white_red_text_color = 0x7F080348;
  /**
   * Each _v2 name is one above its base name: bg 0x7F08034F/0x7F080350, normal
   * 0x7F080351/0x7F080352, pressed 0x7F080353/0x7F080354.
   */
  public static final int child_baby_custom_btn_bg = 0x7F08034F;
  public static final int child_baby_custom_btn_bg_v2 = 0x7F080350;
  public static final int child_baby_custom_btn_normal = 0x7F080351;
  public static final int child_baby_custom_btn_normal_v2 = 0x7F080352;
  public static final int child_baby_custom_btn_pressed = 0x7F080353;
  public static final int child_baby_custom_btn_pressed_v2 = 0x7F080354;
  public static final int circle_advance_list_item_button_gray_bg = 0x7F080358;
  public static final int circle_advance_list_item_button_red_bg = 0x7F080359;
  /**
   * circle_item_top_nor is 0x7F08035F and circle_item_top_sel is 0x7F080361, so unlike the
   * cart_item pair these two are not adjacent.
   */
  public static final int circle_item_top_nor = 0x7F08035F;
  public static final int circle_item_top_sel = 0x7F080361;
  public static final int close = 0x7F080369;
  public static final int collection_toast_bg = 0x7F08036C;
  public static final int com_alibaba_bc_auth_cancle_btn = 0x7F08036D;
  public static final int com_alibaba_bc_auth_ll_bg = 0x7F08036E;
  public static final int com_alibaba_bc_auth_success_btn = 0x7F08036F;
  public static final int com_alibc_trade_auth_close = 0x7F080370;
  public static final int com_taobao_nb_sdk_web_view_title_bar_back = 0x7F080371;
  public static final int com_taobao_nb_sdk_web_view_title_bar_close = 0x7F080372;
  public static final int com_taobao_tae_sdk_web_view_title_bar_back = 0x7F080373;
  public static final int com_taobao_tae_sdk_web_view_title_bar_close = 0x7F080374;
  /**
   * The common_ names are not consecutive: they take 0x7F08037E to 0x7F080381, then 0x7F080383 and
   * 0x7F080388.
   */
  public static final int common_arrow_right = 0x7F08037E;
  public static final int common_bg_corner_stroke_dsp = 0x7F08037F;
  public static final int common_ic_ad_small = 0x7F080380;
  public static final int common_ic_dsp_ad = 0x7F080381;
  public static final int common_progress_horizontal_bar = 0x7F080383;
  public static final int common_start_advertise_bg = 0x7F080388;
  public static final int confirm_dialog_btn_bg = 0x7F080389;
  public static final int confirm_dialog_button = 0x7F08038A;
  public static final int coudan_add_cart_new = 0x7F08038C;
  public static final int coudan_close_icon = 0x7F08038E;
  public static final int coudan_goods_selector = 0x7F08038F;
  public static final int coudan_no_deals = 0x7F080390;
  public static final int coupon_label_bg = 0x7F080391;
  public static final int deal_cpc_tab_shape_bg_selected = 0x7F080399;
  public static final int deal_item_bg = 0x7F08039F;
  /**
   * The base, _green and _v2 promotion names take 0x7F0803A0, 0x7F0803A1 and 0x7F0803A2.
   */
  public static final int deal_item_promotion_bg = 0x7F0803A0;
  public static final int deal_item_promotion_bg_green = 0x7F0803A1;
  public static final int deal_item_promotion_bg_v2 = 0x7F0803A2;
  public static final int deal_sell_out = 0x7F0803A3;
  /**
   * Six names sharing the deal_type_before_title_ prefix fill 0x7F0803A4 to 0x7F0803A9. The three
   * ttj_ names with the same suffixes further down have their own values, 0x7F080C05 to
   * 0x7F080C07.
   */
  public static final int deal_type_before_title_jd = 0x7F0803A4;
  public static final int deal_type_before_title_pdd = 0x7F0803A5;
  public static final int deal_type_before_title_pintuan = 0x7F0803A6;
  public static final int deal_type_before_title_taobao = 0x7F0803A7;
  public static final int deal_type_before_title_tianmao = 0x7F0803A8;
  public static final int deal_type_before_title_youping = 0x7F0803A9;
  public static final int default_banner_bg = 0x7F0803AA;
  public static final int default_check = 0x7F0803AC;
  public static final int default_dialog_btn_bg = 0x7F0803B0;
  public static final int default_dialog_button = 0x7F0803B1;
  public static final int default_error = 0x7F0803B2;
  public static final int default_icon = 0x7F0803B4;
  public static final int default_icon_round = 0x7F0803B5;
  /**
   * The eight default_img_ names hold 0x7F0803B6 to 0x7F0803BD, one apart. In both grid/list pairs
   * the grid value is one below the list value, e.g. 0x7F0803B9 and 0x7F0803BA.
   */
  public static final int default_img_banner = 0x7F0803B6;
  public static final int default_img_big_img_grid = 0x7F0803B7;
  public static final int default_img_big_img_list = 0x7F0803B8;
  public static final int default_img_deal_grid = 0x7F0803B9;
  public static final int default_img_deal_list = 0x7F0803BA;
  public static final int default_img_every_ten_deals = 0x7F0803BB;
  public static final int default_img_hot_logo = 0x7F0803BC;
  public static final int default_img_item_list = 0x7F0803BD;
  public static final int default_top_logo = 0x7F0803C1;
  public static final int deleted_view_bg_png = 0x7F0803C5;
  /**
   * Six design_ names take the consecutive values 0x7F0803C7 to 0x7F0803CC.
   */
  public static final int design_bottom_navigation_item_background = 0x7F0803C7;
  public static final int design_fab_background = 0x7F0803C8;
  public static final int design_ic_visibility = 0x7F0803C9;
  public static final int design_ic_visibility_off = 0x7F0803CA;
  public static final int design_password_eye = 0x7F0803CB;
  public static final int design_snackbar_background = 0x7F0803CC;
  public static final int detail_placeholder = 0x7F080416;
  public static final int detail_top_bar_back = 0x7F080440;
  /**
   * Eight dialog_ names take the consecutive values 0x7F080482 to 0x7F080489.
   */
  public static final int dialog_btn = 0x7F080482;
  public static final int dialog_btn_address_delete = 0x7F080483;
  public static final int dialog_cancel_btn = 0x7F080484;
  public static final int dialog_expired_clear = 0x7F080485;
  public static final int dialog_notificaiton_state_img = 0x7F080486;
  public static final int dialog_ok_btn = 0x7F080487;
  public static final int dialog_one_btn = 0x7F080488;
  public static final int dialog_textview = 0x7F080489;
  /**
   * Each big variant is one above its base name: failed 0x7F08049B/0x7F08049C, sucess
   * 0x7F08049D/0x7F08049E, downloading 0x7F08049F/0x7F0804A0.
   */
  public static final int download_failed = 0x7F08049B;
  public static final int download_failedbig = 0x7F08049C;
  public static final int download_sucess = 0x7F08049D;
  public static final int download_sucessbig = 0x7F08049E;
  public static final int downloading = 0x7F08049F;
  public static final int downloadingbig = 0x7F0804A0;
  /**
   * The three fastscroll names take 0x7F0804D2 to 0x7F0804D4.
   */
  public static final int fastscroll_thumb_default_holo = 0x7F0804D2;
  public static final int fastscroll_thumb_holo = 0x7F0804D3;
  public static final int fastscroll_thumb_pressed_holo = 0x7F0804D4;
  public static final int favor_to_right = 0x7F0804D8;
  public static final int favorite_null = 0x7F0804DA;
  /**
   * fire_0 is 0x7F0804EF and fire_10 is 0x7F0804F1; no name in this class holds 0x7F0804F0.
   */
  public static final int fire_0 = 0x7F0804EF;
  public static final int fire_10 = 0x7F0804F1;
  /**
   * The three float_backview names take 0x7F0804FC to 0x7F0804FE.
   */
  public static final int float_backview_bg = 0x7F0804FC;
  public static final int float_backview_hide_img = 0x7F0804FD;
  public static final int float_backview_hiding_img = 0x7F0804FE;
  public static final int gif3 = 0x7F08050A;
  /**
   * The three home_brand names take 0x7F080524 to 0x7F080526; home_delete_view_bg and
   * home_favor_view_bg then sit at 0x7F08052D and 0x7F08052E.
   */
  public static final int home_brand_banner_bg = 0x7F080524;
  public static final int home_brand_line = 0x7F080525;
  public static final int home_brand_no_banner_bg = 0x7F080526;
  public static final int home_delete_view_bg = 0x7F08052D;
  public static final int home_favor_view_bg = 0x7F08052E;
  public static final int home_tag_bg = 0x7F080539;
  public static final int home_tag_bg_gray = 0x7F08053A;
  public static final int home_top_msg = 0x7F08053C;
  public static final int home_top_search = 0x7F08053D;
  public static final int hot_category_dialog_bg = 0x7F080540;
  public static final int hot_category_left_right_view = 0x7F080541;
  public static final int hot_category_text_bg = 0x7F080542;
  public static final int ic_arrow = 0x7F080558;
  public static final int ic_back_schemer = 0x7F08055D;
  public static final int ic_broken_image_black_48dp = 0x7F08056D;
  public static final int ic_calendar_black_24dp = 0x7F08056E;
  public static final int ic_cart_confirm_down = 0x7F080571;
  public static final int ic_cart_confirm_up = 0x7F080572;
  public static final int ic_cart_quan = 0x7F080573;
  public static final int ic_clear_black_24dp = 0x7F0805B6;
  public static final int ic_deal_big_favor_nor = 0x7F0805BF;
  public static final int ic_edit_black_24dp = 0x7F0805D3;
  public static final int ic_goucoudan = 0x7F0805EF;
  public static final int ic_grid_brand_hongbao = 0x7F0805F0;
  public static final int ic_h5_set_notification_dialog = 0x7F0805F4;
  public static final int ic_hot_category_caceld = 0x7F0805F8;
  public static final int ic_image_share_dialog_close = 0x7F0805FC;
  /**
   * Left/right and down/up arrow pairs are each adjacent: 0x7F080604/0x7F080605 and
   * 0x7F080623/0x7F080624.
   */
  public static final int ic_keyboard_arrow_left_black_24dp = 0x7F080604;
  public static final int ic_keyboard_arrow_right_black_24dp = 0x7F080605;
  public static final int ic_menu_arrow_down_black_24dp = 0x7F080623;
  public static final int ic_menu_arrow_up_black_24dp = 0x7F080624;
  /**
   * Four ic_mtrl_ names take 0x7F080627 to 0x7F08062A.
   */
  public static final int ic_mtrl_checked_circle = 0x7F080627;
  public static final int ic_mtrl_chip_checked_black = 0x7F080628;
  public static final int ic_mtrl_chip_checked_circle = 0x7F080629;
  public static final int ic_mtrl_chip_close_circle = 0x7F08062A;
  /**
   * Blank final set to 0x7F080645 in the static block, one below ic_password's 0x7F080646.
   */
  public static final int ic_page_number_bg;
  public static final int ic_password = 0x7F080646;
  public static final int ic_photo_black_48dp = 0x7F080649;
  public static final int ic_plat_up_arrow = 0x7F08064A;
  /**
   * The ic_search names are not evenly spaced: 0x7F080653, 0x7F080654, 0x7F080658 and 0x7F08065A.
   */
  public static final int ic_search = 0x7F080653;
  public static final int ic_search_cancel = 0x7F080654;
  public static final int ic_search_cancel_pressed = 0x7F080658;
  public static final int ic_search_new = 0x7F08065A;
  /**
   * The ic_share_ values skip in places: 0x7F080673, then 0x7F080676 to 0x7F08067A, then
   * 0x7F08067C, 0x7F08067D and 0x7F080680.
   */
  public static final int ic_share_image = 0x7F080673;
  public static final int ic_share_password = 0x7F080676;
  public static final int ic_share_qq = 0x7F080677;
  public static final int ic_share_qq_zone = 0x7F080678;
  public static final int ic_share_save = 0x7F080679;
  public static final int ic_share_sina = 0x7F08067A;
  public static final int ic_share_url = 0x7F08067C;
  public static final int ic_share_weixin = 0x7F08067D;
  public static final int ic_share_wx_friends = 0x7F080680;
  public static final int ic_sku_close = 0x7F080690;
  public static final int ic_sku_close_new = 0x7F080691;
  /**
   * Ten names in five grid/list pairs fill 0x7F0806B8 to 0x7F0806C1. In each pair grid is the even
   * value and list the odd one above it, e.g. 0x7F0806BA and 0x7F0806BB.
   */
  public static final int ic_toptab_brands_grid = 0x7F0806B8;
  public static final int ic_toptab_brands_list = 0x7F0806B9;
  public static final int ic_toptab_new_grid = 0x7F0806BA;
  public static final int ic_toptab_new_list = 0x7F0806BB;
  public static final int ic_toptab_phone_grid = 0x7F0806BC;
  public static final int ic_toptab_phone_list = 0x7F0806BD;
  public static final int ic_toptab_topics_grid = 0x7F0806BE;
  public static final int ic_toptab_topics_list = 0x7F0806BF;
  public static final int ic_toptab_youpin_grid = 0x7F0806C0;
  public static final int ic_toptab_youpin_list = 0x7F0806C1;
  public static final int ic_update = 0x7F0806C8;
  public static final int icon = 0x7F0806F3;
  public static final int icon_cart_haitao = 0x7F0806F6;
  public static final int icon_history = 0x7F0806F9;
  public static final int icon_pop_shopping_cart = 0x7F080709;
  public static final int icon_shopping_cart = 0x7F080715;
  public static final int imageviewerr = 0x7F080771;
  public static final int img_captcha_edit_bg = 0x7F080778;
  public static final int img_default_banner = 0x7F08077A;
  public static final int img_default_list = 0x7F08077B;
  /**
   * The selected and unselected names are adjacent, 0x7F080782 and 0x7F080783.
   */
  public static final int img_title_indicator_selected_new = 0x7F080782;
  public static final int img_title_indicator_unselected_new = 0x7F080783;
  public static final int integral_screen_null_data = 0x7F08078C;
  public static final int item = 0x7F08078E;
  public static final int item_cart = 0x7F080791;
  public static final int jd_dialog_jump_jd_bottom = 0x7F0807A5;
  public static final int jd_dialog_jump_jd_close = 0x7F0807A6;
  public static final int jd_dialog_jump_jd_top = 0x7F0807A7;
  /**
   * These nine names share one prefix and take the consecutive values 0x7F0807AA to 0x7F0807B2.
   */
  public static final int kepler_back_normal = 0x7F0807AA;
  public static final int kepler_back_pressed = 0x7F0807AB;
  public static final int kepler_btn_back = 0x7F0807AC;
  public static final int kepler_btn_select_more = 0x7F0807AD;
  public static final int kepler_dialog_bk = 0x7F0807AE;
  public static final int kepler_dialog_button_ne = 0x7F0807AF;
  public static final int kepler_dialog_button_po = 0x7F0807B0;
  public static final int kepler_selcet_more_normal = 0x7F0807B1;
  public static final int kepler_selcet_more_pressed = 0x7F0807B2;
  /**
   * The list_action down/up pair takes 0x7F0807EE and 0x7F0807EF.
   */
  public static final int list_action_down = 0x7F0807EE;
  public static final int list_action_up = 0x7F0807EF;
  public static final int list_divider = 0x7F0807F1;
  public static final int list_item_brand_coupon_grid_bg = 0x7F0807F5;
  public static final int list_item_brand_coupon_list_bg = 0x7F0807F6;
  public static final int list_item_line = 0x7F0807F9;
  public static final int list_item_similar_point = 0x7F0807FB;
  /**
   * load_refresh_progress_new is 0x7F0807FF, and the four load_view_ and loading names run on from
   * 0x7F080801 to 0x7F080804.
   */
  public static final int load_refresh_progress_new = 0x7F0807FF;
  public static final int load_view_circle = 0x7F080801;
  public static final int load_view_point = 0x7F080802;
  public static final int load_view_text = 0x7F080803;
  public static final int loading = 0x7F080804;
  public static final int logo_item_bg = 0x7F080817;
  public static final int mipush_small_notification = 0x7F080829;
  /**
   * Nine mtrl_ names take the consecutive values 0x7F080836 to 0x7F08083E.
   */
  public static final int mtrl_dialog_background = 0x7F080836;
  public static final int mtrl_dropdown_arrow = 0x7F080837;
  public static final int mtrl_ic_arrow_drop_down = 0x7F080838;
  public static final int mtrl_ic_arrow_drop_up = 0x7F080839;
  public static final int mtrl_ic_cancel = 0x7F08083A;
  public static final int mtrl_ic_error = 0x7F08083B;
  public static final int mtrl_popupmenu_background = 0x7F08083C;
  public static final int mtrl_popupmenu_background_dark = 0x7F08083D;
  public static final int mtrl_tabs_default_indicator = 0x7F08083E;
  public static final int muyingbutton = 0x7F080840;
  public static final int muyingbuttonpress = 0x7F080841;
  public static final int muyingselect = 0x7F080843;
  /**
   * Eight names fill 0x7F080845 to 0x7F08084C. The t6_ digits line up with the values here: t6_i
   * is 0x7F080848 + i, so t6_2 is 0x7F08084A.
   */
  public static final int native_tample_t7_arrow = 0x7F080845;
  public static final int native_tample_t7_more = 0x7F080846;
  public static final int native_tample_t7_xiangliangqianggou = 0x7F080847;
  public static final int native_template_t6_0 = 0x7F080848;
  public static final int native_template_t6_1 = 0x7F080849;
  public static final int native_template_t6_2 = 0x7F08084A;
  public static final int native_template_t6_3 = 0x7F08084B;
  public static final int native_template_t6_bg = 0x7F08084C;
  public static final int navigation_empty_icon = 0x7F08084D;
  public static final int neterror = 0x7F08084E;
  public static final int new_home_top_msg = 0x7F080850;
  public static final int new_home_top_search = 0x7F080851;
  public static final int new_input_border = 0x7F080852;
  public static final int new_input_border_process = 0x7F080853;
  /**
   * The sixteen notification_ and notify_ names span 0x7F080865 to 0x7F080875, seventeen values,
   * because the step from 0x7F08086B to 0x7F08086D skips one.
   */
  public static final int notification_action_background = 0x7F080865;
  public static final int notification_bg = 0x7F080866;
  public static final int notification_bg_low = 0x7F080867;
  public static final int notification_bg_low_normal = 0x7F080868;
  public static final int notification_bg_low_pressed = 0x7F080869;
  public static final int notification_bg_normal = 0x7F08086A;
  public static final int notification_bg_normal_pressed = 0x7F08086B;
  public static final int notification_icon_background = 0x7F08086D;
  /**
   * Four names with the suffixes bg, bg_shape, btn_close_shape and btn_open_shape take 0x7F08086E
   * to 0x7F080871. The user_center_notify_dialog_ names use the same four suffixes in the same
   * order at 0x7F080C2D to 0x7F080C30.
   */
  public static final int notification_setting_dialog_bg = 0x7F08086E;
  public static final int notification_setting_dialog_bg_shape = 0x7F08086F;
  public static final int notification_setting_dialog_btn_close_shape = 0x7F080870;
  public static final int notification_setting_dialog_btn_open_shape = 0x7F080871;
  public static final int notification_template_icon_bg = 0x7F080872;
  public static final int notification_template_icon_low_bg = 0x7F080873;
  public static final int notification_tile_bg = 0x7F080874;
  public static final int notify_panel_notification_icon_bg = 0x7F080875;
  public static final int oval_bg = 0x7F0808E0;
  public static final int oval_color_bg = 0x7F0808E1;
  public static final int pdd_dialog_jump_pdd_bottom = 0x7F0808E3;
  public static final int pdd_dialog_jump_pdd_top = 0x7F0808E4;
  /**
   * Eight permission_ names take the consecutive values 0x7F0808E7 to 0x7F0808EE.
   */
  public static final int permission_dialog_bg = 0x7F0808E7;
  public static final int permission_dialog_bg_bottomhalf_btn = 0x7F0808E8;
  public static final int permission_dialog_bg_full_btn = 0x7F0808E9;
  public static final int permission_dialog_bg_left_btn = 0x7F0808EA;
  public static final int permission_dialog_bg_right_btn = 0x7F0808EB;
  public static final int permission_ic_lock = 0x7F0808EC;
  public static final int permission_layout_left_btn = 0x7F0808ED;
  public static final int permission_layout_right_btn = 0x7F0808EE;
  public static final int phone_number = 0x7F0808F0;
  public static final int photo_selector_catrgory_arrow = 0x7F0808F2;
  public static final int popup_bg = 0x7F0809CD;
  public static final int pressbar_color = 0x7F0809D1;
  public static final int pressed_selector = 0x7F0809D2;
  public static final int progress_bg_slash = 0x7F0809D8;
  public static final int progressloading = 0x7F0809DA;
  /**
   * The 57 frames 00050 to 00106 hold the consecutive values 0x7F0809DB to 0x7F080A13, so frame n
   * is 0x7F0809DB + (n − 50). For example 00060 is 0x7F0809DB + 10 = 0x7F0809E5, which matches its
   * line.
   */
  public static final int ptr_loading_00050 = 0x7F0809DB;
  public static final int ptr_loading_00051 = 0x7F0809DC;
  public static final int ptr_loading_00052 = 0x7F0809DD;
  public static final int ptr_loading_00053 = 0x7F0809DE;
  public static final int ptr_loading_00054 = 0x7F0809DF;
  public static final int ptr_loading_00055 = 0x7F0809E0;
  public static final int ptr_loading_00056 = 0x7F0809E1;
  public static final int ptr_loading_00057 = 0x7F0809E2;
  public static final int ptr_loading_00058 = 0x7F0809E3;
  public static final int ptr_loading_00059 = 0x7F0809E4;
  public static final int ptr_loading_00060 = 0x7F0809E5;
  public static final int ptr_loading_00061 = 0x7F0809E6;
  public static final int ptr_loading_00062 = 0x7F0809E7;
  public static final int ptr_loading_00063 = 0x7F0809E8;
  public static final int ptr_loading_00064 = 0x7F0809E9;
  public static final int ptr_loading_00065 = 0x7F0809EA;
  public static final int ptr_loading_00066 = 0x7F0809EB;
  public static final int ptr_loading_00067 = 0x7F0809EC;
  public static final int ptr_loading_00068 = 0x7F0809ED;
  public static final int ptr_loading_00069 = 0x7F0809EE;
  public static final int ptr_loading_00070 = 0x7F0809EF;
  public static final int ptr_loading_00071 = 0x7F0809F0;
  public static final int ptr_loading_00072 = 0x7F0809F1;
  public static final int ptr_loading_00073 = 0x7F0809F2;
  public static final int ptr_loading_00074 = 0x7F0809F3;
  public static final int ptr_loading_00075 = 0x7F0809F4;
  public static final int ptr_loading_00076 = 0x7F0809F5;
  public static final int ptr_loading_00077 = 0x7F0809F6;
  public static final int ptr_loading_00078 = 0x7F0809F7;
  public static final int ptr_loading_00079 = 0x7F0809F8;
  public static final int ptr_loading_00080 = 0x7F0809F9;
  public static final int ptr_loading_00081 = 0x7F0809FA;
  public static final int ptr_loading_00082 = 0x7F0809FB;
  public static final int ptr_loading_00083 = 0x7F0809FC;
  public static final int ptr_loading_00084 = 0x7F0809FD;
  public static final int ptr_loading_00085 = 0x7F0809FE;
  public static final int ptr_loading_00086 = 0x7F0809FF;
  public static final int ptr_loading_00087 = 0x7F080A00;
  public static final int ptr_loading_00088 = 0x7F080A01;
  public static final int ptr_loading_00089 = 0x7F080A02;
  public static final int ptr_loading_00090 = 0x7F080A03;
  public static final int ptr_loading_00091 = 0x7F080A04;
  public static final int ptr_loading_00092 = 0x7F080A05;
  public static final int ptr_loading_00093 = 0x7F080A06;
  public static final int ptr_loading_00094 = 0x7F080A07;
  public static final int ptr_loading_00095 = 0x7F080A08;
  public static final int ptr_loading_00096 = 0x7F080A09;
  public static final int ptr_loading_00097 = 0x7F080A0A;
  public static final int ptr_loading_00098 = 0x7F080A0B;
  public static final int ptr_loading_00099 = 0x7F080A0C;
  public static final int ptr_loading_00100 = 0x7F080A0D;
  public static final int ptr_loading_00101 = 0x7F080A0E;
  public static final int ptr_loading_00102 = 0x7F080A0F;
  public static final int ptr_loading_00103 = 0x7F080A10;
  public static final int ptr_loading_00104 = 0x7F080A11;
  public static final int ptr_loading_00105 = 0x7F080A12;
  public static final int ptr_loading_00106 = 0x7F080A13;
  /**
   * Follows the last loading frame directly: 0x7F080A13 + 1 = 0x7F080A14.
   */
  public static final int ptr_loading_image = 0x7F080A14;
  /**
   * The 49 frames 00000 to 00048 hold 0x7F080A15 to 0x7F080A45, so frame n is 0x7F080A15 + n. For
   * example 00010 is 0x7F080A15 + 10 = 0x7F080A1F.
   */
  public static final int ptr_pull_00000 = 0x7F080A15;
  public static final int ptr_pull_00001 = 0x7F080A16;
  public static final int ptr_pull_00002 = 0x7F080A17;
  public static final int ptr_pull_00003 = 0x7F080A18;
  public static final int ptr_pull_00004 = 0x7F080A19;
  public static final int ptr_pull_00005 = 0x7F080A1A;
  public static final int ptr_pull_00006 = 0x7F080A1B;
  public static final int ptr_pull_00007 = 0x7F080A1C;
  public static final int ptr_pull_00008 = 0x7F080A1D;
  public static final int ptr_pull_00009 = 0x7F080A1E;
  public static final int ptr_pull_00010 = 0x7F080A1F;
  public static final int ptr_pull_00011 = 0x7F080A20;
  public static final int ptr_pull_00012 = 0x7F080A21;
  public static final int ptr_pull_00013 = 0x7F080A22;
  public static final int ptr_pull_00014 = 0x7F080A23;
  public static final int ptr_pull_00015 = 0x7F080A24;
  public static final int ptr_pull_00016 = 0x7F080A25;
  public static final int ptr_pull_00017 = 0x7F080A26;
  public static final int ptr_pull_00018 = 0x7F080A27;
  public static final int ptr_pull_00019 = 0x7F080A28;
  public static final int ptr_pull_00020 = 0x7F080A29;
  public static final int ptr_pull_00021 = 0x7F080A2A;
  public static final int ptr_pull_00022 = 0x7F080A2B;
  public static final int ptr_pull_00023 = 0x7F080A2C;
  public static final int ptr_pull_00024 = 0x7F080A2D;
  public static final int ptr_pull_00025 = 0x7F080A2E;
  public static final int ptr_pull_00026 = 0x7F080A2F;
  public static final int ptr_pull_00027 = 0x7F080A30;
  public static final int ptr_pull_00028 = 0x7F080A31;
  public static final int ptr_pull_00029 = 0x7F080A32;
  public static final int ptr_pull_00030 = 0x7F080A33;
  public static final int ptr_pull_00031 = 0x7F080A34;
  public static final int ptr_pull_00032 = 0x7F080A35;
  public static final int ptr_pull_00033 = 0x7F080A36;
  public static final int ptr_pull_00034 = 0x7F080A37;
  public static final int ptr_pull_00035 = 0x7F080A38;
  public static final int ptr_pull_00036 = 0x7F080A39;
  public static final int ptr_pull_00037 = 0x7F080A3A;
  public static final int ptr_pull_00038 = 0x7F080A3B;
  public static final int ptr_pull_00039 = 0x7F080A3C;
  public static final int ptr_pull_00040 = 0x7F080A3D;
  public static final int ptr_pull_00041 = 0x7F080A3E;
  public static final int ptr_pull_00042 = 0x7F080A3F;
  public static final int ptr_pull_00043 = 0x7F080A40;
  public static final int ptr_pull_00044 = 0x7F080A41;
  public static final int ptr_pull_00045 = 0x7F080A42;
  public static final int ptr_pull_00046 = 0x7F080A43;
  public static final int ptr_pull_00047 = 0x7F080A44;
  public static final int ptr_pull_00048 = 0x7F080A45;
  /**
   * Follows frame 00048 directly at 0x7F080A46, and ptr_rotate_arrow takes the next value,
   * 0x7F080A47.
   */
  public static final int ptr_pull_image = 0x7F080A46;
  public static final int ptr_rotate_arrow = 0x7F080A47;
  public static final int pullup_bottom_arrow_up = 0x7F080A73;
  public static final int qiaoxuan_icon = 0x7F080A76;
  public static final int red_little_point = 0x7F080A8C;
  /**
   * The digit names 0 to 9 hold 0x7F080A8D to 0x7F080A96, so digit d is 0x7F080A8D + d. For
   * example 7 gives 0x7F080A8D + 7 = 0x7F080A94.
   */
  public static final int red_package_count_0 = 0x7F080A8D;
  public static final int red_package_count_1 = 0x7F080A8E;
  public static final int red_package_count_2 = 0x7F080A8F;
  public static final int red_package_count_3 = 0x7F080A90;
  public static final int red_package_count_4 = 0x7F080A91;
  public static final int red_package_count_5 = 0x7F080A92;
  public static final int red_package_count_6 = 0x7F080A93;
  public static final int red_package_count_7 = 0x7F080A94;
  public static final int red_package_count_8 = 0x7F080A95;
  public static final int red_package_count_9 = 0x7F080A96;
  /**
   * bg1, bg2 and x continue the digit run at 0x7F080A97, 0x7F080A98 and 0x7F080A99.
   */
  public static final int red_package_count_bg1 = 0x7F080A97;
  public static final int red_package_count_bg2 = 0x7F080A98;
  public static final int red_package_count_x = 0x7F080A99;
  public static final int red_package_explode = 0x7F080A9A;
  public static final int red_package_search_coupon_bg_left = 0x7F080A9B;
  public static final int red_package_search_coupon_bg_right = 0x7F080A9C;
  public static final int red_package_search_coupon_center_line = 0x7F080A9D;
  /**
   * Thirteen red_packet_ names take the consecutive values 0x7F080A9E to 0x7F080AAA.
   */
  public static final int red_packet_back = 0x7F080A9E;
  public static final int red_packet_close = 0x7F080A9F;
  public static final int red_packet_content = 0x7F080AA0;
  public static final int red_packet_content_no_line_bg = 0x7F080AA1;
  public static final int red_packet_flash_circle = 0x7F080AA2;
  public static final int red_packet_flower = 0x7F080AA3;
  public static final int red_packet_front = 0x7F080AA4;
  public static final int red_packet_header = 0x7F080AA5;
  public static final int red_packet_header_back = 0x7F080AA6;
  public static final int red_packet_header_bg = 0x7F080AA7;
  public static final int red_packet_header_front = 0x7F080AA8;
  public static final int red_packet_open_btn = 0x7F080AA9;
  public static final int red_packet_rule_style = 0x7F080AAA;
  /**
   * These five names run from 0x7F080AB0 to 0x7F080AB4, one apart.
   */
  public static final int redpackage = 0x7F080AB0;
  public static final int redpackage_close = 0x7F080AB1;
  public static final int redpacket_award_bg = 0x7F080AB2;
  public static final int redpacket_noaward_bg = 0x7F080AB3;
  public static final int redpacket_nochance = 0x7F080AB4;
  public static final int refresh_verify = 0x7F080AB6;
  public static final int resize = 0x7F080AC3;
  /**
   * default, press and selector take 0x7F080AC4, 0x7F080AC5 and 0x7F080AC6.
   */
  public static final int retry_btn_default = 0x7F080AC4;
  public static final int retry_btn_press = 0x7F080AC5;
  public static final int retry_btn_selector = 0x7F080AC6;
  public static final int round_white_solid = 0x7F080ACC;
  public static final int rounded_button_dark = 0x7F080ACD;
  public static final int rounded_button_light = 0x7F080ACE;
  public static final int rounded_frame = 0x7F080ACF;
  public static final int sdk_title_bg_with_shadow = 0x7F080AD2;
  public static final int search_red_packets_default_bg = 0x7F080AD9;
  public static final int searchresult_feedback_lyl = 0x7F080ADE;
  /**
   * Six names sharing the seclect_item_ prefix take 0x7F080ADF to 0x7F080AE4.
   */
  public static final int seclect_item_has_message = 0x7F080ADF;
  public static final int seclect_item_history = 0x7F080AE0;
  public static final int seclect_item_logout = 0x7F080AE1;
  public static final int seclect_item_no_has_message = 0x7F080AE2;
  public static final int seclect_item_orderlist = 0x7F080AE3;
  public static final int seclect_item_serch = 0x7F080AE4;
  public static final int select_bg = 0x7F080AEB;
  /**
   * The base, left and right variants take 0x7F080B01 to 0x7F080B03.
   */
  public static final int selector_cart_edit = 0x7F080B01;
  public static final int selector_cart_edit_left = 0x7F080B02;
  public static final int selector_cart_edit_right = 0x7F080B03;
  public static final int shape_black_circle_border = 0x7F080B0A;
  public static final int shape_green_rect = 0x7F080B13;
  public static final int shape_grey_back = 0x7F080B14;
  public static final int shape_grey_circle = 0x7F080B15;
  public static final int shape_grey_rect = 0x7F080B16;
  public static final int shape_grey_rect_bg = 0x7F080B17;
  public static final int shape_grey_rect_btn = 0x7F080B18;
  public static final int shape_grey_rect_btn_gift = 0x7F080B19;
  public static final int shape_grey_rect_coudan = 0x7F080B1A;
  /**
   * Three red/white pairs in which white is one above red: left_bottom 0x7F080B1B/0x7F080B1C,
   * left_right_bottom 0x7F080B1D/0x7F080B1E and, further down, right_bottom 0x7F080B32/0x7F080B33.
   */
  public static final int shape_left_bottom_red = 0x7F080B1B;
  public static final int shape_left_bottom_white = 0x7F080B1C;
  public static final int shape_left_right_bottom_red = 0x7F080B1D;
  public static final int shape_left_right_bottom_white = 0x7F080B1E;
  public static final int shape_light_black = 0x7F080B1F;
  public static final int shape_little_circle_yellow = 0x7F080B22;
  public static final int shape_pink_back = 0x7F080B26;
  public static final int shape_red_back = 0x7F080B2C;
  public static final int shape_red_cart = 0x7F080B2D;
  public static final int shape_red_rect = 0x7F080B30;
  public static final int shape_red_rect_btn_gift = 0x7F080B31;
  public static final int shape_right_bottom_red = 0x7F080B32;
  public static final int shape_right_bottom_white = 0x7F080B33;
  public static final int shape_usercenter_favorite_rect = 0x7F080B39;
  public static final int shape_verify = 0x7F080B3B;
  public static final int shape_white = 0x7F080B3C;
  public static final int shape_white_cart = 0x7F080B3D;
  public static final int share_dialog_top_pic = 0x7F080B3F;
  public static final int shop_icon_coudan = 0x7F080B44;
  /**
   * Each _unable name is one above its base: add 0x7F080B81/0x7F080B82 and minus
   * 0x7F080B83/0x7F080B84.
   */
  public static final int sku_number_add = 0x7F080B81;
  public static final int sku_number_add_unable = 0x7F080B82;
  public static final int sku_number_minus = 0x7F080B83;
  public static final int sku_number_minus_unable = 0x7F080B84;
  public static final int sku_tip_background = 0x7F080B85;
  public static final int sku_tip_close = 0x7F080B86;
  /**
   * Blank final set to 0x7F080B8D by the static block, one below sort_dropdown_default's
   * 0x7F080B8E, so the pair is adjacent even though only one has an initializer.
   */
  public static final int sort_dropdown_click;
  public static final int sort_dropdown_default = 0x7F080B8E;
  /**
   * The two guide names are adjacent, 0x7F080BA5 and 0x7F080BA6, even though their prefixes are
   * spelled differently.
   */
  public static final int switcher_grid_guide = 0x7F080BA5;
  public static final int swticher_list_guide = 0x7F080BA6;
  public static final int t13_more = 0x7F080BA7;
  public static final int t13_slide = 0x7F080BA8;
  public static final int t2_price = 0x7F080BA9;
  public static final int t2_price_bg = 0x7F080BAA;
  public static final int tab_indicator = 0x7F080BAB;
  public static final int tab_indicator_btn_bg = 0x7F080BAC;
  public static final int tao_cat_section_down_arrow = 0x7F080BCA;
  public static final int tao_cat_section_up_arrow = 0x7F080BCB;
  public static final int test_custom_background = 0x7F080BD9;
  public static final int text_color_dialog_bg = 0x7F080BDC;
  public static final int titile_bar_back_icon = 0x7F080BE2;
  public static final int title_item_bg = 0x7F080BE3;
  public static final int titlebar_exit = 0x7F080BE5;
  public static final int tmail_deal_coupon_bg = 0x7F080BEB;
  /**
   * The dark and light tooltip frames take 0x7F080BF7 and 0x7F080BF8.
   */
  public static final int tooltip_frame_dark = 0x7F080BF7;
  public static final int tooltip_frame_light = 0x7F080BF8;
  /**
   * Seven topbar_more_pw_ names take the consecutive values 0x7F080BFB to 0x7F080C01.
   */
  public static final int topbar_more_pw_arrow = 0x7F080BFB;
  public static final int topbar_more_pw_collect = 0x7F080BFC;
  public static final int topbar_more_pw_container = 0x7F080BFD;
  public static final int topbar_more_pw_errorcorrection = 0x7F080BFE;
  public static final int topbar_more_pw_foot = 0x7F080BFF;
  public static final int topbar_more_pw_home = 0x7F080C00;
  public static final int topbar_more_pw_msg = 0x7F080C01;
  public static final int transparent = 0x7F080C03;
  public static final int ttj_deal_type_before_title_jd = 0x7F080C05;
  public static final int ttj_deal_type_before_title_taobao = 0x7F080C06;
  public static final int ttj_deal_type_before_title_tianmao = 0x7F080C07;
  /**
   * up holds 0x7F080C0D; the two blank finals that follow get 0x7F080C0F and 0x7F080C10 in the
   * static block, leaving 0x7F080C0E between them unused by these names.
   */
  public static final int up = 0x7F080C0D;
  public static final int up_gray;
  public static final int up_red;
  /**
   * The three update_ names take 0x7F080C14 to 0x7F080C16.
   */
  public static final int update_cancel_bg = 0x7F080C14;
  public static final int update_confirm_bg = 0x7F080C15;
  public static final int update_dialog_bg = 0x7F080C16;
  public static final int user_center_notify_dialog_bg = 0x7F080C2D;
  public static final int user_center_notify_dialog_bg_shape = 0x7F080C2E;
  public static final int user_center_notify_dialog_btn_close_shape = 0x7F080C2F;
  public static final int user_center_notify_dialog_btn_open_shape = 0x7F080C30;
  public static final int verify_close = 0x7F080C8B;
  public static final int verify_icon = 0x7F080C8C;
  /**
   * Eight vpi__ names take the consecutive values 0x7F080C9C to 0x7F080CA3.
   */
  public static final int vpi__tab_indicator = 0x7F080C9C;
  public static final int vpi__tab_selected_focused_holo = 0x7F080C9D;
  public static final int vpi__tab_selected_holo = 0x7F080C9E;
  public static final int vpi__tab_selected_holo_top = 0x7F080C9F;
  public static final int vpi__tab_selected_pressed_holo = 0x7F080CA0;
  public static final int vpi__tab_unselected_focused_holo = 0x7F080CA1;
  public static final int vpi__tab_unselected_holo = 0x7F080CA2;
  public static final int vpi__tab_unselected_pressed_holo = 0x7F080CA3;
  public static final int weibosdk_common_shadow_top = 0x7F080CB5;
  public static final int weibosdk_empty_failed = 0x7F080CB6;
  public static final int white = 0x7F080CB9;
  public static final int yw_1222 = 0x7F080CC2;
  /**
   * Last declared field, holding 0x7F080CD2.
   */
  public static final int zhe_dialog_window = 0x7F080CD2;

  // Assigned at class initialization, so callers read these at run time instead of inlining them.
  static {
    // Each of the eight blank finals must be assigned exactly once here for the class to compile;
    // leaving one out or assigning one twice is a compile error, not a run-time failure. The
    // assignments follow the declaration order of those fields, and their values rise from
    // 0x7F0800A7 to 0x7F080C10. No assignment reads another field, so reordering the lines changes
    // nothing.
    all_gray = 0x7F0800A7;
    app_net_no = 0x7F0800C6;
    app_server_error = 0x7F0800D0;
    bg_sort_price_bottom_checked = 0x7F080248;
    ic_page_number_bg = 0x7F080645;
    sort_dropdown_click = 0x7F080B8D;
    up_gray = 0x7F080C0F;
    up_red = 0x7F080C10;
  }
}
