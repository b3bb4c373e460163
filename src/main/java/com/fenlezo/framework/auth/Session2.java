/*
 * Handles the account session on the client: login, automatic re-login, logout, registration,
 * captcha and verification-code requests, password change, phone binding, fetching the IM account
 * and checking the daily sign-in state. Each network method posts through the shared NetworkWorker
 * and maps the HTTP status in its ICallback onto one of the nested callback interfaces. On
 * success, login and register turn the JSON body into a BaseUser with getUser. saveUserAndCookie
 * then stores that user in UserTable and each Set-Cookie header in CookieTable, and getUserJID and
 * getSignStatus later read that cookie back by domain. isLogin answers from the user stored in
 * UserTable.
 */
package com.fenlezo.framework.auth;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.base.BaseUser;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.FaceUIHanderCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.im.core.XmppTool;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.thirdpartner.ThirdPartner;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.SignAlarmUtils;
import com.fenlezo.zhe800.user.auth.LoginSuccessObserver;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; the only mutable field held here is the login observer, while user and
 * cookie state lives in UserTable, CookieTable and preferences.
 */
public class Session2 {

    /**
     * Value of the "status" field in a 200 bind-phone response that parserData treats as success;
     * any other value is reported through onFail.
     */
    private static final int BIND_PHONE_SUCCESS = 0;
    /**
     * Created once when the class loads; doLogin notifies it with the raw response body after each
     * successful login, including the silent autoLogin path.
     */
    private static LoginObserver<String> mLoginObserver = new LoginSuccessObserver();

    /**
     * Returns the same shared instance that doLogin notifies.
     */
    public static LoginObserver<String> getLoginObserver() {
        return mLoginObserver;
    }

    /**
     * 获取验证码
     */
    public static void getCaptcha(String url, final LoadCaptchaListener listener) {
        // The request carries only a "t" timestamp in whole seconds, so 1234567 ms is sent as
        // "1234".
        HttpRequester requester = new HttpRequester();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("t", String.valueOf(System.currentTimeMillis() / 1000));
        requester.setParams(params);

        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                try {
                    // Only a 200 with a non-empty body is parsed; missing keys come back from
                    // optString as empty strings, so loadSuc can receive "" for the url or
                    // keywords, and malformed JSON ends in loadFail through the catch.
                    if (status == 200 && !StringUtil.isEmpty(result)) {
                        JSONObject obj = new JSONObject(result);
                        listener.loadSuc(obj.optString("url"), obj.optString("keywords"));
                    } else {
                        listener.loadFail();
                    }
                } catch (Exception e) {
                    LogUtil.w(e);
                    listener.loadFail();
                }
            }
        }, requester);
    }

    /**
     * 登录
     *
     * @param callback  回调
     */
    public static void doLogin(final String url, final HttpRequester requester, final LoginCallBack callback) {

        // Defaults are written into the caller's own param map, so the passed requester is
        // changed. setSaveHeaders(true) precedes the post; saveUserAndCookie later reads
        // getResponseHeaders from this same requester to pick out Set-Cookie values.
        setDefaultParams(requester);
        requester.setSaveHeaders(true);
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.d("login-------> status =  " + status);
                // A null callback marks the silent path used by autoLogin: a 200 still saves the
                // user and cookies, notifies the observer and broadcasts, a 401 marks the stored
                // user logged out and drops the cookies of the request's "domain" param, and every
                // other status is ignored.
                if (callback != null) {
                    if (status == 200) {
                        BaseUser user = getUser(result);
                        // getUser sets isLogin only when the body parsed as JSON without error, so
                        // a 200 with an empty or malformed body ends in the restricted-network
                        // message.
                        if (user.isLogin()) {
                            // The user and cookies are stored before the observer, the callback
                            // and the broadcast run, so any of them reading UserTable or
                            // CookieTable sees the new session.
                            saveUserAndCookie(user, requester);
                            mLoginObserver.notifyExecutors(result);
                            callback.onSuccess(result);
                            sendLoginSuccessBroad();
                        } else {
                            callback.onFail("请检查您的网络是否受限制");
                        }
                    } else if (status == 401 || status == 400) {
                        // 400 and 401 carry a JSON error body that can ask for a captcha or report
                        // a locked account; parseLoginMsg picks the outcome.
                        parseLoginMsg(result, callback);
                    } else if (status == 602 || status == 600) {//超时
                        callback.connectTimeout();
                    } else if (status >= 500 && status < 600) {
                        callback.onFail("服务器繁忙,请稍后再试");
                    } else {
                        callback.onFail("请检查你的网络设置");
                    }
                } else {
                    if (status == 200) {
                        BaseUser user = getUser(result);
                        if (user.isLogin()) {
                            saveUserAndCookie(user, requester);
                            mLoginObserver.notifyExecutors(result);
                            sendLoginSuccessBroad();
                        }
                    } else if (status == 401) {
                        // update(true) is the same call doLogout uses to mark the stored user
                        // logged out.
                        UserTable.getInstance().update(true);//将用户数据库置为未登录
                        //移除domain中的cookie
                        Map<String, Object> params = requester.getParams();
                        // The domain is read back from the request params; autoLogin, the shown
                        // caller with a null callback, puts it there.
                        CookieTable.getInstance().removeCookieByDomain((String) params.get("domain"));
                    }
                }
            }
        }, requester);
    }

    /**
     * Broadcasts action "broad_user_login_status_change" with is_login true through the
     * application; doLogout sends the same action with false, so one receiver can follow both
     * transitions.
     */
    private static void sendLoginSuccessBroad() {
        Intent intent = new Intent();
        intent.putExtra("is_login", true);
        intent.setAction("broad_user_login_status_change");
        Tao800Application.getInstance().sendBroadcast(intent);
    }

    /** 解析错误码相关内容 */
    private static void parseLoginMsg(String result, LoginCallBack callBack) {
        // need_captcha is checked before locked, so a body with both flags is treated as a captcha
        // request. residue_retry_count goes through optString, so a number such as 3 arrives as
        // "3". If need_captcha is true but error_result is absent, the null object throws inside
        // the try and the catch reports a generic login failure.
        if (!StringUtil.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                String msg = obj.optString("message");
                if (obj.optBoolean("need_captcha")) {
                    JSONObject errorObj = obj.optJSONObject("error_result");
                    callBack.needCaptcha(msg, errorObj.optString("captcha_url"), errorObj.optString("captcha_key"), errorObj
                            .optString("residue_retry_count"));
                } else if (obj.optBoolean("locked")) {
                    callBack.hasLocked(msg, obj.optString("alert"));
                } else {
                    callBack.onFail(msg);
                }
            } catch (Exception e) {
                callBack.onFail("登录失败");
                LogUtil.w(e);
            }

        } else {
            callBack.onFail("登录失败");
        }
    }

    /**
     * 自动登录<br/>
     * <br/>
     * 读取本地保存的用户信息并登录
     */
    public static void autoLogin(String url, String domain) {
        // Runs only when a stored user exists and is flagged for auto-login, which getUser sets
        // unless the isWeiXinLogin preference is true. Tao800Application.isLogin is seeded from
        // the stored flag before the request, so it reflects the saved session while the request
        // is pending.
        BaseUser user = getLoginUser();
        if (user != null) {
            if (user.isAutoLogin()) {
                Tao800Application.isLogin = user.isLogin();
                HttpRequester requester = new HttpRequester();
                Map<String, Object> params = new HashMap<String, Object>();
                // The stored user name is sent as phone_number, together with the password that
                // saveUserAndCookie copied from an earlier login request.
                params.put("phone_number", user.getName());
                params.put("password", user.getPassword());
                params.put("domain", domain);

                // Starting at -1 means partner_type is added only when a stored partner has a type
                // of 0 or more; a partner of type 2 with token "abc" adds partner_type "2" and
                // partner_login_ticket "abc", while no partner adds neither, and an empty token
                // adds only the type.
                int partnertType = -1;
                String ticket = "";
                // 将patnertType和patner ticket检查一下，取patnerticket最大的一项取值
                if (user.getPartner() != null) {
                    if (user.getPartner().getPartnerType() > partnertType) {
                        ticket = user.getPartner().getAccessToken();
                        partnertType = user.getPartner().getPartnerType();
                    }
                }
                if (partnertType > -1)
                    params.put("partner_type", partnertType + "");

                if (!StringUtil.isEmpty(ticket)) {
                    params.put("partner_login_ticket", ticket);
                }

                requester.setParams(params);
                // Passing a null callback selects doLogin's silent branch.
                doLogin(url, requester, null);
            }
        }
    }

    /**
     * Reads whatever user UserTable currently holds; callers check the result for null before use.
     */
    public static BaseUser getLoginUser() {
        return UserTable.getInstance().getUser();
    }

    /**
     * The request is a POST carrying _method=DELETE plus the domain whose stored cookies are
     * dropped on success.
     */
    public static void doLogout(String url, final String domain, final ILogoutCallback callback) {
        HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("_method", "DELETE");
        params.put("domain", domain);
        requester.setParams(params);

        // Called after setParams, so the defaults are added to this request's own params rather
        // than replaced by them.
        setDefaultParams(requester);

        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                // On 200 local state is cleared in order: the stored user is marked logged out,
                // the HTTP client's in-memory cookie store is emptied and the persisted cookies
                // for the domain are removed, all before the callback and the logged-out
                // broadcast. Any other status leaves local state untouched and only calls
                // logoutFail.
                if (status == 200) {
                    // 将登陆状态设为false
                    UserTable.getInstance().update(true);
                    // 清除Cookie
                    NetworkWorker.getInstance().getHttpClient().getCookieStore().clear();
                    //移除cookie
                    CookieTable.getInstance().removeCookieByDomain(domain);
                    callback.logoutSuccess(parserResult(result));
                    Intent intent = new Intent();
                    intent.putExtra("is_login", false);
                    intent.setAction("broad_user_login_status_change");
                    Tao800Application.getInstance().sendBroadcast(intent);
                } else {
                    callback.logoutFail();
                }
            }
        }, requester);
    }

    /**
     * Mirrors doLogin's 200 handling but neither notifies the login observer nor broadcasts. Only
     * 400 is parsed for a server message, so a 401 falls through to the generic network text, and
     * a 400 whose body is not JSON is reported as registration failed.
     */
    public static void doRegister(final String url, final HttpRequester requester, final IBaseCallBack callback) {
        setDefaultParams(requester);
        requester.setSaveHeaders(true);
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (status == 200) {
                    BaseUser user = getUser(result);
                    if (user.isLogin()) {
                        saveUserAndCookie(user, requester);
                        callback.onSuccess(result);
                    } else {
                        callback.onFail("请检查您的网络是否受限制");
                    }
                } else if (status == 400) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        callback.onFail(obj.optString("message"));
                    } catch (JSONException e) {
                        callback.onFail("注册失败");
                        LogUtil.w(e);
                    }
                } else if (status == 602 || status == 600) {//超时
                    callback.connectTimeout();
                } else if (status >= 500 && status < 600) {
                    callback.onFail("服务器繁忙,请稍后再试");
                } else {
                    callback.onFail("请检查你的网络设置");
                }
            }
        }, requester);
    }

    /**
     * Builds a BaseUser from a login or register body and, as a side effect, writes nickname,
     * nickname flag, head image and associate-partner values into preferences. isLogin on the
     * result is true only when parsing finished without a JSONException; an empty body or a parse
     * error yields isLogin false, and preferences written before the error stay written. Missing
     * fields fall back to optInt and optString defaults, so an absent id becomes "0".
     */
    public static BaseUser getUser(String json) {
        BaseUser user = new BaseUser();
        if (!StringUtil.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                user.setId(obj.optInt("id") + "");
                user.setEmail(obj.optString("email"));
                user.setName(obj.optString("user_name"));
                user.setPhoneNumber(obj.optString("phone_number"));
                PreferencesUtils.putString("NICK_NAME_SETTING", obj.optString("tuan_nick_name"));
                user.setAccessToken(obj.optString("access_token"));
                user.setActive(obj.optInt("active_status") == 1);
                PreferencesUtils.putInteger("NICK_NAME_FLAG", obj.optInt("nike_named"));
                PreferencesUtils.putString("user_head_view", obj.optString("image"));
                if (obj.has("partner_login_info")) {
                    JSONObject partnerObj = obj.getJSONObject("partner_login_info");
                    final ThirdPartner partner = new ThirdPartner();
                    partner.setAccessToken(partnerObj.optString("access_token"));
                    partner.setExpiresTime(partnerObj.optString("expires_at"));
                    partner.setNickName(partnerObj.optString("nick_name"));
                    partner.setPartnerType(partnerObj.optInt("partner_type"));
                    user.setPartner(partner);
                }
                // Associate-partner values are saved only when the body has associate_partner_info
                // and the mLoginType preference is -1; in every other case both keys are reset to
                // empty strings so values from an earlier account do not linger.
                if (obj.has("associate_partner_info") && PreferencesUtils.getInteger("mLoginType") == -1) {
                    JSONObject partnerObj = obj.getJSONObject("associate_partner_info");
                    PreferencesUtils.putString("associate_partner_type", partnerObj.optString("associate_partner"));
                    PreferencesUtils.putString("associate_partner_name", partnerObj.optString("nick_name"));
                } else {// 未关联 将其保存为空 要不然会一直保存
                    PreferencesUtils.putString("associate_partner_type", "");
                    PreferencesUtils.putString("associate_partner_name", "");
                }
                if (obj.has("image") && obj.optString("image") != null) {
                    user.setImage(obj.optString("image"));
                }
                // Auto-login is switched on for each successful parse unless the isWeiXinLogin
                // preference is true, which keeps autoLogin from replaying that kind of session.
                if (!PreferencesUtils.getBoolean("isWeiXinLogin")) {
                    user.setAutoLogin(true);
                }
                user.setLogin(true);
            } catch (JSONException e) {
                user.setLogin(false);
                LogUtil.w(e, "Failed to save user info : " + e);
            }
        } else {
            user.setLogin(false);
        }

        return user;
    }

    /** 保存用户数据和Cookie到本地 */
    public static void saveUserAndCookie(BaseUser user, HttpRequester requester) {
        //如果用户输入了密码，将密码也加入到数据库中保存
        Map<String, Object> params = requester.getParams();
        // The password is copied from the request params only when present, so autoLogin can
        // resend it later; without one the user's own password field is saved as it is.
        if (params.get("password") != null) {
            user.setPassword((String) params.get("password"));
        }
        UserTable.getInstance().saveUser(user);
        // Each header named set-cookie, compared without case, goes to saveCookie on its own, so a
        // response carrying several cookies stores every one of them.
        final Header[] headers = requester.getResponseHeaders();
        if (headers != null && headers.length > 0) {
            for (Header header : headers) {
                if ("set-cookie".equalsIgnoreCase(header.getName())) {
                    saveCookie(header.getValue());
                }
            }
        }
    }

    /**
     * Overload for callers that already hold the headers; it copies no password and expects a
     * non-null array.
     */
    public static void saveUserAndCookie(BaseUser user, Header[] headers) {
        UserTable.getInstance().saveUser(user);
        for (Header header : headers) {
            if ("set-cookie".equalsIgnoreCase(header.getName())) {
                saveCookie(header.getValue());
            }
        }
    }

    /**
     * Splits a raw Set-Cookie value at its first '=': the text before is the name, and the rest,
     * attributes included, becomes the stored value after a trailing HttpOnly is cut at the last
     * ';'. Example: "sid=abc; Domain=.example.com; Path=/; HttpOnly" gives name "sid", value "abc;
     * Domain=.example.com; Path=/", domain ".example.com" and path "/". A value with no domain or
     * path attribute is saved with empty strings for them.
     */
    public static void saveCookie(String cookieValue) {
        if (!StringUtil.isEmpty(cookieValue)) {
            SessionCookie cookie = new SessionCookie();
            String name = cookieValue.substring(0, cookieValue.indexOf("="));
            String value = cookieValue.substring(cookieValue.indexOf("=") + 1);
            if (!TextUtils.isEmpty(value)) {
                if (value.endsWith("HttpOnly")) {
                    value = value.substring(0, value.lastIndexOf(";"));
                }
            }
            String domain = "", path = "";

            String[] kvs = value.split(";");

            if (kvs.length != 0) {

                for (String kvstr : kvs) {

                    String[] kv = kvstr.split("=");

                    // Pieces without '=', such as the bare cookie value, are skipped; if domain or
                    // path appears twice, the later one wins.
                    if (kv.length > 1) {
                        if (kv[0].trim().equalsIgnoreCase("domain")) {
                            domain = kv[1].trim();
                        }
                        if (kv[0].trim().equalsIgnoreCase("path")) {
                            path = kv[1].trim();
                        }

                    }

                }

                cookie.setCookieName(name);
                cookie.setCookieValue(value);
                cookie.setDomain(domain);
                cookie.setPath(path);
                CookieTable.getInstance().saveCookie(cookie);
            }

        }
    }

    /** 设置默认的参数 */
    private static void setDefaultParams(HttpRequester requester) {
        // Writes into the map returned by getParams, so it relies on that map being the
        // requester's live params, and it overwrites any same-named keys the caller set.
        Map<String, Object> params = requester.getParams();
        params.put("source", "tao800");
        params.put("platform", "Android");
        params.put("channelId", AppConfig.PARTNER_ID);
        params.put("version", Tao800Application.getInstance().getVersionName());
        params.put("deviceId", DeviceInfo.getDeviceId());
    }

    /**
     * Success here is 201, not 200, so a 200 reply falls to the generic network text; unlike login
     * and register, no default params are added.
     */
    public static void getVerifyCode(String url, final HttpRequester requester, final IGetVerifyCode callBack) {
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (status == 201) {
                    callBack.onSuccess(result);
                } else if (status == 400) {
                    parserVerifyCodeData(callBack, result);
                } else if (status == 602 || status == 600) {//超时
                    callBack.connectTimeout();
                } else if (status >= 500 && status < 600) {
                    callBack.onFail("服务器繁忙,请稍后再试");
                } else {
                    callBack.onFail("请检查你的网络设置");
                }
            }
        }, requester);
    }

    /** 解析返回过来的数据，version为2说明这个手机号已经注册 */
    private static void parserVerifyCodeData(IGetVerifyCode callBack, String result) {
        // A 400 body whose "version" is 2 means the phone number already has an account and goes
        // to onHadAccountWithPhone; any other version, including a missing one read as 0, goes to
        // onFail with the server message.
        if (StringUtil.isEmpty(result)) {
            callBack.onFail("获取验证码失败");
        } else {
            try {
                JSONObject obj = new JSONObject(result);
                int status = obj.optInt("version");
                String msg = obj.optString("message");
                if (status == 2) {
                    callBack.onHadAccountWithPhone(msg);
                } else {
                    callBack.onFail(msg);
                }
            } catch (JSONException e) {
                callBack.onFail("数据解析异常");
            }
        }
    }

    public static void modifyPassword(String url, final HttpRequester requester, final IModifyPassword callBack) {
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {

            @Override
            public void onResponse(int status, String result) {
                // parserResult runs for every status before branching; success and 400 pass its
                // message on, while the other branches replace it with fixed text.
                String msg = parserResult(result);
                if (status == 201) {
                    callBack.modifySuccess(msg);
                } else if (status == 400) {
                    callBack.modifyFail(msg);
                } else if (status == 602 || status == 600) {//超时
                    callBack.connectTimeout();
                } else if (status >= 500 && status < 600) {
                    callBack.modifyFail("服务器繁忙,请稍后再试");
                } else {
                    callBack.modifyFail("请检查你的网络设置");
                }
            }
        }, requester);
    }

    /** 解析返回的结果，默认是返回message参数的值，如果Phone number开头的就剪切掉 */
    private static String parserResult(String result) {
        // Returns the JSON "message" with a leading "Phone number" removed, so "Phone number is
        // taken" becomes " is taken" with its space kept. An empty body or a parse error returns
        // the fixed parse-failure text, and a body without "message" returns an empty string.
        String msg = "解析失败";
        if (!StringUtil.isEmpty(result)) {
            try {
                msg = new JSONObject(result).optString("message");
                if (msg.trim().startsWith("Phone number")) {
                    msg = msg.substring("Phone number".length());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return msg;
    }

    /**
     * 检测用户是否登录
     *
     * @return 本地数据库中保存的用户为已登录时返回true，否则返回false
     */
    public static boolean isLogin() {
        return isLoginDB();
    }

    /**
     * 检测用户是否登陆，直接走db
     */
    public static boolean isLoginDB() {
        BaseUser baseUser = getLoginUser();
        // True only when a stored user exists and its login flag is set.
        return baseUser != null && baseUser.isLogin() ? baseUser.isLogin() : false;
    }

    /** 绑定手机号 */
    public static void bindPhoneNum(String url, final HttpRequester requester, final IBaseCallBack callBack) {
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                // The phone number is read from this request's params when the reply arrives, so
                // the value saved on success is the one that was sent.
                String phoneNum = (String) requester.getParams().get("phone_number");
                parserData(status, phoneNum, result, callBack);
            }
        }, requester);
    }

    private static void parserData(int status, String phoneNum, String result, IBaseCallBack callBack) {
        // Success needs HTTP 200, a body status equal to BIND_PHONE_SUCCESS and a stored logged-in
        // user; if no such user is stored, onFail asks for a new login and nothing is saved. A
        // different body status uses the body's message when that key exists, else a default text.
        if (status == 200) {
            if (!StringUtil.isEmpty(result)) {
                try {
                    JSONObject obj = new JSONObject(result);
                    int statusCode = obj.optInt("status");
                    if (statusCode == BIND_PHONE_SUCCESS) {
                        BaseUser user = getLoginUser();
                        if (user != null && isLogin()) {
                            user.setPhoneNumber(phoneNum);
                            UserTable.getInstance().saveUser(user);
                            callBack.onSuccess(result);
                        } else {
                            callBack.onFail("你的登陆已经失效,请重新登陆!");
                        }
                    } else {
                        String msg = obj.has("message") ? obj.optString("message") : "手机号绑定失败,请重试!";
                        callBack.onFail(msg);
                    }
                } catch (JSONException e) {
                    callBack.onFail("服务器返回数据出错了");
                    e.printStackTrace();
                }
            } else {
                callBack.onFail("服务器返回数据出错了");
            }
        } else if (status == 602 || status == 600) {//超时
            callBack.connectTimeout();
        } else if (status >= 500 && status < 600) {
            callBack.onFail("服务器繁忙,请稍后再试");
        } else {
            callBack.onFail("请检查你的网络设置");
        }
    }

    public static void getUserJID(FaceCallBack mFaceUIHanderView, Handler mHandler) {
        // Fetches IM credentials with the cookie stored for ParamBuilder.DOMAIN and type 1, then
        // initializes XmppTool with the returned jid, password, token and host. The caller's
        // FaceCallBack is optional: when given, results and errors go to it; when null, a
        // successful init is followed by getHttpUnRead. Error code 11 is used when the reply has
        // no "data" and 12 when credentials are missing or handling throws.
        FaceUIHanderCallBack mFaceUIHanderCallBackForJID = new FaceUIHanderCallBack(mFaceUIHanderView != null, mHandler, new FaceCallBack() {
            @Override
            public boolean onCallBackErr(int requestMode, Object e) {
                if (mFaceUIHanderView != null) {
                    mFaceUIHanderView.onCallBackErr(requestMode, e);
                }
                return false;
            }

            @Override
            public boolean onCallBackData(int requestMode, Object thisClass, Object object, JSONObject jo, long writeTime) {
                if (jo != null && jo.has("data")) {
                    try {
                        JSONObject dataObject = jo.optJSONObject("data");
                        String mImUserId = dataObject.optString("userjid");
                        String mImPassword = dataObject.optString("userpass");
                        String tigasehost = dataObject.optString("tigasehost");
                        String tohen = dataObject.optString("token");
                        // Both userjid and userpass must be non-empty; token and host are passed
                        // on even when empty.
                        if (StringUtil.isEmpty(mImUserId) || StringUtil.isEmpty(mImPassword)) {//如果取不到ID，就返回；
                            if (mFaceUIHanderView != null) {
                                mFaceUIHanderView.onCallBackErr(12, new Exception("没有获取到账号信息。"));
                            }
                            return false;
                        }
                        XmppTool.getInstents().init(mImUserId, mImPassword, tohen, tigasehost);
                        if (mFaceUIHanderView != null)
                            mFaceUIHanderView.onCallBackData(requestMode, thisClass, object, jo, writeTime);
                        else {//获取消息数
                            XmppTool.getInstents().getHttpUnRead();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mFaceUIHanderView != null) {
                            mFaceUIHanderView.onCallBackErr(12, new Exception("没有获取到账号信息。"));
                        }
                    }
                } else {
                    if (mFaceUIHanderView != null)
                        mFaceUIHanderView.onCallBackErr(11, null);
                }
                // True is returned whenever the data branch ran, including after a caught
                // exception or missing "data"; false comes only from the error callback and the
                // missing-credentials check.
                return true;
            }
        });
        FaceHttpParamBuilder param = new FaceHttpParamBuilder();
        SessionCookie cookie = CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN);
        param.setCookie(cookie);
        param.put("type", 1);
        String serverUrl = Tao800API.getNetwork().IM_JID_PASS_TOOKEN_URL;
        mFaceUIHanderCallBackForJID.sendHttpForGetCallBack(serverUrl, param, true);
    }

    /** 判断当前用户当天是否已签到，并且设置alarm */
    public static void getSignStatus() {
        // The alarm switch is turned on before the request, and the request sends checkin "0" with
        // the channel id and the cookie stored for ParamBuilder.DOMAIN.
        PreferencesUtils.putBoolean("sign_alram_switch", true);
        HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("checkin", "0");
        params.put("channel", AppConfig.PARTNER_ID);
        requester.setParams(params);
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(Tao800API.getNetwork().SIGN_URL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                // A signin value other than 1 turns the switch off and cancels the alarm.
                // Otherwise status 3 saves the isSign marker (date string joined with the user id)
                // and calls signAlarm(true), status 4 calls signAlarm(false), and any other status
                // turns the switch off and cancels. An empty body or a parse error changes nothing
                // beyond the switch set earlier.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        boolean hadSigned = true;
                        JSONObject obj = new JSONObject(result);
                        int signStatus = obj.optInt("status");
                        int signStatus2 =  obj.optInt("signin");
                        hadSigned = signStatus2 == 1;
                        if (!hadSigned || !PreferencesUtils.getBoolean("sign_alram_switch")) {//没有签到，或者在免打扰模式，就取消推送
                            PreferencesUtils.putBoolean("sign_alram_switch", false);
                            SignAlarmUtils.unSignAlarm();
                        } else if (signStatus == 3) {
                            Preferences.getInstance().save("isSign", DateUtil.getYearConcatDay() + Session2.getLoginUser().getId());
                            SignAlarmUtils.signAlarm(true);
                        } else if (signStatus == 4) {
                            SignAlarmUtils.signAlarm(false);
                        } else {
                            PreferencesUtils.putBoolean("sign_alram_switch", false);
                            SignAlarmUtils.unSignAlarm();
                        }
                    } catch (JSONException e) {
                        LogUtil.w(e);
                    }
                }
            }
        }, requester);
    }

    /**
     * logoutSuccess receives parserResult of the body, so it can be an empty string or the
     * parse-failure text.
     */
    public interface ILogoutCallback {
        void logoutSuccess(String msg);

        void logoutFail();
    }

    /**
     * Kept separate from IBaseCallBack; modifySuccess is called for 201, and modifyFail gets
     * either the server message or fixed text.
     */
    public interface IModifyPassword {
        void modifySuccess(String string);

        void modifyFail(String msg);

        void connectTimeout();
    }

    /**
     * Used by getVerifyCode, where onSuccess receives the raw 201 body.
     */
    public interface IGetVerifyCode extends IBaseCallBack {
        /**
         * 当前手机号码已经被注册
         */
        void onHadAccountWithPhone(String msg);
    }

    /**
     * In doRegister and bindPhoneNum onSuccess receives the raw response body, and connectTimeout
     * is called for statuses 600 and 602.
     */
    public interface IBaseCallBack {
        /** 失败了 */
        void onFail(String message);

        /** 连接超时,需要自己重新设置session */
        void connectTimeout();

        /** 成功 */
        void onSuccess(String result);
    }

    /**
     * Both values come straight from the captcha response JSON and are empty strings when absent.
     */
    public interface LoadCaptchaListener {
        void loadSuc(String url, String keywords);

        void loadFail();
    }

    /**
     * The extra outcomes come from 400 and 401 login bodies parsed by parseLoginMsg, and each
     * argument is passed as text.
     */
    public interface LoginCallBack extends IBaseCallBack {
        /** 提示需要输入验证码 */
        void needCaptcha(String message, String captchaUrl, String captchaKey, String residueRetryCount);

        /** 账号被锁定 */
        void hasLocked(String message, String alert);
    }


}
