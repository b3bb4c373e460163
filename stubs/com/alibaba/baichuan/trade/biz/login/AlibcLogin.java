// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), which no registry serves: Taobao is never installed here, so no one is signed in; showLogin is counted in loginRequests and answered with onFailure "not installed".
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {
    public static final int ERROR_NOT_INSTALLED = -1;
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    /** How many times showLogin was called, for tests to read. */
    public static volatile int loginRequests;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return null;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(AlibcLoginCallback callback) {
        loginRequests++;
        if (callback != null) {
            callback.onFailure(ERROR_NOT_INSTALLED, "Taobao is not installed");
        }
    }

    public void logout(AlibcLoginCallback callback) {
        if (callback != null) {
            callback.onSuccess(0, null, null);
        }
    }
}
