/*
 * Serializable pair of advantage and disadvantage texts, each defaulting to empty.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.inspection

import java.io.Serializable

class InspectionComment : Serializable {
    var advantage: String = ""
    var disadvantage: String = ""
}
