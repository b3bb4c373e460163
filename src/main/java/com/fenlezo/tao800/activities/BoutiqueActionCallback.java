package com.fenlezo.tao800.activities;

import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.android.framework.util.LogUtil;
import com.fenlezo.tao800.models.Action;

import org.json.JSONObject;

/** Takes the day's action (status, date, wapurl, activitynum) and shows its button and count on the bottom bar. */
class BoutiqueActionCallback implements IConsumer {
    private final BoutiqueActivity activity;

    BoutiqueActionCallback(BoutiqueActivity activity) {
        this.activity = activity;
    }

    public void onData(Object data) {
        try {
            activity.action = new Action(new JSONObject(String.valueOf(data)));
            activity.switchViewMode(activity.viewMode);
        } catch (Exception e) {
            onError("parse", e);
        }
    }

    public void onError(String errorCode, Throwable throwable) {
        LogUtil.e(throwable);
    }
}
