package com.fenlezo.zhe800.framework.image.universalimageloader.core.assist;

/**
 * Why an image could not be loaded: the error that stopped it.
 */
public class FailReason {

	public final Throwable cause;

	public FailReason(Throwable cause) {
		this.cause = cause;
	}

	@Override
	public String toString() {
		return "FailReason{" + cause + '}';
	}
}
