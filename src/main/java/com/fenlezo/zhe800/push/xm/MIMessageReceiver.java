/*
 * Handles Xiaomi push callbacks. Pass-through messages with content are forwarded to
 * PushConfig.send. A notification click turns the content into an Intent and starts it.
 * Notification arrival updates the message's status and count in MessageStatusStore off the
 * callback, then reports a PushInfo. Command results save the registration id on successful
 * "register" and otherwise only build a localized log line. Every PushInfo here is tagged "xm" and
 * carries the token read under "push_regid".
 */
package com.fenlezo.zhe800.push.xm;

import android.content.Context;
import android.content.Intent;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import unnamed.AppResources;
import unnamed.BehaviorLogger;
import unnamed.DeviceUtil;
import unnamed.Logger;
import unnamed.MessageStatusStore;
import unnamed.MiPushStarter;
import unnamed.PushConfig;
import unnamed.PushInfo;
import unnamed.PushMessage;
import unnamed.StringUtil;

public class MIMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "MIMessageReceiver_spf";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        if (PushConfig.debugEnabled) {
            Logger.log(TAG, "onReceivePassThroughMessage " + message);
        }
        // Empty content is not forwarded. The messageId comes from the Xiaomi message, not from
        // the parsed PushMessage.
        if (!StringUtil.isEmpty(message.getContent())) {
            PushInfo info = new PushInfo("xm");
            info.token = BehaviorLogger.get("push_regid");
            info.messageId = message.getMessageId();
            PushConfig.send(new PushMessage(message.getContent()), info);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        PushMessage messageModel = new PushMessage(message.getContent());
        Intent intent = messageModel.toIntent();
        // toIntent may yield null, in which case the click opens nothing; the activity is started
        // from the application instance rather than from the callback context.
        if (intent != null)
            Application.getInstance().startActivity(intent);
        if (PushConfig.debugEnabled) {
            Logger.log(TAG, "onNotificationMessageClicked " + message);
        }
    }

    @Override
    public void onNotificationMessageArrived(final Context context, final MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        if (PushConfig.debugEnabled) {
            Logger.log(TAG, "onNotificationMessageArrived " + message);
        }

        // The store lookup and report are handed to Tao800Application.execute. context and message
        // are final so the Runnable can capture them.
        Tao800Application.execute(new Runnable() {
            @Override
            public void run() {
                final PushMessage msg = new PushMessage(message.getContent());
                // status is dereferenced directly, so getStatus must return a non-null Status even
                // for an unseen id.
                MessageStatusStore.Status status = MessageStatusStore.getInstance().getStatus(msg.messageId);
                Logger.log(TAG, "---messageId: " + msg.messageId + ", status: " + status.status + ", count: " + status.count);
                // Status -1 takes a separate path. It first tries an update that passes msg.flag
                // as the third argument, and falls back to status.count + 1 only if that update
                // returns false. Any other status always stores count + 1; for example, count 2
                // stores 3.
                if (status.status == -1) {
                    if (!MessageStatusStore.getInstance().updateStatus(msg.messageId, 1, msg.flag)) {
                        MessageStatusStore.getInstance().updateStatus(msg.messageId, 1, status.count + 1);
                    }
                } else {
                    MessageStatusStore.getInstance().updateStatus(msg.messageId, 1, status.count + 1);
                }
                PushInfo info = new PushInfo("xm");
                info.pushId = msg.pushType;
                info.token = BehaviorLogger.get("push_regid");
                info.messageId = message.getMessageId();
                // Status 0 with click false marks this report as an arrival, not a click. The
                // reported count is status.count + 1 even when the stored value came from
                // msg.flag.
                info.status = 0;
                info.click = false;
                info.count = status.count + 1;
                PushConfig.report(info);
            }
        });
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing or short argument lists give null. For example, a one-element list sets cmdArg1
        // and leaves cmdArg2 null, which matters only for "accept-time", the one command that uses
        // both.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log = "";
        if ("register".equals(command)) {
            // Result code 0 means success for every command below; failures log
            // message.getReason() instead of the arguments.
            if (message.getResultCode() == 0L) {
                log = context.getString(AppResources.string.register_success);
                // The first command argument is taken as the new registration id and saved.
                MiPushStarter.saveRegId(cmdArg1);
                if (PushConfig.debugEnabled) {
                    Logger.log(TAG, "onCommandResult reg_suc mRegId = " + cmdArg1 + ", deviceid = " + DeviceUtil.getDeviceId());
                }
            } else {
                log = context.getString(AppResources.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = context.getString(AppResources.string.set_alias_success, cmdArg1);
            } else {
                log = context.getString(AppResources.string.set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = context.getString(AppResources.string.unset_alias_success, cmdArg1);
            } else {
                log = context.getString(AppResources.string.unset_alias_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = context.getString(AppResources.string.subscribe_topic_success, cmdArg1);
            } else {
                log = context.getString(AppResources.string.subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = context.getString(AppResources.string.unsubscribe_topic_success, cmdArg1);
            } else {
                log = context.getString(AppResources.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = context.getString(AppResources.string.set_accept_time_success, cmdArg1, cmdArg2);
            } else {
                log = context.getString(AppResources.string.set_accept_time_fail, message.getReason());
            }
        } else {
            // Unrecognized command names fall through to the reason text only.
            log = message.getReason();
        }
        if (PushConfig.debugEnabled) {
            Logger.log(TAG, "onCommandResult:" + log);
        }
    }

}
