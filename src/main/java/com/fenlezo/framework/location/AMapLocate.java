/*
 * Implements MLocate with the AMap location SDK. The constructor gets a LocationManagerProxy and
 * turns GPS off. startLocate starts a thread with its own Looper that requests "lbs" updates and
 * loops until stopLocate quits it. The inner listener forwards each AMapLocation to the caller's
 * MLocationListener after copying the city into its extras. mLooper is volatile because the worker
 * thread sets it and stopLocate reads it from another thread.
 */
package com.fenlezo.framework.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.fenlezo.framework.develop.LogUtil;

/**
 * 描述： 高德定位
 **/
public class AMapLocate implements MLocate {
	public Context mContext;
	public LocationManagerProxy mAMapLocationManager;
	public AMapLocationListener mAMapLocationListener;
	private volatile Looper mLooper;

	public AMapLocate(Context context) {
		this.mContext = context;
		try {
			mAMapLocationManager = LocationManagerProxy.getInstance(context);
			mAMapLocationManager.setGpsEnable(false);
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	@Override
	public void startLocate(final MLocationListener mLocationListener) {
		// stopLocate sets the manager to null, so a start after a stop fetches a fresh instance
		// here.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(mContext);
		}
		if (mAMapLocationManager != null) {
			mAMapLocationListener = new LocationListener(mLocationListener);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						/**
						 * 为当前线程准备 Looper，供定位请求使用。
						 */
						Looper.prepare();
						// Stored before loop() blocks this thread, so that stopLocate can reach
						// the loop from outside.
						mLooper = Looper.myLooper();
						mAMapLocationManager.requestLocationUpdates("lbs", 0, 0.0f, mAMapLocationListener);
						Looper.loop();
					} catch (Exception e) {
						LogUtil.w(e);
					}
				}

			}).start();
		}
	}

	@Override
	public void stopLocate() {
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(mAMapLocationListener);
			mAMapLocationManager.destory();
		}
		// Ends the loop that startLocate's thread runs for the updates.
		if (mLooper != null) {
			mLooper.quit();
			mLooper = null;
		}
		mAMapLocationManager = null;
	}

	private class LocationListener implements AMapLocationListener {
		private MLocationListener mListener;

		public LocationListener(MLocationListener mLocationListener) {
			this.mListener = mLocationListener;
		}

		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onLocationChanged(AMapLocation location) {
			if (mListener != null) {
				LogUtil.d("this location is AMap");
				LogUtil.d("Amap location address is " + location.getExtras().getString("desc"));
				// Puts getCity() into the extras under "city", so a caller that holds only an
				// android Location can still read it.
				location.getExtras().putString("city", location.getCity());
				mListener.onLocationChanged(location);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}
	}
}
