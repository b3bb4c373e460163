/*
 * Reads the telephony device id and the Wi-Fi MAC address through system services. Each value is
 * cached in a static field, but only once a non-empty value has been obtained.
 */
package com.fenlezo.android.framework.base;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.util.LogUtil;
import com.fenlezo.android.framework.util.StringUtil;

public class DeviceInfo {
	
	private static String deviceId = null, macAddress = null;

	public static String getDeviceId2(){
		if( StringUtil.isEmpty(deviceId) ){
			String id = "";
			try{
			    TelephonyManager mTelephonyManager = (TelephonyManager) Application.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			    id = mTelephonyManager.getDeviceId();
			    // A null or empty id is not cached, so the next call queries the service again.
			    if( !StringUtil.isEmpty(id) ) deviceId = id;
			}catch (Exception e) {
				LogUtil.error(e);
			}
			return id;
		}else
			return deviceId;
	}
	public static String getMacAddress2(){
		if( StringUtil.isEmpty(macAddress) ){
			String address = "";
			try{
				WifiManager wifiManager = (WifiManager) Application.getInstance().getSystemService(Context.WIFI_SERVICE);
				address = wifiManager.getConnectionInfo().getMacAddress();
				// As with the device id, a failed or empty lookup leaves the cache unset, so the
				// next call retries.
				if( !StringUtil.isEmpty(address) ) macAddress = address;
			}catch (Exception e) {
				LogUtil.error(e);
			}
			return address;
		}else
			return macAddress;		
	}
}
