/*
 * Contract for a cache policy: a key fragment, plus store, fresh load and stale load by key.
 */
package com.fenlezo.android.framework.data;

public interface ICacheDecision {

	String cacheKey();
	
	void store(String key, Object data);
	
	Object load(String key);

	Object loadStale(String key);
	
}
