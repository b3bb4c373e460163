/*
 * Cache decision backed by HttpCacheStore that stores bodies with an expiry time and a
 * Last-Modified time, and loads them either fresh or stale. HttpGetProducer fills lastModified
 * through fetchLastModified and setLastModified, and store then writes it with the body.
 */
package com.fenlezo.android.framework.data;

import com.fenlezo.android.framework.store.cache.HttpCacheStore;
import com.fenlezo.android.framework.util.LogUtil;
import com.fenlezo.android.framework.util.StringUtil;

import java.util.Date;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

public class HttpExpiresCache extends KeyValueCache {

	private String lastModified;

	@Override
	public void store(String key, Object body) {
		// Keys shorter than 10 characters are dropped without storing anything.
		if (  key.length() < 10) {
			return;
		}

		long exp = -1;
		// With ttl -1 the expiry stays -1. Otherwise it is an absolute time; for example, a ttl of
		// 3600000 gives now plus one hour.
		if( this.ttl != -1 ) {
			long now = System.currentTimeMillis();
			exp = now + this.ttl;
		}

		long last = -1;
		try {
			if( !StringUtil.isEmpty(lastModified) ) {
				Date mod = DateUtils.parseDate(lastModified);
				last = mod.getTime();
			}
			HttpCacheStore.getInstance().put(key, body.toString(), last, exp);
		} catch( DateParseException dpe ) {
			LogUtil.error(dpe);
		}
	}

	@Override
	public Object load(String key) {
		String str = HttpCacheStore.getInstance().get(key);
		if (StringUtil.isEmpty(str)) {
			return null;
		} else {
			return str;
		}
	}

	@Override
	public Object loadStale(String key) {
		String str = HttpCacheStore.getInstance().get(key, true);
		if (StringUtil.isEmpty(str)) {
			return null;
		} else {
			return str;
		}
	}

	@Override
	public String cacheKey() {
		return "httpexpire" + ":" + this.ttl;
	}
	
	/**
	 * This also overwrites the field that store later writes, so it should precede store for the
	 * same entry.
	 */
	public String fetchLastModified( String key ) {
		this.lastModified = HttpCacheStore.getInstance().getLastModified(key);
		LogUtil.debug(" ============ last modified in cache: " + lastModified );
		return this.lastModified;
	}
	
	public void setLastModified( String hens ) {
		this.lastModified = hens;
	}
}
