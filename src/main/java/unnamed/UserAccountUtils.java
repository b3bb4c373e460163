/*
 * Static account helpers built on NetworkWorker, PreferenceUtil and the logged-in user. logout,
 * addFavor and fetchUserGrade are asynchronous and do their work in response callbacks.
 * checkPayPwdSet, checkLoginPwdSet and reportRootInfo use getSync, which returns the response
 * string directly, so they run on the caller's thread and store their outcome in preference flags;
 * resetPayPwdFlags removes the two password flags. handleLoginMessage copies login-response fields
 * into SwitchConfig statics, and getLoginStatus later reads them to choose a status code and
 * decide whether to log out.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.HashMap;
import java.util.Map;

public class UserAccountUtils {

    public static void resetPayPwdFlags() {
        // Removes the flags written by checkPayPwdSet (key_3) and checkLoginPwdSet (key_1).
        PreferenceUtil.remove(PrefKeys.PREF_GROUP, "key_3");
        PreferenceUtil.remove(PrefKeys.PREF_GROUP, "key_1");
    }

    //注销用户帐号
    public static void logout() {
        // Local account data is cleared only from logoutSuccess, once the passport logout request
        // reports success.
        UserAuth.logout(NetworkUtils.getNetwork().PASSPORT_LOGOUT_URL_HTTPS, RequestParams4.DOMAIN, new UserAuth.LogoutCallback() {
            @Override
            public void logoutSuccess(String userId) {
                AccountCleaner.clearAccount();
                LogUtil.d("退出成功");
            }
        });
    }

    //添加
    public static void addFavor(final Context context, final String dealId) {
        HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        // The deal id travels as a request parameter in the HttpRequester passed to post.
        params.put("dealId", dealId);
        requester.setParams(params);

        NetworkWorker.getInstance().post(NetworkUtils.getNetwork().DEAL_FAVOR_ADD, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String returnValue) {
                LogUtil.d("----------status------------" + statusCode + " ; " + returnValue);

                // An empty body is ignored, so nothing is marked, broadcast or logged.
                if (TextUtils.isEmpty(returnValue))
                    return;

                try {
                    JsonObjectWrapper vm = new JsonObjectWrapper(returnValue);
                    int status = vm.optInt("status");
                    // Only a JSON status of 200 counts; the HTTP status code is just logged. On
                    // success the deal is marked favored, a broadcast tells listeners the favor
                    // state changed, and an analytics event is sent; for deal id 42 its value is
                    // "d:42,t:1".
                    if (status == 200) {
                        DealManager.getInstance().markFavored(dealId);
                        Intent intent = new Intent();
                        intent.setAction("broad_favor_status_and_role_changed");

                        Application.getInstance().sendBroadcast(intent);
                        Analytics.onEvent(Application.getInstance(), "f", "d:" + dealId + ",t:1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, requester);
    }

    public static void fetchUserGrade() {
        HttpRequester params = new HttpRequester();
        NetworkWorker.getInstance().get(NetworkUtils.getNetwork().GET_USER_GRADE, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String returnValue) {
                LogUtil.debug("tester ", returnValue);

                // Needs HTTP 200 and a non-empty body. An API status of 1 stores the returned
                // grade in both places; any other API status stores 1 as the grade.
                if (200 == statusCode && !TextUtils.isEmpty(returnValue)) {
                    try {
                        JsonObjectWrapper jo = new JsonObjectWrapper(returnValue);
                        int apiStatus = jo.optInt("status");
                        if (apiStatus == 1) {
                            JsonObjectWrapper vm1 = jo.optJSONObject("grade");
                            int grade = vm1.optInt("grade");
                            PreferenceUtil.putInt("user_point_mall_activity_grade", grade);
                            CommonUtils2.saveUserGrade(grade);
                        } else {
                            PreferenceUtil.putInt("user_point_mall_activity_grade", 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }


    /**
     * Blocks the caller while it queries the pay-password URL with the publicKey and callback=json
     * parameters. key_3 becomes true only when is_success is "T" and pwd_status is 1, and only
     * then is the callback given true. An empty response, any other values, or an exception all
     * store false without calling back.
     */
    public static void checkPayPwdSet(SuccessCallback<Boolean> successCallback) {
        try {
            RequestParams4 params = new RequestParams4();
            params.put("publicKey", "YOUR_PUBLIC_KEY");
            params.put("callback", "json");
            String returnValue = NetworkWorker.getInstance().getSync(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().IS_PAY_PWD_SET));
            if (!TextUtils.isEmpty(returnValue)) {
                JsonObjectWrapper vm = new JsonObjectWrapper(returnValue);
                String status = vm.optString("is_success");
                int pwdStatus = vm.optInt("pwd_status");
                if ("T".equals(status) && pwdStatus == 1) {
                    PreferenceUtil.putBoolean(PrefKeys.PREF_GROUP, "key_3", true);
                    if (successCallback != null) {
                        successCallback.onSuccess(true);
                    }
                } else {
                    PreferenceUtil.putBoolean(PrefKeys.PREF_GROUP, "key_3", false);
                }
            } else {
                PreferenceUtil.putBoolean(PrefKeys.PREF_GROUP, "key_3", false);
            }
        } catch (Exception e) {
            PreferenceUtil.putBoolean(PrefKeys.PREF_GROUP, "key_3", false);
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as checkPayPwdSet, but for key_1: true needs code 200 and is_pwd_set true, and
     * onSuccess is then called with no argument on the raw SuccessCallback.
     */
    public static void checkLoginPwdSet(SuccessCallback successCallback) {
        try {
            String returnValue = NetworkWorker.getInstance().getSync(
                    NetworkUtils.getNetwork().IS_LOGIN_PWD_SET);
            if (!TextUtils.isEmpty(returnValue)) {
                JsonObjectWrapper vm = new JsonObjectWrapper(returnValue);
                int code = vm.optInt("code");
                boolean loginPwd = vm.optBoolean("is_pwd_set");
                if (code == 200 && loginPwd) {
                    PreferenceUtil.putBoolean(PrefKeys.PREF_GROUP, "key_1",
                            true);
                    if (successCallback != null) {
                        successCallback.onSuccess();
                    }
                } else {
                    PreferenceUtil.putBoolean(PrefKeys.PREF_GROUP, "key_1",
                            false);
                }
            } else {
                PreferenceUtil.putBoolean(PrefKeys.PREF_GROUP, "key_1",
                        false);
            }
        } catch (Exception e) {
            PreferenceUtil.putBoolean(PrefKeys.PREF_GROUP, "key_1", false);
            e.printStackTrace();
        }
    }

    public static void reserved() {
    }

    /**
     * Returns 0 for a logged-out user. A non-empty SwitchConfig.lastTag logs out and returns 6.
     */
    public static int getLoginStatus() {
        if (!Tao800Application.isUserLoggedIn()) {
            return 0;
        }
        if (TextUtils.isEmpty(SwitchConfig.lastTag)) {
            // With lastTag empty, lastTagId and whether the user has a phone number decide the
            // result. Id 1 with no phone gives 2. Id 0 with no phone logs out and gives 3. Id 0
            // with a phone logs out and gives 1. Any other case gives 0; for example, id 1 with a
            // phone returns 0 without logging out.
            if (SwitchConfig.lastTagId == 1 &&
                    TextUtils.isEmpty(Tao800Application.getCurrentUser().getPhoneNumber())) {
                return 2;
            }
            else if (SwitchConfig.lastTagId == 0 &&
                    TextUtils.isEmpty(Tao800Application.getCurrentUser().getPhoneNumber())) {
                logout();
                return 3;
            }
            else if (SwitchConfig.lastTagId == 0 && !TextUtils.isEmpty(Tao800Application.getCurrentUser().getPhoneNumber())) {
                logout();
                return 1;
            }
            else {
                return 0;
            }
        } else {
            logout();
            return 6;
        }
    }

    public static void reportRootInfo(boolean clearStatus) {
        // Runs only on rooted devices, and then only until a report succeeds, unless clearStatus
        // forces it to send again.
        if (RootUtil.isRooted() && (clearStatus || !PreferenceUtil.getBoolean("upload_root_status", false))) {
            try {
                RequestParams4 params = new RequestParams4();
                params.put("deviceId", DeviceInfo.getDeviceId());
                params.put("userId", Tao800Application.getCurrentUser().getId());
                params.put("sysVersion", Build.VERSION.RELEASE);
                params.put("version", Application.getInstance().getVersionName());
                params.put("platform", "android");
                params.put("channelId", ChannelManager.channel);
                // Blocking request carrying device, user, OS, app version, platform and channel as
                // query parameters.
                String returnValue = NetworkWorker.getInstance().getSync(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().REPORT_ROOT_INFO));
                if (!TextUtils.isEmpty(returnValue)) {
                    JsonObjectWrapper vm = new JsonObjectWrapper(returnValue);
                    String rt_state = vm.optString("status");
                    // The status is compared as the string "200"; any other reply, or an
                    // exception, leaves upload_root_status unchanged so the report is tried again
                    // next time.
                    if ("200".equals(rt_state)) {
                        PreferenceUtil.putBoolean("upload_root_status", true);
                        Log.d("UserAccountUtils", "rt_state: " + rt_state);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void handleLoginMessage(String result) {
        // The login response carries access tokens, so only the event is logged
        LogUtil.d("------login msg-----");
        try {
            // Deals are refreshed before the result is parsed, so the refresh happens even when
            // the result is not valid JSON.
            DealManager.getInstance().refresh();

            JsonObjectWrapper ji = new JsonObjectWrapper(result);
            String invitation = ji.optString("invite_code");

            if (ji.has("partner_login_info")) {
                JsonObjectWrapper vm = ji.optJSONObject("partner_login_info");
                String accessToken = vm.optString("access_token");
                int type = vm.optInt("partner_type");
                String expires = vm.optString("expires_at");

                // partner_type 0 stores the Weibo token with its parsed expiry, but only when the
                // Weibo helper reports installed and both strings are non-empty. Type 1 does
                // nothing. Type 4 copies partner_api, password_setted and merged_phone_number into
                // SwitchConfig for getLoginStatus; keys that are absent keep their previous
                // values.
                if (type == 0) {
                    if (WeiboHelper.isInstalled() && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)) {
                        KeyValueStore.getInstance().putWithExpiry(
                                "weibo_token_prefix1", accessToken, DateUtil.parseDate(expires));
                    }
                } else if (type == 1) {
                } else if (type == 4) {
                    if (vm.has("partner_api")) {
                        SwitchConfig.lastTagId = vm.optInt("partner_api");
                    }
                    if (vm.has("password_setted")) {
                        SwitchConfig.lastSwitchId = vm.optInt("password_setted");
                    }
                    if (vm.has("merged_phone_number")) {
                        SwitchConfig.lastTag = vm.optString("merged_phone_number");
                    }
                }
            }

            if (ji.has("school_spread_info")) {
                JsonObjectWrapper vm = ji.optJSONObject("school_spread_info");
                if (vm.has("school_special_code")) {
                    String school_special_code = vm.optString("school_special_code");
                    // Codes that CommonUtils2.isEmptyOrNull flags are stored as an empty string.
                    school_special_code = CommonUtils2.isEmptyOrNull(school_special_code) ? "" : school_special_code;
                    PreferenceUtil.putString("school_code", school_special_code);
                }
            }
            // invite_code is saved only when it is non-empty; this return comes after the school
            // code step, so that step always runs first.
            if (TextUtils.isEmpty(invitation)) {
                return;
            }
            PreferenceUtil.putString("invite_code", invitation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
