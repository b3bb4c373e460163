package com.fenlezo.tao800.activities;

import com.fenlezo.tao800.share.components.BaseLayout;

/** Tapping the failure panel asks again for the page that failed. */
class BoutiqueLayoutListener implements BaseLayout.LoadErrorListener {
    private final BoutiqueActivity activity;

    BoutiqueLayoutListener(BoutiqueActivity activity) {
        this.activity = activity;
    }

    public void onAgainRefresh() {
        activity.onLoadMore();
    }
}
