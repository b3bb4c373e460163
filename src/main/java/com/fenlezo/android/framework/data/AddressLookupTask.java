package com.fenlezo.android.framework.data;

import android.location.Location;

import com.fenlezo.android.framework.ServiceManager;

/** Geocodes the request's location (the last known one without a param) and releases the waiting fetch. */
public class AddressLookupTask implements Runnable {
	private final AddressProducer producer;

	public AddressLookupTask(AddressProducer producer) {
		this.producer = producer;
	}

	@Override
	public void run() {
		try {
			Object[] params = producer.params;
			Location location = params != null && params.length > 0 && params[0] instanceof Location
					? (Location) params[0] : ServiceManager.getLocationService().getLocation();
			producer.address = ServiceManager.getAddressService().geocode(location);
		} finally {
			producer.latch.countDown();
		}
	}
}
