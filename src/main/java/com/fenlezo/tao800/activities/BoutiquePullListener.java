package com.fenlezo.tao800.activities;

import com.fenlezo.tao800.share.components.PullToRefreshBase;

/** Pulling the list up loads the next page. */
class BoutiquePullListener implements PullToRefreshBase.OnRefreshListener {
    private final BoutiqueActivity activity;

    BoutiquePullListener(BoutiqueActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        activity.onLoadMore();
    }
}
