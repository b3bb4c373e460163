// Stand-in for the old AMap location manager (com.amap.api.location.LocationManagerProxy), which the served AMap location jar no longer has: there is no device to locate, so no update is ever delivered.
package com.amap.api.location;

import android.content.Context;

public class LocationManagerProxy {
    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void setGpsEnable(boolean enable) {
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
    }

    public void removeUpdates(AMapLocationListener listener) {
    }

    public void destory() {
    }
}
