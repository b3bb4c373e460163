/*
 * Shows a brand-authority image stretched to the full screen width with its aspect ratio kept, and
 * opens an image viewer when it is tapped. The layout is inflated in setAuthority rather than
 * initViews, so the view has no content until that call. A null authority, or any exception while
 * building, hides the whole container.
 */
package com.fenlezo.zhe800.detail.component.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.okhttp.graph.GraphAuthority
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import unnamed.DetailImageViewerDialog
import unnamed.ImageLoader2
import unnamed.LayoutRes2
import unnamed.ViewIds3

class DetailAuthority @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :
        DetailBaseLinearLayout(context, attrs, defStyleAttr) {

    override fun initViews() {}

    fun setAuthority(authority: GraphAuthority?) {
        if (authority == null) {
            visibility = View.GONE
            return
        }

        try {
            View.inflate(context, LayoutRes2.detail_authori, this)
            val images = ArrayList<String>()
            // brandAuthority is force-unwrapped here and below, so a null value throws and lands
            // in the catch, which hides the view.
            images.add(authority.brandAuthority!!.image)
            val imageView = findViewById<ImageView>(ViewIds3.detail_authority_img)
            imageView.layoutParams.width = ScreenUtil.getWidth()
            // Scales the image height to the screen width. For a 1080px screen and a 750x500
            // image, the height is 1080*500/750 = 720. Division is integer, and a width of 0
            // throws inside the try.
            imageView.layoutParams.height = ScreenUtil.getWidth() * authority.brandAuthority!!.height / authority.brandAuthority!!.width
            // The viewer receives a one-element list and opens at index 0.
            imageView.setOnClickListener { DetailImageViewerDialog(context, images, null, 0, false)?.show() }
            ImageLoader2.setImageUrl(imageView,authority.brandAuthority!!.image)
            visibility = View.VISIBLE
        }catch (e:Exception){
            visibility = View.GONE
        }
    }
}
