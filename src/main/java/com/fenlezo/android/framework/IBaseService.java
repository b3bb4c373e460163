/*
 * Binder interface with one remote call that looks up a string by key.
 */
package com.fenlezo.android.framework;

import android.os.IInterface;
import android.os.RemoteException;

public interface IBaseService extends IInterface {
	public String getValue(String key) throws RemoteException;


}
