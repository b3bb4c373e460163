/*
 * Integer constants naming layout resources, for code that refers to layouts through this class.
 * Most are literal values written into the source, so they match a layout only while they equal
 * the id the resource build assigns to it. The last three copy R.layout fields instead and follow
 * the build. The literals are grouped by name, not ordered by value, and the groups are not
 * contiguous.
 */
package unnamed;

public final class LayoutRes3 {


    public static final int abc_action_bar_title_item = 0x7f0c0000;
    public static final int abc_action_bar_up_container = 0x7f0c0001;
    public static final int abc_action_menu_item_layout = 0x7f0c0002;
    public static final int abc_action_menu_layout = 0x7f0c0003;
    public static final int abc_action_mode_bar = 0x7f0c0004;
    public static final int abc_action_mode_close_item_material = 0x7f0c0005;
    public static final int abc_activity_chooser_view = 0x7f0c0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c0008;
    public static final int abc_alert_dialog_material = 0x7f0c0009;
    public static final int abc_alert_dialog_title_material = 0x7f0c000a;
    public static final int abc_cascading_menu_item_layout = 0x7f0c000b;
    public static final int abc_dialog_title_material = 0x7f0c000c;
    public static final int abc_expanded_menu_layout = 0x7f0c000d;
    public static final int abc_list_menu_item_checkbox = 0x7f0c000e;
    public static final int abc_list_menu_item_icon = 0x7f0c000f;
    public static final int abc_list_menu_item_layout = 0x7f0c0010;
    public static final int abc_list_menu_item_radio = 0x7f0c0011;
    public static final int abc_popup_menu_header_item_layout = 0x7f0c0012;
    public static final int abc_popup_menu_item_layout = 0x7f0c0013;
    public static final int abc_screen_content_include = 0x7f0c0014;
    public static final int abc_screen_simple = 0x7f0c0015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0016;
    public static final int abc_screen_toolbar = 0x7f0c0017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0018;
    public static final int abc_search_view = 0x7f0c0019;
    public static final int abc_select_dialog_material = 0x7f0c001a;
    public static final int abc_tooltip = 0x7f0c001b;

    /**
     * Like the block above, each of these is an independent literal that does not follow changes
     * in the generated ids.
     */
    public static final int notification_template_custom_big = 0x7f0c0433;
    public static final int notification_template_icon_group = 0x7f0c0434;
    public static final int notification_template_part_chronometer = 0x7f0c0438;
    public static final int notification_template_part_time = 0x7f0c0439;

    public static final int custom_dialog = 0x7f0c00e3;

    public static final int notification_action = 0x7f0c042a;
    public static final int notification_action_tombstone = 0x7f0c042b;

    public static final int support_simple_spinner_dropdown_item = 0x7f0c0538;
    public static final int select_dialog_multichoice_material = 0x7f0c0509;
    public static final int select_dialog_item_material = 0x7f0c0508;
    public static final int select_dialog_singlechoice_material = 0x7f0c050a;

    // Also used by code; the values come from the resource build.
    public static final int lb_middle_activity = R.layout.lb_middle_activity;
    /**
     * These aliases take whatever value R.layout holds, so they need no edit when resources
     * change.
     */
    public static final int lb_middle_header = R.layout.lb_middle_header;
    public static final int lb_middle_s_header = R.layout.lb_middle_s_header;
}
