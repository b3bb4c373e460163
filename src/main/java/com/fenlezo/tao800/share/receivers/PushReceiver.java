/*
 * Turns a push broadcast into a system notification. For the "com.fenlezo.tao800.push_action"
 * action it reads the PushMessage extra. Without an image URL it notifies at once. Otherwise it
 * waits for the image loader and notifies from whichever callback fires: complete, failed or
 * cancelled. After each notification it reports the message as shown to PushMessageManager.
 */
package com.fenlezo.tao800.share.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.zhe800.framework.models.PushMessage;

import unnamed.ImageLoader;
import unnamed.ImageLoadListener;
import unnamed.PushMessageManager;
import unnamed.PushNotifier;

public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, final Intent intent) {
		try {
			if (intent != null) {
				if ("com.fenlezo.tao800.push_action".equals(intent.getAction())) {
					// A missing extra gives a null message, and the field access below then
					// throws; the outer catch only logs it.
					final PushMessage pushMessage = intent
							.getParcelableExtra("push_msg_key");
					// With an image URL the notification waits for the download; a failed or
					// cancelled load shows it without the image.
					if (pushMessage.imageUrl != null
							&& !"".equals(pushMessage.imageUrl)) {
						ImageLoader.getInstance().loadImage(pushMessage.imageUrl,new ImageLoadListener() {
									public void onLoadingCancelled(String arg0, View arg1) {
										// The notification id is the current time in milliseconds
										// cast to int, which keeps its low 32 bits.
										PushNotifier.showNotification((int)System.currentTimeMillis(),
												Tao800Application.getInstance().getString(R.string.app_name),
												pushMessage, null);
										PushMessageManager.getInstance().onMessageShown(pushMessage);
									}
									public void onLoadingComplete(String arg0, View arg1,
											Bitmap arg2) {
										// Only this path passes the downloaded bitmap; the other
										// two pass null, so the message still appears without a
										// picture.
										PushNotifier.showNotification((int)System.currentTimeMillis(),
												Tao800Application.getInstance().getString(R.string.app_name),
												pushMessage, arg2);
										PushMessageManager.getInstance().onMessageShown(pushMessage);

									}
									public void onLoadingFailed(String arg0, View arg1,
											FailReason arg2) {
										PushNotifier.showNotification((int)System.currentTimeMillis(),
												Tao800Application.getInstance().getString(R.string.app_name),
												pushMessage, null);
										PushMessageManager.getInstance().onMessageShown(pushMessage);
									}
									// Starting the load shows nothing; the notification waits for
									// one of the final callbacks.
									public void onLoadingStarted(String arg0, View arg1) {
									}
								});
					} else {
						PushNotifier.showNotification((int)System.currentTimeMillis(), 
								Tao800Application.getInstance().getString(R.string.app_name), pushMessage,
								null);
						PushMessageManager.getInstance().onMessageShown(pushMessage);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
