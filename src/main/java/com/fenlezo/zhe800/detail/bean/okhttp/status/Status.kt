/*
 * Holds five detail-status sections that arrive as raw JSON strings under path-like keys, and
 * turns each into a typed object when analytical() runs. The typed fields are not filled during
 * deserialization. They stay null until analytical() is called, which must happen after the ser_
 * strings are set.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.status

import com.google.gson.annotations.SerializedName
import unnamed.JsonParser2
import java.io.Serializable

class Status : Serializable {
    @SerializedName("/app/detail/status/schedule")
    var ser_schedule: String? = null

    @SerializedName("/app/detail/status/sale")
    var ser_sale: String? = null

    @SerializedName("/app/detail/status/stock")
    var ser_skock: String? = null

    @SerializedName("/app/detail/status/xianshi")
    var ser_xianshi: String? = null

    @SerializedName("/app/detail/status/presell")
    var ser_presell: String? = null

    var schedule: StatusSchedule? = null
    var sale: StatusSale? = null
    var stock: StatusStock? = null
    var xianshi: StatusXianshi? = null
    var presell: StatusPresell? = null

    /**
     * Each typed field is overwritten from its matching string: ser_skock feeds stock, and every
     * other string feeds the field of the same suffix. Calling again re-parses all five from the
     * current strings.
     */
    fun analytical() {
        schedule = JsonParser2.fromJson(ser_schedule, StatusSchedule::class.java)
        sale = JsonParser2.fromJson(ser_sale, StatusSale::class.java)
        stock = JsonParser2.fromJson(ser_skock, StatusStock::class.java)
        xianshi = JsonParser2.fromJson(ser_xianshi, StatusXianshi::class.java)
        presell = JsonParser2.fromJson(ser_presell, StatusPresell::class.java)
    }
}
