/*
 * Holds named int constants and nothing else. Their values rise in the alphabetical order of the
 * names as text, with many values in between left unused. Callers only read these static fields,
 * since the class has no methods or state.
 */
package unnamed;

/**
 * Each field is a constant variable, so readers get its value copied in at compile time and must
 * be recompiled after a change. No constructor is declared, so Java supplies a public no-argument
 * one.
 */
public final class ColorRes2 {
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    public static final int abc_decor_view_status_guard = 2131099653;
    public static final int abc_decor_view_status_guard_light = 2131099654;
    public static final int abc_hint_foreground_material_dark = 2131099655;
    public static final int abc_hint_foreground_material_light = 2131099656;
    public static final int abc_primary_text_disable_only_material_dark = 2131099657;
    public static final int abc_primary_text_disable_only_material_light = 2131099658;
    public static final int abc_primary_text_material_dark = 2131099659;
    public static final int abc_primary_text_material_light = 2131099660;
    /**
     * A name that is a prefix of another sorts first. abc_search_url_text is 2131099661 and
     * abc_search_url_text_normal is 2131099662.
     */
    public static final int abc_search_url_text = 2131099661;
    public static final int abc_search_url_text_normal = 2131099662;
    public static final int abc_search_url_text_pressed = 2131099663;
    public static final int abc_search_url_text_selected = 2131099664;
    public static final int abc_secondary_text_material_dark = 2131099665;
    public static final int abc_secondary_text_material_light = 2131099666;
    public static final int abc_tint_btn_checkable = 2131099667;
    public static final int abc_tint_default = 2131099668;
    public static final int abc_tint_edittext = 2131099669;
    public static final int abc_tint_seek_thumb = 2131099670;
    public static final int abc_tint_spinner = 2131099671;
    public static final int abc_tint_switch_track = 2131099672;
    /**
     * In each _dark/_light pair here, the dark value is one below the light value because "dark"
     * sorts before "light". For example, accent_material_dark is 2131099673 and
     * accent_material_light is 2131099674.
     */
    public static final int accent_material_dark = 2131099673;
    public static final int accent_material_light = 2131099674;
    /**
     * Twenty-seven values are skipped: accent_material_light is 2131099674 and
     * androidx_core_ripple_material_light is 2131099702.
     */
    public static final int androidx_core_ripple_material_light = 2131099702;
    public static final int androidx_core_secondary_text_default_material_light = 2131099703;
    public static final int background_floating_material_dark = 2131099713;
    public static final int background_floating_material_light = 2131099714;
    public static final int background_material_dark = 2131099715;
    public static final int background_material_light = 2131099716;
    /**
     * Thirty-eight values are skipped: background_material_light is 2131099716 and the next field
     * is 2131099755.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099755;
    public static final int bright_foreground_disabled_material_light = 2131099756;
    public static final int bright_foreground_inverse_material_dark = 2131099757;
    public static final int bright_foreground_inverse_material_light = 2131099758;
    public static final int bright_foreground_material_dark = 2131099759;
    public static final int bright_foreground_material_light = 2131099760;
    public static final int button_material_dark = 2131099762;
    public static final int button_material_light = 2131099763;
    /**
     * The jump from button_material_light at 2131099763 to 2131099903 leaves 139 values unused.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099903;
    public static final int dim_foreground_disabled_material_light = 2131099904;
    public static final int dim_foreground_material_dark = 2131099905;
    public static final int dim_foreground_material_light = 2131099906;
    public static final int error_color_material_dark = 2131099908;
    public static final int error_color_material_light = 2131099909;
    public static final int foreground_material_dark = 2131099915;
    public static final int foreground_material_light = 2131099916;
    public static final int highlighted_text_material_dark = 2131099928;
    public static final int highlighted_text_material_light = 2131099929;
    /**
     * The jump from 2131099929 to material_blue_grey_800 at 2131100052 leaves 122 values unused.
     */
    public static final int material_blue_grey_800 = 2131100052;
    public static final int material_blue_grey_900 = 2131100053;
    public static final int material_blue_grey_950 = 2131100054;
    public static final int material_deep_teal_200 = 2131100055;
    public static final int material_deep_teal_500 = 2131100056;
    /**
     * One value is skipped: material_deep_teal_500 is 2131100056 and material_grey_100 is
     * 2131100058.
     */
    public static final int material_grey_100 = 2131100058;
    public static final int material_grey_300 = 2131100059;
    /**
     * Order follows the names as text, not the numbers inside them. material_grey_50 (2131100060)
     * comes after material_grey_300 (2131100059) because the character '5' sorts after '3'.
     */
    public static final int material_grey_50 = 2131100060;
    public static final int material_grey_600 = 2131100061;
    public static final int material_grey_800 = 2131100062;
    public static final int material_grey_850 = 2131100063;
    public static final int material_grey_900 = 2131100064;
    /**
     * Ninety-two values are skipped: material_grey_900 is 2131100064 and
     * notification_action_color_filter is 2131100157.
     */
    public static final int notification_action_color_filter = 2131100157;
    public static final int notification_icon_bg_color = 2131100158;
    /**
     * The jump from 2131100158 to 2131100276 leaves 117 values unused.
     */
    public static final int primary_dark_material_dark = 2131100276;
    public static final int primary_dark_material_light = 2131100277;
    public static final int primary_material_dark = 2131100278;
    public static final int primary_material_light = 2131100279;
    public static final int primary_text_default_material_dark = 2131100280;
    public static final int primary_text_default_material_light = 2131100281;
    public static final int primary_text_disabled_material_dark = 2131100282;
    public static final int primary_text_disabled_material_light = 2131100283;
    /**
     * Eleven values are skipped: 2131100283 is followed by ripple_material_dark at 2131100295.
     */
    public static final int ripple_material_dark = 2131100295;
    public static final int ripple_material_light = 2131100296;
    public static final int secondary_text_default_material_dark = 2131100304;
    public static final int secondary_text_default_material_light = 2131100305;
    public static final int secondary_text_disabled_material_dark = 2131100306;
    public static final int secondary_text_disabled_material_light = 2131100307;
    /**
     * Sixteen values are skipped: 2131100307 is followed by switch_thumb_disabled_material_dark at
     * 2131100324.
     */
    public static final int switch_thumb_disabled_material_dark = 2131100324;
    public static final int switch_thumb_disabled_material_light = 2131100325;
    public static final int switch_thumb_material_dark = 2131100326;
    public static final int switch_thumb_material_light = 2131100327;
    public static final int switch_thumb_normal_material_dark = 2131100328;
    public static final int switch_thumb_normal_material_light = 2131100329;
    /**
     * Twenty-one values are skipped before the tooltip pair. Its light member, 2131100352, is the
     * highest value in the class.
     */
    public static final int tooltip_background_dark = 2131100351;
    public static final int tooltip_background_light = 2131100352;
}
