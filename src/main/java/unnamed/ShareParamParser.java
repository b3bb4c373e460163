package unnamed;

/**
 * Keeps the share-tracking parameters of the server's log config for the share reports.
 */
public class ShareParamParser {

    static final String KEY = "share_track_params";

    public static void parse(JsonObject2 params) {
        PreferenceUtil.putString(KEY, params == null ? "" : params.toString());
    }
}
