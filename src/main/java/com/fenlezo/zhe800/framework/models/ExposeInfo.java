/*
 * Serializable pair of a deal id and its index, created empty or from both values.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

public class ExposeInfo implements Serializable {
	public String dealId;
	public int index;

	public ExposeInfo() {
	}

	public ExposeInfo(String dealId, int index) {
		this.dealId = dealId;
		this.index = index;
	}
}
