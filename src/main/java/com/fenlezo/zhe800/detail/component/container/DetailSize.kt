/*
 * Builds a product detail section that shows size chart images and an optional text comment, with
 * a second, collapsible row of measurement pictures. initViews inflates the layout and hides the
 * whole section, the measurement row and its toggle. setCharts rebuilds both rows from chart data,
 * registers every URL in the shared listImg so any tapped picture opens a viewer over the full
 * set, and wires the toggle to expand or collapse the measurement row. setComment fills the
 * comment, and setCharts reads its visibility afterwards, so calling setComment first lets a
 * comment alone reveal the section.
 */
package com.fenlezo.zhe800.detail.component.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.okhttp.graph.GraphSize
import com.fenlezo.zhe800.detail.image.DetailImageView
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil

import unnamed.DetailImageViewerDialog
import unnamed.DrawableResources2
import unnamed.ViewIds3
import unnamed.LayoutRes2
import unnamed.DetailView
import unnamed.CategoryUtil
import unnamed.ImageLoadHelper

class DetailSize : DetailBaseLinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Both the measurement row and its toggle start hidden, and only setCharts makes them visible.
     * The section as a whole is revealed only by setCharts or setSizeVisible.
     */
    override fun initViews() {
        context.run {
            LayoutInflater.from(this).inflate(LayoutRes2.detail_size, this@DetailSize)
        }
        findViewById<View>(ViewIds3.detail_size_container_1).visibility = View.GONE
        findViewById<View>(ViewIds3.detail_size_more).visibility = View.GONE
        this.visibility = View.GONE
    }


    /**
     * Calling this again replaces all earlier images, because both containers and listImg are
     * emptied first. A null or empty charts list leaves the rows empty. The section then becomes
     * visible only if the comment is showing, and it is never hidden here.
     */
    fun setCharts(charts: List<GraphSize.SizePics>?, detailView: DetailView?) {
        context.run {
            if ((findViewById(ViewIds3.detail_size_container) as LinearLayout).childCount > 0) {
                (findViewById(ViewIds3.detail_size_container) as LinearLayout).removeAllViews()
            }
            if ((findViewById(ViewIds3.detail_size_container_1) as LinearLayout).childCount > 0) {
                (findViewById(ViewIds3.detail_size_container_1) as LinearLayout).removeAllViews()
            }
            listImg.clear()
            // Inside this block `this` is the charts list, so this[it] is the current chart.
            // findViewById still resolves to this view.
            charts?.run {
                if (this.isNotEmpty()) {
                    (0 until this.size).forEach {
                        // Any failure in one chart, such as a null width or height hitting !! or a
                        // zero explain width in the division, is printed and skipped. Whatever
                        // that chart already added to the rows and to listImg stays.
                        try {
                            // Server dimensions are halved and treated as dp. For example, a
                            // height of 400 becomes 200dp, which is 600px on a 3.0-density screen.
                            val height = ScreenUtil.dip2px(context, this[it].height!!.toInt().times(0.5f))
                            val width = ScreenUtil.dip2px(context, this[it].width!!.toInt().times(0.5f))
                            val imageView = ImageLoadHelper.createPlaceholderImageView(context,
                                    LinearLayout.LayoutParams(width, height),
                                    DrawableResources2.detail_placeholder)
                            var imagePath = this[it].img.toString()
                            imageView.layoutParams = LinearLayout.LayoutParams(width, height)
                            imagePath = if (!imagePath.contains("http:") && !imagePath.contains("https:")) "http:" + imagePath else imagePath
                            ImageLoadHelper.loadRgb565(imageView, imagePath)
                            imageView.scaleType = ImageView.ScaleType.FIT_START
                            listImg.add(imagePath)
                            // k is this image's index in listImg, captured so the viewer opens at
                            // the tapped picture. The viewer is given the shared list itself, so
                            // it holds every URL added by the time of the tap.
                            val k = listImg.size - 1
                            imageView.setOnClickListener {
                                DetailImageViewerDialog(context, listImg, null, k, false).show()
                            }
                            (findViewById(ViewIds3.detail_size_container) as LinearLayout).addView(imageView)
                            //测量图说明图
                            if (this[it].explainPic != null && CategoryUtil.isNotEmpty(this[it].explainPic!!.img)) {
                                val expectWidth = ScreenUtil.getWidth()
                                // The picture spans the screen width and keeps its aspect ratio.
                                // On a 1080px-wide screen, a 750×500 picture gets 1080*500/750 =
                                // 720px. The integer division truncates any remainder.
                                val expectHeight = expectWidth * this[it].explainPic!!.height!!.toInt() / this[it].explainPic!!.width!!.toInt()

                                val explainimg = ImageLoadHelper.createPlaceholderImageView(context,
                                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height),
                                        DrawableResources2.detail_placeholder)
                                var explainimagePath = this[it].explainPic!!.img.toString()
                                // These params replace the placeholder's provisional height, which
                                // came from the chart image, with the computed expectHeight.
                                explainimg.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, expectHeight)
                                explainimagePath = if (!explainimagePath.contains("http:") && !explainimagePath.contains("https:"))
                                    "http:" + explainimagePath else explainimagePath
                                ImageLoadHelper.loadRgb565(explainimg, explainimagePath)
                                explainimg.scaleType = ImageView.ScaleType.FIT_XY
                                listImg.add(explainimagePath)
                                val j = listImg.size - 1
                                explainimg.setOnClickListener {
                                    DetailImageViewerDialog(context, listImg, null, j, false).show()
                                }
                                (findViewById(ViewIds3.detail_size_container_1) as LinearLayout).addView(explainimg)

                                (findViewById(ViewIds3.detail_size_more) as TextView).visibility = View.VISIBLE
                                (findViewById(ViewIds3.detail_size_more) as TextView).setOnClickListener {
                                    // The toggle listener is set again for every chart that has a
                                    // measurement picture, and the last one set is the one that
                                    // stays. The height is read only while it is still 0. A read
                                    // taken while the row is hidden usually gives 0, so the value
                                    // is fixed at the first tap where the row has a laid-out
                                    // height.
                                    if((0 == explainPicHeight)){
                                        explainPicHeight = (findViewById(ViewIds3.detail_size_container_1) as LinearLayout).height
                                    }
                                    if ((findViewById(ViewIds3.detail_size_container_1) as LinearLayout).visibility == View.GONE) {
                                        (findViewById(ViewIds3.detail_size_container_1) as LinearLayout).visibility = View.VISIBLE
                                        (findViewById(ViewIds3.detail_size_more) as TextView).text = "收起"
                                        (findViewById(ViewIds3.detail_size_more) as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableResources2.detail_profiles_more_down, 0)
                                    } else {
                                        (findViewById(ViewIds3.detail_size_container_1) as LinearLayout).visibility = View.GONE
                                        (findViewById(ViewIds3.detail_size_more) as TextView).text = "展开尺码测量图"
                                        (findViewById(ViewIds3.detail_size_more) as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableResources2.detail_profiles_more_up, 0)
                                        // Collapsing scrolls the page up by the stored row height,
                                        // so content below does not jump. This is skipped when no
                                        // DetailView was passed or no height has been stored.
                                        if(null != detailView && 0 != explainPicHeight){
                                            detailView.scrollView.scrollBy(0, -explainPicHeight)
                                        }
                                    }
                                }
                            }
                        } catch (throwable: Exception) {
                            throwable.printStackTrace()
                        }
                    }
                }
            }
            if ((findViewById(ViewIds3.detail_size_comment) as TextView).visibility == View.VISIBLE || (findViewById(ViewIds3.detail_size_container) as LinearLayout).childCount > 0) {
                this@DetailSize.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This holds the measurement row's height in pixels for the collapse scroll. It stays 0 until
     * the toggle first reads a non-zero height, and nothing resets it when setCharts rebuilds the
     * rows.
     */
    var explainPicHeight = 0

    /**
     * A blank or null comment clears the text and hides the comment view. This only changes the
     * comment view, so the section's own visibility is decided later by setCharts or
     * setSizeVisible.
     */
    fun setComment(comment: String?) {
        if (comment != null && CategoryUtil.isNotEmpty(comment)) {
            (findViewById(ViewIds3.detail_size_comment) as TextView).setText(comment)
            (findViewById(ViewIds3.detail_size_comment) as TextView).visibility = View.VISIBLE
        } else {
            (findViewById(ViewIds3.detail_size_comment) as TextView).setText("")
            (findViewById(ViewIds3.detail_size_comment) as TextView).visibility = View.GONE
        }
    }

    /**
     * This takes a View visibility constant and sets it on the whole section, overriding whatever
     * setCharts decided.
     */
    fun setSizeVisible(visible: Int) {
        this.visibility = visible
    }

    /**
     * This holds every image URL added by setCharts in display order. It is shared by all click
     * handlers and cleared at the start of each call.
     */
    val listImg = ArrayList<String>()

    /**
     * This is a single titled measurement-picture row, an inner class so it can use the outer
     * view's context. Its title starts hidden, and setTitle sets the text without making the title
     * visible.
     */
    inner class DetailSizeItem protected constructor() : DetailBaseLinearLayout(this@DetailSize.context) {

        override fun initViews() {
            context.run {
                LayoutInflater.from(this).inflate(LayoutRes2.detail_size_item, this@DetailSizeItem)
                title = findViewById(ViewIds3.detail_size_item_title) as TextView
                title!!.visibility = View.GONE
                explainPic = findViewById(ViewIds3.detail_size_item_explainPic) as DetailImageView
            }
        }

        // The title and picture views exist only after initViews has inflated the layout. Calling
        // this before that throws from the !! on the null field.
        fun setTitle(title: String) {
            this.title!!.text = title
        }


        fun setExplainPic(url: String, listSize: List<Int>) {

            // listSize[0] acts as the height and listSize[1] as the width. The list therefore
            // needs at least two entries and a non-zero second one. With values 500 and 750 on a
            // 1080px screen, the height is 720px.
            val expectHeight = ScreenUtil.getWidth() * listSize[0] / listSize[1]
            var imageUrl = url
            explainPic!!.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, expectHeight)
            if (!imageUrl.contains("http:") && !imageUrl.contains("https:")) {
                imageUrl = "http:" + url
            }
            explainPic!!.loadImage(imageUrl)
            explainPic!!.setOnClickListener(View.OnClickListener {
                // Unlike the outer view, this builds a viewer list holding only this one picture,
                // so the viewer opens at index 0 with nothing to page to.
                val listImg = ArrayList<String>()
                listImg.add(imageUrl)
                DetailImageViewerDialog(context, listImg, null, 0, false).show()
            })

        }

        private var title: TextView? = null

        private var explainPic: DetailImageView? = null
    }
}
