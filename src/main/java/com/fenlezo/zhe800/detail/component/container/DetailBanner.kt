/*
 * Holds one banner image that is hidden by default. initViews inflates the layout into this view,
 * keeps its image view and sets the banner to GONE. The setters load the image and make a tap open
 * the given link, but neither changes visibility, so the caller must show the banner.
 */
package com.fenlezo.zhe800.detail.component.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.image.DetailImageView
import unnamed.LayoutRes
import unnamed.ViewIds

class DetailBanner: DetailBaseLinearLayout {
    var mBannerImg: DetailImageView? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes.detail_operationbanner, this)
        mBannerImg = findViewById<View>(ViewIds.detail_banner_img) as DetailImageView
        visibility=View.GONE
    }

    fun setBannerImage(image:String) {
        // The !! assertion throws if this runs before initViews has stored the image view;
        // setBannerScheme has the same rule.
        mBannerImg!!.loadImage(image)
    }

    fun setBannerScheme(url: String) {
        mBannerImg!!.setOnClickListener { SchemeHelper.startFromAllScheme(context, url)}
    }

}
