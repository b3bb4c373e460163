/*
 * Gets a value by string key from the application's service object, blocking on the application
 * lock until the service is set.
 */
package com.fenlezo.android.framework.data;

import android.os.RemoteException;

import com.fenlezo.android.framework.Application;

public class ServiceDataProducer extends AbstractProducer {

	@Override
	protected Object fetch(Object... params) throws RemoteException, InterruptedException {
		if (params == null || params.length == 0 || !(params[0] instanceof String))
			throw new IllegalArgumentException("ServiceData need a string param as request key.");
		if (Application.getInstance().getService() == null) {
			// The service is checked again under the lock, so the wait starts only if the service
			// is still null. Release needs a notify on the same lock object.
			synchronized (Application.getInstance().lock) {
				if(Application.getInstance().getService() == null)
					Application.getInstance().lock.wait();
			}
		}
		return Application.getInstance().getService().getValue(params[0].toString());
	}

}
