/*
 * A tag item for a popup that shows an image, a text and a red point. init inflates the layout and
 * caches the three child views, and each setter then updates one of them. The casts in initViews
 * throw if a view is missing, so construction fails before any setter can run.
 */
package com.fenlezo.zhe800.detail.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.LayoutRes2
import unnamed.ViewIds3

class DetailPopuTagItem @JvmOverloads constructor(private val mContext: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
  : LinearLayout(mContext, attrs, defStyleAttr) {
  /**
   * These fields are public and mutable, so a caller that sets one to null makes the matching
   * setter throw on its !!.
   */
  var tagImageView: ImageView? = null
  var tagTextView: TextView? = null
  var redPointView: ImageView? = null

  init {
    initViews()
  }

  fun initViews() {
    View.inflate(mContext, LayoutRes2.detail_poputag_item, this)
    tagImageView = findViewById<View>(ViewIds3.detail_popu_item_img) as ImageView
    tagTextView = findViewById<View>(ViewIds3.detail_popu_item_text) as TextView
    redPointView = findViewById<View>(ViewIds3.detail_popu_item_point) as ImageView
  }

  fun setRedPointVisibility(displayPointCount: Int) {
    // Any count above zero shows the point: 3 gives VISIBLE, while 0 or a negative count gives
    // GONE, which also frees its space in the layout.
    redPointView!!.visibility = if (displayPointCount > 0) View.VISIBLE else View.GONE
  }

  fun setTagImageView(resourceId: Int) {
    tagImageView!!.setImageResource(resourceId)
  }

  fun setTagText(desc: String) {
    tagTextView!!.text = desc
  }
}
