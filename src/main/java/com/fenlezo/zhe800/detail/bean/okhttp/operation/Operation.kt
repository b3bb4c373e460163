/*
 * Holds the operation section of a detail response: Gson stores the banner and pintuan JSON as raw
 * strings, and analytical() parses them into the typed fields, which stay null until it runs.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.operation

import com.google.gson.annotations.SerializedName
import unnamed.JsonParser2
import java.io.Serializable

class Operation: Serializable{
    @SerializedName("/app/detail/operation/banner")
    var ser_banner:String?=null
    @SerializedName("/app/detail/operation/pintuan")
    var ser_pintuan:String?=null
    internal var pintuan:OperationPintuan? = null
    internal var banner:OperationBanner? = null

    fun analytical() {
        banner=JsonParser2.fromJson(ser_banner,OperationBanner::class.java)
        pintuan=JsonParser2.fromJson(ser_pintuan,OperationPintuan::class.java)
    }
}
