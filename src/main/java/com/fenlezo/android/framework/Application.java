/*
 * Android application object that loads the bundled configuration, builds the shared services and
 * starts and binds BaseService, either from onCreate or lazily through getInstance. init sets the
 * static instance before anything else, because Config.loadConfig calls getInstance itself. The
 * service handle is read through getService, and onTerminate undoes the binding.
 */
package com.fenlezo.android.framework;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;

import com.fenlezo.android.framework.util.LogUtil;

public class Application extends android.app.Application {

	public final Object lock = new Object();

	private static Application instance;

	/**
	 * Under another running application (the current generation's), the oldest screens get this one on first use,
	 * made and set up over the running application's context.
	 */
	public static synchronized Application getInstance() {
		// A new instance is built only when none exists and another application context is
		// available; otherwise the current instance is returned, which is null if neither holds.
		Context running = com.fenlezo.zhe800.framework.app.Application.getContext();
		if (instance == null && running != null) {
			Application oldest = new Application();
			// The base context must be attached before init, so that getAssets, startService and
			// bindService have a context to run against.
			oldest.attachBaseContext(running.getApplicationContext());
			oldest.init();
		}
		return instance;
	}

	public Context context;

	public Application() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}

	public void init() {
		// Set first: Config.loadConfig reaches back through getInstance, which would otherwise see
		// null and build yet another instance.
		instance = this;
		Config.loadConfig();
		ServiceManager.init(instance);
		// The service is started before it is bound, so it keeps running until stopService and not
		// only while a binding exists.
		startBaseService();
		bindBaseService();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		unbindBaseService();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public void startBaseService() {
		startService(new Intent(this, BaseService.class));
	}

	public void bindBaseService() {
		bindService(new Intent(this, BaseService.class), connection, BIND_AUTO_CREATE);
	}

	public void unbindBaseService() {
		try {
			// If unbindService throws, stopService is skipped and the failure is only logged.
			unbindService(connection);
			stopService(new Intent(this, BaseService.class));
		} catch (Exception ex) {
			LogUtil.e(ex);
		}
	}

	private ServiceConnection connection = new AppServiceConnection(this);

	IBaseService service;

	/**
	 * bindBaseService only requests a bind, which completes later, so this call still returns the
	 * current value, possibly null.
	 */
	public IBaseService getService() {
		if (service == null) {
			bindBaseService();
		}
		return service;
	}

	public static String getFilesDirPath() {
		// Requires init to have run, because instance is read directly.
		return instance.getFilesDir().getAbsolutePath();
	}

	public int getVersionCode() {
		int v = -1;
		try {
			// Returns -1 when the package lookup fails.
			v = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return v;
	}

	public String getVersionName() {
		String v = "";
		try {
			// Returns an empty string when the package lookup fails.
			v = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return v;
	}
}
