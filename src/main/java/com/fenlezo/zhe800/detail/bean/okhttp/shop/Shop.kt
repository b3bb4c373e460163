/*
 * Holds the shop section of a detail response. Gson fills four ser_ strings. analytical() parses
 * base, discount and statistics one by one, then reads the products string as a JSON array and
 * parses each entry into products.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.shop

import com.google.gson.annotations.SerializedName
import com.fenlezo.zhe800.detail.bean.okhttp.BaseBean
import org.json.JSONArray
import org.json.JSONException
import unnamed.JsonParser2
import unnamed.SwitchTestLogger
import java.io.Serializable

/**
 * products can be passed in; analytical() appends to it and never clears it.
 */
class Shop(
        var products:MutableList<ShopProducts> = ArrayList()
) : BaseBean(), Serializable {
    @SerializedName("/app/detail/shop/base")
    var ser_base:String?=null
    @SerializedName("/app/detail/shop/discount")
    var ser_discount:String?=null
    @SerializedName("/app/detail/shop/statistics")
    var ser_statistics:String?=null
    @SerializedName("/app/detail/shop/products")
    var ser_products:String?=null
    var base:ShopBase?=null
    var discount:ShopDiscount?=null
    var statistics:ShopStatistics?=null

    fun analytical() {
        base=JsonParser2.fromJson(ser_base,ShopBase::class.java)
        discount=JsonParser2.fromJson(ser_discount,ShopDiscount::class.java)
        statistics=JsonParser2.fromJson(ser_statistics,ShopStatistics::class.java)
        try {
            // A null products string becomes an empty array and adds nothing. Malformed text
            // throws here, before the loop, so products stays unchanged and the error is only
            // logged.
            val jsonArray=JSONArray(ser_products ?: "[]")
            if (jsonArray.length()>0){
                for (i in 0..jsonArray.length()-1){
                    products.add(JsonParser2.fromJson(jsonArray.optString(i),ShopProducts::class.java))
                }
            }
        } catch (e:JSONException){
            SwitchTestLogger.instance.log(""+e.toString())
        }
    }


}
