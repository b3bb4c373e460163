/*
 * Serializable pair of delivery time and description strings, both defaulting to empty.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.graph

import java.io.Serializable

class GraphDelivery : Serializable {
    var deliveryTime: String = ""
    var deliveryDesc: String = ""
}
