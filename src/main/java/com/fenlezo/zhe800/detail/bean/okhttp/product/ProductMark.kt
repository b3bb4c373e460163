/*
 * Holds the product mark section: a type code with an optional link, icon and text.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.product

import java.io.Serializable

class ProductMark : Serializable {
    var type = 0
    var url: String? = null
    var icon: String? = null
    var text: String? = null
}
