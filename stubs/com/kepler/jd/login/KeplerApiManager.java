// Stand-in for the JD Kepler SDK (com.kepler.jd), which no registry serves: JD is never installed here and no one is signed in; each page request is answered with status NOT_INSTALLED, sign-in fails.
package com.kepler.jd.login;

import android.app.Activity;
import android.content.Context;
import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

/**
 * getWebViewService hands out one shared instance, and every answer comes synchronously before the
 * method returns: checkLoginState reports NOT_LOGGED_IN to onErrCall, login reports NOT_INSTALLED
 * to authFailed, and cancelAuth and the three WebView page methods do nothing.
 */
public class KeplerApiManager {
    public static final int NOT_INSTALLED = 3;
    public static final int NOT_LOGGED_IN = -1;
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void checkLoginState(ActionCallBck callback) {
        callback.onErrCall(NOT_LOGGED_IN, "not logged in");
    }

    public void login(Activity activity, LoginListener listener) {
        listener.authFailed(NOT_INSTALLED);
    }

    public void cancelAuth(Context context) {
    }

    public void openItemDetailsPage(String url, String customerInfo, Context context, OpenAppAction action, int timeout) {
        notInstalled("item:" + url, action);
    }

    public void openJDUrlPage(String url, String customerInfo, Context context, OpenAppAction action, int timeout) {
        notInstalled("url:" + url, action);
    }

    public void openCartPage(String customerInfo, Context context, OpenAppAction action, int timeout) {
        notInstalled("cart", action);
    }

    public void openNavigationPage(String customerInfo, Context context, OpenAppAction action, int timeout) {
        notInstalled("navigation", action);
    }

    public void openOrderListPage(String customerInfo, Context context, OpenAppAction action, int timeout) {
        notInstalled("orders", action);
    }

    public void openSearchPage(String keyword, String customerInfo, Context context, OpenAppAction action, int timeout) {
        notInstalled("search:" + keyword, action);
    }

    public void openItemDetailsWebViewPage(String skuId, KeplerAttachParameter parameter) {
    }

    public void openNavigationWebViewPage(KeplerAttachParameter parameter) {
    }

    public void openSearchWebViewPage(String keyword, KeplerAttachParameter parameter) {
    }

    private void notInstalled(String request, OpenAppAction action) {
        if (action != null) {
            action.onStatus(NOT_INSTALLED);
        }
    }
}
