/*
 * Receives two raw strings under path-like SerializedName keys and turns each into a
 * PricebannerBean; activity and presell stay null until analytical() runs after the raw fields are
 * filled.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.pricebanner

import com.google.gson.annotations.SerializedName
import com.fenlezo.zhe800.detail.bean.okhttp.BaseBean
import unnamed.JsonParser2
import java.io.Serializable

class Pricebanner : BaseBean(), Serializable {
    var activity: PricebannerBean? = null
    var presell: PricebannerBean? = null

    @SerializedName("/app/detail/pricebanner/activity")
    internal var ser_activity: String? = null

    @SerializedName("/app/detail/pricebanner/presell")
    internal var ser_presell: String? = null

    /**
     * Overwrites both parsed beans on every call, so a repeat call re-parses whatever raw strings
     * are current.
     */
    fun analytical() {
        activity = JsonParser2.parse(ser_activity, PricebannerBean::class.java)
        presell = JsonParser2.parse(ser_presell, PricebannerBean::class.java)
    }
}
