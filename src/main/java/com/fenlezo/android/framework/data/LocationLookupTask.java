package com.fenlezo.android.framework.data;

import android.location.Location;
import android.os.Looper;

import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.lbs.LocationService$Listener;

/** Asks the location service for a fix on a looper of its own and releases the waiting fetch with it (or null). */
public class LocationLookupTask implements Runnable {
	private final LocationProducer producer;

	public LocationLookupTask(LocationProducer producer) {
		this.producer = producer;
	}

	@Override
	public void run() {
		Looper.prepare();
		final Looper looper = Looper.myLooper();
		ServiceManager.getLocationService().requestLocation(producer.context, new LocationService$Listener() {
			public void onLocationResolved(Location location) {
				producer.location = location;
				producer.latch.countDown();
				looper.quit();
			}
		}, 0);
		Looper.loop();
	}
}
