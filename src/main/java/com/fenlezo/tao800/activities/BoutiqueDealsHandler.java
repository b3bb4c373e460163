package com.fenlezo.tao800.activities;

import com.fenlezo.android.framework.data.ICachedDataConsumer;

/** Shows the deals kept from an earlier answer while the fresh page loads. */
class BoutiqueDealsHandler implements ICachedDataConsumer {
    private final BoutiqueActivity activity;

    BoutiqueDealsHandler(BoutiqueActivity activity) {
        this.activity = activity;
    }

    public void onCachedData(Object data) {
        new BoutiqueDealsListener(activity).onData(data);
    }
}
