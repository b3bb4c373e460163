package com.fenlezo.framework.app.oSinfo;

import com.fenlezo.framework.store.sharePer.PreferencesUtils;

/**
 * App-wide settings of the legacy screens: the channel (partner) id, the payment URLs of the
 * trade service and the database name.
 */
public class AppConfig {

	public static String PARTNER_ID = "";

	public static final String PAY_CREATE_URL = "http://tbuy.m.shop.example/orders/create";
	public static final String PAY_URL = "http://tbuy.m.shop.example/orders/pay";

	public static final String DEFAULT_DATABASE = "tao800.db";

	/** Reads the channel id stored at start-up. */
	public static void init() {
		PARTNER_ID = PreferencesUtils.getString("APPCONFIG_CHANNEL_ID");
	}
}
