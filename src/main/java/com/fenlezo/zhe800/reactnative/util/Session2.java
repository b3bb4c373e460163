/*
 * Answers login questions from fields cached on Tao800Application and falls back to UserManager
 * when the cache is empty. A true login flag and a non-null user are kept; false or null are
 * looked up again on every call.
 */
package com.fenlezo.zhe800.reactnative.util;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.base.BaseUser;

import unnamed.UserManager;

public class Session2 {
    public static boolean isLogin() {
        // The lookup repeats on every call while loggedIn is false, so a login made after a false
        // result is picked up the next time.
        if (!Tao800Application.application.loggedIn) {
            Tao800Application.application.loggedIn = isLoginDB();
        }
        return Tao800Application.application.loggedIn;
    }

    private static boolean isLoginDB() {
        BaseUser user = getLoginUserSlow();
        if (user != null) {
            return user.isLogin();
        }
        return false;
    }

    private static BaseUser getLoginUserSlow() {
        return UserManager.getInstance().getLoginUser();
    }

    public static BaseUser getLoginUser() {
        if (Tao800Application.loginUser == null) {
            Tao800Application.loginUser = getLoginUserSlow();
        }
        return Tao800Application.loginUser;
    }

}
