/*
 * Checked exception for Order3 failures; status holds Order3's local code or the server ret, and
 * is 0 after the cause constructor.
 */
package com.fenlezo.zhe800.framework.pay3;

@SuppressWarnings("serial")
public class OrderException3 extends Exception {
	
	public int status;

	public OrderException3(int errorCode, String errorMsg) {
		super(errorMsg);
		this.status = errorCode;
	}
	
	public OrderException3(String message, Throwable cause) {
		super(message, cause);
	}
	
	public int getStatus() {
		return status;
	}
}
