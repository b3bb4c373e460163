/*
 * Topic entry of the ten-deals page, built from one element of the "topic" array, with every field
 * parsed by TenDealsOperation.
 */
package com.fenlezo.tao800.share.operations.tendeals.models;

import unnamed.JsonObjectWrapper;

public class TenDealsTopic extends TenDealsOperation{
	public TenDealsTopic(JsonObjectWrapper jsob)throws Exception {
		super(jsob);
	}
}
