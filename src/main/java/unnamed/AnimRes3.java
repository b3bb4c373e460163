/*
 * Holds int constants named after animation entries, one per name, for other code to look up.
 * Every value is distinct, and the values rise strictly in the order the fields are declared,
 * which is also the alphabetical order of the names. Most fields are compile-time constants, so
 * code that reads them copies the number in; the two assigned in the static block are not, and are
 * read from this class when used.
 */
package unnamed;

/**
 * Final, with only static members, so it is used by name and cannot be subclassed.
 */
public final class AnimRes3 {
    /**
     * This run steps by exactly one per field, from 2130771968 to 2130771979; the anim_ run
     * further down leaves gaps between values, for example 2130771988 then 2130771998.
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
    public static final int actionsheet_dialog_in = 2130771980;
    public static final int actionsheet_dialog_out = 2130771981;
    /**
     * Blank final with no initializer here, so its value comes from the static block, and a read
     * of it before that block finishes would see zero.
     */
    public static final int anim_bottom_in;
    public static final int anim_bottom_out = 2130771988;
    public static final int anim_dialog_bottom_in = 2130771998;
    public static final int anim_dialog_bottom_out = 2130771999;
    public static final int anim_dialog_web_image_view_in = 2130772004;
    public static final int anim_dialog_web_image_view_out = 2130772005;
    public static final int anim_hide_switch_image = 2130772007;
    public static final int anim_no = 2130772012;
    public static final int anim_no_fade = 2130772013;
    public static final int anim_show_switch_image = 2130772028;
    public static final int anim_top_in = 2130772031;
    public static final int anim_top_out = 2130772033;
    /**
     * Also assigned in the static block; its value, 2130772036, falls between anim_top_out and
     * anim_zoom_out, keeping the ascending order.
     */
    public static final int anim_zoom_in;
    public static final int anim_zoom_out = 2130772038;
    /**
     * Twelve consecutive values, 2130772040 through 2130772051, one per checkbox and radio field
     * in this run.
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
    public static final int category_black_alpha_in = 2130772054;
    public static final int category_black_alpha_out = 2130772055;
    public static final int design_bottom_sheet_slide_in = 2130772057;
    public static final int design_bottom_sheet_slide_out = 2130772058;
    public static final int design_snackbar_in = 2130772059;
    public static final int design_snackbar_out = 2130772060;
    public static final int dialog_alpha_out = 2130772066;
    public static final int fade_in = 2130772070;
    public static final int fade_out = 2130772071;
    public static final int hot_cateogry_dialog_out = 2130772080;
    public static final int in_from_right = 2130772090;
    public static final int load_view_rotate = 2130772093;
    public static final int load_view_text_alpha_in = 2130772094;
    public static final int load_view_text_alpha_out = 2130772095;
    public static final int mtrl_bottom_sheet_slide_in = 2130772097;
    public static final int mtrl_bottom_sheet_slide_out = 2130772098;
    public static final int mtrl_card_lowers_interpolator = 2130772099;
    public static final int out_to_right = 2130772103;
    public static final int push_left_in = 2130772118;
    public static final int push_left_out = 2130772119;
    public static final int push_right_in = 2130772120;
    public static final int push_right_out = 2130772121;
    public static final int sign_anim_alpha_out = 2130772129;
    public static final int sign_anim_bottom_in = 2130772130;
    public static final int sign_anim_bottom_out = 2130772131;
    public static final int sign_calendar_in = 2130772132;
    public static final int sign_calendar_out = 2130772134;
    public static final int toast_dialog_in = 2130772141;
    public static final int toast_dialog_out = 2130772142;

    static {
        // Runs once when the class is initialised; changing either number here changes what
        // callers read without rebuilding them, unlike the inline constants above.
        anim_bottom_in = 2130771987;
        anim_zoom_in = 2130772036;
    }
}
