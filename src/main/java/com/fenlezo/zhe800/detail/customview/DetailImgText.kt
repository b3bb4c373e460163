/*
 * A row that pairs an image with a text label. The layout is inflated in init, and both child
 * views are kept for the setters. An image can be loaded in two ways: through DetailImageView's
 * own loadImage, or through ImageLoader2 with a callback that acts once the load finishes.
 */
package com.fenlezo.zhe800.detail.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlezo.zhe800.detail.image.DetailImageView
import unnamed.ImageLoader2
import unnamed.LayoutRes2
import unnamed.ViewIds3

class DetailImgText @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : LinearLayout(context,
    attrs,
    defStyleAttr) {

  /**
   * Both views are assigned in init, and the casts there throw if the layout ids point at views of
   * another type.
   */
  private val imageView: DetailImageView
  private val textView: TextView

  init {
    LayoutInflater.from(context).inflate(LayoutRes2.detail_imgtext, this)
    imageView = findViewById<View>(ViewIds3.imgtext_img) as DetailImageView
    textView = findViewById<View>(ViewIds3.imgtext_tv) as TextView
  }

  fun setImgUrl(url: String) {
    imageView.loadImage(url)
  }

  fun setImgUrlResize(url: String) {
    // This routes through ImageLoader2 with a listener instead of loadImage, so the view can react
    // when the load succeeds.
    ImageLoader2.loadWithFailureListener(
        imageView, url, object : ImageLoader2.SuccessCallback {
      override fun onLoadFailed(thr: Throwable) {

      }

      override fun onSuccess() {
        // Redraws the image view so the loaded picture is drawn straight away.
        imageView.invalidate()
      }

    })
  }

  fun setText(s: String) {
    textView.text = s
  }
}
