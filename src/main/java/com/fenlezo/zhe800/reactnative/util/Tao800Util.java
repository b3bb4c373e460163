/*
 * Builds URLs and environment strings for app pages. It appends a fixed set of tracking query
 * parameters to action URLs, describes the active network connection, reads a promotion code from
 * a bundled asset, and resolves H5 page addresses from preferences with built-in fallbacks. Both
 * action-URL entry points funnel into getStandardUrlForActionAddRefer and differ only in where the
 * refer value comes from. The class keeps no state of its own: every method reads the application
 * singleton, session, device info or preferences at call time.
 */
package com.fenlezo.zhe800.reactnative.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.FileNotFoundException;
import java.io.InputStream;

import unnamed.ApiUrls;
import unnamed.ChannelConfig;
import unnamed.DeviceInfo;
import unnamed.H5Urls;
import unnamed.JsonObjectWrapper;
import unnamed.PrefKeys2;
import unnamed.PreferenceUtil;

public class Tao800Util {
    /**
     * The literal text "null" counts as missing, the same as null or empty, so values that were
     * stringified from a null are skipped by the callers below.
     */
    public static boolean isNull(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    public static String getStandardUrlForAction(String url) {
        return getStandardUrlForActionAddRefer(url, null);
    }

    public static String getStandardUrlForActionFromScheme(Uri data, String url) {
        // If the scheme URI has no p_refer parameter, getQueryParameter gives null and isNull
        // makes the builder leave p_refer out.
        return getStandardUrlForActionAddRefer(url, data.getQueryParameter("p_refer"));
    }

    public static String getStandardUrlForActionAddRefer(String url, String refer) {
        // A null or empty url skips the builder and is returned unchanged.
        if (!TextUtils.isEmpty(url)) {
            StringBuilder stringBuilder = new StringBuilder(url);
            // Picks the separator before the first appended parameter, e.g. "a?x=1" gets "&", "a?"
            // gets nothing, and "a" gets "?", so each yields a well-formed query starting with
            // Platform.
            if (url.indexOf("?") > -1) {
                if (!url.endsWith("?")) {
                    stringBuilder.append("&");
                }
            } else {
                stringBuilder.append("?");
            }
            stringBuilder.append("Platform").append("=Android");
            stringBuilder.append("&Source").append("=").append("shopapp");
            stringBuilder.append("&app").append("=").append("shopapp");
            stringBuilder.append("&version").append("=")
                    .append(Tao800Application.getInstance().getVersionName());
            stringBuilder.append("&channelId").append("=").append(ChannelConfig.channelId);
            if (!isNull(refer)) {
                stringBuilder.append("&p_refer").append("=").append(refer);
            }
            if (!isNull(DeviceInfo.getDeviceId())) {
                stringBuilder.append("&deviceId").append("=").append(DeviceInfo.getDeviceId());
            }
            // userId is added only while a user is logged in; deviceId and p_refer above are
            // likewise dropped when isNull rejects them.
            if (Session2.getLoginUser() != null) {
                stringBuilder.append("&userId").append("=").append(Session2.getLoginUser().getId());
            }
            // The check searches the whole URL, including the caller's own query, so a
            // pub_page_from already supplied by the caller is kept and not duplicated.
            if (!stringBuilder.toString().contains("pub_page_from")) {
                stringBuilder.append("&pub_page_from").append("=").append("shopclient");
            }
            url = stringBuilder.toString();

        }
        return url;
    }

    /**
     * Returns "wifi" for a Wi-Fi connection, otherwise the lowercased type name, subtype name and
     * extra info joined by hyphens. Any exception, including the one raised when
     * getActiveNetworkInfo returns null because no network is active, leaves the builder empty, so
     * an empty string is returned.
     */
    public static String getNewType() {
        String type;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            ConnectivityManager manager = (ConnectivityManager) Tao800Application.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            type = info.getTypeName().toLowerCase();
            if ("wifi".equalsIgnoreCase(type)) {
                stringBuilder.append(type);
            } else {
                stringBuilder.append(type);
                stringBuilder.append("-");
                stringBuilder.append(info.getSubtypeName());
                stringBuilder.append("-");
                stringBuilder.append(info.getExtraInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Reads the control.txt asset as UTF-8 JSON and returns its spread_code value. It returns ""
     * when the asset is missing, is empty, fails to parse or has no spread_code key; each failure
     * is only logged.
     */
    public static String getSpreadCode() {
        String spreadCode = "";
        try {
            InputStream is = Application.getInstance().getAssets().open("control.txt");
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();
            String result = new String(buffer, "UTF-8");
            if (!TextUtils.isEmpty(result)) {
                JsonObjectWrapper jsonObj = new JsonObjectWrapper(result);
                if (jsonObj.has("spread_code")) {
                    spreadCode = jsonObj.getString("spread_code");
                }
            }
        } catch (FileNotFoundException exception) {
            LogUtil.d("access file txt is not exist");
        } catch (Exception e) {
            LogUtil.d("access file txt get wrong");
            e.printStackTrace();
        }
        return spreadCode;
    }

    /**
     * The stored preference value wins. Only when it is absent or the text "null" does the chain
     * below pick a built-in address for the key: most come from ApiUrls fields, two come from
     * H5Urls static fields and two are fixed strings. Any key not listed returns "".
     */
    public static String getH5Url(String key) {
        String url = PreferenceUtil.getString(PrefKeys2.H5_URL_KEY, key);
        LogUtil.debug("devuser", "getH5Url from sp: " + url);

        // Fall back to built-in addresses when no URL is stored for the key
        if (isNull(url)) {
            if ("shop_detail".equals(key)) {
                url = "http://h5.shop.example/h5/shopindex";
            } else if ("my_coupons".equals(key)) {
                url = ApiUrls.getInstance().myCouponsUrl;
            } else if ("invite_page".equals(key)) {
                url = ApiUrls.getInstance().inviteUrl;
            } else if ("register_protocol".equals(key)) {
                url = ApiUrls.getInstance().registerProtocolUrl;
            } else if ("cart".equals(key)) {
                url = ApiUrls.getInstance().cartUrl;
            } else if ("help".equals(key)) {
                url = ApiUrls.getInstance().helpUrl;
            } else if ("coupons_exchange".equals(key)) {
                url = ApiUrls.getInstance().couponsExchangeUrl;
            } else if ("point_intro".equals(key)) {
                url = ApiUrls.getInstance().pointIntroUrl;
            } else if ("order_list".equals(key)) {
                url = ApiUrls.getInstance().orderListUrl;
            } else if ("member_grade".equals(key)) {
                url = ApiUrls.getInstance().memberGradeUrl;
            } else if ("login_help".equals(key)) {
                ApiUrls.getInstance();
                url = H5Urls.loginHelpUrl;
            } else if ("register_help".equals(key)) {
                ApiUrls.getInstance();
                url = H5Urls.registerHelpUrl;
            } else if ("xb".equals(key)) {
                url = ApiUrls.getInstance().xbUrl;
            } else if ("j_rule".equals(key)){
                url = ApiUrls.getInstance().jRuleUrl;
            } else if ("im_order_sel".equals(key)){
                url = "http://h5.shop.example/orders/h5/orderlist_serv";
            } else {
                url = "";
            }
        }
        return url;
    }
}
