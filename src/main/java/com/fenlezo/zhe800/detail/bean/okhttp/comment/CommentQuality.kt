/*
 * One quality comment with buyer details, purchased item attributes and optional image pairs.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.comment

import java.io.Serializable
import java.util.ArrayList

class CommentQuality : Serializable {

    var createTime = "" // 创建时间
    var buyerGrade = "" // 评级
    var content = "" // 评论内容
    var nickname = "" // 会员名
    var skuDesc = "" // 购买商品属性
    var firstEvidences: List<FirstEvidences>? = ArrayList<FirstEvidences>()

    /**
     * Declared inner, so each instance holds a reference to an outer CommentQuality and cannot be
     * created without one.
     */
    inner class FirstEvidences : Serializable {
        var small = "" // 有图评论
        var big = "" // 有图评论
    }
}
