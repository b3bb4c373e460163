/*
 * Full-screen pager dialog that shows every image attached to a list of comments, opening at an
 * image chosen by the caller. onCreate first counts images to find the start page. It then
 * flattens all comments into images, attaches ImagePagerAdapter (which reads images directly) and
 * jumps to the start page. A page listener keeps the caption (text, SKU, nickname) and the 'n /
 * total' counter in step with the visible page. A tap or click on the pager or on an image closes
 * the dialog.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fenlezo.zhe800.common.share.components.photoview.PhotoView
import com.fenlezo.zhe800.detail.bean.okhttp.cmtlist.Cmtlist
import com.fenlezo.zhe800.detail.bean.other.CommentImage
import com.fenlezo.zhe800.detail.customview.DetailImgViewPager
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil

class DetailImageDialog(
    private val mContext: Context,
    private val mData: ArrayList<Cmtlist.Comments>,
    private val positionItem: Int,
    private val extraOffset: Int,
    private val showFirst: Boolean
) : BaseDialog2(mContext, StyleRes.detailImagePager) {

    /**
     * Flat list of all comment images in comment order, with each comment's first images before
     * its append images; the counting loops in onCreate rely on this order.
     */
    private var images = ArrayList<CommentImage>()
    /**
     * Last page index reported by onPageSelected.
     */
    private var currentPosition: Int = 0
    private var pagerAdapter: ImagePagerAdapter? = null
    /**
     * Index into images of the page shown first, computed at the start of onCreate.
     */
    private var totalImages = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = LayoutInflater.from(mContext).inflate(LayoutRes2.detail_imageviererdialog, null)
        setContentView(rootView)

        window!!.apply {
            val lp = attributes
            lp.gravity = Gravity.CENTER
            lp.width = ScreenUtil.getWidth()
            lp.height = ScreenUtil.HEIGHT
            attributes = lp
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // Counts the images of every comment before positionItem, giving the index of that
        // comment's first image; e.g. comment 0 with 3 first and 1 append image and comment 1 with
        // 2 first images give 6 for positionItem 2.
        if (positionItem > 0) {
            for (i in 0..positionItem - 1) {
                if (mData[i].firstEvidences != null)
                    if (mData[i].firstEvidences.size > 0) {
                        totalImages += mData[i].firstEvidences.size
                    }
                if (mData[i].appendEvidences != null)
                    if (mData[i].appendEvidences.size > 0) {
                        totalImages += mData[i].appendEvidences.size
                    }
            }
        }
        // With showFirst the selected comment's first images are counted too, so the start moves
        // to its first append image (8 in the example above if comment 2 has 2 first images).
        if (showFirst) {
            if (mData[positionItem].firstEvidences != null) {
                if (mData[positionItem].firstEvidences.size > 0) {
                    totalImages += mData[positionItem].firstEvidences.size
                }
            }
        }
        // extraOffset shifts the start by a number of pages given by the caller.
        totalImages += extraOffset
        // Fills images in the same order the count assumes; append images carry the comment's
        // append text instead of its content, and cmtlist_item keeps the index into mData.
        for (i in 0..mData.size - 1) {
            val item = mData[i]
            val firstEvidences = item.firstEvidences
            if (firstEvidences != null) {
                if (firstEvidences.size > 0) {
                    for (j in 0..firstEvidences.size - 1) {
                        var imageItem = CommentImage()
                        imageItem.url_big = firstEvidences[j].big
                        imageItem.content = item.content
                        imageItem.skuDesc = item.skuDesc
                        imageItem.nickname = item.nickname
                        imageItem.cmtlist_item = i
                        images.add(imageItem)
                    }
                }
            }
            val appendEvidences = item.appendEvidences
            if (appendEvidences != null) {
                if (appendEvidences.size > 0) {
                    for (j in 0..appendEvidences.size - 1) {
                        var imageItem = CommentImage()
                        imageItem.url_big = appendEvidences[j].big
                        imageItem.content = item.append
                        imageItem.skuDesc = item.skuDesc
                        imageItem.nickname = item.nickname
                        imageItem.cmtlist_item = i
                        images.add(imageItem)
                    }
                }
            }
        }
        // The counter is 1-based, so start page 6 of 20 images reads '7 / 20'.
        findViewById<TextView>(ViewIds3.detail_imageviewer_cmtlist_num)
            .text = (totalImages + 1).toString() + " / " + images.size.toString()
        findViewById<TextView>(ViewIds3.detail_imageviewer_cmtlist_num).visibility = View.VISIBLE
        findViewById<ScrollView>(ViewIds3.detail_imageviewer_cmtlist_layer).visibility = View.VISIBLE
        // The caption is filled only when the start index lies inside images; otherwise the text
        // views are left as they are.
        if (totalImages < images.size) {
            findViewById<TextView>(ViewIds3.detail_imageviewer_cmtlist_content)
                .text = images[totalImages].content
            findViewById<TextView>(ViewIds3.detail_imageviewer_cmtlist_sku)
                .text = images[totalImages].skuDesc
            findViewById<TextView>(ViewIds3.detail_imageviewer_cmtlist_name)
                .text = images[totalImages].nickname
        }
        // The adapter is attached here so that setCurrentItem below has pages to move to.
        pagerAdapter = ImagePagerAdapter()
        findViewById<DetailImgViewPager>(ViewIds3.detail_imageviewer_pager).adapter = pagerAdapter
        findViewById<DetailImgViewPager>(ViewIds3.detail_imageviewer_pager).setOnClickListener { dismiss() }
        findViewById<DetailImgViewPager>(ViewIds3.detail_imageviewer_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(position: Int) { /* ignore */
                }

                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int
                ) { /* ignore */
                }

                // Positions come from the adapter, so images[position] is in range; the caption
                // and counter follow the newly selected page.
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    findViewById<TextView>(ViewIds3.detail_imageviewer_cmtlist_content)
                        .text = images[position].content
                    findViewById<TextView>(ViewIds3.detail_imageviewer_cmtlist_sku)
                        .text = images[position].skuDesc
                    findViewById<TextView>(ViewIds3.detail_imageviewer_cmtlist_name)
                        .text = images[position].nickname
                    findViewById<TextView>(ViewIds3.detail_imageviewer_cmtlist_num)
                        .text = (position + 1).toString() + " / " + images.size.toString()
                }
            })
        pagerAdapter!!.notifyDataSetChanged()

        // ViewPager clamps a start index past the last page to the last page.
        findViewById<DetailImgViewPager>(ViewIds3.detail_imageviewer_pager).setCurrentItem(totalImages)
    }

    /**
     * Each page is a freshly inflated view that also serves as the page's key object, which
     * isViewFromObject and destroyItem rely on.
     */
    inner class ImagePagerAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return images.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * The page is inflated unattached and then added to the container here, as PagerAdapter
         * expects. The image loads through ImageLoader2, and the progress bar is hidden on success
         * or failure; a failed load leaves the image empty.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = LayoutInflater.from(container.context)
                .inflate(LayoutRes2.detail_imageviewerdialog_item, container, false)
            val imageView = item.findViewById<PhotoView>(ViewIds3.detail_imageviewer_item_img)
            val pro = item.findViewById<ProgressBar>(ViewIds3.detail_imageviewer_item_progress)
            imageView.setOnViewTapListener(object : PhotoTapListeners.OnViewTapListener {
                override fun onViewTap(view: View?, x: Float, y: Float) {
                    dismiss()
                }
            })
            imageView.setOnClickListener { dismiss() }
            imageView.setOnPhotoTapListener(object : PhotoTapListeners.OnPhotoTapListener {
                override fun onPhotoTap(view: View?, x: Float, y: Float) {
                    dismiss()
                }
            })
            ImageLoader2.fetchBitmap(context, images[position].url_big, object : ImageLoader2.ImageLoadCallback {
                override fun onLoadSuccess(bitmap: Bitmap?) {
                    pro.visibility = View.GONE
                    imageView.setImageBitmap(bitmap)
                }

                override fun onLoadFailed(e: Throwable?) {
                    pro.visibility = View.GONE
                }
            })
            container.addView(item)
            return item
        }
    }

    override fun dismiss() {
        super.dismiss()
    }
}
