package com.fenlezo.framework.image.universalimageloader.core.decode;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Provide decoding image into a {@link Bitmap}
 * 
 */
public interface ImageDecoder {
	/**
	 * Decodes image file into a {@link Bitmap}.
	 * 
	 * @return Decoded bitmap
	 * @throws IOException
	 * @throws OutOfMemoryError
	 * @see BaseImageDecoder
	 */
	Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException, OutOfMemoryError;
}
