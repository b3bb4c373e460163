/*
 * Holds a shop's name, seller id and link, plus a nullable list of rating entries with content,
 * type and value.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.shop

import java.io.Serializable

class ShopBase : Serializable {
    val dsr: List<Dsr>? = null
    val name: String? = null
    val sellerId: Int = 0
    val url: String? = null

    class Dsr : Serializable {
        val content: String? = null
        val ratingType: Int? = null
        val value: String? = null
    }
}
