package com.fenlezo.tao800.config;

import android.net.Uri;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The app's service URLs (the production network) and the helpers that put parameters on them.
 */
public class Tao800API {

	private static BaseNetwork network;

	public static synchronized BaseNetwork getNetwork() {
		if (network == null) {
			network = new OfficialNetwork();
		}
		return network;
	}

	/**
	 * The url with the params appended as an encoded query string, after "?" or, when the url
	 * already has a query, after "&". No params give the url unchanged.
	 */
	public static String parseGetUrl(List<NameValuePair> params, String url) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url == null ? "" : url);
		boolean hasQuery = sb.indexOf("?") >= 0;
		for (NameValuePair pair : params) {
			if (!hasQuery) {
				sb.append('?');
				hasQuery = true;
			} else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
				sb.append('&');
			}
			sb.append(Uri.encode(pair.getName())).append('=').append(Uri.encode(pair.getValue()));
		}
		return sb.toString();
	}

	/** The params as one JSON object, for handing back to a web page. */
	public static String parseBackJsonValue(List<NameValuePair> params) {
		JSONObject json = new JSONObject();
		if (params != null) {
			for (NameValuePair pair : params) {
				try {
					json.put(pair.getName(), pair.getValue());
				} catch (JSONException e) {
					// a null name is skipped
				}
			}
		}
		return json.toString();
	}
}
