/*
 * Question and answer listing for a product: result code, seller state, total, paging flag and the
 * questions with their answers.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.comment

import java.io.Serializable
import java.util.ArrayList

class TopQuestions : Serializable {
    var result: Result? = null
    var seller_state = true
    var total = 0
    /**
     * Tells callers whether another page of questions can be requested.
     */
    var has_next = false
    var questions: ArrayList<Questions> ?=null
    var product_name=""


    class Result : Serializable {
        var code = 0
        var message:String ?=null
    }

    /**
     * A question with its content, id, answer count and nullable answers list.
     */
    class Questions : Serializable {
        var content :String?=null
        var question_id:String ?=null
        var answer_total=0
        var answers:ArrayList<Answers> ?=null

        /**
         * Nested rather than inner, so answers exist without a Questions instance.
         */
        class Answers : Serializable {
            var content:String ?=null
            var user_name :String?=null
            var user_img :String?=null
            var user_tag=0
            var create_time:String ?=null
        }

    }
}
