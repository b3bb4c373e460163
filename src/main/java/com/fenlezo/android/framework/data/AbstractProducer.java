/*
 * Base for producers that fetch data for a DataRequest. produce copies the request's params, cache
 * key, timeout and context into fields, then submits the shared ProducerTask to the DataService
 * pool. It then hands stale cached data and the live result to consumers. Delivery posts to the
 * request's Handler when one is set, and otherwise calls the consumer on the calling thread.
 */
package com.fenlezo.android.framework.data;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.fenlezo.android.framework.ServiceManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractProducer implements IProducer {

	/**
	 * This executor has a single thread, so this producer's RequestTasks run one after another in
	 * submission order.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	
	protected ICacheDecision cacheDecision;
	String key;
	
	Object[] params;
	
	/**
	 * produce submits this task only while isDone reports false.
	 */
	ProducerTask task = new ProducerTask(this, new ProducerCallable(this));
	
	protected Context context;
	
	private long timeout;
	
	@Override
	public final void produce(DataRequest request) {
		this.params = request.getParams();
		this.key = request.buildCacheKey();
		this.timeout = request.getTimeout();
		this.context = request.getContext();
		// A non-null decision from the request replaces the producer's default, and a
		// NoCacheDecision clears it, so no cache lookup happens below.
		if( request.getCacheDecision() != null )
			this.cacheDecision = request.getCacheDecision();
		if (request.getCacheDecision() instanceof NoCacheDecision)
			this.cacheDecision = null;
		
		DataService service = ServiceManager.getDataService();		
		if (!task.isDone())
			service.getExecutor().submit(task);
		
		
		// Stale data is delivered only when both a cached consumer and a cache decision exist, and
		// the data may be null when nothing is cached.
		if (request.getCachedConsumer() != null && cacheDecision != null) {
			Object data = cacheDecision.loadStale(key);
			deliverCached(request.getCachedConsumer(), data, request.getHandler());
		}
		if (request.getConsumer() != null) {
			RequestTask rt = new RequestTask(this, request);
			executor.submit(rt);
		}
	}	

	protected abstract Object fetch(Object... params) throws RemoteException,
			InterruptedException;
	
	static void deliverData(AbstractProducer producer, IConsumer consumer, Object data, Handler handler) {
		producer.deliver(consumer, data, handler);
	}
	
	private void deliver(IConsumer consumer, Object data, Handler handler) {
		if (handler == null)
			consumer.onData(data);
		else
			handler.post(new SuccessNotifier(this, consumer, data));
	}
	
	private void deliverCached(ICachedDataConsumer consumer, Object data, Handler handler) {
		if (handler == null)
			consumer.onCachedData(data);
		else
			handler.post(new CachedSuccessNotifier(this, consumer, data));
	}
	
	final void deliverError(IConsumer consumer, String errorCode,
			Throwable throwable, Handler handler) {
		if (handler == null)
			consumer.onError(errorCode, throwable);
		else
			handler.post(new ErrorNotifier(this, consumer, errorCode, throwable));
	}

}
