/*
 * Routes each DataRequest to a producer stored per full cache key. When none is stored, it creates
 * one by reflection from the type registered for the request key. After every dispatch it
 * schedules a message on a timer thread.
 */
package com.fenlezo.android.framework.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fenlezo.android.framework.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Data service dispatches data requests to their producers.
 * 
 * 
 */
public class DataService {
	
	/**
	 * The map is static, so each new DataService puts the same four entries again; each type needs
	 * a public no-argument constructor for newInstance.
	 */
	private static final Map producerTypes = new HashMap();
	
	final Map producers = new HashMap();
	
	private ExecutorService executor = Executors.newFixedThreadPool(5);

	private Handler timerHandler;
	
	public ExecutorService getExecutor() {
		return executor;
	}
	
	public DataService() {
		producerTypes.put("http.get", HttpGetProducer.class);
		producerTypes.put("location", LocationProducer.class);
		producerTypes.put("location.address", AddressProducer.class);
		producerTypes.put("service", ServiceDataProducer.class);

		
		HandlerThread timerThread = new HandlerThread("__timer__");
		timerThread.start();
		timerHandler = new TimerHandler(this, timerThread.getLooper());
	}
		
	public void dispatch(DataRequest request) {
		String key = request.buildCacheKey();
		
		IProducer producer = (IProducer) producers.get(key);
		// A force-refresh request always gets a new producer, which replaces the old one under the
		// same key.
		if(producer != null && !request.isForceRefresh()) {
			producer.produce(request);
		} else {
			Class producerType = (Class) producerTypes.get(request.getKey());
			// A request key with no registered type fails here, before any producer is stored.
			if (producerType == null)
				throw new IllegalArgumentException("No such producer: " + request.getKey());
			try {
				producer = (IProducer) producerType.newInstance();
				producers.put(key, producer);
				producer.produce(request);
			} catch (InstantiationException e) {
				LogUtil.error(e);
			} catch (IllegalAccessException e) {
				LogUtil.error(e);
			}
		}
		
		// The message is delayed by the request's timeout, which is 180000 ms by default and
		// 600000 ms when the request has no consumer. Its what value of 1 and the cache key
		// identify it to TimerHandler.
		Message timerMsg = new Message();
		timerMsg.what = 1;
		timerMsg.obj = key;
		
		timerHandler.sendMessageDelayed(timerMsg, request.getTimeout());
		
	}
	
}
