/*
 * Callback pair: parse gets a response string, and onError gets a code and a message.
 */
package com.fenlezo.framework.net;

public interface IJsonParser {
	void parse(String str);

	void onError(int code, String str);
}
