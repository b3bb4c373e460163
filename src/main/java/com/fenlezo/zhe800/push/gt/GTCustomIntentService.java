/*
 * Receives callbacks from the igexin push SDK and turns them into the app's own handling. Data
 * messages are acknowledged to the SDK and decoded to text. When the text is non-empty, it is
 * passed to PushConfig.handleMessage together with a PushInfo tagged "gt" that carries the task
 * and client ids. A newly assigned client id is reported through PushConfig.reportClientId.
 * Command results for tag setting and feedback are only logged, and all logging depends on
 * PushConfig.debug.
 */
package com.fenlezo.zhe800.push.gt;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

import unnamed.Logger;
import unnamed.PushConfig;
import unnamed.PushInfo;
import unnamed.PushMessage;
import unnamed.StringUtil;

public class GTCustomIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        if (PushConfig.debug) {
            Logger.debug("GT_spf", "onReceiveServicePid -> " + pid);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        if (PushConfig.debug) {
            Logger.debug("GT_spf", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = "  + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);
        }

        // 第三方回执调用接口
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        // The receipt above is sent before this check, so a message with a null payload is still
        // acknowledged even though nothing is handled.
        if (payload == null) {
            if (PushConfig.debug) {
                Logger.verbose("GT_spf", "receiver payload = null");
            }
        } else {
            // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
            // Android.
            String data = new String(payload);

            if (PushConfig.debug) {
                Logger.debug("GT_spf", "receiver payload = " + data);
            }

            // Carries the channel tag and the ids of this delivery alongside the message.
            PushInfo pushInfo = new PushInfo("gt");
            pushInfo.taskId = taskid;
            pushInfo.clientId = cid;

            // An empty result, for example from a zero-length payload, never reaches the handler.
            if (!StringUtil.isEmpty(data)) {
                PushConfig.handleMessage(new PushMessage(data), pushInfo);
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        if (PushConfig.debug) {
            Logger.verbose("GT_spf", "onReceiveClientId -> " + "clientid = " + clientid);
        }

        // Reports the id under the channel name "gt" and passes null as the third argument.
        PushConfig.reportClientId(clientid, "gt", null);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean state) {
        if (PushConfig.debug) {
            Logger.debug("GT_spf", "onReceiveOnlineState -> " + (state ? "online" : "offline"));
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        if (PushConfig.debug) {
            Logger.debug("GT_spf", "onReceiveCommandResult -> " + cmdMessage);
        }

        // The casts below depend on the action value. Only these two actions are downcast, and any
        // other action ends after the debug log.
        int action = cmdMessage.getAction();

        // 10009: set tag result, 10006: feedback result
        if (action == 10009) {
            logSetTagResult((SetTagCmdMessage) cmdMessage);

        } else if (action == 10006) {
            logFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * Turns the SDK's set-tag result code into a readable message used only in the debug log.
     */
    private void logSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        // The code must parse as a decimal integer, since a null or non-numeric string makes
        // Integer.valueOf throw, and nothing here catches it. A code with no case, such as 20007,
        // keeps the generic failure text set above.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;
            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;
            case 20003:
                text = "设置标签失败, 标签重复";
                break;
            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;
            case 20005:
                text = "设置标签失败, 未知异常";
                break;
            case 20006:
                text = "设置标签失败, tag 为空";
                break;
            case 20008:
                text = "还未登陆成功";
                break;
            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;
            case 20010:
                text = "已存 tag 超过限制";
                break;

        }

        if (PushConfig.debug) {
            Logger.debug("GT_spf", "settag result sn = " + sn + ", code = " + code + ", text = " + text);
        }
    }

    /**
     * Reads the feedback fields only to log them, so with debug off the method has no visible
     * effect.
     */
    private void logFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        if (PushConfig.debug) {
            Logger.debug("GT_spf", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " +timestamp);
        }
    }
}
