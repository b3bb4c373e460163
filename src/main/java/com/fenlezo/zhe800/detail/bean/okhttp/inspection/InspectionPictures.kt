/*
 * Serializable holder of small and big image strings, both empty by default.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.inspection

import java.io.Serializable

class InspectionPictures : Serializable {
    var small: String = ""
    var big: String = ""
}
