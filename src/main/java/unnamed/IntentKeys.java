/*
 * Key names for Intent extras that carry search words, scan results and labels between screens.
 */
package unnamed;


public class IntentKeys {
    public static final String HOME_SEARCH_WORD = "home_search_word";
    public static final String SCAN_RESULT = "scan_result";
    public static final String IS_FROM_SCAN = "is_from_scan";
    public static final String SEARCH_HINT_KEY = "search_hint_key";
    public static final String MOMMY_LABEL = "mommy_label";
}
