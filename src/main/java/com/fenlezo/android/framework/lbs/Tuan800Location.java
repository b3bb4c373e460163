/*
 * Runs one locating attempt that combines the platform network provider with NetworkLocation's
 * cell and Wi-Fi lookup. startLocating records the last known fix, registers a network listener,
 * creates a Handler on the main or current Looper, starts a thread running NetworkLocationTask,
 * and arms a timeout. finishLocating removes the listener, cancels the timer and NetworkLocation's
 * callback, stores a non-null fix in LocationService and notifies the listener.
 */
package com.fenlezo.android.framework.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.util.LogUtil;

import java.util.Timer;

public class Tuan800Location {
	private Context context;
	private Timer timeoutTimer;

	private LocationManager locationManager;
	Location lastKnownLocation;
	Location pendingLocation;
	private LocationListener networkLocationListener;
	NetworkLocation networkLocation;
	private LocationService$Listener listener;
	Handler handler;

	public Tuan800Location(Context context) {
		this.context = context;
		locationManager = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);
		networkLocation = new NetworkLocation(context);
		networkLocationListener = new NetworkLocationListener(this);
	}

	public void setListener(LocationService$Listener listener) {
		this.listener = listener;
	}

	public synchronized void startLocating(int timeout) {
		// The GPS provider's last fix is preferred, and the network provider's is used only when
		// GPS has none.
		lastKnownLocation = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (lastKnownLocation == null)
			lastKnownLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		requestNetworkUpdates();
		prepareHandler();
		scheduleTimeout(timeout);
	}

	private void requestNetworkUpdates() {
		// Clearing pendingLocation and removing the listener first keeps a fix or a registration
		// from an earlier attempt out of this one.
		pendingLocation = null;
		locationManager.removeUpdates(networkLocationListener);
		try {
			if (locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				// minTime 0 and minDistance 0 request every update the network provider delivers.
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0, 0,
						networkLocationListener);
			}
		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}

	private void prepareHandler() {
		// The main thread is recognised by thread id. Any other thread needs its own Looper, or
		// IllegalArgumentException is thrown and neither the worker thread nor the timeout is
		// started.
		if (Looper.getMainLooper() != null
				&& Thread.currentThread().getId() == Looper.getMainLooper()
						.getThread().getId())
			handler = new Handler(Looper.getMainLooper());
		else if (Looper.myLooper() != null) {
			handler = new Handler(Looper.myLooper());
		} else
			throw new IllegalArgumentException(
					"Tuan800Location: location need to run in a looper thread.");

		Thread t = new Thread(new NetworkLocationTask(
				this));
		// The worker thread starts only after handler has been assigned above.
		t.start();
	}

	private void scheduleTimeout(int timeout) {
		// The no-argument Handler binds to the calling thread's Looper, which prepareHandler has
		// just required to exist. The daemon Timer runs Tuan800TimeoutTask once after timeout ms.
		Handler h = new Handler();
		timeoutTimer = new Timer(true);
		timeoutTimer
				.schedule(
						new Tuan800TimeoutTask(
								this, h),
						timeout);
	}

	/**
	 * Synchronized with startLocating, so a finish waits until the attempt has been fully started.
	 */
	synchronized void finishLocating(Location location) {
		try {
			if (networkLocationListener != null)
				locationManager.removeUpdates(networkLocationListener);

			if (timeoutTimer != null)
				timeoutTimer.cancel();
			// Clearing NetworkLocation's callback keeps a late HTTP result from being delivered
			// after finishing.
			networkLocation.cancel();
		} catch (Exception e) {
			LogUtil.logException(e);
		}

		// Only a non-null fix updates LocationService. The listener is told in both cases, and
		// null means failure.
		if (location != null) {
			ServiceManager.getLocationService().setLocation(location);
			ServiceManager.getLocationService().setTimestamp(System.currentTimeMillis());
		}
		if (listener != null)
			listener.onLocationResolved(location);
	}

}
