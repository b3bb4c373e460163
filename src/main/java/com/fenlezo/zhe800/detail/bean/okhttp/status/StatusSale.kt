/*
 * Holds a sales count kept as a string, null until set.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.status

import java.io.Serializable

class StatusSale : Serializable {
    var salesCount: String? = null
}
