/*
 * Holds a product's purchase options: a buy limit, flags for size choice, cart and SKU images, and
 * one Item per option. Each Item carries prices, property number and name, pictures, and an
 * optional Size whose values are head/value pairs.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.product

import java.io.Serializable

class ProductSku : Serializable {
    var maxBuyLimit: Int = 0
    var hasSize: Boolean = false
    var canJoinCart: Boolean = false
    /**
     * Unlike the other flags, this defaults to true when nothing sets it.
     */
    var hasSkuImg = true
    /**
     * Starts empty, not null, so it can be iterated before any entry is added.
     */
    var items: MutableList<Item> = ArrayList<Item>()


    class Item : Serializable {
        var size: Size? = null
        var curPrice = ""
        var orgPrice = ""
        var propertyNum = ""
        var propertyName = ""
        var vPicture = ""
        var vPictureBig = ""
        var skuPicture = ""
        var skuPictureBig = ""


        inner class Size : Serializable {
            var values: MutableList<Value> = ArrayList<Value>()

            inner class Value : Serializable {
                var head: String? = null
                var value: String? = null
            }
        }
    }
}
