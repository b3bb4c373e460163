/*
 * Runs one locating attempt and reports the first fix to a LocationService$Listener.
 * MbLocatorInitTask, built with this object, prepares mapbarLocator. startLocating then passes
 * this object to mapbarLocator, expects a single update and arms a timeout task. finishLocating
 * cancels the timer, stores a non-null fix in LocationService and notifies the listener.
 */
package com.fenlezo.android.framework.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.util.LogUtil;

import java.util.Timer;

public class MbLocation implements LocationListener {

	Location location;
	Context context;
	private LocationService$Listener listener;
	private Timer timeoutTimer;
	private int remainingUpdates;
	/**
	 * Whatever assigns mapbarLocator must call notify on this monitor, or startLocating keeps
	 * waiting.
	 */
	final Object lock = new Object();
	com.mapbar.android.location.a mapbarLocator;

	public MbLocation(Context context) {
		this.context = context;
		// The locator is set up on the main thread, at once when this is it. startLocating waits
		// on lock while mapbarLocator is still null.
		if (Looper.myLooper() == this.context.getMainLooper()) {
			// On the main thread the task runs directly. Posting it there instead while
			// startLocating waits on that same thread would block the message that sets the
			// locator.
			new MbLocatorInitTask(this).run();
		} else {
			Handler h = new Handler(this.context.getMainLooper());
			h.post(new MbLocatorInitTask(
					this));
		}
	}

	public void setListener(LocationService$Listener listener) {
		this.listener = listener;
	}

	public synchronized void startLocating(int timeout) {
		try {
			synchronized (lock) {
				if (mapbarLocator == null)
					lock.wait();
			}
			mapbarLocator.a(this);
			mapbarLocator.a();
			// A count of 1 makes the first onLocationChanged call finish the attempt.
			remainingUpdates = 1;
			scheduleTimeout(timeout);
		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}

	private void scheduleTimeout(int timeout) {
		// The no-argument Handler needs a Looper on the calling thread. If none exists, the
		// exception is caught and logged in startLocating. The Timer is a daemon and runs
		// MbTimeoutTask once after timeout ms.
		Handler h = new Handler();
		timeoutTimer = new Timer(true);
		timeoutTimer
				.schedule(
						new MbTimeoutTask(
								this, h),
						timeout);
	}

	/**
	 * Synchronized with startLocating, so a finish waits until startLocating has returned.
	 */
	synchronized void finishLocating(Location location) {
		try {
			mapbarLocator.b();
			mapbarLocator.c();
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
			}
		} catch (Exception e) {
			LogUtil.logException(e);
		}

		// A null fix leaves LocationService's stored location untouched, but the listener still
		// receives null.
		if (location != null) {
			ServiceManager.getLocationService().setLocation(location);
			ServiceManager.getLocationService().setTimestamp(System.currentTimeMillis());
		}
		if (listener != null)
			listener.onLocationResolved(location);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Starting from 1, the first update drops the count to 0 and finishes with that fix.
		remainingUpdates--;
		this.location = location;
		if (remainingUpdates < 1)
			finishLocating(this.location);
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
