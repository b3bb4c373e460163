/*
 * Holds one calendar day of the sign-in view: public year, month and day values plus flags and a
 * banner that other code sets. equals and hashCode both use the unpadded toString text, so two
 * instances with the same year-month-day match whatever their flags. compareTo instead parses that
 * text through DateUtil.dateFormat and orders the days by the resulting dates.
 */
package com.fenlezo.zhe800.sign.model;

import com.fenlezo.zhe800.framework.models.Banner;

import java.io.Serializable;
import java.text.ParseException;

import unnamed.DateUtil;

/**
 * 日历
 */
public class CustomCalendar implements Serializable, Comparable<CustomCalendar> {

    public static final long serialVersionUID = -3166225077376326722L;
    public int year;
    public int month;
    public int day;
    public boolean mIsValid = true;
    public boolean isSign;
    public boolean isReborn;
    public boolean isPromo;
    public Banner mBanner;
    public boolean hasSigned;

    public CustomCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Pads to two digits by prefixing "0" below 10, so 3 gives "03" and 12 gives "12".
     */
    private String getDoubleStr(int s) {
        return (s < 10 ? "0" : "") + s;
    }

    /**
     * Zero-padded form: month 3 and day 7 become "-03-07", while toString would give "-3-7".
     */
    public String getDate() {
        return year + "-" + getDoubleStr(month) + "-" + getDoubleStr(day);
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }

    /**
     * True only when the day is valid and also a promo day.
     */
    public boolean isCanJump() {
        return mIsValid && isPromo;
    }

    public boolean isValid() {
        return mIsValid;
    }

    public void setValid(boolean valid) {
        mIsValid = valid;
    }

    @Override
    public boolean equals(Object o) {
        // Compares text forms, so any object whose toString matches is equal, even one of another
        // class; flags and banner are ignored.
        return o != null && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public int compareTo(CustomCalendar customCalendar) {
        // A null argument counts as equal instead of throwing.
        if (customCalendar == null) {
            return 0;
        }
        // On a parse failure the trace is printed and 0 is returned, so the two days sort as
        // equal.
        try {
            return DateUtil.dateFormat.parse(year + "-" + month + "-" + day).compareTo(DateUtil.dateFormat.parse(customCalendar.year
                    + "-" + customCalendar.month + "-" + customCalendar.day));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
