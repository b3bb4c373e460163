/*
 * Callback that receives each location fix as an android Location.
 */
package com.fenlezo.framework.location;

import android.location.Location;

public interface MLocationListener {
	public void onLocationChanged(Location location);
}
