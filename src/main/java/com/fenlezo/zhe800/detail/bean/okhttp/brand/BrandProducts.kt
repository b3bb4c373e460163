/*
 * One product entry parsed from the products array in Brand.analytical(). Public getters with
 * private setters make it read-only to other code, so its values can only come from parsing.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.brand

import com.fenlezo.zhe800.detail.bean.okhttp.BaseBean

import java.io.Serializable

class BrandProducts : BaseBean(), Serializable {

    var url: String? = null
        private set

    var image: String? = null
        private set

    var price: String? = null
        private set

    var priceV2: String? = null
        private set

    var zid: String? = null
        private set

    var listPrice: String? = null
        private set

    /**
     * Numeric ids default to 0 when not set.
     */
    var dealId: Int = 0
        private set

    var sourceType: Int = 0
        private set

    var goodsType: Int = 0
        private set
}
