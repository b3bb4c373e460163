/*
 * Receives the resolved Location, or null when locating failed.
 */
package com.fenlezo.android.framework.lbs;

import android.location.Location;

public interface LocationService$Listener {
	void onLocationResolved(Location location);
}
