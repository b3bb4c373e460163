/*
 * Holds a comment image entry whose text fields all start as empty strings.
 */
package com.fenlezo.zhe800.detail.bean.other

class CommentImage {
    var cmtlist_item: Int = 0

    var url_big: String = ""

    var content: String = ""

    var skuDesc: String = ""

    var nickname: String = ""

}
