/*
 * Holds a start time and a value time as text, set together by the two-argument constructor.
 */
package com.fenlezo.tao800.models;

/**
 * 促销字段信息
 * 
 */
public class PromotionTip {

	public String mStartTime;
	public String mValueTime;

	public PromotionTip() {
	}

	public PromotionTip(String startTime, String valueTime) {
		mStartTime = startTime;
		mValueTime = valueTime;
	}
}
