// Stand-in for the Alibaba account SDK (com.ali.auth.third), which no registry serves: keeps the login callback; no login ever happens here.
package com.ali.auth.third.login;

import com.ali.auth.third.core.callback.LoginCallback;

public class LoginService {
    private LoginCallback loginCallback;

    public void setLoginCallback(LoginCallback callback) {
        this.loginCallback = callback;
    }
}
