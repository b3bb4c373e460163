package com.fenlezo.zhe800.detail.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.fenlezo.zhe800.detail.bean.okhttp.comment.CommentStatistics

/**
 * The comment list's row of tag chips, scrolling sideways. The chips sit in mLayout in tag order;
 * selecting a tag id marks its chip and scrolls it into view.
 */
class DetailCmtTagHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {

    val mLayout: LinearLayout = LinearLayout(context)
    private var tags: List<CommentStatistics.CommmentTags>? = null

    init {
        isHorizontalScrollBarEnabled = false
        mLayout.orientation = LinearLayout.HORIZONTAL
        addView(mLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    fun addTagView(view: View) {
        mLayout.addView(view)
    }

    fun setTags(tags: List<CommentStatistics.CommmentTags>?) {
        this.tags = tags
    }

    fun setSelectItem(tagId: Int) {
        val list = tags ?: return
        for (i in 0 until mLayout.childCount) {
            val selected = i < list.size && list[i].tagId == tagId
            val child = mLayout.getChildAt(i)
            child.isSelected = selected
            if (selected) {
                post { smoothScrollTo(Math.max(0, child.left - (width - child.width) / 2), 0) }
            }
        }
    }
}
