/*
 * Holder for one shop-listed product, parsed from each entry of Shop's products array; numeric
 * fields default to 0 and strings to null.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.shop

import com.fenlezo.zhe800.detail.bean.okhttp.BaseBean
import java.io.Serializable

class ShopProducts : BaseBean(), Serializable {
    var price: String? = null
    var priceV2: String? = null
    var listPrice: String? = null
    var image: String? = null
    var url: String? = null
    var sourceType: Int=0
    var dealId: Int=0
    var zid: String? = null
    var goodsType: Int=0
}
