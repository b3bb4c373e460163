package com.fenlezo.android.framework.data;

import java.util.concurrent.FutureTask;

/** The producer's fetch as a task: run once, its result shared by every request to the producer. */
public class ProducerTask extends FutureTask<Object> {
	final AbstractProducer producer;

	public ProducerTask(AbstractProducer producer, ProducerCallable callable) {
		super(callable);
		this.producer = producer;
	}
}
