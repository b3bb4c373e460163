/*
 * Database-related string constants shared across the app, including the deal_sell table name.
 */
package com.fenlezo.zhe800.framework.app;

/**
 * 与数据库相关信息共用
 */
public class CommonData {

	public static final String SELLTIP_TABLE_NAME = "deal_sell";
	public static final String SELLTIP_CURRENT_TIME = "current_time";
}
