package com.fenlezo.android.framework.lbs;

import java.util.TimerTask;

/** GPS updates stop a minute after they started. */
public class GpsTimeoutTask extends TimerTask {
	private final GpsLocation gps;

	public GpsTimeoutTask(GpsLocation gps) {
		this.gps = gps;
	}

	@Override
	public void run() {
		gps.stopGpsUpdates();
	}
}
