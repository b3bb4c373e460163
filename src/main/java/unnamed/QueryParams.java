package unnamed;

import com.fenlezo.zhe800.framework.net.AbstractCookie;
import com.fenlezo.zhe800.framework.net.HttpRequester;

import java.util.HashMap;
import java.util.List;

/**
 * A request's form parameters and cookies (an HttpRequester filled by key).
 */
public class QueryParams extends HttpRequester {

    public void put(String key, String value) {
        if (mParams == null) {
            mParams = new HashMap<String, Object>();
        }
        mParams.put(key, value == null ? "" : value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, Integer value) {
        put(key, value == null ? "" : String.valueOf(value));
    }

    /** The stored cookies (of a domain) the request carries. */
    public void setCookies(List<? extends org.apache.http.cookie.Cookie> stored) {
        if (stored == null) {
            return;
        }
        List<AbstractCookie> cookies = new java.util.ArrayList<AbstractCookie>();
        for (org.apache.http.cookie.Cookie cookie : stored) {
            if (cookie instanceof AbstractCookie) {
                cookies.add((AbstractCookie) cookie);
            }
        }
        setCookie(cookies);
    }

    /** The cookies the request carries. */
    public void putAll(List<AbstractCookie> cookies) {
        setCookie(cookies);
    }
}
