/*
 * String names for SharedPreferences files and keys; every value is its constant's name in lower
 * snake case, so near matches such as storeName and STORE, or SIGN_PREF and SIGN_PREFS, name
 * different entries.
 */
package unnamed;


public class PrefKeys {
    public static final String PREF_NAME = "pref_name";
    public static final String PREF_GROUP = "pref_group";
    public static final String EXTRA_KEY = "extra_key";
    /**
     * USER_PREFS, USER_PREF and USER_PREF_FILE differ by a letter or a word and are three separate
     * names.
     */
    public static final String USER_PREFS = "user_prefs";
    public static final String BRAND_ITEM_CLICKED = "brand_item_clicked";
    public static final String NO_GOODS_ITEM_POSITION = "no_goods_item_position";
    public static final String CONFIG = "config";
    public static final String SEARCH_TEXT = "search_text";
    public static final String HOME_DATA = "home_data";
    public static final String HOME_SCROLL_FLAG = "home_scroll_flag";
    /**
     * PREF_FILE and PREFS_FILE differ only by an s and are distinct names.
     */
    public static final String PREF_FILE = "pref_file";
    public static final String EVENT_UV_RECORD = "event_uv_record";
    public static final String PAGE_UV_RECORD = "page_uv_record";
    /**
     * UV_EVENT_RECORD and EVENT_UV_RECORD above hold different strings, with the words swapped.
     */
    public static final String UV_EVENT_RECORD = "uv_event_record";
    public static final String HAS_FOUND_WISH = "has_found_wish";
    public static final String NATIVE_UV = "native_uv";
    public static final String PAGE_UV = "page_uv";
    /**
     * Same value as prefsName below, so both constants reach the same entry.
     */
    public static final String PREFS_NAME = "prefs_name";
    public static final String HOME_SEARCH_TEXT = "home_search_text";
    public static final String NOW_COUNT = "now_count";
    public static final String HEADER_EXTRA_INFO = "header_extra_info";
    public static final String HAS_FAVOR = "has_favor";
    /**
     * Value is store_name, not store; STORE below is a separate entry.
     */
    public static final String storeName = "store_name";
    /** The preference file of local switches such as the order tip bar. */
    public static final String STORE = "store";
    /**
     * Equal to PREFS_NAME; editing either value alone makes them name different entries.
     */
    public static final String prefsName = "prefs_name";
    public static final String IDENTITY_PREF = "identity_pref";
    public static final String USER_PREF = "user_pref";
    /**
     * SIGN_PREF and SIGN_PREFS below are distinct names despite the near match.
     */
    public static final String SIGN_PREF = "sign_pref";
    public static final String SECOND_INSTALL_PREF = "second_install_pref";
    public static final String THEME_BANNERS = "theme_banners";
    public static final String HOT_BRANDS = "hot_brands";
    public static final String HOME_PIC = "home_pic";
    public static final String SIGN_PREFS = "sign_prefs";
    public static final String INSTALL_PREFS = "install_prefs";
    public static final String HAS_WISH_TIP = "has_wish_tip";
    public static final String USER_PREF_FILE = "user_pref_file";
    public static final String USER_INFO = "user_info";
    public static final String FROM_SCAN_REMIND = "from_scan_remind";
    public static final String FAVORITE_OPENED = "favorite_opened";
    public static final String DEAL_FAVOR_CHANGED = "deal_favor_changed";
    public static final String PREFS_FILE = "prefs_file";
    public static final String URL_CONFIG = "url_config";
    public static final String USER_GUIDE = "user_guide";
    public static final String H5_URL = "h5_url";
    public static final String USER = "user";
    public static final String SP_NAME = "sp_name";
    public static final String USER_IDENTITY_DIALOG = "user_identity_dialog";
    /**
     * Value is user_prefs_file, distinct from USER_PREF_FILE (user_pref_file).
     */
    public static final String userPrefsFile = "user_prefs_file";
    public static final String DEFAULT_PREFS = "default_prefs";
}
