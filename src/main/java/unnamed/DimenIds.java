/*
 * Holds integer resource identifiers for dimension values, grouped by name prefix into fast
 * scrolling, item drag helpers, compat buttons and notifications, plus two copied from the
 * generated R.dimen class. Most fields are initialized with literals. Three are blank finals set
 * in the static block, and the last two take their values from R when the class loads.
 */
package unnamed;

public final class DimenIds {
    /**
     * Left blank here and assigned in the static block. Unlike the literal-initialized fields,
     * these are not compile-time constants, so callers read them at run time instead of inlining
     * the value.
     */
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;
    /**
     * These literals must match the identifiers in the app's generated resources, or lookups will
     * resolve to a different dimension or fail.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165597;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165598;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165599;
    public static final int compat_button_inset_horizontal_material = 2131165361;
    public static final int compat_button_inset_vertical_material = 2131165362;
    public static final int compat_button_padding_horizontal_material = 2131165363;
    public static final int compat_button_padding_vertical_material = 2131165364;
    public static final int compat_control_corner_material = 2131165365;
    public static final int compat_notification_large_icon_max_height = 2131165366;
    public static final int compat_notification_large_icon_max_width = 2131165367;
    public static final int notification_action_icon_size = 2131165855;
    public static final int notification_action_text_size = 2131165856;
    public static final int notification_big_circle_margin = 2131165857;
    public static final int notification_content_margin_start = 2131165858;
    public static final int notification_large_icon_height = 2131165859;
    public static final int notification_large_icon_width = 2131165860;
    public static final int notification_main_column_padding_top = 2131165861;
    public static final int notification_media_narrow_margin = 2131165862;
    public static final int notification_right_icon_size = 2131165863;
    public static final int notification_right_side_padding_top = 2131165864;
    public static final int notification_small_icon_background_padding = 2131165865;
    public static final int notification_small_icon_size_as_large = 2131165866;
    public static final int notification_subtext_size = 2131165867;
    public static final int notification_top_pad = 2131165868;
    public static final int notification_top_pad_large_text = 2131165869;

    static {
        // Each blank final must be assigned exactly once before class initialization ends;
        // dropping one of these assignments is a compile error.
        fastscroll_default_thickness = 2131165463;
        fastscroll_margin = 2131165464;
        fastscroll_minimum_range = 2131165465;
    }

    // Also used by code; the values come from the resource build.
    public static final int grid_second_line_price_small_text_size = R.dimen.grid_second_line_price_small_text_size;
    public static final int new_sort_title_text_drawable_padding = R.dimen.new_sort_title_text_drawable_padding;
}
