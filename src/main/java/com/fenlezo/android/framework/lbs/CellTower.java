/*
 * A mutable holder for the radio type and four integer cell identifiers, bound to its owning
 * NetworkLocation.
 */
package com.fenlezo.android.framework.lbs;

/** The serving cell that NetworkLocation reports. */
public class CellTower {
	final NetworkLocation owner;
	public String radioType;
	public int cellId;
	public int locationAreaCode;
	public int mobileCountryCode;
	public int mobileNetworkCode;

	public CellTower(NetworkLocation owner) {
		this.owner = owner;
	}
}
