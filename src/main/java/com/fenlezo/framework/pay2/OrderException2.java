/*
 * Checked exception for order creation that carries a numeric status beside the message. The
 * status stays 0 unless the (int, String) constructor sets it after delegating.
 */
package com.fenlezo.framework.pay2;

public class OrderException2 extends Exception{
	private static final long serialVersionUID = -3446118633072695974L;
	private int status;
	
	public int getStatus(){
		return this.status;
	};


	public OrderException2() {
		super();
	}
	
    public OrderException2(int statusCode, String msg) {
        this(msg);
        this.status = statusCode;
    }

	public OrderException2(String detailMessage) {
		super(detailMessage);
	}

	public OrderException2(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public OrderException2(Throwable throwable) {
		super(throwable);
	}

}
