/*
 * Holds integer view ids as public static final constants, looked up by name, with no methods or
 * state. Most are initialized where they are declared; the rest are declared blank and assigned in
 * the static block at the end. The difference matters in Java: only the inline ones are
 * compile-time constants. Those can be copied into other classes at compile time and used as
 * switch case labels, while the blank ones are read at run time once this class is initialized.
 */
package unnamed;

public final class ViewIds5 {
    /**
     * Values rise in the order the names are listed, which is string order, so custom_action_10
     * through _19 sit between _1 and _2. The number in a name cannot be used to compute its id.
     */
    public static final int accessibility_action_clickable_span = 2131296278;
    public static final int accessibility_custom_action_0 = 2131296279;
    public static final int accessibility_custom_action_1 = 2131296280;
    public static final int accessibility_custom_action_10 = 2131296281;
    public static final int accessibility_custom_action_11 = 2131296282;
    public static final int accessibility_custom_action_12 = 2131296283;
    public static final int accessibility_custom_action_13 = 2131296284;
    public static final int accessibility_custom_action_14 = 2131296285;
    public static final int accessibility_custom_action_15 = 2131296286;
    public static final int accessibility_custom_action_16 = 2131296287;
    public static final int accessibility_custom_action_17 = 2131296288;
    public static final int accessibility_custom_action_18 = 2131296289;
    public static final int accessibility_custom_action_19 = 2131296290;
    /**
     * Example: _19 is 2131296290 and _2 is 2131296291, the very next value.
     */
    public static final int accessibility_custom_action_2 = 2131296291;
    public static final int accessibility_custom_action_20 = 2131296292;
    public static final int accessibility_custom_action_21 = 2131296293;
    public static final int accessibility_custom_action_22 = 2131296294;
    public static final int accessibility_custom_action_23 = 2131296295;
    public static final int accessibility_custom_action_24 = 2131296296;
    public static final int accessibility_custom_action_25 = 2131296297;
    public static final int accessibility_custom_action_26 = 2131296298;
    public static final int accessibility_custom_action_27 = 2131296299;
    public static final int accessibility_custom_action_28 = 2131296300;
    public static final int accessibility_custom_action_29 = 2131296301;
    public static final int accessibility_custom_action_3 = 2131296302;
    public static final int accessibility_custom_action_30 = 2131296303;
    public static final int accessibility_custom_action_31 = 2131296304;
    public static final int accessibility_custom_action_4 = 2131296305;
    public static final int accessibility_custom_action_5 = 2131296306;
    public static final int accessibility_custom_action_6 = 2131296307;
    public static final int accessibility_custom_action_7 = 2131296308;
    public static final int accessibility_custom_action_8 = 2131296309;
    public static final int accessibility_custom_action_9 = 2131296310;
    /**
     * First blank final: its value 2131296312 comes from the static block, so unlike
     * accessibility_custom_action_9 above it cannot appear as a case label.
     */
    public static final int action_bar;
    public static final int action_bar_activity_content;
    public static final int action_bar_container;
    /**
     * Inline again, yet its value lies between the blank action_bar_container and
     * action_bar_subtitle; being inline or blank does not change the ordering.
     */
    public static final int action_bar_root = 2131296315;
    public static final int action_bar_spinner = 2131296316;
    public static final int action_bar_subtitle;
    public static final int action_bar_title;
    public static final int action_container = 2131296319;
    public static final int action_context_bar;
    public static final int action_divider = 2131296321;
    public static final int action_image = 2131296322;
    public static final int action_menu_divider = 2131296323;
    public static final int action_menu_presenter;
    public static final int action_mode_bar = 2131296325;
    public static final int action_mode_bar_stub;
    public static final int action_mode_close_button;
    public static final int action_text = 2131296328;
    /**
     * Ids are not dense: actions is 2131296329, but the next listed id,
     * activity_chooser_view_content, is 2131296334, so a neighbour cannot be reached by adding
     * one.
     */
    public static final int actions = 2131296329;
    public static final int activity_chooser_view_content;
    public static final int add = 2131296341;
    public static final int alertTitle;
    public static final int async = 2131296422;
    public static final int blocking = 2131296474;
    public static final int buttonPanel;
    public static final int checkbox = 2131296707;
    public static final int checked = 2131296709;
    public static final int chronometer = 2131296735;
    public static final int content;
    public static final int contentPanel;
    public static final int custom;
    public static final int customPanel;
    public static final int decor_content_parent;
    public static final int default_activity_button;
    public static final int edit_query;
    public static final int expand_activities_button;
    public static final int expanded_menu = 2131297381;
    public static final int forever = 2131297442;
    public static final int group_divider;
    public static final int home = 2131297536;
    public static final int icon;
    public static final int icon_group = 2131297561;
    public static final int image;
    public static final int info = 2131297824;
    public static final int italic = 2131297843;
    /**
     * line1 and line3 hold consecutive values with no line2 between them.
     */
    public static final int line1 = 2131298342;
    public static final int line3 = 2131298343;
    /**
     * listMode comes before list_item because uppercase letters sort before the underscore.
     */
    public static final int listMode = 2131298358;
    public static final int list_item;
    public static final int message;
    public static final int multiply = 2131298816;
    /**
     * none and normal are consecutive, as are off and on further down.
     */
    public static final int none = 2131298851;
    public static final int normal = 2131298852;
    public static final int notification_background = 2131298858;
    public static final int notification_main_column = 2131298859;
    public static final int notification_main_column_container = 2131298860;
    public static final int off = 2131298869;
    public static final int on = 2131298870;
    public static final int parentPanel;
    public static final int progress_circular = 2131299103;
    public static final int progress_horizontal = 2131299104;
    public static final int radio = 2131299168;
    public static final int right_icon = 2131299261;
    public static final int right_side = 2131299268;
    public static final int screen = 2131299579;
    public static final int scrollIndicatorDown;
    public static final int scrollIndicatorUp;
    public static final int scrollView;
    public static final int search_badge = 2131299605;
    public static final int search_bar = 2131299606;
    public static final int search_button;
    public static final int search_close_btn;
    public static final int search_edit_frame;
    public static final int search_go_btn;
    public static final int search_mag_icon;
    public static final int search_plate;
    public static final int search_src_text;
    public static final int search_voice_btn;
    public static final int select_dialog_listview = 2131299645;
    public static final int shortcut;
    public static final int spacer;
    public static final int split_action_bar;
    /**
     * src_atop, src_in and src_over take three consecutive values.
     */
    public static final int src_atop = 2131299841;
    public static final int src_in = 2131299842;
    public static final int src_over = 2131299843;
    public static final int submenuarrow;
    public static final int submit_area;
    public static final int tabMode = 2131299881;
    /**
     * The tag_ ids form one ascending run with gaps, for example from 2131299904 to 2131299911.
     */
    public static final int tag_accessibility_actions = 2131299901;
    public static final int tag_accessibility_clickable_spans = 2131299902;
    public static final int tag_accessibility_heading = 2131299903;
    public static final int tag_accessibility_pane_title = 2131299904;
    public static final int tag_screen_reader_focusable = 2131299911;
    public static final int tag_transition_group = 2131299912;
    public static final int tag_unhandled_key_event_manager = 2131299915;
    public static final int tag_unhandled_key_listeners = 2131299916;
    /**
     * text and text2 are adjacent, and textSpacerNoButtons, which follows them in value, is
     * blank-initialized.
     */
    public static final int text = 2131299994;
    public static final int text2 = 2131299995;
    public static final int textSpacerNoButtons;
    public static final int textSpacerNoTitle;
    public static final int time = 2131300028;
    public static final int title;
    public static final int titleDividerNoCustom;
    public static final int title_template;
    public static final int topPanel;
    public static final int unchecked = 2131300936;
    public static final int uniform = 2131300938;
    public static final int up = 2131300943;
    /**
     * Last and largest value in the table.
     */
    public static final int wrap_content = 2131301155;

    static {
        // Each assignment runs once when the class initializes. Every blank final above must be
        // assigned exactly once here, or the class does not compile.
        action_bar = 2131296312;
        action_bar_activity_content = 2131296313;
        action_bar_container = 2131296314;
        action_bar_subtitle = 2131296317;
        action_bar_title = 2131296318;
        action_context_bar = 2131296320;
        action_menu_presenter = 2131296324;
        action_mode_bar_stub = 2131296326;
        action_mode_close_button = 2131296327;
        activity_chooser_view_content = 2131296334;
        alertTitle = 2131296372;
        buttonPanel = 2131296605;
        content = 2131296797;
        contentPanel = 2131296798;
        custom = 2131296843;
        customPanel = 2131296844;
        decor_content_parent = 2131296895;
        default_activity_button = 2131296899;
        edit_query = 2131297328;
        expand_activities_button = 2131297380;
        group_divider = 2131297500;
        icon = 2131297555;
        image = 2131297682;
        list_item = 2131298369;
        message = 2131298711;
        parentPanel = 2131298975;
        scrollIndicatorDown = 2131299581;
        scrollIndicatorUp = 2131299582;
        scrollView = 2131299583;
        search_button = 2131299609;
        search_close_btn = 2131299610;
        search_edit_frame = 2131299612;
        search_go_btn = 2131299616;
        search_mag_icon = 2131299622;
        search_plate = 2131299628;
        search_src_text = 2131299631;
        search_voice_btn = 2131299634;
        shortcut = 2131299715;
        spacer = 2131299832;
        split_action_bar = 2131299835;
        submenuarrow = 2131299866;
        submit_area = 2131299867;
        textSpacerNoButtons = 2131299997;
        textSpacerNoTitle = 2131299998;
        // title sits exactly one below titleDividerNoCustom, while title_template jumps to
        // 2131300100.
        title = 2131300041;
        titleDividerNoCustom = 2131300042;
        title_template = 2131300100;
        // Last assignment; reading any constant assigned in this block from another class first
        // runs the whole block.
        topPanel = 2131300120;
    }

}
