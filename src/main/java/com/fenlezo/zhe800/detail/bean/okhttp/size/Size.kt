/*
 * Extends BaseBean with a size comment and a nullable list of charts, each with a title and
 * picture.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.size

import com.fenlezo.zhe800.detail.bean.okhttp.BaseBean
import java.io.Serializable

class Size : BaseBean(), Serializable {
    var charts: List<ChartsBean>? = null
    var comment: String? = null

    class ChartsBean {
        /**
         * Starts as an empty list rather than null.
         */
        var explainPicSize: List<Int> = ArrayList()
        var explainPic: String? = null
        var title: String? = null
    }
}
