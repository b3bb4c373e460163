/*
 * Runs on the looper it is given. AddEventTask schedules message 1 with a delay, and its arrival
 * flushes the cache.
 */
package com.fenlezo.android.framework.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The due flush (message 1) of the event cache. */
public class EventHandler extends Handler {
	private final EventCache cache;

	public EventHandler(EventCache cache, Looper looper) {
		super(looper);
		this.cache = cache;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code is ignored.
		if (msg.what == 1) {
			cache.flush();
		}
	}
}
