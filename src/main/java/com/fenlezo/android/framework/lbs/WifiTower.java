package com.fenlezo.android.framework.lbs;

/** A Wi-Fi access point that NetworkLocation reports. */
public class WifiTower {
	final NetworkLocation owner;
	public String macAddress;
	public String ssid;
	public int signalStrength;

	public WifiTower(NetworkLocation owner) {
		this.owner = owner;
	}
}
