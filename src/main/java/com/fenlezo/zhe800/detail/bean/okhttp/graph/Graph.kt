/*
 * Holds the graph section of a detail response: Gson fills the four ser_ fields with raw JSON text
 * from their path-named keys. analytical() must then be called to parse each string into its typed
 * field, and until then size, delivery, authority and detail stay null.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.graph

import com.google.gson.annotations.SerializedName
import com.fenlezo.zhe800.detail.bean.okhttp.BaseBean
import unnamed.JsonParser2
import java.io.Serializable

class Graph: BaseBean(),Serializable {
    @SerializedName("/app/detail/graph/authority")
    var ser_authority:String?=null
    @SerializedName("/app/detail/graph/delivery")
    var ser_delivery:String?=null
    @SerializedName("/app/detail/graph/detail")
    var ser_detail:String?=null
    @SerializedName("/app/detail/graph/size")
    var ser_size:String?=null
    var size: GraphSize?=null
    var delivery: GraphDelivery?=null
    var authority: GraphAuthority?=null
    var detail: GraphDetail?=null

    /**
     * Each typed field is overwritten from its own string, so a repeat call replaces earlier
     * results.
     */
    fun analytical() {
        delivery=JsonParser2.fromJson(ser_delivery,GraphDelivery::class.java)
        authority=JsonParser2.fromJson(ser_authority,GraphAuthority::class.java)
        detail=JsonParser2.fromJson(ser_detail,GraphDetail::class.java)
        size=JsonParser2.fromJson(ser_size,GraphSize::class.java)
    }
}
