/*
 * Handles callbacks from the Tencent XG push SDK and logs each result under the PREFS_NAME tag. A
 * successful registration stores the token in preferences under "xg_push_token", and onTextMessage
 * reads that key back, so dispatched messages carry the token from the latest successful
 * registration. Text messages with non-empty custom content become a PushMessage plus PushInfo
 * pair passed to PushConfig.handleMessage. The click, show, tag and unregister callbacks only log.
 */
package com.fenlezo.zhe800.push2.xg

import android.content.Context
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage
import unnamed.LogHelper
import unnamed.PushConfig
import unnamed.PushInfo
import unnamed.PreferenceUtil
import unnamed.PushMessage

class XGPushReceiver : XGPushBaseReceiver() {
    companion object {
        /**
         * In this class it serves only as the log tag; no preferences are opened with it.
         */
        const val PREFS_NAME = "XGPushReceiver_spf"
    }

    override fun onDeleteTagResult(context: Context?, code: Int, message: String?) {
        context ?: return
        val s = if (code == 0) "\"$message\" delete success" else "\"$message\" delete fail, errorCode：$code"
        LogHelper.log(PREFS_NAME, s)
    }

    override fun onNotifactionClickedResult(context: Context?, message: XGPushClickedResult?) {
        LogHelper.log(PREFS_NAME, "onNotifactionClickedResult, message: $message")
    }

    override fun onNotifactionShowedResult(context: Context?, notifiShowedRlt: XGPushShowedResult?) {
        LogHelper.log(PREFS_NAME, "onNotifactionShowedResult, notifiShowedRlt: $notifiShowedRlt")
    }

    override fun onRegisterResult(context: Context?, error: Int, message: XGPushRegisterResult?) {
        context ?: return
        message ?: return

        // Each log line starts with the result's toString; error 0 means success, and any other
        // value is logged as the error code.
        var msg = message.toString() + ", "
        if (error == 0) {
            PreferenceUtil.putString("xg_push_token", message.token)
            msg += "register success, token: ${message.token}"
        } else {
            msg += "register fail, errorCode：$error"
        }
        LogHelper.log(PREFS_NAME, msg)
    }

    override fun onSetTagResult(context: Context?, code: Int, tagName: String?) {
        context ?: return
        val s = if (code == 0) "\"$tagName\"设置成功" else "\"$tagName\"设置失败,错误码：$code"
        LogHelper.log(PREFS_NAME, s)
    }

    override fun onTextMessage(context: Context?, message: XGPushTextMessage?) {
        LogHelper.log(PREFS_NAME, "onTextMessage, title: ${message?.title}, content: ${message?.content}, customContent: ${message?.customContent}")

        // Messages with null or empty custom content are only logged, never dispatched. Title and
        // content replace the PushMessage fields only when non-empty.
        if (message != null && message.customContent?.isNotEmpty() == true) {
            val builder = PushMessage(message.customContent).also {
                if (message.title.isNotEmpty()) { it.title = message.title }
                if (message.content.isNotEmpty()) { it.content = message.content }
            }
            // The "xg" PushInfo takes its messageId from the freshly built PushMessage and its
            // token from preferences.
            val pushMessage = PushInfo("xg").also {
                it.token = PreferenceUtil.getString("xg_push_token")
                it.messageId = builder.messageId
            }
            PushConfig.handleMessage(builder, pushMessage)
        }
    }

    override fun onUnregisterResult(context: Context?, error: Int) {
        context ?: return
        val msg = if (error == 0) "xg unregister success" else "xm unregister fail, errorCode: $error"
        LogHelper.log(PREFS_NAME, msg)
    }
}
