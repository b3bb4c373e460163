/*
 * Nests an empty serializable PosInfo type inside an otherwise empty class.
 */
package com.fenlezo.zhe800.framework.expose;

import java.io.Serializable;

public class ExposeStatisticsInfo {

	public static class PosInfo implements Serializable {
	}
}
