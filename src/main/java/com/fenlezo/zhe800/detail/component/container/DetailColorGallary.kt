/*
 * Shows a horizontal strip of thumbnails and lets a tap on one change what the detail page's image
 * pager shows. The strip holds the first main image, then a text item, then each color image. The
 * view starts hidden and appears once setImages hands it the image lists and deal identifiers,
 * which the inner adapter reads at bind time. Binds and clicks share the selection through
 * selectedIndex and selectedImage. A tap hides the previous highlight, shows its own, and sends
 * the pager either the full main image list or the single tapped color image.
 */
package com.fenlezo.zhe800.detail.component.container

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.fenlezo.zhe800.detail.activity.DetailActivity
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal
import com.fenlezo.zhe800.detail.bean.okhttp.product.ProductBase
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import unnamed.DealStatistics
import unnamed.ImageLoadHelper
import unnamed.LayoutRes2
import unnamed.ViewIds3

class DetailColorGallary : DetailBaseLinearLayout {
    /**
     * Only the first entry is shown in the strip, but the whole list goes to the pager when that
     * thumbnail is tapped.
     */
    private var mainImages: List<ProductBase.Image> = arrayListOf()
    private var colorImages: List<ProductBase.Image> = arrayListOf()
    private var deal: DetailDeal? = null
    private var dealId: String = ""
    private var sourceId: String = ""
    /**
     * Adapter position of the highlighted thumbnail: 0 is the main image, and color images start
     * at 2 because position 1 is the text item.
     */
    private var selectedIndex:Int = 0
    /**
     * Highlight of the currently marked thumbnail, kept so the next tap can hide it.
     */
    private var selectedImage: ImageView? = null


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : super(context, attrs, defStyleAttr)

    override fun initViews() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(LayoutRes2.detail_colorgallary, this)
        visibility = View.GONE
    }

    fun setImages(mainListImg: List<ProductBase.Image>, colorListImg: List<ProductBase.Image>,
                  deal1: DetailDeal?,
                  dealSourceId: String, sourceCode: String) {
        mainImages = mainListImg
        colorImages = colorListImg
        deal = deal1
        dealId = dealSourceId
        sourceId = sourceCode
        // Each new image set starts with the main thumbnail selected and drops the highlight
        // reference left over from the previous adapter's views.
        selectedIndex = 0
        selectedImage = null
        val gallery = findCachedView<RecyclerView>(ViewIds3.detail_colorgallary_recy)
        gallery.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false)
        // setImages can run more than once, so the spacing decoration is added only the first time
        // and the gaps do not grow with each call.
        if (gallery.itemDecorationCount == 0) {
            findCachedView<RecyclerView>(ViewIds3.detail_colorgallary_recy).addItemDecoration(SpaceItemDecoration(ScreenUtil.dipToPx(context, 9.0f)))
        }
        // The fresh adapter reads the fields assigned above, so they must be set before this line.
        findCachedView<RecyclerView>(ViewIds3.detail_colorgallary_recy).adapter = GalleryAdapter()
        visibility = View.VISIBLE
    }

    /**
     * Each item gets spacing on both sides, so neighbours sit 2 × spacing apart: with the 9dp from
     * setImages that is an 18dp gap, and 9dp at the strip's ends.
     */
    private inner class SpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = spacing
            outRect.right = spacing

        }
    }

    private inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: SimpleDraweeView = view.findViewById(ViewIds3.img)
        val highlightView : ImageView = view.findViewById(ViewIds3.highlight)
    }

    private inner class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

    // Position 0 is the first main image, position 1 a text item, the rest are color images.
    private inner class GalleryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val imageViewType = 1
        private var textViewType = 0

        override fun getItemCount(): Int {
            // The two extra items are the main thumbnail and the text item, so three color images
            // give five items.
            return colorImages.size + 2
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 1) textViewType else imageViewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, _position: Int) {
            if (holder is ImageViewHolder) {
                val position = _position
                // Text holders never reach this branch, so position 1 is skipped; position 4, for
                // example, reads colorImages[2].
                val image = if (position == 0) mainImages[position] else colorImages[position - 2]
                ImageLoadHelper.setImageUrl(holder.imageView,image.small)
                holder.imageView.setOnClickListener {
                    selectedImage?.visibility = View.GONE
                    selectedImage = holder.highlightView
                    selectedImage?.visibility = View.VISIBLE
                    this@DetailColorGallary.selectedIndex = position
                    (context as DetailActivity).getDetailContainer().mImagePager?.let{
                        if(position == 0){
                            it.setImages(mainImages, deal, dealId, sourceId)
                            it.isFromColorGallary = false
                        }else{
                            // A color tap shows only that color's picture, with its big URL used
                            // for both sizes so the pager loads the full-size image.
                            var images = mutableListOf<ProductBase.Image>()
                            var ci = ProductBase.Image()
                            ci.small = image.big
                            ci.big = image.big
                            images.add(ci)
                            it.setImages(images, deal, dealId, sourceId)
                            it.isFromColorGallary = true
                        }
                    }
                    // The main thumbnail is reported as 1 and a color thumbnail by its adapter
                    // position, so the first color image is reported as 2.
                    DealStatistics.trackLittlePicClick(dealId, if (position == 0) 1 else position)
                }
                // Recycled holders keep their old highlight state, so its visibility is reset from
                // selectedIndex on every bind.
                holder.highlightView.visibility = if(selectedIndex != position){View.GONE}else{View.VISIBLE}
                // Storing the main thumbnail's highlight on its first bind lets the first tap on a
                // color image hide it.
                if(selectedImage == null && position == 0){
                    selectedImage = holder.highlightView
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == textViewType) {
                val inflater = LayoutInflater.from(context)
                val view = inflater.inflate(LayoutRes2.detail_colorgallary_item_text, parent, false)
                return TextViewHolder(view)
            } else {
                val inflater = LayoutInflater.from(context)
                val view = inflater.inflate(LayoutRes2.detail_colorgallary_item_image, parent, false)
                return ImageViewHolder(view)
            }
        }
    }
    private var viewCache: HashMap<Int, View>? = null
    // Looks up a child view by id and caches it.
    private fun <T : View> findCachedView(id: Int): T {
        return (viewCache ?: hashMapOf<Int, View>().also { viewCache = it }).getOrPut(id) { findViewById(id) } as T
    }
}
