package com.fenlezo.android.framework.lbs;

import android.os.Handler;

import java.util.TimerTask;

/** The locating time is up: locating ends on the caller's handler with the best fix so far (or none). */
public class Tuan800TimeoutTask extends TimerTask {
	private final Tuan800Location owner;
	private final Handler handler;

	public Tuan800TimeoutTask(Tuan800Location owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new Runnable() {
			public void run() {
				owner.finishLocating(owner.pendingLocation != null ? owner.pendingLocation : owner.lastKnownLocation);
			}
		});
	}
}
