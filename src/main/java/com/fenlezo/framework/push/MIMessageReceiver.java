/*
 * Receives Mi Push callbacks and acts on them. Payload messages are URL-decoded, parsed from JSON
 * into a MiMessage, copied into a PushMessage and turned into an activity launch. Command results
 * are mapped to localized text that is only logged. A successful register result is the one case
 * that changes state elsewhere: it hands the registration id and the success flag to MIPushTool,
 * which then reports the device to the server and re-applies any stored topic set.
 */
package com.fenlezo.framework.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.PushMessage;
import com.fenlezo.tao800.utils.PushAlarmUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Mi Push SDK calls these overrides with each pass-through message and each command result.
 */
public class MIMessageReceiver extends PushMessageReceiver {
    private String mAlias;
    private String mReason;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private String mCommand;
    private String mMessage;
    /**
     * Set from the first command argument on a successful register, the same value as cmdArg1, and
     * read by the log line that follows.
     */
    private String mRegId;
    private long mResultCode = -1;
    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        LogUtil.d("mipush mimessagereceiver, onreceiverMessage");
        // All payload handling is done in handleMiMessage with the same context.
        handleMiMessage(context, miPushMessage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        LogUtil.d("mipush mimessagereceiver, onCommandResult");
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // The argument list can be null or shorter than expected, so each argument is read only
        // when the list is long enough. cmdArg1 is null for a null or empty list, and cmdArg2
        // needs at least two entries.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log;
        if ("register".equals(command)) {
            // A result code of 0 means success; any other code takes the failure branch, which
            // formats the SDK's reason into the message.
            if (miPushCommandMessage.getResultCode() == 0L) {
                log = context.getString(R.string.register_success);
                // Order matters: setRegID stores the id and reports it to the server first, then
                // setRegRes(true) marks registration as done, which lets MIPushTool apply a topic
                // set saved earlier.
                MIPushTool.setRegID(cmdArg1);
                MIPushTool.setRegRes(true);
                mRegId = arguments.get(0);
                LogUtil.d("mipush, onCommandResult mRegId = " + mRegId + ", deviceid = " + DeviceInfo.getDeviceId());
            } else {
                log = context.getString(R.string.register_fail);
                MIPushTool.setRegRes(false);
            }
        } else if ("set-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                log = context.getString(R.string.set_alias_success, cmdArg1);
            } else {
                log = context.getString(R.string.set_alias_fail, miPushCommandMessage.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                log = context.getString(R.string.unset_alias_success, cmdArg1);
            } else {
                log = context.getString(R.string.unset_alias_fail, miPushCommandMessage.getReason());
            }
        } else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                log = context.getString(R.string.subscribe_topic_success, cmdArg1);
            } else {
                log = context.getString(R.string.subscribe_topic_fail, miPushCommandMessage.getReason());
            }
        } else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                log = context.getString(R.string.unsubscribe_topic_success, cmdArg1);
            } else {
                log = context.getString(R.string.unsubscribe_topic_fail, miPushCommandMessage.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                // Both arguments are passed to the format string, in order.
                log = context.getString(R.string.set_accept_time_success, cmdArg1, cmdArg2);
            } else {
                log = context.getString(R.string.set_accept_time_fail, miPushCommandMessage.getReason());
            }
        } else {
            // Commands not listed here fall back to the SDK's own reason text.
            log = miPushCommandMessage.getReason();
        }


        // The outcome is only logged; apart from the register branch, no state changes.
        LogUtil.d("mipush log = " + log);

    }


    /**
     * Null or empty content is ignored. Otherwise the content is URL-decoded with the platform
     * default decoder, so "+" becomes a space: for example "%7B%22id%22%3A%221%22%7D" becomes
     * {"id":"1"} before JSON parsing.
     */
    private void handleMiMessage(Context context, MiPushMessage miPushMessage) {
        String content = miPushMessage.getContent();
        if (!TextUtils.isEmpty(content)) {
            LogUtil.d("mipush, handle mi message, content = " + URLDecoder.decode(content));
            MiMessage miMessage = new MiMessage(URLDecoder.decode(content));
            PushMessage pushMessage = new PushMessage();
            pushMessage.setId(miMessage.id);
            pushMessage.title = miMessage.title;
            pushMessage.message = miMessage.message;
            pushMessage.data = miMessage.data;
            pushMessage.type = miMessage.type;
            // bannerId is a long that stays 0 when "bannerid" is absent, so the PushMessage then
            // gets "0" rather than null.
            pushMessage.bannerId = String.valueOf(miMessage.bannerId);
            pushMessage.category_name = miMessage.category_name;
            pushMessage.parent_url_name = miMessage.parent_url_name;
            pushMessage.topic_img_url = miMessage.topic_img_url;
            // NEW_TASK is needed because the activity is started from the application context
            // rather than an activity. CLEAR_TOP closes activities above an existing instance of
            // the target in its task instead of stacking another copy.
            Intent in = PushAlarmUtils.getMiPushIntent(pushMessage);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Application.getInstance().startActivity(in);
        }
    }

    /**
     * Holds the fields parsed from one payload. Keys missing from the JSON keep their defaults:
     * null for id, title, message, data and type, an empty string for the three name and URL
     * fields, and 0 for bannerId.
     */
    class MiMessage {
        public String id;
        public String title;
        public String message;
        public String data;
        public String type;
        public long bannerId;
        public String category_name = "";
        public String parent_url_name = "";
        public String topic_img_url = "";
        /**
         * If the text is not a JSON object, the JSONException is caught and printed, every field
         * keeps its default, and the caller still builds a PushMessage from those defaults.
         */
        public MiMessage(String message) {
            try {
                JSONObject object = new JSONObject(message);
                // The has() check comes before optString so that a missing key keeps the field's
                // default instead of becoming the empty string that optString returns.
                if (object.has("id")) {
                    this.id =  object.optString("id");
                }

                if (object.has("title")) {
                    this.title = object.optString("title");
                }

                if (object.has("message")) {
                    this.message = object.optString("message");
                }

                if (object.has("data")) {
                    this.data = object.optString("data");
                }

                if (object.has("type")) {
                    this.type = object.optString("type");
                }

                if (object.has("bannerid")) {
                    this.bannerId = object.optLong("bannerid");
                }

                if (object.has("category_name")) {
                    this.category_name = object.optString("category_name");
                }

                if (object.has("parent_url_name")) {
                    this.parent_url_name = object.optString("parent_url_name");
                }

                // The JSON key image_topic_url differs from the field name topic_img_url.
                if (object.has("image_topic_url")) {
                    this.topic_img_url = object.optString("image_topic_url");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Leaves every field at its default.
         */
        public MiMessage() {

        }

    }
}
