package com.fenlezo.android.framework.data;

/** The decision of a request that asked for no cache: nothing is stored or loaded. */
public class NoCacheDecision implements ICacheDecision {
	private final DataRequest request;

	public NoCacheDecision(DataRequest request) {
		this.request = request;
	}

	@Override
	public String cacheKey() {
		return "nocache";
	}

	@Override
	public void store(String key, Object data) {
	}

	@Override
	public Object load(String key) {
		return null;
	}

	@Override
	public Object loadStale(String key) {
		return null;
	}
}
