/*
 * PromotionTip pairs a start time string with a value time string. Both are null when the
 * no-argument constructor is used.
 */
package com.fenlezo.zhe800.framework.models;

public class PromotionTip {
    public String mStartTime;
    public String mValueTime;

    public PromotionTip(String start, String value) {
        mStartTime = start;
        mValueTime = value;
    }

    public PromotionTip() {
        super();
    }
}
