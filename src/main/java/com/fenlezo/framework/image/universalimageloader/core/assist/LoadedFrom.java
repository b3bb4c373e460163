package com.fenlezo.framework.image.universalimageloader.core.assist;

/**
 * Defines where image was loaded from
 * 
 */
public enum LoadedFrom {
	/**
	 * Where a bitmap came from; handed to displayers as loadedFrom.
	 */
	NETWORK, DISC_CACHE, MEMORY_CACHE
}
