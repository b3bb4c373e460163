/*
 * Callback given to PermissionHelper.checkAndDo: any result other than 3 posts a GuideRunnable to
 * the host activity's UI thread, and it always returns null.
 */
package com.fenlezo.zhe800.sign.view;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public class PhoneBindCallback implements Function1<Integer, Unit> {
	public final SignHeaderViewNew host;
	public final String text;

	public PhoneBindCallback(SignHeaderViewNew host,String text) {
		this.host = host;
		this.text = text;
	}

	@Override
	public Unit invoke(Integer integer) {
		if (integer != 3) {
			host.hostActivity.runOnUiThread(new GuideRunnable(this));
		}
		return null;
	}
}
