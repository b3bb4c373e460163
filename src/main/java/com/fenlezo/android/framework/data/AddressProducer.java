/*
 * Fetches an Address by starting an AddressLookupTask thread and blocking on a new one-count latch
 * until it is released, then returns the address field.
 */
package com.fenlezo.android.framework.data;

import com.fenlezo.android.framework.lbs.Address;

import java.util.concurrent.CountDownLatch;

public class AddressProducer extends AbstractProducer {
	
	Address address = null;
	CountDownLatch latch;

	@Override
	protected Address fetch(Object... params) throws InterruptedException {
		latch =  new CountDownLatch(1);
		new Thread(new AddressLookupTask(this)).start();
		latch.await();
		return address;
	}
	
}
