/*
 * Decides whether the IM entry may open by fetching a switch config inside an Application.execute
 * block and then invoking one of three callbacks. A successful response opens IM or shows the
 * server's message and phone. An empty response, an unexpected key or any exception falls back to
 * the default dialog. The shared isRequesting flag makes calls that arrive during a check return
 * at once, and every exit path clears it before its callback runs.
 */
package com.fenlezo.zhe800.framework.im

import com.fenlezo.zhe800.framework.app.Application
import com.fenlezo.zhe800.framework.net.NetworkWorker
import unnamed.JsonArrayWrapper
import unnamed.JsonObject2
import unnamed.RequestParams
import unnamed.StringUtil
import unnamed.UrlBuilder

class IMSwitchUtil {

    companion object {

        /**
         * Set when a check starts and cleared just before any callback, so a repeated call while a
         * check is pending does nothing.
         */
        @JvmField
        var isRequesting = false

        @JvmStatic
        fun checkImSwitchOpen(
            openIM: () -> Unit,
            showDefaultImCloseDialog: () -> Unit,
            showImCloseDialog: ((message: String, phone: String) -> Unit)
        ) {
            if (isRequesting) return
            isRequesting = true
            Application.execute {
                val requestParams = RequestParams()
                requestParams.put("osType", "android")
                try {
                    // The request carries only osType=android, and the 2 is handed to
                    // getSyncTimeout as its timeout argument.
                    val url = UrlBuilder.buildUrl(requestParams.getParams(), UrlBuilder.getUrlConfig().SWITCH_SOMEONE)
                    val result =
                        NetworkWorker.getInstance().getSyncTimeout(url, 2)
                    if (!StringUtil.isNullString(result)) {
                        val jsonArray = JsonArrayWrapper(result)
                        // Only the first array element is examined; any key other than
                        // im.urgent.content falls through to the default dialog.
                        val jsonObj = jsonArray.getObject(0)
                        if ("im.urgent.content" == jsonObj.optString("key")) {
                            // The content field is itself a JSON string, parsed again to read
                            // enable_flag, content and phone.
                            val contentObj = JsonObject2(jsonObj.optString("content"))
                            // A flag of 1 opens IM; any other value shows the server-supplied
                            // message and phone.
                            if (contentObj.optInt("enable_flag") == 1) {
                                isRequesting = false
                                openIM()
                                return@execute
                            } else {
                                // 不支持的状态
                                val content = contentObj.optString("content")
                                val phone = contentObj.optString("phone")
                                isRequesting = false
                                showImCloseDialog(content, phone)
                                return@execute
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached on an empty result, a different key or any exception thrown above.
                isRequesting = false
                showDefaultImCloseDialog()
            }
        }
    }
}
