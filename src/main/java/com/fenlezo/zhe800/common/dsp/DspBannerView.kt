/*
 * Shows an ad image stretched over a fixed-ratio banner and passes clicks, with the bound ad, to
 * DspFetcher.handleClick.
 */
package com.fenlezo.zhe800.common.dsp

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.fenlezo.zhe800.common.dsp.model.DspInfo

import unnamed.ImageLoadHelper

/**
 * A full-width DSP banner (750:140) for the user centre; a click opens the ad's deep link or page.
 */
class DspBannerView(context: Context) : FrameLayout(context) {

    private val imageView: ImageView = ImageLoadHelper.createImageView(
        context, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    )

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(imageView)
    }

    fun bind(info: DspInfo) {
        // FIT_XY stretches the image to the banner's exact size, since the height is already
        // forced to the ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        ImageLoadHelper.setImageUrl(imageView, info.imgSrc)
        setOnClickListener { DspFetcher.handleClick(context, info) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height is forced to width × 140 / 750 in integer division, whatever the parent asks;
        // a 1080 px width gives 201 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 140 / 750, MeasureSpec.EXACTLY))
    }
}
