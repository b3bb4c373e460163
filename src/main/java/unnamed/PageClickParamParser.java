package unnamed;

/**
 * Keeps the page-click parameters of the server's log config for the click reports.
 */
public class PageClickParamParser {

    static final String KEY = "page_click_params";

    public static void parse(JsonObject2 params) {
        PreferenceUtil.putString(KEY, params == null ? "" : params.toString());
    }
}
