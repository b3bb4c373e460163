/*
 * Holds integer resource ids as static int fields, one per named integer value, for code that
 * looks values up by id; apart from the one assigned in the static block, each is a compile-time
 * constant.
 */
package unnamed;

public final class IntegerResources {
    public static final int abc_config_activityDefaultDur = 0x7f0a0000;
    public static final int abc_config_activityShortDur = 0x7f0a0001;
    public static final int app_bar_elevation_anim_duration = 0x7f0a0002;
    public static final int bottom_sheet_slide_duration = 0x7f0a0003;
    public static final int cancel_button_image_alpha = 0x7f0a0004;
    public static final int config_tooltipAnimTime = 0x7f0a0005;
    /**
     * Declared blank and assigned in the static block, so unlike its neighbours it is not a
     * constant expression: it cannot be a switch case label and is read at run time instead of
     * being copied into the code that uses it.
     */
    public static final int default_circle_indicator_orientation;
    public static final int default_title_indicator_footer_indicator_style = 0x7f0a0007;
    public static final int design_snackbar_text_max_lines = 0x7f0a0008;
    public static final int design_tab_indicator_anim_duration_ms = 0x7f0a0009;
    public static final int hide_password_duration = 0x7f0a000a;
    public static final int mtrl_badge_max_character_count = 0x7f0a000b;
    public static final int mtrl_btn_anim_delay_ms = 0x7f0a000c;
    public static final int mtrl_btn_anim_duration_ms = 0x7f0a000d;
    public static final int mtrl_calendar_header_orientation = 0x7f0a000e;
    public static final int mtrl_calendar_selection_text_lines = 0x7f0a000f;
    public static final int mtrl_calendar_year_selector_span = 0x7f0a0010;
    public static final int mtrl_card_anim_delay_ms = 0x7f0a0011;
    public static final int mtrl_card_anim_duration_ms = 0x7f0a0012;
    public static final int mtrl_chip_anim_duration = 0x7f0a0013;
    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0a0014;
    public static final int show_password_duration = 0x7f0a0015;
    public static final int status_bar_notification_info_maxnum = 0x7f0a0016;

    static {
        // Runs once during class initialization, before any outside code can read the field.
        default_circle_indicator_orientation = 0x7f0a0006;
    }
}
