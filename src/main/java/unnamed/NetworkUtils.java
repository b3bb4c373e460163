/*
 * Helpers for the network layer: a shared network configuration created on first use, conversion
 * of a product to a deal, connectivity checks, and several ways of turning name-value pairs into
 * request text. toJson and toJsonWithNativeLog build JSON-style strings by hand, appendQueryParams
 * adds a query string to a base URL, and mapToJson builds JSON through JsonObjectWrapper.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.BaseNetwork;
import com.fenlezo.zhe800.framework.net.OfficialNetwork;
import com.fenlezo.zhe800.pintuan.model.Product;

import java.util.List;

import org.apache.http.NameValuePair;

public class NetworkUtils {

    /** A group-buy product as the deal its web page opens. */
    public static Deal productToDeal(Product product) {
        Deal deal = new Deal();
        deal.id = product.getDeal_id();
        deal.zid = product.getZid();
        deal.title = product.getTitle();
        deal.wap_url = product.getDetail_url();
        deal.image_url = product.getImage();
        return deal;
    }
    /**
     * getNetwork creates it on first use; each call to initNetwork replaces it with a new
     * OfficialNetwork.
     */
    public static BaseNetwork network;

    /** The service urls (the network settings). */
    public static BaseNetwork getUrls() {
        return getNetwork();
    }

    public static BaseNetwork getNetwork() {
        // Only the first call creates the instance; later calls return that same one.
        if (network == null) {
            initNetwork();
        }
        return network;
    }

    /** The device has a connected network now (the screen's context is not needed to tell). */
    public static boolean isConnected(android.content.Context context) {
        return NetworkStatus.isConnected();
    }

    /** The same check under the name the category page calls. */
    public static boolean isNetworkAvailable(android.content.Context context) {
        return isConnected(context);
    }

    /** An item's attribute id as the exposure's text ("" for none). */
    public static String nullToEmpty(com.fenlezo.zhe800.pintuan.model.ItemAttributeId id) {
        return id == null ? "" : PinUtil.formatItemAttributeId(id);
    }

    public static void initNetwork() {
        network = new OfficialNetwork();
    }

    /**
     * Every pair is written as a quoted name and a quoted value, appended as they are, e.g. pairs
     * a=1 and b=x give {"a":"1","b":"x"}; a null or empty list gives {}, and a null value becomes
     * the text null inside quotes.
     */
    public static String toJson(List<NameValuePair> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                NameValuePair nameValuePair = list.get(i);
                sb.append('\"');
                sb.append(nameValuePair.getName());
                sb.append('\"');
                sb.append(":");
                sb.append('\"');
                sb.append(nameValuePair.getValue());
                sb.append('\"');
                if (i != size - 1) {
                    sb.append(",");
                }
            }
            sb.append("}");
        } else {
            sb.append("}");
        }
        return sb.toString();
    }

    /**
     * Same as toJson, except that a pair named native_log has its value written without quotes, so
     * JSON text in it becomes a nested object, e.g. native_log={"k":1} gives
     * {"native_log":{"k":1}}.
     */
    public static String toJsonWithNativeLog(List<NameValuePair> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                NameValuePair nameValuePair = list.get(i);
                if ("native_log".equals(nameValuePair.getName())) {
                    sb.append('\"');
                    sb.append(nameValuePair.getName());
                    sb.append('\"');
                    sb.append(":");
                    sb.append(nameValuePair.getValue());
                } else {
                    sb.append('\"');
                    sb.append(nameValuePair.getName());
                    sb.append('\"');
                    sb.append(":");
                    sb.append('\"');
                    sb.append(nameValuePair.getValue());
                    sb.append('\"');
                }
                if (i != size - 1) {
                    sb.append(",");
                }
            }
            sb.append("}");
        } else {
            sb.append("}");
        }
        return sb.toString();
    }

    /**
     * Starts from the base URL, with no base when it is null or empty, then appends each pair;
     * values are URI-encoded but names are not.
     */
    public static String appendQueryParams(List<NameValuePair> list, String str) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(str)) {
            sb.append(str);
        }
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                NameValuePair nameValuePair = list.get(i);
                // The first pair opens with ? unless the base already has one, and each later pair
                // uses &, e.g. base /list?x=1 with pair a=b c gives /list?x=1&a=b%20c.
                if (i == 0 && (str == null || !str.contains("?"))) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                // A pair named category_query_value is a ready-made fragment: its value is
                // appended as is, with no name, no = and no encoding.
                if ("category_query_value".equals(nameValuePair.getName())) {
                    sb.append(nameValuePair.getValue());
                } else {
                    sb.append(nameValuePair.getName());
                    sb.append("=");
                    sb.append(Uri.encode(nameValuePair.getValue()));
                }
            }
            LogUtil.d("url = " + sb.toString());
            return sb.toString();
        }
        return sb.toString();
    }

    /**
     * Returns an empty string for a null or empty list or when JsonObjectWrapper throws; null
     * pairs are skipped.
     */
    public static String mapToJson(List<NameValuePair> list) {
        String str = "";
        if (list != null && list.size() != 0) {
            try {
                JsonObjectWrapper json = new JsonObjectWrapper();
                for (int i = 0; i < list.size(); i++) {
                    NameValuePair nameValuePair = list.get(i);
                    if (nameValuePair != null) {
                        json.put(nameValuePair.getName(), nameValuePair.getValue());
                    }
                }
                str = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }
}
