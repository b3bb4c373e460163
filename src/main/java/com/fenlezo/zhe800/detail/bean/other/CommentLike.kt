/*
 * Wraps the result of a like request, whose nested result holds a numeric code and a message.
 */
package com.fenlezo.zhe800.detail.bean.other

import java.io.Serializable

class CommentLike : Serializable {

    /**
     * result : {"code":0,"message":"点赞成功"}
     */

    var result: ResultBean? = null

    class ResultBean {
        /**
         * code : 0
         * message : 点赞成功
         */

        var code: Int = 0
        var message: String? = null
    }
}
