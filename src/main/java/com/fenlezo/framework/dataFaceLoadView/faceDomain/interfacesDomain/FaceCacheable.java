/*
 * Generic key-to-value cache contract: store with inToCache, then read, clear or remove by key, or
 * clearAll.
 */
package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

/**   
 * @Title: FaceCacheable.java 
 */
public interface FaceCacheable<k1,V> {

	public boolean inToCache(k1 key,V mv);
	
	public V getFromCache(k1 key);
	
	public V clear(k1 key);
	
	public void clearAll(k1 key);
	
	public V removeFromCache(k1 key);
	
}
