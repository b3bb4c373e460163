/*
 * Turns a Location into an Address in one of two ways. geocode asks the configured IGeoCoder
 * synchronously. requestAddress sends an asynchronous HTTP geocoding request whose response goes
 * to an AddressResponseCallback holding the partly built Address and the listener. Around that
 * request the calling thread gets a Looper if it lacks one, and that loop is run once the request
 * is queued.
 */
package com.fenlezo.android.framework.lbs;

import android.location.Location;
import android.os.Looper;

import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.ServiceManager;

import java.util.HashMap;
import java.util.Map;

public class AddressService {

	private IGeoCoder geoCoder;
	boolean looperPrepared = false;
	AddressHandler handler = new AddressHandler(this);
	private Map addressCache = new HashMap();

	public AddressService() {

		// Config.geoCoderType 1 selects MbGeoCoder, and any other value selects GoogleGeoCoder.
		if (Config.geoCoderType == 1)
			geoCoder = new MbGeoCoder();
		else
			geoCoder = new GoogleGeoCoder();
	}

	/**
	 * 此方法为同步方法.
	 */
	public synchronized Address geocode(Location location) {
		return geoCoder.geocode(location);
	}

	public void requestAddress(Location location, final AddressService$Listener listener) {

		// Reset on each call, so terminateLooper only runs a loop that promtLooper prepared during
		// this same call.
		looperPrepared = false;
		final Address result = new Address();
		result.location = location;
		// A null location is answered at once on the calling thread with an Address holding only
		// that null location, and no request is sent.
		if (location == null) {
			listener.onAddressResolved(result);
		} else {
			String url = "http://maps.google.com/maps/api/geocode/json?latlng="
					+ location.getLatitude() + "," + location.getLongitude()
					+ "&sensor=true&language=zh-CN";
			promtLooper();
			ServiceManager.getNetworkService().getAsync(url,
					new AddressResponseCallback(this, result, listener));
			terminateLooper();
		}
	}

	/**
	 * 保证线程有Looper，在使用完成后需要调用terminateLooper方法
	 */
	private void promtLooper() {
		if (Looper.myLooper() == null) {
			looperPrepared = true;
			Looper.prepare();
		}
	}

	/**
	 * 在requestAddress方法中promtLooper后必须调用本方法
	 */
	private void terminateLooper() {
		// Looper.loop blocks while it processes messages, so when this call prepared the Looper,
		// requestAddress returns only after that loop ends.
		if (looperPrepared)
			Looper.loop();
	}

}
