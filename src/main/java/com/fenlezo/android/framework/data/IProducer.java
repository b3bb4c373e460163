/*
 * The single entry point through which DataService hands a request to a producer.
 */
package com.fenlezo.android.framework.data;

public interface IProducer {

	public void produce(DataRequest request);

}
