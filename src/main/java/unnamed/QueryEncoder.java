package unnamed;

import java.util.Map;

/**
 * A map of parameters as a query string "?k=v&…" with the values URL-encoded.
 */
public class QueryEncoder {

    public static String encode(Map<String, String> params) {
        return UrlParamUtil.buildQuery(params);
    }
}
