/*
 * Declares a string cache keyed by string: lookup, store, and cached-data fetch.
 */
package com.fenlezo.framework.dataLoadView;

/**
 * 缓存接口
 */
public interface ICacher {
	public String getCache(String k);
	public void cache(String k,String v);
	public String getCachedData(String k);
}
