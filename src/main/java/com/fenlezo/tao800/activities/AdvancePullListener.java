package com.fenlezo.tao800.activities;

import com.fenlezo.tao800.share.components.PullToRefreshBase;

/** Pulling the list up loads the next page. */
class AdvancePullListener implements PullToRefreshBase.OnRefreshListener {
    private final AdvanceActivity activity;

    AdvancePullListener(AdvanceActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        activity.onLoadMore();
    }
}
