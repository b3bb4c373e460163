/*
 * Handles callbacks from the igexin push SDK by subclassing GTIntentService. Pass-through messages
 * are acknowledged with a feedback call and, when they carry a payload, decoded to text and
 * forwarded to PushConfig together with a PushInfo tagged "gt". New client ids are reported to
 * PushConfig. Command results are routed by action code to the tag-setting or feedback loggers,
 * and the other callbacks only write to the log.
 */
package com.fenlezo.zhe800.push2.gt

import android.content.Context
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.FeedbackCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import unnamed.LogHelper
import unnamed.PushConfig
import unnamed.PushInfo
import unnamed.PushMessage
import unnamed.StringUtils

/**
 *消息透传、通知触达的IntentService
 */
class GTCustomIntentService : GTIntentService() {

    override fun onReceiveServicePid(context: Context, pid: Int) {
        LogHelper.log(LOG_TAG, "onReceiveServicePid -> $pid")
    }

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        val appid = msg.appid
        val taskid = msg.taskId
        val messageid = msg.messageId
        val payload = msg.payload
        val pkgName = msg.pkgName
        val cid = msg.clientId
        LogHelper.log(LOG_TAG, "onReceiveMessageData -> appid = $appid\ntaskid = "
                + "$taskid\nmessageid = $messageid\npkg = $pkgName\ncid = $cid")
        //确认收到消息
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001)
        // The acknowledgement above runs for every message, including those without a payload.
        var data: String
        // A null payload is only logged as the text "null" and is never forwarded.
        if (payload == null) {
            data = "null"
            LogHelper.log(LOG_TAG, "receiver payload = $data")
        } else {
            // The String(ByteArray) constructor decodes the bytes as UTF-8.
            data = String(payload)
            LogHelper.log(LOG_TAG, "receiver payload = $data")
            // The PushInfo carries the task id and client id alongside the message, so the handler
            // knows which push and which device it came from.
            val messageInfo = PushInfo("gt")
            messageInfo.taskId = taskid
            messageInfo.clientId = cid
            // Only text that StringUtils does not report as empty reaches
            // PushConfig.handleMessage.
            if (!StringUtils.isEmpty(data)) {
                PushConfig.handleMessage(PushMessage(data), messageInfo)
            }
        }
    }

    override fun onReceiveClientId(context: Context, clientid: String) {
        LogHelper.log(LOG_TAG, "onReceiveClientId -> clientid = $clientid")
        // The id is reported under the same "gt" source tag that incoming messages use.
        PushConfig.reportClientId(clientid, "gt", null)
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        LogHelper.log(LOG_TAG, "onReceiveOnlineState -> " + if (online) "online" else "offline")
    }

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
        LogHelper.log(LOG_TAG, "onReceiveCommandResult -> $cmdMessage")
        // A null cmdMessage gives a null action, so neither branch runs.
        val action = cmdMessage?.action
        //处理设置标签的反馈
        if (action != null && action == 10009) {
            // The cast assumes that the SDK sends a SetTagCmdMessage for this action code; any
            // other type would throw ClassCastException.
            logSetTagResult(cmdMessage as SetTagCmdMessage)
            //处理推送反馈
        } else if (action != null && action == 10006) {
            logFeedbackResult(cmdMessage as FeedbackCmdMessage)
        }
    }

    override fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {
        val title = msg?.title
        val content = msg?.content
        LogHelper.log(LOG_TAG, "onNotificationMessageArrived ->  title $title content $content")
    }

    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {
        val title = msg?.title
        val content = msg?.content
        LogHelper.log(LOG_TAG, "onNotificationMessageClicked ->  title $title content $content")
    }

    /**
     * A missing sn is logged as an empty string. A missing code defaults to "404", which is not in
     * the table and falls to the unknown-error text. For example, "20003" maps to the
     * duplicate-tag message. Integer.valueOf throws NumberFormatException on a non-numeric code.
     */
    fun logSetTagResult(cmdMessage: SetTagCmdMessage?) {
        val text: String
        val sn = cmdMessage?.sn ?: ""
        val code = cmdMessage?.code ?: "404"
        when (Integer.valueOf(code)) {
            0 -> text = "设置标签成功"
            20001 -> text = "设置标签失败, tag数量过大, 最大不能超过200个"
            20002 -> text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次"
            20003 -> text = "设置标签失败, 标签重复"
            20004 -> text = "设置标签失败, 服务未初始化成功"
            20006 -> text = "设置标签失败, tag 为空"
            20009 -> text = "该应用已经在黑名单中,请联系售后支持!"
            20008 -> text = "还未登陆成功"
            20010 -> text = "已存 tag 超过限制"
            else -> text = "设置标签失败, 未知异常"
        }
        LogHelper.log(LOG_TAG, "settag result sn = $sn, code = $code, text = $text")
    }

    /**
     * Every field is read null-safely, so a null message logs "null" for each value.
     */
    fun logFeedbackResult(cmdMessage: FeedbackCmdMessage?) {
        val appid = cmdMessage?.appid
        val taskid = cmdMessage?.taskId
        val actionid = cmdMessage?.actionId
        val result = cmdMessage?.result
        val timestamp = cmdMessage?.timeStamp
        val cid = cmdMessage?.clientId
        LogHelper.log(LOG_TAG, "onReceiveCommandResult -> appid = $appid\ntaskid = $taskid\nactionid = $actionid\nresult = $result\ncid = $cid\ntimestamp = $timestamp")
    }

    companion object {
        /**
         * Tag shared by every log line in this service.
         */
        const val LOG_TAG = "GT_spf"
    }
}
