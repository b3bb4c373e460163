package com.fenlezo.android.framework;

/** BaseService's binder: a value is the latest result of the polling named by the key. */
public class BaseServiceBinder extends IBaseService$Stub {
	private final BaseService service;

	public BaseServiceBinder(BaseService service) {
		this.service = service;
	}

	@Override
	public String getValue(String key) {
		return service.getPollingData(key);
	}
}
