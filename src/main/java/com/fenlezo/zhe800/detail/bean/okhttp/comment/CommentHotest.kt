/*
 * One hot comment entry: a header, the comment id, and its content.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.comment

import java.io.Serializable

class CommentHotest : Serializable {
    var header = ""
    var commentId = -1 // -1 默认
    var content = ""  // 内容
}
