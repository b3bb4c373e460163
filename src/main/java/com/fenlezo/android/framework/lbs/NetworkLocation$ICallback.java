/*
 * Receives a NetworkLocation result, or null when the lookup failed or had no location.
 */
package com.fenlezo.android.framework.lbs;

public interface NetworkLocation$ICallback {
	void onLocationResult(NetworkLocation$GeoLocation location);
}
