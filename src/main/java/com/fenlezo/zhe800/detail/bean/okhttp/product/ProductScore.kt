/*
 * Holds the rating section: a headline, titled content blocks of text lines, and an optional
 * values array.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.product

import java.io.Serializable

/**
 * 产品评分
 */
class ProductScore : Serializable {
    val headline = ""
    var contents: MutableList<Contents>
    var values: Array<String>? = null
        private set

    class Contents : Serializable {
        var title: String? = null
            private set
        val lines: MutableList<String> = ArrayList<String>()
    }

    /**
     * Sets contents to an empty list, so it is not null after construction.
     */
    constructor() {
        contents = ArrayList<Contents>()
    }
}
