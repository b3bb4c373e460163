/*
 * Calls sendEvents directly, on whichever thread runs it.
 */
package com.fenlezo.android.framework.analytics;

/** Posts the queued events. */
public class FlushTask implements Runnable {
	private final EventCache cache;

	public FlushTask(EventCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		cache.sendEvents();
	}
}
