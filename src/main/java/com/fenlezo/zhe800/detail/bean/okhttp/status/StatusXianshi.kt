/*
 * Holds current, plain and original prices as strings, integer stock and type codes, begin and end
 * times, and a float process value starting at zero.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.status

import java.io.Serializable

class StatusXianshi : Serializable {
    var curPrice: String? = null
    var price: String? = null
    var orgPrice: String? = null
    var activityStock: Int = 0
    var businessType: Int = 0
    var activityType: Int = 0
    var lockStock: Int = 0
    var beginTime: String? = null
    var stock: Int = 0
    var endTime: String? = null
    var process: Float = 0.toFloat()
}
