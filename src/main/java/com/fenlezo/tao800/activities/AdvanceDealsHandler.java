package com.fenlezo.tao800.activities;

import com.fenlezo.android.framework.data.ICachedDataConsumer;

/** Shows the deals kept from an earlier answer while the fresh page loads. */
class AdvanceDealsHandler implements ICachedDataConsumer {
    private final AdvanceActivity activity;

    AdvanceDealsHandler(AdvanceActivity activity) {
        this.activity = activity;
    }

    public void onCachedData(Object data) {
        new AdvanceDealsListener(activity).onData(data);
    }
}
