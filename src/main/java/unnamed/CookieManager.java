/*
 * Singleton that forwards cookie lookups to CookieManager2's instance and stores no cookies
 * itself; getCookie is getCookies under another name.
 */
package unnamed;

import com.fenlezo.zhe800.framework.net.AbstractCookie;

import java.util.List;

/**
 * The stored session cookies of a domain (kept by CookieManager2).
 */
public class CookieManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no lock.
     */
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public List<AbstractCookie> getCookies(String domain) {
        return CookieManager2.getInstance().getCookies(domain);
    }

    public List<AbstractCookie> getCookie(String domain) {
        return getCookies(domain);
    }

    public String getCookieHeader() {
        return CookieManager2.getInstance().getCookieHeader();
    }
}
