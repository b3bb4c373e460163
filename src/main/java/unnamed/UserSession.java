/*
 * Wraps the app's login state and its passport requests behind one API. The static getters read
 * the signed-in user from Tao800Application. saveLogin stores the user through UserManager and
 * each Set-Cookie header through UserAuth, and requester then attaches the cookies stored for
 * RequestParams4.DOMAIN to later requests. Each request method hands its work to UserAuth or
 * NetworkWorker with an anonymous adapter that turns that library's callback into one of the
 * nested interfaces, so screens only deal with these five interfaces. No session state is held in
 * fields; setUser is the only instance method, reached through getInstance().
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.net.AbstractCookie;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.List;

/**
 * The login session as the account screens use it: who is signed in, and the passport requests
 * (verification step, picture code, SMS code, register, logout) run through UserAuth with their
 * answers turned into these callbacks.
 */
public class UserSession {

    /**
     * Filled by requestVerify. Each UserAuth validation outcome maps to one method here: type one
     * to loadSms, two to loadNeedPicVerifyCode, three to loadNotNeedAction, four to loadVoice,
     * five to loadJiYan, a limit answer to loadOldUser and a failure to loadFail.
     */
    public interface VerifyCallback {
        void loadSuccess();

        void loadFail(int failureCode, String msg);

        void loadOldUser(int failureCode, String msg, JsonObjectWrapper json);

        void loadSms(String validateToken, String validateAdds);

        void loadNeedPicVerifyCode(String validateToken, String validateAdds);

        void loadNotNeedAction(String validateToken, String validateAdds);

        void loadVoice(String validateToken, String validateAdds);

        void loadJiYan(String validateToken, String validateAdds);
    }

    public interface PicCodeCallback {
        void verifySuccess();

        void verifyFailed(int failureCode, String msg);

        void requestException();
    }

    /**
     * Filled by the SMS-code overload of request: UserAuth's success, failure and network error
     * pass straight through, and both of its captcha events become onCaptchaError.
     */
    public interface ResponseCallback {
        void onSuccess(String result);

        void onFailure(String msg);

        void onNetError();

        void onCaptchaError();

        void onPhoneOccupied(String msg);
    }

    /**
     * Filled by the form-posting overload of request, which sorts the HTTP status into these three
     * outcomes.
     */
    public interface RequestCallback {
        void onSuccess(String result);

        void onFailure(String msg);

        void onNetworkError();
    }

    public interface LogoutCallback {
        void logoutSuccess(String msg);

        void logoutFail();
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no null check or locking.
     */
    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public static boolean isLoggedIn() {
        return Tao800Application.isUserLoggedIn();
    }

    /**
     * isLogin, getCurrentUser and getUserInfo are aliases that return exactly what isLoggedIn and
     * getUser return.
     */
    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static BaseUser getUser() {
        return Tao800Application.getCurrentUser();
    }

    public static BaseUser getCurrentUser() {
        return getUser();
    }

    public static BaseUser getUserInfo() {
        return getUser();
    }

    /**
     * Goes through UserManager like saveLogin but leaves cookies untouched, so requests built by
     * requester keep whatever cookies were stored before.
     */
    public void setUser(BaseUser user) {
        UserManager.getInstance().saveUser(user);
    }

    public static BaseUser parseUser(String result) {
        return UserAuth.parseUser(result);
    }

    /** Stores the signed-in user and the session cookies of its Set-Cookie headers. */
    public static void saveLogin(BaseUser user, List<String> setCookieHeaders) {
        UserManager.getInstance().saveUser(user);
        // A null header list is allowed: the user is still saved, and no cookies are stored.
        if (setCookieHeaders != null) {
            for (String header : setCookieHeaders) {
                // Each header is handed to UserAuth on its own, so a list with several Set-Cookie
                // lines stores every cookie.
                UserAuth.saveSetCookieHeader(header);
            }
        }
    }

    /** A value of the stored session cookies (e.g. "unb", "tracknick"); "" when absent. */
    public static String getSessionValue(String name) {
        // Scans the cookies stored for RequestParams4.DOMAIN and returns the first one whose name
        // matches; a null name matches nothing and so yields "".
        for (AbstractCookie c : CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN)) {
            if (name != null && name.equals(c.getName())) {
                // A cookie that is present but has a null value also reads as "", so callers
                // cannot tell it apart from a missing cookie.
                return c.getValue() == null ? "" : c.getValue();
            }
        }
        return "";
    }

    public static String getNetworkType() {
        return NetworkInfo2.getNetworkType();
    }

    /** The first verification step of a phone request; the answer picks the next step. */
    public static void requestVerify(String url, String sourceType, String phoneNumber, String businessCode,
                                     String businessParams, String step, boolean refresh, String validateToken,
                                     final VerifyCallback callback) {
        // The step, refresh and validateToken arguments go to UserAuth unchanged; the token and
        // address handed to a load method are the ones to pass into the next call, such as
        // checkPicCode.
        UserAuth.verifyIdentity(url, sourceType, phoneNumber, businessCode, businessParams, step, refresh,
                validateToken, new UserAuth.ValidateCallback() {
                    @Override
                    public void onValidateNetworkError() {
                        callback.loadSuccess();
                    }

                    @Override
                    public void onValidateFail(int failureCode, String message) {
                        callback.loadFail(failureCode, message);
                    }

                    @Override
                    public void onValidateTypeOne(String token, String address) {
                        callback.loadSms(token, address);
                    }

                    @Override
                    public void onValidateTypeTwo(String token, String address) {
                        callback.loadNeedPicVerifyCode(token, address);
                    }

                    @Override
                    public void onValidateTypeThree(String token, String address) {
                        callback.loadNotNeedAction(token, address);
                    }

                    @Override
                    public void onValidateTypeFour(String token, String address) {
                        callback.loadVoice(token, address);
                    }

                    @Override
                    public void onValidateTypeFive(String token, String address) {
                        callback.loadJiYan(token, address);
                    }

                    // A limit answer carries the response JSON as well as the code and message,
                    // and it is delivered to the caller as loadOldUser.
                    @Override
                    public void onValidateLimit(int failureCode, String errorMsg, JsonObjectWrapper json) {
                        callback.loadOldUser(failureCode, errorMsg, json);
                    }
                });
    }

    /** Submits the picture code of the verification step. */
    public static void checkPicCode(String url, String code, String businessCode, String validateToken, String type,
                                    final PicCodeCallback callback) {
        // The type argument is passed to UserAuth unchanged; a retry answer from UserAuth reaches
        // the caller as requestException.
        UserAuth.submitValidation(url, code, businessCode, validateToken, type, new UserAuth.VerifyCallback() {
            @Override
            public void onVerifyNetworkError() {
                callback.verifySuccess();
            }

            @Override
            public void onVerifyFail(int failureCode, String message) {
                callback.verifyFailed(failureCode, message);
            }

            @Override
            public void onVerifyRetry() {
                callback.requestException();
            }
        });
    }

    /**
     * Builds the requester shared by both request overloads: the form fields come from
     * params.params when params is not null, and the cookies stored for RequestParams4.DOMAIN are
     * always attached.
     */
    static HttpRequester requester(RequestParams params) {
        HttpRequester requester = new HttpRequester();
        if (params != null) {
            requester.setParams(params.params);
        }
        // Attaching the stored cookies lets the passport recognise the session that saveLogin
        // recorded.
        requester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
        return requester;
    }

    /** Asks the passport for an SMS code. */
    public static void request(String url, RequestParams params, final ResponseCallback callback) {
        // The two request overloads differ only in their callback type, so a caller passing a bare
        // null as the callback must cast it to pick one.
        UserAuth.requestSmsCode(url, requester(params), new UserAuth.CaptchaCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onFailure(errorMsg);
            }

            @Override
            public void onNetworkError() {
                callback.onNetError();
            }

            @Override
            public void onCaptchaRetry() {
                callback.onCaptchaError();
            }

            // The message of a captcha error is dropped, so the caller sees it exactly like a
            // retry.
            @Override
            public void onCaptchaError(String msg) {
                callback.onCaptchaError();
            }
        });
    }

    /** Posts a passport form (e.g. register): 200/201 succeed, the body's message is the failure. */
    public static void request(String url, RequestParams params, final RequestCallback callback) {
        // The requester is built before the post is sent, so its cookies are the ones stored at
        // call time.
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                // Status 200 or 201 is success; status 600, 602 or anything at or below zero goes
                // to onNetworkError; every other status is a failure with the body's message, for
                // example 400 with body {"message":"taken"} gives onFailure("taken").
                if (status == 200 || status == 201) {
                    callback.onSuccess(result);
                } else if (status == 600 || status == 602 || status <= 0) {
                    callback.onNetworkError();
                } else {
                    // Starts empty so that a body that is not JSON, or has no message, still
                    // produces onFailure("") rather than skipping the callback.
                    String msg = "";
                    try {
                        // Any parse exception is caught and printed, leaving msg at "".
                        msg = new JsonObjectWrapper(result).optString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onFailure(msg);
                }
            }
        }, requester(params));
    }

    /**
     * Only UserAuth's success event is adapted here; the domain argument is passed to UserAuth
     * unchanged.
     */
    public static void logout(String url, String domain, final LogoutCallback callback) {
        UserAuth.logout(url, domain, new UserAuth.LogoutCallback() {
            @Override
            public void logoutSuccess(String msg) {
                callback.logoutSuccess(msg);
            }
        });
    }
}
