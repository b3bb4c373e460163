/*
 * Holds product parameters as name/value pairs; Product.isShowProfiles hides them when the list is
 * null or empty.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.product

import java.io.Serializable

/**
 * 商品参数
 */
class ProductProfiles : Serializable {
    var profiles: ArrayList<ProfilesBean>? = null

    inner class ProfilesBean : Serializable {
        var name: String? = ""
        var value: String? = ""
    }
}
