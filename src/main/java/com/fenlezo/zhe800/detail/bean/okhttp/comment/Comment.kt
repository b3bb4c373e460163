/*
 * Holds five raw JSON strings that Gson maps from keys named after API paths, and analytical()
 * parses each into its own typed object. The typed fields stay null until analytical() runs, so it
 * must follow filling the raw strings.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.comment

import com.google.gson.annotations.SerializedName
import com.fenlezo.zhe800.detail.bean.okhttp.BaseBean

import java.io.Serializable

import unnamed.JsonParser2

class Comment : BaseBean(), Serializable {

    /**
     * Declared val, so other code can read these strings but never reassign them.
     */
    @JvmField
    @SerializedName("/app/detail/comment/statistics")
    val ser_statistics: String = ""

    @JvmField
    @SerializedName("/app/detail/comment/quality")
    val ser_quality: String = ""

    @JvmField
    @SerializedName("/app/detail/comment/hotest")
    val ser_hotest: String = ""

    @JvmField
    @SerializedName("/app/product/top_questions")
    val ser_top_questions: String = ""

    @JvmField
    @SerializedName("/m/detail/comment/quality_list")
    val ser_quality_list: String = ""

    var statistics: CommentStatistics? = null
    var quality: CommentQuality? = null
    var hotest: CommentHotest? = null
    var questions: TopQuestions? = null
    var qualityList: CommentQualityList? = null

    /**
     * Each field is parsed independently, so their order does not matter. A repeat call replaces
     * the previous objects instead of adding to them, unlike Brand.analytical().
     */
    fun analytical() {
        this.quality = JsonParser2.fromJson(ser_quality, CommentQuality::class.java)
        this.statistics = JsonParser2.fromJson(ser_statistics, CommentStatistics::class.java)
        this.hotest = JsonParser2.fromJson(ser_hotest, CommentHotest::class.java)
        this.questions = JsonParser2.fromJson(ser_top_questions, TopQuestions::class.java)
        this.qualityList = JsonParser2.fromJson(ser_quality_list, CommentQualityList::class.java)
    }
}
