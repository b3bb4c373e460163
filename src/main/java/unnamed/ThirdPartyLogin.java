/*
 * Drives three login routes and reports their outcome to a LoginView: WeChat authorization, QQ
 * login, and account login over HTTPS. The QQ route keeps a shared Tencent instance on
 * Tao800Application and a QqLoginListener on this object. The host activity must forward its
 * results to onActivityResult so the SDK can call that listener. Account login posts the given
 * parameters and maps each UserAuth callback onto the matching LoginView method.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;

import java.util.Map;

import org.json.JSONObject;

public class ThirdPartyLogin {
    public final LoginView loginView;
    public final Context context;
    public QqLoginListener qqLoginListener;
    /**
     * Static, so each new instance overwrites the flag for all instances; it is passed on to the
     * QQ listener.
     */
    public static boolean debug = true;

    public ThirdPartyLogin(Context context, LoginView loginView, boolean isDebug) {
        this.loginView = loginView;
        this.context = context;
        this.debug = isDebug;

    }

    public void loginWithWeChat() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_tao800";
        // The request is sent first, and the install check with its toast follows it.
        api.sendReq(req);
        CommonUtils.isWeChatInstalledWithToast(context, api);

    }

    public void loginWithQq() {
        try {
            //登录请要填写你的Qq登录的appId
            if (Tao800Application.tencent == null)
                Tao800Application.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
            // The Tencent instance is created on first use and reused afterwards, across
            // instances.
            qqLoginListener = new QqLoginListener(context, loginView, debug);
            // With a valid session no login starts: the listener completes with that session's
            // access token, as it would after a login.
            if (!Tao800Application.tencent.isSessionValid()) {
                // This cast requires the constructor's context to be an Activity.
                Tao800Application.tencent.login((Activity) context, "all", qqLoginListener);
            } else {
                qqLoginListener.onComplete(new JSONObject().put("access_token", Tao800Application.tencent.getAccessToken()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called from the hosting activity's onActivityResult after loginWithQq, or
     * qqLoginListener may still be null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    qqLoginListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loginByAccount(Map<String, Object> params) {
        final HttpRequester httpRequester = new HttpRequester();
        httpRequester.setParams(params);
        // Each callback forwards to loginView; a network error shows a localized string resource.
        UserAuth.login(NetworkUtils.getNetwork().PASSPORT_LOGIN_URL_HTTPS, httpRequester, new UserAuth.LoginErrorCallback() {
            @Override
            public void onNetworkError() {
                loginView.showError(context.getString(R.string.login_net_error_renew));
            }

            @Override
            public void onFailure(String message) {
                loginView.showError(message);
            }

            @Override
            public void onSuccess(String result) {
                // The result body is not inspected on success.
                loginView.onLoginSuccess();
            }


            @Override
            public void onLoginRequired(String result) {
                LogUtil.debug("jsmith", "needJumpFindPwd result: " + result);
                try {
                    JsonObjectWrapper json = new JsonObjectWrapper(result);
                    int status = json.optInt("status");
                    // Only status 411 shows the expired-password hint; any other status, or a
                    // result that fails to parse, is ignored apart from a warning log.
                    if (status == 411) {
                        loginView.showPasswordInvalid("密码失效，点击“忘记密码”找回");
                    }

                } catch (Exception e) {
                    LogUtil.w("needJumpFindPwd jsonerr :　" + e.toString());
                }

            }

            @Override
            public void onLocked(String url, String code) {
                loginView.onLocked(url, code);
            }

            @Override
            public void onCaptchaRequired(String error, String errorCode, String signature, String type) {
                loginView.onCaptchaRequired(error, errorCode, signature, type);
            }
        });
    }

}
