package com.fenlezo.android.framework.analytics;

/** Queues an event: a full batch is posted at once, otherwise a flush is due after the flush interval. */
public class AddEventTask implements Runnable {
	private final EventCache cache;
	private final Event event;

	public AddEventTask(EventCache cache, Event event) {
		this.cache = cache;
		this.event = event;
	}

	@Override
	public void run() {
		int size;
		synchronized (EventCache.lock) {
			cache.events.add(event);
			size = cache.events.size();
		}
		if (size >= EventCache.maxBatchSize) {
			cache.sendEvents();
		} else {
			cache.handler.sendEmptyMessageDelayed(1, EventCache.flushInterval);
		}
	}
}
