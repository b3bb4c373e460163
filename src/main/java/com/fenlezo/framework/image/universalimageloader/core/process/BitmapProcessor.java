/*
 * Declares one hook that takes a Bitmap and returns the processed Bitmap.
 */
package com.fenlezo.framework.image.universalimageloader.core.process;

import android.graphics.Bitmap;

/**
 * Allows post-decoding Bitmap precessing.
 * 
 */
public interface BitmapProcessor {
	Bitmap process(Bitmap bitmap);
}
