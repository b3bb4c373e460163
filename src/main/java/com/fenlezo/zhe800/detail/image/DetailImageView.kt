/*
 * Fresco SimpleDraweeView subclass whose loading methods all hand this view to ImageLoadHelper,
 * offering a resource image, URL loads and a loadRgb565 variant. loadImage and loadImageFallback
 * make the same setImageUrl call.
 */
package com.fenlezo.zhe800.detail.image

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import unnamed.ImageLoadHelper

class DetailImageView : SimpleDraweeView {
    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    }

    fun setImageRes(imgId: Int) {
        ImageLoadHelper.setResourceImage(this, imgId)
    }

    fun loadImage(imagePath: String) {
        ImageLoadHelper.setImageUrl(this, imagePath)
    }

    fun loadImageUrl(imagePath: String) {
        ImageLoadHelper.loadRgb565(this, imagePath)
    }

    fun loadImageFallback(imagePath: String) {
        ImageLoadHelper.setImageUrl(this, imagePath)
    }

    fun setPlaceholderImage(drawableId: Int) {
        // Replaces the whole hierarchy, so earlier hierarchy settings are lost; the placeholder is
        // scaled CENTER_INSIDE while the loaded image is stretched FIT_XY to fill the view,
        // ignoring aspect ratio.
        hierarchy = GenericDraweeHierarchyBuilder(context.resources).setPlaceholderImage(drawableId, ScalingUtils.ScaleType.CENTER_INSIDE).setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build()
    }
}
