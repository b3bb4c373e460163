/*
 * Callback that receives each new location fix from an MLocate.
 */
package com.fenlezo.zhe800.framework.location;

import android.location.Location;

public interface MLocationListener {
    public void onLocationChanged(Location location);
}
