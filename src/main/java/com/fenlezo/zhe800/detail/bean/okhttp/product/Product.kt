/*
 * Holds one product detail response whose sections arrive as raw JSON text, each keyed by a
 * request path, and turns them into typed section objects. Gson fills the ser_ fields through
 * their @SerializedName paths. analytical then parses each string into its matching typed field,
 * and also reads static_key out of the base section. The typed fields and static_key keep their
 * defaults until analytical runs, so call it after deserialization and before reading them.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.product

import com.google.gson.annotations.SerializedName
import com.fenlezo.zhe800.detail.bean.okhttp.BaseBean
import java.io.Serializable
import unnamed.JsonObjectWrapper
import unnamed.JsonParser2

/**
 * 产品信息
 */
class Product : BaseBean(), Serializable {
    var base: ProductBase? = null
    var bestQuality: ProductBestQuality? = null
    var score: ProductScore? = null
    var mark: ProductMark? = null
    var profiles: ProductProfiles? = null
    var sku: ProductSku? = null
    var ids: ProductIds? = null
    var qiaoxuan: ProductQiaoxuan? = null
    var static_key = ""

    /**
     * Gson fills this from the JSON key equal to the path, not from the field name; the value is
     * section JSON text, parsed later by analytical.
     */
    @SerializedName("/app/detail/product/base")
    var ser_base: String? = null

    @SerializedName("/m/detail/product/bestquality")
    var ser_best: String? = null

    @SerializedName("/app/detail/product/score")
    var ser_score: String? = null

    @SerializedName("/app/detail/product/mark")
    var ser_mark: String? = null

    @SerializedName("/app/detail/product/profiles")
    var ser_profiles: String? = null

    @SerializedName("/app/detail/product/sku")
    var ser_sku: String? = null

    @SerializedName("/deals/ids/v1")
    var ser_ids: String? = null

    @SerializedName("/m/detail/product/qiaoxuan")
    var ser_qiaoxuan: String? = null

    /**
     * Every typed field is reassigned on each call, so calling again re-parses all sections from
     * the current ser_ strings.
     */
    fun analytical() {
        base = JsonParser2.fromJson(ser_base, ProductBase::class.java)
        bestQuality =
            JsonParser2.fromJson(ser_best, ProductBestQuality::class.java)
        score = JsonParser2.fromJson(ser_score, ProductScore::class.java)
        mark = JsonParser2.fromJson(ser_mark, ProductMark::class.java)
        profiles =
            JsonParser2.fromJson(ser_profiles, ProductProfiles::class.java)
        sku = JsonParser2.fromJson(ser_sku, ProductSku::class.java)
        ids = JsonParser2.fromJson(ser_ids, ProductIds::class.java)
        qiaoxuan = JsonParser2.fromJson(ser_qiaoxuan, ProductQiaoxuan::class.java)

        // static_key is read directly from the base section's JSON, apart from the typed base
        // object.
        val jsonObject =
            JsonObjectWrapper(ser_base)
        static_key = jsonObject.optString("static_key")
    }

    /**
     * True only when profiles and its list both exist and the list has at least one entry; an
     * empty list gives false.
     */
    val isShowProfiles: Boolean
        get() = if (profiles != null && profiles!!.profiles != null && profiles!!.profiles!!.size > 0) true else false
}
