/*
 * Fetches a drawable through the pool in run and caches a success under a SoftReference. It then
 * posts the result to the callback through the handler.
 */
package com.fenlezo.android.framework.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.SoftReference;

/** Loads one image for the pool and hands it (or null) to the callback on the handler. */
public class ImageLoadTask implements Runnable {
	private final ImagePool pool;
	private final String url;
	private final Handler handler;
	private final ImagePool$ICallback callback;

	public ImageLoadTask(ImagePool pool, String url, Handler handler, ImagePool$ICallback callback) {
		this.pool = pool;
		this.url = url;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void run() {
		Drawable d = null;
		try {
			d = pool.fetchDrawable(url);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		// A failed or null fetch is not cached, so a later load of the same url fetches again, and
		// the callback receives null.
		if (d != null) {
			pool.cache.put(url, new SoftReference<Drawable>(d));
		}
		final Drawable loaded = d;
		handler.post(new Runnable() {
			public void run() {
				callback.onDrawableLoaded(loaded);
			}
		});
	}
}
