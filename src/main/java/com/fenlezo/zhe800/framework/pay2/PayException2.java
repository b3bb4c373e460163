/*
 * Checked exception that pairs a message with an integer status code, read through getStatus.
 */
package com.fenlezo.zhe800.framework.pay2;

public class PayException2 extends Exception {

	public PayException2() {
		super();
	}
	public PayException2(String detailMessage) {
		super(detailMessage);
	}
	public PayException2(Throwable throwable) {
		super(throwable);
	}
	public PayException2(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	public static final long serialVersionUID = -3525000185494493029L;
	public int status;
	
	/**
	 * Sets the message first, then status; the other constructors leave status at 0.
	 */
	public PayException2(int errorCode, String errorMsg) {
		this(errorMsg);
		this.status = errorCode;
	}

	public int getStatus() {
		return status;
	}

}
