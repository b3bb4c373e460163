/*
 * Holds a notice image and a list of detail images, each carrying width, height and image paths;
 * the list stays null until set.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.graph

import java.io.Serializable

class GraphDetail : Serializable {
    var noticeImage: NoticeImageBean? = null
    var detailImages: List<DetailImagesBean>? = null

    inner class NoticeImageBean : Serializable {
        var height: Int = 0
        var width: Int = 0
        var image: String = ""
    }

    inner class DetailImagesBean : Serializable {
        var height: Int = 0
        var small: String = ""
        var width: Int = 0
        var big: String = ""
    }
}
