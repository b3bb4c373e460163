/*
 * Records the platform network provider's fixes in Tuan800Location as pendingLocation. Unlike the
 * GPS listener, it keeps no time of receipt. Provider and status callbacks do nothing.
 */
package com.fenlezo.android.framework.lbs;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/** The platform's network fix becomes the pending location. */
public class NetworkLocationListener implements LocationListener {
	private final Tuan800Location owner;

	public NetworkLocationListener(Tuan800Location owner) {
		this.owner = owner;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Each update replaces the previous pending location, including with null if one is
		// delivered.
		owner.pendingLocation = location;
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
