package com.fenlezo.zhe800.common.dsp

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.fenlezo.zhe800.common.dsp.model.DspInfo

import unnamed.ImageLoadHelper

/**
 * A DSP ad that fills the space its container gives it; a click opens the ad's deep link or page.
 */
class DspFlowView(context: Context) : FrameLayout(context) {

    private val imageView: ImageView = ImageLoadHelper.createImageView(
        context, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    )

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(imageView)
    }

    fun bind(info: DspInfo) {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageLoadHelper.setImageUrl(imageView, info.imgSrc)
        setOnClickListener { DspFetcher.handleClick(context, info) }
    }
}
