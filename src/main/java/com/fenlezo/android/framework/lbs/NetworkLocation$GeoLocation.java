/*
 * Result of a NetworkLocation lookup: coordinates, accuracy, and the name of the data source used.
 */
package com.fenlezo.android.framework.lbs;

public class NetworkLocation$GeoLocation {

	final NetworkLocation owner;

	public NetworkLocation$GeoLocation(NetworkLocation owner) {
		super();
		this.owner=owner;
	}

	public double latitude;
	public double longitude;
	public float accuracy;

	public String provider;
}
