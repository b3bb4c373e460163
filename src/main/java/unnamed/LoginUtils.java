/*
 * Validates login input, hashes strings and turns server login replies into the local signed-in
 * state and UI steps. The phone check gates the risk-control screen launch:
 * startRiskControlDefault and startRiskControlIfPhoneValid only call startRiskControl when the
 * number passes. A partner login reply goes through handleWeixinLoginResult, which calls
 * completeLogin only when the reply code is 0 and the user is not new. completeLogin then stores
 * the session, preferences and raw reply and notifies login listeners. buildLoginParams reshapes a
 * nested login response into the flat snake_case JSON that the rest of the login code reads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.user.activities.AliSlideBlockActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginUtils {

    /**
     * Accepts lengths 6 to 24 inclusive with no space character, and shows a short toast naming
     * the first rule that failed.
     */
    public static boolean checkPasswordValid(Context context, String password) {
        String tip = "";
        boolean ret = true;
        // Length is checked before spaces, so "a b" (3 chars) reports the length tip, not the
        // space tip.
        if (password.length() < 6 || password.length() > 24) {
            tip = "密码为6-24位字符";
            ret = false;
        } else if (password.indexOf(" ") != -1) {
            tip = "密码不能含空格";
            ret = false;
        }
        if (!ret) {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        }
        return ret;
    }

    /**
     * 验证手机号合法性
     */
    public static boolean checkPhoneValid(Activity activity, String input, boolean showHint) {
        // Matches exactly 11 digits starting with 1, for example "13800000000"; "+8613800000000"
        // or a 10-digit number fails.
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        Matcher m = p.matcher(input);
        boolean matches = m.matches();
        if (!matches && showHint) {
            ToastUtil.showToast(activity, "手机号格式错误");
        }
        return matches;
    }

    /**
     * Returns the SHA-512 digest as 128 lowercase hex characters, two per digest byte.
     */
    public static String sha512Hex(String src) {
        StringBuffer builder = new StringBuffer();

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-512");
            // getBytes() uses the platform default charset, so non-ASCII input hashes by that
            // encoding.
            messageDigest.update(src.getBytes());
            byte[] digest = messageDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF stops sign extension: byte -1 gives "ff" instead of
                // "ffffffff", and byte 5 gives "5", which the loop pads to "05".
                String temp = Integer.toHexString(digest[i] & 0xFF);
                while (temp.length() < 2) {
                    temp = "0" + temp;
                }
                builder.append(temp);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // If SHA-512 is unavailable the stack trace is printed and an empty string is returned.
        return builder.toString();
    }

    /**
     * Writes seven fixed request keys into the caller's map, overwriting any values already stored
     * under those keys.
     */
    public static void fillCommonParams(HashMap<String, Object> params) {
        params.put("device_id", DeviceInfo.getDeviceId());
        params.put("channel", AppConstants.channel);
        params.put("platform", "android");
        params.put("version", Application.getInstance().getAppVersion());
        params.put("source", "shopapp");
        params.put("from", 0);
        params.put("client_type", 3);
    }

    /**
     * Collects each element's oauthType as an int and returns the array as JSON text, e.g.
     * [{"oauthType":3},{"oauthType":5}] gives "[3,5]"; a missing oauthType becomes 0.
     */
    public static String oauthTypesJson(JSONArray jsonArray) {

        JSONArray result = new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            result.put(obj.optInt("oauthType"));
        }

        return result.toString();
    }

    /**
     * Opens the slide-block verification screen for the given phone number and source type; the
     * outcome comes back to the activity's onActivityResult under requestCode.
     */
    public static void startRiskControl(Activity activity, String phoneNum, String coupon_source, int requestCode, String title) {
        RequestParams params = new RequestParams();
        params.put("source_type", coupon_source);
        params.put("business_code", phoneNum);
        Intent intent = new Intent();
        // source_type and business_code are appended as query parameters of the risk-control page
        // URL passed in the "url" extra.
        intent.putExtra("url", UrlBuilder.appendQueryParams(params.build(), "https://risk.shop.example/riskcontrol/app"));
        // An empty or null title falls back to the default registration title.
        if (TextUtils.isEmpty(title)) {
            intent.putExtra("title", "注册");
        } else {
            intent.putExtra("title", title);
        }
        intent.setClass(activity, AliSlideBlockActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startRiskControlDefault(Activity activity, String input, String coupon_source, int requestCode) {
        // Passes a null title, so the default title is used.
        startRiskControlIfPhoneValid(activity, input, coupon_source, requestCode, null);
    }

    /**
     * An invalid number shows the format toast and launches nothing.
     */
    public static void startRiskControlIfPhoneValid(Activity activity, String input, String coupon_source, int requestCode, String title) {
        if (!checkPhoneValid(activity, input, true)) {
            return;
        }
        startRiskControl(activity, input, coupon_source, requestCode, title);
    }

    /**
     * Needs HTTP status 200 and a non-empty body; otherwise it shows the status and body in a
     * toast and reports error 10003.
     */
    public static void handleWeixinLoginResult(Activity activity, int status, String result, HttpRequester httpRequester) {
        int is_new_user = 0;
        if (status == 200 && !TextUtils.isEmpty(result)) {
            // Stays -1 if parsing throws, so an unparsable body is treated as a failed login.
            int code = -1;
            try {
                JsonObject2 obj = new JsonObject2(result);
                is_new_user = obj.optInt("is_new_user", 0);
                code = obj.optInt("code");
                String partner_type = obj.optString("partner_type");
                String partner_id = obj.optString("partner_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any nonzero code, including that -1, shows a failure toast, reports it with the code
            // and stops.
            if (code != 0) {
                Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
                ErrorReporter.report(10003, "微信登录", "login bind err code: " + code + " result: "
                        + result, "https://passport.shop.example/m/partner_login/wechat", String.valueOf(code));
                return;
            }
            /**
             * 新用户不需要走此途径
             */
            if (is_new_user == 0) {
                // Only existing users (is_new_user 0) get the auth broadcast and completeLogin; a
                // new user gets neither here.
                ToastUtil.sendWxAuthBroadcast();
                completeLogin(activity, result, httpRequester);
            }
        } else {
            Toast.makeText(activity, "登录失败" + "status : " + status + " result: " + result, Toast.LENGTH_LONG).show();
            ErrorReporter.report(10003, "微信登录", "login bind err status: " + status + " result: " + result,
                    "https://passport.shop.example/m/partner_login/wechat", String.valueOf(status));
        }
    }

    /**
     * 登录完成调用此方法
     */
    public static void completeLogin(Activity activity, String text, HttpRequester httpRequester) {
        // The text is parsed into a user first; everything below runs only when that user reports
        // being logged in.
        BaseUser user = UserManager.parseUser(text);
        if (user.isLogin()) {
            PrefsStore.putBoolean("isWeiXinLogin", true);
            PrefsStore.putBoolean("isQQAutoLogin", false);
            ToastUtil.sendLoginFastBroadcast();
            // With a requester the session is saved through UserManager; without one the user is
            // set on UserSession directly and the avatar statistic is uploaded.
            if (httpRequester != null) {
                UserManager.saveLoginSession(user, httpRequester);
            } else {
                UserSession.getInstance().setUser(user);
                PrefsStore.putString("user_head_view", user.getImage());
                UserHeadStatistic.upload();
            }
            user.getImage();
            // The avatar preference is written again here, so it holds on both branches.
            PrefsStore.putString("user_head_view", user.getImage());
            // The raw login text is saved before the success hook and listeners run, and the
            // listeners receive that same text.
            LoginResultStore.save(text);
            UserManager.handleLoginSuccess();
            UserManager.getLoginListener().notifyExecutors(text);
        } else {
            // A parsed user that is not logged in gets only a network-restriction hint.
            ToastUtil.showToast(activity, "请检查您的网络是否受限制");
        }
    }

    /**
     * Downloads an image from url off the main thread and sets it as the view's background once
     * the download finishes.
     */
    public static void loadBackgroundAsync(String url, View view) {
        AsyncTask<Void, Void, Drawable> asyncTask = new AsyncTask<Void, Void, Drawable>() {
            @Override
            public Drawable doInBackground(Void... params) {
                Drawable drawable = null;
                try {
                    URL textUrl = new URL(url);
                    // The cast assumes URL.getContent() yields an InputStream; try-with-resources
                    // closes it after decoding.
                    try (InputStream content = (InputStream) textUrl.getContent()) {
                        drawable = Drawable.createFromStream(content, "");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return drawable;
            }

            @Override
            public void onPostExecute(Drawable result) {
                super.onPostExecute(result);
                // On an IOException the result is null, so the view's background is cleared.
                view.setBackground(result);
            }
        };
        asyncTask.execute();
    }

    public static void showKeyboard(View view) {
        // showSoftInput works only when the view can take input focus; flag 0 requests no extra
        // behaviour.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Requires data, its loginResponse and loginResponse.user to be present; a missing one throws
     * a NullPointerException out of this method.
     */
    public static String buildLoginParams(JSONObject resultJson) throws Exception {
        JSONObject params = new JSONObject();

        JSONObject data = resultJson.optJSONObject("data");
        JSONObject loginResponse;
        // Some replies wrap loginResponse inside operationMetaData, so both shapes are read.
        if (data.has("operationMetaData")) {
            loginResponse = data.optJSONObject("operationMetaData").optJSONObject("loginResponse");
        } else {
            loginResponse = data.optJSONObject("loginResponse");
        }

        JSONObject user = loginResponse.optJSONObject("user");
        JSONArray associatedOauths = loginResponse.optJSONArray("associatedOauths");
        JSONObject currentOauth = loginResponse.optJSONObject("currentOauth");

        params.put("image", user.optString("avatar"));
        // The boolean setedNickName becomes 1 or 0 under the key nike_named.
        params.put("nike_named", user.optBoolean("setedNickName") ? 1 : 0);
        params.put("user_name", user.optString("userName"));
        params.put("access_token", user.optString("accessToken"));
        params.put("tuan_nick_name", user.optString("nickName"));
        params.put("active_status", user.optInt("activeStatus"));
        params.put("phone_number", user.optString("phoneNumber"));
        params.put("id", user.optInt("id"));
        params.put("invite_code", user.optString("inviteCode"));
        params.put("email", user.optString("email"));
        // status is copied from the top-level code, not from the user object.
        params.put("status", resultJson.optInt("code"));

        //登录态
        if (currentOauth != null) {
            // Partner login and associated-partner blocks are written only when currentOauth
            // exists; both carry its oauthType and nickName.
            JSONObject partnerLoginInfo = new JSONObject();
            //登录的access_token
            partnerLoginInfo.put("access_token", currentOauth.optString("accessToken"));
            //登录类型
            partnerLoginInfo.put("partner_type", currentOauth.optString("oauthType"));
            partnerLoginInfo.put("expires_at", currentOauth.optString("expiresAt"));
            partnerLoginInfo.put("nick_name", currentOauth.optString("nickName"));
            params.put("partner_login_info", partnerLoginInfo);

            //关联登录态
            JSONObject associatePartnerInfo = new JSONObject();
            associatePartnerInfo.put("associate_partner", currentOauth.optString("oauthType"));
            associatePartnerInfo.put("nick_name", currentOauth.optString("nickName"));

            params.put("associate_partner_info", associatePartnerInfo);
        }

        //已绑定列表
        if (associatedOauths != null) {
            // bind_partner_type holds a JSON array encoded as a string, e.g. "[3,5]", not a nested
            // array.
            params.put("bind_partner_type", oauthTypesJson(associatedOauths));

        }

        // Returns the flat object serialized as text.
        return params.toString();
    }

}
