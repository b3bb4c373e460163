/*
 * Another operation entry with no fields of its own; TenDealsOperation does all of its parsing.
 */
package com.fenlezo.tao800.share.operations.tendeals.models;

public class TenDealsMoreDeal extends TenDealsOperation{
	public TenDealsMoreDeal(Object jsob)throws Exception {
		super(jsob);
	}
}
