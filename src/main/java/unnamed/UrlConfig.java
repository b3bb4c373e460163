package unnamed;

import com.fenlezo.zhe800.framework.net.BaseNetwork;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * The app's API addresses (the current BaseNetwork) and query building on them.
 */
public class UrlConfig {

    public static BaseNetwork getInstance() {
        return NetworkUtils.getNetwork();
    }

    public static BaseNetwork getApiUrls() {
        return NetworkUtils.getNetwork();
    }

    /** url with the parameters appended as its query. */
    public static String buildUrl(List<NameValuePair> params, String url) {
        return NetworkUtils.appendQueryParams(params, url);
    }
}
