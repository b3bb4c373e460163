/*
 * Holds total and locked stock counts plus per-SKU items, each with its own count and locked
 * count.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.status

import java.io.Serializable

class StatusStock : Serializable {
    var lockTotal: Int = 0
    var stockItems: List<StockItem>? = null
    var total: Int = 0

    class StockItem : Serializable {
        var skuNum = ""
        var count: Int = 0
        var lockCount: Int = 0
    }
}
