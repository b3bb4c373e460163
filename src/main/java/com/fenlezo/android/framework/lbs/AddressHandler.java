package com.fenlezo.android.framework.lbs;

import android.os.Handler;
import android.os.Looper;

/** The address service's handler on the main looper. */
public class AddressHandler extends Handler {
	final AddressService service;

	public AddressHandler(AddressService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}
}
