/*
 * Builds the pipe-separated header string that EventCache sends with each upload. Fields come from
 * subclass hooks (user, channel, city, custom data), telephony and network state, the location
 * service, Config, the app version and the screen size. There are 18 fields joined by 17
 * separators, and each separator is written even when its field is empty, so positions stay fixed.
 * Failures in the user id, network and screen lookups are logged, leaving that field empty.
 */
package com.fenlezo.android.framework.analytics;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.base.DeviceInfo;
import com.fenlezo.android.framework.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AbstractAnalyticsInfo implements IAnalyticsInfo {

	public AbstractAnalyticsInfo(Context ctx) {
		context = ctx;
		// Read once here and reused by every header built by this object.
		deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	protected abstract String getUserId();

	protected abstract String getChannel();

	protected abstract String getCityId();

	protected abstract String getCustomData();

	protected Context context;

	protected String deviceId;

	/**
	 * 获取数据分析信息
	 */
	@Override
	public String getAnalyticsInfo() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuilder sb = new StringBuilder();
		try {
			// A null user id is appended as the text "null", unlike the custom data field.
			sb.append(getUserId());
		} catch (Exception e) {
			LogUtil.e(e);
		}
		sb.append("|");
		// Twelve digits, two each for year, month, day, hour, minute and second, in the device's
		// default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss"); //$NON-NLS-1$
		sb.append(formatter.format(new Date()));
		sb.append("|");
		sb.append(deviceId);
		sb.append("|");// IMEI
		try {
			NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// With no active network the dereference throws, and the catch leaves this field
			// empty.
			String usedNetwork = activeNetInfo.getTypeName().toLowerCase();

			// Wi-Fi writes only the type name. Other types add the subtype and extra info; for
			// example, mobile with subtype UMTS and no extra info gives "mobile-UMTS-null".
			if ("wifi".equalsIgnoreCase(usedNetwork)) {
				sb.append(usedNetwork);
			} else {
				sb.append(usedNetwork);
				sb.append("-");
				sb.append(activeNetInfo.getSubtypeName());
				sb.append("-");
				sb.append(activeNetInfo.getExtraInfo());
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
		sb.append("|");// 联网方式
		sb.append(Application.getInstance().getVersionName());
		sb.append("|");// 客户端版本号
		sb.append(android.os.Build.VERSION.RELEASE);
		sb.append("|");// 系统级别
		sb.append(getChannel());
		sb.append("|");// 渠道号
		// When no location is known, the longitude and latitude fields stay empty.
		Location loc = ServiceManager.getLocationService().getLocation();
		if (null != loc) {
			sb.append(loc.getLongitude());
		}
		sb.append("|");// 经度
		if (null != loc) {
			sb.append(loc.getLatitude());
		}
		sb.append("|");// 纬度
		sb.append(Config.appName);
		sb.append("|");// app应用名
		sb.append(Config.appKey);
		sb.append("|");
		sb.append(getCityId());
		sb.append("|");
		sb.append(tm.getNetworkOperator());
		sb.append("|");
		String custom = getCustomData();
		// A null custom value leaves the field empty instead of writing "null".
		if (null != custom) {
			sb.append(custom);
		}
		sb.append("|");
		sb.append(DeviceInfo.getMacAddress2());
		sb.append("|");
		sb.append("android");
		sb.append("|");
		sb.append(android.os.Build.MODEL);
		sb.append("|");
		// Screen size, for example "1080x1920", is written only when the context is an Activity;
		// otherwise the cast throws and the last field stays empty.
		try {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			sb.append(dm.widthPixels);
			sb.append("x");
			sb.append(dm.heightPixels);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return sb.toString();
	}
}
