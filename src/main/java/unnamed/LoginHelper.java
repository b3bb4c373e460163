package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Login helpers of the account and address screens: opening the login screen, the login-required
 * answer (HTTP 401), logout on the device, and the parts of the web login page's requests.
 */
public class LoginHelper {

    static Object loginCallback;

    /** Opens the login screen. */
    public static void toLogin(Context context) {
        Intent intent = new Intent("com.tao800.tuan800.account");
        intent.setData(Uri.parse("com.tao800.tuan800://account_login"));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void setLoginCallback(Object callback) {
        loginCallback = callback;
    }

    /**
     * A 401 answer means the login is gone: the account is cleared, the login screen opens and
     * true is returned so the caller stops.
     */
    public static boolean handleResponse(Activity activity, int status, String result) {
        if (AccountCleaner.checkNeedLogin(activity, status, result)) {
            if (activity != null && !activity.isFinishing()) {
                toLogin(activity);
            }
            return true;
        }
        return false;
    }

    public static void logout(Activity activity) {
        AccountCleaner.clearAccount(activity);
    }

    public static void onUserLogin() {
        AccountCleaner.refresh();
    }

    /** The "type" of a web login page request; -1 when absent. */
    public static int parseLoginType(String json) {
        try {
            return new JsonObjectWrapper(json).optInt("type", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /** The "info" of a web login page request; "" when absent. */
    public static String parseLoginInfo(String json) {
        try {
            return new JsonObjectWrapper(json).optString("info");
        } catch (Exception e) {
            return "";
        }
    }

    static boolean installed(Activity activity, String pkg) {
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /** Which third-party login apps are installed, as the web login page asks. */
    public static String buildThirdAppStatus(Activity activity) {
        JsonObjectWrapper json = new JsonObjectWrapper();
        json.put("weixin", activity != null && installed(activity, "com.tencent.mm") ? 1 : 0);
        json.put("qq", activity != null && installed(activity, "com.tencent.mobileqq") ? 1 : 0);
        json.put("weibo", activity != null && installed(activity, "com.sina.weibo") ? 1 : 0);
        json.put("taobao", activity != null && installed(activity, "com.taobao.taobao") ? 1 : 0);
        return json.toString();
    }
}
