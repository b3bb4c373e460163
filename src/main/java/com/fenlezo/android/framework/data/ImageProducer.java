/*
 * A producer whose fetch returns null for any params.
 */
package com.fenlezo.android.framework.data;

public class ImageProducer extends AbstractProducer {

	@Override
	protected Object fetch(Object... params) {
		return null;
	}

}
