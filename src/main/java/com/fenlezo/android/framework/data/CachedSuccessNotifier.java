/*
 * Holds data that was already loaded. Running it only passes that data to onCachedData, on the
 * thread or handler that runs it.
 */
package com.fenlezo.android.framework.data;

/** Hands data to a consumer on the request's handler. */
public class CachedSuccessNotifier implements Runnable {
	/**
	 * Kept alongside the consumer; run does not read it.
	 */
	private final AbstractProducer producer;
	private final ICachedDataConsumer consumer;
	private final Object data;

	public CachedSuccessNotifier(AbstractProducer producer, ICachedDataConsumer consumer, Object data) {
		this.producer = producer;
		this.consumer = consumer;
		this.data = data;
	}

	@Override
	public void run() {
		consumer.onCachedData(data);
	}
}
