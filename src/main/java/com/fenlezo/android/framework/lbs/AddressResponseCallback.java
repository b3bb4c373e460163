package com.fenlezo.android.framework.lbs;

import android.os.Looper;

import com.fenlezo.android.framework.net.NetworkService$ICallback;
import com.fenlezo.android.framework.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The geocoding answer of requestAddress: the first result's formatted address goes into the address, which the
 * listener gets (as it is when the answer failed); then the looper that requestAddress prepared stops.
 */
public class AddressResponseCallback implements NetworkService$ICallback {
	private final AddressService service;
	private final Address result;
	private final AddressService$Listener listener;

	public AddressResponseCallback(AddressService service, Address result, AddressService$Listener listener) {
		this.service = service;
		this.result = result;
		this.listener = listener;
	}

	@Override
	public void onResult(int status, String data) {
		try {
			if (status == 200 && data != null) {
				JSONObject jo = new JSONObject(data);
				JSONArray results = jo.optJSONArray("results");
				if ("ok".equalsIgnoreCase(jo.optString("status")) && results != null && results.length() > 0) {
					result.formattedAddress = results.getJSONObject(0).optString("formatted_address", null);
					result.shortAddress = result.formattedAddress;
				}
			}
		} catch (Exception e) {
			LogUtil.logException(e);
		}
		listener.onAddressResolved(result);
		if (service.looperPrepared && Looper.myLooper() != null) {
			Looper.myLooper().quit();
		}
	}
}
