package com.fenlezo.appSetting;

/**
 * Build-time switches of the app. Push goes through the MiPush SDK (type 1), which is on; the
 * network-location display, the extra device-id SDK and the telecom offer are off.
 */
public class AppSetting {

	public static int PUSH_SDK_TYPE = 1;
	public static int MI_SWITCH = 1;
	public static int SHOW_NET_LOC_SWITCH = 0;
	public static int SZLM_O_SWITCH = 0;
	public static int TELECOM_SWITCH = 0;
}
