package unnamed;

/**
 * Query parameters of one request (see RequestParams4), with the cookie domain of the app's
 * services.
 */
public class ApiConfig extends RequestParams4 {

    public static String DOMAIN = "dealsite.example";

    public void addParam(String key, String value) {
        put(key, value);
    }
}
