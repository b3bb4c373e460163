/*
 * Shows a product's images in a horizontal pager followed by one extra hint page, and asks the
 * listener to open the details when the user swipes far enough past the last image and lets go.
 * The touch listener and the page-change listener share the isEndReached flag. Scrolling onto the
 * hint page beyond scrollThreshold sets it, and lifting the finger while it is set snaps back to
 * the last image and fires onDetailRequested. The inner adapter builds the image pages and the
 * hint page, and exposes the hint's text and arrow views so the scroll callback can swap the text
 * and rotate the arrow. initViews must have run before any other method here, because they all
 * touch views it sets up.
 */
package com.fenlezo.zhe800.detail.component.container

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorListenerAdapter
import com.nineoldandroids.animation.ObjectAnimator
import com.fenlezo.zhe800.common.components.pageIndicatorView.PageIndicatorView
import com.fenlezo.zhe800.common.components.pageIndicatorView.animation.type.AnimationType
import com.fenlezo.zhe800.detail.base.DetailBaseRelativeLayout
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal
import com.fenlezo.zhe800.detail.bean.okhttp.comment.CommentHotest
import com.fenlezo.zhe800.detail.bean.okhttp.product.ProductBase
import com.fenlezo.zhe800.detail.customview.DetailImgViewPager
import com.fenlezo.zhe800.detail.image.DetailImageView
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import unnamed.CategoryUtil
import unnamed.DealStatistics
import unnamed.DetailImageViewerDialog
import unnamed.DrawableResources2
import unnamed.ImageLoadHelper
import unnamed.LayoutRes2
import unnamed.SharedState
import unnamed.StringUtil
import unnamed.TrackedClickListener
import unnamed.ViewIds3
import unnamed.ViewUtils

class DetailImagePager : DetailBaseRelativeLayout {
    // Fraction of the trailing hint page that must be revealed before releasing opens the details
    private val scrollThreshold = 0.15f
    private lateinit var hostedViewPager: DetailImgViewPager
    /**
     * True while the hint page is revealed past scrollThreshold. The touch listener reads it on
     * ACTION_UP to decide whether to open the details, and any scroll back before the last image
     * clears it.
     */
    private var isEndReached = false
    /**
     * Pages shown by the pager. The adapter adds one hint page after these, so with 4 images the
     * pager has 5 pages and the hint page is index 4.
     */
    private var hostedImages: List<ProductBase.Image> = ArrayList()
    private lateinit var hostedAdapter: ImagePagerAdapter
    private var hostedIndicator: PageIndicatorView? = null
    private var hostedBottomView: View? = null
    /**
     * These two flags alternate so each arrow rotation runs once per threshold crossing. Each flag
     * is set true again only when the opposite animation ends, so a new rotation cannot start
     * while the other is still running.
     */
    private var isCanRotateUp = true
    private var isCanRotateDown = false
    /**
     * Filled by setImages from the deal. When it is not empty, the first page loads it as a
     * background behind the first small image.
     */
    private var listImageUrl = ""
    private var dealId = ""
    private var source = ""
    /**
     * Chooses which of the two click statistics an image tap records.
     */
    var isFromColorGallary = false
    private var imagePagerListener: ImagePagerListener? = null

    interface ImagePagerListener {
        fun onDetailRequested()
    }

    /**
     * Inflates the layout and connects the adapter and indicator. It hides the comment layer until
     * showComment makes it visible, then installs the touch, page-change and details-click
     * listeners.
     */
    override fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.detail_imagepager, this)
        hostedViewPager = findViewById<View>(ViewIds3.detail_imgview_pager) as DetailImgViewPager
        hostedIndicator = findViewById<View>(ViewIds3.detail_indicator) as PageIndicatorView
        hostedBottomView = findViewById(ViewIds3.detail_imagepager_bottomposition)
        // Width matches the parent and height is fixed to ScreenUtil.HEIGHT.
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.HEIGHT)
        hostedAdapter = ImagePagerAdapter()
        hostedViewPager.adapter = hostedAdapter
        hostedIndicator!!.setAnimationType(AnimationType.SLIDE)
        // Placeholder count until setImages sets the real number of images.
        hostedIndicator!!.count = 1
        findViewById<LinearLayout>(ViewIds3.detail_comment_layer).visibility = GONE
        hostedViewPager.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(
                view: View,
                motionEvent: MotionEvent
            ): Boolean {
                // Only a release counts, and only while isEndReached is set. With 4 images,
                // lifting the finger after the hint page is more than 15% visible jumps back to
                // index 3 without animation, then calls the listener and records the drag.
                if (motionEvent.action == MotionEvent.ACTION_UP && isEndReached) {
                    isEndReached = false
                    // Clamps to 0 when there are zero or one images.
                    hostedViewPager.setCurrentItem(if (hostedImages.size - 1 > 0) hostedImages.size - 1 else 0, false)
                    if (imagePagerListener != null) {
                        imagePagerListener!!.onDetailRequested()
                    }
                    DealStatistics.trackPicSmallDrag(dealId, hostedImages.size.toString())
                }
                // Returns false so the ViewPager still handles the event itself.
                return false
            }
        })
        hostedViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // position is the left page of the pair being scrolled. Once the last image is on
                // the left, positionOffset is the fraction of the hint page that is showing.
                if (position + 1 >= hostedImages.size) {
                    // With a 1080 px wide pager, an offset of 0.2 shows 216 px of the hint page,
                    // which is over the 0.15 threshold, so releasing now opens the details.
                    if (positionOffset > scrollThreshold) {
                        if (!isEndReached) {
                            isEndReached = true
                        }
                        // Compares first, so the text is set only when it changes and not on every
                        // scroll callback.
                        if ("释放查看图文详情" != hostedAdapter.hintText!!.text.toString()) {
                            hostedAdapter.hintText!!.text = "释放查看图文详情"
                        }
                        if (isCanRotateUp) {
                            isCanRotateUp = false
                            // Rotates the arrow from 0 to 180 degrees over 300 ms. The reverse
                            // rotation is allowed only once this one ends.
                            val objectAnimator =
                                ObjectAnimator.ofFloat(hostedAdapter.arrowImage, "rotation", 0.0f, 180.0f)
                            objectAnimator.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    isCanRotateDown = true
                                }
                            })
                            objectAnimator.setDuration(300).start()
                        }
                    } else if (positionOffset <= scrollThreshold && positionOffset > 0f) {
                        if (isEndReached) {
                            isEndReached = false
                        }
                        if ("滑动查看图文详情" != hostedAdapter.hintText!!.text.toString()) {
                            hostedAdapter.hintText!!.text = "滑动查看图文详情"
                        }
                        if (isCanRotateDown) {
                            isCanRotateDown = false
                            // Turns the arrow from 180 to 360 degrees, which looks the same as its
                            // starting angle.
                            val objectAnimator =
                                ObjectAnimator.ofFloat(hostedAdapter.arrowImage, "rotation", 180f, 360.0f)
                            objectAnimator.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    isCanRotateUp = true
                                }
                            })
                            objectAnimator.setDuration(300).start()
                        }
                    }
                } else if (isEndReached) {
                    isEndReached = false
                }
            }

            override fun onPageSelected(position: Int) {
                val count = hostedImages.size
                // Selecting the hint page (position equal to count) snaps back to the last image
                // at once, so the hint page is never left selected and the indicator never goes
                // past the image count.
                if (position + 1 > count) {
                    hostedViewPager.setCurrentItem(if (count - 1 > 0) count - 1 else 0, false)
                    return
                } else {
                    hostedIndicator!!.selection = position
                    // Exposure is tracked at most once per image object through its isStatistic
                    // flag, and only when a dealId is set.
                    if (!CategoryUtil.isEmpty(dealId) && !hostedImages[position].isStatistic) {
                        hostedImages[position].isStatistic = true
                        DealStatistics.trackPicSmallExposure(dealId, (position + 1).toString(), source)
                    }
                }
                // The comment layer fades in only on the first image and fades out on every other
                // page.
                if (position == 0) {
                    showCommentLayer()
                } else {
                    hideCommentLayer()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        val toDetailText = findViewById<View>(ViewIds3.detail_todetail) as TextView
        toDetailText.setOnClickListener(object : TrackedClickListener() {
            // The tracking key comes from the shared state at click time.
            override fun getStaticKey(): String = SharedState.value
            override fun onClick(view: View?) {
                super.onClick(view)
                if (imagePagerListener != null) {
                    imagePagerListener!!.onDetailRequested()
                }
            }
            override fun getModelIndex(): String = "1"
            override fun getModelItemIndex(): String = "1"
            override fun getModelName(): String = "clickpush"
            override fun getVisitType(): String = "page_clicks"
        })
    }

    /**
     * Reads the window-relative top of the bottom marker view and returns it as a float.
     */
    fun getBottomPosition(): Float = ViewUtils.getViewTopInWindow(hostedBottomView!!).toFloat()

    /**
     * Fades the comment layer to transparent in 200 ms and stops it taking clicks or focus. This
     * happens only when comment text exists and showComment has made the layer visible. The layer
     * stays VISIBLE and only its alpha changes, so showCommentLayer can bring it back.
     */
    fun hideCommentLayer() {
        val comment = findViewById<TextView>(ViewIds3.detail_comment_content).text
        if (!CategoryUtil.isEmpty(comment)) {
            if (findViewById<LinearLayout>(ViewIds3.detail_comment_layer).visibility != VISIBLE) {
                return
            }
            findViewById<LinearLayout>(ViewIds3.detail_comment_layer).isClickable = false
            findViewById<LinearLayout>(ViewIds3.detail_comment_layer).isFocusable = false
            findViewById<LinearLayout>(ViewIds3.detail_comment_layer).animate()
                .alpha(0f).setDuration(200).start()
        }
    }

    /**
     * commentHotest must not be null, because the !! throws. Empty content leaves everything
     * unchanged. Otherwise it sets the text, makes the layer visible at alpha 0, and fades it in
     * only if the first image is current.
     */
    fun showComment(commentHotest: CommentHotest?) {
        if (!CategoryUtil.isNotEmpty(commentHotest!!.content)) {
            return
        }
        findViewById<TextView>(ViewIds3.detail_comment_content).text = commentHotest.content
        findViewById<LinearLayout>(ViewIds3.detail_comment_layer).visibility = VISIBLE
        findViewById<LinearLayout>(ViewIds3.detail_comment_layer).alpha = 0f
        if (hostedViewPager.currentItem == 0) {
            showCommentLayer()
        }
    }

    fun setCommentListener(onClickListener: View.OnClickListener) {
        findViewById<LinearLayout>(ViewIds3.detail_comment_layer).setOnClickListener(onClickListener)
    }

    fun setIDetailImagePagerListener(iDetailImagePagerListener: ImagePagerListener) {
        imagePagerListener = iDetailImagePagerListener
    }

    /**
     * list must hold at least one image, since list[0] is read without a check. listImageUrl keeps
     * its previous value when the deal is null or has no list image URL. Reassigning the same
     * adapter makes the ViewPager rebuild its pages for the new list and return to the first one.
     */
    fun setImages(list: List<ProductBase.Image>, detailDeal: DetailDeal?, dealId: String, source: String) {
        if (detailDeal != null && !StringUtil.isEmptyString(detailDeal.listImageUrl)) {
            listImageUrl = detailDeal.listImageUrl!!
        }
        hostedImages = list
        hostedIndicator!!.count = list.size
        hostedViewPager.adapter = hostedAdapter
        hostedIndicator!!.selection = 0
        this.dealId = dealId
        this.source = source
        // The first image's exposure is recorded here because onPageSelected does not fire for the
        // page shown when the adapter is set.
        if (!list[0].isStatistic) {
            list[0].isStatistic = true
            DealStatistics.trackPicSmallExposure(this.dealId, "1", this.source)
        }
    }

    /**
     * Mirrors hideCommentLayer. It fades the layer back to full opacity in 200 ms and makes it
     * clickable and focusable again, only when text exists and the layer is VISIBLE.
     */
    fun showCommentLayer() {
        val comment = findViewById<TextView>(ViewIds3.detail_comment_content).text
        if (!CategoryUtil.isEmpty(comment)) {
            if (findViewById<LinearLayout>(ViewIds3.detail_comment_layer).visibility != VISIBLE) {
                return
            }
            findViewById<LinearLayout>(ViewIds3.detail_comment_layer).isClickable = true
            findViewById<LinearLayout>(ViewIds3.detail_comment_layer).isFocusable = true
            findViewById<LinearLayout>(ViewIds3.detail_comment_layer).animate()
                .alpha(1f).setDuration(200).start()
        }
    }

    /**
     * Creates one DetailImageView per image plus a trailing hint page. hintText and arrowImage
     * stay null until the hint page is first instantiated.
     */
    inner class ImagePagerAdapter : PagerAdapter() {
        var hintText: TextView? = null
            private set
        var arrowImage: ImageView? = null
            private set

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        // One extra trailing page holds the "view details" hint
        override fun getCount(): Int =
            if (hostedImages != null && !hostedImages.isEmpty()) hostedImages.size + 1 else 0

        override fun destroyItem(viewGroup: ViewGroup, position: Int, obj: Any) 
        {
            viewGroup.removeView(obj as View)
        }

        /**
         * POSITION_NONE makes the ViewPager recreate every page whenever the data set changes.
         */
        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any 
        {
            if (position < hostedImages.size) {
                val imageView = DetailImageView(context)
                imageView.setPlaceholderImage(DrawableResources2.detail_placeholder)
                // When a list image URL exists, the first page shows that image as its background
                // while the small image loads over it. Failures of either load are ignored.
                if (position == 0 && !StringUtil.isEmptyString(listImageUrl)) {
                    ImageLoadHelper.fetchBitmap(
                        context,
                        listImageUrl,
                        object : ImageLoadHelper.BitmapCallback {
                            override fun onLoadSuccess(bitmap: Bitmap) {
                                imageView.background = BitmapDrawable(bitmap)
                            }

                            override fun onLoadFailed(throwable: Throwable) {}
                        })
                    ImageLoadHelper.fetchBitmap(
                        context,
                        hostedImages[0].small, object : ImageLoadHelper.BitmapCallback {
                            override fun onLoadSuccess(bitmap: Bitmap) {
                                imageView.setImageBitmap(bitmap)
                            }

                            override fun onLoadFailed(throwable: Throwable) {}
                        })
                } else if (hostedImages == null) {
                    return imageView
                } else if (hostedImages.isEmpty()) {
                    return imageView
                } else {
                    imageView.loadImageUrl(hostedImages[position].small!!)
                }
                imageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        try {
                            val listImageUrl = ArrayList<String>()
                            // Collects the big URL of every image for the full-screen viewer,
                            // which opens at the tapped position. Any exception, such as a null
                            // big URL, is caught and printed, so the tap then does nothing.
                            for (index in 0..hostedImages.size - 1) {
                                listImageUrl.add(hostedImages[index].big!!)
                            }
                            val listener = object : DetailImageViewerDialog.ViewerListener {
                                // Closing the viewer also opens the details through the listener.
                                override fun onClose() {
                                    if (imagePagerListener != null) {
                                        imagePagerListener!!.onDetailRequested()
                                    }
                                }

                                // Keeps this pager on the same image as the viewer.
                                override fun onPageChanged(page: Int) {
                                    hostedViewPager.currentItem = page
                                }

                            }
                            val imageViewer =
                                DetailImageViewerDialog(context, listImageUrl, listener, position, true)
                            imageViewer.mode = 9002
                            imageViewer.setPageId(dealId)
                            imageViewer.show()
                            // Gallery-origin taps and ordinary taps go to different statistics,
                            // each with a 1-based image index.
                            if (isFromColorGallary) {
                                DealStatistics.trackPicSecondaryClick(dealId, (position + 1).toString())
                            } else {
                                DealStatistics.trackPicClick(dealId, (position + 1).toString())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
                // Width matches the parent and height equals the screen width.
                viewGroup.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getWidth())
                return imageView
            } else {
                // The position equals the image count only for the hint page, which is inflated
                // from its own layout.
                val hintView = LayoutInflater.from(viewGroup.context).inflate(
                    LayoutRes2.detail_imagepager_more,
                    viewGroup,
                    false
                )
                // Overwritten each time the hint page is created, so the scroll callback always
                // changes the newest hint page.
                hintText = hintView.findViewById<View>(ViewIds3.tv_detail_viewpager_more) as TextView
                arrowImage = hintView.findViewById<View>(ViewIds3.img_detail_viewpager_more) as ImageView
                viewGroup.addView(hintView)
                return hintView
            }
        }
    }
    /**
     * The three standard view constructors pass straight through to the base layout.
     */
    constructor(context: Context) : super(context)
    {
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs,defStyleAttr)
    {
    }
}
