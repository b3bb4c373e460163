package unnamed;

import android.net.Uri;

import com.fenlezo.zhe800.framework.net.BaseNetwork;
import com.fenlezo.zhe800.pintuan.model.PinStatisticKey;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The network environment's URLs and helpers to put parameters on a URL. An instance collects
 * query parameters for one link.
 */
public class UrlBuilder {

    static String pageUrl = "";

    private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    public static BaseNetwork getNetwork() {
        return NetworkUtils.getNetwork();
    }

    public static BaseNetwork getInstance() {
        return getNetwork();
    }

    public static BaseNetwork getUrlConfig() {
        return getNetwork();
    }

    public static BaseNetwork getConfig() {
        return getNetwork();
    }

    public static String appendQueryParams(List<NameValuePair> params, String url) {
        return NetworkUtils.appendQueryParams(params, url);
    }

    public static String appendParams(List<NameValuePair> params, String url) {
        return NetworkUtils.appendQueryParams(params, url);
    }

    public static String buildUrl(List<NameValuePair> params, String url) {
        return NetworkUtils.appendQueryParams(params, url);
    }

    /** The parameters as a JSON object string for a JS callback. */
    public static String toCallbackJson(List<NameValuePair> params) {
        return NetworkUtils.toJson(params);
    }

    public static String buildUrl(Map<String, Object> params, String url) {
        return appendQueryParams(params, url);
    }

    public static String appendQueryParams(Map<String, Object> params, String url) {
        Uri.Builder b = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            b.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return b.build().toString();
    }

    /** A deal page link carrying module, position, deal id and type (see UrlUtil.buildUrl). */
    public static String build(String url, String modelName, String modelIndex, String dealId, String type) {
        return UrlUtil.buildUrl(url, modelName, modelIndex, dealId, type);
    }

    public static String buildUrl(String url, String modelName, String modelIndex, String dealId, String type) {
        return UrlUtil.buildUrl(url, modelName, modelIndex, dealId, type);
    }

    public static String buildWapUrl(String url, String modelName, String modelIndex, String dealId, String type) {
        return UrlUtil.buildUrl(url, modelName, modelIndex, dealId, type);
    }

    public static String appendTrackParams(String url, String modelName, String modelIndex, String dealId, String type) {
        return UrlUtil.buildUrl(url, modelName, modelIndex, dealId, type);
    }

    /** A group item's static key as the JSON the statistics carry ("" for none). */
    public static String build(PinStatisticKey key) {
        return key == null ? "" : new Gson().toJson(key);
    }

    /** An item's static key, or the page's when the item has none. */
    public static String buildStaticKey(String staticKey) {
        return staticKey == null || staticKey.length() == 0 ? StatisticContext.getStaticKey() : staticKey;
    }

    /** The link of the page in front, which reports name as their page. */
    public static void updatePageUrl(String url) {
        pageUrl = url == null ? "" : url;
    }

    public void append(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public void putParam(String key, String value) {
        append(key, value);
    }

    /** The link with the collected parameters as its query. */
    public String build(String url) {
        Uri.Builder b = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.appendQueryParameter(e.getKey(), e.getValue());
        }
        return b.build().toString();
    }

    public String buildUrl(String url) {
        return build(url);
    }
}
