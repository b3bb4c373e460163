/*
 * Collects named string values and turns them into a list of Apache NameValuePair. Every typed put
 * and every add or set alias ends in put(String, String), and every getter alias returns
 * getParams, so all callers share one store.
 */
package unnamed;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Query parameters of one request, kept in the order they were first put; putting a key again
 * replaces its value. DOMAIN is the cookie domain of the app's services; the network
 * environment sets it.
 */
public class RequestParams4 {

    public static String DOMAIN = "";

    /**
     * LinkedHashMap keeps the order of first insertion when a key is put again: putting a, b, then
     * a gives a, b, with a holding its new value.
     */
    private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    /** Same as put; lets Kotlin write params["key"] = value. */
    public void set(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        // A null value is stored as an empty string, so no pair carries a null value.
        params.put(key, value == null ? "" : value);
    }

    public void put(String key, int value) {
        // Numbers and booleans are stored as their text, e.g. 42 as "42" and true as "true".
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void addInt(String key, int value) {
        put(key, value);
    }

    public void putValue(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void putLong(String key, String value) {
        put(key, value);
    }

    public void add(String key, String value) {
        put(key, value);
    }

    public void addParam(String key, String value) {
        put(key, value);
    }

    public void addParam(String key, int value) {
        put(key, value);
    }

    public void clear() {
        params.clear();
    }

    public List<NameValuePair> getParams() {
        // Each call builds a new list, so changes to the returned list do not reach the stored
        // params.
        List<NameValuePair> list = new ArrayList<NameValuePair>(params.size());
        for (Map.Entry<String, String> e : params.entrySet()) {
            list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        return list;
    }

    /**
     * This and every alias below return exactly what getParams returns.
     */
    public List<NameValuePair> build() {
        return getParams();
    }

    public List<NameValuePair> buildParams() {
        return getParams();
    }

    public List<NameValuePair> toQueryString() {
        return getParams();
    }

    public List<NameValuePair> getParamsMap() {
        return getParams();
    }

    public List<NameValuePair> getParamMap() {
        return getParams();
    }

    public List<NameValuePair> getParamsString() {
        return getParams();
    }

    public List<NameValuePair> getParamString() {
        return getParams();
    }

    public List<NameValuePair> toList() {
        return getParams();
    }

    public List<NameValuePair> toParamList() {
        return getParams();
    }

    public List<NameValuePair> toMap() {
        return getParams();
    }
}
