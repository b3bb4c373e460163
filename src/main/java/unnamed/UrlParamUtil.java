/*
 * Builds the query by hand in the map's iteration order, encoding values but not keys; the other
 * two methods only forward.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * A map of parameters as a query string "?k=v&…" with the values URL-encoded.
 */
public class UrlParamUtil {

    public static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The first pair gets '?' and later ones '&': {a="x y", b=null} gives "?a=x%20y&b=",
            // and an empty map gives "".
            sb.append(sb.length() == 0 ? '?' : '&').append(e.getKey()).append('=')
                    .append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb.toString();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String toQueryString(Map params) {
        return buildQuery((Map<String, String>) params);
    }

    public static String encodeParams(Map<String, String> params) {
        return buildQuery(params);
    }
}
