/*
 * Plain holder for one payment option's name, ids, type, icon as an int, description and method.
 */
package com.fenlezo.tao800.models;

public class Payment {
	public String paymentName;
	/** 支付方式id */
	public String paymentId;
	/** 支付类型 */
	public String payType;
	/** 支付方式图标 */
	public int paymentIcon;
	/** 支付方式描述 */
	public String paymentDesc;
	
	/** 支付方式类型 */
	public int payMethod; 
}
