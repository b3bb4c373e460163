/*
 * Relays share-success and share-failure broadcasts to one listener, with each action mapped to
 * its own callback. The hosting activity registers and unregisters the instance, and broadcasts
 * that arrive with no listener set are ignored.
 */
package com.fenlezo.tao800.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ShareResultReceiver extends BroadcastReceiver {
    private ShareResultListener mListener;

    /**
     * 注册ShareResult广播
     */
    public void registerShareResultReceiver(Activity mActivity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("app_share_success_flag");
        filter.addAction("app_share_failed_flag");
        // Both actions go into one filter, so a single registration covers both outcomes. Each
        // register needs one matching unregister.
        mActivity.registerReceiver(this, filter);
    }

    /**
     * 解绑ShareResult广播
     */
    public void unRegisterShareResultReceiver(Activity mActivity) {
        mActivity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener is read when a broadcast is delivered, so a listener replaced through
        // setOnShareResultListener takes effect from the next broadcast.
        if ("app_share_success_flag".equals(intent.getAction())) {
            if (mListener != null)
                mListener.shareSuccess();
        } else if ("app_share_failed_flag".equals(intent.getAction())) {
            if (mListener != null)
                mListener.shareFailed();
        }
    }

    /**
     * 设置ShareResult监听器
     */
    public void setOnShareResultListener(ShareResultListener listener) {
        this.mListener = listener;
    }

    /**
     * 分享结果监听器
     */
    public static interface ShareResultListener {
        public void shareSuccess();

        public void shareFailed();
    }
}
