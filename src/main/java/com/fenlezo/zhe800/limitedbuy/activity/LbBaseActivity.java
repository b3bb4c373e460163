/*
 * Base screen for the limited-buy pages. It picks an overlay theme before the window is created
 * and unregisters from the default EventBus on destroy. It also shows short toasts, reusing one
 * Toast for string messages.
 */
package com.fenlezo.zhe800.limitedbuy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenlezo.zhe800.common.statistic.ActivityAppCompatStatistic;
import com.fenlezo.zhe800.framework.app.Application;

import org.greenrobot.eventbus.EventBus;

import unnamed.ScrollListener;
import unnamed.ThemeStyles;

public class LbBaseActivity extends ActivityAppCompatStatistic {

    public Toast toast;

    public void setScrollListener(ScrollListener l) {
    }

    /**
     * Told when the page has built its views and started its first load; nothing more is done here.
     */
    public void onInitComplete() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate builds the window. The global noAnimation
        // flag selects the other overlay style.
        if (Application.noAnimation) {
            setTheme(ThemeStyles.ContentOverlayNoAnimation);
        } else {
            setTheme(ThemeStyles.ContentOverlay);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void showToastMsg(String msg) {
        // One Toast is created lazily and reused, so a new message replaces the old text rather
        // than stacking. Null or empty text shows nothing.
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        if (!TextUtils.isEmpty(msg)) {
            toast.setText(msg);
            toast.show();
        }
    }

    public void showToastMsg(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

}
