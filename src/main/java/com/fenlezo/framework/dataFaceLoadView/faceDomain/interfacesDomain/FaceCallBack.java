package com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain;

import org.json.JSONObject;

/**
 * Result of a data request: the parsed JSON, or an error code with what went wrong.
 */
public interface FaceCallBack {

	public boolean onCallBackErr(int key, Object error);

	/**
	 * @param form     how the data came (1 = from the network)
	 * @param source   the object that made the request
	 * @param data     the raw response text
	 * @param json     the response parsed as a JSON object
	 * @param time     when the data was received (epoch millis)
	 */
	public boolean onCallBackData(int form, Object source, Object data, JSONObject json, long time);
}
