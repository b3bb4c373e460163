package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds request parameters in a HashMap, so their order in the query string is not fixed.
 * The add* methods store values as strings; a repeated key replaces the earlier value.
 */
public class RequestParams {
    public HashMap<String, Object> params;

    public static String domain = "mall.example";
    public static String cookieDomain = ".mall.example";

    public RequestParams() {
        params = new HashMap<String, Object>();
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * 把参数重新组装成带 ？ 的 Url
     **/
    public String buildQueryUrl(String url) {
        StringBuilder s = new StringBuilder();

        if (!TextUtils.isEmpty(url))
            s.append(url);

        // With no parameters the url is returned unchanged. An empty url with parameters gives
        // "?a=1".
        if (StringUtil.isEmptyMap(params)) {
            return s.toString();
        }

        int i = 0;
        for (String ss : params.keySet()) {
            Object v = params.get(ss);

            if (i == 0)
                s.append("?");
            else
                s.append("&");

            String val;

            if (v == null)
                val = "";
            else
                val = v.toString();

            // Only the value is URI-encoded, and the key goes in as is. A null value gives "key=".
            s.append(ss).append("=").append(Uri.encode(val));

            i++;
        }
        return s.toString();
    }

    public Object putParam(String key, Object value) {
        return this.params.put(key, value);
    }

    /**
     * value must be at least as long as keys.
     */
    public void putAllParams(String[] keys, Object[] value) {
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], value[i]);
        }
    }

    public void addInt(String key, int v) {
        params.put(key, String.valueOf(v));
    }

    public void addLong(String key, long v) {
        params.put(key, String.valueOf(v));
    }

    public void addString(String key, String v) {

        params.put(key, v);
    }

    public void addBoolean(String key, boolean v) {

        params.put(key, String.valueOf(v));
    }

    public void clear() {
        params.clear();
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public void append(String key, Object value) {
        params.put(key, value);
    }

    public void putString(String key, String value) {
        params.put(key, value);
    }

    public void putInt(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void setParams(Map<String, ?> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    public void addParams(Map<String, ?> map) {
        setParams(map);
    }

    /** Cookies sent in the request's Cookie header (see setHeaders); null for none. */
    public List<com.fenlezo.zhe800.framework.net.AbstractCookie> cookies;

    /** Sends the given stored cookies with the request, in its Cookie header. */
    public void setHeaders(List<? extends org.apache.http.cookie.Cookie> stored) {
        if (stored == null) {
            cookies = null;
            return;
        }
        cookies = new ArrayList<com.fenlezo.zhe800.framework.net.AbstractCookie>();
        for (org.apache.http.cookie.Cookie cookie : stored) {
            if (cookie instanceof com.fenlezo.zhe800.framework.net.AbstractCookie) {
                cookies.add((com.fenlezo.zhe800.framework.net.AbstractCookie) cookie);
            }
        }
    }

    /** Sends the stored cookies given (those of the host's cookie domain), as setHeaders does. */
    public void setUrl(List<? extends org.apache.http.cookie.Cookie> stored) {
        setHeaders(stored);
    }

    /** Sends the given stored cookies with the request, as setHeaders does. */
    public void setCookies(List<? extends org.apache.http.cookie.Cookie> stored) {
        setHeaders(stored);
    }

    /** Sends the given stored cookies (the session token) with the request, as setHeaders does. */
    public void add(List<? extends org.apache.http.cookie.Cookie> stored) {
        setHeaders(stored);
    }

    /** Sends the given stored cookies (the session) with the request, as setHeaders does. */
    public void setHeaderValue(List<? extends org.apache.http.cookie.Cookie> stored) {
        setHeaders(stored);
    }

    /** Sends the given stored cookies (the session token) with the request, as setHeaders does. */
    public void setToken(List<? extends org.apache.http.cookie.Cookie> stored) {
        setHeaders(stored);
    }

    /** Whether the answer may come from a cache; the requests made here never do. */
    public boolean useCache;

    /** Request headers sent besides the cookies; null for none. */
    public Map<String, String> headers;

    /** Adds a request header; a repeated name replaces the earlier value. */
    public void addHeader(String name, String value) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.put(name, value);
    }

    /** Adds each cookie as a parameter: its name with its value. */
    public void addParams(List<? extends org.apache.http.cookie.Cookie> cookies) {
        if (cookies != null) {
            for (org.apache.http.cookie.Cookie cookie : cookies) {
                params.put(cookie.getName(), cookie.getValue());
            }
        }
    }

    public Map<String, Object> toMap() {
        return params;
    }

    /** The parameters as name/value pairs, in the map's order; a null value gives "". */
    public List<NameValuePair> build() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            list.add(new BasicNameValuePair(e.getKey(), e.getValue() == null ? "" : e.getValue().toString()));
        }
        return list;
    }

    public List<NameValuePair> toQueryString() {
        return build();
    }

    public List<NameValuePair> toList() {
        return build();
    }

}
