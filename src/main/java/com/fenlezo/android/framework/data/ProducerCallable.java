package com.fenlezo.android.framework.data;

/**
 * A producer's one fetch: the data still fresh in its cache, else the data fetched with the request's params, which
 * the cache then keeps.
 */
public class ProducerCallable implements java.util.concurrent.Callable<Object> {
	private final AbstractProducer producer;

	public ProducerCallable(AbstractProducer producer) {
		this.producer = producer;
	}

	@Override
	public Object call() throws Exception {
		ICacheDecision cache = producer.cacheDecision;
		Object data = cache == null ? null : cache.load(producer.key);
		if (data == null) {
			data = producer.fetch(producer.params);
			if (cache != null && data != null) {
				cache.store(producer.key, data);
			}
		}
		return data;
	}
}
