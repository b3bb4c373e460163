// Stand-in for the QQ connect SDK (com.tencent.tauth), which no registry serves: the result callback. Older callers override onComplete(JSONObject), newer ones onComplete(Object); both are reached.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
    default void onComplete(Object response) {
        if (response instanceof JSONObject) {
            onComplete((JSONObject) response);
        }
    }

    default void onComplete(JSONObject response) {
    }

    void onError(UiError error);

    void onCancel();
}
