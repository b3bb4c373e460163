/*
 * Serializable, read-only holder for a banner placed among session deals: an id, an image, a
 * jump_type with jump_url for where a tap goes, and its statistic key.
 */
package com.fenlezo.zhe800.limitedbuy.model;

import com.fenlezo.zhe800.limitedbuy.statistic.LbStatisticKey;

import java.io.Serializable;

/**
 * A banner between the deals of a flash-sale session.
 */
public class MiddleBanner implements Serializable {

    public static final long serialVersionUID = 1L;

    public int id;

    public String image_url;

    public int jump_type;

    public String jump_url;

    public LbStatisticKey static_key;

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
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
