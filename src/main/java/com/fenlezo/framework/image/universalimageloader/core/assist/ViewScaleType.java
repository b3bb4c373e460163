package com.fenlezo.framework.image.universalimageloader.core.assist;

import android.widget.ImageView;

/**
 * Defines scale type for {@link android.view.View view dimension} which is used for
 * creating
 * <b><i>approximate</i></b> scaled {@linkplain Bitmap bitmap} during image
 * decoding step<br />
 * <b>Note: </b> {@link #CROP} is more preferred because of lower memory
 * consumption in {@link com.fenlezo.framework.image.universalimageloader.core.display.BitmapDisplayer displayers} configurations.
 * 
 */
public enum ViewScaleType {
	/**
	 * Scale the image uniformly (maintain the image's aspect ratio) so that at
	 * least one dimension
	 * (width or height) will fit exactly. Image's other dimension can be less
	 * than view's
	 * correspond dimension.<br /><br />
	 * 
	 * Works without distortions but might <b>not</b> use full memory cache (in
	 * MemoryCacheAware
	 * cache will be saved image size that less or equal to view ratio).<br />
	 * Suitable if you want to avoid OOM and real view size for ImageView is
	 * <b>unknown</b> before showing
	 * originally loaded images.
	 */
	FIT_INSIDE,
	/**
	 * Scale the image uniformly (maintain the image's aspect ratio) so that at
	 * least one dimension
	 * (width or height) will fit exactly. Image's other dimension can be
	 * <b>greater</b> than view's
	 * correspond dimension. Then you supposed to use {@link android.widget.ImageView.ScaleType#CENTER_CROP} for
	 * {@link android.widget.ImageView}.<br /><br />
	 * 
	 * Uses full memory cache.<br />
	 * Suitable if views are placed in sequence (<b>Gallery</b> for example) and
	 * real view size is <b>unknown
	 * </b> before showing originally loaded images.
	 */
	CROP;

	/**
	 * Defines scale type ({@link #CROP} or {@link #FIT_INSIDE}) for incoming
	 * image view parameters.
	 * 
	 * @param imageView
	 *            {@link android.widget.ImageView ImageView} for which scale type is defined by its scale
	 *            type
	 * @return {@link #FIT_INSIDE} if the image view scaled by a FIT_* type or
	 *         {@link android.widget.ImageView.ScaleType#CENTER_INSIDE CENTER_INSIDE}, {@link #CROP} otherwise
	 */
	public static ViewScaleType fromImageView(ImageView imageView) {
		// imageView must not be null; only its scale type is read.
		switch (imageView.getScaleType()) {
		case FIT_CENTER:
		case FIT_XY:
		case FIT_START:
		// The four FIT_* cases fall through to CENTER_INSIDE, so all five map to FIT_INSIDE.
		case FIT_END:

		case CENTER_INSIDE:
			return FIT_INSIDE;
		case MATRIX:
		case CENTER_CROP:
		case CENTER:
		// MATRIX, CENTER and any other scale type map to CROP.
		default:
			return CROP;
		}
	}
}
