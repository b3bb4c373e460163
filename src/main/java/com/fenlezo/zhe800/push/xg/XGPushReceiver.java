/*
 * Receives Tencent XG push callbacks. A successful registration stores the token under
 * "xg_push_token". A text message with non-empty custom content is parsed into a PushMessage and
 * forwarded to PushConfig.send with a PushInfo tagged "xg" that carries that stored token. The
 * tag, unregister, click and shown callbacks only build a status text and log it when
 * PushConfig.debugEnabled is set.
 */
package com.fenlezo.zhe800.push.xg;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import unnamed.BehaviorLogger;
import unnamed.Logger;
import unnamed.PushConfig;
import unnamed.PushInfo;
import unnamed.PushMessage;
import unnamed.StringUtil;

public class XGPushReceiver extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // Returns early on null, which keeps message.getToken() below from being called on null.
        if (context == null || message == null) {
            return;
        }
        String text;
        // Error code 0 is success, and only then is the token saved. A failed registration leaves
        // any earlier saved token in place.
        if (errorCode == 0) {
            BehaviorLogger.put("xg_push_token", message.getToken());
            text = message + ", register success, token: " + message.getToken();
        } else {
            text = message + ", register fail, errorCode：" + errorCode;
        }
        if (PushConfig.debugEnabled) {
            Logger.log("XGPushReceiver_spf", text);
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        // Each status callback builds its text the same way and logs it only in debug mode, so
        // outside debug these callbacks have no effect.
        String text = null;
        if (errorCode == 0) {
            text = "xg unregister success";
        } else {
            text = "xm unregister fail, errorCode: " + errorCode;
        }
        if (PushConfig.debugEnabled) {
            Logger.log("XGPushReceiver_spf", text);
        }
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        if (PushConfig.debugEnabled) {
            Logger.log("XGPushReceiver_spf", text);
        }
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\" delete success";
        } else {
            text = "\"" + tagName + "\" delete fail, errorCode：" + errorCode;
        }
        if (PushConfig.debugEnabled) {
            Logger.log("XGPushReceiver_spf", text);
        }
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // message is dereferenced without a null check, unlike the registration callbacks.
        if (PushConfig.debugEnabled) {
            Logger.log("XGPushReceiver_spf", "onTextMessage, title: " + message.getTitle()
                    + ", content: " + message.getContent() + ", customContent: " + message.getCustomContent());
        }
        // 获取自定义key-value
        if (!StringUtil.isEmpty(message.getCustomContent())) {
            // Only messages with custom content are forwarded, and PushMessage parses that custom
            // content. A non-empty XG title or content then overrides the parsed field. For
            // example, title "A" with empty content replaces only msg.title.
            PushMessage msg = new PushMessage(message.getCustomContent());
            if (!StringUtil.isEmpty(message.getTitle())) {
                msg.title = message.getTitle();
            }
            if (!StringUtil.isEmpty(message.getContent())) {
                msg.content = message.getContent();
            }
            PushInfo info = new PushInfo("xg");
            // The token comes from onRegisterResult; before a successful registration it is
            // whatever BehaviorLogger.get returns for an unset key.
            info.token = BehaviorLogger.get("xg_push_token");
            info.messageId = msg.messageId;
            PushConfig.send(msg, info);
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (PushConfig.debugEnabled) {
            Logger.log("XGPushReceiver_spf", "onNotifactionClickedResult, message: " + message);
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        if (PushConfig.debugEnabled) {
            Logger.log("XGPushReceiver_spf", "onNotifactionShowedResult, notifiShowedRlt: " + notifiShowedRlt);
        }
    }
}
