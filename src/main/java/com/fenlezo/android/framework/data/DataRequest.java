package com.fenlezo.android.framework.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenlezo.android.framework.ServiceManager;

/**
 * DataRequest is the main class for all data request to the DataService.
 * <p>
 * 
 * This class contains all data, such as context, cache decision, consumers,
 * handler and params, which are necessary to carry out a data get request.
 * 
 * Once built, a DataRequest can be execute by calling execute().
 * 
 * <p>
 * 
 * Sample: suppose you want to get a string data from a service. you can do like
 * this:
 * 
 * <pre>
 * DataRequest.create(&quot;http.get&quot;)
 * 	 .withParams(url)
 * 	 .withCacheDecision(cacheDecision)
 * 	 .withConsumer(consumer)
 * 	 .execute();
 * </pre>
 * 
 */
public class DataRequest {

	private String key;
	private Object[] params;
	private Context context;
	private IConsumer consumer;
	private ICachedDataConsumer cachedConsumer;
	private Handler handler;
	private ICacheDecision cacheDecision;
	private boolean forceRefresh;
	/**
	 * Default timeout is 3 minutes (3*60*1000 ms), and execute raises it to 10 minutes when there
	 * is no consumer.
	 */
	private long timeout = 3*60*1000;
		
	/**
	 * Constructor
	 */
	protected DataRequest(String key) {
		this.key = key;
	}
	/**
	 * static creator
	 */
	public static DataRequest create(String key) {
		return new DataRequest(key);
	}
	
	/**
	 * get request key
	 */
	public String getKey() {
		return key;
	}
	
	/**
	 * get request params
	 */
	public Object[] getParams() {
		return params;
	}
	
	/**
	 * get Context used in this request
	 */
	public Context getContext() {
		return context;
	}
	
	/**
	 * get final data consumer
	 */
	public IConsumer getConsumer() {
		return consumer;
	}
	
	public ICachedDataConsumer getCachedConsumer() {
		return cachedConsumer;
	}
		
	/**
	 * get callback handler
	 */
	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * get cache decision
	 */
	public ICacheDecision getCacheDecision() {
		return cacheDecision;
	}
		
	/**
	 * get request timeout
	 */
	public long getTimeout() {
		return timeout;
	}
	
	/**
	 * whether to force a refresh.
	 */
	public boolean isForceRefresh() {
		return forceRefresh;
	}
		
	/**
	 * complete build DataRequest object, and execute this request
	 */
	public void execute() {
		
		// Callbacks need a Looper, the main thread's if on it, else the caller's. A thread without
		// one cannot execute a request with a consumer.
		if (consumer != null && handler == null) {
			if (Looper.getMainLooper() != null && Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
				handler = new Handler(Looper.getMainLooper());
			} else if (Looper.myLooper() != null) {
				handler = new Handler(Looper.myLooper());
			} else {
				throw new RuntimeException("DataRequest need a handler thread, please start looper first.");
			}
		}
		
		//no callback, longer timeout
		if (consumer == null)
			timeout = 10*60*1000;
		
		DataService service = ServiceManager.getDataService();
		service.dispatch(this);
	}
	/**
	 * set params for this request.
	 */
	public DataRequest withParams(Object... params) {
		this.params = params;
		return this;
	}

	/**
	 * set final data consumer
	 */
	public DataRequest withConsumer(IConsumer consumer) {
		this.consumer = consumer;
		return this;
	}
	
	
	
	public DataRequest withCachedConsumer(ICachedDataConsumer consumer) {
		this.cachedConsumer = consumer;
		return this;
	}
	/**
	 * set cache decision 
	 */
	public DataRequest withCacheDecision(ICacheDecision cacheDecision) {
		if (cacheDecision == null) {
			// A null decision becomes NoCacheDecision, which makes the producer skip caching
			// rather than keep its default.
			this.cacheDecision = new NoCacheDecision(this);
		}
		else
			this.cacheDecision = cacheDecision;
		return this;
	}	

	
	/**
	 * forced execute request.
	 */
	public void executeForced() {
		// Copies into a fresh request with forceRefresh set, so DataService builds a new producer.
		// The cachedConsumer and context are not copied.
		DataRequest request = new DataRequest(this.key);
		request.consumer = this.consumer;
		request.params = this.params;
		request.handler = this.handler;
		request.cacheDecision = this.cacheDecision;
		request.forceRefresh = true;
		request.timeout = this.timeout;
		request.execute();
	}

	/**
	 * Forms key@params@decisionKey, e.g. "http.get", param "u" and HttpExpiresCache with ttl
	 * 3600000 give http.get@u@httpexpire:3600000. Every param must be non-null.
	 */
	public String buildCacheKey() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.key);

		if (params != null && params.length > 0) {
			sb.append("@");
			boolean multi = params.length > 1;
			for (Object o : params) {
				String s = o.toString();
				if (multi)
					sb.append(s.length()).append(':');
				sb.append(s);
			}
		}
		if (this.cacheDecision != null) {
			sb.append("@");
			sb.append(this.cacheDecision.cacheKey());
		}
		
		return sb.toString();
	}

}
