/*
 * Handles push SDK callbacks. Pass-through messages become an in-app screen launch, and command
 * results update registration state and are logged. onReceiveMessage hands the content to
 * launchMessageIntent. That method URL-decodes it, parses it into a PushMessage through
 * PushPayload, gets the target intent from PushIntentFactory and starts it from the application
 * context. Only the register command changes stored state; every other command just builds a log
 * line from string resources.
 */
package com.fenlezo.tao800.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.PushMessage;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.net.URLDecoder;
import java.util.List;

import unnamed.DeviceInfo;
import unnamed.JsonObjectWrapper;
import unnamed.MiPushConfig;
import unnamed.PushIntentFactory;

public class MIMessageReceiver extends PushMessageReceiver {
	/**
	 * Set only after a successful register result; it is used only in the log line that follows.
	 */
	private String regId;

	Handler mainHandler = new Handler(Looper.getMainLooper());

	private long lastTimestamp = -1;

	/**
	 * 用来接收服务器向客户端发送的透传消息
	 */
	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
		LogUtil.d("mipush mimessagereceiver, onreceiverMessage");
		launchMessageIntent(context, message);
	}

	/**
	 * 用来接收客户端向服务器发送命令消息后返回的响应
	 */
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		LogUtil.d("mipush mimessagereceiver, onCommandResult");
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// The first two command arguments, or null when the list is missing or too short; the
		// format calls below receive these values and never index the list themselves.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);
		String log = "";
		if ("register".equals(command)) {
			// Every command handled here treats result code 0 as success; any other code takes the
			// failure branch, which logs getReason.
			if (message.getResultCode() == 0L) {
				log = context.getString(R.string.register_success);
				// Saves the registration id and marks the client registered; a failed register
				// sets the flag to false instead.
				MiPushConfig.saveRegId(cmdArg1);
				MiPushConfig.setRegistered(true);
				regId = arguments.get(0);
				LogUtil.d("mipush, onCommandResult mRegId = " + regId
						+ ", deviceid = " + DeviceInfo.getDeviceId());
			} else {
				log = context.getString(R.string.register_fail);
				MiPushConfig.setRegistered(false);
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				log = context.getString(R.string.set_alias_success, cmdArg1);
			} else {
				log = context.getString(R.string.set_alias_fail,
						message.getReason());
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				log = context.getString(R.string.unset_alias_success, cmdArg1);
			} else {
				log = context.getString(R.string.unset_alias_fail,
						message.getReason());
			}
		} else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == 0L) {
				log = context.getString(R.string.subscribe_topic_success,
						cmdArg1);
			} else {
				log = context.getString(R.string.subscribe_topic_fail,
						message.getReason());
			}
		} else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == 0L) {
				log = context.getString(R.string.unsubscribe_topic_success,
						cmdArg1);
			} else {
				log = context.getString(R.string.unsubscribe_topic_fail,
						message.getReason());
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				log = context.getString(R.string.set_accept_time_success,
						cmdArg1, cmdArg2);
			} else {
				log = context.getString(R.string.set_accept_time_fail,
						message.getReason());
			}
		} else {
			// Commands not listed above are logged with only their reason text.
			log = message.getReason();
		}
		LogUtil.d("mipush log = " + log);
	}

	private void launchMessageIntent(Context context, MiPushMessage miMessage) {
		String payloadJsonStr = miMessage.getContent();
		// Null or empty content is ignored and no screen is opened.
		if (!TextUtils.isEmpty(payloadJsonStr)) {
			LogUtil.d("mipush, handle mi message, content = "
					+ URLDecoder.decode(payloadJsonStr));
			// The content is URL-decoded before JSON parsing; the decoded text is also what gets
			// logged.
			PushPayload payload = new PushPayload(
					URLDecoder.decode(payloadJsonStr));

			PushMessage message = new PushMessage();
			message.setId(payload.messageId);
			message.title = payload.title;
			message.message = payload.message;
			message.data = payload.data;
			message.type = payload.type;
			// bannerId is a long that defaults to 0, so a payload without "bannerid" produces the
			// string "0" here.
			message.bannerId = "" + payload.bannerId;
			message.categoryName = payload.categoryName;
			message.parentUrlName = payload.parentUrlName;
			message.imageTopicUrl = payload.imageTopicUrl;
			message.msgCenterId = payload.msgCenterId;

			Intent intent = PushIntentFactory.createIntent(message);
			// NEW_TASK is needed because the application context starts the activity; CLEAR_TOP
			// drops any activities above an existing instance of the target.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			Application.getInstance().startActivity(intent);
		}
	}

	/**
	 * Each field is filled only when its key is present. Missing keys leave id, title, message,
	 * data and type null, but the last four fields keep "". If parsing throws partway through,
	 * fields already read are kept.
	 */
	class PushPayload {

		public String message;
		public String data;
		public String type;
		public long bannerId;
		public String messageId;
		public String title;

		public String categoryName = "";
		public String parentUrlName = "";
		public String imageTopicUrl = "";
		public String msgCenterId = "";

		public PushPayload(String data) {
			try {
				JsonObjectWrapper json = new JsonObjectWrapper(data);

				if (json.has("id")) {
					messageId = json.getString("id");
				}

				if (json.has("title")) {
					title = json.getString("title");
				}

				if (json.has("message")) {
					message = json.getString("message");
				}

				if (json.has("data")) {
					this.data = json.getString("data");
				}

				if (json.has("type")) {
					type = json.getString("type");
				}

				if (json.has("bannerid")) {
					bannerId = json.getLong("bannerid");
				}

				if (json.has("category_name")) {
					categoryName = json.getString("category_name");
				}

				if (json.has("parent_url_name")) {
					parentUrlName = json.getString("parent_url_name");
				}

				if (json.has("image_topic_url")) {
					imageTopicUrl = json.getString("image_topic_url");
				}

				if (json.has("msgcenterid")) {
					msgCenterId = json.getString("msgcenterid");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
