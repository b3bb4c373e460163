/*
 * Turns a Location into an Address. MbGeoCoder and GoogleGeoCoder implement it.
 */
package com.fenlezo.android.framework.lbs;

import android.location.Location;

public interface IGeoCoder {
	/**
	 * 此方法为同步方法.
	 */
	public Address geocode(Location location);
}
