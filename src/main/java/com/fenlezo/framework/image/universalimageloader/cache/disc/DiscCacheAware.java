package com.fenlezo.framework.image.universalimageloader.cache.disc;

import java.io.File;

/**
 * Provides file for incoming key (URI) and caches file by incoming key
 */
public interface DiscCacheAware {
	/**
	 * Returns the file for the key, where the key is the image URI.
	 */
	File get(String key);

	void put(String key, File file);

	void clear();
}
