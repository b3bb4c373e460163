/*
 * Holds a year, month and day with promotion and sign flags and an optional Banner. Equality,
 * hashing and printing all go through the unpadded text form.
 */
package com.fenlezo.tao800.models;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.utils.DateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

public class CustomCalendar implements Serializable, Comparable<CustomCalendar> {
    public boolean isPromo;
    public boolean isSign;
    public int day;
    private int year;
    private int month;
    private boolean mIsValid = true;
    private static final long serialVersionUID = -3166225077376326722L;
    public Banner mBanner;

    public CustomCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setValid(boolean flag) {
        mIsValid = flag;
    }

    public boolean isValid() {
        return mIsValid;
    }

    /**
     * A day can be jumped to only when it is valid and has a promotion.
     */
    public boolean isCanJump() {
        return mIsValid && isPromo;
    }

    @Override
    public int compareTo(CustomCalendar o) {
        int flag = 0;
        if (o != null) {
            try {
                Date srcDate = DateUtil.simpleYHMDateFormat.parse(year + "-" + month + "-" + day);
                Date desDate = DateUtil.simpleYHMDateFormat.parse(o.year + "-" + o.month + "-" + o.day);
                flag = srcDate.compareTo(desDate);
            } catch (ParseException e) {
                LogUtil.w(e);
            }
        }

        return flag;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only year, month and day through toString, ignoring the flags and the banner.
        return toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        // Unpadded, so month 5 and day 3 follow the year as "-5-3".
        return new StringBuilder().append(year).append("-").append(month).append("-").append(day).toString();
    }

    public String getDate() {
        // Zero-pads month and day to two digits, so month 5 and day 3 give "-05-03" after the
        // year; the year itself is not padded.
        return new StringBuilder().append(year).append("-").append(getDoubleStr(month)).append("-").append(
                getDoubleStr(day)).toString();
    }

    private String getDoubleStr(int num) {
        return (num < 10) ? "0" + num : num + "";
    }
}
