/*
 * Carries an error code and throwable from a failed fetch. Running it passes both unchanged to
 * onError, on the thread that runs the notifier.
 */
package com.fenlezo.android.framework.data;

/** Hands a failed fetch to the consumer on the request's handler. */
public class ErrorNotifier implements Runnable {
	private final AbstractProducer producer;
	private final IConsumer consumer;
	private final String errorCode;
	private final Throwable throwable;

	public ErrorNotifier(AbstractProducer producer, IConsumer consumer, String errorCode, Throwable throwable) {
		this.producer = producer;
		this.consumer = consumer;
		this.errorCode = errorCode;
		this.throwable = throwable;
	}

	@Override
	public void run() {
		// The throwable may be null if the caller passed none.
		consumer.onError(errorCode, throwable);
	}
}
