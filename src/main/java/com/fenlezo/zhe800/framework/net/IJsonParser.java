/*
 * Callback pair: parse takes raw JSON text, onError takes a numeric code and a message.
 */
package com.fenlezo.zhe800.framework.net;

public interface IJsonParser {
	void onError(int code, String msg);

	void parse(String json);
}
