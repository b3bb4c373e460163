/*
 * Holds the best-quality badge section: a status code and, in data, whether the badge shows, plus
 * its text and colors.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.product

import java.io.Serializable

/**
 * 质量
 */
class ProductBestQuality : Serializable {
    var status = 0
    var data: Data? = null

    class Data : Serializable {
        var isBest = false
        var bestContent = ""
        var fontColor = ""
        var borderColor = ""
        var bgColor = ""
    }
}
