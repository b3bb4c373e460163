/*
 * Response wrapper for quality comments: status and message, plus data holding a list of high
 * comment entries.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.comment

import java.io.Serializable
import java.util.ArrayList

class CommentQualityList : Serializable {

    var status = 0
    var message = ""
    /**
     * Null until filled, so callers must check it and highCommentInfos before reading.
     */
    var data: Data? = null

    class Data : Serializable {

        var highCommentInfos: ArrayList<HighCommentInfos>? = null

    }

    /**
     * One high comment, with buyer grade, text, time, item attributes and optional image pairs.
     */
    class HighCommentInfos : Serializable {
        var activityDays = 0
        var buyerGrade = ""
        var content = ""
        var createTime = ""
        var skuDesc = ""
        var userNickname = ""
        var firstEvidences: List<FirstEvidences>? = java.util.ArrayList()

        /**
         * Inner class, so each instance is tied to an enclosing HighCommentInfos object.
         */
        inner class FirstEvidences : Serializable {
            var small: String = ""
            var big: String = ""
        }
    }
}
