/*
 * Plain serializable holder for one day's score, date text, promo and reborn flags and banner;
 * callers set each field directly.
 */
package com.fenlezo.zhe800.sign.model;

import com.fenlezo.zhe800.framework.models.Banner;

import java.io.Serializable;

public class SignCalendarInfo implements Serializable {
    public String score;
    public String date;
    public boolean isPromo;
    public boolean isReborn;
    public Banner mBanner;
}
