/*
 * Holds integer ids for animation resources as public static final fields, so callers pass a named
 * value wherever an animation id is expected instead of a raw number. Most fields are hex literals
 * listed in name order, with values rising down the list. The last three are copied from the
 * generated R class. The class has no methods or state beyond these constants.
 */
package unnamed;

/**
 * Final with only static fields, so it serves purely as a namespace and is never instantiated by
 * the shown code.
 */
public final class AnimRes {
    /**
     * Each literal field is a compile-time constant, so Java copies its value into every class
     * that reads it; a changed value here reaches callers only after they are recompiled too.
     */
    public static final int abc_fade_in=0x7f010000;
    public static final int abc_fade_out=0x7f010001;
    public static final int abc_grow_fade_in_from_bottom=0x7f010002;
    public static final int abc_popup_enter=0x7f010003;
    public static final int abc_popup_exit=0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom=0x7f010005;
    public static final int abc_slide_in_bottom=0x7f010006;
    public static final int abc_slide_in_top=0x7f010007;
    public static final int abc_slide_out_bottom=0x7f010008;
    public static final int abc_slide_out_top=0x7f010009;
    public static final int abc_tooltip_enter=0x7f01000a;
    public static final int abc_tooltip_exit=0x7f01000b;
    /**
     * Values are not contiguous: this one is 0x7f01000c, and the next field jumps from 0x7f01000d
     * to 0x7f010013, so not every value in the range has a field here; no two fields in this class
     * share a value, and a new entry must not reuse one.
     */
    public static final int actionsheet_dialog_in=0x7f01000c;
    public static final int actionsheet_dialog_out=0x7f01000d;
    /**
     * Many animations come in in/out pairs, often with adjacent values, such as anim_bottom_in at
     * 0x7f010013 and anim_bottom_out at 0x7f010014, though anim_top_in and anim_top_out are two
     * apart.
     */
    public static final int anim_bottom_in=0x7f010013;
    public static final int anim_bottom_out=0x7f010014;
    public static final int anim_dialog_bottom_in=0x7f01001e;
    public static final int anim_dialog_bottom_out=0x7f01001f;
    public static final int anim_dialog_web_image_view_in=0x7f010024;
    public static final int anim_dialog_web_image_view_out=0x7f010025;
    public static final int anim_hide_switch_image=0x7f010027;
    public static final int anim_no=0x7f01002c;
    public static final int anim_no_fade=0x7f01002d;
    public static final int anim_show_switch_image=0x7f01003c;
    public static final int anim_top_in=0x7f01003f;
    public static final int anim_top_out=0x7f010041;
    public static final int anim_zoom_in=0x7f010044;
    public static final int anim_zoom_out=0x7f010046;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation=0x7f010048;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation=0x7f010049;
    public static final int btn_checkbox_to_checked_icon_null_animation=0x7f01004a;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation=0x7f01004b;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation=0x7f01004c;
    public static final int btn_checkbox_to_unchecked_icon_null_animation=0x7f01004d;
    public static final int btn_radio_to_off_mtrl_dot_group_animation=0x7f01004e;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation=0x7f01004f;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation=0x7f010050;
    public static final int btn_radio_to_on_mtrl_dot_group_animation=0x7f010051;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation=0x7f010052;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation=0x7f010053;
    public static final int category_black_alpha_in=0x7f010056;
    public static final int category_black_alpha_out=0x7f010057;
    public static final int design_bottom_sheet_slide_in=0x7f010059;
    public static final int design_bottom_sheet_slide_out=0x7f01005a;
    public static final int design_snackbar_in=0x7f01005b;
    public static final int design_snackbar_out=0x7f01005c;
    public static final int dialog_alpha_out=0x7f010062;
    public static final int fade_in=0x7f010066;
    public static final int fade_out=0x7f010067;
    /**
     * Has no matching in entry in this class, like dialog_alpha_out above.
     */
    public static final int hot_cateogry_dialog_out=0x7f010070;
    public static final int in_from_right=0x7f01007a;
    public static final int lb_anim_hide_switch_image=0x7f01007b;
    public static final int lb_anim_show_switch_image=0x7f01007c;
    public static final int load_view_rotate=0x7f01007d;
    public static final int load_view_text_alpha_in=0x7f01007e;
    public static final int load_view_text_alpha_out=0x7f01007f;
    public static final int mtrl_bottom_sheet_slide_in=0x7f010081;
    public static final int mtrl_bottom_sheet_slide_out=0x7f010082;
    public static final int mtrl_card_lowers_interpolator=0x7f010083;
    public static final int out_to_right=0x7f010087;
    public static final int push_left_in=0x7f010096;
    public static final int push_left_out=0x7f010097;
    public static final int push_right_in=0x7f010098;
    public static final int push_right_out=0x7f010099;
    public static final int sign_calendar_in=0x7f0100a4;
    public static final int sign_calendar_out=0x7f0100a6;
    public static final int toast_dialog_in=0x7f0100ad;
    public static final int toast_dialog_out=0x7f0100ae;

    // Also used by code; the values come from the resource build.
    public static final int anim_deal_detail_pop_hidden = R.anim.anim_deal_detail_pop_hidden;
    /**
     * Unlike the literal fields, this takes its value straight from R.anim, so it follows the
     * resource build instead of a hand-copied number.
     */
    public static final int anim_deal_detail_pop_show = R.anim.anim_deal_detail_pop_show;
    /**
     * Although it sits in this animation holder, this field takes a style id from R.style, not an
     * animation id, so it belongs wherever a style is expected.
     */
    public static final int detailBottomDialog = R.style.detailBottomDialog;
}
