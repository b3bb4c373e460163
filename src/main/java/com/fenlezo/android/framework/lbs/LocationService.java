/*
 * Holds the last Location with its timestamp and starts locating attempts on request.
 * requestLocation picks a locator by Config.locationType. Each locator's finishLocating writes a
 * non-null fix back here through setLocation and setTimestamp and then calls the listener.
 */
package com.fenlezo.android.framework.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.Config;

public class LocationService {

	private Context context;
	private Location location;
	private long timestamp = 0;
	private LocationManager locationManager;

	private GpsLocation gpsLocation;

	public LocationService(Context context) {
		this.context = context;
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		gpsLocation = new GpsLocation(context);
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * 同步方法。超时时间保证不低于10秒。 最终定位结果以listener的callback为准。如果location设置为null，则为定位失败
	 */
	public synchronized void requestLocation(Context context,
			LocationService$Listener listener, int timeout) {
		// A null context falls back to the application's context field, and if that is null too,
		// to the application object itself.
		if (context == null)
			context = Application.getInstance().context;
		if (context == null)
			context = Application.getInstance();
		// Timeouts below 10000 ms are raised to it, so 3000 becomes 10000 and 15000 stays as it
		// is.
		if (timeout < 1 * 10 * 1000)
			timeout = 1 * 10 * 1000;
		if (Config.locationType == 1) {
			MbLocation l = new MbLocation(context);
			l.setListener(listener);
			l.startLocating(timeout);
		} else {
			Tuan800Location l = new Tuan800Location(context);
			l.setListener(listener);
			// A GPS fix under 60000 ms old goes to the listener at once, and the other locator is
			// not started. GPS updates are restarted in both cases.
			Location location = gpsLocation.getFreshLocation();
			if (location != null)
				listener.onLocationResolved(location);
			else
				l.startLocating(timeout);
			gpsLocation.startGpsUpdates();
		}
	}
}
