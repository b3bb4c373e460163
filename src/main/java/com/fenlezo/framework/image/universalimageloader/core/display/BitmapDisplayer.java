package com.fenlezo.framework.image.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenlezo.framework.image.universalimageloader.core.assist.LoadedFrom;

/**
 * Allows to display Bitmap in ImageView. Implementations can apply some
 * transformation for Bitmap or ImageView.
 * 
 */
public interface BitmapDisplayer {
	/**
	 * Returns the bitmap to show, which implementations may transform from the input.
	 */
	Bitmap display(Bitmap bitmap, ImageView imageView, LoadedFrom loadedFrom);
}
