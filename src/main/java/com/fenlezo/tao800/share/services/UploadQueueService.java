/*
 * Posts a note with attached images as one multipart request and reports progress in a single
 * status-bar notification. Callers set the subject, content, upload URL and order id through the
 * static setters, then start the service with an image list under "mImage". uploadImages checks
 * the network, fills the form with those statics and the files attachment_1 to attachment_n, shows
 * a start notification and hands off to submitUpload. The HTTP callback turns the response into a
 * success or failure notification with a toast, and stops the service on every path.
 */
package com.fenlezo.tao800.share.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.PostNoteActivity;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.UploadImg;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import unnamed.AppSettings;
import unnamed.HttpClient;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.NetworkUtil;
import unnamed.ParamBuilder;
import unnamed.RequestParams;
import unnamed.ToastUtil;

public class UploadQueueService extends Service {
	private Queue<UploadImg> imageQueue;

	private RequestParams uploadRequest;
	private UploadNotifier notifier;

	private Map<String, Object> formParams;

	private ArrayList<UploadImg> images;

	/**
	 * Static, so values set before the service starts are there when onStartCommand runs; they
	 * stay until set again.
	 */
	private static String subject;
	private static String content;
	private static String uploadUrl;
	private static String orderId;

	public UploadQueueService() {
		imageQueue = new LinkedList<UploadImg>();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		uploadRequest = new RequestParams();
		formParams = new HashMap<String, Object>();
		notifier = new UploadNotifier(UploadQueueService.this, new Intent(this,
				PostNoteActivity.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		images = intent != null ? intent.<UploadImg>getParcelableArrayListExtra("mImage") : null;
		// Uploads only when ListUtil.isEmpty reports images; otherwise nothing is sent and the
		// service is not stopped here.
		if (!ListUtil.isEmpty(images)) {
			uploadImages();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public static void setSubject(String subject1) {
		subject = subject1;
	}

	public static void setContent(String content1) {
		content = content1;
	}

	public static void setUploadUrl(String uploadUrl1) {
		uploadUrl = uploadUrl1;
	}

	public static void setOrderId(String orderId1) {
		orderId = orderId1;
	}

	private void uploadImages() {
		NetworkUtil.checkNetwork();
		if (NetworkUtil.isConnected()) {

			formParams.put("subject", subject);
			formParams.put("content", content);
			formParams.put("order_id", orderId);
			for (int i = 0; i < images.size(); i++) {
				// Attachments are numbered from 1 in list order: three images give attachment_1,
				// attachment_2 and attachment_3.
				formParams.put("attachment_" + (i + 1), new File(images.get(i).path));
			}
			notifier.notifyUploadStart();
			submitUpload();
		} else {
			// Without a connection no notification is shown; the service stops and a network-error
			// toast appears.
			UploadQueueService.this.stopSelf();
			ToastUtil.show(this, getString(R.string.label_net_error));
		}
	}

	private void submitUpload() {
		uploadRequest.setParams(formParams);
		// The extra value is read from AppSettings under ParamBuilder.EXTRA_KEY at send time.
		uploadRequest.setExtra(AppSettings.getInstance().getValue(ParamBuilder.EXTRA_KEY));
		HttpClient.getInstance().post(uploadUrl,
				new HttpClient.ResponseCallback() {

					@Override
					public void onResponse(int callbackcode, String result) {
						LogUtil.d("-------result------" + result);
						// HTTP 200 only means the server answered; success is decided by the
						// "status" field in the JSON body.
						if (callbackcode == 200) {
							try {
								JsonObjectWrapper object = new JsonObjectWrapper(result);
								JsonArrayWrapper errors = object.getJsonArray("errors");
								if (object.getInt("status") == 200) {
									notifier.notifyUploadSuccess();
									ToastUtil.show(Tao800Application
											.getInstance(), "晒单成功");
									Analytics.onEvent(Tao800Application.getInstance(), "shai", "d:" + orderId);
									Analytics.flush();
								} else {
									notifier.notifyUploadFailure();
									// Shows the first entry of "errors" when there is one,
									// otherwise a generic failure message.
									if (errors != null && errors.length() > 0) {
										ToastUtil.show(Tao800Application
												.getInstance(), errors.getString(0));
									} else {
										ToastUtil.show(Tao800Application
												.getInstance(), "晒单失败");
									}
								}
							} catch (Exception e) {
								// Unparsable JSON or a missing field ends here and is reported as
								// a failure.
								e.printStackTrace();
								notifier.notifyUploadFailure();
								ToastUtil.show(Tao800Application
										.getInstance(), "晒单失败");
							}
							UploadQueueService.this.stopSelf();
						} else {
							// A non-200 HTTP code shows a toast and a failure notification.
							notifier.notifyUploadFailure();
							ToastUtil.show(Tao800Application
									.getInstance(), "晒单失败");
							UploadQueueService.this.stopSelf();
						}
					}

				}, uploadRequest);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Keeps one legacy Notification as a holder for the icon, ticker and flags, and copies them
	 * into a reused Notification.Builder on every show.
	 */
	class UploadNotifier {

		private PendingIntent contentIntent;

		private Notification notification;

		private Context context;

		private NotificationManager notificationManager;

		private Intent intent;
		Notification.Builder builder;

		public UploadNotifier(Context context, Intent intent) {
			this.context = context;
			this.notificationManager = (NotificationManager) this.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			this.notification = new Notification();
			this.builder = new Notification.Builder(this.context);
			this.intent = intent;
		}

		private void updateContent(String title, String contentText, boolean hasTriggerIntent) {
			// All three callers pass false, so tapping the notification fires a PendingIntent for
			// an empty Intent.
			if (hasTriggerIntent) {
				this.contentIntent = PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				contentIntent = PendingIntent.getActivity(context, 0, new Intent(),
						PendingIntent.FLAG_UPDATE_CURRENT);
			}
			builder.setContentIntent(contentIntent);
			builder.setContentTitle(title);
			builder.setContentText(contentText);
		}

		public void notifyUploadStart() {
			this.notification.icon = R.drawable.icon;
			// The start notification can't be swiped away while the upload runs; success and
			// failure switch to auto-cancel.
			notification.flags = Notification.FLAG_NO_CLEAR;
			this.notification.tickerText = "开始上传图片";
			updateContent(context.getString(R.string.app_name), "开始上传", false);
			showNotification();
		}

		public void notifyUploadSuccess() {
			this.notification.icon = R.drawable.icon;
			this.notification.flags = Notification.FLAG_AUTO_CANCEL;
			this.notification.tickerText = "图片上传成功";
			updateContent(context.getString(R.string.app_name), "晒单成功", false);
			showNotification();
		}

		public void notifyUploadFailure() {
			notification.icon = R.drawable.icon;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.tickerText = "图片上传失败";
			updateContent(context.getString(R.string.app_name), "晒单失败", false);
			showNotification();
		}

		private void showNotification() {
			if (this.notification != null) {
				builder.setSmallIcon(this.notification.icon);
				builder.setTicker(this.notification.tickerText);
				Notification built = builder.build();
				// The holder's flags are OR-ed into each fresh build; this is how NO_CLEAR or
				// AUTO_CANCEL reach the shown notification.
				built.flags |= this.notification.flags;
				// The fixed tag "uploadMsg" and id 0 make each call replace the previous upload
				// notification.
				this.notificationManager.notify("uploadMsg", 0, built);
			}
		}
	}
}
