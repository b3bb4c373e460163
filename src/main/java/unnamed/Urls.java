package unnamed;

/**
 * The cookie domains the request builders look session cookies up under.
 */
public class Urls {

    public static final String COOKIE_KEY = "dealsite.example";
    public static final String COOKIE_URL = COOKIE_KEY;
    public static final String SSO_COOKIE_URL = COOKIE_KEY;
    public static final String brandCookieKey = COOKIE_KEY;
    public static final String baseParamsKey = COOKIE_KEY;
}
