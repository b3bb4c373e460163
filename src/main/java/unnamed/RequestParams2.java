/*
 * Adds to RequestParams4 a set of static names that callers look values up under, put overloads
 * for a boxed int, parallel arrays and cookie lists, and two more names for getParams.
 */
package unnamed;

import com.fenlezo.zhe800.framework.net.AbstractCookie;

import java.util.List;

/**
 * Query parameters of one request (see RequestParams4), with the parameter names and the cookie
 * domain that the callers look values up under.
 */
public class RequestParams2 extends RequestParams4 {

    /** The cookie domain of the app's services; every cookie, session and header key is it. */
    public static String DOMAIN = "dealsite.example";
    /**
     * Each of these names is copied from DOMAIN once, when the class is initialised, so assigning
     * DOMAIN later does not change them. This DOMAIN is a field of its own that hides
     * RequestParams4.DOMAIN, and a read through this class gets this one.
     */
    public static String COOKIE_KEY = DOMAIN;
    public static String COOKIE_URL = DOMAIN;
    public static String COOKIE_DOMAIN = DOMAIN;
    public static String cookieDomain = DOMAIN;
    public static String excludedDomain = DOMAIN;
    public static String HEADER_KEY = DOMAIN;
    public static String KEY_TOKEN = DOMAIN;
    public static String TOKEN_KEY = DOMAIN;
    public static String SESSION_KEY = DOMAIN;
    public static String KEY_SESSION = DOMAIN;
    public static String COMMON = DOMAIN;
    public static String BASE = DOMAIN;
    public static String DEFAULT_KEY = DOMAIN;
    public static String PARAM_KEY = DOMAIN;
    public static String PARAMS_KEY = DOMAIN;
    public static String PRIVATE_PARAM_KEY = DOMAIN;
    public static String TYPE = DOMAIN;
    public static String HOST_KEY = DOMAIN;
    public static String SETTINGS_KEY = DOMAIN;
    public static String SETTING_KEY = DOMAIN;
    public static String settingsKey = DOMAIN;
    public static String CHECKIN = DOMAIN;
    public static String LOGIN_PARAM = DOMAIN;
    public static String KEY = DOMAIN;
    public static String CONFIG_KEY = DOMAIN;

    public static final String USER_JID = "user_jid";
    public static final String TOKEN = "token";
    public static final String ID_TYPE = "id_type";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_USER_ID = "user_id";

    public void putInt(String key, Integer value) {
        // A null Integer is sent as an empty value, the same way put treats a null String.
        put(key, value == null ? "" : String.valueOf(value));
    }

    public void putAll(String[] keys, String[] values) {
        // Keys and values are paired by index and the loop stops at the shorter array, so extra
        // keys or values are dropped; a null array throws.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            put(keys[i], values[i]);
        }
    }

    /** Sends each cookie as a parameter of its name. */
    public void putAll(List<AbstractCookie> cookies) {
        if (cookies == null) return;
        // Cookies with the same name overwrite each other and the last one wins, because put
        // replaces the value of an existing key.
        for (AbstractCookie c : cookies) {
            put(c.getName(), c.getValue());
        }
    }

    public List<org.apache.http.NameValuePair> toParamString() {
        return getParams();
    }

    public List<org.apache.http.NameValuePair> toQuery() {
        return getParams();
    }
}
