/*
 * Receives Huawei HMS push callbacks. It stores and registers the device token, turns raw message
 * bytes into a PushMessage and forwards it along with the stored token, cancels the notification
 * when a user opens it or clicks its button, and logs the connection state. The token that onToken
 * saves under "hw_push_token" is read back by onPushMsg for every forwarded message.
 */
package com.fenlezo.zhe800.push2.hw

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.huawei.hms.support.api.push.PushReceiver
import unnamed.PreferenceUtil
import unnamed.StringUtils
import unnamed.LogHelper
import unnamed.PushConfig
import unnamed.PushInfo
import unnamed.PushMessage

class HWPushReceiver : PushReceiver() {

    override fun onToken(context: Context, token: String, extras: Bundle) {
        LogHelper.log(logTag, "successful token =$token belongId =${extras.get("belongId")}")
        // Saved before registering so later onPushMsg calls can attach it to each PushInfo.
        PreferenceUtil.putString("hw_push_token", token)
        PushConfig.register(token, "", null)
    }

    /**
     * Returns false on every path, including after a successful send; exceptions from decoding or
     * sending are printed and swallowed.
     */
    override fun onPushMsg(context: Context, msg: ByteArray, bundle: Bundle): Boolean {
        try {
            val str = String(msg, Charsets.UTF_8)
            LogHelper.log(logTag, str)
            if (!StringUtils.isEmpty(str)) {
                val pushData: PushMessage = PushMessage(str)
                val request = PushInfo("hw")
                request.token = PreferenceUtil.getString("hw_push_token")
                request.messageId = pushData.messageId
                PushConfig.send(pushData, request)
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun onEvent(context: Context, event: PushReceiver.Event, extras: Bundle) {
        if ((PushReceiver.Event.NOTIFICATION_OPENED == event) || (PushReceiver.Event.NOTIFICATION_CLICK_BTN == event)) {
            // A missing key yields 0, which skips the cancel below.
            val notifyId: Int = extras.getInt("pushNotifyId", 0)
            if (0 != notifyId) {
                val manager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(notifyId)
            }
            val content = "receive extented notification message: " + extras.getString("pushMsg")
            LogHelper.log(logTag, content)
        }
        // Called for every event, after the local handling of opened or button-clicked
        // notifications.
        super.onEvent(context, event, extras)
    }

    override fun onPushState(context: Context, isConnected: Boolean) {
        try {
            LogHelper.log(logTag, "Connected ? $isConnected")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object{
        private const val logTag = ""
    }
}
