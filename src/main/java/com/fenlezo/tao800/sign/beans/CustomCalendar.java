/*
 * One day cell of a calendar, identified by year, month and day, carrying public flags and a
 * Banner. Equality and hashing both use the unpadded toString text, so the flags never affect
 * them. Ordering instead parses that same text with TimeUtil.dateFormat and compares the resulting
 * Dates. getDate gives a zero-padded form; month 3 and day 7 become "03" and "07".
 */
package com.fenlezo.tao800.sign.beans;

import com.fenlezo.zhe800.framework.models.Banner;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import unnamed.TimeUtil;

public class CustomCalendar implements Serializable, Comparable<CustomCalendar>{
    private static final long serialVersionUID = -3166225077376326722L;
    private int year;
    private int month;
    public int day;
    /**
     *     true 已签  ，false 未签
     */
    public boolean hasSigned;

    /**
     * 标识是否有促销日
     */
    public boolean isPromo;
    public Banner mBanner;

    public boolean isSign = false; // 标识是否可以进行签到
    public boolean isReborn = false;// 标识重置周期前一天 打卡日

    private boolean mIsValid = true; // 当日是否可点

    /**
     * True only when setValid has not cleared the day and the day is flagged as promo.
     */
    public boolean isCanJump() {
        // 是否可点 同时 当日是否有活动
        return mIsValid && isPromo;
    }

    public boolean isValid() {
        return mIsValid;
    }

    public void setValid(boolean valid) {
        mIsValid = valid;
    }

    public CustomCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public int compareTo(CustomCalendar o) {
        // Stays 0 when o is null or parsing fails, so such pairs compare as equal.
        int ret = 0;
        if (o != null) {
            try {
                Date from = TimeUtil.dateFormat.parse(year + "-" + month + "-" + day);
                Date to = TimeUtil.dateFormat.parse(o.year + "-" + o.month + "-" + o.day);
                ret = from.compareTo(to);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public boolean equals(Object o) {
        // Matches when the other object's toString equals "year-month-day", so two cells with the
        // same date but different flags are equal.
        return this.toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, keeping the two consistent in hash-based
        // collections.
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }

    public String getDate() {
        return year + "-" + getDoubleStr(month) + "-" + getDoubleStr(day);
    }

    /**
     * Used for both month and day: 7 becomes "07", while 12 stays "12".
     */
    private String getDoubleStr(int day) {
        return day < 10 ? "0" + day : "" + day;
    }
}
