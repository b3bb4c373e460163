/*
 * A process-wide LruCache of 32 entries. The default size of each entry is one, so each bitmap
 * counts as one whatever its byte size, and adding a 33rd evicts the least recently used.
 */
package com.fenlezo.android.framework.store.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Decoded images by URL, in memory (at most 32 of them). */
public class ImageCache {
	private static final ImageCache INSTANCE = new ImageCache();
	private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(32);

	public static ImageCache getInstance() {
		return INSTANCE;
	}

	public Bitmap getBitmap(String url) {
		return bitmaps.get(url);
	}

	public void putBitmap(String url, Bitmap bitmap) {
		bitmaps.put(url, bitmap);
	}
}
