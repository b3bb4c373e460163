package com.fenlezo.framework.app.devInfo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.fenlezo.framework.app.Application;

/**
 * Identity of the device: its Android id, maker and model.
 */
public class DeviceInfo {

	private static Context context() {
		if (Application.getInstance() != null) {
			return Application.getInstance();
		}
		return com.fenlezo.zhe800.framework.app.Application.getContext();
	}

	public static String getDeviceId() {
		String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** Apps can't read the MAC address since Android 6; the platform's fixed stand-in is returned. */
	public static String getMacAddress() {
		return "02:00:00:00:00:00";
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}
}
