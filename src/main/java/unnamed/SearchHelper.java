package unnamed;

/**
 * Clipboard ("smart") search bookkeeping.
 */
public class SearchHelper {
    public static final String KEY_SMART_SEARCH_TIME = "smart_search_started_at";

    /** Remembers when a search was last opened from copied text. */
    public static void onSmartSearchStarted() {
        PreferenceUtil.putString(KEY_SMART_SEARCH_TIME, String.valueOf(System.currentTimeMillis()));
    }
}
