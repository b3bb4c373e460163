/*
 * Comment summary counts: total comments, how many have content, good rate as text, and a list of
 * tag counts.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.comment

import java.io.Serializable
import java.util.ArrayList

class CommentStatistics : Serializable {

    var totalNum: Int = 0 // 总数
    var countWithContent: Int = 0 // 有内容数量
    var goodCommentRate = "" // 好评率
    /**
     * Null when no tags are set, unlike the primitive fields that default to zero or an empty
     * string.
     */
    var commentTags: ArrayList<CommmentTags>? = null

    class CommmentTags : Serializable {
        var count: Int = 0 //标签数量
        var index: Int = 0 // 标签item在列表中的下标
        var tagId: Int = 0
        var tagName = "" // 标签名称
    }
}
