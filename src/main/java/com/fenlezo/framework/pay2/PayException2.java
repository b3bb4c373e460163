/*
 * Checked exception for payment that carries a numeric status with the message. The status is 0
 * except through the (int, String) constructor.
 */
package com.fenlezo.framework.pay2;

public class PayException2 extends Exception {

	private static final long serialVersionUID = -3525000185494493029L;
	private int status;

	public int getStatus() {
		return this.status;
	};

	public PayException2() {
		super();
	}

	public PayException2(int statusCode, String msg) {
		this(msg);
		this.status = statusCode;
	}

	public PayException2(String detailMessage) {
		super(detailMessage);
	}

	public PayException2(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public PayException2(Throwable throwable) {
		super(throwable);
	}

}
