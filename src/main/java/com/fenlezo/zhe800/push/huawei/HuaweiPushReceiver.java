/*
 * Receives Huawei push callbacks and forwards data messages to PushConfig.send. onPushMsg decodes
 * the payload bytes as UTF-8, parses them into a PushMessage, and attaches a PushInfo tagged "hw".
 * That PushInfo carries the token that onToken stored under "hw_push_token", so a message only
 * carries a stored token once onToken has run. Notification clicks cancel the shown notification.
 * Every log is written only when PushConfig.debugEnabled is set.
 */
package com.fenlezo.zhe800.push.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

import unnamed.BehaviorLogger;
import unnamed.Logger;
import unnamed.PushConfig;
import unnamed.PushInfo;
import unnamed.PushMessage;
import unnamed.StringUtil;

public class HuaweiPushReceiver extends PushReceiver {
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Any exception thrown from here on, including one from PushMessage parsing or from
            // PushConfig.send, is caught below and printed, and the message is dropped.
            String content = new String(msg, "UTF-8");
            if (PushConfig.debugEnabled) {
                Logger.log("HW_spf", content);
            }
            // An empty payload is skipped, so nothing is forwarded for it.
            if (!StringUtil.isEmpty(content)) {
                PushMessage message = new PushMessage(content);
                PushInfo info = new PushInfo("hw");
                // Reads back the value onToken saved; before onToken has run, this is whatever
                // BehaviorLogger.get yields for an unset key.
                info.token = BehaviorLogger.get("hw_push_token");
                info.messageId = message.messageId;
                PushConfig.send(message, info);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false on every path, including after a successful send.
        return false;
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        String belongId = bundle.getString("belongId");
        String log = "get token and belongId successful, token = " + token
                + ",belongId = " + belongId;
        // The token is stored before registering, so later messages read it from the same key.
        BehaviorLogger.put("hw_push_token", token);
        PushConfig.register(token, "hw", null);
        if (PushConfig.debugEnabled) {
            Logger.log("HW_spf", log);
        }
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 0 is both the default and the "no id" value, so a missing extra cancels nothing.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
                manager.cancel(notifyId);
            }
            String content = extras.getString("pushMsg");
            String log = "receive extented notification message: " + content;
            if (PushConfig.debugEnabled) {
                Logger.log("HW_spf", log);
            }
        }
        // The superclass handler runs for every event, not only the two handled above.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        try {
            String log = "The current push status： " + (pushState ? "Connected" : "Disconnected");
            if (PushConfig.debugEnabled) {
                Logger.log("HW_spf", log);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
