package com.fenlezo.android.framework.data;

/** Hands data to a consumer on the request's handler. */
public class SuccessNotifier implements Runnable {
	private final AbstractProducer producer;
	private final IConsumer consumer;
	private final Object data;

	public SuccessNotifier(AbstractProducer producer, IConsumer consumer, Object data) {
		this.producer = producer;
		this.consumer = consumer;
		this.data = data;
	}

	@Override
	public void run() {
		consumer.onData(data);
	}
}
