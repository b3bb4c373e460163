// Stand-in for the Alibaba account SDK (com.ali.auth.third), which no registry serves: hands out its services.
package com.ali.auth.third.core;

import com.ali.auth.third.login.LoginService;

public class MemberSDK {
    private static final LoginService LOGIN_SERVICE = new LoginService();

    public static <T> T getService(Class<T> serviceClass) {
        return serviceClass == LoginService.class ? serviceClass.cast(LOGIN_SERVICE) : null;
    }
}
