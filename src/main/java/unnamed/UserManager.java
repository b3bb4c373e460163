/*
 * Keeps one shared instance. saveUser writes the user to preferences,
 * Tao800Application.currentUser and the analytics statInfo together, and setUser and updateUser
 * forward to it. The getters read only the in-memory user, never the preferences.
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.framework.auth.LoginObserver;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.net.HttpRequester;

/**
 * The signed-in user: kept in memory as Tao800Application.currentUser and stored in the
 * preferences (Java serialization) so it survives a restart.
 */
public class UserManager {

    static final String KEY_USER = "current_login_user";

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * The stored user, or a guest (not logged in, empty id) when none was saved: every request's
     * headers read the current user's id.
     */
    public BaseUser loadUser() {
        // Anything that is not a BaseUser, including nothing stored, falls back to a new guest
        // user.
        Object o = PreferenceUtil.getObject(KEY_USER);
        return o instanceof BaseUser ? (BaseUser) o : new BaseUser();
    }

    public void saveUser(BaseUser user) {
        // A null user removes the stored entry, and the in-memory user below becomes null too.
        if (user == null) {
            PreferenceUtil.remove(KEY_USER);
        } else {
            PreferenceUtil.saveObject(user, KEY_USER);
        }
        Tao800Application.currentUser = user;
        // Login flag and id are copied only when statInfo exists; a saved user who is not logged
        // in gets an empty id there.
        if (Tao800Application.statInfo != null) {
            Tao800Application.statInfo.isLogin = user != null && user.isLogin();
            Tao800Application.statInfo.userId = user != null && user.isLogin() ? user.getId() : "";
        }
    }

    public void setUser(BaseUser user) {
        saveUser(user);
    }

    public void updateUser(BaseUser user) {
        saveUser(user);
    }

    public BaseUser getUser() {
        return Tao800Application.getCurrentUser();
    }

    /**
     * A user object that exists but is not logged in counts as no login user.
     */
    public BaseUser getLoginUser() {
        BaseUser user = getUser();
        return user != null && user.isLogin() ? user : null;
    }

    public boolean isLogin() {
        return getLoginUser() != null;
    }

    /**
     * Returns the id even for a user who is not logged in; "" only when no user is held.
     */
    public String getUserId() {
        BaseUser user = getUser();
        return user == null ? "" : user.getId();
    }

    public String getCurrentUserId() {
        return getUserId();
    }

    public static BaseUser parseUser(String result) {
        return UserAuth.parseUser(result);
    }

    public static void saveLoginSession(BaseUser user, HttpRequester requester) {
        UserAuth.saveLoginSession(user, requester);
    }

    public static void handleLoginSuccess() {
        UserAuth.handleLoginSuccess();
    }

    public static LoginObserver<String> getLoginListener() {
        return UserAuth.getLoginListener();
    }
}
