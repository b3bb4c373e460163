package unnamed;

/**
 * Keys under which request parameters are looked up.
 */
public class ParamKeys {
    /** The app's cookie domain: the login cookies stored under it go with the user-data requests. */
    public static final String DEFAULT = RequestParams4.DOMAIN;
}
