// Stand-in for the Alibaba account SDK (com.ali.auth.third), which no registry serves: the login callback.
package com.ali.auth.third.core.callback;

import com.ali.auth.third.core.model.Session;

public interface LoginCallback {
    void onSuccess(Session session);

    void onFailure(int code, String msg);
}
