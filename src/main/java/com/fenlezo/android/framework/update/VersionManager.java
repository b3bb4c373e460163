package com.fenlezo.android.framework.update;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.util.LogUtil;

/** The release the server offers (fetched from a source URL) and whether it is newer than the installed version. */
public class VersionManager {
	private static RemoteStableVersion remoteVersion = new RemoteStableVersion();

	public static RemoteStableVersion getRemoteVersion() {
		return remoteVersion;
	}

	/** Fetches the source's release; a failed fetch or an unreadable answer counts as nothing newer. */
	public static boolean checkNewVersion(String source) {
		try {
			RemoteStableVersion version = new RemoteStableVersion();
			version.parse(ServiceManager.getNetworkService().fetchString(source));
			remoteVersion = version;
			return version.getPartner().version > Application.getInstance().getVersionCode();
		} catch (Exception e) {
			LogUtil.e(e);
			return false;
		}
	}
}
