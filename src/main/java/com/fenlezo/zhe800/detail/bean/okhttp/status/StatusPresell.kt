/*
 * Holds presale start and end times, a text and a deposit price, each starting empty.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.status

import java.io.Serializable

class StatusPresell(beginTime: String, endTime: String) : Serializable {
    var startTime: String? = ""
    var endTime: String? = ""
    var text: String? = ""

    var depositPrice: String? = ""

}
