package com.fenlezo.android.framework.data;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Waits, up to the request's timeout, for the producer's fetch and hands its data (or the error) to the consumer. */
public class RequestTask implements Runnable {
	private final AbstractProducer producer;
	private final DataRequest request;

	public RequestTask(AbstractProducer producer, DataRequest request) {
		this.producer = producer;
		this.request = request;
	}

	@Override
	public void run() {
		try {
			Object data = producer.task.get(request.getTimeout(), TimeUnit.MILLISECONDS);
			AbstractProducer.deliverData(producer, request.getConsumer(), data, request.getHandler());
		} catch (TimeoutException e) {
			producer.deliverError(request.getConsumer(), "timeout", e, request.getHandler());
		} catch (Exception e) {
			producer.deliverError(request.getConsumer(), "error", e.getCause() != null ? e.getCause() : e,
					request.getHandler());
		}
	}
}
