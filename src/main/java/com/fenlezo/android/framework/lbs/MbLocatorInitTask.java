package com.fenlezo.android.framework.lbs;

/** Creates the Mapbar locator on the main thread and wakes a startLocating that waits for it. */
public class MbLocatorInitTask implements Runnable {
	private final MbLocation owner;

	public MbLocatorInitTask(MbLocation owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (owner.lock) {
			owner.mapbarLocator = new com.mapbar.android.location.a(owner.context);
			owner.lock.notifyAll();
		}
	}
}
