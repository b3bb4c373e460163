/*
 * Builds one row of a promise dialog: the constructor sets up a click handler first, then inflates
 * the row layout into this view and fills in the label, description and icon. When the row has a
 * non-empty jump URL, a tap first calls the optional close callback and then passes the URL to
 * SchemeHelper. When the URL is empty, a tap does nothing and the arrow icon is hidden. The click
 * listener reads the callback field at tap time, so it can be set at any point after construction.
 */
package com.fenlezo.zhe800.detail.component.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import unnamed.ImageLoader2
import unnamed.LayoutRes2
import unnamed.ViewIds3

@SuppressLint("ViewConstructor")
class DetailPromiseDialogItem(context: Context,
                              label: String,
                              description: String,
                              icon: String,
                              jumpUrl: String) : LinearLayout(context) {
  /**
   * Null means a tap opens the target without telling any dialog to close.
   */
  var mColseCallBack: CloseCallBack? = null

  init {
    setJumpOnClick(context, jumpUrl)
    bindData(context, label, description, icon, jumpUrl)
  }

  fun setJumpOnClick(context: Context, jumpUrl: String) {
    setOnClickListener(object : android.view.View.OnClickListener {
      override fun onClick(v: View?) {
        if (!TextUtils.isEmpty(jumpUrl)) {
          // The close callback runs before the scheme is started, so the dialog gets its signal
          // before the new target opens.
          mColseCallBack?.onClose()
          SchemeHelper.startFromAllScheme(context, jumpUrl)
        }
      }

    })
  }

  fun bindData(context: Context,
               label: String,
               description: String,
               icon: String,
               jumpUrl: String) {
    // Passing this as the root attaches the inflated children directly to this view, so calling
    // bindData a second time would add a second copy of the row.
    LayoutInflater.from(context).inflate(LayoutRes2.detail_promise_dialogitem, this)
    findViewById<TextView>(ViewIds3.detailv2_service_dialog_item_label).text = label
    findViewById<TextView>(ViewIds3.detailv2_service_dialog_item_description).text = description
    ImageLoader2.setImageUrl(
        findViewById<SimpleDraweeView>(ViewIds3.detailv2_service_dialog_item_icon),
        icon)
    // The arrow uses the same emptiness test as the click handler, so only rows that can actually
    // jump show it.
    findViewById<ImageView>(ViewIds3.detailv2_service_dialog_item_arrow_icon).visibility = if (TextUtils.isEmpty(
        jumpUrl)) android.view.View.GONE else android.view.View.VISIBLE
  }

  /** Called when the item is clicked and a jump is about to happen, so the dialog can close. */
  interface CloseCallBack {
    fun onClose()
  }
}
