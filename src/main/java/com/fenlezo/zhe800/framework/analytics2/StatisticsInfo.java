/*
 * Holds analytics constants: SourceChannels lists five fixed source channel names, and PosInfo is
 * an empty serializable type.
 */
package com.fenlezo.zhe800.framework.analytics2;

import java.io.Serializable;

/**
 * 记录推广渠道及对应推广位字段
 * 
 */
public class StatisticsInfo {

	public static class SourceChannels {
		public static final String channels[] = { "home", "cpc", "pina", "shopcart", "userinfor" };

	}

	public static class PosInfo implements Serializable {
	}
}
