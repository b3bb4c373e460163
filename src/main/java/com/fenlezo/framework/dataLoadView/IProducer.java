/*
 * Takes DataRequest submissions and exposes a boolean cancel operation.
 */
package com.fenlezo.framework.dataLoadView;

public interface IProducer {
	void submit(DataRequest dr);
	boolean cancel(boolean run);
}
