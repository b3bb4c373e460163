package com.fenlezo.android.framework.lbs;

import android.os.Handler;

import java.util.TimerTask;

/** The locating time is up: locating ends on the caller's handler with the best fix so far (or none). */
public class MbTimeoutTask extends TimerTask {
	private final MbLocation owner;
	private final Handler handler;

	public MbTimeoutTask(MbLocation owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new Runnable() {
			public void run() {
				owner.finishLocating(owner.location);
			}
		});
	}
}
