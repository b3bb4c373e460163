/*
 * Fetches a Location by starting a LocationLookupTask thread and blocking on a new one-count latch
 * until it is released, then returns the location field.
 */
package com.fenlezo.android.framework.data;

import android.location.Location;

import java.util.concurrent.CountDownLatch;

public class LocationProducer extends AbstractProducer {

	Location location = null;
	CountDownLatch latch;
	
	@Override
	protected Location fetch(Object... params) throws InterruptedException {
		latch = new CountDownLatch(1);
		new Thread(new LocationLookupTask(this)).start();
		latch.await();
		return location;
	}

}
