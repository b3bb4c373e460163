/*
 * Renders a deal's comment section: a header with a total count or description, a good-rating
 * percentage, a flow of clickable tags, and a list of highlighted comments with up to four
 * evidence thumbnails each. initViews inflates the layout and sizes thumbnails to a quarter of the
 * screen width less 50dp. Callers then fill each part through its own setter, and setTotalNum or
 * setCommentDesc makes the section visible. setQualityList inflates one row per comment, and
 * bindCommentItem fills it, passing thumbnails to loadEvidenceImage with parallel lists that feed
 * the image viewer. Tag and list taps leave through the listeners set by
 * setDetailCommentTagListener and setCmtlistListener.
 */
package com.fenlezo.zhe800.detail.component.container

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.okhttp.comment.CommentQualityList
import com.fenlezo.zhe800.detail.bean.okhttp.comment.CommentStatistics
import com.fenlezo.zhe800.detail.component.DetailCommentTagView
import com.fenlezo.zhe800.detail.customview.DetailFlowLayout
import com.fenlezo.zhe800.detail.image.DetailImageView
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import unnamed.CategoryUtil
import unnamed.DealSkuHelper
import unnamed.DealStatistics
import unnamed.DrawableResources2
import unnamed.LayoutRes2
import unnamed.ViewIds3

@SuppressLint("SetTextI18n")
class DetailComment2 : DetailBaseLinearLayout {
    /**
     * Read at click time, so a listener set after setCmtTag still receives tag clicks.
     */
    private var tagListener: OnTagClickListener? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initViews() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(LayoutRes2.detail_comment2, this)
        // For example, a 1080px screen at 3× density gives (1080 − 150) / 4 = 232px per thumbnail.
        itemWidth = (ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 50f)) / 4

    }

    /**
     * Empty fields are skipped, so the item layout's own defaults stay in place for them.
     */
    fun bindCommentItem(infos: CommentQualityList.HighCommentInfos, view: View){
        if (CategoryUtil.instance.isNotEmpty(infos.userNickname)){
            view.findViewById<TextView>(ViewIds3.detail_comment_nickname).text = infos.userNickname
            view.findViewById<View>(ViewIds3.detail_comment_layer_userinfo).visibility = View.VISIBLE
            // This separator is looked up through the section's view cache, not in the item view,
            // so it is shared by all comment rows.
            findCachedView<View>(ViewIds3.detail_comment_line).visibility = View.VISIBLE
        }
        if (CategoryUtil.instance.isNotEmpty(infos.buyerGrade)){
            view.findViewById<TextView>(ViewIds3.detail_comment_buyerGrade).run{
                // The shown grade is one below the stored grade, floored at 0: "3" reads Z2, and
                // "0" or "1" read Z0.
                text = "Z"+if (infos.buyerGrade.toInt() >=1) infos.buyerGrade.toInt() - 1 else 0
                visibility = View.VISIBLE
            }
        }
        if (CategoryUtil.instance.isNotEmpty(infos.createTime)){
            view.findViewById<TextView>(ViewIds3.detail_comment_createtime).text = infos.createTime
        }
        if (CategoryUtil.instance.isNotEmpty(infos.content)){
            view.findViewById<TextView>(ViewIds3.detail_comment_content).run {
                text = infos.content
                visibility = View.VISIBLE
            }
        }
        if (CategoryUtil.instance.isNotEmpty(infos.skuDesc)){
            view.findViewById<TextView>(ViewIds3.detail_comment_skudesc).run {
                text = infos.skuDesc
                visibility = View.VISIBLE
            }
        }
        infos.firstEvidences.let {
            if (it != null && !it.isEmpty()){
                // Four parallel lists with one entry per evidence image (comment text, SKU
                // description, nickname and big URL), so the viewer can show the comment details
                // beside each image.
                val allEvidences = arrayListOf<ArrayList<String>>()
                val l1 = arrayListOf<String>()
                val l2 = arrayListOf<String>()
                val l3 = arrayListOf<String>()
                val l4 = arrayListOf<String>()
                for (i in 0..it.size-1){
                    l1.add(infos.content)
                    l2.add(infos.skuDesc)
                    l3.add(infos.userNickname)
                    l4.add(it[i].big)

                }
                allEvidences.add(l1)
                allEvidences.add(l2)
                allEvidences.add(l3)
                allEvidences.add(l4)
                // At most four evidence images are shown.
                for (i in 0..minOf(it.size - 1, 3)) {
                    // With six evidences only indices 0 to 3 get a thumbnail, yet each thumbnail
                    // still hands the viewer all six big URLs.
                    val imageView = when (i) {
                        0 -> view.findViewById<DetailImageView>(ViewIds3.detail_comment_img0)
                        1 -> view.findViewById<DetailImageView>(ViewIds3.detail_comment_img1)
                        2 -> view.findViewById<DetailImageView>(ViewIds3.detail_comment_img2)
                        3 -> view.findViewById<DetailImageView>(ViewIds3.detail_comment_img3)
                        else -> null
                    }
                    Log.d("commet-test", i.toString())
                    loadEvidenceImage(imageView, i, it[i].small, l4, allEvidences)
                }
                // The evidence row is shown only when the comment has at least one evidence image.
                view.findViewById<View>(ViewIds3.detail_comment_container).visibility = View.VISIBLE
            }
            else{
                view.findViewById<View>(ViewIds3.detail_comment_container).visibility = View.GONE
            }
        }
    }

    /**
     * Writes the same header view as setTotalNum, so whichever runs last sets the text; either
     * call makes the whole section visible.
     */
    fun setCommentDesc(desc: String) {
        findCachedView<TextView>(ViewIds3.detail_comment_totalnum).run {
            text = desc
        }
        visibility = View.VISIBLE
    }

    fun setTotalNum(totalNum: Int) {
        findCachedView<TextView>(ViewIds3.detail_comment_totalnum).run {
            // Puts the count in parentheses after the label, so 12 shows as 评价(12).
            text = "评价($totalNum)"
        }
        visibility = View.VISIBLE
    }

    fun setGood(good: String) {
        findCachedView<TextView>(ViewIds3.detail_comment_good).run {
            // The value arrives without a sign, so "98" shows as 98%, and the label beside it is
            // revealed at the same time.
            text = good + "%"
        }
        findCachedView<TextView>(ViewIds3.detail_comment_goodleft).run {
            visibility = View.VISIBLE
        }
    }

    fun setQualityList(highCommentInfos: MutableList<CommentQualityList.HighCommentInfos>) {
        findCachedView<LinearLayout>(ViewIds3.detail_comments_container).run {
            visibility = View.VISIBLE
            for (index in 0..highCommentInfos.size - 1) {
                val infos = highCommentInfos[index]
                // Each comment gets its own freshly inflated row, and only the first row hides its
                // top separator so the list does not open with a line.
                val view = LayoutInflater.from(context).inflate(LayoutRes2.detail_comment_item, null)
                if (index == 0) {
                    view.findViewById<View>(ViewIds3.detail_comment_item_line).visibility = View.GONE
                }
                bindCommentItem(infos, view)
                findCachedView<LinearLayout>(ViewIds3.detail_comments_container).addView(view)
            }
        }
    }

    /**
     * Makes the thumbnail an itemWidth square with 5dp side margins, and a tap opens the viewer at
     * this image's index within urls.
     */
    private fun loadEvidenceImage(view: DetailImageView?, position: Int, url: String?, urls: ArrayList<String>, allUrls: ArrayList<ArrayList<String>>) {
        view?.setPlaceholderImage(DrawableResources2.detail_placeholder)
        view?.loadImageUrl(url ?: "")
        view?.layoutParams = getParams()
        view?.setOnClickListener {
            DealSkuHelper.showImageViewer(context, urls, allUrls, position)
        }
    }

    private fun getParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(itemWidth, itemWidth)
        params.setMargins(ScreenUtil.dip2px(context, 5f), 0, ScreenUtil.dip2px(context, 5f), 0)
        return params
    }

    private fun getParamsDefault(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(itemWidth, 0)
        params.setMargins(ScreenUtil.dip2px(context, 5f), 0, ScreenUtil.dip2px(context, 5f), 0)
        return params
    }

    var itemWidth = 0

    /**
     * The flow is emptied first, so each call rebuilds the tags from scratch.
     */
    fun setCmtTag(tags: MutableList<CommentStatistics.CommmentTags>?, dealId: String) {

        if (findCachedView<DetailFlowLayout>(ViewIds3.detail_comment_layer_flow).childCount > 0) {
            findCachedView<DetailFlowLayout>(ViewIds3.detail_comment_layer_flow).removeAllViews()
        }
        if (tags != null && !tags.isEmpty()) {
            for (index in tags.indices) {
                // The first tag is skipped: with three tags only indices 1 and 2 get views, and
                // the tracked index is the tag's position in the full list.
                if (index != 0) {
                    val params = DetailFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val detailCommentTagView = DetailCommentTagView(context, params)
                    detailCommentTagView.setContentText(tags[index])
                    detailCommentTagView.setOnClickListener(View.OnClickListener {
                        // Until a listener is set, taps do nothing, and no tracking is sent
                        // either.
                        if (tagListener != null) {
                            tagListener!!.onTagClick(tags[index].tagId)
                            DealStatistics.trackEvaluationClick(dealId, index, tags[index].tagId.toString())
                        }
                    })
                    findCachedView<DetailFlowLayout>(ViewIds3.detail_comment_layer_flow).addView(detailCommentTagView)
                }
            }
            // The flow is only ever made visible here, and only when a tag view was added; a null,
            // empty or single-tag list leaves its visibility unchanged.
            if (findCachedView<DetailFlowLayout>(ViewIds3.detail_comment_layer_flow).childCount > 0) {
                findCachedView<DetailFlowLayout>(ViewIds3.detail_comment_layer_flow).visibility = View.VISIBLE
            }

        }
    }

    /**
     * One listener serves the list link, the title row and the whole section, so a tap anywhere on
     * them runs the same code.
     */
    fun setCmtlistListener(listener: View.OnClickListener) {
        findCachedView<TextView>(ViewIds3.detail_comment_cmtlist).setOnClickListener(listener)
        findCachedView<LinearLayout>(ViewIds3.detail_comment_layer_title).setOnClickListener(listener)
        setOnClickListener(listener)
    }

    fun setDetailCommentTagListener(tagListener: OnTagClickListener) {
        this.tagListener = tagListener
    }

    interface OnTagClickListener {
        fun onTagClick(tagId: Int)
    }

    fun setEnterCmtlistVisible() {
        findCachedView<TextView>(ViewIds3.detail_comment_cmtlist).visibility = View.VISIBLE
    }

    /**
     * Created on the first lookup; later calls for the same id return the view found the first
     * time.
     */
    private var viewCache: HashMap<Int, View>? = null
    // Looks up a child view by id and caches it.
    private fun <T : View> findCachedView(id: Int): T {
        return (viewCache ?: hashMapOf<Int, View>().also { viewCache = it }).getOrPut(id) { findViewById(id) } as T
    }

}
