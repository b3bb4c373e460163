/*
 * Sends the app's account requests (login, logout, phone binding, verification codes, identity
 * checks, password and phone changes) and turns each reply into calls on a callback interface
 * declared at the bottom of the class. Each method builds its parameters, either as a
 * RequestParams4 query string appended to the URL or as an HttpRequester map, then hands the
 * request to the NetworkWorker singleton. The response handler checks the HTTP status and then
 * JSON fields such as code/tipKey or status/failure_code to pick a callback method. A successful
 * login runs through parseUser, saveLoginSession, the static loginSuccessObserver, the caller's
 * callback and then handleLoginSuccess. Logout instead clears local account state whatever the
 * server answers. State shared across calls lives outside this class: the CookieManager2 cookie
 * store, PreferenceUtil keys written while parsing the user, and the static observer field.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fenlezo.framework.auth.LoginObserver;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetWorkUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.util.SessionCookie;
import com.fenlezo.zhe800.im.core.UserLoginReceiver;
import com.fenlezo.zhe800.user.auth.LoginSuccessObserver;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.greenrobot.eventbus.EventBus;

/**
 * Covers:
 *   - User login / logout
 *   - Account verification
 *   - Password modification
 *   - Phone number binding & change
 *   - Captcha and SMS verification
 *   - Session management
 *   - Login state observation
 */
public class UserAuth {

    /** Global login success observer instance */
    public static LoginObserver<String> loginSuccessObserver = new LoginSuccessObserver();

    // =========================================================================
    //  COMMON
    // =========================================================================

    /**
     * Callback for sending a verification code.
     */
    public interface LoginCallback2 {
        /**
         * Receives the server's msg text both when tipKey is sendSuccess and when it is
         * voiceVerifying, so the caller cannot tell SMS from voice by this call alone.
         */
        void loadSuc(String s);

        /**
         * tipKey is the server's tipKey on a code 1 reply, and an empty string when the failure is
         * local (a parse error or a non-200 or empty reply).
         */
        void loadFail(String msg, String tipKey);
    }

    /**
     * Sends voice or SMS verification code.
     */
    public static void sendVoiceOrSmsCode(String url, RequestParams4 params, final LoginCallback2 callback) {
        // The URL is the given url with params.toQueryString() appended by
        // NetworkUtils.appendQueryParams; no HttpRequester is passed, so no cookies or common
        // params are attached here.
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.toQueryString(), url), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (status == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        JsonObjectWrapper json = new JsonObjectWrapper(result);
                        // Defaulting to 1 makes a reply without a code field take the failure
                        // branch rather than the success branch.
                        int code = json.optInt("code", 1);
                        String msg = json.optString("msg");
                        String tipKey = json.optString("tipKey");
                        // With code 0 only the two listed tipKeys reach loadSuc; any other tipKey,
                        // or a code other than 0 or 1, ends the handler without invoking the
                        // callback.
                        if (code == 0) {
                            //发送成功
                            if ("sendSuccess".equals(tipKey)) {
                                callback.loadSuc(msg);
                                //语音正在拨打
                            } else if ("voiceVerifying".equals(tipKey)) {
                                callback.loadSuc(msg);
                            }

                        } else if (code == 1) {
                            callback.loadFail(msg, tipKey);
                        }
                    } catch (Exception e) {
                        // Raised when the body is not parseable JSON; the tipKey argument is empty
                        // because none was read.
                        callback.loadFail("数据解析异常", "");
                        e.printStackTrace();
                    }
                } else {
                    // Covers both a non-200 status and a 200 with an empty body.
                    callback.loadFail("出现异常，请重试!", "");
                }
            }
        });
    }

    /**
     * Adds the common client parameters to the request.
     */
    public static void addCommonParams(HttpRequester requester) {
        // Writes into the map returned by getParams, so it adds to whatever map the requester
        // holds at call time; logout therefore calls setParams first and adds these keys
        // afterwards. Existing keys with the same names are overwritten.
        Map<String, Object> map = requester.getParams();
        map.put("source", "shopapp");
        map.put("platform", "Android");
        map.put("channelId", ChannelManager.channel);
        map.put("version", Application.getInstance().getVersionName());
        map.put("deviceId", DeviceInfo.getDeviceId());
    }

    /** Returns the global login success observer */
    public static LoginObserver getLoginObserver() {
        // Returns the same instance as getLoginListener, but as a raw LoginObserver; login calls
        // notifyExecutors on it with the raw login response body.
        return loginSuccessObserver;
    }

    /**
     * Parses and reports a login error to the user.
     */
    public static void reportLoginError(String result, LoginErrorCallback callback) {
        // Delegates directly to parseLoginError; login uses it for status 400 and 401.
        parseLoginError(result, callback);
    }

    /**
     * Parses a captcha/SMS response and notifies the callback.
     */
    public static void handleCaptchaResponse(CaptchaCallback callback, String result) {
        // Delegates directly to parseCaptchaResponse, with the arguments in the same order;
        // requestSmsCode uses it for status 400.
        parseCaptchaResponse(callback, result);
    }

    // =========================================================================
    //  Bind phone
    // =========================================================================

    /**
     * Callback for phone number binding result.
     */
    public interface BindCallback {
        /**
         * userInfo is the raw string value of the reply's userInfo field, passed on without
         * parsing.
         */
        void loadSuc(String s, String userInfo);

        /**
         * Receives the server msg and tipKey on code 1, or a local message with an empty tipKey on
         * parse errors and bad status.
         */
        void loadFali(String msg, String tipKey);
    }

    /**
     * Posts the bind request using the caller's requester, so its params and cookies are whatever
     * the caller set; unlike login, no common params are added here. Every failure path is also
     * sent to ErrorReporter, tagged with the url and either the code, the status or -1.
     */
    public static void bindPhoneNumber(String url, final BindCallback bindCallback, HttpRequester requester) {
        NetworkWorker.getInstance().postx(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (status == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        JsonObjectWrapper json = new JsonObjectWrapper(result);
                        // A missing code defaults to 1, so it is treated and reported as a bind
                        // failure.
                        int code = json.optInt("code", 1);
                        String msg = json.optString("msg");
                        String tipKey = json.optString("tipKey");
                        if (code == 0) {
                            //绑定手机号成功
                            if ("bindSuccess".equals(tipKey)) {
                                String userInfo = json.optString("userInfo");
                                bindCallback.loadSuc(msg, userInfo);
                            }

                        } else if (code == 1) {
                            // The full response body is included in the report text, and the code
                            // is passed as the last argument.
                            ErrorReporter.report(10001, "loginbind", "login bind err code: " + code + " result: " + result, url, String.valueOf(code));
                            bindCallback.loadFali(msg, tipKey);
                        }
                    } catch (Exception e) {
                        bindCallback.loadFali("数据解析异常", "");
                        ErrorReporter.report(10001, "loginbind", "login bind exception: " + e.toString() + " result: " + result, url, "-1");
                        e.printStackTrace();
                    }
                } else {
                    // Reached for any non-200 status and for a 200 with an empty body; the status
                    // is the reported value in both cases.
                    ErrorReporter.report(10001, "loginbind", "login bind err status: " + status + " result: " + result, url, String.valueOf(status));
                    bindCallback.loadFali("修改手机号失败，请重新操作!", "");
                }
            }
        }, requester);
    }

    // =========================================================================
    //  LOGIN
    // =========================================================================

    /**
     * Logs in and stores the session on success.
     */
    public static void login(String url, final HttpRequester requester, final LoginErrorCallback callback) {
        // Common params go into the caller's requester before sending, so the caller's own
        // credentials and these fields travel together.
        addCommonParams(requester);
        // saveLoginSession later reads getResponseHeaders from this same requester to pick up
        // Set-Cookie values, which is why header saving is switched on before the post.
        requester.setSaveHeaders(true);
        // Clears mNeedRetry before sending; logout and requestSmsCode set the same flag for their
        // requests.
        requester.mNeedRetry = false;
        NetworkWorker.getInstance().postx(url, new NetworkWorker.ICallback() {

            @Override
            public void onResponse(int status, String result) {
                LogUtil.d("login-------> status =  " + status);
                // Only status 200 is treated as an answered login; every other status is routed by
                // the branches below.
                if (status == 200) {
                    BaseUser user = parseUser(result);
                    // parseUser marks the user as not logged in for an empty body or a parse
                    // exception, so a 200 with an unusable body ends in onFailure rather than
                    // success.
                    if (user.isLogin()) {
                        // The session is stored before observers and the callback run, so anything
                        // they trigger can already see the saved user and cookies.
                        saveLoginSession(user, requester);
                        getLoginObserver().notifyExecutors(result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        // Runs after the callback, then handleLoginSuccess starts the post-login
                        // requests; these run even when callback is null.
                        UserAccountUtils.handleLoginMessage(result);
                        handleLoginSuccess();
                    } else {
                        if (callback != null) {
                            callback.onFailure("请检查您的网络是否受限制");
                        }
                    }
                } else {
                    if (callback != null) {
                        // Status routing: 411 goes to onLoginRequired with the raw body, 400 and
                        // 401 are parsed by parseLoginError for captcha or lock details, 600 and
                        // 602 go to onNetworkError, 500 to 599 get a server-busy message, anything
                        // else a network-settings message.
                        if (status == 411) {
                            callback.onLoginRequired(result);
                        } else if (status == 401 || status == 400) {
                            reportLoginError(result, callback);
                        } else if (status == 602 || status == 600) {
                            callback.onNetworkError();
                        } else if (status >= 500 && status < 600) {
                            callback.onFailure("服务器繁忙,请稍后再试");
                        } else {
                            callback.onFailure("请检查你的网络设置");
                        }
                    } else {
                        // Without a callback the only reaction to a failed login is clearing the
                        // stored account on 401; other statuses are ignored.
                        if (status == 401) {
                            AccountCleaner.clearAccount(null);
                        }
                    }
                }
            }
        }, requester);
    }

    // =========================================================================
    //  LOGOUT
    // =========================================================================

    /**
     * Logs out the current user and resets local account state.
     */
    public static void logout(String url, String domain, final LogoutCallback callback) {
        // A fresh requester is used, so only the cookies and params set below are sent.
        HttpRequester requester = new HttpRequester();
        // Cookies for RequestParams4.DOMAIN are attached so the server can identify the session
        // being ended.
        requester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
        Map<String, Object> params = new HashMap<>();
        // The request is sent as a POST carrying _method=DELETE, with the domain passed by the
        // caller.
        params.put("_method", "DELETE");
        params.put("domain", domain);
        requester.setParams(params);
        // Called after setParams so the common fields land in the map that was just set.
        addCommonParams(requester);
        requester.mNeedRetry = false;
        NetworkWorker.getInstance().postx(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                // Local cleanup and logoutSuccess run for every status, including server errors;
                // the status is only used afterwards for reporting.
                AccountCleaner.clearAccount(null);
                callback.logoutSuccess("账号退出成功");
                // Order: account data is cleared and the caller is told before the logout
                // broadcast, paid state, student flag, message groups, birthday data, collections
                // and the share-on-sign preference are reset.
                sendLogoutBroadcast();
                CommonUtils2.resetPaidState();
                CommonUtils2.setUserIsStudent(0);
                MessageCenter.getInstance().clearMessageGroups();
                MessageCenter.getInstance().clearBirthday();
                CollectManager.getInstance().clear();
                PreferenceUtil.putBoolean(PrefKeys.USER_PREFS, "is_need_to_share_when_sign", false);
                // Any non-200 reply is reported with the body and status; the report is wrapped so
                // a reporting exception cannot skip anything, as all cleanup has already run.
                if (status != 200) {
                    try {
                        ErrorReporter.report(10002, "logout", result, url, String.valueOf(status));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, requester);
        // It is outside the response callback and runs after postx returns, whether or not the
        // reply has been handled yet.
        ContainerHolder.holder = null;
    }

    // =========================================================================
    //  DEVICE INFO UPLOAD
    // =========================================================================

    /**
     * Uploads device information to the server.
     */
    public static void uploadDeviceInfo() {
        // The requester is passed only to carry the request; no response callback is given, so the
        // reply is not examined.
        HttpRequester requester = new HttpRequester();
        RequestParams4 param = new RequestParams4();
        param.put("ip", NetWorkUtil.getIpAddress());
        param.put("bssid", NetworkMonitor.getWifiBssid(Application.getInstance()));
        param.put("channelid", ChannelManager.channel);
        param.put("deviceid", DeviceInfo.getDeviceId());
        param.put("version", Application.getInstance().getVersionName());
        // updated is the negation of isFirstInstall, so a first install sends false and later runs
        // send true.
        param.putBoolean("updated", !DeviceInfo.isFirstInstall(Application.getInstance()));
        param.put("sysversion", Build.VERSION.RELEASE);
        param.put("androidid", DeviceInfo.getAndroidId());
        // The catch is for Throwable, so any failure while building the URL or enqueueing stays
        // here instead of reaching handleLoginSuccess, which calls this first.
        try {
            NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(param.toQueryString(), NetworkUtils.getNetwork().GET_MOBILE_REG_CPA), requester);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // =========================================================================
    //  GET KEYWORDS
    // =========================================================================

    /**
     * Callback for the url/keywords request.
     */
    public interface KeywordsCallback {
        /**
         * Receives the url and keywords fields of the reply; optString is used, so a missing field
         * arrives as its default value rather than causing a failure.
         */
        void loadSuc(String url, String keywords);

        void onKeywordsFail();
    }

    /**
     * Posts a single parameter, t, with no cookies or common params, and reports onKeywordsFail
     * for a bad status, an empty body or a parse error.
     */
    public static void fetchUrlAndKeywords(String url, final KeywordsCallback callback) {
        HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<>();
        // t is the current time in whole seconds; for example 12345678 ms becomes "12345" because
        // the integer division drops the remainder.
        params.put("t", String.valueOf(System.currentTimeMillis() / 1000));
        requester.setParams(params);
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                try {
                    // Both a non-200 status and an empty body go to onKeywordsFail; a parse
                    // exception below leads there too through the catch.
                    if (status == 200 && !StringUtil.isEmptyString(result)) {
                        JsonObjectWrapper json = new JsonObjectWrapper(result);
                        callback.loadSuc(json.optString("url"),
                                json.optString("keywords"));
                    } else {
                        callback.onKeywordsFail();
                    }
                } catch (Exception e) {
                    callback.onKeywordsFail();
                    e.printStackTrace();
                }
            }
        }, requester);
    }

    // =========================================================================
    //  SESSION RESET
    // =========================================================================

    /**
     * Reloads the collect manager state.
     */
    public static void resetSession() {
        // Called at the end of a successful login through handleLoginSuccess, so collection state
        // is reloaded for the newly signed-in user.
        CollectManager.getInstance().reload();
    }

    /**
     * Returns the global login success observer
     */
    public static LoginObserver<String> getLoginListener() {
        // Returns the same static instance as getLoginObserver, typed as LoginObserver of String.
        return loginSuccessObserver;
    }

    // =========================================================================
    //  USER PARSING AND VERIFICATION
    // =========================================================================

    public static BaseUser parseUser(String result) {
        // Builds a BaseUser from the login body and, as a side effect, writes several
        // PreferenceUtil entries; the raw body is kept in apiResult whether or not parsing works.
        LogUtil.debug("WEBLOGIN", "getUser");
        BaseUser user = new BaseUser();
        // Set before any parsing, so even a failed parse returns a user carrying the original
        // response text.
        user.apiResult = result;

        if (!StringUtil.isEmptyString(result)) {
            try {
                JsonObjectWrapper json = new JsonObjectWrapper(result);
                // optInt yields a number that is turned into text, for example 42 becomes "42"; a
                // missing id gives optInt's default.
                user.setId(json.optInt("id") + "");
                user.setEmail(json.optString("email"));
                user.setName(json.optString("user_name"));
                user.setPhoneNumber(json.optString("phone_number"));

                // The nickname, nickname flag, head image and bind partner type go straight into
                // preferences, so they are written even if a later step throws and the user ends
                // up marked not logged in.
                PreferenceUtil.putString("NICK_NAME_SETTING", json.optString("tuan_nick_name"));
                user.setAccessToken(json.optString("access_token"));
                // Only an active_status of exactly 1 marks the account active; any other value or
                // a missing field gives false.
                user.setActive(json.optInt("active_status") == 1);

                // The field read is nike_named, as spelled in the key, and stored under
                // NICK_NAME_FLAG.
                PreferenceUtil.putInt("NICK_NAME_FLAG", json.optInt("nike_named"));
                PreferenceUtil.putString("user_head_view", json.optString("image"));

                PreferenceUtil.putString("bind_partner_type", json.optString("bind_partner_type"));

                // If partner_login_info is present but is not an object, getJSONObject gives null,
                // reading it throws and the whole parse counts as not logged in.
                if (json.has("partner_login_info")) {
                    JsonObjectWrapper jsonObject = json.getJSONObject("partner_login_info");
                    BannerInfo partner = new BannerInfo();
                    partner.setTitle(jsonObject.optString("access_token"));
                    partner.setLinkUrl(jsonObject.optString("expires_at"));
                    partner.setImageUrl(jsonObject.optString("nick_name"));
                    partner.setType(jsonObject.optInt("partner_type"));
                    user.setPartner(partner);
                }

                // The associate partner fields are saved only when the reply has
                // associate_partner_info and the stored mLoginType preference equals -1.
                if (json.has("associate_partner_info")
                        && PreferenceUtil.getInt("mLoginType") == -1) {
                    JsonObjectWrapper jsonObject = json.getJSONObject("associate_partner_info");
                    PreferenceUtil.putString("associate_partner_type", jsonObject.optString("associate_partner"));
                    PreferenceUtil.putString("associate_partner_name", jsonObject.optString("nick_name"));
                } else {
                    // In every other case both associate preferences are reset to empty strings,
                    // so values from an earlier login do not survive.
                    PreferenceUtil.putString("associate_partner_type", "");
                    PreferenceUtil.putString("associate_partner_name", "");
                }

                // The image field is copied to the user only when the key is present; it was
                // already stored in preferences above regardless.
                if (json.has("image") && json.optString("image") != null) {
                    user.setImage(json.optString("image"));
                }
                // Reached only when every step above completed without an exception.
                user.setLogin(true);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a failure inside the partner blocks, marks the user not
                // logged in, which login reports through onFailure.
                user.setLogin(false);
                LogUtil.w(e, "Failed to save user info : " + e);
            }
        } else {
            // An empty or null body also gives a not-logged-in user, with apiResult holding that
            // input.
            user.setLogin(false);
        }
        return user;
    }

    /**
     * Requests an SMS code using the caller's requester and maps each status to a CaptchaCallback
     * method; only status 201 counts as success. Status 200 and 401 bodies are both read for an
     * inner status field, where 401 means a captcha error and anything else a failure. 400 is
     * parsed by parseCaptchaResponse, 402 and 403 ask for a captcha retry, 600 and 602 signal a
     * network error, 500 to 599 a busy server, and everything else a network-settings message.
     */
    public static void requestSmsCode(String url, HttpRequester requester,
            final CaptchaCallback callback) {
        // Clears mNeedRetry on the caller's requester before posting, the same as login and
        // logout.
        requester.mNeedRetry = false;
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.debug("devlog", getClass().getSimpleName() + "短信验证码结果 status: " + status);
                LogUtil.debug("devlog", getClass().getSimpleName() + "短信验证码结果 result: " + result);
                // The whole body is passed to onSuccess unparsed.
                if (status == 201) {
                    callback.onSuccess(result);

                } else if (status == 200) {
                    try {
                        JsonObjectWrapper json = new JsonObjectWrapper(result);
                        int code = json.optInt("status");
                        String msg = json.optString("message");
                        //图形验证码错误
                        if(code == 401){
                            callback.onCaptchaError(msg);

                        }else{
                            callback.onFailure(msg);
                        }
                    } catch (Exception e) {
                        callback.onFailure("数据解析异常");
                    }
                } else if (status == 401) {
                    try {
                        JsonObjectWrapper json = new JsonObjectWrapper(result);
                        int code = json.optInt("status");
                        String msg = json.optString("message");
                        //图形验证码错误
                        if(code == 401){
                            callback.onCaptchaError(msg);

                        }else{
                            callback.onFailure(msg);
                        }
                    } catch (Exception e) {
                        callback.onFailure("数据解析异常");
                    }

                } else if (status == 400) {
                    // The 400 body goes to parseCaptchaResponse, which ends in onFailure with the
                    // server message or a fixed text.
                    handleCaptchaResponse(callback, result);
                } else if (status == 402) {
                    // Both 402 and 403 lead to onCaptchaRetry without reading the body.
                    callback.onCaptchaRetry();
                } else if (status == 403) {
                    callback.onCaptchaRetry();

                } else if (status == 602 || status == 600) {
                    // 600 and 602 are matched before the 500 to 599 range.
                    callback.onNetworkError();
                } else if (status >= 500 && status < 600) {
                    callback.onFailure("服务器繁忙,请稍后再试");
                } else {
                    callback.onFailure("请检查你的网络设置");
                }
            }
        }, requester);
    }

    /**
     * Sends one step of an identity check as a GET with the parameters in the query string and the
     * stored cookies attached. The step value decides which extra fields go along, and the reply's
     * status field decides whether handleFailure or handleValidateType picks the ValidateCallback
     * method.
     */
    public static void verifyIdentity(String url, String source_type, String phone_number, final String business_code, String business_params, final String step, final boolean isSetNewPwdAndPwdSetted, String validate_token, final ValidateCallback callback) {
        final HttpRequester requester = new HttpRequester();
        RequestParams4 paramSet = new RequestParams4();
        paramSet.put("source_type", source_type);
        paramSet.put("business_code", business_code);
        // validate_token is added on step "1" only when isSetNewPwdAndPwdSetted is true; on any
        // other step that flag has no effect.
        if (isSetNewPwdAndPwdSetted && "1".equals(step)) {
            paramSet.put("validate_token", validate_token);
        }
        // Step "2" carries the phone number, a fixed validate_type of 5, the token and the
        // business params; a step other than "1" or "2" sends only source_type, business_code and
        // step.
        if ("2".equals(step)) {
            paramSet.put("phone_number", phone_number);
            paramSet.put("validate_type", "5");
            paramSet.put("validate_token", validate_token);
            paramSet.put("business_params", business_params);
        }
        // step is sent in every case, after the step-specific fields.
        paramSet.put("step", step);
        requester.addRequestHeader("referer", "http://www.shop.example/");
        // Cookies come from CookieManager2 for RequestParams4.DOMAIN, so the session saved by
        // login or saveWebLoginCookies is sent here.
        requester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(paramSet.toQueryString(), url), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.debug("devlog", "onResponse status: " + status);
                try {
                    if (status == 200 && !StringUtil.isEmptyString(result)) {
                        JsonObjectWrapper json = new JsonObjectWrapper(result);
                        callback.onValidateNetworkError();
                        // status 0 means failure and 1 means success; any other value, including a
                        // missing field that defaults to 0, follows those rules, so a missing
                        // status is handled as a failure.
                        int verfyType = json.optInt("status", 0);
                        String msg = json.optString("msg", "状态异常");
                        // For failures msg is passed on because it carries a second JSON document
                        // with error details, parsed in handleFailure.
                        if (verfyType == 0) {//失败
                            handleFailure(json, msg);
                        } else if (verfyType == 1) {//成功
                            handleValidateType(json);
                        }


                    } else {
                        callback.onValidateFail(-1, "目前网络不太稳定,请稍后再试");
                        LogUtil.w(getClass().getSimpleName() + "认证接口请求出现异常");
                    }
                } catch (Exception e) {
                    // A parse exception here is printed and reported to the callback as a failure.
                    e.printStackTrace();
                    callback.onValidateFail(-1, "数据解析异常");
                }
            }


            // Maps the reply's validate_type string to one of five callbacks, each given the token
            // and validate_adds; missing fields default to empty strings.
            private void handleValidateType(JsonObjectWrapper json) {
                String validate_adds = json.optString("validate_adds", "");
                String validate_token = json.optString("validate_token", "");
                String validate_type = json.optString("validate_type", "");
                // Matching is on the string form, so "1" through "5" select callbacks; an absent
                // type (an empty string) or any other value goes to the default.
                switch (validate_type) {
                    case "1":
                        callback.onValidateTypeOne(validate_token, validate_adds);
                        break;
                    case "2":
                        callback.onValidateTypeTwo(validate_token, validate_adds);
                        break;
                    case "3":
                        callback.onValidateTypeThree(validate_token, validate_adds);
                        break;
                    case "4":
                        callback.onValidateTypeFour(validate_token, validate_adds);
                        break;
                    case "5":
                        callback.onValidateTypeFive(validate_token, validate_adds);
                        break;
                    // Uses -1 as the failure code, the same value used for network and parse
                    // failures in this method.
                    default:
                        callback.onValidateFail(-1, "验证类型不正常");
                        break;
                }
            }

            // Reads failure_code from the outer reply and the error content and status from the
            // JSON held in msg, then reports through onValidateFail or, in one case,
            // onValidateLimit.
            private void handleFailure(JsonObjectWrapper json, String msg) {
                int failure_code;
                String error_content;
                int error_status;
                // A missing failure_code becomes -1 and falls to the default branch.
                failure_code = json.optInt("failure_code", -1);//失败的原因代码
                error_content = "";//返回的提示信息
                error_status = -1;
                try {
                    // msg must itself be a JSON object, for example
                    // {"error_content":"x","error_status":401}; if it cannot be parsed, the
                    // content stays "" and error_status stays -1.
                    JsonObjectWrapper error_result = new JsonObjectWrapper(msg);//失败后的具体结果信息
                    error_content = error_result.optString("error_content", "其他异常");
                    error_status = error_result.optInt("error_status", -1);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.w(getClass().getSimpleName() + "handleException: e" + e.toString());
                }
                // Every failure_code except 999 ends in onValidateFail with that code and the
                // parsed content; 1000 also logs a server-side error first.
                switch (failure_code) {
                    case 1:
                        callback.onValidateFail(failure_code, error_content);
                        break;
                    case 2:
                        callback.onValidateFail(failure_code, error_content);
                        break;
                    case 3:
                        callback.onValidateFail(failure_code, error_content);
                        break;
                    case 4:
                        callback.onValidateFail(failure_code, error_content);
                        break;
                    case 5:
                        callback.onValidateFail(failure_code, error_content);
                        break;
                    case 1000:
                        LogUtil.w(getClass().getSimpleName() + "语音验证码申请接口 服务器异常!");
                        callback.onValidateFail(failure_code, error_content);
                        break;
                    // Example: failure_code 999 with error_status 401 inside msg calls
                    // onValidateLimit with the whole outer reply; 999 with any other error_status,
                    // or an unparseable msg, gives onValidateFail.
                    case 999:
                        if (error_status == 401) {
                            callback.onValidateLimit(failure_code, error_content, json);
                        } else {
                            callback.onValidateFail(failure_code, error_content);
                        }

                        break;
                    default:
                        callback.onValidateFail(failure_code, error_content);
                        break;

                }
            }
        }, new Object[]{requester});
    }


    /**
     * @param businessCode: 业务代码
     * @param validate_token: 验证口令令牌
     * @param type:步骤，第一步：1 第二步:2
     */
    public static void submitValidation(String url, String content, final String businessCode, String validate_token, final String type, final VerifyCallback callback) {
        final HttpRequester requester = new HttpRequester();
        RequestParams4 paramSet = new RequestParams4();
        paramSet.put("business_code", businessCode);
        paramSet.put("validate_token", validate_token);
        paramSet.put("content", content);
        // The step value from type is sent as-is; the documented values are 1 and 2.
        paramSet.put("step", type);
        requester.addRequestHeader("referer", "http://www.shop.example/");
        // Uses the same cookie source as verifyIdentity, so both steps of a check run under the
        // same stored session.
        requester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));

        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(paramSet.toQueryString(), url), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {

                LogUtil.debug("devlog", "验证接口___onResponse status: " + status + "\nresult: " + result);

                try {
                    if (status == 200 && !StringUtil.isEmptyString(result)) {
                        JsonObjectWrapper json = new JsonObjectWrapper(result);
                        // A missing status field defaults to 0 and is handled as a failed
                        // verification.
                        int isSuccess = json.optInt("status", 0);
                        if (isSuccess == 0) {//验证失败,返回错误
                            handleFailure(json, json.optString("msg", ""));
                        } else if (isSuccess == 1) {//验证成功
                            // A status of 1 leads to handleNetworkError, which calls
                            // onVerifyNetworkError without reading the reply.
                            handleNetworkError(json);
                        } else {
                            // Any status other than 0 or 1, a non-200 reply, an empty body or an
                            // exception all end in onVerifyRetry.
                            callback.onVerifyRetry();
                        }
                    } else {
                        callback.onVerifyRetry();
                    }
                } catch (Exception e) {
                    LogUtil.debug("devlog", getClass().getSimpleName() + "onResponse exception : " + e.toString());
                    e.printStackTrace();
                    callback.onVerifyRetry();
                }


            }

            // Ignores its json argument and reports only through onVerifyNetworkError.
            private void handleNetworkError(JsonObjectWrapper json) {
                callback.onVerifyNetworkError();
            }

            private void handleFailure(JsonObjectWrapper json, String error_content_1) {
                // failure_code is read as a string with default "-1", but it is not passed to the
                // callback.
                String failure_code = json.optString("failure_code", "-1");
                String error_content = "";

                // An empty msg skips parsing and leaves the error content as "", as does a msg
                // without error_content.
                if (!TextUtils.isEmpty(error_content_1)) {
                    try {
                        JsonObjectWrapper error_result = new JsonObjectWrapper(error_content_1);
                        error_content = error_result.getString("error_content");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.w(getClass().getSimpleName() + "handleException e:" + e.toString());
                        error_content = "";
                    }
                }

                // The callback always gets 0 as the failure code, whatever failure_code the server
                // sent, together with the parsed error content or "".
                callback.onVerifyFail(0, error_content);

            }


        }, new Object[]{requester});

    }

    // =========================================================================
    //  POST-LOGIN HANDLING
    // =========================================================================

    public static void handleLoginSuccess() {
        // Log line marking the start of the post-login steps; login calls this only after the
        // session is saved and the callback has run.
        LogUtil.d("login-", "handleLoginSuccess");
        // Device info, user grade and paid-state reset run on the calling thread before the
        // background batch is queued.
        uploadDeviceInfo();
        UserAccountUtils.fetchUserGrade();
        CommonUtils2.resetPaidState();
        // The password-set checks, the reserved call, the root info report and the unread message
        // count run together in one Runnable on Application.execute.
        Application.execute(new Runnable() {
            @Override
            public void run() {
                UserAccountUtils.reserved();
                UserAccountUtils.checkLoginPwdSet(null);
                UserAccountUtils.checkPayPwdSet(null);
                UserAccountUtils.reportRootInfo(true);
                MessageCenter.getInstance().fetchUnreadCount();
            }
        });
        // The collection reload happens after the background batch is queued, and does not wait
        // for it.
        resetSession();
        // The refresh and the LoginSuccessEvent post are wrapped so an exception there is printed
        // instead of reaching login's response handler.
        try {
            AccountCleaner.refresh();
            EventBus.getDefault().post(new LoginSuccessEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // =========================================================================
    //  PASSWORD MODIFICATION
    // =========================================================================

    public static void modifyPassword(String url, HttpRequester details,
                                      final PasswordCallback callback) {
        // Sends the caller's requester to url without appending query params, so all parameters
        // must already be in the requester; changePassword differs only in building the URL from
        // RequestParams4 and sending no requester.
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (status == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        JsonObjectWrapper json = new JsonObjectWrapper(result);
                        // A missing code defaults to 1 and therefore reaches the failure branch.
                        int code = json.optInt("code", 1);
                        String msg = json.optString("msg");
                        String tipKey = json.optString("tipKey");
                        // Success needs code 0 plus setPasswordSuccess or changePasswordSuccess;
                        // code 0 with any other tipKey, or a code other than 0 and 1, produces no
                        // callback.
                        if (code == 0) {
                            if ("setPasswordSuccess".equals(tipKey)) {
                                callback.modifySuccess(msg);
                            } else if ("changePasswordSuccess".equals(tipKey)) {
                                callback.modifySuccess(msg);
                            }
                        } else if (code == 1) {
                            if ("paramInvalid".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("userNotLogin".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("passwordShort".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("passwordLong".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("passwordPureDigital".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("passwordContainSpaces".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("passwordConformity".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("verificationCodeError".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("expiredValidation".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("systemError".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else {
                                callback.modifyFail(msg);
                            }
                        }
                    } catch (Exception e) {
                        // A body that cannot be parsed reports a fixed parse-error message instead
                        // of the server text.
                        callback.modifyFail("数据解析异常");
                        e.printStackTrace();
                    }
                } else {
                    // Both a non-200 status and an empty 200 body end here.
                    callback.modifyFail("修改密码失败，请重新操作！");
                }
            }
        }, details);
    }

    /**
     * Same reply handling as modifyPassword, with the query built from params.toQueryString() and
     * no HttpRequester passed, so no cookies set on a requester go with this request.
     */
    public static void changePassword(String url, RequestParams4 params, final PasswordCallback callback) {
        // The URL is the given url with the params' query string appended by
        // NetworkUtils.appendQueryParams.
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.toQueryString(), url), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (status == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        JsonObjectWrapper json = new JsonObjectWrapper(result);
                        int code = json.optInt("code", 1);
                        String msg = json.optString("msg");
                        String tipKey = json.optString("tipKey");
                        if (code == 0) {
                            if ("setPasswordSuccess".equals(tipKey)) {
                                callback.modifySuccess(msg);
                            } else if ("changePasswordSuccess".equals(tipKey)) {
                                callback.modifySuccess(msg);
                            }
                        } else if (code == 1) {
                            if ("paramInvalid".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("userNotLogin".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("passwordShort".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("passwordLong".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("passwordPureDigital".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("passwordContainSpaces".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("passwordConformity".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("verificationCodeError".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("expiredValidation".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else if ("systemError".equals(tipKey)) {
                                callback.modifyFail(msg);
                            } else {
                                callback.modifyFail(msg);
                            }
                        }
                    } catch (Exception e) {
                        callback.modifyFail("数据解析异常");
                        e.printStackTrace();
                    }
                } else {
                    callback.modifyFail("修改密码失败，请重新操作！");
                }
            }
        });
    }

    // =========================================================================
    //  PHONE NUMBER BINDING CHANGE
    // =========================================================================

    public static void changePhoneNumber(String url, RequestParams4 params, final PasswordCallback callback) {
        // Sends the new-number request as a GET built from params and reports through
        // PasswordCallback, reusing its success and failure methods.
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.toQueryString(), url), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (status == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        JsonObjectWrapper json = new JsonObjectWrapper(result);
                        int code = json.optInt("code", 1);
                        String msg = json.optString("msg");
                        String tipKey = json.optString("tipKey");
                        // Only tipKey changeSuccess with code 0 calls modifySuccess; other tipKeys
                        // with code 0 produce no callback.
                        if (code == 0) {
                            //修改手机号成功
                            if ("changeSuccess".equals(tipKey)) {
                                callback.modifySuccess(msg);
                            }

                        } else if (code == 1) {
                            // Every code 1 reply fails with the server's msg, whatever its tipKey.
                            callback.modifyFail(msg);
                        }
                    } catch (Exception e) {
                        callback.modifyFail("数据解析异常");
                        e.printStackTrace();
                    }
                } else {
                    callback.modifyFail("修改手机号失败，请重新操作！");
                }
            }
        });
    }

    // =========================================================================
    //  HELPER METHODS
    // =========================================================================

    /**
     * Parses a login error response from the server and notifies the callback.
     */
    public static void parseLoginError(String result, LoginErrorCallback callback) {
        // Empty input and parse exceptions both fall back to the same fixed login-failed message.
        if (!StringUtil.isEmptyString(result)) {
            try {
                JsonObjectWrapper json = new JsonObjectWrapper(result);
                String msg = json.optString("message");
                // The captcha flag is checked before the lock flag, so a reply that sets both is
                // reported only as needing a captcha.
                boolean need_captcha = json.optBoolean("need_captcha");
                if (need_captcha) {
                    // The captcha URL, key and remaining retry count all come from the nested
                    // error_result object; the retry count is passed as a string.
                    JsonObjectWrapper error_result = json.optJSONObject("error_result");
                    callback.onCaptchaRequired(msg, error_result.optString("captcha_url"),
                            error_result.optString("captcha_key"),
                            error_result.optString("residue_retry_count"));
                } else {
                    // Only when need_captcha is false is locked read; a locked account gets the
                    // message plus the alert field, otherwise onFailure gets the message.
                    boolean locked = json.optBoolean("locked");
                    if (locked) {
                        callback.onLocked(msg, json.optString("alert"));
                    } else {
                        callback.onFailure(msg);
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the reply, including one from the nested
                // error_result object, ends here with the fixed message.
                callback.onFailure("登录失败");
                e.printStackTrace();
            }
        } else {
            callback.onFailure("登录失败");
        }
    }

    /**
     * Parses a captcha/SMS response and notifies the callback.
     */
    public static void parseCaptchaResponse(CaptchaCallback callback, String result) {
        // An empty or null body fails early with a fixed get-code-failed message and nothing is
        // parsed.
        if (StringUtil.isEmptyString(result)) {
            callback.onFailure("获取验证码失败");
            return;
        }
        try {
            JsonObjectWrapper json = new JsonObjectWrapper(result);
            int version = json.optInt("version");
            String msg = json.optString("message");
            int status = json.optInt("status", 0);
            // Every parsed branch calls onFailure with the server's message, so version and status
            // do not change the outcome; only an empty body or a parse error changes the text.
            if (version == 2) {
                callback.onFailure(msg);
            } else {
                if (status == 400) {
                    callback.onFailure(msg);
                } else {
                    callback.onFailure(msg);
                }
            }
        } catch (Exception e) {
            callback.onFailure("数据解析异常");
        }
    }

    /**
     * Saves a Set-Cookie header from the login response into the cookie store.
     */
    public static void saveSetCookieHeader(String value) {
        // Parses one Set-Cookie header value into a SessionCookie and stores it; an empty or null
        // value is ignored.
        if (StringUtil.isEmptyString(value)) return;
        SessionCookie sessionCookie = new SessionCookie();
        // The cookie name is the text before the first "=" and the rest is kept for attribute
        // parsing; for "SID=abc; Path=/" the name is "SID" and the rest is "abc; Path=/".
        String cookie_key = value.substring(0, value.indexOf("=")).trim();
        String values = value.substring(value.indexOf("=") + 1).trim();
        // A trailing HttpOnly flag is removed by cutting at the last ";", for example "abc;
        // Domain=.d; Path=/; HttpOnly" becomes "abc; Domain=.d; Path=/".
        if (!TextUtils.isEmpty(values) && values.endsWith("HttpOnly")) {
            values = values.substring(0, values.lastIndexOf(";")).trim();
        }
        // Splitting on ";" gives the value segment first and the attributes after it; in the
        // example above that is "abc", " Domain=.d" and " Path=/".
        String[] valueArray = values.split(";");
        if (valueArray.length == 0) return;
        int i = 0;
        String domain = "";
        String path = "";
        // Scans every segment for Domain and Path in any letter case, trimming each; when an
        // attribute appears twice the later one wins, and a missing one stays "".
        while (i < valueArray.length) {
            String[] tempArr = valueArray[i].split("=");
            if (tempArr.length > 1) {
                if (tempArr[0].trim().equalsIgnoreCase("domain")) {
                    domain = tempArr[1].trim();
                }
                if (tempArr[0].trim().equalsIgnoreCase("path")) {
                    path = tempArr[1].trim();
                }
            }
            i++;
        }
        sessionCookie.setCookieName(cookie_key);
        // The stored value is the first segment without its attributes, for example "abc" rather
        // than "abc; Path=/".
        sessionCookie.setCookieValue(valueArray[0].trim());
        // Domain and path are stored exactly as read, for example ".d" and "/", or "" when the
        // header gave none.
        sessionCookie.setCookieDomain(domain);
        sessionCookie.setCookiePath(path);
        CookieManager2.getInstance().saveCookie(sessionCookie);
    }

    /**
     * Saves an Apache HttpCookie into the cookie store.
     */
    public static void saveCookie(Cookie cookie) {
        // A null cookie is ignored; otherwise name, value, domain and path are copied into a
        // SessionCookie and stored in CookieManager2.
        if (cookie == null) return;
        SessionCookie sessionCookie = new SessionCookie();
        sessionCookie.setCookieName(cookie.getName());
        sessionCookie.setCookieValue(cookie.getValue());
        sessionCookie.setCookieDomain(cookie.getDomain());
        sessionCookie.setCookiePath(cookie.getPath());
        CookieManager2.getInstance().saveCookie(sessionCookie);
    }

    /**
     * Stores the parsed user, then every Set-Cookie response header, then the cookies from
     * getLoginCookies, and finally calls syncCookies once all have been saved.
     */
    public static void saveLoginSession(BaseUser user, HttpRequester request) {
        UserManager.getInstance().saveUser(user);

        // The header map comes from the requester login configured with setSaveHeaders(true); keys
        // are compared without case, so "Set-Cookie" and "set-cookie" both match.
        Map<String, String> headers = request.getResponseHeaders();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("set-cookie")) {
                saveSetCookieHeader(entry.getValue());
            }
        }

        // Cookies returned by getLoginCookies are stored after the header cookies, so where the
        // store keeps one cookie per name the value saved here comes later.
        for (Cookie cookie : request.getLoginCookies()) {
            saveCookie(cookie);
        }
        // Runs after both loops, so the sync covers every cookie saved by this login.
        ListUtil.syncCookies();
    }

    /**
     * Stores cookies from a web login response (WebView-based login) into the cookie store.
     */
    public static void saveWebLoginCookies(String cookiesString) {
        // Empty or null input returns before syncCookies, so nothing is stored or synced.
        if (TextUtils.isEmpty(cookiesString)) {
            return;
        }
        try {
            // The input is a cookie string such as "a=1; b=2; c"; each ";" segment is stored as
            // its own cookie with a fixed domain and path "/".
            String[] cookiesTemp = cookiesString.split(";");
            for (int i = 0; i < cookiesTemp.length; i++) {
                String[] cookies = cookiesTemp[i].split("=");
                // A segment with at least one "=" stores its trimmed name and the trimmed text
                // after the first "=", for example " b=2" gives name "b" and value "2".
                if (cookies.length >= 2) {
                    String cookie_key = cookies[0].trim();
                    String cookie_value = cookies[1].trim();
                    SessionCookie sessionCookie = new SessionCookie();
                    sessionCookie.setCookieName(cookie_key);
                    sessionCookie.setCookieValue(cookie_value);
                    sessionCookie.setCookieDomain("shop.example");
                    sessionCookie.setCookiePath("/");
                    CookieManager2.getInstance().saveCookie(sessionCookie);
                } else {
                    // A segment without "=", such as " c", is still stored, as name "c" with an
                    // empty value.
                    String cookie_key = cookies[0].trim();
                    SessionCookie sessionCookie = new SessionCookie();
                    sessionCookie.setCookieName(cookie_key);
                    sessionCookie.setCookieValue("");
                    sessionCookie.setCookieDomain("shop.example");
                    sessionCookie.setCookiePath("/");
                    CookieManager2.getInstance().saveCookie(sessionCookie);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("WEBLOGIN", "saveWebLoginCookie: Exception: " + e.toString());
        }
        // Runs even after an exception, so cookies stored before the failure are still synced.
        ListUtil.syncCookies();
    }

    /**
     * Sends a logout broadcast and resets payment state.
     */
    public static void sendLogoutBroadcast() {
        // The event post is wrapped so an exception there does not stop the flag reset and
        // broadcast below.
        try {
            EventBus.getDefault().post(new IdentityChangeEvent(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pay-password flags are reset before the broadcast goes out.
        UserAccountUtils.resetPayPwdFlags();
        Intent intent = new Intent();
        intent.putExtra("is_login", false);
        intent.setAction("broad_user_status_change");
        // setClass makes the intent explicit, so it goes to UserLoginReceiver; is_login false
        // tells it the user has logged out.
        intent.setClass(Application.getInstance(), UserLoginReceiver.class);
        LogUtil.debug("devlog", "---> senLogoutBroad ---> false");
        Application.getInstance().sendBroadcast(intent);
    }

    // =========================================================================
    //  SMS / VOICE CODE
    // =========================================================================

    /**
     * Requests an SMS or voice verification code.
     */
    public static void requestVoiceCode(String url, RequestParams4 params, final SmsCallback callback) {
        // Sends an SMS or voice code request as a GET built from params and reports through
        // SmsCallback, whose failure method takes only the message.
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.toQueryString(), url), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (status == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        JsonObjectWrapper json = new JsonObjectWrapper(result);
                        int code = json.optInt("code", 1);
                        String msg = json.optString("msg");
                        String tipKey = json.optString("tipKey");
                        // Code 0 succeeds only with tipKey sendSuccess or voiceVerifying; a
                        // missing code defaults to 1 and other code values produce no callback.
                        if (code == 0) {
                            //发送成功
                            if ("sendSuccess".equals(tipKey)) {
                                callback.loadSuc(msg);
                                //语音正在拨打
                            } else if ("voiceVerifying".equals(tipKey)) {
                                callback.loadSuc(msg);
                            }

                        } else if (code == 1) {
                            // The listed tipKeys and every other tipKey take the same action,
                            // loadFail with the server msg, so tipKey does not change what the
                            // caller sees.
                            if ("userNotLogin".equals(tipKey) || "imageAuthCodeFailed".equals(tipKey)
                                    || "frequentValidation".equals(tipKey)
                                    || "validationUpperLimit".equals(tipKey)
                                    || "systemError".equals(tipKey)) {
                                callback.loadFail(msg);
                            } else {
                                callback.loadFail(msg);
                            }
                        }
                    } catch (Exception e) {
                        callback.loadFail("数据解析异常");
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 status or an empty body both report a fixed service-error message.
                    callback.loadFail("获取短信/语音验证码失败，服务异常");
                }
            }
        });
    }

    // ---- Unified Login ----

    public interface LoginResultCallback {
        /**
         * login passes the raw response body here after the session has been saved and observers
         * notified.
         */
        void onSuccess(String result);

        void onFailure(String errorMsg);

        void onNetworkError();
    }

    /**
     * login and parseLoginError use these extra methods for captcha prompts, locked accounts and
     * status 411.
     */
    public interface LoginErrorCallback extends LoginResultCallback {
        void onCaptchaRequired(String msg, String captchaUrl, String captchaKey, String retryCount);

        void onLocked(String msg, String alert);

        /**
         * Receives the raw response body of a 411 reply without parsing.
         */
        void onLoginRequired(String errorInfo);
    }

    // ---- Captcha / SMS ----

    public interface CaptchaCallback extends LoginResultCallback {
        /**
         * requestSmsCode calls this for HTTP 402 and 403 without reading the body.
         */
        void onCaptchaRetry();

        /**
         * Called when the inner status of a 200 or 401 reply is 401, with the server's message.
         */
        void onCaptchaError(String msg);

        /** The phone number is already bound to another account; a plain failure unless overridden. */
        default void onPhoneBound(String msg) {
            onFailure(msg);
        }
    }

    // ---- Account Verification ----

    public interface ValidateCallback {
        /**
         * verifyIdentity calls this on every 200 reply whose body parses, before the status field
         * is checked.
         */
        void onValidateNetworkError();

        /**
         * failureCode is the server's failure_code, or -1 for network, parse and unknown-type
         * failures.
         */
        void onValidateFail(int failureCode, String message);

        void onValidateTypeOne(String token, String address);

        void onValidateTypeTwo(String token, String address);

        void onValidateTypeThree(String token, String address);

        void onValidateTypeFour(String token, String address);

        void onValidateTypeFive(String token, String address);

        /**
         * Gets the whole outer reply so the caller can read fields beyond the code and message.
         */
        void onValidateLimit(int failureCode, String errorMsg, JsonObjectWrapper json);
    }

    public interface VerifyCallback {
        /**
         * submitValidation calls this when the reply's status is 1.
         */
        void onVerifyNetworkError();

        void onVerifyFail(int failureCode, String message);

        /**
         * Covers every outcome of submitValidation other than status 0 or 1, including network and
         * parse errors.
         */
        void onVerifyRetry();
    }

    // ---- Password Modification ----

    public interface PasswordCallback {
        /**
         * modifyPassword, changePassword and changePhoneNumber all report through this interface.
         */
        void modifySuccess(String msg);

        void modifyFail(String msg);
    }

    // ---- SMS Callback ----

    public interface SmsCallback {
        /**
         * Gets the server's msg when a code was sent or a voice call started.
         */
        void loadSuc(String msg);

        void loadFail(String msg);
    }

    // ---- Logout ----

    public interface LogoutCallback {
        /**
         * logout calls this with a fixed success text after the local account has been cleared,
         * whatever the HTTP status.
         */
        void logoutSuccess(String msg);

        /**
         * For callers that can report a failed logout. logout itself always clears the account
         * locally and answers logoutSuccess, so it never calls this.
         */
        default void logoutFail(String msg) {
        }
    }
}
