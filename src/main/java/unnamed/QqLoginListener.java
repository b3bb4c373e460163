/*
 * Receives the QQ SDK's login answer. A non-empty access_token goes as the partner login ticket
 * through a new ThirdPartyLogin.loginByAccount. A missing token or an error goes to
 * onQqLoginFailed, and a cancel goes to onLoginCancelled.
 */
package unnamed;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * QQ login answer: the QQ access token becomes the partner login ticket of a passport login.
 */
public class QqLoginListener implements IUiListener {
    public final Context context;
    public final LoginView loginView;
    public final boolean debug;

    public QqLoginListener(Context context, LoginView loginView, boolean debug) {
        this.context = context;
        this.loginView = loginView;
        this.debug = debug;
    }

    @Override
    public void onComplete(JSONObject response) {
        // A null response reads as an empty token and so takes the failure path.
        String token = response == null ? "" : response.optString("access_token");
        if (debug) {
            LogUtil.debug("logintag", "qq login complete: " + response);
        }
        if (token.isEmpty()) {
            loginView.onQqLoginFailed();
            return;
        }
        // The loading dialog appears before the passport request starts.
        loginView.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("partner_type", 6);
        params.put("partner_login_ticket", token);
        params.put("domain", RequestParams4.DOMAIN);
        params.put("require_school_spread_info", "true");
        // A fresh ThirdPartyLogin with the same context, view and debug flag carries the request.
        new ThirdPartyLogin(context, loginView, debug).loginByAccount(params);
    }

    @Override
    public void onError(UiError error) {
        // Errors are logged whether or not debug is set.
        LogUtil.debug("logintag", "qq login error: " + (error == null ? "" : error.errorMessage));
        loginView.onQqLoginFailed();
    }

    @Override
    public void onCancel() {
        loginView.onLoginCancelled();
    }
}
