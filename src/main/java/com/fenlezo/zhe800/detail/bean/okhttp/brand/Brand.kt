/*
 * Holds three raw JSON strings that Gson maps from keys named after API paths, and analytical()
 * parses them into typed discount, base and product objects. The typed fields stay null or empty
 * until analytical() runs, so it must be called after the raw strings are filled.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.brand

import com.google.gson.annotations.SerializedName
import com.fenlezo.zhe800.detail.bean.okhttp.BaseBean

import java.io.Serializable
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException

import unnamed.JsonParser2

class Brand : BaseBean(), Serializable {

    @JvmField
    @SerializedName("/app/detail/brand/base")
    var ser_base: String? = null

    @JvmField
    @SerializedName("/app/detail/brand/discount")
    var ser_discount: String? = null

    @JvmField
    @SerializedName("/app/detail/brand/products")
    var ser_products: String? = null

    var discount: BrandDiscount? = null
    var base: BrandBase? = null
    var products: List<BrandProducts> = ArrayList()


    /**
     * Appends to products rather than replacing it, so a second call adds every product again. A
     * null ser_products parses as an empty array and adds nothing; malformed JSON is ignored,
     * leaving products unchanged.
     */
    fun analytical() {
        this.discount = JsonParser2.fromJson(ser_discount, BrandDiscount::class.java)
        this.base = JsonParser2.fromJson(ser_base, BrandBase::class.java)
        try {
            val jsonArray = JSONArray(ser_products ?: "[]")
            if (jsonArray.length() > 0) {
                // The cast works only while products holds a mutable list, as its ArrayList
                // default does.
                val mutableList: MutableList<BrandProducts> = products as MutableList<BrandProducts>
                for (i in 0 until jsonArray.length()) {
                    // optString gives each element's JSON text; for example, a two-object array
                    // adds two BrandProducts.
                    val data = JsonParser2.fromJson(jsonArray.optString(i), BrandProducts::class.java)
                    mutableList.add(data)
                }
            }
        } catch (e: JSONException) {
        }
    }

}
