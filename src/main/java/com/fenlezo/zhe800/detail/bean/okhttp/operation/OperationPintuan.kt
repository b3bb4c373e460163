/*
 * Nullable subsidy price, current price and URL strings plus a person count defaulting to zero.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.operation

import java.io.Serializable

class OperationPintuan : Serializable {
    var subsidyPrice: String? = null
    var personNum: Int = 0
    var curPrice: String? = null
    var url: String? = null
}
