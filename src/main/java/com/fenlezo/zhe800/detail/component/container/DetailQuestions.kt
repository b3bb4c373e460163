/*
 * Fills the question-and-answer block of a detail page. initViews inflates the layout into this
 * LinearLayout, and the setters then look up child views by id and change their visibility or
 * text. Two question rows are handled by parallel methods, each writing only its own row's views.
 * No fields hold state: every setter looks up its view again, so the layout must be inflated
 * before any setter is called.
 */
package com.fenlezo.zhe800.detail.component.container

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import unnamed.CategoryUtil
import unnamed.LayoutRes2
import unnamed.ViewIds3

/**
 * 用来显示问答
 */
@SuppressLint("SetTextI18n")
class DetailQuestions : DetailBaseLinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.detail_questions, this)
    }

    /**
     * 相关问答入口 可视/不可视
     */
    fun setAllQuestionsBtnVisible(visible: Int) {
        // The Int goes straight into View.visibility, so callers must pass View.VISIBLE, INVISIBLE
        // or GONE.
        findViewById<TextView>(ViewIds3.detail_comment_questionlist).visibility = visible
    }

    /**
     * 相关问答列表的点击事件
     */
    fun setQuestionListListener(listener: View.OnClickListener?) {
        // The listener is attached to the whole container, so a tap anywhere in the block triggers
        // it, not only on the list entry.
        setOnClickListener(listener)
    }

    /**
     * 没有相关回答的入口
     */
    fun setNoanswersContainerVisible(visible: Int) {
        findViewById<LinearLayout>(ViewIds3.detail_questions_noanswers_ll).visibility = visible
    }

    /**
     * 第一个问答的 可视/不可视
     */
    fun setQuestions1Visible(visible: Int) {
        findViewById<LinearLayout>(ViewIds3.detail_questions1).visibility = visible
    }

    /**
     * 第二个问答的 可视/不可视
     */
    fun setQuestions2Visible(visible: Int) {
        findViewById<LinearLayout>(ViewIds3.detail_questions2).visibility = visible
    }

    /**
     * 第一个问答的回答数
     */
    fun setQuestion1Answers(cnt: Int) {
        val str: String
        // Zero gives the pending-answer text; any other count is prefixed to the suffix, e.g. 3
        // gives "3个回答".
        str = if (cnt == 0) {
            "待回答"
        } else {
            cnt.toString() + "个回答"
        }
        findViewById<TextView>(ViewIds3.detail_questions1_answernum).text = str
    }

    /**
     * 第二个问答的回答数
     */
    fun setQuestion2Answers(cnt: Int) {
        val str: String
        str = if (cnt == 0) {
            "待回答"
        } else {
            cnt.toString() + "个回答"
        }
        findViewById<TextView>(ViewIds3.detail_questions2_answernum).text = str
    }

    /**
     * 第1个问题 标题
     */
    fun setQuestion1Title(content: String?) {
        // Only content accepted by CategoryUtil.isNotEmpty replaces the title, so an empty or null
        // value leaves the previous title showing.
        if (CategoryUtil.isNotEmpty(content)) {
            findViewById<TextView>(ViewIds3.detail_questions1_title).text = content
        }
    }

    /**
     * 第2个问题 标题
     */
    fun setQuestion2Title(content: String?) {
        if (CategoryUtil.isNotEmpty(content)) {
            findViewById<TextView>(ViewIds3.detail_questions2_title).text = content
        }
    }
}
