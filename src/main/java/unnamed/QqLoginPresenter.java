/*
 * Drives the login screen. login() validates the input and builds either phone-code or
 * account-password parameters, and loginWithParams() takes parameters the screen built. Both send
 * them through post(), which reports to the screen and resets its busy state on each outcome. QQ
 * and WeChat logins run through ThirdPartyLogin, whose results reach the screen through the
 * loginView adapter instead of post(). requestSmsCode() asks for an SMS or voice code and starts
 * the screen's countdown once the code is sent.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.user.activities.UserRePwdActivity;
import com.fenlezo.zhe800.user.activities.UserThirdPartyLoginBindActivity;
import com.fenlezo.zhe800.user.userlogin.view.LoginActivityV3;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of LoginActivityV3: SMS-code and account login against the passport, the SMS/voice
 * code request, and the QQ / WeChat logins through ThirdPartyLogin.
 */
public class QqLoginPresenter implements BasePresenter3 {
    public final LoginActivityV3 view;
    public final ThirdPartyLogin thirdPartyLogin;
    /**
     * True from the start of post() until its callback ends. While it is true, further post()
     * calls are dropped without any message.
     */
    public boolean loginRunning;

    /** What the third-party helpers show, routed to the login screen. */
    public final LoginView loginView = new LoginView() {
        @Override
        public void showMessage(String msg) {
            view.hideLoading();
            view.showResult(false, msg);
        }

        @Override
        public void onLoginCancelled() {
            view.cancelDelayedMessages();
            view.hideLoading();
            view.showToast("您取消了QQ登录");
        }

        @Override
        public void onPasswordReset(String msg) {
            view.hideLoading();
            UserRePwdActivity.invokeForResult(view, "找回密码", 411);
            view.showToast(msg);
        }

        @Override
        public void showErrorMessage(String errorCode, String errorMessage) {
            view.hideLoading();
            view.showResult(false, errorMessage);
        }

        @Override
        public void onLoginFinished() {
            onLoginSuccess();
        }

        @Override
        public void onLoginSuccess() {
            view.cancelDelayedMessages();
            view.hideLoading();
            view.onLoginSuccess();
        }

        @Override
        public void openBindAccount(Bundle bundle) {
            view.hideLoading();
            UserThirdPartyLoginBindActivity.invokeForResult(view, 257, bundle);
        }

        @Override
        public void showLoadingDialog() {
            view.showLoadingDialog(view.getString(StringResourceIds4.user_login_process));
        }

        @Override
        public void onQqLoginFailed() {
            view.cancelDelayedMessages();
            view.hideLoading();
            view.enableQqLogin();
            view.showToast("QQ登录失败了(┬＿┬)");
        }
    };

    public QqLoginPresenter(LoginActivityV3 view) {
        this.view = view;
        // loginView is a field initializer, so it is already built when the constructor passes it
        // here.
        this.thirdPartyLogin = new ThirdPartyLogin(view, loginView, ThirdPartyLogin.debug);
        // Hands this presenter to the screen at construction.
        view.setPresenter(this);
    }

    /** QQ login (the QQ button). */
    public void cancelLogin() {
        // The QQ button is re-enabled as soon as loginWithQq returns, not when the answer arrives.
        view.disableQqLogin();
        view.startTimeoutTimer();
        thirdPartyLogin.loginWithQq();
        view.enableQqLogin();
    }

    /** WeChat login (the WeChat button); the answer comes back through WXEntryActivity. */
    public void resetState() {
        thirdPartyLogin.loginWithWeChat();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Screen results are passed to ThirdPartyLogin unchanged.
        thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
    }

    public void reportLoginSuccess() {
        view.cancelDelayedMessages();
        view.hideLoading();
        LogUtil.debug("logintag", "login success, type " + PreferenceUtil.getInt("mLoginType"));
    }

    /**
     * Neither report method clears loginRunning; this failure one also re-enables the login
     * button.
     */
    public void reportLoginFailure() {
        view.cancelDelayedMessages();
        view.hideLoading();
        view.enableLoginButton();
        LogUtil.debug("logintag", "login failed, type " + PreferenceUtil.getInt("mLoginType"));
    }

    /** Asks the passport for a login code: verifyType 4 = SMS, 5 = voice; token from the slide check. */
    public void requestSmsCode(String phoneNumber, String token, int verifyType) {
        // Parameters for the code request; the phone number, slide-check token and verifyType pass
        // through as given.
        RequestParams4 params = new RequestParams4();
        params.putString("phoneNumber", phoneNumber);
        params.putString("validateToken", token);
        params.putString("sourceType", "FWsXtX");
        params.putInt("validateType", verifyType);
        params.putInt("step", 2);
        params.putString("deviceId", DeviceInfo.getDeviceId());
        params.putString("channal", ChannelManager.channel);
        params.putString("platform", "android");
        params.putString("version", Application.getInstance().getVersionName());
        params.putString("source", "shopapp");
        // On success the server message is toasted and the countdown starts; on failure only the
        // message shows.
        UserAuth.requestVoiceCode(NetworkUtils.getNetwork().PASSPORT_SMS_VOC_VERIFY_CODE_LOGIN, params, new UserAuth.SmsCallback() {
            @Override
            public void loadSuc(String msg) {
                view.showToast(msg);
                view.beginCountDown();
            }

            @Override
            public void loadFail(String msg) {
                view.showResult(false, msg);
            }
        });
    }

    /**
     * Phone + SMS code login (quick login) or account + password login (after the slide check
     * gave a token).
     */
    public void login(boolean isPhone, String account, String codeOrToken, String password, boolean remember) {
        Map<String, Object> params = new HashMap<>();
        String url;
        // Phone login: an invalid number or an empty code stops here, before any request.
        if (isPhone) {
            if (!view.checkPhoneNumber(account, true)) {
                return;
            }
            if (codeOrToken == null || codeOrToken.isEmpty()) {
                view.showToast("请输入验证码");
                return;
            }
            params.put("phone_number", account);
            params.put("captcha", codeOrToken);
            url = NetworkUtils.getNetwork().PASSPORT_LOGIN_QUICK;
        } else {
            // The captcha field is read even when no captcha is needed. validateLoginInput decides
            // whether the inputs pass, and a null password is checked as empty.
            String captcha = view.verifyCodeEdit.getText().toString().trim();
            if (!view.validateLoginInput(account, password == null ? "" : password, captcha)) {
                return;
            }
            // The captcha is sent only after onCaptchaRequired has set needCaptcha and the user
            // has typed one.
            if (view.needCaptcha && !captcha.isEmpty()) {
                params.put("captcha", captcha);
            }
            params.put("phone_no", account);
            // The password goes out only through LoginUtils.sha512Hex. validate_token is added
            // only when a slide-check token exists.
            params.put("password", LoginUtils.sha512Hex(password));
            if (codeOrToken != null) {
                params.put("validate_token", codeOrToken);
            }
            url = NetworkUtils.getNetwork().PASSPORT_LOGIN_ACCOUNT;
        }
        params.put("domain", RequestParams4.DOMAIN);
        params.put("require_school_spread_info", "true");
        params.put("need_specail_return", "1");
        // The account is saved before the request, so it stays saved even when the login fails.
        if (remember) {
            PreferenceUtil.putString("LOGIN_USER_ACCOUNT", account);
        }
        post(url, params);
    }

    /** Login with the params the screen built (third-party ticket, captcha). */
    public void loginWithParams(Map<String, String> params) {
        // Copies the string map into the Object map that post() takes.
        post(NetworkUtils.getNetwork().PASSPORT_LOGIN_URL_HTTPS, new HashMap<String, Object>(params));
    }

    public final void post(String url, Map<String, Object> params) {
        // A second call while a request runs returns silently, so a double tap sends one request.
        if (loginRunning) {
            return;
        }
        loginRunning = true;
        // Busy state is set before the request: login button off, loading dialog on, timeout timer
        // started. end() and onSuccess undo all three.
        view.disableLoginButton();
        view.showLoadingDialog(view.getString(StringResourceIds4.user_login_process));
        view.startTimeoutTimer();
        HttpRequester requester = new HttpRequester();
        requester.setParams(params);
        UserAuth.login(url, requester, new UserAuth.LoginErrorCallback() {
            @Override
            public void onSuccess(String result) {
                // Clears the same state as end() before handing over to the screen's success
                // handling.
                loginRunning = false;
                view.cancelDelayedMessages();
                view.hideLoading();
                view.enableLoginButton();
                view.onLoginSuccess();
            }

            @Override
            public void onFailure(String errorMsg) {
                // Each failure path calls end() first, so the button works again and a new post()
                // is accepted.
                end();
                view.showResult(false, errorMsg);
            }

            @Override
            public void onNetworkError() {
                end();
                view.showResult(false, "亲,您的网络有问题哦");
            }

            @Override
            public void onCaptchaRequired(String msg, String captchaUrl, String captchaKey, String retryCount) {
                end();
                // From now on, login() sends the typed captcha.
                view.needCaptcha = true;
                view.showResult(false, msg);
            }

            @Override
            public void onLocked(String msg, String alert) {
                end();
                view.showAccountLocked(msg);
                view.showLockedDialog(alert);
            }

            @Override
            public void onLoginRequired(String errorInfo) {
                end();
                // The server's message replaces this text when errorInfo parses and its message is
                // non-empty. A parse error is logged and the default text stays.
                String msg = "密码失效，点击“忘记密码”找回";
                try {
                    String m = new JsonObjectWrapper(errorInfo).optString("message");
                    if (!m.isEmpty()) {
                        msg = m;
                    }
                } catch (Exception e) {
                    LogUtil.w(e.toString());
                }
                view.showResult(false, msg);
            }
        });
    }

    /**
     * Shared reset for every failure: it allows the next post() and takes down the busy UI.
     */
    public final void end() {
        loginRunning = false;
        view.cancelDelayedMessages();
        view.hideLoading();
        view.enableLoginButton();
    }
}
