/*
 * Carries one shop discount as a label paired with its text.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.shop

import java.io.Serializable

class ShopDiscount : Serializable {
    val label: String? = null
    val text: String? = null
}
