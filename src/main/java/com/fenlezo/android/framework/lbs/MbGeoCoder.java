/*
 * Fills an Address for a Location from the first entry of the list the geocoder object returns,
 * and from the extras Bundle on the location. When extras exist, city and address come from the
 * Bundle. Otherwise they are built from the list entry's locality, address lines and feature name.
 * Exceptions are logged. The same Address instance, created once in the constructor, is returned
 * by every call, so fields set by an earlier call remain unless overwritten.
 */
package com.fenlezo.android.framework.lbs;

import android.location.Location;
import android.os.Bundle;

import com.mapbar.android.location.ab;
import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.util.LogUtil;
import com.fenlezo.android.framework.util.StringUtil;

import java.util.List;
import java.util.Locale;

public class MbGeoCoder implements IGeoCoder {
	private Address result;

	public MbGeoCoder() {
		result = new Address();
	}

	@Override
	public Address geocode(Location location) {
		Bundle extras = location == null ? null : location.getExtras();
		ab geocoder = new ab(Application.getInstance(),
				Locale.getDefault());
		try {

			List<android.location.Address> address = geocoder.a(location
					.getLatitude(), location.getLongitude(), 1);
			// With an empty or null list, result.location is not set here, and only Bundle data,
			// if any, is copied.
			if (address == null || address.size() <= 0) {
				if (extras != null)
					fillFromBundle(extras);
				return result;
			}
			// Only the first element of the list is read.
			android.location.Address add = address.get(0);
			result.location = location;
			result.country = add.getCountryName();
			result.province = add.getAdminArea();
			result.street = add.getThoroughfare();
			if (extras != null) {
				fillFromBundle(extras);
			} else {
				String city = add.getLocality();
				// A trailing 市 is stripped, so a locality 'X市' becomes 'X'.
				result.city = city == null ? null : city.replaceAll("市$", "");
				String[] parts = { "", "", "" };
				// At most three address lines are read. With a maximum line index of 1, only
				// parts[0] and parts[1] are filled, and parts[2] stays empty.
				for (int i = 0; i < Math.min(add.getMaxAddressLineIndex() + 1, 3); i++) {
					parts[i] = add.getAddressLine(i);
				}
				String feature = add.getFeatureName();
				result.formattedAddress = parts[1] + parts[2];
				// The feature name, when present, is appended unless it equals the third line, ignoring case.
				if (feature != null && !parts[2].equalsIgnoreCase(feature)) {
					result.formattedAddress += feature;
				}
				// The short address is the formatted address with the first match of the province
				// name removed.
				result.shortAddress = result.province == null ? result.formattedAddress
						: result.formattedAddress.replaceFirst(result.province, "");
			}

		} catch (Exception e) {
			LogUtil.logException(e);
		}
		return result;
	}

	/**
	 * Reads keys 'city' and 'address'. The short address removes the raw city, including its 市,
	 * while result.city has it stripped. For example, address 'X市Y路' with city 'X市' gives short
	 * address 'Y路' and city 'X'.
	 */
	private void fillFromBundle(Bundle bundle) {
		String city = bundle.getString("city");
		if (!StringUtil.isEmpty(city))
			result.city = city.replaceAll("市$", "");
		result.formattedAddress = bundle.getString("address");
		result.shortAddress = city == null ? result.formattedAddress
				: result.formattedAddress.replaceFirst(city, "");
	}
}
