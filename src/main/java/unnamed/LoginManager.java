package unnamed;

import com.fenlezo.zhe800.framework.app.Tao800Application;

/**
 * Refreshes the login-dependent state after a login.
 */
public class LoginManager {
    public static final LoginManager instance = new LoginManager();

    public void onLoginSuccess() {
        // Reloads the current user and the statistics info (login flag, user id, client id).
        Tao800Application.currentUser = null;
        Tao800Application.refreshStatInfo();
        LoginFlags.refreshOnLogin = false;
    }
}
