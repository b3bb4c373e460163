/*
 * Holds an optional brand-authority image entry with its height and width, all serializable.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.graph

import java.io.Serializable

class GraphAuthority : Serializable {
    var brandAuthority: BrandAuthorityBean? = null

    inner class BrandAuthorityBean : Serializable {
        var height: Int = 0
        var width: Int = 0
        var image: String = ""
    }
}
