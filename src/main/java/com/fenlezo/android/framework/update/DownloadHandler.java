/*
 * Draws each download message into the static UpdateService notification. The message's what picks
 * the state and arg1 carries the percent, and the notification is then re-posted under
 * progressBarId.
 */
package com.fenlezo.android.framework.update;

import android.os.Handler;
import android.os.Message;

/** Shows the download's progress (0 start, 1 progress, 2 done, 3 failed) in the update notification. */
public class DownloadHandler extends Handler {
	private final UpdateService service;
	private final int progressBarId;
	private final int progressTextId;
	private final String contentText;
	private final String contentTitle;

	public DownloadHandler(UpdateService service, int progressBarId, int progressTextId, String contentText,
			String contentTitle) {
		this.service = service;
		this.progressBarId = progressBarId;
		this.progressTextId = progressTextId;
		this.contentText = contentText;
		this.contentTitle = contentTitle;
	}

	@Override
	public void handleMessage(Message msg) {
		if (UpdateService.notification == null) {
			return;
		}
		// Done forces 100 whatever arg1 holds, and a failure shows the title instead of a
		// percentage. For example, what 1 with arg1 42 shows contentText followed by 42%.
		int percent = msg.what == 2 ? 100 : msg.arg1;
		UpdateService.notification.contentView.setProgressBar(progressBarId, 100, percent, false);
		UpdateService.notification.contentView.setTextViewText(progressTextId,
				msg.what == 3 ? contentTitle : contentText + percent + "%");
		UpdateService.notificationManager.notify(progressBarId, UpdateService.notification);
		// Completion removes the notification right after its final update.
		if (msg.what == 2) {
			UpdateService.notificationManager.cancel(progressBarId);
		}
	}
}
