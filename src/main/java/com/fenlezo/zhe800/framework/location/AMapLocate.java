/*
 * Adapts the AMap location client to the app's MLocate interface. One constructor builds a client;
 * startLocate wires it to a LocationListener, which copies the city into each fix's extras before
 * passing the fix on, and stopLocate destroys the client. The other constructor wraps an existing
 * fix so the getters can read its ad code, city and province.
 */
package com.fenlezo.zhe800.framework.location;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.fenlezo.zhe800.framework.develop.LogUtil;

public class AMapLocate implements MLocate {

    public AMapLocationListener mAMapLocationListener;
    public AMapLocationClient mAMapLocationClient = null;
    public AMapLocation mMapLocation;
    public Context mContext;

    /**
     * If building the client throws, the error is printed and mAMapLocationClient stays null, so
     * startLocate tries to build it again.
     */
    public AMapLocate(Context context) {
        mContext = context;
        try {
            mAMapLocationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the fix is not an AMapLocation, the cast fails and the error is printed. mMapLocation
     * then stays null and the getters return empty strings.
     */
    public AMapLocate(Location location) {
        try {
            mMapLocation = (AMapLocation) location;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getter returns an empty string rather than null when no fix is wrapped.
     */
    public String getAdCode() {
        if (mMapLocation != null) return mMapLocation.getAdCode();
        return "";
    }

    public String getCity() {
        if (mMapLocation != null) return mMapLocation.getCity();
        return "";
    }

    public String getProvince() {
        if (mMapLocation != null) return mMapLocation.getProvince();
        return "";
    }

    @Override
    public void startLocate(MLocationListener listener) {
        if (mAMapLocationClient == null) mAMapLocationClient = new AMapLocationClient(mContext);
        // A new adapter is made on every call, so the latest listener replaces the earlier one on
        // the client.
        mAMapLocationListener = new LocationListener(listener);
        mAMapLocationClient.setLocationListener(mAMapLocationListener);
        mAMapLocationClient.startLocation();
    }

    @Override
    public void stopLocate() {
        if (mAMapLocationClient != null) {
            // The client is destroyed and dropped, so a later startLocate builds a fresh one.
            mAMapLocationClient.onDestroy();
            mAMapLocationClient = null;
        }
    }

    public class LocationListener implements AMapLocationListener {
        public MLocationListener mListener;

        public LocationListener(MLocationListener listener) {
            mListener = listener;
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            LogUtil.debug("gps-test", "onLocationChanged amap mListener:" + mListener);
            LogUtil.debug("gps-test", "onLocationChanged amap aMapLocation:" + aMapLocation.toString());
            if (mListener != null) {
                // After logging, the city is copied into the fix's extras, so a listener that only
                // sees a plain Location can still read it.
                LogUtil.d("this location is AMap");
                LogUtil.d("Amap location address is " + aMapLocation.getExtras().getString("desc"));
                (aMapLocation.getExtras()).putString("city", aMapLocation.getCity());
                mListener.onLocationChanged(aMapLocation);
            }
        }
    }
}
