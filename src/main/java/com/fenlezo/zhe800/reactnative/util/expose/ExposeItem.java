/*
 * Records one exposed deal: its position context, refer, list version, deal id, one-based index,
 * creation time and mapped source type. toString renders it as the JSON object that ExposeInfo
 * places in the deals array.
 */
package com.fenlezo.zhe800.reactnative.util.expose;

import java.util.Date;

public class ExposeItem {
    String pos_type;
    String pos_value;
    String listversion;
    String refer;
    String dealid;
    String sourceType;
    int index;
    long time;

    public ExposeItem(String listversion, String pos_type, String pos_value,
                      String refer, String dealid, int index, String sourceType) {
        this.listversion = listversion;
        this.pos_type = pos_type;
        this.pos_value = pos_value;
        this.refer = refer;
        // The index is stored one-based, so position 0 is reported as n=1.
        this.index = index + 1;
        // Epoch milliseconds at construction, i.e. when the exposure was recorded rather than when
        // the batch is sent.
        this.time = new Date().getTime();
        this.dealid = dealid;
        this.sourceType = initSourceType(sourceType);
    }

    public static String getIS(String s) {
        return s == null ? "" : s;
    }

    // Maps the incoming source type to the value reported to the server
    public String initSourceType(String sourceType) {
        String source = "";
        // "0" maps to "1", "1" maps to "2", and "3", "5" and "6" are kept. Any other value,
        // including null, becomes "".
        if ("0".equals(sourceType)) {
            source = "1";
        } else if ("1".equals(sourceType)) {
            source = "2";
        } else if ("3".equals(sourceType)) {
            source = "3";
        } else if ("5".equals(sourceType)) {
            source = "5";
        } else if ("6".equals(sourceType)) {
            source = "6";
        }
        return source;
    }

    @Override
    public String toString() {
        // n is written as a bare number, while time and every string field are quoted; getIS turns
        // null fields into "".
        return "{\"id\":\"" + getIS(dealid) + "\",\"n\":" + index + ",\"time\":\""
                + time + "\",\"pos_type\":\"" + getIS(pos_type) + "\",\"pos_value\":\"" + getIS(pos_value) + "\",\"refer\":\"" +
                getIS(refer) + "\",\"listversion\":\"" + getIS(listversion) + "\",\"sourcetype\":\"" + sourceType + "\"}";
    }
}
