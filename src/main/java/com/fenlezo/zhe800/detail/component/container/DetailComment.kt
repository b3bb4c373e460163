/*
 * Renders the comment summary of a detail page: a header with a count or description, and one
 * reviewer's nickname, grade, SKU, text, time and good rate. It also shows up to four thumbnails
 * and a flow of clickable tag chips. initViews inflates the layout and gives the four image slots
 * zero height; each setImgNUrl then turns its slot into a square, so only slots given a URL take
 * space. setCommentDesc and setTotalNum make the whole block visible. Tag taps go to the listener
 * from setDetailCommentTagListener and are also reported to ClickTracker.
 */
package com.fenlezo.zhe800.detail.component.container

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.okhttp.comment.CommentStatistics
import com.fenlezo.zhe800.detail.component.DetailCommentTagView
import com.fenlezo.zhe800.detail.customview.DetailFlowLayout
import com.fenlezo.zhe800.detail.image.DetailImageView
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import unnamed.ClickTracker
import unnamed.DetailResIds
import unnamed.LayoutRes2
import unnamed.StatusHelper
import unnamed.ViewIds3

@SuppressLint("SetTextI18n")
class DetailComment : DetailBaseLinearLayout {


    /**
     * Receives the tapped tag's tagId, not its position in the list.
     */
    interface TagClickListener {
        fun onTagClick(tagId: Int)
    }

    /**
     * Thumbnail side in px: a quarter of the screen width after 50dp is taken off. If dip2px(50)
     * is 150 on a 1080px screen, the side is (1080-150)/4 = 232 after integer division.
     */
    private var itemWidth: Int = 0
    private var tagClickListener: TagClickListener? = null

    override fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.detail_comment, this)
        itemWidth = (ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 50f)) / 4
        //设置图片大小
        findViewById<DetailImageView>(ViewIds3.detail_comment_img0).layoutParams = params_default
        findViewById<DetailImageView>(ViewIds3.detail_comment_img1).layoutParams = params_default
        findViewById<DetailImageView>(ViewIds3.detail_comment_img2).layoutParams = params_default
        findViewById<DetailImageView>(ViewIds3.detail_comment_img3).layoutParams = params_default
    }

    /**
     * A new params object is built on each read, so every slot gets its own: an itemWidth square
     * with 5dp left and right margins.
     */
    private val params: LinearLayout.LayoutParams
        get() {
            val p = LinearLayout.LayoutParams(itemWidth, itemWidth)
            p.setMargins(ScreenUtil.dip2px(context, 5f), 0, ScreenUtil.dip2px(context, 5f), 0)
            return p
        }

    /**
     * Same width and margins as params, but with zero height, so a slot stays collapsed until its
     * URL is set.
     */
    private val params_default: LinearLayout.LayoutParams
        get() {
            val p = LinearLayout.LayoutParams(itemWidth, 0)
            p.setMargins(ScreenUtil.dip2px(context, 5f), 0, ScreenUtil.dip2px(context, 5f), 0)
            return p
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * A name that StatusHelper.isEmpty rejects returns early, leaving the user-info row and
     * divider as they were.
     */
    fun setNickName(nickName: String) {
        if (StatusHelper.isEmpty(nickName)) {
            return
        }
        findViewById<TextView>(ViewIds3.detail_comment_nickname).text = nickName
        findViewById<LinearLayout>(ViewIds3.detail_comment_layer_userinfo).visibility = View.VISIBLE
        findViewById<View>(ViewIds3.detail_comment_line).visibility = View.VISIBLE
    }

    fun setbuyerGrade(buyerGrade: String) {
        if (StatusHelper.isValid(buyerGrade)) {
            // Shows one less than the numeric grade, floored at 0. "3" shows "Z2", and "0" or "1"
            // show "Z0". buyerGrade must be an integer string, or toInt throws.
            findViewById<TextView>(ViewIds3.detail_comment_buyerGrade).text = "Z" + (if (buyerGrade.toInt() >= 1) buyerGrade.toInt() - 1 else 0)
            findViewById<TextView>(ViewIds3.detail_comment_buyerGrade).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ViewIds3.detail_comment_buyerGrade).visibility = View.GONE
        }
    }

    /**
     * An empty description returns without hiding the view, so any earlier text and visibility
     * remain.
     */
    fun setSkuDesc(skuDesc: String) {
        if (StatusHelper.isEmpty(skuDesc)) {
            return
        }
        findViewById<TextView>(ViewIds3.detail_comment_skudesc).text = skuDesc
        findViewById<TextView>(ViewIds3.detail_comment_skudesc).visibility = View.VISIBLE
    }

    /**
     * Invalid content neither clears nor hides the text view.
     */
    fun setContent(content: String) {
        if (StatusHelper.isValid(content)) {
            findViewById<TextView>(ViewIds3.detail_comment_content).text = content
            findViewById<TextView>(ViewIds3.detail_comment_content).visibility = View.VISIBLE
        }
    }

    fun setCreateTime(createTime: String) {
        findViewById<TextView>(ViewIds3.detail_comment_createtime).text = createTime
    }

    fun setGood(good: String) {
        // good is expected as a bare number: "98" shows "98%". The label on its left is revealed
        // too.
        findViewById<TextView>(ViewIds3.detail_comment_good).text = "$good%"
        findViewById<TextView>(ViewIds3.detail_comment_goodleft).visibility = View.VISIBLE
    }

    /**
     * Shows a placeholder while loading and expands the collapsed slot to an itemWidth square. The
     * other three setters do the same for their own slots.
     */
    fun setImg0Url(url: String) {
        findViewById<DetailImageView>(ViewIds3.detail_comment_img0).setPlaceholderImage(DetailResIds.detail_placeholder)
        findViewById<DetailImageView>(ViewIds3.detail_comment_img0).loadImageUrl(url)
        findViewById<DetailImageView>(ViewIds3.detail_comment_img0).layoutParams = params
    }

    fun setImg1Url(url: String) {
        findViewById<DetailImageView>(ViewIds3.detail_comment_img1).setPlaceholderImage(DetailResIds.detail_placeholder)
        findViewById<DetailImageView>(ViewIds3.detail_comment_img1).loadImageUrl(url)
        findViewById<DetailImageView>(ViewIds3.detail_comment_img1).layoutParams = params
    }

    fun setImg2Url(url: String) {
        findViewById<DetailImageView>(ViewIds3.detail_comment_img2).setPlaceholderImage(DetailResIds.detail_placeholder)
        findViewById<DetailImageView>(ViewIds3.detail_comment_img2).loadImageUrl(url)
        findViewById<DetailImageView>(ViewIds3.detail_comment_img2).layoutParams = params
    }

    fun setImg3Url(url: String) {
        findViewById<DetailImageView>(ViewIds3.detail_comment_img3).setPlaceholderImage(DetailResIds.detail_placeholder)
        findViewById<DetailImageView>(ViewIds3.detail_comment_img3).loadImageUrl(url)
        findViewById<DetailImageView>(ViewIds3.detail_comment_img3).layoutParams = params
    }

    /**
     * Listeners are set per slot, and nothing here pairs an index with a URL; the caller keeps
     * them in step.
     */
    fun setImg0Listener(listener: View.OnClickListener) {
        findViewById<DetailImageView>(ViewIds3.detail_comment_img0).setOnClickListener(listener)
    }

    fun setImg1Listener(listener: View.OnClickListener) {
        findViewById<DetailImageView>(ViewIds3.detail_comment_img1).setOnClickListener(listener)
    }

    fun setImg2Listener(listener: View.OnClickListener) {
        findViewById<DetailImageView>(ViewIds3.detail_comment_img2).setOnClickListener(listener)
    }

    fun setImg3Listener(listener: View.OnClickListener) {
        findViewById<DetailImageView>(ViewIds3.detail_comment_img3).setOnClickListener(listener)
    }


    /**
     * Writes the same TextView as setTotalNum, so whichever runs last wins.
     */
    fun setCommentDesc(desc: String) {
        findViewById<TextView>(ViewIds3.detail_comment_totalnum).text = desc
        visibility = View.VISIBLE
    }

    /**
     * A total of 12 shows "评价(12)". This also makes the whole block visible.
     */
    fun setTotalNum(totalNum: Int) {
        findViewById<TextView>(ViewIds3.detail_comment_totalnum).text = "评价($totalNum)"
        visibility = View.VISIBLE
    }

    /**
     * Takes a View visibility constant and applies it to the image row only.
     */
    fun setImgContainerVisible(visible: Int) {
        findViewById<LinearLayout>(ViewIds3.detail_comment_container).visibility = visible
    }

    /**
     * The same listener is set on the link, the title row and the whole block, so a tap that no
     * child consumes opens the list. Passing null clears all three.
     */
    fun setCmtlistListener(listener: View.OnClickListener?) {
        findViewById<TextView>(ViewIds3.detail_comment_cmtlist).setOnClickListener(listener)
        findViewById<LinearLayout>(ViewIds3.detail_comment_layer_title).setOnClickListener(listener)
        setOnClickListener(listener)
    }


    /**
     * The link stays hidden until this is called, and no method here hides it again.
     */
    fun setEnterCmtlistVisible() {
        findViewById<TextView>(ViewIds3.detail_comment_cmtlist).visibility = View.VISIBLE
    }

    fun setCmtTag(tags: List<CommentStatistics.CommmentTags>?, dealId: String) {
        // Clears old chips first, so each call rebuilds the flow from scratch.
        if (findViewById<DetailFlowLayout>(ViewIds3.detail_comment_layer_flow).childCount > 0) findViewById<DetailFlowLayout>(ViewIds3.detail_comment_layer_flow).removeAllViews()
        if (tags != null && tags.isNotEmpty()) {
            var param: DetailFlowLayout.LayoutParams

            // Because index 0 is skipped, five tags produce four chips. The position sent to
            // ClickTracker therefore starts at 1.
            for (i in tags.indices) {
                // The first tag gets no view
                if (i != 0) {
                    param = DetailFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val cmtTagView = DetailCommentTagView(context, param)
                    cmtTagView.setContentText(tags[i])
                    val finalI = i
                    cmtTagView.setOnClickListener {
                        // With no listener set, taps do nothing and are not tracked.
                        if (tagClickListener != null) {
                            tagClickListener!!.onTagClick(tags[finalI].tagId)
                            ClickTracker.trackEvaluationClick(dealId, finalI, tags[finalI].tagId.toString())
                        }
                    }
                    findViewById<DetailFlowLayout>(ViewIds3.detail_comment_layer_flow).addView(cmtTagView)
                }
            }
            // The flow is shown only if at least one chip was added. With zero or one tag, it
            // keeps whatever visibility it had before.
            if (findViewById<DetailFlowLayout>(ViewIds3.detail_comment_layer_flow).childCount > 0) findViewById<DetailFlowLayout>(ViewIds3.detail_comment_layer_flow).visibility = View.VISIBLE
        }
    }

    fun setDetailCommentTagListener(listener: TagClickListener) {
        this.tagClickListener = listener
    }
}
