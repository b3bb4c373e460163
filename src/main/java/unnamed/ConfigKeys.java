/*
 * Holds only constants: string keys, each equal to its own name in lower case, and one int. Code
 * that writes a value and code that reads it back must use the same constant, since a key
 * differing by one character names a separate entry. The class has no state and no methods.
 */
package unnamed;


public class ConfigKeys {
    public static final String KUJIA_POSITION = "kujia_position";
    /**
     * A different string from KUJIA_POSITION, so the two name separate entries.
     */
    public static final String PREF_KUJIA_POSITION = "pref_kujia_position";
    public static final String TIP_POSITION_KEY = "tip_position_key";
    public static final String BOTTOM_VIEW_POSITION = "bottom_view_position";
    public static final String DEFAULT_SEARCH_KEY = "default_search_key";
    public static final String KEY_H5 = "key_h5";
    public static final String DAY_SHOP_KEY = "day_shop_key";
    public static final String SEARCH_AD_POSITIONS = "search_ad_positions";
    public static final String FAVORITE_CHANGED = "favorite_changed";
    public static final String PREF_SEARCH_KEY = "pref_search_key";
    /** Set when the search result screen closes. */
    public static final String SEARCH_RESULT_FLAG = "search_result_flag";
    public static final String PDD_REC = "pdd_rec";
    public static final String DEFAULT_SEARCH_KEYWORD = "default_search_keyword";
    public static final String KEY_SCAN_RESULT = "key_scan_result";
    /**
     * The only int constant in the class; every other constant is a string key.
     */
    public static final int RESULT_PHONE_BOUND = 3001;
    public static final String SECOND_TAB_VISITED = "second_tab_visited";
    public static final String NET_LOC_SWITCH_KEY = "net_loc_switch_key";
    public static final String HOME_CLEAR_KEY = "home_clear_key";
    /**
     * DEFAULT_SEARCH_KEY, DEFAULT_SEARCH_KEYWORD and this one hold three different strings, so
     * each names its own entry.
     */
    public static final String DEFAULT_SEARCH_WORD = "default_search_word";
    public static final String HOT_SEARCH = "hot_search";
    public static final String PAGE_SIZE_KEY = "page_size_key";
    public static final String SHOW_COUNT_IN_PAGE = "show_count_in_page";
    public static final String SCAN_RESULT = "scan_result";
    /**
     * Differs from FAVORITE_CHANGED by its prefix, so the two are separate keys.
     */
    public static final String KEY_FAVORITE_CHANGED = "key_favorite_changed";
    public static final String SHOW_FAVOR_TIP = "show_favor_tip";
    public static final String KEY_DEAL_COUNT = "key_deal_count";
    /**
     * Holds the same string as CHILD_KEY below, so both names reach one entry; changing only one
     * of them would split them apart.
     */
    public static final String childKey = "child_key";
    public static final String BABY_INFO = "baby_info";
    public static final String SERVICE_ONLINE_TIME = "service_online_time";
    public static final String SELLER_OFFLINE_TIP = "seller_offline_tip";
    public static final String SERVICE_ONLINE_TIP = "service_online_tip";
    public static final String SELLER_UNRESPONSIVE_TIME = "seller_unresponsive_time";
    public static final String DELAY_MINUTES = "delay_minutes";
    public static final String EXCHANGE_OFFLINE_ALL_TIP = "exchange_offline_all_tip";
    public static final String EXCHANGE_SERVER_TIP = "exchange_server_tip";
    public static final String CHILD_KEY = "child_key";
    public static final String IM_SERVICE_TIME = "im_service_time";
    public static final String EXTRA_RETURN_SCAN_RESULT = "extra_return_scan_result";
    /**
     * SCAN_RESULT, KEY_SCAN_RESULT, this and EXTRA_RETURN_SCAN_RESULT are four distinct strings.
     */
    public static final String EXTRA_SCAN_RESULT = "extra_scan_result";
    public static final String VIDEO_GUIDE_SHOWN = "video_guide_shown";
    public static final String FILTER_OPTIONS_KEY = "filter_options_key";
    public static final String GUIDE_SHOWN = "guide_shown";
}
