/*
 * One tracking step, holding its description and time as text, filled in by Route for each data
 * element.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

public class RouteInfo implements Serializable {

	// {"ret":0,"msg":"0:success","data":[{"desc":"快件已到达柳州市快件处理中心，对应到港信息","time":"2013-07-12
	// 11:40:12"},{"desc":"快件已发往“柳州市快件处理中心”[深圳,邮政]_[深圳,中转_顺丰]","time":"2013-07-12 00:00:00"}]}

	public String desc;
	public String time;

}
