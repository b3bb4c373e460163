/*
 * Holds two nullable text fields, inspection and insurance, as a serializable bean.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.promise

import java.io.Serializable

class PromiseAssurance : Serializable {
    var inspection: String? = null  //检验
    var insurance: String? = null  //保险
}
