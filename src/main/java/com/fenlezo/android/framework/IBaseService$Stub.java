/*
 * Binder-side base for IBaseService: subclasses implement getValue, and onTransact turns incoming
 * transactions into calls to it. asInterface returns the local object when the binder belongs to
 * this process, and otherwise a ServiceProxy that wraps the remote binder.
 */
package com.fenlezo.android.framework;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IBaseService$Stub extends Binder implements IBaseService {

	public IBaseService$Stub() {
		this.attachInterface(this, "com.fenlezo.android.framework.IBaseService");
	}

	public static IBaseService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		} else {
			IInterface iin = obj.queryLocalInterface("com.fenlezo.android.framework.IBaseService");
			return iin != null && iin instanceof IBaseService ? (IBaseService) iin : new ServiceProxy(obj);
		}
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		String descriptor = "com.fenlezo.android.framework.IBaseService";
		switch (code) {
		case 1598968902: {
			// Answers with the descriptor string without reading the request.
			reply.writeString(descriptor);
			return true;
		}
		case 1: {
			// enforceInterface rejects a parcel written for another descriptor before the key is
			// read. The result follows an empty exception marker.
			data.enforceInterface(descriptor);
			String _result = this.getValue(data.readString());
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		default: {
			return super.onTransact(code, data, reply, flags);
		}
		}
	}

}
