/*
 * Builds the webview address used when sharing: a fixed host and error-link path, the original
 * address URL-encoded as UTF-8 in tburl, and the device id.
 */
package com.fenlezo.tao800.share.webview

import java.net.URLEncoder

import unnamed.DeviceInfo

/**
 * 分享时webview加载的相关url
 */
class WebviewUrls {
    companion object {
        /*******分享时webview加载的相关url start*****************/

        @JvmStatic
        fun getTaoErrorPidUrlHead() = "https://m.zhe800.com/"

        /**
         * @param originUrl 原地址
         * @return webviewUrl
         */
        @JvmStatic
        fun getTaoErrorPidUrl(originUrl: String): String = "${getTaoErrorPidUrlHead()}mz/native_errorlink?tburl=${
        URLEncoder.encode(originUrl, "utf-8")}&deviceid=${DeviceInfo.getDeviceId()}"

        /*******分享时webview加载的相关url end*****************/
    }
}
