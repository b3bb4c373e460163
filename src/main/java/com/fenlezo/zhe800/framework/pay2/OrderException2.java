/*
 * Checked exception that Order2.parseOrder throws for an unsuccessful reply, carrying the server
 * error code in status next to the message.
 */
package com.fenlezo.zhe800.framework.pay2;

public class OrderException2 extends Exception {

	public static final long serialVersionUID = -3446118633072695974L;
	public int status;

	public OrderException2() {
		super();
	}

	public OrderException2(String message) {
		super(message);
	}

	public OrderException2(Throwable cause) {
		super(cause);
	}

	public OrderException2(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Only this constructor sets status; the others leave it at 0.
	 */
	public OrderException2(int errorCode, String errorMsg) {
		this(errorMsg);
		this.status = errorCode;
	}

	public int getStatus() {
		return status;
	}
}
