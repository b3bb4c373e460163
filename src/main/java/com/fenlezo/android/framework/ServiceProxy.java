/*
 * Sends getValue across processes: the key is written after the interface token into a fresh
 * Parcel, transaction code 1 is sent, and the reply yields the value.
 */
package com.fenlezo.android.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** IBaseService of a BaseService in another process: getValue as transaction 1. */
public class ServiceProxy implements IBaseService {
	private final IBinder remote;

	public ServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public String getValue(String key) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.fenlezo.android.framework.IBaseService");
			data.writeString(key);
			remote.transact(1, data, reply, 0);
			// readException rethrows any exception the other side wrote into the reply, before the
			// string is read.
			reply.readException();
			return reply.readString();
		} finally {
			// Both parcels are recycled in finally, even when transact throws.
			reply.recycle();
			data.recycle();
		}
	}
}
