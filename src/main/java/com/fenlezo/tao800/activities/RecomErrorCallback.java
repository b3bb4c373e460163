package com.fenlezo.tao800.activities;

import com.fenlezo.android.framework.data.ICachedDataConsumer;

/** Shows the recommendations kept from an earlier answer, for when the fresh one doesn't come. */
class RecomErrorCallback implements ICachedDataConsumer {
    private final RecomActivity activity;

    RecomErrorCallback(RecomActivity activity) {
        this.activity = activity;
    }

    public void onCachedData(Object data) {
        new RecomDataCallback(activity).onData(data);
    }
}
