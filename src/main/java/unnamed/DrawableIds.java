package unnamed;

/**
 * Drawable resource ids, one int per drawable name. Each value has to agree with the id the
 * packaged resources give that name; a wrong value loads a different drawable or fails the lookup.
 * Values rise with the names in alphabetical order, and no two are equal.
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
    /**
     * Gaps between neighbouring values, like the jump after abc_vector_test, are expected. The
     * numbers come from the resource table, not from position in this class, so never renumber to
     * close them.
     */
    public static final int aliuser_bg_send_sms_btn_new = 2131230884;
    public static final int aliuser_btn_lucency = 2131230885;
    public static final int aliuser_send_sms_bg_btn_round = 2131230886;
    public static final int app_data_null = 2131230904;
    public static final int avd_hide_password = 2131230947;
    public static final int avd_show_password = 2131230948;
    public static final int bg_toast_dialog = 2131231335;
    public static final int btn_checkbox_checked_mtrl = 2131231475;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231476;
    public static final int btn_checkbox_unchecked_mtrl = 2131231477;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231478;
    public static final int btn_radio_off_mtrl = 2131231485;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231486;
    public static final int btn_radio_on_mtrl = 2131231487;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231488;
    public static final int btn_reload = 2131231490;
    public static final int close = 2131231593;
    public static final int com_alibaba_bc_auth_cancle_btn = 2131231597;
    public static final int com_alibaba_bc_auth_ll_bg = 2131231598;
    public static final int com_alibaba_bc_auth_success_btn = 2131231599;
    public static final int com_alibc_trade_auth_close = 2131231600;
    public static final int com_taobao_nb_sdk_web_view_title_bar_back = 2131231601;
    public static final int com_taobao_nb_sdk_web_view_title_bar_close = 2131231602;
    public static final int com_taobao_tae_sdk_web_view_title_bar_back = 2131231603;
    public static final int com_taobao_tae_sdk_web_view_title_bar_close = 2131231604;
    public static final int default_icon = 2131231668;
    public static final int default_icon_round = 2131231669;
    public static final int default_img_banner = 2131231670;
    /**
     * These six fields have no initializer and are assigned in the static block. Without an
     * initializer a static final is not a compile-time constant, so other code reads the field at
     * run time instead of inlining the number. It also cannot serve as a switch case label or
     * annotation value.
     */
    public static final int default_img_big_img_grid;
    public static final int default_img_big_img_list;
    public static final int default_img_deal_grid;
    public static final int default_img_deal_list;
    public static final int default_img_every_ten_deals;
    public static final int default_img_hot_logo;
    public static final int default_img_item_list = 2131231677;
    public static final int design_bottom_navigation_item_background = 2131231687;
    public static final int design_fab_background = 2131231688;
    public static final int design_ic_visibility = 2131231689;
    public static final int design_ic_visibility_off = 2131231690;
    public static final int design_password_eye = 2131231691;
    public static final int design_snackbar_background = 2131231692;
    public static final int detail_placeholder = 2131231766;
    public static final int dialog_btn = 2131231874;
    public static final int float_backview_bg = 2131231996;
    public static final int float_backview_hide_img = 2131231997;
    public static final int float_backview_hiding_img = 2131231998;
    /**
     * Assigned in the static block below, like default_img_big_img_grid, so it is not a
     * compile-time constant.
     */
    public static final int ic_back_schemer;
    public static final int ic_calendar_black_24dp = 2131232110;
    public static final int ic_clear_black_24dp = 2131232182;
    public static final int ic_edit_black_24dp = 2131232211;
    public static final int ic_keyboard_arrow_left_black_24dp = 2131232260;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131232261;
    public static final int ic_menu_arrow_down_black_24dp = 2131232291;
    public static final int ic_menu_arrow_up_black_24dp = 2131232292;
    public static final int ic_mtrl_checked_circle = 2131232295;
    public static final int ic_mtrl_chip_checked_black = 2131232296;
    public static final int ic_mtrl_chip_checked_circle = 2131232297;
    public static final int ic_mtrl_chip_close_circle = 2131232298;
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
    public static final int load_refresh_progress_new = 2131232767;
    public static final int loading = 2131232772;
    public static final int mtrl_dialog_background = 2131232822;
    public static final int mtrl_dropdown_arrow = 2131232823;
    public static final int mtrl_ic_arrow_drop_down = 2131232824;
    public static final int mtrl_ic_arrow_drop_up = 2131232825;
    public static final int mtrl_ic_cancel = 2131232826;
    public static final int mtrl_ic_error = 2131232827;
    public static final int mtrl_popupmenu_background = 2131232828;
    public static final int mtrl_popupmenu_background_dark = 2131232829;
    public static final int mtrl_tabs_default_indicator = 2131232830;
    public static final int navigation_empty_icon = 2131232845;
    public static final int neterror = 2131232846;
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
    public static final int notification_template_icon_bg = 2131232882;
    public static final int notification_template_icon_low_bg = 2131232883;
    public static final int notification_tile_bg = 2131232884;
    public static final int notify_panel_notification_icon_bg = 2131232885;
    public static final int pdd_dialog_jump_pdd_bottom = 2131232995;
    public static final int pdd_dialog_jump_pdd_top = 2131232996;
    public static final int permission_dialog_bg = 2131232999;
    /**
     * Assigned in the static block below, so it is not a compile-time constant.
     */
    public static final int permission_dialog_bg_bottomhalf_btn;
    public static final int permission_dialog_bg_full_btn = 2131233001;
    public static final int permission_dialog_bg_left_btn = 2131233002;
    public static final int permission_dialog_bg_right_btn = 2131233003;
    public static final int permission_ic_lock = 2131233004;
    public static final int permission_layout_left_btn = 2131233005;
    public static final int permission_layout_right_btn = 2131233006;
    public static final int pressbar_color = 2131233233;
    /**
     * Assigned in the static block below, so it is not a compile-time constant.
     */
    public static final int progress_bg_slash;
    public static final int progressloading = 2131233242;
    public static final int refresh_verify = 2131233462;
    public static final int retry_btn_default = 2131233476;
    public static final int retry_btn_press = 2131233477;
    public static final int retry_btn_selector = 2131233478;
    public static final int round_white_solid = 2131233484;
    public static final int sdk_title_bg_with_shadow = 2131233490;
    /**
     * Assigned in the static block below, so it is not a compile-time constant.
     */
    public static final int search_red_packets_default_bg;
    public static final int seclect_item_has_message = 2131233503;
    public static final int seclect_item_history = 2131233504;
    public static final int seclect_item_logout = 2131233505;
    public static final int seclect_item_no_has_message = 2131233506;
    public static final int seclect_item_orderlist = 2131233507;
    public static final int seclect_item_serch = 2131233508;
    public static final int select_bg = 2131233515;
    public static final int shape_verify = 2131233595;
    public static final int shape_white = 2131233596;
    public static final int test_custom_background = 2131233753;
    public static final int text_color_dialog_bg = 2131233756;
    public static final int tooltip_frame_dark = 2131233783;
    public static final int tooltip_frame_light = 2131233784;
    public static final int verify_close = 2131233931;
    public static final int weibosdk_common_shadow_top = 2131233973;
    public static final int weibosdk_empty_failed = 2131233974;
    public static final int white = 2131233977;
    public static final int yw_1222 = 2131233986;

    static {
        // Every blank final above must be assigned exactly once here; leaving one out or assigning
        // it twice will not compile. The values keep the ascending order, e.g.
        // default_img_big_img_grid is 2131231671, one above default_img_banner at 2131231670.
        default_img_big_img_grid = 2131231671;
        default_img_big_img_list = 2131231672;
        default_img_deal_grid = 2131231673;
        default_img_deal_list = 2131231674;
        default_img_every_ten_deals = 2131231675;
        default_img_hot_logo = 2131231676;
        // 2131232093 sits between float_backview_hiding_img (2131231998) and
        // ic_calendar_black_24dp (2131232110), which keeps the order.
        ic_back_schemer = 2131232093;
        // 2131233000 fills the single gap between permission_dialog_bg (2131232999) and
        // permission_dialog_bg_full_btn (2131233001).
        permission_dialog_bg_bottomhalf_btn = 2131233000;
        progress_bg_slash = 2131233240;
        search_red_packets_default_bg = 2131233497;
    }

}
