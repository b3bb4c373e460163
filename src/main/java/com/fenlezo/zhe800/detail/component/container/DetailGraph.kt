/*
 * Builds a vertical column of product detail images scaled to screen width, opens an image viewer
 * when one is tapped, and reports each image once when it first comes into view. setDetailImages
 * resets all per-list state. For each usable image it then records the big URL and calls
 * createImageView, which records the scaled height and wires up the click. bigImageUrls,
 * bigImageHeights and imageHolders are filled in step, so index i refers to the same image in each
 * list. The scroll listener registered at the end is removed on detach and re-added on attach.
 * setNoticeImages appends one image to the same container without touching any of the lists.
 */
package com.fenlezo.zhe800.detail.component.container

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import com.fenlezo.zhe800.detail.activity.DetailActivity
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.okhttp.graph.GraphDetail
import com.fenlezo.zhe800.detail.component.DetailContainer
import com.fenlezo.zhe800.detail.customview.DetailPullScrollView
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import unnamed.DealStatistics
import unnamed.DetailImageViewerDialog
import unnamed.DrawableResources2
import unnamed.ImageLoadHelper
import unnamed.LayoutRes2
import unnamed.SwitchTestLogger
import unnamed.ViewIds3
import unnamed.ViewUtils

class DetailGraph : DetailBaseLinearLayout {
    /**
     * Big-image URLs handed to the viewer; the position given to each image's click listener is an
     * index into this list.
     */
    private val bigImageUrls = ArrayList<String>()
    /**
     * Scaled on-screen height of each image in the same order; onPageChanged sums these to find
     * where an image starts.
     */
    private val bigImageHeights = ArrayList<Int>()
    private val imageHolders = ArrayList<ImageHolder>()
    /**
     * Kept so it can be removed on detach or on the next setDetailImages call, and re-added on
     * attach.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps the listener from being registered twice if it is still present;
        // adding is needed because detach removed it.
        scrollListener?.let {
            viewTreeObserver.removeOnScrollChangedListener(it)
            viewTreeObserver.addOnScrollChangedListener(it)
        }
    }

    override fun onDetachedFromWindow() {
        // Removed before super so scroll callbacks stop once the view leaves the window.
        scrollListener?.let { viewTreeObserver.removeOnScrollChangedListener(it) }
        super.onDetachedFromWindow()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.detail_graph, this)
    }

    private val activity: DetailActivity
        get() = context as DetailActivity

    private val container: DetailContainer
        get() = activity.getDetailContainer()

    private val containerHeight: Int
        get() {
            // Measured height is 0 until the scroll view has been laid out.
            val scrollView = activity.findViewById<DetailPullScrollView>(ViewIds3.detail_container)
            return scrollView.measuredHeight
        }

    private val aheadHeight: Int
        get() {
            var height = 0
            height += container.mInfo!!.measuredHeight
            height += container.mSwitch!!.measuredHeight
            height += container.mDelivery!!.measuredHeight
            height += container.mProfiles!!.measuredHeight
            height += container.mAuthority!!.measuredHeight
            height += container.mSize!!.measuredHeight
            height += ScreenUtil.dip2px(context, 5f)
            return height
        }

    /**
     * Position is this image's index in bigImageUrls, which the viewer opens at.
     */
    fun createImageView(imgBean: GraphDetail.DetailImagesBean, position: Int, dealId: String): ImageView {
        val smallLayout = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                imgBean.height * ScreenUtil.getWidth() / imgBean.width)
        // Added here rather than by the caller, so each call must be matched by one add to
        // bigImageUrls to keep the lists aligned.
        bigImageHeights.add(smallLayout.height)
        val imageView = ImageLoadHelper.createPlaceholderImageView(context, smallLayout, DrawableResources2.detail_placeholder)

        // The list shows the small URL; the viewer is given the big one.
        val url = imgBean.small
        ImageLoadHelper.loadRgb565(imageView, url)

        val listener = object : DetailImageViewerDialog.ViewerListener {

            override fun onPageChanged(pos: Int) {
                try {
                    // Scroll so that the image shown in the viewer is centred in the container
                    var heightScroll = 0
                    // For pos 0 the loop is skipped and the sum stays 0; otherwise it adds the
                    // heights of all images before pos.
                    if (pos > 0 && pos - 1 >= 0) {
                        for (i in 0..pos - 1) {
                            heightScroll += bigImageHeights[i]
                        }
                    }
                    // Example: heights [1440, 800, 600], container 1200, pos 2: 2240 - 600 + 300 =
                    // 1940, so the target is aheadHeight + 1940.
                    heightScroll = (heightScroll - containerHeight / 2 + bigImageHeights[pos] / 2)
                    activity.getScrollView().smoothScrollTo(0, aheadHeight + heightScroll)
                } catch (e: Exception) {
                    SwitchTestLogger.log(e)
                }
            }

            override fun onClose() {
            }
        }
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap opens a new viewer over the full URL list, starting at this image.
                DetailImageViewerDialog(context, bigImageUrls, listener, position, false).show()
                DealStatistics.trackGraphicDetailsClicks(dealId)
            }
        })
        return imageView
    }

    fun setDetailImages(images: List<GraphDetail.DetailImagesBean>?, dealId: String) {
        val detailContainer = findViewById<LinearLayout>(ViewIds3.detail_graph_detailcontainer)
        if (detailContainer.childCount > 0) {
            findViewById<LinearLayout>(ViewIds3.detail_graph_detailcontainer).removeAllViews()
        }
        // All three lists and the old listener are reset so that positions and reporting start
        // again from zero.
        bigImageHeights.clear()
        bigImageUrls.clear()
        imageHolders.clear()
        scrollListener?.let { viewTreeObserver.removeOnScrollChangedListener(it) }
        scrollListener = null
        // Null or empty input leaves the container empty and no scroll listener registered.
        if (images == null || images.isEmpty()) {
            return
        }
        val size = images.size
        for (i in 0 until size) {
            // Images with non-positive width or height are skipped, so positions count kept images
            // only: for inputs [ok, 0x0, ok] the positions are 0 and 1.
            if (images.get(i).width > 0 && images.get(i).height > 0) {
                bigImageUrls.add(images.get(i).big)
                val imageView = createImageView(images.get(i), bigImageUrls.size - 1, dealId)
                imageHolders.add(ImageHolder(imageView, null, false))
                val tempDetailContainer = findViewById<LinearLayout>(ViewIds3.detail_graph_detailcontainer)
                tempDetailContainer.addView(imageView)
            }
        }
        // One Rect is reused across every scroll callback.
        val location = Rect()
        val scrollChanged = object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                if (imageHolders.size > 0) {
                    // A pass for which isFastClick returns true is skipped entirely.
                    if (ViewUtils.isFastClick()) {
                        return
                    }
                    val ImageSize = imageHolders.size
                    for (j in 0 until ImageSize) {
                        val view = imageHolders.get(j).imageView
                        // getLocalVisibleRect is true when any part of the view is on screen; the
                        // reported flag limits each image to one statistic per setDetailImages
                        // call.
                        if (view.getLocalVisibleRect(location) && imageHolders.get(j).reported == false) {
                            imageHolders.get(j).reported = true
                            DealStatistics.trackGraphicDetails(dealId)
                        }
                    }
                }
            }
        }
        scrollListener = scrollChanged
        viewTreeObserver.addOnScrollChangedListener(scrollChanged)
    }


    /**
     * Needs a non-null bean with non-zero width. The image is not added to the lists, so it has no
     * click viewer, no visibility report and no entry in the scroll heights.
     */
    fun setNoticeImages(imgBean: GraphDetail.NoticeImageBean?) {
        val smallLayout = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                imgBean!!.height * ScreenUtil.getWidth() / imgBean.width)
        val imageView = ImageLoadHelper.createPlaceholderImageView(context, smallLayout, DrawableResources2.detail_placeholder)
        imageView.background = context.resources.getDrawable(DrawableResources2.detail_placeholder)
        ImageLoadHelper.loadRgb565(imageView, imgBean.image)
        val detailContainer = findViewById<LinearLayout>(ViewIds3.detail_graph_detailcontainer)
        detailContainer.addView(imageView)
    }

    /**
     * Pairs an image view with its reported flag, which the scroll listener sets the first time
     * the image is visible.
     */
    inner class ImageHolder(val imageView: View, var tag: Any?, var reported: Boolean)
}
