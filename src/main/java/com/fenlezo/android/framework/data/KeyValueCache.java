/*
 * Cache decision backed by KeyValueStore that stores the body's string form with an optional
 * expiry. An empty stored string is treated as a miss.
 */
package com.fenlezo.android.framework.data;

import com.fenlezo.android.framework.store.cache.KeyValueStore;
import com.fenlezo.android.framework.util.StringUtil;

public class KeyValueCache implements ICacheDecision {
	
	protected long ttl = -1;

	@Override
	public void store(String key, Object body) {
		// Keys under 10 characters are not cached.
		if (key.length() < 10)
			return;
		long exp = -1;
		if(ttl != -1) {
			long now = System.currentTimeMillis();
			exp = now + ttl;
		}	
		KeyValueStore.getInstance().put(key, body.toString(), exp);
	}
	
	@Override
	public Object load(String key) {
		String str = KeyValueStore.getInstance().get(key);
		if (StringUtil.isEmpty(str))
			return null;
		else
			return str;
	}
	
	@Override
	public Object loadStale(String key) {
		// A stale load is the same as a normal load here.
		return load(key);
	}

	@Override
	public String cacheKey() {
		return "kv" + ":" + ttl;
	}
	
	public void setTtl(long ttl) {
		this.ttl = ttl;
	}
}
