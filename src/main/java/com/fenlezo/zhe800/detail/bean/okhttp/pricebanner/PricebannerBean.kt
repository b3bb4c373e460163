/*
 * Holds one price banner's display state: current and original price lists, sales, timing and
 * progress texts, and an optional styled tag.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.pricebanner

import java.io.Serializable

class PricebannerBean : Serializable {

    var tag: TagBean? = null
    /**
     * Starts at -1 rather than 0, so it differs from any zero value set later.
     */
    var activityState: Int = -1
    var priceLabel: String? = null
    /**
     * Defaults to true, so the detail price shows unless turned off.
     */
    var showDetailPrice: Boolean = true
    var salesCount: String? = null
    var timeText: String? = null
    var bannerCurrPrices: MutableList<String>? = null
    var preheatText: String? = null
    var bannerOrigPrices: MutableList<String>? = null
    var priceIcon: String? = null
    var goodCommentRate: String? = null
    var remind: Boolean = false
    var progressText: String? = null
    /**
     * Also starts at -1, apart from any real percentage of zero.
     */
    var progressPercent: Int = -1
    var countDownText: String = ""
    var beginTime: String = ""
    var endTime: String = ""
    var bgColor: String? = null
    var url: String? = null
    var exclusiveText: String = ""
    var stockText: String = ""


    /**
     * Nested rather than inner, so a tag can be built without a PricebannerBean.
     */
    class TagBean : Serializable {
        var bgColor: String? = null
        var radius: Int = 0
        var color: String? = null
        var text: String? = null
    }
}
