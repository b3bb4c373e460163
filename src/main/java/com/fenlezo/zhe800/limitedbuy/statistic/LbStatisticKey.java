package com.fenlezo.zhe800.limitedbuy.statistic;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Statistic key ("static_key") the flash-sale API attaches to sessions, deals and banners.
 */
public class LbStatisticKey implements Serializable {

    public static final long serialVersionUID = 1L;

    public String source_type = "";

    /** The page a page statistic is for (the encore page's "xsqencore"). */
    public String pageid;

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    /**
     * The key as the statistics send it (JSON).
     */
    @Override
    public String toString() {
        try {
            return new JSONObject().put("source_type", source_type == null ? "" : source_type).putOpt("pageid", pageid).toString();
        } catch (Exception e) {
            return "";
        }
    }
}
