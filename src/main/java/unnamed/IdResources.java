/*
 * Holds integer ids as constants for views, tags and accessibility actions. Most are given inline,
 * but several are blank finals filled in the static block; those are not compile-time constants,
 * so other classes read them at run time and cannot use them as switch case labels. Any id value
 * changed here must match the ids the views and tags are actually given.
 */
package unnamed;

public final class IdResources {

    /**
     * Assigned in the static block below rather than inline, so the field is final but not a
     * constant expression.
     */
    public static final int accessibility_action_clickable_span;

    /**
     * These four, like the one above, get their values only in the static block.
     */
    public static final int tag_accessibility_heading;
    public static final int tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable;
    public static final int tag_transition_group;

    /**
     * Values rise by one in the string order of the names, not numeric order: action_19 is
     * 2131296290 and action_2 follows at 2131296291, after action_10 to action_19.
     */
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
     * Also blank finals, assigned once in the static block.
     */
    public static final int tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans;

    public static final int tag_unhandled_key_event_manager;

    public static final int tag_unhandled_key_listeners;

    /**
     * Values here are not consecutive, so no id can be computed from another by offset.
     */
    public static final int action_container = 2131296319;
    public static final int action_divider = 2131296321;
    public static final int action_image = 2131296322;
    public static final int action_text = 2131296328;
    public static final int actions = 2131296329;
    public static final int async = 2131296422;
    public static final int blocking = 2131296474;
    public static final int chronometer = 2131296735;
    public static final int forever = 2131297442;
    public static final int icon = 2131297555;

    /**
     * Values are not ascending across this group: icon_group, listed later, is lower than
     * right_side.
     */
    public static final int notification_background = 2131298858;
    public static final int notification_main_column = 2131298859;
    public static final int notification_main_column_container = 2131298860;
    public static final int right_icon = 2131299261;
    public static final int right_side = 2131299268;
    public static final int icon_group = 2131297561;
    public static final int info = 2131297824;
    public static final int italic = 2131297843;
    public static final int line1 = 2131298342;
    public static final int line3 = 2131298343;
    public static final int normal = 2131298852;
    public static final int text = 2131299994;
    public static final int text2 = 2131299995;
    public static final int time = 2131300028;
    public static final int title = 2131300041;

    static {
        // Runs once when the class is initialized, before any field is read; each blank final must
        // be assigned exactly once here or the class will not compile.
        accessibility_action_clickable_span = 2131296278;
        tag_accessibility_actions = 2131299901;
        tag_accessibility_clickable_spans = 2131299902;
        tag_accessibility_heading = 2131299903;
        tag_accessibility_pane_title = 2131299904;
        tag_screen_reader_focusable = 2131299911;
        tag_transition_group = 2131299912;
        tag_unhandled_key_event_manager = 2131299915;
        tag_unhandled_key_listeners = 2131299916;
    }
}
