package unnamed;

/** Domains the stored cookies are looked up under. */
public class CookieKeys {

    /** The cookie domain of the app's services, which holds the login cookies. */
    public static final String DEFAULT = RequestParams2.DOMAIN;
}
