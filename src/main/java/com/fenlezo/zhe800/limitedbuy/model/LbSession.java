/*
 * Carries one limited-buy time session: id, status code with its text, title and subtitle, colour,
 * begin and end times, a server time and a statistic key. The first content, second content and
 * content colour accessors read and write title, sub_title and color under other names.
 */
package com.fenlezo.zhe800.limitedbuy.model;

import android.text.TextUtils;

import com.fenlezo.zhe800.limitedbuy.statistic.LbStatisticKey;

import java.io.Serializable;

public class LbSession implements Serializable {
    public int id;
    public int status;
    public String status_text;
    public String title;
    public String dealId;
    public String color;
    public String beginTimeStr;
    public long begin_time;
    /**
     * Status codes 1 to 4; LbDealBanner's position tag treats sessionStatus 1 and 2 as on sale and
     * every other value as upcoming.
     */
    public static final int STATUS_ING = 1;
    public static final int STATUS_CRAZY = 2;
    public static final int STATUS_SOON = 3;
    public static final int STATUS_TOMORROW = 4;

    public String sub_title;

    /**
     * serverTime is stored next to the begin and end times; nothing here compares them.
     */
    public long serverTime;

    /**
     * Because the class is Serializable, Java serialization of a session also needs LbStatisticKey
     * to be Serializable, or it fails with NotSerializableException.
     */
    public LbStatisticKey static_key;

    public long end_time;

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public String getContentColor() {
        return color;
    }

    /**
     * Returns "" for a null or empty dealId, so callers never see null here.
     */
    public String getDealId() {
        return TextUtils.isEmpty(dealId) ? "" : dealId;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getFirstContent() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getSecondContent() {
        return sub_title;
    }

    public long getServerTime() {
        return serverTime;
    }

    public LbStatisticKey getStatic_key() {
        return static_key;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public void setContentColor(String color) {
        this.color = color;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setFirstContent(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSecondContent(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setStatic_key(LbStatisticKey static_key) {
        this.static_key = static_key;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }
}
