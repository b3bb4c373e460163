package unnamed;

import android.app.Activity;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.AbstractCookie;

/**
 * Ends the login on this device: forgets the stored user and the session cookies. Also reacts to
 * a server answer that the session is no longer valid (HTTP 401).
 */
public class AccountCleaner {

    public static void clearAccount(Activity activity) {
        UserManager.getInstance().saveUser(null);
        Tao800Application.clearLoginState();
        CookieManager2.getInstance().clearCookies();
        AppConfig.currentUser = null;
        AppConfig.userInfo = null;
    }

    /** What the web views call when made and after a logout: see clean(). */
    public static void clearAccount() {
        clean();
    }

    public static void clear(Activity activity) {
        clearAccount(activity);
    }

    public static void clear() {
        clearAccount(null);
    }

    /** Hands the app's session cookies to the web views, so that a page opened keeps the login. */
    public static void clean() {
        android.webkit.CookieManager web = android.webkit.CookieManager.getInstance();
        for (AbstractCookie cookie : CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN)) {
            String host = cookie.getDomain().startsWith(".") ? cookie.getDomain().substring(1) : cookie.getDomain();
            web.setCookie("https://" + host, cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain());
        }
    }

    /** Clearing the cache: the app's cached files go; the login stays. */
    public static void clearAllData() {
        ToastUtil.clearCacheDir();
        ToastUtil.clearExternalCacheDir();
    }

    public static void clearAccountData() {
        clearAccount(null);
    }

    public static void reset(String reason) {
        clearAccount(null);
    }

    public static void handleUnauthorized(Activity activity) {
        clearAccount(activity);
    }

    /** A 401 answer means the login is gone: the account is cleared and true is returned. */
    public static boolean checkNeedLogin(Activity activity, int status, String result) {
        if (status == 401) {
            clearAccount(activity);
            return true;
        }
        return false;
    }

    /** After a login: the shared user fields take the new user. */
    public static void refresh() {
        AppConfig.reloadUser();
        AppConfig.loadUserInfo();
    }
}
