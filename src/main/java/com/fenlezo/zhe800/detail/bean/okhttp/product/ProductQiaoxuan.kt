/*
 * Holds a status, a message and an optional title and link for the qiaoxuan section.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.product

import java.io.Serializable

class ProductQiaoxuan : Serializable {
    var status: Int = 0
    var message: String? = null
    var data: Data? = null


    class Data : Serializable {
        var title = ""
        var link = ""
    }
}
