/*
 * Shows a horizontal strip made of a lead image, a text item and one image per color, and reports
 * which image the user taps. bindData copies the URL list and a parallel name list and resets the
 * selection. ColorAdapter maps adapter positions onto those lists. ImageViewHolder turns a tap
 * into a listener call plus a new selectedIndex, then redraws every item so the highlight moves.
 */
package com.fenlezo.zhe800.pintuan.view.comment

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import kotlinx.android.synthetic.main.pintuan_detail_colorgallary.view.*
import unnamed.ImageLoader2
import unnamed.LayoutRes
import unnamed.ViewIdResources

class PintuanDetailColorHouse : LinearLayout {

    /**
     * Image URLs, one per color item; entry i is shown at adapter position i + 2.
     */
    private val colorList = ArrayList<String>()
    /**
     * Names that run parallel to colorList. A tap at position p reads mainList[p - 2], so this
     * list needs at least as many entries as colorList.
     */
    private val mainList = ArrayList<String>()
    private var adapter = ColorAdapter()
    private var firstUrl = ""
    private var colorSelectListener: OnColorSelectListener? = null
    /**
     * Holds an adapter position, not an index into colorList; 0 means the lead image is
     * highlighted.
     */
    private var selectedIndex = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes.pintuan_detail_colorgallary, this)
        setBackgroundResource(android.R.color.white)
        detail_colorgallary_recy.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL, false
        )
        detail_colorgallary_recy.addItemDecoration(SpaceItemDecoration(ScreenUtil.dipToPx(context, 9f)))
        detail_colorgallary_recy.adapter = adapter
    }

    /**
     * Copies both lists into this view's own lists, so later changes to the caller's lists have no
     * effect until bindData runs again.
     */
    fun bindData(firstUrl: String, colorList: List<String>, mainList: List<String>) {
        this.colorList.clear()
        this.mainList.clear()
        this.colorList.addAll(colorList)
        this.mainList.addAll(mainList)
        this.firstUrl = firstUrl
        this.selectedIndex = 0
        this.adapter.notifyDataSetChanged()
    }

    fun setColorSelectListener(listener: OnColorSelectListener) {
        colorSelectListener = listener
    }

    // 支持多种ViewType的适配器
    inner class ColorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var textViewType = 0
        private val imageViewType = 1

        /**
         * Only position 1 is text. With three colors there are five items: 0 is firstUrl, 1 is
         * text, and 2 to 4 are colorList[0] to colorList[2].
         */
        override fun getItemViewType(position: Int): Int = if (position == 1) textViewType else imageViewType

        override fun getItemCount(): Int = colorList.size + 2 // 首图 + 文字项 + 颜色列表

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ImageViewHolder) {
                val holder1 = holder
                // The click listener is attached once in the holder's init, so it reads the
                // current position from this tag after the holder is recycled.
                holder1.itemView.tag = position
                // For example, position 3 shows colorList[1]; position 1 never reaches here
                // because it uses a TextViewHolder.
                val imgUrl = if (position == 0) firstUrl else colorList[position - 2]
                ImageLoader2.setImageUrl(holder1.image, imgUrl)
                // Only the item whose position equals selectedIndex shows its highlight.
                holder.highlightView.visibility = if (selectedIndex == position) View.VISIBLE else View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == textViewType) {
                val view = LayoutInflater.from(
                    context
                ).inflate(LayoutRes.pintuan_detail_colorgallary_item_text, parent, false)
                TextViewHolder(view)
            } else {
                val view = LayoutInflater.from(context).inflate(
                    LayoutRes.pintuan_detail_colorgallary_item_image,
                    parent, false
                )
                ImageViewHolder(view)
            }
        }
    }

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val highlightView: ImageView = view.findViewById<View>(ViewIdResources.highlight) as ImageView
        val image: SimpleDraweeView = view.findViewById<View>(ViewIdResources.img) as SimpleDraweeView
        init {
            image.setOnClickListener {
                val position = itemView.tag as Int
                // Tapping the lead image reports an empty name together with position 0.
                val colorName = if (position >= 2) mainList[position - 2] else ""
                // A listener must be set through setColorSelectListener before the first tap.
                colorSelectListener!!.onColorSelected(colorName, position)
                this@PintuanDetailColorHouse.selectedIndex = position
                // Rebinds every item so the old highlight is hidden and the new one is shown.
                this@PintuanDetailColorHouse.adapter.notifyDataSetChanged()
            }
        }
    }

    inner class TextViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Adds the same space on both sides of each item, so two neighbours end up twice the space
     * apart.
     */
    class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = space
            outRect.right = space
        }
    }

    // 颜色选择接口
    interface OnColorSelectListener {
        /**
         * The text is the mainList name, or empty for the lead image; the position is the adapter
         * position.
         */
        fun onColorSelected(text: String, position: Int)
    }
}
