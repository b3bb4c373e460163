/*
 * Shows a full-screen pager of images loaded from URLs, optionally followed by one extra page that
 * closes the dialog when it is pulled in past a threshold and released. show() picks between a
 * plain page counter and a comment panel by mode, then initViews builds the adapter and wires the
 * touch, scroll and selection listeners. The scroll listener and the release handler share the
 * pullingPastEnd flag, while expanded and collapsed guard the arrow rotation on the extra page.
 * reportedPages limits exposure tracking to once per image, and dismiss reports the current page
 * to the listener.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorListenerAdapter
import com.nineoldandroids.animation.ObjectAnimator
import com.fenlezo.zhe800.common.share.components.photoview.PhotoView
import com.fenlezo.zhe800.detail.customview.DetailImgViewPager
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil

class DetailImageViewerDialog(
    private val mContext: Context,    // context
    val imageUrls: ArrayList<String>, // 图片地址列表
    val listener: ViewerListener?,    // 关闭与翻页的回调
    private val initialPosition: Int, // 初始化显示的位置
    val showMore: Boolean             // 是否在末尾显示查看图文详情的页面
) : BaseDialog2(mContext, StyleIds.detailImagePager) {

    /**
     * Three parallel rows indexed like imageUrls: row 0 is comment text, row 1 is sku and row 2 is
     * name. In comment mode each row needs an entry for every page shown, or the lookups throw.
     */
    private var viewerData = ArrayList<ArrayList<String>>() //0内容 1sku 2名称

    private var pageId: String = ""
    /**
     * Starts at a value equal to neither commentMode nor imageMode, so unless a caller sets it,
     * the plain counter is shown and no exposure is tracked.
     */
    var mode = 9000 //显示模式
    val commentMode = 9001
    val imageMode = 9002

    private lateinit var adapter: ImagePagerAdapter //适配器

    /**
     * Set while the extra page is dragged in beyond swipeThreshold, and read on finger release to
     * decide whether to close.
     */
    private var pullingPastEnd = false //是否正在拉过界
    /**
     * expanded and collapsed are both false while an arrow animation runs, so no second rotation
     * starts until the running one ends.
     */
    private var expanded = false //是否处于展开状态
    private var collapsed = true //是否处于收起状态
    /**
     * Fraction of a page width: with a 1080-pixel pager, dragging the extra page more than 162
     * pixels in counts as a pull.
     */
    private val swipeThreshold = 0.15f //触发操作的滑动阈值

    /**
     * One flag per image, so each image's exposure is tracked at most once per dialog instance.
     */
    private var reportedPages = ArrayList<Boolean>()

    init {
        //上报的数组根据大小来初始化
        imageUrls.indices.forEach { reportedPages.add(false) }
    }

    /**
     * Must be set before show() in comment mode, because initViews reads the row entries at once.
     */
    fun setViewerData(listViewerData: ArrayList<ArrayList<String>>) {
        viewerData = listViewerData
    }

    fun setPageId(s: String) {
        pageId = s
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置视图
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.detail_imageviererdialog, null))

        // Sizes the window from ScreenUtil and dims whatever lies behind it.
        val wl = window!!.attributes
        wl.gravity = Gravity.CENTER
        wl.width = ScreenUtil.getWidth()
        wl.height = ScreenUtil.HEIGHT
        window!!.attributes = wl
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun dismiss() {
        // The pager position is reported after closing. Every close path, including image taps and
        // the pull-past-end release, runs through here.
        super.dismiss()
        if (listener!=null) {
            val viewPager = findViewById<DetailImgViewPager>(R.id.detail_imageviewer_pager)
            listener.onPageChanged(viewPager.currentItem)
        }
    }

    @SuppressLint("SetTextI18n")
    fun initViews() {
        // Comment mode fills the panel from index 0 of each viewerData row, while the other modes
        // only set the counter.
        if(mode == commentMode) {
            //显示评论内容
            findViewById<TextView>(R.id.detail_imageviewer_cmtlist_num).text = "1 / ${imageUrls.size}"
            findViewById<TextView>(R.id.detail_imageviewer_cmtlist_content).text = viewerData[0][0]
            findViewById<TextView>(R.id.detail_imageviewer_cmtlist_sku).text = viewerData[1][0]
            findViewById<TextView>(R.id.detail_imageviewer_cmtlist_name).text = viewerData[2][0]
        }else{
            //显示图片
            findViewById<TextView>(R.id.detail_imageviewer_num).text = "1 / ${imageUrls.size}"
        }

        // A new adapter is built on every call. Its countView and arrowView exist only once the
        // extra page has been instantiated.
        adapter = ImagePagerAdapter()

        findViewById<DetailImgViewPager>(R.id.detail_imageviewer_pager).adapter = adapter
        /*点击关闭事件*/
        findViewById<DetailImgViewPager>(R.id.detail_imageviewer_pager).setOnClickListener {
            dismiss()
        }

        findViewById<DetailImgViewPager>(R.id.detail_imageviewer_pager).setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    if (pullingPastEnd){//当松开手，并且正在拉过界时
                        pullingPastEnd = false
                        // Jumps without animation to the last image (index 4 for 5 images, 0 for
                        // one or none), so the onPageChanged call inside dismiss reports that
                        // image rather than the extra page.
                        findViewById<DetailImgViewPager>(R.id.detail_imageviewer_pager).setCurrentItem(if(imageUrls.size-1>0){imageUrls.size-1}else{0}, false) // 最后一张图的位置上
                        // Without a listener, the flag is cleared and the pager snaps back, but
                        // the dialog stays open.
                        if (listener != null) {//如果回调对象存在，则调用
                            listener.onClose()
                            ClickTracker.trackPicBigDrag(pageId, reportedPages.size.toString())
                            dismiss()
                        }
                    }
                }
            }
            // Returning false leaves the event to the pager, so paging and its click listener
            // still run.
            false
        }


        /*监听滑动事件，当滑动至最后一张图片之后便显示拉过界面*/
        findViewById<DetailImgViewPager>(R.id.detail_imageviewer_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // position is the leftmost visible page. When it is the last image or later,
                // positionOffset measures how far the extra page is dragged in. Example: with 4
                // images, position 3 and an offset of 0.4 exceed 0.15 and start a pull.
                if (position + 1 >= imageUrls.size){
                    if (positionOffset > swipeThreshold) {//当处于向左滑动状态，并且offset超过阈值时，拉动状态的标志设为真
                        if (!pullingPastEnd) {
                            pullingPastEnd = true
                        }
                        if ("释放查看图文详情"!=adapter.countView.text.toString()){
                            adapter.countView.text = "释放查看图文详情"
                        }
                        // Turns the arrow from 0 to 180 degrees over 300 ms; expanded becomes true
                        // only when the turn ends.
                        if (collapsed) {
                            collapsed = false
                            val ofFloat = ObjectAnimator.ofFloat(adapter.arrowView,"rotation",0f,180f) //旋转动画
                            ofFloat.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    expanded = true
                                }
                            })
                            ofFloat.duration = 300
                            ofFloat.start()
                        }
                    } else if (positionOffset <= swipeThreshold && positionOffset > 0){
                        if (pullingPastEnd) {
                            pullingPastEnd = false
                        }
                        if ("滑动查看图文详情"!=adapter.countView.text.toString()){
                            adapter.countView.text = "滑动查看图文详情"
                        }
                        if (expanded){
                            expanded = false
                            val ofFloat = ObjectAnimator.ofFloat(adapter.arrowView,"rotation",180f,360f) //旋转动画
                            ofFloat.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    collapsed = true
                                }
                            })
                            ofFloat.duration = 300
                            ofFloat.start()
                        }
                    }
                } else {
                    if (pullingPastEnd) { //没有处于最后一张图了，还原拉动状态
                        pullingPastEnd = false
                    }
                }
            }

            // The counter is one-based, so index 2 of 5 shows 3 / 5.
            override fun onPageSelected(position: Int) {
                if(mode == commentMode) { //处于评论模式时
                    findViewById<TextView>(R.id.detail_imageviewer_cmtlist_num).text = "${position + 1} / ${imageUrls.size}"
                    findViewById<TextView>(R.id.detail_imageviewer_cmtlist_content).text = viewerData[0][position]
                    findViewById<TextView>(R.id.detail_imageviewer_cmtlist_sku).text = viewerData[1][position]
                    findViewById<TextView>(R.id.detail_imageviewer_cmtlist_name).text = viewerData[2][position]
                } else {
                    findViewById<TextView>(R.id.detail_imageviewer_num).text = "${position + 1} / ${imageUrls.size}"
                }
                val size = imageUrls.size
                val page = position+1
                // Only the extra page makes page exceed size. With 5 images it sits at index 5
                // (page 6), and the pager is sent straight back to index 4.
                if (page > size){ //大于最后一张图
                    findViewById<DetailImgViewPager>(R.id.detail_imageviewer_pager).setCurrentItem(if(size-1>0){size-1}else{0},false)
                }else{
                    if(mode == imageMode){
                        if (!reportedPages[position]) {
                            reportedPages[position] = true
                            ClickTracker.trackPicBigExposure(pageId, (page).toString())
                        }
                    }
                }
            }
        })

        /*设置图片并跳转至指定图片*/
        adapter.notifyDataSetChanged()
        // In image mode initialPosition must be a valid image index, since reportedPages is
        // indexed by it. The flag check stops a second tracking if onPageSelected also fires for
        // that page.
        findViewById<DetailImgViewPager>(R.id.detail_imageviewer_pager).setCurrentItem(initialPosition)
        if(mode == imageMode) {
            if (!reportedPages[initialPosition]) {
                reportedPages[initialPosition] = true
                ClickTracker.trackPicBigExposure(pageId, (initialPosition + 1).toString())
            }
        }

    }

    /**
     * Serves one view per image plus, when showMore is set, one extra page at index
     * imageUrls.size; for example, 3 images with showMore give a count of 4.
     */
    inner class ImagePagerAdapter : PagerAdapter() {

        lateinit var countView: TextView //收尾视图的描述文字
        lateinit var arrowView: ImageView //尾视图的箭头图标
        private lateinit var bgLayout: LinearLayout//背景布局

        /** 此方法应该返回数据集中的项目总数 */
        override fun getCount() = if (showMore) imageUrls.size + 1 else imageUrls.size

        /** * 实例化并返回这个 View pager显示给定位置的项目  */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            if (position < imageUrls.size) {// pager最后要显示的一张更多页面在图片列表中是没有的，所以不能越界
                val v = LayoutInflater.from(container.context).inflate(R.layout.detail_imageviewerdialog_item, container, false)
                val img = v.findViewById<PhotoView>(R.id.detail_imageviewer_item_img)
                val progress = v.findViewById<ProgressBar>(R.id.detail_imageviewer_item_progress)

                // All three tap paths dismiss, so any tap on an image closes the viewer.
                img.setOnViewTapListener { _, _, _ -> dismiss() } //点击图片监听器
                img.setOnClickListener { dismiss() } //图片框点击事件监听器
                img.setOnPhotoTapListener{ _, _, _ -> dismiss()} //点击图片事件监听器

                ImageLoader2.fetchBitmap(context, imageUrls[position], ImageLoadCallback(progress, img))
                container.addView(v)
                return v
            } else {
                val moreView = LayoutInflater.from(container.context).inflate(R.layout.detail_imagepager_more, container, false)
                // The scroll listener reads countView and arrowView directly, so these fields must
                // be filled before the last image is dragged.
                bgLayout = moreView.findViewById(R.id.img_detail_viewpager_bg)
                bgLayout.setBackgroundColor(Color.TRANSPARENT) //背景透明
                countView = moreView.findViewById(R.id.tv_detail_viewpager_more)
                countView.setTextColor(Color.WHITE) // 白色的更多图像文字
                arrowView = moreView.findViewById(R.id.img_detail_viewpager_more)
                //设置白色指向标
                arrowView.setImageDrawable(context.resources.getDrawable(R.drawable.detail_imagepager_more_white))
                container.addView(moreView)
                return moreView
            }
        }

        /**
         * instantiateItem returns the page view itself, so the view serves as its own key: removal
         * casts it back, and matching is by identity.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Both outcomes hide the progress bar, and a failed load leaves the photo blank.
         */
        inner class ImageLoadCallback(private val progressBar: ProgressBar, private val photoView: PhotoView) : ImageLoader2.ImageLoadCallback {
            override fun onLoadFailed(e: Throwable) {
                progressBar.visibility = View.GONE
            }

            override fun onLoadSuccess(bitmap: Bitmap) {
                progressBar.visibility = View.GONE
                photoView.setImageBitmap(bitmap)
            }
        }
    }

    override fun show() {
        super.show()
        // super.show() runs onCreate on first display, so the layout exists before these lookups.
        // Comment mode swaps the counter for the comment panel, and other modes do the reverse.
        if(mode == commentMode){
            findViewById<TextView>(R.id.detail_imageviewer_num).visibility = View.GONE
            findViewById<ScrollView>(R.id.detail_imageviewer_cmtlist_layer).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.detail_imageviewer_num).visibility = View.VISIBLE
            findViewById<ScrollView>(R.id.detail_imageviewer_cmtlist_layer).visibility = View.GONE
        }
        initViews()
    }
    /**
     * onClose fires only on the pull-past-end release, just before dismiss triggers onPageChanged.
     * onPageChanged fires on every dismiss.
     */
    interface ViewerListener {
        fun onClose() //当关闭时调用
        fun onPageChanged(position: Int) //关闭时回传当前页位置
    }
}
