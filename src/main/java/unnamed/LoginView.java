/*
 * The abstract methods are the callbacks a login screen must implement. The default methods map
 * the other outcomes onto those, so an implementer only overrides them to show something
 * different.
 */
package unnamed;

import android.os.Bundle;

/**
 * What a login screen shows for the login helpers (ThirdPartyLogin, QqLoginListener).
 */
public interface LoginView {
    void showMessage(String msg);

    void onLoginCancelled();

    void onPasswordReset(String msg);

    void showErrorMessage(String errorCode, String errorMessage);

    void onLoginFinished();

    void onLoginSuccess();

    void openBindAccount(Bundle bundle);

    void showLoadingDialog();

    void onQqLoginFailed();

    default void showError(String msg) {
        showMessage(msg);
    }

    default void showPasswordInvalid(String msg) {
        onPasswordReset(msg);
    }

    /**
     * The order is swapped on purpose: alert goes in as the error code and msg as the error
     * message.
     */
    default void onLocked(String msg, String alert) {
        showErrorMessage(alert, msg);
    }

    /**
     * Does nothing unless overridden.
     */
    default void onThirdPartyCallback(String key, String callbackResult, String fail, String callBack) {
    }

    /**
     * Only captchaKey and msg reach the screen; captchaUrl and retryCount are dropped unless this
     * is overridden.
     */
    default void onCaptchaRequired(String msg, String captchaUrl, String captchaKey, String retryCount) {
        showErrorMessage(captchaKey, msg);
    }
}
