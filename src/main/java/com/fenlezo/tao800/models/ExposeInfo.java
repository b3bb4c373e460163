/*
 * Serializable pair of a deal id and an index, set through the two-argument constructor or
 * directly.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

public class ExposeInfo implements Serializable {
	public String dealId;
    public int index;

    public ExposeInfo() {

    }

    public ExposeInfo(String dealid, int index) {
        this.dealId = dealid;
        this.index = index;
    }
}
