package com.fenlezo.android.framework;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** The application's connection to BaseService: keeps the bound service's interface while it is bound. */
public class AppServiceConnection implements ServiceConnection {
	private final Application app;

	public AppServiceConnection(Application app) {
		this.app = app;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		app.service = IBaseService$Stub.asInterface(binder);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		app.service = null;
	}
}
