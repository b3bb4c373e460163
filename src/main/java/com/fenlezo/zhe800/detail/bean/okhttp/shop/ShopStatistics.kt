/*
 * Holds total and recommended counts, each with a link, plus a sold text.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.shop

import java.io.Serializable

class ShopStatistics : Serializable {
    val totalNum: Int = 0
    val totalUrl: String? = null
    val recommendNum: Int = 0
    val recommendUrl: String? = null
    val soldText: String? = null
}
