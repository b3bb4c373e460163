/*
 * Banner record of title, image, id and URL strings, empty by default.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.operation

import java.io.Serializable

class OperationBanner : Serializable {
    var title: String = ""
    var image: String = ""
    var id: String = ""
    var url: String = ""
}
