/*
 * Extends the Fresco drawee view with loading methods that skip an empty source, reset the color
 * filter on the actual image, and then hand the view to a newly built FrescoImageLoader. The
 * methods differ in their placeholder, failure-image and listener settings. The greyscale variant
 * depends on that reset happening inside loadImage before it applies its own filter.
 */
package com.fenlezo.zhe800.framework.fresco.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import unnamed.FrescoConfig;
import unnamed.FrescoImageLoader;
import unnamed.ImageLoadListener;
import unnamed.ImageUrlParser;
import unnamed.StringUtil;

public class FrescoDraweeView extends SimpleDraweeView {

    public FrescoDraweeView(Context context) {
        super(context);
    }

    public FrescoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When the source is empty nothing happens, so the view keeps whatever image and filter it
     * already shows. A non-empty source goes through ImageUrlParser before display.
     */
    public final void loadImage(String imgSrc) {
        if (!StringUtil.isEmpty(imgSrc)) {
            getHierarchy().setActualImageColorFilter(null);
            FrescoImageLoader.newBuilder().build()
                    .display(this, ImageUrlParser.parse(imgSrc));
        }
    }

    /**
     * Both a non-empty source and a listener are required, otherwise nothing loads. Unlike
     * loadImage, the raw source is passed on without going through ImageUrlParser.
     */
    public final void loadImageWithListener(String imgSrc,
                                            ImageLoadListener<ImageInfo> imageRequestListener) {
        if (!StringUtil.isEmpty(imgSrc) && imageRequestListener != null) {
            getHierarchy().setActualImageColorFilter(null);
            FrescoImageLoader.newBuilder().build().display(this,
                    imgSrc, imageRequestListener);
        }
    }

    // A resource id of -1 means no drawable for that state.
    public final void loadImageWithPlaceholders(String imgSrc, int resIdLoading, int resIdLoadFailed) {
        if (!StringUtil.isEmpty(imgSrc)) {
            getHierarchy().setActualImageColorFilter(null);
            FrescoImageLoader.newBuilder().setPlaceholderImage(resIdLoading == -1 ? null : this.getResources().getDrawable(resIdLoading))
                    .setFailureImage(resIdLoadFailed == -1 ? null : this.getResources().getDrawable(resIdLoadFailed))
                    .build().display(this, imgSrc);
        }
    }

    /**
     * A load failure shows the app-wide default image taken from FrescoConfig.
     */
    public void loadImageWithDefaults(String imgSrc) {
        if (!StringUtil.isEmpty(imgSrc)) {
            getHierarchy().setActualImageColorFilter(null);
            FrescoImageLoader.newBuilder().setFailureImage(FrescoConfig.getInstance().getDefaultImage())
                    .build().display(this, ImageUrlParser.parse(imgSrc));
        }
    }

    /** Loads the image in grey, as for an ended or sold-out item. */
    public void loadInactiveImage(String imgSrc) {
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        // loadImage clears the filter, so the grey filter must be set after that call; with the
        // two calls swapped the image would stay in colour. Saturation 0 removes all colour. With
        // an empty source loadImage does nothing, but the grey filter still lands on the image
        // already shown.
        loadImage(imgSrc);
        getHierarchy().setActualImageColorFilter(new ColorMatrixColorFilter(grey));
    }
}
