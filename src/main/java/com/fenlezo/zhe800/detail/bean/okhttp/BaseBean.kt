/*
 * Shared response envelope holding a numeric status and optional message.
 */
package com.fenlezo.zhe800.detail.bean.okhttp

import java.io.Serializable

open class BaseBean : Serializable {

    var status: Int = 0
    var message: String? = null

    /**
     * True only when status is exactly 200; the default 0 counts as failure.
     */
    fun isSuccess(): Boolean {
        return SUCCESS_CODE == status
    }

    companion object {
        val SUCCESS_CODE = 200
    }
}
