/*
 * Receives cached data, possibly stale or null, apart from the live result.
 */
package com.fenlezo.android.framework.data;

public interface ICachedDataConsumer {

	public void onCachedData(final Object data);
	
}
