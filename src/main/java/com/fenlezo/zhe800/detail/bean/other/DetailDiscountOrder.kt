package com.fenlezo.zhe800.detail.bean.other

import java.io.Serializable

/**
 * One discount of the promotion block (platform, shop, brand, rebate) with the order the server
 * gives it; as a Comparator it sorts by that order, smallest first.
 */
class DetailDiscountOrder() : Comparator<DetailDiscountOrder>, Serializable {
    var type: Int = 0
    var model: Any? = null
    var order: Int = 0

    constructor(type: Int, model: Any, order: Int) : this() {
        this.type = type
        this.model = model
        this.order = order
    }

    override fun compare(o1: DetailDiscountOrder, o2: DetailDiscountOrder): Int {
        return o1.order.compareTo(o2.order)
    }
}
