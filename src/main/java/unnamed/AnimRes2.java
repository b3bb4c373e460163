/*
 * Holds named int constants and nothing else. Their values rise by one in the alphabetical order
 * of their names, except where a value is skipped. The class has no methods and no instance state,
 * so callers only read these static fields.
 */
package unnamed;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every use still goes
 * through the static fields.
 */
public final class AnimRes2 {
    /**
     * Each field is a constant variable, a static final int set from a literal. The compiler
     * therefore copies its value into every class that reads it, so after changing a value here
     * those classes must be recompiled or they keep the old number.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * Name order and value order agree across blocks. abc_tooltip_exit is 2130771979 and the next
     * name, actionsheet_dialog_in, is 2130771980.
     */
    public static final int actionsheet_dialog_in = 2130771980;
    public static final int actionsheet_dialog_out = 2130771981;
    /**
     * The sequence skips two values here. actionsheet_dialog_out is 2130771981 and anim_alpha_in
     * is 2130771984, so 2130771982 and 2130771983 belong to no field in this class. Code that
     * walks a range of these values must expect such holes.
     */
    public static final int anim_alpha_in = 2130771984;
    /**
     * anim_alpha_in_quick sorts right after anim_alpha_in because a name that is a prefix of
     * another comes first, giving 2130771984 then 2130771985.
     */
    public static final int anim_alpha_in_quick = 2130771985;
    public static final int anim_alpha_out = 2130771986;
    public static final int anim_bottom_in = 2130771987;
    public static final int anim_bottom_out = 2130771988;
    public static final int anim_brand_category_top_in = 2130771989;
    public static final int anim_brand_category_top_out = 2130771990;
    public static final int anim_brand_push_bottomtop_in = 2130771991;
    public static final int anim_brand_push_bottomtop_out = 2130771992;
    public static final int anim_brand_push_left_in = 2130771993;
    public static final int anim_deal_detail_pop_hidden = 2130771994;
    public static final int anim_deal_detail_pop_show = 2130771995;
    public static final int anim_dialog_bg_in = 2130771996;
    public static final int anim_dialog_bg_out = 2130771997;
    public static final int anim_dialog_bottom_in = 2130771998;
    public static final int anim_dialog_bottom_out = 2130771999;
    public static final int anim_dialog_in = 2130772000;
    public static final int anim_dialog_out = 2130772001;
    public static final int anim_dialog_top_in = 2130772002;
    public static final int anim_dialog_top_out = 2130772003;
    public static final int anim_dialog_web_image_view_in = 2130772004;
    public static final int anim_dialog_web_image_view_out = 2130772005;
    /**
     * One value is skipped: 2130772005 is followed by 2130772007, so 2130772006 has no field here.
     */
    public static final int anim_hide_switch_image = 2130772007;
    public static final int anim_left_in = 2130772008;
    public static final int anim_left_out = 2130772009;
    public static final int anim_more_bottom_in = 2130772010;
    public static final int anim_more_bottom_out = 2130772011;
    public static final int anim_no = 2130772012;
    public static final int anim_no_fade = 2130772013;
    public static final int anim_right_in = 2130772014;
    public static final int anim_right_out = 2130772015;
    public static final int anim_rotate_toleft = 2130772016;
    public static final int anim_rotate_toright = 2130772017;
    public static final int anim_scale_alpah_in = 2130772018;
    public static final int anim_search_hold = 2130772019;
    public static final int anim_search_in = 2130772020;
    public static final int anim_search_out = 2130772021;
    public static final int anim_share_dialog_close_close = 2130772022;
    public static final int anim_share_dialog_close_show = 2130772023;
    public static final int anim_share_dialog_icon_close = 2130772024;
    public static final int anim_share_dialog_icon_show = 2130772025;
    public static final int anim_share_dialog_txt_close = 2130772026;
    public static final int anim_share_dialog_txt_show = 2130772027;
    public static final int anim_show_switch_image = 2130772028;
    /**
     * One value is skipped: anim_show_switch_image is 2130772028 and anim_splash_fade_out is
     * 2130772030.
     */
    public static final int anim_splash_fade_out = 2130772030;
    public static final int anim_top_in = 2130772031;
    public static final int anim_top_in_slow = 2130772032;
    public static final int anim_top_out = 2130772033;
    public static final int anim_top_out_bubble = 2130772034;
    public static final int anim_top_out_slow = 2130772035;
    public static final int anim_zoom_in = 2130772036;
    public static final int anim_zoom_in_out = 2130772037;
    public static final int anim_zoom_out = 2130772038;
    public static final int award_dialog_out = 2130772039;
    /**
     * Because the constants are plain ints, any of them can serve as case labels in one switch.
     * Two equal values would stop such a switch from compiling, and the values shown all differ
     * since each is larger than the one before.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130772040;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130772041;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130772042;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130772043;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130772044;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130772045;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772046;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772047;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772048;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772049;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772050;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772051;
    /**
     * Two values are skipped: 2130772051 is followed by 2130772054.
     */
    public static final int category_black_alpha_in = 2130772054;
    public static final int category_black_alpha_out = 2130772055;
    /**
     * categoty_brand_and_theme_show comes after category_black_alpha_out (2130772055, then
     * 2130772056) because names are compared letter by letter, and 'categot' sorts after
     * 'categor'.
     */
    public static final int categoty_brand_and_theme_show = 2130772056;
    public static final int design_bottom_sheet_slide_in = 2130772057;
    public static final int design_bottom_sheet_slide_out = 2130772058;
    public static final int design_snackbar_in = 2130772059;
    public static final int design_snackbar_out = 2130772060;
    /**
     * Four values are skipped here: design_snackbar_out is 2130772060 and dialog_alpha_in is
     * 2130772065.
     */
    public static final int dialog_alpha_in = 2130772065;
    public static final int dialog_alpha_out = 2130772066;
    public static final int dialog_hide = 2130772067;
    public static final int dialog_out = 2130772068;
    public static final int dialog_show = 2130772069;
    public static final int fade_in = 2130772070;
    public static final int fade_out = 2130772071;
    public static final int guide_alpha = 2130772072;
    public static final int guide_alpha_in = 2130772073;
    public static final int guide_alpha_logo = 2130772074;
    public static final int guide_alpha_out = 2130772075;
    public static final int guide_leftin = 2130772076;
    public static final int guide_leftout = 2130772077;
    public static final int guide_right_out = 2130772078;
    public static final int guide_rightin = 2130772079;
    public static final int hot_cateogry_dialog_out = 2130772080;
    /**
     * Nine values are skipped: hot_cateogry_dialog_out is 2130772080 and in_from_right is
     * 2130772090. Two more are skipped before load_view_rotate at 2130772093.
     */
    public static final int in_from_right = 2130772090;
    public static final int load_view_rotate = 2130772093;
    public static final int load_view_text_alpha_in = 2130772094;
    public static final int load_view_text_alpha_out = 2130772095;
    /**
     * One value is skipped: 2130772095 is followed by 2130772097.
     */
    public static final int mtrl_bottom_sheet_slide_in = 2130772097;
    public static final int mtrl_bottom_sheet_slide_out = 2130772098;
    public static final int mtrl_card_lowers_interpolator = 2130772099;
    public static final int out_to_right = 2130772103;
    /**
     * Fourteen values are skipped: out_to_right is 2130772103 and push_left_in is 2130772118. This
     * is the widest hole in the class.
     */
    public static final int push_left_in = 2130772118;
    public static final int push_left_out = 2130772119;
    public static final int push_right_in = 2130772120;
    public static final int push_right_out = 2130772121;
    public static final int remind_icon_in = 2130772122;
    public static final int remind_icon_out = 2130772123;
    public static final int shake = 2130772124;
    public static final int shake_cycle = 2130772125;
    public static final int share_dialog_hide = 2130772126;
    public static final int share_dialog_show = 2130772127;
    /**
     * Four values are skipped: share_dialog_show is 2130772127 and sign_calendar_in is 2130772132.
     */
    public static final int sign_calendar_in = 2130772132;
    public static final int sign_calendar_item_in = 2130772133;
    public static final int sign_calendar_out = 2130772134;
    public static final int slide_left_out = 2130772135;
    public static final int slide_right_in = 2130772136;
    public static final int splash_alpha = 2130772137;
    public static final int tao_float_layer_dim = 2130772138;
    public static final int tao_float_layer_light = 2130772139;
    /**
     * One value is skipped: 2130772139 is followed by 2130772141.
     */
    public static final int toast_dialog_in = 2130772141;
    public static final int toast_dialog_out = 2130772142;
    public static final int user_alpha_in = 2130772143;
    /**
     * The last name also has the highest value. 2130772144 minus abc_fade_in's 2130771968 is 176,
     * and only the values named here inside that span are used.
     */
    public static final int user_alpha_out = 2130772144;
}
