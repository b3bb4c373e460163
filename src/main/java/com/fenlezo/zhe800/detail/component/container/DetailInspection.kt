/*
 * Builds the inspection card on a product detail page: an inspector image, an advantage line, a
 * tips line and up to four picture tiles. setInspection is the main entry point, and it feeds the
 * individual setters. Each setter ignores empty input, and the setters that show content also
 * reveal the card. The card starts GONE from initViews. The four tiles start with zero height and
 * switch to square layout params once a picture URL arrives. Tapping a tile opens
 * DetailImageViewerDialog over the full list of big picture URLs, and every view lookup goes
 * through findCachedView.
 */
package com.fenlezo.zhe800.detail.component.container

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.okhttp.inspection.Inspection
import com.fenlezo.zhe800.detail.image.DetailImageView
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil

import java.util.ArrayList
import java.util.HashMap

import unnamed.DetailImageViewerDialog
import unnamed.DetailViewIds
import unnamed.DetailLayouts
import unnamed.ColorTheme
import unnamed.ImageLoadHelper

class DetailInspection : DetailBaseLinearLayout {
    /**
     * Side length in pixels of each square picture tile. It stays zero until initViews computes
     * it, so params and params_default only give real sizes after that.
     */
    private var itemWidth: Int = 0
    /**
     * Maps view id to view for findCachedView and is created lazily on the first lookup.
     */
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * Square tile params with 5dp horizontal margins. A new instance is built on every read, so no
     * two tiles share one LayoutParams object.
     */
    private val params: LinearLayout.LayoutParams
        get() {
            val params = LinearLayout.LayoutParams(itemWidth, itemWidth)
            params.setMargins(ScreenUtil.dip2px(context, 5f), 0, ScreenUtil.dip2px(context, 5f), 0)
            return params
        }

    /**
     * Same width and margins as params but with zero height, so a tile takes no vertical space
     * before it has an image.
     */
    private val params_default: LinearLayout.LayoutParams
        get() {
            val params = LinearLayout.LayoutParams(itemWidth, 0)
            params.setMargins(ScreenUtil.dip2px(context, 5f), 0, ScreenUtil.dip2px(context, 5f), 0)
            return params
        }

    override fun initViews() {
        LayoutInflater.from(context).inflate(DetailLayouts.detail_inspection, this)
        // Fits four tiles across the screen width minus 50dp. For example, on a 1080px screen
        // where 50dp converts to 150px, each tile is (1080 - 150) / 4 = 232px.
        itemWidth = (ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 50f)) / 4
        (findCachedView(DetailViewIds.detail_inspection_img0) as DetailImageView).layoutParams = params_default
        (findCachedView(DetailViewIds.detail_inspection_img1) as DetailImageView).layoutParams = params_default
        (findCachedView(DetailViewIds.detail_inspection_img2) as DetailImageView).layoutParams = params_default
        (findCachedView(DetailViewIds.detail_inspection_img3) as DetailImageView).layoutParams = params_default

        // Stays hidden until a setter shows content.
        visibility = View.GONE
    }

    /**
     * Shows the advantage text after a label whose three characters are tinted with the current
     * theme's primary color.
     */
    fun setAdvantage(s: String) {
        if (TextUtils.isEmpty(s)) {
            return
        }
        val ssb = SpannableStringBuilder()
        val first = SpannableString("优点：")
        first.setSpan(ForegroundColorSpan(ColorTheme.current.primaryColor()), 0, 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val sec = SpannableString(s)
        ssb.append(first).append(sec)
        (findCachedView(DetailViewIds.detail_inspect_advantage) as TextView).text = ssb
        (findCachedView(DetailViewIds.detail_inspect_advantage) as TextView).visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    fun setImg(icon: String) {
        if (TextUtils.isEmpty(icon)) {
            return
        }
        // The empty check above means an empty URL never reaches ImageLoadHelper.
        ImageLoadHelper.setImageUrl(findCachedView(DetailViewIds.detail_inspect_img) as SimpleDraweeView, icon)
        visibility = View.VISIBLE
    }

    fun setImg0Listener(listener: View.OnClickListener) {
        (findCachedView(DetailViewIds.detail_inspection_img0) as DetailImageView).setOnClickListener(listener)
    }

    /**
     * Loads the first tile and swaps in square params. Unlike setImg1Url to setImg3Url, it also
     * makes the picture container and the card visible.
     */
    fun setImg0Url(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        (findCachedView(DetailViewIds.detail_inspection_img0) as DetailImageView).loadImageFallback(url)
        (findCachedView(DetailViewIds.detail_inspection_img0) as DetailImageView).layoutParams = params
        (findCachedView(DetailViewIds.detail_inspection_container) as LinearLayout).visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    fun setImg1Listener(listener: View.OnClickListener) {
        (findCachedView(DetailViewIds.detail_inspection_img1) as DetailImageView).setOnClickListener(listener)
    }

    /**
     * Loads the second tile and swaps in square params, but leaves the visibility of the container
     * and the card unchanged.
     */
    fun setImg1Url(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        (findCachedView(DetailViewIds.detail_inspection_img1) as DetailImageView).loadImageFallback(url)
        (findCachedView(DetailViewIds.detail_inspection_img1) as DetailImageView).layoutParams = params
    }

    fun setImg2Listener(listener: View.OnClickListener) {
        (findCachedView(DetailViewIds.detail_inspection_img2) as DetailImageView).setOnClickListener(listener)
    }

    fun setImg2Url(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        (findCachedView(DetailViewIds.detail_inspection_img2) as DetailImageView).loadImageFallback(url)
        (findCachedView(DetailViewIds.detail_inspection_img2) as DetailImageView).layoutParams = params
    }

    fun setImg3Listener(listener: View.OnClickListener) {
        (findCachedView(DetailViewIds.detail_inspection_img3) as DetailImageView).setOnClickListener(listener)
    }

    fun setImg3Url(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        (findCachedView(DetailViewIds.detail_inspection_img3) as DetailImageView).loadImageFallback(url)
        (findCachedView(DetailViewIds.detail_inspection_img3) as DetailImageView).layoutParams = params
    }

    /**
     * Sends an Inspection to the setters: the inspector face image, the comment's advantage, and
     * its disadvantage shown as tips, then the pictures when isShowComment() is true. The card is
     * made visible at the end even if none of these fields had content.
     */
    fun setInspection(inspection: Inspection) {
        val inspector = inspection.inspector
        if (inspector != null && !TextUtils.isEmpty(inspector.faceImage)) {
            setImg(inspector.faceImage)
        }
        val comment = inspection.comment
        if (comment != null && !TextUtils.isEmpty(comment.advantage)) {
            setAdvantage(comment.advantage)
        }
        val comment1 = inspection.comment
        if (comment1 != null && !TextUtils.isEmpty(comment1.disadvantage)) {
            setTips(comment1.disadvantage)
        }
        if (inspection.isShowComment()) {
            // Big URLs are collected first so that each tile's viewer gets the complete list,
            // including any pictures beyond the fourth.
            val bigPictures = ArrayList<String>()
            for (i in 0..inspection.pictures.size - 1) {
                val picture = inspection.pictures[i]!!
                bigPictures.add(picture.big)
            }
            // Only indices 0 to 3 have tiles. Later pictures get no tile but stay in bigPictures.
            for (i in 0..inspection.pictures.size - 1) {
                when (i) {
                    0 -> {
                        setImg0Url(inspection.pictures[0]!!.small)
                        // The index passed to the dialog matches the tapped tile's position in
                        // bigPictures.
                        setImg0Listener(View.OnClickListener { DetailImageViewerDialog(context, bigPictures, null, 0, false).show() })
                    }
                    1 -> {
                        setImg1Url(inspection.pictures[1]!!.small)
                        setImg1Listener(View.OnClickListener { DetailImageViewerDialog(context, bigPictures, null, 1, false).show() })
                    }
                    2 -> {
                        setImg2Url(inspection.pictures[2]!!.small)
                        setImg2Listener(View.OnClickListener { DetailImageViewerDialog(context, bigPictures, null, 2, false).show() })
                    }
                    3 -> {
                        setImg3Url(inspection.pictures[3]!!.small)
                        setImg3Listener(View.OnClickListener { DetailImageViewerDialog(context, bigPictures, null, 3, false).show() })
                    }
                }
            }
        }
        visibility = View.VISIBLE
    }

    /**
     * Takes a View visibility constant, such as View.VISIBLE or View.GONE, for the divider line.
     */
    fun setShowLine(visible: Int) {
        findCachedView(DetailViewIds.detail_inspect_line).visibility = visible
    }

    @SuppressLint("SetTextI18n")
    fun setTips(s: String) {
        if (TextUtils.isEmpty(s)) {
            return
        }
        (findCachedView(DetailViewIds.detail_inspect_tips) as TextView).text = "小贴士: " + s
        (findCachedView(DetailViewIds.detail_inspect_tips) as TextView).visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    /**
     * Calls findViewById only on the first request for an id and serves later requests for that id
     * from viewCache.
     */
    fun findCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            viewCache!![viewId] = view
        }

        return view!!
    }
}
