package com.fenlezo.android.framework.update;

import android.os.Handler;
import android.os.Message;

/** Passes the download's state on to the progress handler and, once the APK is complete, installs it. */
public class ApkDownloadCallback extends Handler {
	private final Handler progress;
	private final String path;

	public ApkDownloadCallback(Handler progress, String path) {
		this.progress = progress;
		this.path = path;
	}

	@Override
	public void handleMessage(Message msg) {
		progress.sendMessage(Message.obtain(null, msg.what, msg.arg1, 0));
		if (msg.what == 2) {
			UpdateService.downloading = false;
			UpdateService.install(path);
		} else if (msg.what == 3) {
			UpdateService.downloading = false;
		}
	}
}
