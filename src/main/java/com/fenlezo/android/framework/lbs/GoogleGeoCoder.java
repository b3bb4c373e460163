/*
 * Synchronously reverse-geocodes a Location by fetching JSON from Google's geocoding service and
 * copying one result's fields into a new Address. Any exception while fetching or parsing is
 * logged, and the Address is returned as filled so far.
 */
package com.fenlezo.android.framework.lbs;

import android.location.Location;
import android.text.TextUtils;

import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleGeoCoder implements IGeoCoder {

	@Override
	public Address geocode(Location location) {
		Address result = new Address();
		result.location = location;
		if (location == null) {
			return result;
		} else {

			String url = "http://maps.google.com/maps/api/geocode/json?latlng="
					+ location.getLatitude() + "," + location.getLongitude()
					+ "&sensor=true&language=zh-CN";
			try {
				String json = ServiceManager.getNetworkService().fetchString(url);
				JSONObject jo = new JSONObject(json);
				// Any status other than 'ok', ignoring case, returns the Address with only
				// location set.
				if (!"ok".equalsIgnoreCase(jo.getString("status")))
					return result;
				JSONArray addresses = jo.getJSONArray("results");
				if (addresses.length() < 1)
					return result;

				// Find the address that contains street_number or route.
				int addressIndex = 0;
				// The first result whose types mention street_number or route is used. If none
				// does, addressIndex stays 0 and the first result is used.
				for (int i = 0; i < addresses.length(); i++) {
					JSONObject temp = addresses.getJSONObject(i);
					if (temp == null)
						continue;
					// types is read as text and searched with indexOf, so the match is on
					// substrings.
					String type = temp.getString("types");
					if (type.indexOf("street_number") > -1
							|| type.indexOf("route") > -1) {
						addressIndex = i;
						break;
					}
				}

				JSONObject ja = addresses.getJSONObject(addressIndex);
				if (ja.has("formatted_address"))
					result.formattedAddress = ja.getString("formatted_address");
				if (ja.has("address_components")) {
					JSONArray addressComponents = ja
							.getJSONArray("address_components");
					for (int j = 0; j < addressComponents.length(); j++) {
						JSONObject ac = addressComponents.getJSONObject(j);
						if (ac.has("types")) {
							String type = ac.getString("types");
							String name = ac.optString("long_name", null);
							// Order matters here. sublocality is tested before locality because
							// 'sublocality' contains 'locality', and a district would otherwise
							// land in city. A trailing 站 is also stripped from bus station names.
							if (type.indexOf("country") > -1)
								result.country = name;
							else if (type
									.indexOf("administrative_area_level_1") > -1)
								result.province = name;
							else if (type.indexOf("sublocality") > -1)
								result.district = name;
							else if (type.indexOf("locality") > -1)
								result.city = name;
							else if (type.indexOf("route") > -1)
								result.street = name;
							else if (type.indexOf("street_number") > -1)
								result.streetNumber = name;
							else if (type.indexOf("bus_station") > -1)
								result.busStation = name.replaceAll("站$", "");
							else if (type.indexOf("postal_code") > -1)
								result.postalCode = name;
						}
					}
					// Without a formatted address, the short form is built from parts. For
					// example, city A, district B, street C and number 5 give 'A市B区C5'.
					if (TextUtils.isEmpty(result.formattedAddress)) {
						result.shortAddress = result.city + "市" + result.district + "区" + result.street
								+ result.streetNumber;
					} else {
						// 去掉地址中的国家部分
						result.shortAddress = result.formattedAddress.replaceFirst(result.country, "");
						// Everything from 邮政编码 onward is cut from the short address.
						int end = result.shortAddress.indexOf("邮政编码");
						if (end > -1)
							result.shortAddress = result.shortAddress.substring(0, end);
					}
				}
			} catch (Exception e) {
				LogUtil.logException(e);
			}

		}
		return result;
	}

}
