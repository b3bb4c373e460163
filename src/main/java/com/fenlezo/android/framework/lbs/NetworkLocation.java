/*
 * Estimates the device position from the current cell tower or, when none is read, from Wi-Fi
 * access points. It posts their identifiers as JSON to a Google location endpoint and parses the
 * latitude, longitude and accuracy that come back. requestLocation fills cellTower or wifiResults,
 * and sendLocationRequest builds the request from those fields and reports through notifyCallback.
 * The whole exchange blocks the calling thread. cancel only clears the callback, so a request
 * already sent still completes, but its result is not delivered.
 */
package com.fenlezo.android.framework.lbs;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.fenlezo.android.framework.util.LogUtil;
import com.fenlezo.android.framework.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkLocation {
	private Context context;

	private CellTower cellTower;
	private List<WifiTower> wifiResults = new ArrayList<WifiTower>();
	private NetworkLocation$ICallback callback;

	public NetworkLocation(Context context) {
		this.context = context;
	}

	public void requestLocation(NetworkLocation$ICallback callback) {
		this.callback = callback;

		// wifiResults is cleared on every call but refilled only when no cell tower was read, so a
		// request carries either cell data or Wi-Fi data, not both.
		wifiResults.clear();
		readCellInfo();
		if (cellTower != null) {
			sendLocationRequestSafely();
		} else {
			readWifiInfo();
			sendLocationRequestSafely();
		}

	}

	public void cancel() {
		callback = null;
	}

	private void readCellInfo() {
		// Reset first, so a missing cell location, an empty operator or another cell type leaves
		// cellTower null and sends requestLocation to Wi-Fi.
		cellTower = null;

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		CellLocation currCellLoc = tm.getCellLocation();
		if (currCellLoc != null) {
			String networkOperator = tm.getNetworkOperator();

			// getNetworkOperator gives the country code in its first three digits followed by the
			// network code. For example, '12345' gives country 123 and network 45.
			if (!(StringUtil.isEmpty(networkOperator.trim()))) {
				if (currCellLoc instanceof GsmCellLocation) {
					GsmCellLocation gloc = ((GsmCellLocation) currCellLoc);
					cellTower = new CellTower(this);
					cellTower.radioType = "gsm";
					cellTower.cellId = gloc.getCid();
					cellTower.locationAreaCode = gloc.getLac();
					cellTower.mobileCountryCode = Integer.valueOf(networkOperator.substring(0,
							3));
					cellTower.mobileNetworkCode = Integer.valueOf(networkOperator.substring(3));
				} else if (currCellLoc instanceof CdmaCellLocation) {
					CdmaCellLocation cloc = ((CdmaCellLocation) currCellLoc);

					cellTower = new CellTower(this);
					cellTower.radioType = "cdma";
					// For CDMA, the base station id, network id and system id fill the cell id,
					// area code and network code slots. Only the country code comes from the
					// operator string.
					cellTower.cellId = cloc.getBaseStationId();
					cellTower.locationAreaCode = cloc.getNetworkId();
					cellTower.mobileCountryCode = Integer.valueOf(networkOperator.substring(0,
							3));
					cellTower.mobileNetworkCode = cloc.getSystemId();
				}
			}
		}
	}

	private void readWifiInfo() {
		WifiManager wifiMan = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo connection = wifiMan.getConnectionInfo();

		// The connected access point is added first, followed by each entry of the last scan.
		// Signal strength is the RSSI or scan level in dBm.
		if (connection != null) {
			WifiTower lwv = new WifiTower(this);
			lwv.macAddress = connection.getBSSID();
			lwv.ssid = connection.getSSID();
			lwv.signalStrength = connection.getRssi();

			wifiResults.add(lwv);
		}

		List<ScanResult> nearbyResults = wifiMan.getScanResults();

		if (nearbyResults != null && nearbyResults.size() > 0) {
			for (ScanResult result : nearbyResults) {
				WifiTower lwv = new WifiTower(this);
				lwv.macAddress = result.BSSID;
				lwv.ssid = result.SSID;
				lwv.signalStrength = result.level;

				wifiResults.add(lwv);
			}
		}
	}

	/**
	 * Only an IOException from closing the reader in the finally block reaches this catch.
	 * Exceptions in the main body are caught inside sendLocationRequest.
	 */
	private void sendLocationRequestSafely() {
		try {
			sendLocationRequest();
		} catch (IOException e) {
			LogUtil.logException(e);
		}
	}

	private void sendLocationRequest() throws IOException {
		// With nothing to send, no request is made and the callback is not called at all.
		if (cellTower == null && wifiResults.size() == 0)
			return;

		BufferedReader r = null;
		DefaultHttpClient client = null;
		// provider ends as 'wifi' when Wi-Fi entries are sent, and otherwise as the cell radio
		// type, 'gsm' or 'cdma'.
		String provider = "gsm";
		try {
			JSONObject params = new JSONObject();

			params.put("version", "1.1.0");
			params.put("host", "maps.google.com");
			params.put("request_address", false);

			if (cellTower != null) {
				params.put("radio_type", cellTower.radioType);

				JSONArray ctA = new JSONArray();
				JSONObject obj = new JSONObject();

				// cell_id is sent as a string, while the other cell fields go as numbers.
				obj.put("cell_id", "" + cellTower.cellId);
				obj.put("location_area_code", cellTower.locationAreaCode);
				obj.put("mobile_country_code", cellTower.mobileCountryCode);
				obj.put("mobile_network_code", cellTower.mobileNetworkCode);

				ctA.put(obj);
				params.put("cell_towers", ctA);

				provider = cellTower.radioType;
			}

			if (wifiResults.size() > 0) {
				JSONArray wvA = new JSONArray();

				for (WifiTower weV : wifiResults) {
					JSONObject wObj = new JSONObject();

					wObj.put("mac_address", weV.macAddress);
					wObj.put("signal_strength", weV.signalStrength);
					wObj.put("age", 0);

					wvA.put(wObj);
				}
				params.put("wifi_towers", wvA);

				provider = "wifi";
			}

			client = new DefaultHttpClient();
			HttpPost post = new HttpPost("http://www.google.com/loc/json");

			post.setEntity(new StringEntity(params.toString()));

			// A blocking HTTP POST on the calling thread.
			HttpResponse resp = client.execute(post);
			HttpEntity e = resp.getEntity();

			r = new BufferedReader(new InputStreamReader(e.getContent()));

			int read = 0;
			final int len = 4096;
			char buf[] = new char[len];
			StringBuilder documentContents = new StringBuilder();
			// The body is read in chunks of up to 4096 chars and joined until read returns -1.
			while ((read = r.read(buf, 0, len)) > 0) {
				documentContents.append(buf, 0, read);
			}

			JSONObject json = new JSONObject(documentContents.toString());
			if (json.has("location")) {
				JSONObject loc = json.getJSONObject("location");

				// A missing latitude, longitude or accuracy becomes 0, while an accuracy that is
				// present but not numeric becomes 1000. For example,
				// {"latitude":31.2,"longitude":121.5} gives accuracy 0.
				double lat = 0;
				if (loc.has("latitude")) {
					lat = loc.optDouble("latitude", 0);
				}

				double lng = 0;
				if (loc.has("longitude")) {
					lng = loc.optDouble("longitude", 0);
				}

				float accuracy = 0;
				if (loc.has("accuracy")) {
					accuracy = (float) loc.optDouble("accuracy", 1000);
				}

				NetworkLocation$GeoLocation result = new NetworkLocation$GeoLocation(this);
				result.latitude = lat;
				result.longitude = lng;
				result.accuracy = accuracy;

				result.provider = provider;
				notifyCallback(result);
			} else {
				// A response without a location object reports null, and so does any exception,
				// including a body that is not JSON.
				notifyCallback(null);
			}
		} catch (Exception e) {
			LogUtil.logException(e);
			notifyCallback(null);
		} finally {
			// The nested finally shuts down the HTTP client even when closing the reader throws.
			try {
				if (r != null)
					r.close();
			} finally {
				if (client != null)
					client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * While callback is null, after cancel, the result is dropped.
	 */
	private void notifyCallback(NetworkLocation$GeoLocation location) {
		if (callback != null)
			callback.onLocationResult(location);
	}
}
