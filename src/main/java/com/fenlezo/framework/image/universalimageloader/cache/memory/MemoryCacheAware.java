package com.fenlezo.framework.image.universalimageloader.cache.memory;

import java.util.Collection;

/**
 * Provides put, get and remove operation (like {@link java.util.Map Map}) with {@link Bitmap} as value
 * 
 */
public interface MemoryCacheAware<K, V> {
	/**
	 * Puts value into cache by key
	 * 
	 * @return <b>true</b> - if value was put into cache successfully, <b>false</b> - if value was <b>not</b> put into cache
	 */
	boolean put(K key, V value);

	V get(K key);

	void remove(K key);

	/**
	 * Lists the keys currently held, for callers that walk or remove entries.
	 */
	Collection<K> keys();

	void clear();
}
