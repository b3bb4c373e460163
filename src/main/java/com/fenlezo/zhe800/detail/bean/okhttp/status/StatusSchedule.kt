/*
 * Holds a begin and end time, copied from the constructor into mutable properties.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.status

import java.io.Serializable

class StatusSchedule(beginTime: String, endTime: String) : Serializable {
    var beginTime = ""
    var endTime = ""

    init {
        this.beginTime = beginTime
        this.endTime = endTime
    }

}
