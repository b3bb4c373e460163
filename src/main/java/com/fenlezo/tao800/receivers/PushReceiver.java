/*
 * Turns a PUSH_ACTION broadcast that carries a parcelled PushMessage into a notification. When the
 * message has an image, that image is loaded first. The message is recorded in PushMessageTable
 * once the notification is shown. The handling matches the per-message path in PushPolling, except
 * that the notification id comes from the clock rather than from a list position.
 */
package com.fenlezo.tao800.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.beans.PushMessageTable;
import com.fenlezo.tao800.models.PushMessage;
import com.fenlezo.tao800.utils.PushAlarmUtils;

public class PushReceiver extends BroadcastReceiver {
    public final static String PUSH_ACTION = "com.fenlezo.tao800.push_action";

    @Override
    public void onReceive(Context context, Intent mIntent) {
        try {
            if (mIntent != null) {
                if (PUSH_ACTION.equals(mIntent.getAction())) {
                    // The message arrives as a Parcelable under "push_msg_key". It is final so the
                    // image callbacks can use it.
                    final PushMessage msg = mIntent.getParcelableExtra("push_msg_key");
                    // Only a non-null, non-empty image URL starts a load. Notifying and saving
                    // then wait for the asynchronous callback. Success, failure and cancel each
                    // show the message, with a large image only on success.
                    if(msg.pushImage!=null && !"".equals(msg.pushImage)){
                        Image13lLoader.getInstance().loadImage(msg.pushImage, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {}

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // The id is the current time cut to int, so separate pushes get
                                // separate notifications rather than replacing each other.
                                PushAlarmUtils.showNotification((int)System.currentTimeMillis(), Tao800Application.getInstance().getString(R.string.app_name), msg, null);
                                PushMessageTable.getInstance().save(msg);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                PushAlarmUtils.showNotification((int)System.currentTimeMillis(), Tao800Application.getInstance().getString(R.string.app_name) ,msg, loadedImage);
                                PushMessageTable.getInstance().save(msg);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                PushAlarmUtils.showNotification((int)System.currentTimeMillis(), Tao800Application.getInstance().getString(R.string.app_name), msg, null);
                                PushMessageTable.getInstance().save(msg);
                            }
                        });
                    }else{
                        PushAlarmUtils.showNotification((int)System.currentTimeMillis(), Tao800Application.getInstance().getString(R.string.app_name), msg, null);
                        // In every branch, saving follows the notification, so this receiver
                        // records only messages it has shown.
                        PushMessageTable.getInstance().save(msg);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }
}
