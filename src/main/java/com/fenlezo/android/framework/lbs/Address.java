package com.fenlezo.android.framework.lbs;

import android.location.Location;

/** A geocoded address: the location it was found for and its parts, as the geocoders fill them. */
public class Address {
	public Location location;
	public String formattedAddress;
	public String shortAddress;
	public String country;
	public String province;
	public String city;
	public String district;
	public String street;
	public String streetNumber;
	public String busStation;
	public String postalCode;
}
