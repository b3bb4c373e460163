package com.fenlezo.android.framework.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A request's timeout passed: its producer is dropped, so the next request with that key fetches anew. */
public class TimerHandler extends Handler {
	private final DataService service;

	public TimerHandler(DataService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			synchronized (service.producers) {
				service.producers.remove(msg.obj);
			}
		}
	}
}
