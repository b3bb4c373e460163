/*
 * On the UI thread, copies the template view's guide info into the host and starts sign-in,
 * passing true as the revive flag only when that info is null.
 */
package com.fenlezo.zhe800.sign.view;

public class GuideRunnable implements Runnable {
	public final PhoneBindCallback callback;

	public GuideRunnable(PhoneBindCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.host.guideInfo = callback.host.signTemplateView.getGuideInfo();
		if (callback.host.guideInfo == null) {
			callback.host.showReviveDialog(true, this.callback.text);
		} else {
			callback.host.showReviveDialog(false, this.callback.text);
		}
	}
}
