/*
 * Holds a flat table of named int constants whose values all begin with the hexadecimal prefix
 * 0x7f08 and differ only in their low sixteen bits. Nothing is computed or stored at run time.
 * Every member is a static final int set from a literal, so each is a compile-time constant that
 * the Java compiler copies into any class that reads it. Declarations run in ASCII order of their
 * names, and each value is larger than the one before, which makes all values distinct. Changing a
 * name or a number here only reaches other classes once they are recompiled, because they hold
 * copies of the literal.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed. With no constructor declared, the compiler supplies
 * a public no-argument one, though an instance would carry no state because every member is
 * static. Reading one of these fields does not trigger class initialization, since a constant
 * variable is resolved by the compiler rather than looked up when the program runs.
 */
public final class DrawableIds8 {
    /**
     * This is the lowest value in the table: 0x7f080007, which is 2131230727 in decimal, the form
     * it takes when printed with Integer.toString. The top byte 0x7f keeps the sign bit clear, so
     * every value here is positive. Masking with 0xFFFF leaves 0x0007 for this entry and 0x0cd2
     * for the last one, so the low halves span that range with gaps.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

    public static final int abc_action_bar_item_background_material = 0x7f080008;

    /**
     * Because all values are distinct constant expressions, any of these fields can appear
     * together as case labels in one switch statement. Two fields with the same value would make
     * such a switch fail to compile, so the strictly rising order also keeps that use possible.
     */
    public static final int abc_btn_borderless_material = 0x7f080009;

    public static final int abc_btn_check_material = 0x7f08000a;

    /**
     * A suffixed name still gets its own value. This one is exactly one above
     * abc_btn_check_material, 0x7f08000a plus 1 giving 0x7f08000b, because the two names sort next
     * to each other and no other name here falls between them.
     */
    public static final int abc_btn_check_material_anim = 0x7f08000b;

    /**
     * The digits at the end of a name do not set the step between values. The 000 entry is
     * 0x7f08000c and the 015 entry is 0x7f08000d, one apart rather than fifteen, so an offset
     * cannot be computed from these suffixes.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

    public static final int abc_btn_colored_material = 0x7f08000e;

    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

    public static final int abc_btn_radio_material = 0x7f080010;

    public static final int abc_btn_radio_material_anim = 0x7f080011;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

    /**
     * Likewise, 00001 maps to 0x7f080014 and 00012 to 0x7f080015. In this pair the suffixes differ
     * by eleven while the values differ by one.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

    public static final int abc_cab_background_internal_bg = 0x7f080016;

    public static final int abc_cab_background_top_material = 0x7f080017;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

    public static final int abc_control_background_material = 0x7f080019;

    public static final int abc_dialog_material_background = 0x7f08001a;

    public static final int abc_edit_text_material = 0x7f08001b;

    public static final int abc_ic_ab_back_material = 0x7f08001c;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

    public static final int abc_ic_clear_material = 0x7f08001e;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

    public static final int abc_ic_go_search_api_material = 0x7f080020;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

    public static final int abc_ic_menu_overflow_material = 0x7f080023;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

    public static final int abc_ic_search_api_material = 0x7f080027;

    /**
     * The size-suffixed star entries climb by one per line: 16, 36 and 48 give 0x7f080028,
     * 0x7f080029 and 0x7f08002a, and the half variants continue at 0x7f08002b. A size leads to a
     * value only through the field name, never by arithmetic on the size.
     */
    public static final int abc_ic_star_black_16dp = 0x7f080028;

    public static final int abc_ic_star_black_36dp = 0x7f080029;

    public static final int abc_ic_star_black_48dp = 0x7f08002a;

    public static final int abc_ic_star_half_black_16dp = 0x7f08002b;

    public static final int abc_ic_star_half_black_36dp = 0x7f08002c;

    public static final int abc_ic_star_half_black_48dp = 0x7f08002d;

    public static final int abc_ic_voice_search_api_material = 0x7f08002e;

    public static final int abc_item_background_holo_dark = 0x7f08002f;

    public static final int abc_item_background_holo_light = 0x7f080030;

    public static final int abc_list_divider_material = 0x7f080031;

    public static final int abc_list_divider_mtrl_alpha = 0x7f080032;

    public static final int abc_list_focused_holo = 0x7f080033;

    public static final int abc_list_longpressed_holo = 0x7f080034;

    public static final int abc_list_pressed_holo_dark = 0x7f080035;

    public static final int abc_list_pressed_holo_light = 0x7f080036;

    /**
     * Names are compared character by character, so within each dark and light pair the dark name
     * sorts first, giving 0x7f080037 for dark and 0x7f080038 for light here.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;

    public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;

    public static final int abc_list_selector_holo_dark = 0x7f08003b;

    public static final int abc_list_selector_holo_light = 0x7f08003c;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;

    public static final int abc_popup_background_mtrl_mult = 0x7f08003e;

    public static final int abc_ratingbar_indicator_material = 0x7f08003f;

    public static final int abc_ratingbar_material = 0x7f080040;

    public static final int abc_ratingbar_small_material = 0x7f080041;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;

    public static final int abc_seekbar_thumb_material = 0x7f080047;

    public static final int abc_seekbar_tick_mark_material = 0x7f080048;

    public static final int abc_seekbar_track_material = 0x7f080049;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;

    public static final int abc_spinner_textfield_background_material = 0x7f08004b;

    public static final int abc_switch_thumb_material = 0x7f08004c;

    public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;

    public static final int abc_tab_indicator_material = 0x7f08004e;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;

    public static final int abc_text_cursor_material = 0x7f080050;

    /**
     * The underscore after text (character code 0x5F) sorts before the f of textfield (0x66). That
     * is why every abc_text_select_handle entry comes before the abc_textfield entries, which
     * start at 0x7f080057.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;

    public static final int abc_textfield_search_material = 0x7f08005b;

    /**
     * This closes an unbroken run that began at 0x7f080007. There are eighty-six declarations from
     * there to here, and 0x5c minus 0x07 plus one is also eighty-six, so every low value from
     * 0x0007 through 0x005c appears exactly once.
     */
    public static final int abc_vector_test = 0x7f08005c;

    /**
     * A gap follows: the value jumps from 0x7f08005c to 0x7f080063. The values 0x5d through 0x62
     * belong to no field in this class, so adding one to a field's value does not reliably reach
     * the next name.
     */
    public static final int action_btn = 0x7f080063;

    /**
     * The twelve actionsheet entries take the consecutive values 0x7f080065 to 0x7f080070, and the
     * three activity_banner_label entries continue the run to 0x7f080073. The value 0x64, just
     * before this one, has no field.
     */
    public static final int actionsheet_bottom_normal = 0x7f080065;

    public static final int actionsheet_bottom_pressed = 0x7f080066;

    public static final int actionsheet_bottom_selector = 0x7f080067;

    public static final int actionsheet_middle_normal = 0x7f080068;

    public static final int actionsheet_middle_pressed = 0x7f080069;

    public static final int actionsheet_middle_selector = 0x7f08006a;

    public static final int actionsheet_single_normal = 0x7f08006b;

    public static final int actionsheet_single_pressed = 0x7f08006c;

    public static final int actionsheet_single_selector = 0x7f08006d;

    public static final int actionsheet_top_normal = 0x7f08006e;

    public static final int actionsheet_top_pressed = 0x7f08006f;

    public static final int actionsheet_top_selector = 0x7f080070;

    public static final int activity_banner_label_hot = 0x7f080071;

    public static final int activity_banner_label_jx = 0x7f080072;

    public static final int activity_banner_label_recommend = 0x7f080073;

    /**
     * Here the sequence jumps from 0x7f080073 to 0x7f0800a4, leaving the forty-eight low values
     * 0x74 through 0xa3 with no field. Gaps this wide recur throughout the rest of the table.
     */
    public static final int aliuser_bg_send_sms_btn_new = 0x7f0800a4;

    public static final int aliuser_btn_lucency = 0x7f0800a5;

    public static final int aliuser_send_sms_bg_btn_round = 0x7f0800a6;

    public static final int app_close_sel = 0x7f0800b3;

    public static final int app_data_null = 0x7f0800b8;

    public static final int app_net_no = 0x7f0800c6;

    public static final int app_server_error = 0x7f0800d0;

    public static final int asy = 0x7f0800e2;

    public static final int avd_hide_password = 0x7f0800e3;

    public static final int avd_show_password = 0x7f0800e4;

    /**
     * The baby_ entries are not contiguous. 0x7f0800e5 and 0x7f0800e6 are adjacent, but the next
     * one is 0x7f0800ea, so 0xe7 through 0xe9 have no name here even though the names look like a
     * single group.
     */
    public static final int baby_add = 0x7f0800e5;

    public static final int baby_add_border = 0x7f0800e6;

    public static final int baby_goto = 0x7f0800ea;

    public static final int baby_info_add = 0x7f0800eb;

    public static final int baby_remove = 0x7f0800ee;

    public static final int banner_next_title_bg = 0x7f080106;

    public static final int bg_bottom_circle_red_all = 0x7f08011a;

    public static final int bg_bottom_circle_red_normal = 0x7f08011b;

    public static final int bg_bottom_circle_red_pressed = 0x7f08011c;

    /**
     * Six consecutive values, 0x7f08012c to 0x7f080131, cover the cancel, ok and one entries. Each
     * normal name is directly followed by its pressed name, because normal sorts before pressed.
     */
    public static final int bg_btn_cancel_normal = 0x7f08012c;

    public static final int bg_btn_cancel_pressed = 0x7f08012d;

    public static final int bg_btn_ok_normal = 0x7f08012e;

    public static final int bg_btn_ok_pressed = 0x7f08012f;

    public static final int bg_btn_one_normal = 0x7f080130;

    public static final int bg_btn_one_pressed = 0x7f080131;

    public static final int bg_circle_red_right_bottom = 0x7f080148;

    public static final int bg_circle_white = 0x7f08014b;

    public static final int bg_corner_cover_black = 0x7f080159;

    public static final int bg_corner_shape_white = 0x7f08015d;

    public static final int bg_custom_toast_textview = 0x7f080165;

    public static final int bg_deal_finished = 0x7f080169;

    public static final int bg_deal_right_bottom_count_title = 0x7f08016c;

    public static final int bg_deal_will_start = 0x7f08016e;

    public static final int bg_home_bubble = 0x7f0801a1;

    public static final int bg_home_bubble_black = 0x7f0801a2;

    public static final int bg_home_message_50 = 0x7f0801a5;

    public static final int bg_home_search = 0x7f0801a6;

    public static final int bg_model_home_big_top = 0x7f0801d8;

    public static final int bg_model_home_list_top = 0x7f0801da;

    public static final int bg_new_home_search = 0x7f0801eb;

    public static final int bg_new_home_search_btn_bg = 0x7f0801ec;

    public static final int bg_photo_selector = 0x7f0801f8;

    public static final int bg_pop_shoppingcart = 0x7f0801fc;

    public static final int bg_pull_img_default = 0x7f080203;

    public static final int bg_search_cancel = 0x7f08021d;

    public static final int bg_search_title_edittextbg = 0x7f080227;

    public static final int bg_selltip_notify_dlg = 0x7f08022c;

    public static final int bg_selltip_white = 0x7f08022d;

    public static final int bg_sku_default = 0x7f080245;

    public static final int bg_sku_default_viewpager = 0x7f080246;

    public static final int bg_sku_selected = 0x7f080247;

    public static final int bg_toast_dialog = 0x7f080267;

    /**
     * not_notice sorts before notnotice_checked because the underscore (0x5F) is lower than the
     * letter n (0x6E). That fixes this entry at 0x7f08026f and the two notnotice entries at
     * 0x7f080270 and 0x7f080271.
     */
    public static final int bg_update_dialog_not_notice = 0x7f08026f;

    public static final int bg_update_dialog_notnotice_checked = 0x7f080270;

    public static final int bg_update_dialog_notnotice_normal = 0x7f080271;

    public static final int btn_back = 0x7f0802f0;

    /**
     * The four checkbox entries take 0x7f0802f3 through 0x7f0802f6 in sorted order. As a result,
     * checked_mtrl and unchecked_mtrl are two apart, with an animation entry between them.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0802f3;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802f4;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f0802f5;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802f6;

    public static final int btn_radio_off_mtrl = 0x7f0802fd;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802fe;

    public static final int btn_radio_on_mtrl = 0x7f0802ff;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080300;

    public static final int btn_reload = 0x7f080302;

    public static final int btn_selected = 0x7f080304;

    public static final int btn_unselected = 0x7f080306;

    public static final int cart_bg_btn_left_bottom_corner = 0x7f080312;

    public static final int cart_bg_btn_right_bottom_corner = 0x7f080315;

    public static final int cart_corner_shape_white = 0x7f08031b;

    public static final int cart_dialog_textview_grey = 0x7f080320;

    public static final int child_baby_custom_btn_bg = 0x7f08034f;

    public static final int child_baby_custom_btn_bg_v2 = 0x7f080350;

    public static final int child_baby_custom_btn_normal = 0x7f080351;

    public static final int child_baby_custom_btn_normal_v2 = 0x7f080352;

    public static final int child_baby_custom_btn_pressed = 0x7f080353;

    public static final int child_baby_custom_btn_pressed_v2 = 0x7f080354;

    public static final int circle_item_top_nor = 0x7f08035f;

    public static final int circle_item_top_sel = 0x7f080361;

    /**
     * A bare word such as close shares one namespace with every prefixed name, so a second field
     * called close would not compile. Any longer name that begins with close would sort after this
     * one, since a name always sorts after a shorter name that is a prefix of it.
     */
    public static final int close = 0x7f080369;

    public static final int collection_toast_bg = 0x7f08036c;

    public static final int com_alibaba_bc_auth_cancle_btn = 0x7f08036d;

    public static final int com_alibaba_bc_auth_ll_bg = 0x7f08036e;

    public static final int com_alibaba_bc_auth_success_btn = 0x7f08036f;

    public static final int com_alibc_trade_auth_close = 0x7f080370;

    public static final int com_taobao_nb_sdk_web_view_title_bar_back = 0x7f080371;

    public static final int com_taobao_nb_sdk_web_view_title_bar_close = 0x7f080372;

    public static final int com_taobao_tae_sdk_web_view_title_bar_back = 0x7f080373;

    public static final int com_taobao_tae_sdk_web_view_title_bar_close = 0x7f080374;

    public static final int common_arrow_right = 0x7f08037e;

    public static final int common_bg_corner_stroke_dsp = 0x7f08037f;

    public static final int common_ic_ad_small = 0x7f080380;

    public static final int common_ic_dsp_ad = 0x7f080381;

    public static final int common_progress_horizontal_bar = 0x7f080383;

    public static final int common_start_advertise_bg = 0x7f080388;

    public static final int confirm_dialog_btn_bg = 0x7f080389;

    public static final int confirm_dialog_button = 0x7f08038a;

    public static final int deal_cpc_tab_shape_bg_selected = 0x7f080399;

    public static final int deal_sell_out = 0x7f0803a3;

    public static final int deal_type_before_title_jd = 0x7f0803a4;

    public static final int deal_type_before_title_pdd = 0x7f0803a5;

    public static final int deal_type_before_title_pintuan = 0x7f0803a6;

    public static final int deal_type_before_title_taobao = 0x7f0803a7;

    public static final int deal_type_before_title_tianmao = 0x7f0803a8;

    public static final int deal_type_before_title_youping = 0x7f0803a9;

    public static final int default_banner_bg = 0x7f0803aa;

    public static final int default_check = 0x7f0803ac;

    /**
     * btn sorts before button because t (0x74) is lower than u (0x75). This places btn_bg at
     * 0x7f0803b0 and button at 0x7f0803b1.
     */
    public static final int default_dialog_btn_bg = 0x7f0803b0;

    public static final int default_dialog_button = 0x7f0803b1;

    public static final int default_error = 0x7f0803b2;

    public static final int default_icon = 0x7f0803b4;

    public static final int default_icon_round = 0x7f0803b5;

    public static final int default_img_banner = 0x7f0803b6;

    public static final int default_img_big_img_grid = 0x7f0803b7;

    public static final int default_img_big_img_list = 0x7f0803b8;

    public static final int default_img_deal_grid = 0x7f0803b9;

    public static final int default_img_deal_list = 0x7f0803ba;

    public static final int default_img_every_ten_deals = 0x7f0803bb;

    public static final int default_img_hot_logo = 0x7f0803bc;

    public static final int default_img_item_list = 0x7f0803bd;

    public static final int default_top_logo = 0x7f0803c1;

    public static final int design_bottom_navigation_item_background = 0x7f0803c7;

    public static final int design_fab_background = 0x7f0803c8;

    public static final int design_ic_visibility = 0x7f0803c9;

    public static final int design_ic_visibility_off = 0x7f0803ca;

    public static final int design_password_eye = 0x7f0803cb;

    public static final int design_snackbar_background = 0x7f0803cc;

    public static final int detail_placeholder = 0x7f080416;

    public static final int dialog_btn = 0x7f080482;

    /**
     * The dialog entries are not fully contiguous. They run from 0x7f080482 to 0x7f080484, then
     * skip 0x7f080485 and resume at 0x7f080486, so the count of names between two entries does not
     * always match the difference of their values.
     */
    public static final int dialog_btn_address_delete = 0x7f080483;

    public static final int dialog_cancel_btn = 0x7f080484;

    public static final int dialog_notificaiton_state_img = 0x7f080486;

    public static final int dialog_ok_btn = 0x7f080487;

    public static final int dialog_one_btn = 0x7f080488;

    public static final int dialog_textview = 0x7f080489;

    public static final int download_failed = 0x7f08049b;

    public static final int download_failedbig = 0x7f08049c;

    public static final int download_sucess = 0x7f08049d;

    public static final int download_sucessbig = 0x7f08049e;

    /**
     * downloading comes after the download_ names because the underscore sorts before i. Its
     * value, 0x7f08049f, sits between download_sucessbig at 0x7f08049e and downloadingbig at
     * 0x7f0804a0.
     */
    public static final int downloading = 0x7f08049f;

    public static final int downloadingbig = 0x7f0804a0;

    public static final int fastscroll_thumb_default_holo = 0x7f0804d2;

    public static final int fastscroll_thumb_holo = 0x7f0804d3;

    public static final int fastscroll_thumb_pressed_holo = 0x7f0804d4;

    public static final int favor_to_right = 0x7f0804d8;

    /**
     * fire_0 is 0x7f0804ef and fire_10 is 0x7f0804f1. The value between them, 0x7f0804f0, is not
     * declared here, so the numbers in these names cannot be turned into values by adding to
     * fire_0.
     */
    public static final int fire_0 = 0x7f0804ef;

    public static final int fire_10 = 0x7f0804f1;

    public static final int float_backview_bg = 0x7f0804fc;

    public static final int float_backview_hide_img = 0x7f0804fd;

    public static final int float_backview_hiding_img = 0x7f0804fe;

    public static final int gif3 = 0x7f08050a;

    public static final int home_brand_banner_bg = 0x7f080524;

    public static final int home_brand_line = 0x7f080525;

    public static final int home_brand_no_banner_bg = 0x7f080526;

    public static final int home_tag_bg = 0x7f080539;

    public static final int home_tag_bg_gray = 0x7f08053a;

    public static final int home_top_msg = 0x7f08053c;

    public static final int home_top_search = 0x7f08053d;

    public static final int ic_back_schemer = 0x7f08055d;

    public static final int ic_broken_image_black_48dp = 0x7f08056d;

    public static final int ic_calendar_black_24dp = 0x7f08056e;

    public static final int ic_clear_black_24dp = 0x7f0805b6;

    public static final int ic_deal_big_favor_nor = 0x7f0805bf;

    public static final int ic_edit_black_24dp = 0x7f0805d3;

    public static final int ic_h5_set_notification_dialog = 0x7f0805f4;

    public static final int ic_image_share_dialog_close = 0x7f0805fc;

    public static final int ic_keyboard_arrow_left_black_24dp = 0x7f080604;

    public static final int ic_keyboard_arrow_right_black_24dp = 0x7f080605;

    public static final int ic_menu_arrow_down_black_24dp = 0x7f080623;

    public static final int ic_menu_arrow_up_black_24dp = 0x7f080624;

    public static final int ic_mtrl_checked_circle = 0x7f080627;

    public static final int ic_mtrl_chip_checked_black = 0x7f080628;

    public static final int ic_mtrl_chip_checked_circle = 0x7f080629;

    public static final int ic_mtrl_chip_close_circle = 0x7f08062a;

    public static final int ic_password = 0x7f080646;

    public static final int ic_photo_black_48dp = 0x7f080649;

    public static final int ic_search = 0x7f080653;

    public static final int ic_search_cancel = 0x7f080654;

    public static final int ic_search_cancel_pressed = 0x7f080658;

    public static final int ic_search_new = 0x7f08065a;

    public static final int ic_share_image = 0x7f080673;

    public static final int ic_share_password = 0x7f080676;

    public static final int ic_share_qq = 0x7f080677;

    public static final int ic_share_qq_zone = 0x7f080678;

    public static final int ic_share_save = 0x7f080679;

    public static final int ic_share_sina = 0x7f08067a;

    /**
     * Within the share entries, 0x7f08067b is skipped between sina and url, and 0x7f08067e and
     * 0x7f08067f are skipped between weixin and wx_friends. Walking neighbouring values therefore
     * does not visit these names in step.
     */
    public static final int ic_share_url = 0x7f08067c;

    public static final int ic_share_weixin = 0x7f08067d;

    public static final int ic_share_wx_friends = 0x7f080680;

    public static final int ic_sku_close = 0x7f080690;

    public static final int ic_sku_close_new = 0x7f080691;

    public static final int ic_toptab_brands_grid = 0x7f0806b8;

    public static final int ic_toptab_brands_list = 0x7f0806b9;

    public static final int ic_toptab_new_grid = 0x7f0806ba;

    public static final int ic_toptab_new_list = 0x7f0806bb;

    public static final int ic_toptab_phone_grid = 0x7f0806bc;

    public static final int ic_toptab_phone_list = 0x7f0806bd;

    public static final int ic_toptab_topics_grid = 0x7f0806be;

    public static final int ic_toptab_topics_list = 0x7f0806bf;

    public static final int ic_toptab_youpin_grid = 0x7f0806c0;

    public static final int ic_toptab_youpin_list = 0x7f0806c1;

    public static final int ic_update = 0x7f0806c8;

    /**
     * icon lands after every ic_ name because the underscore sorts below o. That is why its value,
     * 0x7f0806f3, is higher than ic_update at 0x7f0806c8.
     */
    public static final int icon = 0x7f0806f3;

    public static final int icon_pop_shopping_cart = 0x7f080709;

    public static final int icon_shopping_cart = 0x7f080715;

    public static final int imageviewerr = 0x7f080771;

    public static final int img_captcha_edit_bg = 0x7f080778;

    public static final int img_title_indicator_selected_new = 0x7f080782;

    public static final int img_title_indicator_unselected_new = 0x7f080783;

    public static final int integral_screen_null_data = 0x7f08078c;

    public static final int item = 0x7f08078e;

    public static final int jd_dialog_jump_jd_bottom = 0x7f0807a5;

    public static final int jd_dialog_jump_jd_close = 0x7f0807a6;

    public static final int jd_dialog_jump_jd_top = 0x7f0807a7;

    public static final int kepler_back_normal = 0x7f0807aa;

    public static final int kepler_back_pressed = 0x7f0807ab;

    public static final int kepler_btn_back = 0x7f0807ac;

    public static final int kepler_btn_select_more = 0x7f0807ad;

    public static final int kepler_dialog_bk = 0x7f0807ae;

    public static final int kepler_dialog_button_ne = 0x7f0807af;

    public static final int kepler_dialog_button_po = 0x7f0807b0;

    public static final int kepler_selcet_more_normal = 0x7f0807b1;

    public static final int kepler_selcet_more_pressed = 0x7f0807b2;

    public static final int list_action_down = 0x7f0807ee;

    public static final int list_action_up = 0x7f0807ef;

    public static final int list_item_line = 0x7f0807f9;

    public static final int load_refresh_progress_new = 0x7f0807ff;

    public static final int load_view_circle = 0x7f080801;

    public static final int load_view_point = 0x7f080802;

    public static final int load_view_text = 0x7f080803;

    /**
     * loading follows the load_view entries for the same reason, with the underscore sorting
     * before i. It takes 0x7f080804, directly after load_view_text at 0x7f080803.
     */
    public static final int loading = 0x7f080804;

    public static final int mipush_small_notification = 0x7f080829;

    public static final int mtrl_dialog_background = 0x7f080836;

    public static final int mtrl_dropdown_arrow = 0x7f080837;

    public static final int mtrl_ic_arrow_drop_down = 0x7f080838;

    public static final int mtrl_ic_arrow_drop_up = 0x7f080839;

    public static final int mtrl_ic_cancel = 0x7f08083a;

    public static final int mtrl_ic_error = 0x7f08083b;

    public static final int mtrl_popupmenu_background = 0x7f08083c;

    public static final int mtrl_popupmenu_background_dark = 0x7f08083d;

    public static final int mtrl_tabs_default_indicator = 0x7f08083e;

    public static final int muyingbutton = 0x7f080840;

    public static final int muyingbuttonpress = 0x7f080841;

    public static final int muyingselect = 0x7f080843;

    public static final int native_tample_t7_arrow = 0x7f080845;

    public static final int native_tample_t7_more = 0x7f080846;

    public static final int native_tample_t7_xiangliangqianggou = 0x7f080847;

    /**
     * The four numbered entries t6_0 to t6_3 are consecutive, so for n from 0 to 3 the value is
     * 0x7f080848 plus n; for example, t6_2 is 0x7f080848 + 2 = 0x7f08084a. Setting n to 4 gives
     * 0x7f08084c, which is t6_bg rather than another numbered entry.
     */
    public static final int native_template_t6_0 = 0x7f080848;

    public static final int native_template_t6_1 = 0x7f080849;

    public static final int native_template_t6_2 = 0x7f08084a;

    public static final int native_template_t6_3 = 0x7f08084b;

    public static final int native_template_t6_bg = 0x7f08084c;

    public static final int navigation_empty_icon = 0x7f08084d;

    public static final int neterror = 0x7f08084e;

    public static final int new_home_top_msg = 0x7f080850;

    public static final int new_home_top_search = 0x7f080851;

    public static final int new_input_border = 0x7f080852;

    public static final int new_input_border_process = 0x7f080853;

    /**
     * The notification entries run without gaps from 0x7f080865 to 0x7f08086b. The value
     * 0x7f08086c is then skipped before notification_icon_background at 0x7f08086d.
     */
    public static final int notification_action_background = 0x7f080865;

    public static final int notification_bg = 0x7f080866;

    public static final int notification_bg_low = 0x7f080867;

    public static final int notification_bg_low_normal = 0x7f080868;

    public static final int notification_bg_low_pressed = 0x7f080869;

    public static final int notification_bg_normal = 0x7f08086a;

    public static final int notification_bg_normal_pressed = 0x7f08086b;

    public static final int notification_icon_background = 0x7f08086d;

    public static final int notification_setting_dialog_bg = 0x7f08086e;

    public static final int notification_setting_dialog_bg_shape = 0x7f08086f;

    public static final int notification_setting_dialog_btn_close_shape = 0x7f080870;

    public static final int notification_setting_dialog_btn_open_shape = 0x7f080871;

    public static final int notification_template_icon_bg = 0x7f080872;

    public static final int notification_template_icon_low_bg = 0x7f080873;

    public static final int notification_tile_bg = 0x7f080874;

    public static final int notify_panel_notification_icon_bg = 0x7f080875;

    public static final int pdd_dialog_jump_pdd_bottom = 0x7f0808e3;

    public static final int pdd_dialog_jump_pdd_top = 0x7f0808e4;

    public static final int permission_dialog_bg = 0x7f0808e7;

    public static final int permission_dialog_bg_bottomhalf_btn = 0x7f0808e8;

    public static final int permission_dialog_bg_full_btn = 0x7f0808e9;

    public static final int permission_dialog_bg_left_btn = 0x7f0808ea;

    public static final int permission_dialog_bg_right_btn = 0x7f0808eb;

    public static final int permission_ic_lock = 0x7f0808ec;

    public static final int permission_layout_left_btn = 0x7f0808ed;

    public static final int permission_layout_right_btn = 0x7f0808ee;

    public static final int phone_number = 0x7f0808f0;

    public static final int photo_selector_catrgory_arrow = 0x7f0808f2;

    public static final int popup_bg = 0x7f0809cd;

    public static final int pressbar_color = 0x7f0809d1;

    public static final int progress_bg_slash = 0x7f0809d8;

    public static final int progressloading = 0x7f0809da;

    /**
     * The numbered loading entries run unbroken from 00050 to 00106, so an entry's value is
     * 0x7f0809db plus its number minus 50. For 00080 that gives 0x7f0809db + 30 = 0x7f0809f9,
     * which matches the declaration further down.
     */
    public static final int ptr_loading_00050 = 0x7f0809db;

    public static final int ptr_loading_00051 = 0x7f0809dc;

    public static final int ptr_loading_00052 = 0x7f0809dd;

    public static final int ptr_loading_00053 = 0x7f0809de;

    public static final int ptr_loading_00054 = 0x7f0809df;

    public static final int ptr_loading_00055 = 0x7f0809e0;

    public static final int ptr_loading_00056 = 0x7f0809e1;

    public static final int ptr_loading_00057 = 0x7f0809e2;

    public static final int ptr_loading_00058 = 0x7f0809e3;

    public static final int ptr_loading_00059 = 0x7f0809e4;

    public static final int ptr_loading_00060 = 0x7f0809e5;

    public static final int ptr_loading_00061 = 0x7f0809e6;

    public static final int ptr_loading_00062 = 0x7f0809e7;

    public static final int ptr_loading_00063 = 0x7f0809e8;

    public static final int ptr_loading_00064 = 0x7f0809e9;

    public static final int ptr_loading_00065 = 0x7f0809ea;

    public static final int ptr_loading_00066 = 0x7f0809eb;

    public static final int ptr_loading_00067 = 0x7f0809ec;

    public static final int ptr_loading_00068 = 0x7f0809ed;

    public static final int ptr_loading_00069 = 0x7f0809ee;

    public static final int ptr_loading_00070 = 0x7f0809ef;

    public static final int ptr_loading_00071 = 0x7f0809f0;

    public static final int ptr_loading_00072 = 0x7f0809f1;

    public static final int ptr_loading_00073 = 0x7f0809f2;

    public static final int ptr_loading_00074 = 0x7f0809f3;

    public static final int ptr_loading_00075 = 0x7f0809f4;

    public static final int ptr_loading_00076 = 0x7f0809f5;

    public static final int ptr_loading_00077 = 0x7f0809f6;

    public static final int ptr_loading_00078 = 0x7f0809f7;

    public static final int ptr_loading_00079 = 0x7f0809f8;

    public static final int ptr_loading_00080 = 0x7f0809f9;

    public static final int ptr_loading_00081 = 0x7f0809fa;

    public static final int ptr_loading_00082 = 0x7f0809fb;

    public static final int ptr_loading_00083 = 0x7f0809fc;

    public static final int ptr_loading_00084 = 0x7f0809fd;

    public static final int ptr_loading_00085 = 0x7f0809fe;

    public static final int ptr_loading_00086 = 0x7f0809ff;

    public static final int ptr_loading_00087 = 0x7f080a00;

    public static final int ptr_loading_00088 = 0x7f080a01;

    public static final int ptr_loading_00089 = 0x7f080a02;

    public static final int ptr_loading_00090 = 0x7f080a03;

    public static final int ptr_loading_00091 = 0x7f080a04;

    public static final int ptr_loading_00092 = 0x7f080a05;

    public static final int ptr_loading_00093 = 0x7f080a06;

    public static final int ptr_loading_00094 = 0x7f080a07;

    public static final int ptr_loading_00095 = 0x7f080a08;

    public static final int ptr_loading_00096 = 0x7f080a09;

    public static final int ptr_loading_00097 = 0x7f080a0a;

    public static final int ptr_loading_00098 = 0x7f080a0b;

    /**
     * The zero padding keeps string order equal to numeric order across the step from 00099 to
     * 00100, so these two entries stay adjacent at 0x7f080a0c and 0x7f080a0d. Without padding, 100
     * would sort before 50, and the values would no longer follow the numbers.
     */
    public static final int ptr_loading_00099 = 0x7f080a0c;

    public static final int ptr_loading_00100 = 0x7f080a0d;

    public static final int ptr_loading_00101 = 0x7f080a0e;

    public static final int ptr_loading_00102 = 0x7f080a0f;

    public static final int ptr_loading_00103 = 0x7f080a10;

    public static final int ptr_loading_00104 = 0x7f080a11;

    public static final int ptr_loading_00105 = 0x7f080a12;

    public static final int ptr_loading_00106 = 0x7f080a13;

    /**
     * This is declared right after 00106. Carrying the formula for the numbered loading entries
     * one step past the end, 0x7f0809db + 57 = 0x7f080a14, lands on this name, not on another
     * numbered entry.
     */
    public static final int ptr_loading_image = 0x7f080a14;

    /**
     * The numbered pull entries start at 00000, so each value is 0x7f080a15 plus the number. For
     * 00048 that gives 0x7f080a15 + 48 = 0x7f080a45; the next value, 0x7f080a46, is
     * ptr_pull_image.
     */
    public static final int ptr_pull_00000 = 0x7f080a15;

    public static final int ptr_pull_00001 = 0x7f080a16;

    public static final int ptr_pull_00002 = 0x7f080a17;

    public static final int ptr_pull_00003 = 0x7f080a18;

    public static final int ptr_pull_00004 = 0x7f080a19;

    public static final int ptr_pull_00005 = 0x7f080a1a;

    public static final int ptr_pull_00006 = 0x7f080a1b;

    public static final int ptr_pull_00007 = 0x7f080a1c;

    public static final int ptr_pull_00008 = 0x7f080a1d;

    public static final int ptr_pull_00009 = 0x7f080a1e;

    public static final int ptr_pull_00010 = 0x7f080a1f;

    public static final int ptr_pull_00011 = 0x7f080a20;

    public static final int ptr_pull_00012 = 0x7f080a21;

    public static final int ptr_pull_00013 = 0x7f080a22;

    public static final int ptr_pull_00014 = 0x7f080a23;

    public static final int ptr_pull_00015 = 0x7f080a24;

    public static final int ptr_pull_00016 = 0x7f080a25;

    public static final int ptr_pull_00017 = 0x7f080a26;

    public static final int ptr_pull_00018 = 0x7f080a27;

    public static final int ptr_pull_00019 = 0x7f080a28;

    public static final int ptr_pull_00020 = 0x7f080a29;

    public static final int ptr_pull_00021 = 0x7f080a2a;

    public static final int ptr_pull_00022 = 0x7f080a2b;

    public static final int ptr_pull_00023 = 0x7f080a2c;

    public static final int ptr_pull_00024 = 0x7f080a2d;

    public static final int ptr_pull_00025 = 0x7f080a2e;

    public static final int ptr_pull_00026 = 0x7f080a2f;

    public static final int ptr_pull_00027 = 0x7f080a30;

    public static final int ptr_pull_00028 = 0x7f080a31;

    public static final int ptr_pull_00029 = 0x7f080a32;

    public static final int ptr_pull_00030 = 0x7f080a33;

    public static final int ptr_pull_00031 = 0x7f080a34;

    public static final int ptr_pull_00032 = 0x7f080a35;

    public static final int ptr_pull_00033 = 0x7f080a36;

    public static final int ptr_pull_00034 = 0x7f080a37;

    public static final int ptr_pull_00035 = 0x7f080a38;

    public static final int ptr_pull_00036 = 0x7f080a39;

    public static final int ptr_pull_00037 = 0x7f080a3a;

    public static final int ptr_pull_00038 = 0x7f080a3b;

    public static final int ptr_pull_00039 = 0x7f080a3c;

    public static final int ptr_pull_00040 = 0x7f080a3d;

    public static final int ptr_pull_00041 = 0x7f080a3e;

    public static final int ptr_pull_00042 = 0x7f080a3f;

    public static final int ptr_pull_00043 = 0x7f080a40;

    public static final int ptr_pull_00044 = 0x7f080a41;

    public static final int ptr_pull_00045 = 0x7f080a42;

    public static final int ptr_pull_00046 = 0x7f080a43;

    public static final int ptr_pull_00047 = 0x7f080a44;

    public static final int ptr_pull_00048 = 0x7f080a45;

    public static final int ptr_pull_image = 0x7f080a46;

    /**
     * This opens an unbroken block of thirty-one values, 0x7f080a8c through 0x7f080aaa, ending at
     * red_packet_rule_style. Before it, the values jump up from 0x7f080a46.
     */
    public static final int red_little_point = 0x7f080a8c;

    /**
     * For a single digit d the value is 0x7f080a8d plus d, so 7 gives 0x7f080a94. A d of 10 would
     * give 0x7f080a97, which is red_package_count_bg1, so only 0 through 9 fit the pattern.
     */
    public static final int red_package_count_0 = 0x7f080a8d;

    public static final int red_package_count_1 = 0x7f080a8e;

    public static final int red_package_count_2 = 0x7f080a8f;

    public static final int red_package_count_3 = 0x7f080a90;

    public static final int red_package_count_4 = 0x7f080a91;

    public static final int red_package_count_5 = 0x7f080a92;

    public static final int red_package_count_6 = 0x7f080a93;

    public static final int red_package_count_7 = 0x7f080a94;

    public static final int red_package_count_8 = 0x7f080a95;

    public static final int red_package_count_9 = 0x7f080a96;

    public static final int red_package_count_bg1 = 0x7f080a97;

    public static final int red_package_count_bg2 = 0x7f080a98;

    /**
     * x sorts after bg2 because the lowercase x is above b. This places it at 0x7f080a99, directly
     * after the two bg entries, even though it does not follow the digits.
     */
    public static final int red_package_count_x = 0x7f080a99;

    public static final int red_package_explode = 0x7f080a9a;

    public static final int red_package_search_coupon_bg_left = 0x7f080a9b;

    public static final int red_package_search_coupon_bg_right = 0x7f080a9c;

    public static final int red_package_search_coupon_center_line = 0x7f080a9d;

    public static final int red_packet_back = 0x7f080a9e;

    public static final int red_packet_close = 0x7f080a9f;

    public static final int red_packet_content = 0x7f080aa0;

    public static final int red_packet_content_no_line_bg = 0x7f080aa1;

    public static final int red_packet_flash_circle = 0x7f080aa2;

    public static final int red_packet_flower = 0x7f080aa3;

    public static final int red_packet_front = 0x7f080aa4;

    public static final int red_packet_header = 0x7f080aa5;

    public static final int red_packet_header_back = 0x7f080aa6;

    public static final int red_packet_header_bg = 0x7f080aa7;

    public static final int red_packet_header_front = 0x7f080aa8;

    public static final int red_packet_open_btn = 0x7f080aa9;

    public static final int red_packet_rule_style = 0x7f080aaa;

    /**
     * redpackage comes after all the red_packet names because the underscore (0x5F) is lower than
     * p (0x70). It starts a new run at 0x7f080ab0 after the gap from 0x7f080aaa.
     */
    public static final int redpackage = 0x7f080ab0;

    public static final int redpackage_close = 0x7f080ab1;

    public static final int redpacket_award_bg = 0x7f080ab2;

    public static final int redpacket_noaward_bg = 0x7f080ab3;

    public static final int redpacket_nochance = 0x7f080ab4;

    public static final int refresh_verify = 0x7f080ab6;

    public static final int retry_btn_default = 0x7f080ac4;

    public static final int retry_btn_press = 0x7f080ac5;

    public static final int retry_btn_selector = 0x7f080ac6;

    public static final int round_white_solid = 0x7f080acc;

    public static final int sdk_title_bg_with_shadow = 0x7f080ad2;

    public static final int search_red_packets_default_bg = 0x7f080ad9;

    public static final int searchresult_feedback_lyl = 0x7f080ade;

    /**
     * seclect sorts before select because c is lower than l. These six entries, 0x7f080adf to
     * 0x7f080ae4, therefore come before select_bg at 0x7f080aeb.
     */
    public static final int seclect_item_has_message = 0x7f080adf;

    public static final int seclect_item_history = 0x7f080ae0;

    public static final int seclect_item_logout = 0x7f080ae1;

    public static final int seclect_item_no_has_message = 0x7f080ae2;

    public static final int seclect_item_orderlist = 0x7f080ae3;

    public static final int seclect_item_serch = 0x7f080ae4;

    public static final int select_bg = 0x7f080aeb;

    public static final int shape_black_circle_border = 0x7f080b0a;

    public static final int shape_left_bottom_red = 0x7f080b1b;

    public static final int shape_left_bottom_white = 0x7f080b1c;

    public static final int shape_little_circle_yellow = 0x7f080b22;

    public static final int shape_right_bottom_red = 0x7f080b32;

    public static final int shape_right_bottom_white = 0x7f080b33;

    public static final int shape_verify = 0x7f080b3b;

    public static final int shape_white = 0x7f080b3c;

    public static final int share_dialog_top_pic = 0x7f080b3f;

    public static final int sku_number_add = 0x7f080b81;

    public static final int sku_number_add_unable = 0x7f080b82;

    public static final int sku_number_minus = 0x7f080b83;

    public static final int sku_number_minus_unable = 0x7f080b84;

    public static final int sku_tip_background = 0x7f080b85;

    public static final int sku_tip_close = 0x7f080b86;

    /**
     * Names are compared as text, not as numbers, so t13 comes before t2 because the character 1
     * is lower than 2. This gives t13_more and t13_slide the values 0x7f080ba7 and 0x7f080ba8,
     * below t2_price at 0x7f080ba9.
     */
    public static final int t13_more = 0x7f080ba7;

    public static final int t13_slide = 0x7f080ba8;

    public static final int t2_price = 0x7f080ba9;

    public static final int t2_price_bg = 0x7f080baa;

    public static final int tab_indicator = 0x7f080bab;

    public static final int tab_indicator_btn_bg = 0x7f080bac;

    public static final int test_custom_background = 0x7f080bd9;

    public static final int text_color_dialog_bg = 0x7f080bdc;

    public static final int titile_bar_back_icon = 0x7f080be2;

    public static final int title_item_bg = 0x7f080be3;

    public static final int titlebar_exit = 0x7f080be5;

    public static final int tmail_deal_coupon_bg = 0x7f080beb;

    public static final int tooltip_frame_dark = 0x7f080bf7;

    public static final int tooltip_frame_light = 0x7f080bf8;

    /**
     * These seven entries run without gaps from 0x7f080bfb to 0x7f080c01. The low bits cross from
     * 0x0bff to 0x0c00 between foot and home, which is an ordinary carry and does not start a new
     * group.
     */
    public static final int topbar_more_pw_arrow = 0x7f080bfb;

    public static final int topbar_more_pw_collect = 0x7f080bfc;

    public static final int topbar_more_pw_container = 0x7f080bfd;

    public static final int topbar_more_pw_errorcorrection = 0x7f080bfe;

    public static final int topbar_more_pw_foot = 0x7f080bff;

    public static final int topbar_more_pw_home = 0x7f080c00;

    public static final int topbar_more_pw_msg = 0x7f080c01;

    public static final int transparent = 0x7f080c03;

    public static final int ttj_deal_type_before_title_jd = 0x7f080c05;

    public static final int ttj_deal_type_before_title_taobao = 0x7f080c06;

    public static final int ttj_deal_type_before_title_tianmao = 0x7f080c07;

    public static final int update_cancel_bg = 0x7f080c14;

    public static final int update_confirm_bg = 0x7f080c15;

    public static final int update_dialog_bg = 0x7f080c16;

    public static final int user_center_notify_dialog_bg = 0x7f080c2d;

    public static final int user_center_notify_dialog_bg_shape = 0x7f080c2e;

    public static final int user_center_notify_dialog_btn_close_shape = 0x7f080c2f;

    public static final int user_center_notify_dialog_btn_open_shape = 0x7f080c30;

    public static final int verify_close = 0x7f080c8b;

    public static final int verify_icon = 0x7f080c8c;

    /**
     * The double underscore is part of the name as written, and references must match it exactly.
     * It also keeps these eight entries, 0x7f080c9c through 0x7f080ca3, together as one sorted
     * block.
     */
    public static final int vpi__tab_indicator = 0x7f080c9c;

    public static final int vpi__tab_selected_focused_holo = 0x7f080c9d;

    public static final int vpi__tab_selected_holo = 0x7f080c9e;

    public static final int vpi__tab_selected_holo_top = 0x7f080c9f;

    public static final int vpi__tab_selected_pressed_holo = 0x7f080ca0;

    public static final int vpi__tab_unselected_focused_holo = 0x7f080ca1;

    public static final int vpi__tab_unselected_holo = 0x7f080ca2;

    public static final int vpi__tab_unselected_pressed_holo = 0x7f080ca3;

    public static final int weibosdk_common_shadow_top = 0x7f080cb5;

    public static final int weibosdk_empty_failed = 0x7f080cb6;

    public static final int white = 0x7f080cb9;

    /**
     * The digits in this name do not encode its value. The low sixteen bits are 0x0cc2, which is
     * 3266 in decimal.
     */
    public static final int yw_1222 = 0x7f080cc2;

    /**
     * This is the highest value in the table, 0x7f080cd2, or 2131234002 in decimal. Masking it
     * with 0xFFFF gives 0x0cd2, and every other entry in the class is below it.
     */
    public static final int zhe_dialog_window = 0x7f080cd2;
}
