package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;

import org.apache.http.NameValuePair;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns the app's http links into https when the server switch allows it (hosts that can't serve
 * https are left alone), and appends parameters to links.
 */
public class UrlUtil {

    static boolean httpsEnabled;
    static Set<String> unsupportedHosts = new HashSet<String>();

    public static void setHttpsEnabled(boolean enabled) {
        httpsEnabled = enabled;
    }

    public static void setUnsupportedHosts(Set<String> hosts) {
        unsupportedHosts = hosts == null ? new HashSet<String>() : new HashSet<String>(hosts);
    }

    /** An http link that the switch moves to https. */
    public static boolean shouldUseHttps(String url) {
        if (!httpsEnabled || url == null || !url.startsWith("http://")) return false;
        String host = Uri.parse(url).getHost();
        return host != null && !unsupportedHosts.contains(host);
    }

    public static boolean needsHttps(String url) {
        return shouldUseHttps(url);
    }

    /** The link, moved to https when it should be; a protocol-relative link gets http(s). */
    public static String normalize(String url) {
        if (TextUtils.isEmpty(url)) return url;
        String u = url.trim();
        if (u.startsWith("//")) u = "http:" + u;
        return shouldUseHttps(u) ? "https://" + u.substring("http://".length()) : u;
    }

    public static String normalizeUrl(String url) {
        return normalize(url);
    }

    public static String convertUrl(String url) {
        return normalize(url);
    }

    public static String formatUrl(String url) {
        return normalize(url);
    }

    public static String processUrl(String url) {
        return normalize(url);
    }

    public static String resolve(String url) {
        return normalize(url);
    }

    public static String buildUrl(String url) {
        return normalize(url);
    }

    public static String buildSchemeUrl(String url) {
        return normalize(url);
    }

    public String toSchemeUrl(String url) {
        return normalize(url);
    }

    /** A deal's page link carrying where it was clicked: module, position, deal id and type. */
    public static String buildUrl(String url, String modelName, String modelIndex, String dealId, String sourceType) {
        Uri.Builder b = Uri.parse(normalize(url)).buildUpon();
        b.appendQueryParameter("modelname", modelName);
        b.appendQueryParameter("modelindex", modelIndex);
        b.appendQueryParameter("dealid", dealId);
        b.appendQueryParameter("sourcetype", sourceType);
        return b.build().toString();
    }

    public static String appendParams(List<NameValuePair> params, String url) {
        return NetworkUtils.appendQueryParams(params, normalize(url));
    }

    /** Opens the link with the app's router (a web page or an in-app scheme). */
    public static void openUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SchemeHelper.startFromAllScheme(Application.getAppContext(), normalize(url), intent);
    }
}
