/*
 * Holds int constants whose values run one apart in the alphabetical order of their names, from
 * 2131034112 to 2131034118, with no value skipped.
 */
package unnamed;

public final class BoolRes2 {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int default_circle_indicator_centered = 2131034115;
    public static final int default_circle_indicator_snap = 2131034116;
    public static final int default_title_indicator_selected_bold = 2131034117;
    public static final int mtrl_btn_textappearance_all_caps = 2131034118;
}
