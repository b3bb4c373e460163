/*
 * Read-only label and text pair for a brand discount, both defaulting to empty strings.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.brand

import java.io.Serializable

class BrandDiscount : Serializable {
    val label: String = ""
    val text: String = ""
}
