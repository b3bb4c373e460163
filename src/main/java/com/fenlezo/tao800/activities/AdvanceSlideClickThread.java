package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.Deal;

/** Opens the tapped big picture's deal page (its wap url, else its own url) from the screen's thread. */
class AdvanceSlideClickThread extends Thread {
    private final Activity activity;
    private final Deal deal;
    private final View view;

    AdvanceSlideClickThread(Activity activity, Deal deal, View view) {
        this.activity = activity;
        this.deal = deal;
        this.view = view;
    }

    @Override
    public void run() {
        final String url = TextUtils.isEmpty(deal.wap_url) ? deal.origin_url : deal.wap_url;
        if (!TextUtils.isEmpty(url)) {
            view.post(() -> WebviewActivity.start(activity, url,
                    activity.getString(R.string.webview_tittle), Long.parseLong(deal.id)));
        }
    }
}
