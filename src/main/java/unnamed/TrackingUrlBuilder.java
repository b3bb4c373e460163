/*
 * Appends tracking parameters to a URL. It reads the pos type and value of the last recorded
 * model, adds the caller's model fields, adds pub_page_from only when the URL lacks that text, and
 * joins all of them onto the URL as a query.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

import org.apache.http.NameValuePair;

public class TrackingUrlBuilder {

    public static String appendTrackingParams(String url, String model_name, String model_item_index, String model_id, String model_index) {
        // A null or empty URL comes back unchanged, and so does any URL when the last model's pos
        // type fails the validity check.
        if(TextUtils.isEmpty(url)) {
            return url;
        }

        if(!PosTypeHelper.isValid(StatisticHelper2.getLastModel().posType)) {
            return url;
        }
        RequestParams4 params = new RequestParams4();
        params.add("pos_type", StatisticHelper2.getLastModel().posType);
        params.add("pos_value", StatisticHelper2.getLastModel().posValue);
        params.add("model_name", model_name);
        params.add("model_item_index", model_item_index);
        params.add("model_id", model_id);
        params.add("model_index", model_index);
        if(!url.toString().contains("pub_page_from")) {
            params.add("pub_page_from", "zheclient");
        }

        List<NameValuePair> paramsList = params.getParams();
        return appendQueryParams(paramsList, url);
    }

    public static String appendQueryParams(List<NameValuePair> params, String url) {
        if (params != null && !params.isEmpty()) {
            StringBuilder b = new StringBuilder(url);
            int size = params.size();

            for (int i = 0; i < size; ++i) {
                NameValuePair param = params.get(i);
                // The first parameter starts the query with "?" unless the URL already has one,
                // and each later one uses "&"; for example "a.html" plus x=1 and y=2 gives
                // "a.html?x=1&y=2". Names and values are appended without encoding.
                if (i != 0 || url.contains("?")) {
                    b.append("&");
                } else {
                    b.append("?");
                }

                b.append(param.getName());
                b.append("=");
                b.append(param.getValue());
            }

            return b.toString();
        } else {
            return url;
        }
    }
}
