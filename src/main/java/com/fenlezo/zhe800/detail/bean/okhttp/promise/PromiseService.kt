/*
 * A serializable service bean: a title, item and label lists that start empty, and nullable return
 * scores.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.promise

import java.io.Serializable

class PromiseService: Serializable {
    var title: String = ""
    var items: List<Item> = arrayListOf()
    var labels: List<String> = arrayListOf()
    val returnScores: Array<String>? = null

    /**
     * As an inner class, each Item keeps a reference to its enclosing PromiseService, so
     * serializing an Item also serializes that service.
     */
    inner class Item: Serializable {
        var label: String = ""
        var text: String = ""
        var icon: String = ""
        var url : String = ""
    }
}
