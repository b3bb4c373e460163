package com.fenlezo.framework.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_B;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_C;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Legacy base Application. onCreate runs doBusyTransaction on the main thread and
 * doBackTransaction on a worker thread; it keeps the list of open activities, the page the user
 * is on (for analytics refers) and an object handed from one screen to the next.
 */
public abstract class Application extends android.app.Application {

	protected static Application instance;

	private final List<Activity> activities = new ArrayList<Activity>();
	private AnalysisType_B analysisType;
	private AnalysisType_C analysisTypeC;
	private AnalysisType_C lastAnalysisTypeC;
	private Object oo;
	private Boolean newVison;

	/**
	 * The legacy screens' Application. When the program runs under the current Application
	 * (zhe800.framework.app.Tao800Application, the manifest's), the legacy one is made on first use
	 * over the running application's context, with the screen size its start records.
	 */
	public static synchronized Application getInstance() {
		Context running = com.fenlezo.zhe800.framework.app.Application.getContext();
		if (instance == null && running != null) {
			Application legacy = new com.fenlezo.tao800.Tao800Application();
			legacy.attachBaseContext(running.getApplicationContext());
			com.fenlezo.framework.app.devInfo.ScreenUtil.setContextDisplay(legacy);
			instance = legacy;
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		doBusyTransaction();
		checkService();
		new Thread(new Runnable() {
			@Override
			public void run() {
				doBackTransaction();
			}
		}, "app-back-transaction").start();
	}

	public abstract void doBusyTransaction();

	public abstract void doBackTransaction();

	public abstract void checkService();

	public String getVersionName() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * True when this run is the first of a new version: the version name stored by the previous
	 * run differs from this one. Decided once per process.
	 */
	public synchronized boolean isNewVison() {
		if (newVison == null) {
			String current = getVersionName();
			newVison = !current.equals(PreferencesUtils.getString("app_version_name"));
			PreferencesUtils.putString("app_version_name", current);
		}
		return newVison;
	}

	/** True when this process is not the app's main process (e.g. the web process). */
	public boolean isWebProcess() {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
		if (infos != null) {
			for (ActivityManager.RunningAppProcessInfo info : infos) {
				if (info.pid == pid) {
					return !getPackageName().equals(info.processName);
				}
			}
		}
		return false;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every open activity. */
	public void exit() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public Object getOo() {
		return oo;
	}

	public void setOo(Object o) {
		oo = o;
	}

	public boolean setAnalysisType(AnalysisType_B type) {
		if (type == null) {
			return false;
		}
		if (analysisType == null || type.compareTo(analysisType) > 0) {
			analysisType = type;
			return true;
		}
		return false;
	}

	public boolean setAnalysisType_C(AnalysisType_C type) {
		if (type == null) {
			return false;
		}
		if (analysisTypeC != null && analysisTypeC.viewKey != type.viewKey) {
			lastAnalysisTypeC = analysisTypeC;
		}
		analysisTypeC = type;
		return true;
	}

	public String getCurPageName() {
		return analysisType == null || analysisType.typeName == null ? "" : analysisType.typeName;
	}

	public String getCurPageId() {
		return analysisTypeC == null ? "" : String.valueOf(analysisTypeC.viewKey);
	}

	public String getLastPageId() {
		return lastAnalysisTypeC == null ? "" : String.valueOf(lastAnalysisTypeC.viewKey);
	}

	public String getSourceType_C() {
		return getLastPageId();
	}

	public String getRefer() {
		return getCurPageName();
	}

	/** The refer of a page: the stored page key when there is one, else the current page. */
	public String getRefer(String pageKey) {
		return TextUtils.isEmpty(pageKey) ? getCurPageName() : pageKey;
	}
}
