/*
 * Keeps GPS updates running so LocationService can reuse a recent fix instead of starting a new
 * search. startGpsUpdates stops any earlier round, registers a GpsLocationListener and schedules a
 * GpsTimeoutTask, both built with this object. getFreshLocation reads the package-visible
 * lastLocation and lastLocationTime and returns the fix only while it is under 60000 ms old.
 */
package com.fenlezo.android.framework.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.fenlezo.android.framework.util.LogUtil;

import java.util.Timer;

public class GpsLocation {
	Location lastLocation;
	long lastLocationTime;

	private LocationManager locationManager;
	private LocationListener locationListener;
	private Timer timeoutTimer;

	public GpsLocation(Context context) {
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		locationListener = new GpsLocationListener(this);
	}

	public void startGpsUpdates() {
		// Stopping first keeps a repeated start from stacking listener registrations or leaving an
		// earlier timer armed.
		stopGpsUpdates();
		try {
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				// Updates come at most every 5000 ms with no minimum distance. This happens only
				// when the GPS provider is enabled; otherwise nothing is registered or scheduled.
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 5000, 0, locationListener);
				// A non-daemon Timer runs GpsTimeoutTask once after 60000 ms.
				timeoutTimer = new Timer(false);
				timeoutTimer
						.schedule(
								new GpsTimeoutTask(this), 60000);
			}
		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}

	public void stopGpsUpdates() {
		try {
			locationManager.removeUpdates(locationListener);
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
			}
		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}

	public Location getFreshLocation() {
		// For example, a fix stored 45000 ms ago is returned, while one 60000 ms old gives null.
		if (lastLocation != null
				&& System.currentTimeMillis() - lastLocationTime < 60000)
			return lastLocation;
		return null;
	}
}
