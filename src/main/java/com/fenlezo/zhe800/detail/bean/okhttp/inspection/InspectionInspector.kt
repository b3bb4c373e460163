/*
 * Serializable holder of one face image string, empty by default.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.inspection

import java.io.Serializable

class InspectionInspector : Serializable {
    var faceImage: String = ""
}
