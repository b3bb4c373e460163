/*
 * Holds int resource identifiers under their resource names, so other code can refer to each
 * resource by constant instead of by number.
 */
package unnamed;

public final class ResourceIds8 {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_allow_stacked_button_bar = 0x7f050001;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050002;
    public static final int default_circle_indicator_centered = 0x7f050003;
    public static final int default_circle_indicator_snap = 0x7f050004;
    public static final int default_title_indicator_selected_bold = 0x7f050005;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f050006;
}
