/*
 * Records each GPS fix in GpsLocation, overwriting the previous fix. Provider and status callbacks
 * do nothing.
 */
package com.fenlezo.android.framework.lbs;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/** Keeps each GPS fix as the last one, with its time. */
public class GpsLocationListener implements LocationListener {
	private final GpsLocation gps;

	public GpsLocationListener(GpsLocation gps) {
		this.gps = gps;
	}

	@Override
	public void onLocationChanged(Location location) {
		gps.lastLocation = location;
		// This is the wall-clock time in milliseconds when the callback ran, not the fix's own
		// Location time.
		gps.lastLocationTime = System.currentTimeMillis();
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
