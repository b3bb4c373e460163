package com.fenlezo.framework.image.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenlezo.framework.image.universalimageloader.core.assist.LoadedFrom;

/**
 * Does nothing. Just returns incoming {@link Bitmap}. Is used for
 * {@link com.fenlezo.framework.image.universalimageloader.core.ImageLoader ImageLoader} calls which haven't got any {@link BitmapDisplayer}.
 * 
 */
public final class FakeBitmapDisplayer implements BitmapDisplayer {

	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView, LoadedFrom loadedFrom) {
		// Never touches imageView or loadedFrom; the same bitmap instance comes back.
		return bitmap;
	}
}
