/*
 * Holds the promise section of a detail response: Gson fills the assurance and v2 service keys as
 * raw JSON strings, and analytical() parses them into assurance and service, which stay null until
 * then.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.promise

import com.google.gson.annotations.SerializedName
import com.fenlezo.zhe800.detail.bean.okhttp.BaseBean
import unnamed.JsonParser2
import java.io.Serializable

class Promise: BaseBean(),Serializable {
    @SerializedName("/app/detail/promise/assurance")
    var ser_assurance:String?=null
    @SerializedName("/app/detail/promise/service/v2")
    var ser_service:String?=null
    var assurance: PromiseAssurance?=null
    var service: PromiseService?=null
    fun analytical() {
        assurance= JsonParser2.fromJson(ser_assurance,PromiseAssurance::class.java)
        service=JsonParser2.fromJson(ser_service, PromiseService::class.java)
    }
}
