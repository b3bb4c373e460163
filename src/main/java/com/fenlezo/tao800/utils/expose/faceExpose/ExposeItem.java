/*
 * Holds one exposure record: list version, position type and value, refer, a one-based position,
 * the deal id, a source type mapped from the deal's type fields, and the creation time in
 * milliseconds. It can be built from a Deal or from a raw id and deal type string. toString
 * renders it as one JSON object, and ExposeWorker joins these objects into the "deals" array of a
 * request.
 */
package com.fenlezo.tao800.utils.expose.faceExpose;

import com.fenlezo.tao800.models.Deal;

import java.util.Date;

/**
 * 打点Bean
 **/
public class ExposeItem {

    String listversion;
    String pos_type;
    String pos_value;
    /**
     * Already one-based: each constructor adds 1, so list index 0 is stored and sent as n 1.
     */
    int n;
    /**
     * Epoch milliseconds taken at construction, not at sending; ExposeManger may hold the item
     * until a batch fills.
     */
    long time;
    String refer;
    String dealid;
    String sourceType;

    public ExposeItem(String listversion, String pos_type, String pos_value, String refer, Deal deal, int n) {
        super();
        this.listversion = listversion;
        this.pos_type = pos_type;
        this.pos_value = pos_value;
        this.refer = refer;
        this.n = n + 1;
        time = new Date().getTime();
        // With no deal, id and sourcetype become empty strings, so the JSON never holds the text
        // null for them.
        if (null != deal) {
            dealid = deal.id;
            sourceType = initSourceType(deal);
        } else {
            dealid = "";
            sourceType = "";
        }
    }

    public ExposeItem(String list, String pos_type, String pos_v, String refer, String id, int n, String deal_type) {
        this.listversion = list;
        this.pos_type = pos_type;
        this.pos_value = pos_v;
        this.refer = refer;
        this.n = n + 1;
        time = new Date().getTime();
        this.dealid = id;
        sourceType = initSourceType(deal_type);
    }

    /**
     * deal_type2 is checked first: 1 maps to "3" and 2 maps to "4" whatever deal_type is; only
     * then does deal_type "0" or "1" map to "1" or "2"; anything else gives "". Example:
     * deal_type2 0 with deal_type "1" yields "2".
     */
    public String initSourceType(Deal deal) {
        String type = "";
        if (deal.deal_type2 == 1) {
            type = "3";
        } else if (deal.deal_type2 == 2) {
            type = "4";
        } else if ("0".equals(deal.deal_type)) {
            type = "1";
        } else if ("1".equals(deal.deal_type)) {
            type = "2";
        }
        return type;
    }

    /**
     * Maps "0" to "1", "1" to "2", and keeps "3" and "5"; any other value, including null (equals
     * is called on the literal), gives "".
     */
    public String initSourceType(String deal_type) {
        String type = "";
        if ("0".equals(deal_type)) {
            type = "1";
        } else if ("1".equals(deal_type)) {
            type = "2";
        } else if ("3".equals(deal_type)) {
            type = "3";
        } else if ("5".equals(deal_type)) {
            type = "5";
        }
        return type;
    }

    /**
     * n is written as a JSON number and time as a quoted string; each string field goes through
     * getIS except sourceType, which both constructors set to a non-null value.
     */
    @Override
    public String toString() {
        // json格式 id n time pos_type pos_value refer listversion sourcetype
        return "{\"id\":\"" + getIS(dealid) + "\"," + "\"n\":" + n + ",\"time\":" + "\"" + time + "\""
                + ",\"pos_type\":\"" + getIS(pos_type) + "\",\"pos_value\":\"" + getIS(pos_value) + "\"," + "\"refer\":\""
                + getIS(refer) + "\",\"listversion\":\"" + getIS(listversion) + "\",\"sourcetype\":\"" + sourceType
                + "\"}";
    }

    /**
     * Returns "" for null and the input unchanged otherwise; ExposeWorker also uses it for request
     * parameters.
     */
    public static String getIS(String info) {
        return info == null ? "" : info;
    }
}
