package com.fenlezo.android.framework.lbs;

import android.location.Location;

/**
 * Asks the cell/Wi-Fi location server; its answer ends locating on the caller's handler, a failed one leaves the
 * timeout to end it.
 */
public class NetworkLocationTask implements Runnable {
	private final Tuan800Location owner;

	public NetworkLocationTask(Tuan800Location owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.networkLocation.requestLocation(new NetworkLocation$ICallback() {
			public void onLocationResult(NetworkLocation$GeoLocation geo) {
				if (geo == null) {
					return;
				}
				final Location location = new Location(geo.provider);
				location.setLatitude(geo.latitude);
				location.setLongitude(geo.longitude);
				location.setAccuracy(geo.accuracy);
				owner.handler.post(new Runnable() {
					public void run() {
						owner.finishLocating(location);
					}
				});
			}
		});
	}
}
