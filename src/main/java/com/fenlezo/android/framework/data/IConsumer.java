package com.fenlezo.android.framework.data;

/**
 * IConsumer accepts data and error callbacks for data producer
 * 
 */
public interface IConsumer {

	/**
	 * called with the produced data
	 * 
	 * @param data
	 */
	public void onData(final Object data);

	/**
	 * called when producing the data fails
	 * 
	 * @param errorCode
	 * @param throwable
	 */
	public void onError(final String errorCode, final Throwable throwable);
}
