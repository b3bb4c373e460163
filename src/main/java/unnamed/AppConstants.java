/*
 * Key names, the database file name and the channel value, shared across screens.
 */
package unnamed;

/** Settings keys and names shared by several screens. */
public class AppConstants {
    public static final String CUSTOM_BUTTON_INFO = "custom_button_info";
    public static final String SPECIAL_SOURCE_KEY = "special_source_key";
    public static final String TAB_SWITCH_KEY = "tab_switch_key";
    public static final String KEY_FAVOR_VISITED = "key_favor_visited";
    public static final String DATABASE_NAME = "tao800.db";
    /**
     * Unlike the keys, this is not final; it is copied from ExtSourceConfig.channelId when this
     * class initializes.
     */
    public static String channel = ExtSourceConfig.channelId;
}
