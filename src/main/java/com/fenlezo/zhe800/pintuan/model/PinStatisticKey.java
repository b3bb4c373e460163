/*
 * Carries the identifying strings of one shown deal as public fields with getters and setters;
 * Product serializes an attached instance to JSON with Gson to build its statistic key string.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

public class PinStatisticKey implements Serializable {

    public String pageid;
    public String dealid;
    public String listversion;
    public String source_id;

    public String zid;

    public String getDealid() {
        return dealid;
    }

    public String getListversion() {
        return listversion;
    }

    public String getPageid() {
        return pageid;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getZid() {
        return zid;
    }

    public void setDealid(String dealid) {
        this.dealid = dealid;
    }

    public void setListversion(String listversion) {
        this.listversion = listversion;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    /**
     * Wraps pageid, dealid, zid and source_id in double quotes; listversion is not printed, and a
     * null field appears as null inside the quotes.
     */
    @Override
    public String toString() {
        return "{"
                + "pageid=" + "\"" + pageid + "\""
                + ", dealid=" + "\"" + dealid + "\""
                + ", zid=" + "\"" + zid + "\""
                + ", source_id=" + "\"" + source_id + "\""
                + "}";
    }
}
