/*
 * Login helpers: report as a small JSON string which third-party logins the device supports, read
 * single fields from a JSON payload with fallbacks, and save WebView cookies into the stored login
 * state. getLoginSupport creates the shared QQ instance on the application class on first use,
 * then probes QQ single sign-on and WeChat installation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSupportUtil {
    public static String getLoginSupport(Context fragment) {
        new JsonArrayWrapper();

        boolean isSupportQQ = false;

        try {
            if (Tao800Application.tencent == null) {
                Tao800Application.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", fragment);
            }
            // The context must be an Activity; otherwise the cast throws and the catch leaves QQ
            // unsupported.
            isSupportQQ = Tao800Application.tencent.isSupportSSOLogin((Activity) fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isSupportWx = CommonUtils2.isWeChatInstalled(fragment,
                WXAPIFactory.createWXAPI(fragment, "YOUR_WECHAT_APP_ID", false));

        LogUtil.debug("loginlog", "initView support qq login: " + isSupportQQ + "   support WxLogin login " + isSupportWx);
        JSONObject jsonObject = new JSONObject();
        try {
            // Only supported logins add a key, so with neither supported the result is {}.
            if (isSupportQQ) {
                jsonObject.put("qq", true);
            }
            if (isSupportWx) {
                jsonObject.put("wechat", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Parse failures give an empty string here, and parseType below gives -1 for a failure or a
     * missing type.
     */
    public static String parseFromCode(String data) {
        try {
            String from = new JsonObjectWrapper(data).optString("from_code");
            return from;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int parseType(String extraData) {
        try {
            JsonObjectWrapper jw = new JsonObjectWrapper(extraData);
            return jw.optInt("type", -1);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 同步WebView的Cookie
     */
    public static void syncQqCookie() {
        // Reads the WebView cookies for the shop host and hands them to UserAuth.
        UserAuth.saveWebLoginCookies(CookieManager.getInstance().getCookie("shop.example"));
    }
}
