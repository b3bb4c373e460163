/*
 * Wraps another ImageDownloader and adapts its streams by URI scheme: HTTP and HTTPS streams come
 * back wrapped in FlushedInputStream, and streams for every other scheme come back unchanged.
 */
package com.fenlezo.framework.image.universalimageloader.core.download;

import com.fenlezo.framework.image.universalimageloader.core.DealUrl;
import com.fenlezo.framework.image.universalimageloader.core.assist.FlushedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decorator. Wraps streams of HTTP(S) images into
 * {@link FlushedInputStream} for slow networks.
 * 
 */
public class SlowNetworkImageDownloader implements ImageDownloader {

	private final ImageDownloader wrappedDownloader;

	public SlowNetworkImageDownloader(ImageDownloader wrappedDownloader) {
		this.wrappedDownloader = wrappedDownloader;
	}

	@Override
	public InputStream getStream(DealUrl imageUri, Object extra) throws IOException {
		// The wrapped downloader runs first for every scheme, so its IOException propagates before
		// any scheme check is made.
		InputStream imageStream = wrappedDownloader.getStream(imageUri, extra);
		switch (Scheme.ofUri(imageUri.url)) {
		case HTTP:
		case HTTPS:
			return new FlushedInputStream(imageStream);
		default:
			return imageStream;
		}
	}
}
