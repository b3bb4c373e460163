/*
 * Recommendation entry with no fields of its own; TenDealsOperation does all of its parsing.
 */
package com.fenlezo.tao800.share.operations.tendeals.models;

public class RelatedRecommend extends TenDealsOperation{
	public RelatedRecommend(Object jsob)throws Exception {
		super(jsob);
	}
}
