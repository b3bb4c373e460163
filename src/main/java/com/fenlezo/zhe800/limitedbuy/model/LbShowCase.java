/*
 * Serializable holder for one showcase module as parsed from the flash-sale response. It has only
 * getters, so its fields are filled directly or by a deserializer.
 */
package com.fenlezo.zhe800.limitedbuy.model;

import com.fenlezo.zhe800.limitedbuy.statistic.LbStatisticKey;

import java.io.Serializable;
import java.util.List;

/**
 * A flash-sale showcase module: its name, its deals and where a tap leads.
 */
public class LbShowCase implements Serializable {

    public static final long serialVersionUID = 1L;

    public String name;

    /**
     * getDeals returns this field as it is, with no empty-list default, so callers must handle
     * null when the response set none.
     */
    public List<LbDeal> deals;

    public int jump_type;

    public String jump_url;

    public LbStatisticKey static_key;

    public String getName() {
        return name;
    }

    public List<LbDeal> getDeals() {
        return deals;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public LbStatisticKey getStatic_key() {
        return static_key;
    }
}
