/*
 * Serves the stored cookies of one domain through a single shared instance. Every public method,
 * whatever its name, ends in getCookies, which copies the list that CookieManager2 keeps for that
 * domain.
 */
package unnamed;

import org.apache.http.cookie.Cookie;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored cookies of a domain, as the request builders attach them (cookies, session,
 * token and header values all come from the login cookies of the app's domain).
 */
public class AppSettings {

    /**
     * Created eagerly during class initialization, so getInstance and get always return this same
     * object without any locking.
     */
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public static AppSettings get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T extends Cookie> List<T> getCookies(String domain) {
        // The shallow copy means a caller that adds or removes entries does not change the stored
        // list. The cast to List<T> is unchecked: asking for a narrower Cookie subtype than the
        // stored elements fails only when an element is read.
        return (List<T>) new ArrayList<Cookie>(CookieManager2.getInstance().getCookies(domain));
    }

    /**
     * This method and every one below take a domain and return the same fresh copy that getCookies
     * builds; their names do not change the result.
     */
    public <T extends Cookie> List<T> get(String domain) {
        return getCookies(domain);
    }

    public <T extends Cookie> List<T> getString(String domain) {
        return getCookies(domain);
    }

    public <T extends Cookie> List<T> getValue(String domain) {
        return getCookies(domain);
    }

    public <T extends Cookie> List<T> getCookie(String domain) {
        return getCookies(domain);
    }

    public <T extends Cookie> List<T> getSession(String domain) {
        return getCookies(domain);
    }

    public <T extends Cookie> List<T> getConfig(String domain) {
        return getCookies(domain);
    }

    public <T extends Cookie> List<T> getItem(String domain) {
        return getCookies(domain);
    }

    public <T extends Cookie> List<T> getParams(String domain) {
        return getCookies(domain);
    }

    public <T extends Cookie> List<T> buildParams(String domain) {
        return getCookies(domain);
    }

    public <T extends Cookie> List<T> getCommonParams(String domain) {
        return getCookies(domain);
    }

    public <T extends Cookie> List<T> addCommonParams(String domain) {
        return getCookies(domain);
    }

    public <T extends Cookie> List<T> getCommonHeaders(String domain) {
        return getCookies(domain);
    }

    public <T extends Cookie> List<T> getRequestHeaders(String domain) {
        return getCookies(domain);
    }
}
