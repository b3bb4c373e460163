/*
 * Turns a JSON string into a typed list: parse wraps the text, doParse builds the list from the
 * wrapper, and onParse receives both the list and the wrapper.
 */
package com.fenlezo.zhe800.framework.net;

import java.util.List;

import unnamed.JsonObjectWrapper;

public abstract class ListJsonParser<T> implements IJsonParser {

	public abstract List<T> doParse(JsonObjectWrapper wrapper);

	public abstract void onParse(List<T> list, JsonObjectWrapper itemsJson);

	@Override
	public void parse(String json) {
		try {
			JsonObjectWrapper wrapper = new JsonObjectWrapper(json);
			List<T> list = doParse(wrapper);
			onParse(list, wrapper);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Errors are ignored by default; subclasses override this to react.
	 */
	@Override
	public void onError(int code, String msg) {
	}
}
