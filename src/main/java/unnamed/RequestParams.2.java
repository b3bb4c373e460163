package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Ordered list of request parameters. Duplicate keys are kept as separate pairs, and values are
 * stored unencoded.
 */
public class RequestParams {

    public ArrayList<NameValuePair> params = new ArrayList<>();

    public static String domain = "mall.example";
    public static String cookieDomain = ".mall.example";

    public void addInt(String key, int v) {
        params.add(new BasicNameValuePair(key, String.valueOf(v)));
    }

    public void addLong(String key, long v) {
        params.add(new BasicNameValuePair(key, String.valueOf(v)));
    }

    public void addString(String key, String v) {

        params.add(new BasicNameValuePair(key, v));
    }

    public void addBoolean(String key, boolean v) {

        params.add(new BasicNameValuePair(key, String.valueOf(v)));
    }

    public void clear() {
        params.clear();
    }

    /**
     * Returns the live list, so changes made by the caller show up in this object.
     */
    public List<NameValuePair> getParams() {
        return params;
    }
}
