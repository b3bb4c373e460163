/*
 * Holds an optional mutable list of size pictures; each keeps height, width and image as nullable
 * strings and may carry a nested explanation picture of the same shape.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.graph

import java.io.Serializable

class GraphSize : Serializable {
    var sizePics: MutableList<SizePics>? = null

    class SizePics : Serializable {
        var height: String? = null
        var img: String? = null
        var width: String? = null
        var explainPic: ExplainPic? = null

        class ExplainPic : Serializable {
            var height: String? = null
            var img: String? = null
            var width: String? = null
        }
    }
}
